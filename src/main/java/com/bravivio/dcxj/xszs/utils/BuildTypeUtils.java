/*
 * Builds rows of tappable text chips inside FlexboxLayouts for property-listing choices and
 * reports the user's picks to per-group callbacks. Each show method stores its layout in a group
 * field of the shared instance and fills it through createView, from a server list or a fixed
 * label list. It then stores the caller's callback and binds the layout to
 * BravivioCheckGroupHelper with one static check listener. That listener restyles the tapped chip
 * and picks the callback by comparing the tapped layout with the stored group fields, so a layout
 * is routed only while it is the latest one stored in its field. The facility group is
 * multi-choice and collects ids in a static map; the other groups report one label and id per
 * check.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FacilityEntity;
import com.bravivio.dcxj.xszs.entity.FlagEntity;
import com.bravivio.dcxj.xszs.listener.OnBuildCzyearCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildHouseCountCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildHouseXZCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildLanduseRightCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildParkinglotTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnBuildTypeSelectListener;
import com.bravivio.dcxj.xszs.listener.OnFaceroomTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnLeaseTypeCheckedListener;
import com.bravivio.dcxj.xszs.listener.OnOfficePremisesTypeCheckedListener;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BuildTypeUtils {

    /**
     * Shared instance returned by getIntance; the static check listener reads every group field
     * and callback from this instance, so layouts and callbacks stored on an instance made with
     * the constructor are not seen by it.
     */
    private static BuildTypeUtils buildTypeUtils = null;
    /**
     * Group fields, each compared by identity in onCheckedView. Several are shared: flexboxLayout
     * by showBuildType, showHezuHouseType and showHouseChanzheng; flexboxLayout1 by showLeaseType,
     * showBiewshu and showShopType; flexboxLayout4 by showRuzhuXianzhi and showHouseXingzhi;
     * flbox_landuseright by showLeaseRoom and showLanduserightInfo. Only the layout stored last in
     * a shared field gets its taps routed.
     */
    private FlexboxLayout flexboxLayout;
    private FlexboxLayout flbox_landuseright;
    private FlexboxLayout flbox_isOnlyHouse;
    private FlexboxLayout flbox_parkinglotType;
    private FlexboxLayout flbox_officeType;
    private FlexboxLayout flbox_faceroomType;
    private FlexboxLayout flbox_leaseAttach;
    private FlexboxLayout flexboxLayout1;
    private FlexboxLayout flexboxLayout2;
    private FlexboxLayout flexboxLayout3;
    private FlexboxLayout flexboxLayout4;
    private Context context;
    /**
     * One callback per group field. Methods that share a layout field also share its callback,
     * which each of them replaces when it builds its chips.
     */
    private OnBuildTypeCheckedListener mOnBuildTypeCheckedListener;
    private OnLeaseTypeCheckedListener mOnLeaseTypeCheckedListener;
    private OnBuildTypeSelectListener mOnBuildTypeSelectListener;
    private OnBuildCzyearCheckedListener mOnBuildCzyearCheckedListener;
    private OnBuildHouseXZCheckedListener mOnBuildHouseXZCheckedListener;
    private OnOfficePremisesTypeCheckedListener mOnOfficePremisesTypeCheckedListener;
    private OnFaceroomTypeCheckedListener mOnFaceroomTypeCheckedListener;
    private OnLeaseTypeCheckedListener mOnLeaseAttachCheckedListener;
    private OnBuildLanduseRightCheckedListener mOnBuildLanuserightCheckedListener;
    private OnBuildHouseCountCheckedListener mOnBuildHouseCountCheckedListener;
    private OnBuildParkinglotTypeCheckedListener mOnBuildParkinglotTypeCheckedListener;
    /**
     * Cleared and refilled on each showLeaseType call, so its positions stay 0 to 2.
     */
    private List<String> leaseTypeList = new ArrayList<>();
    private List<String> hezuHousetypeList = new ArrayList<>();
    /**
     * Fixed labels for showBiewshu; a label's position in this array is the id its chip carries.
     */
    private String[] bieshuTypes = new String[]{"独栋别墅", "联排别墅"};

    public BuildTypeUtils() {
    }

    /**
     * Creates the shared instance on first use and replaces its context on every call, so
     * createView inflates chips with the context from the latest call.
     */
    public static BuildTypeUtils getIntance(Context context) {
        if (buildTypeUtils == null) {
            buildTypeUtils = new BuildTypeUtils();
        }
        buildTypeUtils.context = context;
        return buildTypeUtils;
    }


    /**
     * Facility ids to preselect in showHouseAllocation; a single -1 is the marker for no
     * preselection.
     */
    private Integer[] faids;

    /**
     * Never returns null: a null value is replaced by {-1}, and that array is also stored.
     */
    public Integer[] getFaids() {
        if (faids == null) {
            return faids = new Integer[]{-1};
        }
        return faids;
    }

    /**
     * Null becomes {-1}, the same marker getFaids uses; any other array is kept as the same
     * reference.
     */
    public void setFaids(Integer[] faids) {
        if (faids == null) {
            this.faids = new Integer[]{-1};
        } else {
            this.faids = faids;
        }
    }

    //显示物业类型
    public void showBuildType(FlexboxLayout flexbox_layout, OnBuildTypeCheckedListener onBuildTypeCheckedListener) {
        this.flexboxLayout = flexbox_layout;
        // Chips are built only when the request succeeds with a non-empty list, after this method
        // has returned. The layout is not emptied, so each successful call appends another set of
        // chips.
        RequestServer.showEnums("PremisesBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    if (flagEntityList != null && flagEntityList.size() > 0) {
                        for (FlagEntity f :
                                flagEntityList) {

                            // Each chip's tag is the enum id, which the check listener reads back
                            // and passes to the callback.
                            createView(f.getText(), f.getId(), flexbox_layout);
                        }
                        // Stored only once chips exist, just before binding, so the listener never
                        // routes to this callback for an empty group.
                        mOnBuildTypeCheckedListener = onBuildTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexbox_layout, onBravivioCheckListener);
                    }
                }
            }
        });
    }

    //显示租赁类型,整租，合租
    public void showLeaseType(FlexboxLayout flexboxLayout1, OnLeaseTypeCheckedListener onLeaseTypeCheckedListener) {
        this.flexboxLayout1 = flexboxLayout1;
        // Only the label list is reset; the layout is not emptied, so chips are appended after any
        // it already holds.
        leaseTypeList.clear();
        leaseTypeList.add("整租");
        leaseTypeList.add("合租");
        leaseTypeList.add("求租");
        // Ids here are positions, not server ids: the callback receives 0 for 整租, 1 for 合租 and 2
        // for 求租.
        for (int i = 0; i < leaseTypeList.size(); i++) {

            createView(leaseTypeList.get(i), i, flexboxLayout1);
        }
        mOnLeaseTypeCheckedListener = onLeaseTypeCheckedListener;
        // Runs synchronously, unlike the server-backed groups, and passes 0, the first chip's
        // position, as the selection.
        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout1, onBravivioCheckListener, 0);
    }

    //显示合租时的房间类型
    public void showHezuHouseType(FlexboxLayout flexboxLayout, OnBuildTypeCheckedListener onBuildTypeCheckedListener) {
        // Takes over flexboxLayout and mOnBuildTypeCheckedListener, so taps on a layout shown
        // earlier by showBuildType are no longer routed once this runs.
        buildTypeUtils.flexboxLayout = flexboxLayout;
        hezuHousetypeList.clear();
        hezuHousetypeList.add("住宅");
        hezuHousetypeList.add("公寓");
        hezuHousetypeList.add("别墅");
        // As in showLeaseType, ids are positions 0 to 2 rather than server ids.
        for (int i = 0; i < hezuHousetypeList.size(); i++) {
            createView(hezuHousetypeList.get(i), i, flexboxLayout);
        }
        mOnBuildTypeCheckedListener = onBuildTypeCheckedListener;
        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener);
    }


    /**
     * Static and shared by every group. On a check it restyles the chip, reads its Integer tag and
     * label, and calls the callback of the first group field in the chain that is the same object
     * as the tapped layout. A layout that matches no field is only restyled.
     */
    private static OnBravivioCheckListener onBravivioCheckListener = new OnBravivioCheckListener() {
        @Override
        public void onCheckedView(ViewGroup viewGroup, View view) {
            TextView textView = (TextView) view;
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.border_release);
            // The cast needs each chip to carry an Integer tag, which createView sets.
            int id = (int) textView.getTag();
            String s = textView.getText().toString();
            if (viewGroup == buildTypeUtils.flexboxLayout) {
                buildTypeUtils.mOnBuildTypeCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flexboxLayout1) {
                buildTypeUtils.mOnLeaseTypeCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flexboxLayout2) {
                // Multi-choice facility group: the id goes in as both key and value, and the
                // callback receives the shared map itself.
                map.put(id, id);
                buildTypeUtils.mOnBuildTypeSelectListener.onSelected(map);
            } else if (viewGroup == buildTypeUtils.flexboxLayout3) {
                buildTypeUtils.mOnBuildCzyearCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flexboxLayout4) {
                buildTypeUtils.mOnBuildHouseXZCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_faceroomType) {
                buildTypeUtils.mOnFaceroomTypeCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_officeType) {
                buildTypeUtils.mOnOfficePremisesTypeCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_landuseright) {
                buildTypeUtils.mOnBuildLanuserightCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_isOnlyHouse) {
                buildTypeUtils.mOnBuildHouseCountCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_parkinglotType) {
                buildTypeUtils.mOnBuildParkinglotTypeCheckedListener.onChecked(s, id);
            } else if (viewGroup == buildTypeUtils.flbox_leaseAttach) {
                buildTypeUtils.mOnLeaseAttachCheckedListener.onChecked(s, id);
            }
        }

        @Override
        public void onUnCheckView(ViewGroup viewGroup, View view) {
            TextView textView = (TextView) view;
            textView.setTextColor(Color.parseColor("#444444"));
            textView.setBackgroundResource(R.drawable.border_gray);
            int id = (int) textView.getTag();
            String s = textView.getText().toString();
            if (viewGroup == buildTypeUtils.flexboxLayout2) {
                if (map.size() > 0) {
                    Set<Integer> integers = map.keySet();
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the key set. Example: map {4=4, 9=9} with chip 9 unchecked leaves
                    // {4=4}.
                    Iterator<Integer> it = integers.iterator();
                    for (; it.hasNext(); ) {
                        if (id == it.next()) {
                            it.remove();
                        }
                    }
                }
                // Runs even when the map was already empty, so the callback also sees an empty
                // selection.
                buildTypeUtils.mOnBuildTypeSelectListener.onSelected(map);

            }
        }
    };
    /**
     * Chip positions to preselect, rebuilt from faids on each showHouseAllocation response; {-1}
     * carries the no-preselection marker through.
     */
    private Integer[] indexs;

    /**
     * Static, so there is one map for all instances; keys and values are both ids of checked
     * facility chips.
     */
    private static Map<Integer, Integer> map = new HashMap<>();


    //显示房间配套设施
    public void showHouseAllocation(String type, int premisesId, FlexboxLayout flexbox_layout, OnBuildTypeSelectListener onBuildTypeSelectListener) {
        this.flexboxLayout2 = flexbox_layout;
        RequestServer.showPremisesFacility(type, premisesId, new SimpleHttpCallBack<List<FacilityEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FacilityEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        // The helper takes chip positions, so the facility ids in faids are mapped
                        // to positions in the server list. A single -1 passes through unchanged. A
                        // single real id is matched against each facility, and if no facility
                        // matches, indexs[0] stays null.
                        if (getFaids().length == 1) {
                            if (getFaids()[0] == -1) {
                                indexs = new Integer[]{-1};
                                for (int i = 0; i < flagEntityList.size(); i++) {

                                    createView(flagEntityList.get(i).getFacilityName(), flagEntityList.get(i).getFacilityId(), flexbox_layout);
                                }
                            } else {
                                indexs = new Integer[1];
                                for (int i = 0; i < flagEntityList.size(); i++) {
                                    if (flagEntityList.get(i).getFacilityId() == getFaids()[0]) {
                                        indexs[0] = i;
                                    }
                                    createView(flagEntityList.get(i).getFacilityName(), flagEntityList.get(i).getFacilityId(), flexbox_layout);
                                }
                            }
                        } else {
                            // With several ids, positions are stored in facility-list order as
                            // matches are found. Example: faids {3, 7} with facility ids [7, 5, 3]
                            // gives indexs {0, 2}. Slots for ids with no matching facility stay
                            // null at the end.
                            indexs = new Integer[getFaids().length];
                            int index = 0;
                            for (int i = 0; i < flagEntityList.size(); i++) {

                                for (Integer j : getFaids()) {
                                    if (flagEntityList.get(i).getFacilityId() == j) {
                                        indexs[index] = i;
                                        index++;
                                    }
                                }
                                createView(flagEntityList.get(i).getFacilityName(), flagEntityList.get(i).getFacilityId(), flexbox_layout);
                            }
                        }
                        // Drops ids collected from an earlier facility list before the new group
                        // is bound.
                        buildTypeUtils.map.clear();
                        mOnBuildTypeSelectListener = onBuildTypeSelectListener;
                        // Multi-check lets several chips stay checked at once, and the map in the
                        // check listener accumulates them.
                        BravivioCheckGroupHelper.newInstance().setMultiCheck(true).bind(flexbox_layout, onBravivioCheckListener, indexs);
                    }
                }
            }
        });
    }

    //显示租住房间类型
    public void showLeaseRoom(FlexboxLayout flexboxLayout, String enumName, int selectId, OnBuildLanduseRightCheckedListener onBuildLanduseRightCheckedListener) {
        // Shares flbox_landuseright and its callback with showLanduserightInfo, so only the later
        // of the two is routed.
        buildTypeUtils.flbox_landuseright = flexboxLayout;
        RequestServer.showEnums(enumName, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    if (flagEntityList != null && flagEntityList.size() > 0) {
                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                    }
                    // Unlike most show methods, the callback is stored and the group bound
                    // whenever the request succeeds, even for an empty list, and the layout is not
                    // emptied first. Example for the position lookup: chips tagged 10, 20, 30 and
                    // selectId 20 give position 1; if no chip has the tag, findViewWithTag returns
                    // null and indexOfChild returns -1.
                    mOnBuildLanuserightCheckedListener = onBuildLanduseRightCheckedListener;
                    // selectId is an enum id, so it is turned into the position of the view tagged
                    // with it before being passed to the helper.
                    BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, flexboxLayout.indexOfChild(flexboxLayout.findViewWithTag(selectId)));
                }
            }
        });
    }

    //显示入住限制
    public void showRuzhuXianzhi(FlexboxLayout flexboxLayout, String enumName, int selectId, OnBuildHouseXZCheckedListener onBuildHouseXZCheckedListener) {
        // Shares flexboxLayout4 and its callback with showHouseXingzhi.
        buildTypeUtils.flexboxLayout4 = flexboxLayout;
        RequestServer.showEnums(enumName, new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    if (flagEntityList != null && flagEntityList.size() > 0) {
                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                    }
                    // As in showLeaseRoom, this binds even when the list is empty. selectId is an
                    // id turned into a chip position, which is -1 when no chip carries that tag.
                    mOnBuildHouseXZCheckedListener = onBuildHouseXZCheckedListener;
                    BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, flexboxLayout.indexOfChild(flexboxLayout.findViewWithTag(selectId)));
                }
            }
        });
    }

    /**
     * 别墅
     *
     * @param flexboxLayout1
     * @param type
     * @param onLeaseTypeCheckedListener
     */
    public void showBiewshu(FlexboxLayout flexboxLayout1, String type, OnLeaseTypeCheckedListener onLeaseTypeCheckedListener) {
        // Shares flexboxLayout1 and mOnLeaseTypeCheckedListener with showLeaseType and
        // showShopType.
        buildTypeUtils.flexboxLayout1 = flexboxLayout1;
        // Built synchronously and emptied first, so repeated calls do not duplicate chips.
        flexboxLayout1.removeAllViews();
        int selectIndex = -1;
        for (int i = 0; i < bieshuTypes.length; i++) {
            // selectIndex becomes the position of the label equal to type. A null, empty or
            // unmatched type leaves -1. Example: type 联排别墅 gives 1.
            if (StringUtils.isNotEmpty(type)) {
                if (bieshuTypes[i].equals(type)) {
                    selectIndex = i;
                }
            }
            createView(bieshuTypes[i], i, flexboxLayout1);
        }
        mOnLeaseTypeCheckedListener = onLeaseTypeCheckedListener;
        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout1, onBravivioCheckListener, selectIndex);
    }

    /**
     * 唯一住房
     *
     * @param flexboxLayout
     * @param selectIndex
     * @param onBuildHouseCountCheckedListener
     */
    public void showHouseCount(FlexboxLayout flexboxLayout, int selectIndex, OnBuildHouseCountCheckedListener onBuildHouseCountCheckedListener) {
        // selectIndex counts chips in server order; it is a position, not an enum id.
        buildTypeUtils.flbox_isOnlyHouse = flexboxLayout;
        RequestServer.showEnums("IsUniqueEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    // Emptied only after a successful response, so a failed request leaves the old
                    // chips. A successful empty list leaves the layout empty, with its callback
                    // and binding unchanged.
                    flexboxLayout.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                        mOnBuildHouseCountCheckedListener = onBuildHouseCountCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, selectIndex);
                    }
                }
            }
        });
    }

    //产证类型
    public void showHouseChanzheng(FlexboxLayout flexboxLayout, int selectIndex, OnBuildTypeCheckedListener onBuildTypeCheckedListener) {
        // Shares flexboxLayout and its callback with showBuildType and showHezuHouseType.
        buildTypeUtils.flexboxLayout = flexboxLayout;
        RequestServer.showEnums("CertificateTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexboxLayout.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                        mOnBuildTypeCheckedListener = onBuildTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, selectIndex);
                    }
                }
            }
        });
    }

    //车位类型
    public void showParkinglotType(FlexboxLayout flexboxLayout, int selectIndex, OnBuildParkinglotTypeCheckedListener onBuildParkinglotTypeCheckedListener) {
        // Only user of flbox_parkinglotType. It follows the same rebuild-on-success pattern as
        // showHouseCount, and selectIndex is a chip position.
        buildTypeUtils.flbox_parkinglotType = flexboxLayout;
        RequestServer.showEnums("CarTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexboxLayout.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                        mOnBuildParkinglotTypeCheckedListener = onBuildParkinglotTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, selectIndex);
                    }
                }
            }
        });
    }

    //土地使用年限
    public void showLanduserightInfo(FlexboxLayout flexboxLayout, int selectInddex, OnBuildLanduseRightCheckedListener onBuildLanduseRightCheckedListener) {
        // Takes over flbox_landuseright from showLeaseRoom. Here the selection is already a
        // position, while showLeaseRoom converts an id.
        buildTypeUtils.flbox_landuseright = flexboxLayout;
        RequestServer.showEnums("UsufructYearEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexboxLayout.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout);
                        }
                        mOnBuildLanuserightCheckedListener = onBuildLanduseRightCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout, onBravivioCheckListener, selectInddex);
                    }
                }
            }
        });
    }

    /**
     * 产权年限
     *
     * @param flexboxLayout3                  产权年限
     * @param selectIndex
     * @param onBuildCzyearCheckedListener
     */
    public void showCZYearCount(FlexboxLayout flexboxLayout3, int selectIndex, OnBuildCzyearCheckedListener onBuildCzyearCheckedListener) {
        // Only user of flexboxLayout3; the layout is rebuilt only on success, and selectIndex is a
        // chip position.
        buildTypeUtils.flexboxLayout3 = flexboxLayout3;
        RequestServer.showEnums("HousePropertyEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexboxLayout3.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout3);
                        }
                        mOnBuildCzyearCheckedListener = onBuildCzyearCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout3, onBravivioCheckListener, selectIndex);
                    }
                }
            }
        });
    }

    //房屋性质
    public void showHouseXingzhi(FlexboxLayout flexboxLayout4, int selectIndex, OnBuildHouseXZCheckedListener onBuildHouseXZCheckedListener) {
        // Shares flexboxLayout4 with showRuzhuXianzhi. selectIndex is already a position here,
        // while showRuzhuXianzhi converts an id.
        buildTypeUtils.flexboxLayout4 = flexboxLayout4;
        RequestServer.showEnums("HousePropertyTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexboxLayout4.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexboxLayout4);
                        }
                        mOnBuildHouseXZCheckedListener = onBuildHouseXZCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexboxLayout4, onBravivioCheckListener, selectIndex);
                    }
                }
            }
        });
    }


    //办公类型
    public void showOfficeType(FlexboxLayout flexbox_officeType, int selected, OnOfficePremisesTypeCheckedListener onOfficePremisesTypeCheckedListener) {
        // Only user of flbox_officeType; selected is a chip position in server order.
        buildTypeUtils.flbox_officeType = flexbox_officeType;
        RequestServer.showEnums("OfficeBuildTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flexbox_officeType.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flexbox_officeType);
                        }
                        mOnOfficePremisesTypeCheckedListener = onOfficePremisesTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flexbox_officeType, onBravivioCheckListener, selected);
                    }
                }
            }
        });
    }

    /**
     * Fills its own group from FacadeRoomTypeEnum and empties the layout only on success. selected
     * is a chip position, and taps reach mOnFaceroomTypeCheckedListener through
     * flbox_faceroomType.
     */
    public void showFaceRoomType(FlexboxLayout flbox_faceroomType, int selected, OnFaceroomTypeCheckedListener onFaceroomTypeCheckedListener) {
        buildTypeUtils.flbox_faceroomType = flbox_faceroomType;
        RequestServer.showEnums("FacadeRoomTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flbox_faceroomType.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flbox_faceroomType);
                        }
                        mOnFaceroomTypeCheckedListener = onFaceroomTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flbox_faceroomType, onBravivioCheckListener, selected);
                    }
                }
            }
        });
    }

    //铺面类型
    public void showShopType(FlexboxLayout flbox_shoptype, int selected, OnLeaseTypeCheckedListener onLeaseTypeCheckedListener) {
        // Shares flexboxLayout1 and mOnLeaseTypeCheckedListener with showLeaseType and
        // showBiewshu, so taps are routed only for the one of the three whose layout was stored
        // last.
        buildTypeUtils.flexboxLayout1 = flbox_shoptype;
        RequestServer.showEnums("ShopTypeEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    flbox_shoptype.removeAllViews();
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flbox_shoptype);
                        }
                        mOnLeaseTypeCheckedListener = onLeaseTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flbox_shoptype, onBravivioCheckListener, selected);
                    }
                }
            }
        });
    }

    //出售方式
    public void showShopLeaseMethod(FlexboxLayout flbox_sellmethod, int selected, OnLeaseTypeCheckedListener onLeaseTypeCheckedListener) {
        // Its own group field, so the shop type shown beside it keeps flexboxLayout1. Unlike
        // showShopType, it does not empty the layout first.
        buildTypeUtils.flbox_leaseAttach = flbox_sellmethod;
        RequestServer.showEnums("LeaseAttachEnum", new SimpleHttpCallBack<List<FlagEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<FlagEntity> flagEntityList) {
                super.onCallBackEntity(b, message, flagEntityList);
                if (b) {
                    if (flagEntityList != null && flagEntityList.size() > 0) {

                        for (FlagEntity f :
                                flagEntityList) {

                            createView(f.getText(), f.getId(), flbox_sellmethod);
                        }
                        // Kept apart from mOnLeaseTypeCheckedListener, so the shop type group and
                        // this group report to different callbacks even though both use the same
                        // listener type.
                        mOnLeaseAttachCheckedListener = onLeaseTypeCheckedListener;
                        BravivioCheckGroupHelper.newInstance().bind(flbox_sellmethod, onBravivioCheckListener, selected);
                    }
                }
            }
        });
    }

    /**
     * Inflates one chip and tags it with id as an Integer. The check listener casts that tag back,
     * and findViewWithTag in showLeaseRoom and showRuzhuXianzhi matches on it.
     */
    public void createView(String text, int id, ViewGroup f) {
        // Inflating with a null parent drops the layout params of the root of the layout file, so
        // wrap-content params are built here instead.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_tag, null);
        textView.setText(text);
        textView.setTag(id);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams
                .WRAP_CONTENT);
        // 5, converted with DensityUtils.dip2px, is used as the margin on all four sides.
        int padding = DensityUtils.dip2px(5);
        layoutParams.setMargins(padding, padding, padding, padding);
        textView.setLayoutParams(layoutParams);
        // Appended at the end, so a chip's position matches the order of createView calls since
        // the layout was last emptied, which is what selection positions count.
        f.addView(textView);
    }

}

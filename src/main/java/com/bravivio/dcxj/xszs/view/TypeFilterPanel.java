/*
 * Builds a multi-level location filter inside a popup menu and reports the chosen filter through
 * EventBus. getTypeData fills the levels. The first level holds four fixed categories. The second
 * holds either fixed distance labels or lists fetched from the server for areas, subway lines or
 * school-district areas. The third holds the schools of a district area or the stations of a
 * subway line. onTypeRenderView turns each item into its label, and onTypeCheckedView restyles the
 * checked item, posts an Intent whose extra names the selection, and closes the popup; the same
 * AreaEntity class serves both area lists, and its render type, 1 or 2, tells them apart.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioTypeListener;
import com.bravivio.android.base.utils.BaseAppUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.layout.BravivioHTypeLayout;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.AreaEntity;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.entity.SubwayEntity;
import com.bravivio.dcxj.xszs.entity.SubwayStationEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.CommEnums;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeFilterPanel extends FrameLayout implements OnBravivioTypeListener {

    private BravivioHTypeLayout bravivioHTypeLayout;

    /**
     * Reused for the distance labels only; it is cleared before each fill so that reopening that
     * level does not repeat entries.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * The label's number times 1000, as text; for example, '5公里' gives "5000". The value is kept
     * between selections, so a label not matched below leaves the previous value in place.
     */
    private String distance = "";

    private BravivioPopupMenu bravivioPopupMenu;

    public TypeFilterPanel(Context context, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.bravivioPopupMenu = bravivioPopupMenu;
        initView();
    }

    private void initView() {
        bravivioHTypeLayout = new BravivioHTypeLayout<>(getContext());
        bravivioHTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bravivioHTypeLayout.setOnBravivioTypeListener(this);
        bravivioHTypeLayout.setFullWidth(true);
        addView(bravivioHTypeLayout);
    }


    @Override
    public void getTypeData(Object parentData, int parentIndex, int currentIndex, TypeCallBack typeCallBack) {
        // Only parentIndex 1 is handled. currentIndex is the level being filled, 1 to 3, and
        // parentData is the item chosen on the level above; other values leave typeCallBack
        // uncalled.
        if (parentIndex == 1) {
            if (currentIndex == 1) {
                List<String> list = new ArrayList<>();
                list.add("附近");
                list.add("区域");
                list.add("地铁");
                list.add("学区");
                typeCallBack.loadData(list);
            } else if (currentIndex == 2) {
                // Categories are matched by their text, so these literals must equal the ones
                // added on level 1.
                if (parentData.toString().equals("附近")) {
                    list.clear();
                    list.add("不限");
                    list.add("3公里");
                    list.add("5公里");
                    list.add("7公里");
                    list.add("10公里");
                    // In the calls shown, false is passed for lists whose items end the choice,
                    // and the one-argument form for lists that lead to a further level.
                    typeCallBack.loadData(list, false);

                } else if (parentData.toString().equals("区域")) {
                    RequestServer.showArea(new SimpleHttpCallBack<List<AreaEntity>>() {
                        @Override
                        public void onCallBackEntity(boolean success, String message, List<AreaEntity> areaEntityList) {
                            super.onCallBackEntity(success, message, areaEntityList);
                            if (success) {
                                // A '不限' area is put first only when the server list is non-empty;
                                // every entry, including it, gets render type 1 so that
                                // onTypeCheckedView treats it as a final area choice.
                                if (areaEntityList != null && areaEntityList.size() > 0) {
                                    AreaEntity areaEntity1 = new AreaEntity();
                                    areaEntity1.setArea("不限");
                                    areaEntity1.setAreaId("");
                                    areaEntityList.add(0, areaEntity1);
                                    for (AreaEntity areaEntity : areaEntityList) {
                                        areaEntity.setRenderType(1);
                                    }
                                }
                                 // A successful but null or empty list is still passed on; a
                                 // failed request leaves the level unfilled.
                                 typeCallBack.loadData(areaEntityList, false);
                            }
                        }
                    });

                } else if (parentData.toString().equals("地铁")) {
                    RequestServer.showCitySubway(new SimpleHttpCallBack<List<SubwayEntity>>() {
                        @Override
                        public void onCallBackEntity(boolean success, String message, List<SubwayEntity> subwayEntities) {
                            super.onCallBackEntity(success, message, subwayEntities);
                            if (success) typeCallBack.loadData(subwayEntities);
                        }
                    });

                } else if (parentData.toString().equals("学区")) {
                    RequestServer.showArea(new SimpleHttpCallBack<List<AreaEntity>>() {
                        @Override
                        public void onCallBackEntity(boolean success, String message, List<AreaEntity> areaEntityList) {
                            super.onCallBackEntity(success, message, areaEntityList);
                            if (success) {
                                // A successful reply with a null list is passed through as it is.
                                if (areaEntityList != null) {
                                    for (AreaEntity areaEntity : areaEntityList) {
                                        // Render type 2 marks these areas as school districts, so
                                        // checking one posts nothing and level 3 loads its schools
                                        // instead.
                                        areaEntity.setRenderType(2);
                                    }
                                }
                                typeCallBack.loadData(areaEntityList);
                            }
                        }
                    });
                }
            } else if (currentIndex == 3) {
                // Only AreaEntity and SubwayEntity parents have a third level, and an area of
                // render type 1 gets none.
                if (parentData instanceof AreaEntity) {
                    AreaEntity areaEntity = (AreaEntity) parentData;
                    if (areaEntity.getRenderType() == 2) {
                        RequestServer.showSchoolByArea(areaEntity.getAreaId(), -1, new SimpleHttpCallBack<List<SchoolEntity>>() {
                            @Override
                            public void onCallBackEntity(boolean success, String msg, List<SchoolEntity> entities) {
                                super.onCallBackEntity(success, msg, entities);
                                if (success) {
                                    // The '不限' school with id -1 is put first only on a non-empty
                                    // list, so an empty district shows no entries.
                                    if (entities != null && entities.size() > 0) {
                                        SchoolEntity schoolEntity = new SchoolEntity();
                                        schoolEntity.setSchoolName("不限");
                                        schoolEntity.setSchoolId(-1);
                                        entities.add(0,schoolEntity);
                                    }
                                    typeCallBack.loadData(entities,false);
                                }
                            }
                        });
                    }

                } else if (parentData instanceof SubwayEntity) {
                    RequestServer.showSubwayStation(((SubwayEntity) parentData).getWayId(), new SimpleHttpCallBack<List<SubwayStationEntity>>() {
                        @Override
                        public void onCallBackEntity(boolean success, String msg, List<SubwayStationEntity> entities) {
                            super.onCallBackEntity(success, msg, entities);
                            if (success) {
                                if (entities != null && entities.size() > 0) {
                                    SubwayStationEntity subwayStationEntity = new SubwayStationEntity();
                                    subwayStationEntity.setName("不限");
                                    // The '不限' station carries way id -1, and that is what gets
                                    // posted as subWayId when it is checked.
                                    subwayStationEntity.setWayId(-1);
                                    entities.add(0,subwayStationEntity);
                                }
                                typeCallBack.loadData(entities,false);
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onTypeRenderView(Object o, int parentIndex, int currentIndex, int position, BravivioViewHolder bravivioViewHolder) {
        // Types are tested in order and the first match supplies the label; anything else, such as
        // the category and distance strings, is handed to the holder as it is.
        if (o instanceof AreaEntity) {
            bravivioViewHolder.setTextView(R.id.tvType, ((AreaEntity) o).getArea());

        } else if (o instanceof SubwayEntity) {
            bravivioViewHolder.setTextView(R.id.tvType, ((SubwayEntity) o).getName());

        } else if (o instanceof SubwayStationEntity) {
            bravivioViewHolder.setTextView(R.id.tvType, ((SubwayStationEntity) o).getName());

        } else if (o instanceof SchoolEntity) {
            bravivioViewHolder.setTextView(R.id.tvType, ((SchoolEntity) o).getSchoolName());

        } else {
            bravivioViewHolder.setTextView(R.id.tvType, o);
        }
    }

    @Override
    public void onTypeCheckedView(Object o, int parentIndex, View view) {
        TextView textView = (TextView) view;
        // Checked items get a #f0f0f0 background and the accent text colour; onTypeUnCheckView
        // restores a transparent background and #444444 text.
        textView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        textView.setTextColor(BaseAppUtils.getColorAccent(getContext()));

        // Every posted Intent carries the same action extra, and the extra added below tells
        // subscribers which filter was chosen.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", CommEnums.ScreenEnum.位置.name());

        // parentIndex is the level of the checked item: 2 for distances and areas, 3 for stations
        // and schools. Checking a level-1 category string therefore posts nothing.
        if (parentIndex == 2) {
            if (o instanceof String) {
                if (o.equals("不限")) {
                    distance = "";

                } else if (o.equals("3公里")) {
                    distance = String.valueOf(3000);

                } else if (o.equals("5公里")) {
                    distance = String.valueOf(5000);

                } else if (o.equals("7公里")) {
                    distance = String.valueOf(7000);

                } else if (o.equals("10公里")) {
                    distance = String.valueOf(10000);
                }
                intent.putExtra("distance", distance);
                EventBus.getDefault().post(intent);
                bravivioPopupMenu.close();

            } else if (o instanceof AreaEntity) {
                AreaEntity entity = (AreaEntity) o;
                // Only areas of render type 1 post areaId and close the popup; a school-district
                // area of type 2 keeps it open so its schools can be chosen on level 3.
                if (entity.getRenderType() == 1) {
                    intent.putExtra("areaId", entity.getAreaId());
                    EventBus.getDefault().post(intent);
                    bravivioPopupMenu.close();
                }
            }

        } else if (parentIndex == 3) {
            if (o instanceof SubwayStationEntity) {
                intent.putExtra("subWayId",((SubwayStationEntity) o).getWayId());
                EventBus.getDefault().post(intent);

            } else if (o instanceof SchoolEntity) {
                // Posted as schoolIds, holding the single id of the checked school, or -1 for the
                // '不限' entry.
                intent.putExtra("schoolIds",((SchoolEntity) o).getSchoolId());
                EventBus.getDefault().post(intent);

            }
            // The popup closes on any level-3 check, even when nothing was posted.
            bravivioPopupMenu.close();
        }
    }

    @Override
    public void onTypeUnCheckView(Object o, int parentIndex, View view) {
        TextView textView = (TextView) view;
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.parseColor("#444444"));
    }

    @Override
    public int getTypeItemViewLayout(Object o, int parentIndex, int currentIndex, int position) {
        return R.layout.view_item_type;
    }
}

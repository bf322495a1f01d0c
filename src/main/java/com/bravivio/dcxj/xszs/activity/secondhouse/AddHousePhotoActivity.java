/*
 * Lets the user assemble three photo sets for a house: indoor, floor plan and outdoor. It starts
 * from path lists passed in by the caller and hands the sets back over EventBus on save. Each set
 * lives in a list and is drawn into its own FlexboxLayout by setShowSelectForAlbum, which ends
 * with that layout's upload tile. Tapping a tile opens the album with a remaining-count limit, and
 * the album's picks come back through onDefaultEvent, are appended, and the grid is rebuilt.
 * Deleting a photo also edits the list and rebuilds, so the list decides what is shown.
 */
package com.bravivio.dcxj.xszs.activity.secondhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHousePhotoActivity extends BravivioBaseSlidingActivity {

    private FlexboxLayout flexbox_indoor; //室内图
    // 户型图
    private FlexboxLayout flexbox_house_type;
    /**
     * Outdoor photos; each time the album opens, it is limited to 10 minus the number already
     * chosen.
     */
    private FlexboxLayout flexbox_outdoor;

    // 室内图集合
    private List<String> indoorPathList = new ArrayList<>();
    /**
     * Floor-plan and outdoor path lists; like indoorPathList, each is filled first from the
     * launching intent, then from album results, and is posted as-is on save.
     */
    private List<String> houseTypePathList = new ArrayList<>();
    private List<String> outdoorPathList = new ArrayList<>();

    /**
     * Action tags put under EXTRA_DO_ACTION when opening the album; onDefaultEvent compares
     * incoming actions against them to pick which list the returned paths belong to.
     */
    public static final String ACTION_INDOOR_PHOTO = "indoor_path";
    public static final String ACTION_HOSUE_TYPE_PHOTO = "house_type_path";
    public static final String ACTION_OUTDOOR_PHOTO = "outdoor_path";

    /**
     * Intent extra keys the caller must fill with a serializable List of path strings; onCreate
     * casts and copies all three, so each must be present.
     */
    public static final String EXTRA_INDOOR_PATH = "indoor";
    public static final String EXTRA_HOUSE_TYP_PATH = "house_type";
    public static final String EXTRA_OUTDOOR_PATH = "outdoor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_photo);
        isEvent = true;

        // The passed lists are copied into this activity's own lists, so edits here only reach the
        // caller through the event posted on save.
        indoorPathList.addAll((List<String>) getIntent().getSerializableExtra(EXTRA_INDOOR_PATH));
        houseTypePathList.addAll((List<String>) getIntent().getSerializableExtra(EXTRA_HOUSE_TYP_PATH));
        outdoorPathList.addAll((List<String>) getIntent().getSerializableExtra(EXTRA_OUTDOOR_PATH));

        // Views must be bound before initData, which adds children to the three layouts.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        flexbox_indoor = getView(R.id.flexbox_indoor);
        flexbox_house_type = getView(R.id.flexbox_house_type);
        flexbox_outdoor = getView(R.id.flexbox_outdoor);
    }

    private void initData() {
        // The tile added here is cleared by the next call's removeAllViews; setShowSelectForAlbum
        // then redraws the photos and re-adds the tile last.
        showIndoor();
        setShowSelectForAlbum(flexbox_indoor, indoorPathList);

        showHouseType();
        setShowSelectForAlbum(flexbox_house_type, houseTypePathList);

        showOutdoor();
        setShowSelectForAlbum(flexbox_outdoor, outdoorPathList);
    }

    // 显示室内图
    private void showIndoor() {
        View itemUploadDefaultBgImg = LayoutInflater.from(context).inflate(R.layout.item_upload_default_bg_img, null);
        ImageView imgDefault = itemUploadDefaultBgImg.findViewById(R.id.img_default);
        imgDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_INDOOR_PHOTO);
                // The album limit is 20 minus what is already chosen; for example, 7 indoor paths
                // leave 13 more picks.
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 20 - indoorPathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });

        flexbox_indoor.addView(itemUploadDefaultBgImg);
    }

    // 显示户型图
    private void showHouseType() {
        View itemUploadDefaultBgImg = LayoutInflater.from(context).inflate(R.layout.item_upload_default_bg_img, null);
        ImageView imgDefault = itemUploadDefaultBgImg.findViewById(R.id.img_default);
        imgDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_HOSUE_TYPE_PHOTO);
                // Floor plans cap at 3 in total, so with 1 chosen the album allows 2.
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 3 - houseTypePathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });
        flexbox_house_type.addView(itemUploadDefaultBgImg);
    }

    // 显示室外图
    private void showOutdoor() {
        View itemUploadDefaultBgImg = LayoutInflater.from(context).inflate(R.layout.item_upload_default_bg_img, null);
        ImageView imgDefault = itemUploadDefaultBgImg.findViewById(R.id.img_default);
        imgDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_OUTDOOR_PHOTO);
                // Outdoor photos cap at 10; the limit is computed at tap time, so deletions made
                // since the tile was drawn are counted.
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 10 - outdoorPathList.size());
                AIntent.startAlbum(context, bundle);
            }
        });
        flexbox_outdoor.addView(itemUploadDefaultBgImg);
    }

    private void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only indoor photos have a minimum (3); the floor-plan and outdoor sets may be
                // empty.
                if (indoorPathList.size() < 3) {
                    toast("请选择室内图，最少三张");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "AddPhotoAction");
                // The activity's own lists are sent under these keys, in an intent whose
                // EXTRA_DO_ACTION is AddPhotoAction.
                intent.putExtra("indoorPath", (Serializable) indoorPathList);
                intent.putExtra("houseTypePath", (Serializable) houseTypePathList);
                intent.putExtra("outdoorPath", (Serializable) outdoorPathList);
                EventBus.getDefault().post(intent);

                finish();
            }
        });
    }

    /**
     * Receives album results as events; each branch casts the result extra to String[], appends it
     * to the matching list and redraws that layout. Other actions reach only the superclass.
     */
    @Override
    public void onDefaultEvent(String action, Intent msg) {
        super.onDefaultEvent(action, msg);
        if (ACTION_INDOOR_PHOTO.equals(action)) { //室内图片
            String[] indoor_path = (String[]) msg.getSerializableExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            indoorPathList.addAll(Arrays.asList(indoor_path));

            setShowSelectForAlbum(flexbox_indoor, indoorPathList);
        } else if (ACTION_HOSUE_TYPE_PHOTO.equals(action)) { // 户型图
            String[] house_path = (String[]) msg.getSerializableExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            houseTypePathList.addAll(Arrays.asList(house_path));

            setShowSelectForAlbum(flexbox_house_type, houseTypePathList);
        } else if (ACTION_OUTDOOR_PHOTO.equals(action)) { // 室外图
            String[] outdoor_path = (String[]) msg.getSerializableExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            outdoorPathList.addAll(Arrays.asList(outdoor_path));

            setShowSelectForAlbum(flexbox_outdoor, outdoorPathList);
        }
    }

    /**
     * Rebuilds one layout from its list: one 80x80 thumbnail with a delete button per path, then
     * the upload tile for that layout. A null or empty list yields only the tile.
     */
    private void setShowSelectForAlbum(FlexboxLayout flexboxLayout, final List<String> imgPathList) {
        flexboxLayout.removeAllViews();
        if (imgPathList != null && imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                View item_house_img = LayoutInflater.from(context).inflate(R.layout.item_house_img, null);
                ImageView imgHourse = item_house_img.findViewById(R.id.img_house);
                ImageView img_delete = item_house_img.findViewById(R.id.img_delete);
                ImageUtils.glideImage(imgHourse, imgPathList.get(i), 80, 80);
                // Captures the index for the delete handler; it stays correct because every delete
                // rebuilds the whole layout with fresh indices. For example, deleting the 2nd of
                // [a,b,c] leaves [a,c], whose buttons then hold 0 and 1.
                int finalI = i;
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgPathList.remove(finalI);
                        setShowSelectForAlbum(flexboxLayout, imgPathList);
                    }
                });
                flexboxLayout.addView(item_house_img);
            }
        }
        // The layout is matched by reference to choose which upload tile, with its own album limit
        // and action, goes at the end.
        if (flexboxLayout == flexbox_indoor) {
            showIndoor();
        } else if (flexboxLayout == flexbox_house_type) {
            showHouseType();
        } else if (flexboxLayout == flexbox_outdoor) {
            showOutdoor();
        }
    }

}

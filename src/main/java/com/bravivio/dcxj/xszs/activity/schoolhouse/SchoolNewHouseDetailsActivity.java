/*
 * Shows one school's details screen: a header filled from the SchoolEntity passed in the intent,
 * and below it a tab fragment with two tabs that both receive the school id. onCreate reads the
 * two extras first. Then initView binds the header views, initData fills them and initFragment
 * installs the tabs. initData relies on initView having run, since it writes to the views that
 * initView looks up.
 */
package com.bravivio.dcxj.xszs.activity.schoolhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.fragment.BravivioHeadTabFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.SchoolEntity;
import com.bravivio.dcxj.xszs.fragment.HouseFragment;
import com.bravivio.dcxj.xszs.fragment.SecondHandHouseFragment;

public class SchoolNewHouseDetailsActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent keys read in onCreate: callers put the int school id and a Serializable SchoolEntity
     * under these names.
     */
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_SCHOOL_INFO = "school_info";
    private ImageView img_premises;
    private TextView tv_premises_name;
    private TextView tv_address;
    private TextView tv_village_count;
    private TextView tv_new_house_count;
    private TextView tv_sec_house_count;

    private SchoolEntity schoolEntity;
    private int schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_new_house);
        // A missing id falls back to 0, and that 0 is still passed on to both tabs.
        schoolId = getIntent().getIntExtra(EXTRA_SCHOOL_ID, 0);
        // Null when the caller sends no entity; initData then leaves the header as the layout
        // defines it.
        schoolEntity= (SchoolEntity) getIntent().getSerializableExtra(EXTRA_SCHOOL_INFO);
        initView();
        initData();
        initFragment();
    }

    private void initView() {
        tv_premises_name = (TextView) findViewById(R.id.tv_premises_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_village_count = (TextView) findViewById(R.id.tv_village_count);
        tv_new_house_count = (TextView) findViewById(R.id.tv_new_house_count);
        tv_sec_house_count = (TextView) findViewById(R.id.tv_sec_house_count);
        img_premises = (ImageView) findViewById(R.id.img_premises);
    }
    private void initData() {
        if (schoolEntity!=null){
            tv_premises_name.setText(schoolEntity.getSchoolName());
            tv_address.setText(schoolEntity.getSchoolAddress());
            // String.valueOf turns the numeric counts into text, so they never reach the
            // setText(int) overload, which treats its argument as a string resource id.
            tv_village_count.setText(String.valueOf(schoolEntity.getVillageCount()));
            tv_new_house_count.setText(String.valueOf(schoolEntity.getPremisesCount()));
            tv_sec_house_count.setText(String.valueOf(schoolEntity.getPremisesSecondCount()));
            // R.mipmap.logo is passed to ImageUtils as the default image for the header picture.
            ImageUtils.displayImage(img_premises,schoolEntity.getSchoolImageUrl(),R.mipmap.logo);
        }
    }

    private void initFragment() {
        BravivioHeadTabFragment bravivioHeadTabFragment = new BravivioHeadTabFragment();
        bravivioHeadTabFragment.setTabSpaceEqual(true);

        HouseFragment houseFragment = new HouseFragment();
        // The literal key has the same value as EXTRA_SCHOOL_ID, so both tabs get the id this
        // activity received.
        houseFragment.getExtras().putInt("school_id", schoolId);
        // Each addItem pairs a tab label with the fragment shown under it; the second-hand tab is
        // added the same way below.
        bravivioHeadTabFragment.addItem("新房", houseFragment);

        SecondHandHouseFragment secondHandHouseFragment = new SecondHandHouseFragment();
        secondHandHouseFragment.getExtras().putInt("school_id", schoolId);
        bravivioHeadTabFragment.addItem("二手房", secondHandHouseFragment);

        // The tab fragment is set on every onCreate, and after a configuration change it replaces
        // the restored one, which has lost its tabs.
        FragmentTransaction fragmentTranscation = getSupportFragmentManager().beginTransaction();
        fragmentTranscation.replace(R.id.llContainer, bravivioHeadTabFragment);
        fragmentTranscation.commit();
    }
}

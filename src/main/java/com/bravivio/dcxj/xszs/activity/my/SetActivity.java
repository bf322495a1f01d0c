/*
 * Settings menu: onClickSettting dispatches row clicks to cache clearing or to the about, feedback
 * and question list screens.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.utils.LruCacheUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

public class SetActivity extends BravivioBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }


    /**
     * Public with a single View parameter, the shape an android:onClick attribute in the layout
     * needs, since nothing here registers listeners.
     */
    public void onClickSettting(View view) {
        switch (view.getId()) {
            case R.id.llClearCache://清除缓存
                // The success toast follows without checking any result of the clear.
                LruCacheUtils.getInstance().clearCache();
                ToastUtils.showToastLong(context, "清除成功");
                break;
            case R.id.llAboutWe://关于我们
                getActivity(AboutActivity.class).startActivity();
                break;
            case R.id.llFeekback://意见反馈
                getActivity(FeedbackActivity.class).startActivity();
                break;
            case R.id.ll_question:
                getActivity(QuestionsAction.class).startActivity();
                break;
        }
    }
}

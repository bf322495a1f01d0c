/*
 * Base class for the library's Activities. It ties EventBus registration to the lifecycle and
 * turns every posted Intent into an onDefaultEvent(action, data) call. It also provides view
 * lookup, chained navigation, toast, alert, full-screen and status-bar helpers, and a reusable
 * progress dialog. Registration starts in onStart and lasts until onDestroy, so a page hidden
 * behind another still receives what that page posts. Subclasses that override onClick must call
 * super so the title back button keeps closing the page.
 */
package com.bravivio.android.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.IntentBuilder;
import com.bravivio.android.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类：上下文、控件查找、跳转构造、提示/进度框，以及 EventBus 事件分发
 */
public abstract class BravivioBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 当前 Activity 本身
     */
    protected Context context;

    /**
     * 是否接收 EventBus 事件。默认接收：在 onStart 时注册，onDestroy 时注销，
     * 页面在后台时也能收到其它页面发回的结果；子类在 onCreate 中置为 false 则不注册
     */
    protected boolean isEvent = true;

    /**
     * Created lazily by the first showProgress call and kept for the life of the Activity.
     * tvProgress is the text view inside it.
     */
    private AppCompatDialog progressDialog;

    private TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every onStop, while unregister only happens in onDestroy, so
        // isRegistered prevents a second register. A subclass must set isEvent to false before
        // this point (in onCreate) for the flag to take effect.
        if (isEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters whenever the page is registered, whatever isEvent now holds. The progress
        // dialog is then dismissed so it doesn't outlive its window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 接收 EventBus 发来的 Intent，按其 EXTRA_DO_ACTION 分发给 onDefaultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Intent intent) {
        // Every Intent posted on the default bus reaches every registered page, so each subclass
        // must filter by action. An Intent without EXTRA_DO_ACTION arrives with a null action.
        onDefaultEvent(intent.getStringExtra("EXTRA_DO_ACTION"), intent);
    }

    /**
     * 事件处理，子类按 action 覆写（基类不处理任何动作）
     *
     * @param action 事件动作（Intent 的 EXTRA_DO_ACTION）
     * @param data   事件 Intent
     */
    public void onDefaultEvent(String action, Intent data) {
    }

    /**
     * 基类先处理自己的控件（标题栏返回键），子类覆写时先调用 super
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.android_base_title_back) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong type only shows up as a
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    /**
     * 跳转构造：getActivity(X.class).putExtra(..).startActivity()
     */
    public IntentBuilder getActivity(Class<?> target) {
        return new IntentBuilder(this, target);
    }

    public Context getContext() {
        return this;
    }

    /**
     * 全屏显示（隐藏状态栏）
     */
    public void fullScreen() {
        fullScreen(true);
    }

    /**
     * @param isFullScreen true 隐藏状态栏，false 恢复
     */
    public void fullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param isLight true 状态栏使用深色图标（适用于浅色背景）
     */
    public void setStatusBarLight(boolean isLight) {
        View decorView = getWindow().getDecorView();
        // Reads the current flags and toggles only the light-status-bar bit, so other system UI
        // flags set elsewhere are kept.
        int flags = decorView.getSystemUiVisibility();
        if (isLight) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 主题的强调色（colorAccent）
     */
    public int getColorAccent() {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows references to the final color, so data
        // holds the ARGB value rather than a resource id.
        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }

    public int getResourceColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.android_base_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.android_base_ok, null)
                .show();
    }

    /**
     * 显示进度框；已显示时只更新文字
     */
    public void showProgress(String message) {
        // The layout is inflated once with a null parent because the dialog, not a view tree,
        // hosts it. Touching outside the dialog does not cancel it.
        if (progressDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.android_base_progress, null);
            tvProgress = view.findViewById(R.id.android_base_tvProgress);
            progressDialog = new AppCompatDialog(this);
            progressDialog.setContentView(view);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A second call while the dialog is shown only replaces the text, for example changing
        // "1/3" to "2/3" without closing and reopening it.
        tvProgress.setText(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度框，可在任意线程调用
     */
    public void hideProgress() {
        // Posted to the UI thread because dialogs may only be touched there. The null check covers
        // a hide call that comes before any show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}

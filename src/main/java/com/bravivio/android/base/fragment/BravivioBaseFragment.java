/*
 * Common base for fragments. It keeps the host context from onAttach, finds views inside the
 * fragment's own view, builds activity launches and shows toasts and alerts. It also routes
 * EventBus Intent events to onDefaultEvent by their action extra. A single progress dialog is
 * created on first use and updated in place afterwards. hideProgress closes it from any thread,
 * and onDestroy closes it so it does not stay up after the fragment.
 */
package com.bravivio.android.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.android.base.IntentBuilder;
import com.bravivio.android.base.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：上下文、控件查找、跳转构造、提示/进度框，以及 EventBus 事件分发。
 * 基类不注册 EventBus，需要接收事件的子类自行 register/unregister。
 */
public abstract class BravivioBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 所在的 Activity，onAttach 时设置
     */
    protected Context context;

    /**
     * Created on the first showProgress call and reused afterwards. tvProgress is its message
     * label and is set at the same moment.
     */
    private AppCompatDialog progressDialog;

    private TextView tvProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing, so it is not left up after the fragment is
        // destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 接收 EventBus 发来的 Intent（子类注册后生效），按其 EXTRA_DO_ACTION 分发给 onDefaultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Intent intent) {
        // Reads the action from the "EXTRA_DO_ACTION" extra. An Intent without that extra reaches
        // onDefaultEvent with a null action.
        onDefaultEvent(intent.getStringExtra("EXTRA_DO_ACTION"), intent);
    }

    /**
     * 事件处理，子类按 action 覆写（基类不处理任何动作）
     */
    public void onDefaultEvent(String action, Intent data) {
    }

    /**
     * 点击处理，子类覆写（基类没有自己的控件）
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Fragment 的参数 Bundle，没有时创建并设置
     */
    public Bundle getExtras() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The generic cast lets callers assign the result straight to a specific view type. A
        // mismatched type fails with ClassCastException at the assignment. This only works while
        // the fragment has a view, because getView() is null before onCreateView and after the
        // view is destroyed.
        return (T) getView().findViewById(id);
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * 跳转构造：getActivity(X.class).putExtra(..).startActivity()
     */
    public IntentBuilder getActivity(Class<?> target) {
        // The no-argument getActivity() is the host activity, so launches start from there.
        return new IntentBuilder(getActivity(), target);
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.android_base_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.android_base_ok, null)
                .show();
    }

    /**
     * 显示进度框；已显示时只更新文字
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.android_base_progress, null);
            tvProgress = view.findViewById(R.id.android_base_tvProgress);
            progressDialog = new AppCompatDialog(context);
            progressDialog.setContentView(view);
            // Touching outside does not close the dialog, though the back key still can.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Updates the text on every call, so a repeat call while the dialog is showing only
        // changes the message.
        tvProgress.setText(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度框，可在任意线程调用
     */
    public void hideProgress() {
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // Dialogs must be touched on the main thread. On that thread the dismissal runs at once.
        // From any other thread it is posted to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismiss);
        }
    }
}

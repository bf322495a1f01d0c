/*
 * Shows the app's version name and offers a call to the customer-service number. initData reads
 * versionName from the PackageManager entry for this package and shows it with a "V " prefix.
 * initListener makes ll_call_phone open a dialog that shows R.string.phoneNumber. Its 呼叫 button
 * places an ACTION_CALL to that number, and its 取消 button cancels the dialog.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

/**
 * 关于界面
 */
public class AboutActivity extends BravivioBaseSlidingActivity {

    private TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvVersionName = getView(R.id.tvVersionName);
    }

    private void initData() {
        PackageManager manager = AboutActivity.this.getPackageManager();
        // If the package lookup throws NameNotFoundException, the stack trace is printed and
        // tvVersionName keeps whatever text the layout gave it.
        try {
            PackageInfo info = manager.getPackageInfo(
                    AboutActivity.this.getPackageName(), 0);
            String versionName = info.versionName;//设置版本名称
            tvVersionName.setText("V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        findViewById(R.id.ll_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means a back press or an outside tap does not close this
                // dialog, so the user must choose 呼叫 or 取消.
                new AlertDialog.Builder(context)
                        .setTitle("客服电话")
                        .setMessage(getString(R.string.phoneNumber))
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials straight away and requires CALL_PHONE; without
                                // the permission it is asked for, and the next tap calls.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.phoneNumber)));
                                if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 1 identifies this request when the system
                                    // reports the permission result back to the activity.
                                    ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
            }
        });
    }

}

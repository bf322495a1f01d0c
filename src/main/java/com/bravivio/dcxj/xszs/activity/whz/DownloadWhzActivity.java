/*
 * Shows download information for an app and opens its download address in a browser. onCreate
 * binds the text views and the button, then initData requests the information through
 * RequestServer. The callback parses the returned JSON, fills the views and stores downloadUrl.
 * The click handler reads that stored field, so it only has a value after a successful reply.
 * Before that, or when the reply has no address, a tap only shows a toast.
 */
package com.bravivio.dcxj.xszs.activity.whz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.DownloadWhzHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.DownloadEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import org.apache.commons.lang3.StringUtils;

/**
 * 装修 App 没有安装时的下载页：显示下载页返回的应用信息，点击下载用浏览器打开下载地址
 */
public class DownloadWhzActivity extends BravivioBaseSlidingActivity {

    private TextView tv_app_name, tv_version, tv_description;
    /**
     * Set only inside the response callback and stays null until a successful reply arrives.
     */
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_whz);
        setTitle("下载装修App");
        tv_app_name = getView(R.id.tv_app_name);
        tv_version = getView(R.id.tv_version);
        tv_description = getView(R.id.tv_description);
        findViewById(R.id.btn_download).setOnClickListener(this);
        initData();
    }

    private void initData() {
        showProgress("加载中...");
        RequestServer.downloadWhz(new DownloadWhzHttpCallBack<DownloadEntity>() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                // Called before the branch, so the progress indicator is hidden on both success
                // and failure.
                hideProgress();
                if (success && data != null) {
                    // 下载页返回应用名称、版本、说明和下载地址
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    downloadUrl = jsonObject.getString("downloadUrl");
                    tv_app_name.setText(jsonObject.getString("appName"));
                    // defaultString turns a missing version into an empty string, so the label
                    // shows "版本：" rather than "版本：null".
                    tv_version.setText("版本：" + StringUtils.defaultString(jsonObject.getString("versionName")));
                    tv_description.setText(jsonObject.getString("description"));
                } else {
                    toast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_download) {
            // Covers both a reply that has not arrived yet and a reply without a downloadUrl.
            if (StringUtils.isEmpty(downloadUrl)) {
                toast("暂无下载地址");
                return;
            }
            AIntent.startBrowser(context, downloadUrl);
        }
    }
}

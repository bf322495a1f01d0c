/*
 * Loads one question by the id extra, Base64-decodes its answer as UTF-8, and shows it either as
 * HTML text or as a video depending on the answer type. For type 0, parseHtml builds the Spanned
 * on a background thread, fetching each image over the network, and posts it to handler, which
 * puts it into tv_content on the main thread. Any other type hides the text and uses the decoded
 * string as both the video source and the poster image. Playback is released in onPause, and
 * pending messages are dropped in onDestroy.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.QuestionsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ImgCoverResourUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 题库详情
 */
public class QuesstionDetailsActivity extends BravivioBaseActivity {

    public static final String EXTRA_ID = "id";
    /**
     * Falls back to 0 when the extra is missing; the request is still made with that value.
     */
    private int id;

    private TextView tv_content;
    private JzvdStd video;

    /**
     * Holds the last image the ImageGetter fetched, or null when that fetch failed. If the second
     * of two images fails, this ends up null and the handler shows the HTML without images, even
     * though the first image loaded.
     */
    private Drawable drawable;
    private String content;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesstion_details);
        id = getIntent().getIntExtra(EXTRA_ID,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_content = getView(R.id.tv_content);
        video = getView(R.id.video);
    }

    private void initData() {
        video.batteryLevel.setVisibility(View.GONE);
        video.videoCurrentTime.setVisibility(View.GONE);
        showDetails();
    }

    private void showDetails() {
        showProgress("加载中……");
        RequestServer.questionInfo(id, new SimpleHttpCallBack<QuestionsEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, QuestionsEntity obj) {
                super.onCallBackEntity(success, errorMsg, obj);
                hideProgress();
                if (success&&obj!=null){
                    // java.util.Base64 throws IllegalArgumentException if the answer is not valid
                    // Base64.
                    byte[] decode = Base64.getDecoder().decode(obj.getAnswer());
                    content = new String(decode, StandardCharsets.UTF_8);
                    if (obj.getAnswerType() == 0){//图文
                        parseHtml();
                    }else{
                        tv_content.setVisibility(View.GONE);
                        video.setVisibility(View.VISIBLE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                video.setUp(content,"", 1);
                                Glide.with(QuesstionDetailsActivity.this).load(content).into(video.posterImageView);
                                video.fullscreenButton.setVisibility(View.GONE);
                                video.backButton.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    private void parseHtml() {
        new Thread(new Runnable() {
            Message msg = Message.obtain();
            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        drawable = ImgCoverResourUtils.getImageFromNetwork(source);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            return drawable;
                        }
                        return null;
                    }
                };

                // 将html转换为Spanned对象
                Spanned spanned = Html.fromHtml(content, imageGetter, null);
                // what 1 is the only code the handler acts on.
                msg.what = 1;
                msg.obj = spanned;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Created during construction on the main thread, so the no-argument Handler delivers messages
     * on that thread's looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (drawable != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_content.setText((CharSequence) msg.obj);
                        }
                    });
                } else {

                    // Without a usable image, the text is rebuilt without an image getter instead
                    // of using the Spanned carried in msg.
                    tv_content.setText(Html.fromHtml(content));
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending result so tv_content is not updated after destruction; the parsing
        // thread itself keeps running.
        handler.removeCallbacksAndMessages(null);
    }

    private void initListener() {
    }

}

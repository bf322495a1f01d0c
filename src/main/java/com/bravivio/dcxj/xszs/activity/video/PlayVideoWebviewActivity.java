/*
 * Plays a video by wrapping the path from the launching intent in a small HTML page that holds a
 * video element, then loading that page into a WebView. onCreate configures the WebView before
 * loading it. The pause, resume and destroy callbacks pass the activity lifecycle on to the same
 * WebView, so playback follows the screen.
 */
package com.bravivio.dcxj.xszs.activity.video;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.dcxj.xszs.R;

/**
 * 播放房源视频：视频地址放进网页的 video 标签里，由 WebView 播放
 */
public class PlayVideoWebviewActivity extends BravivioBaseSlidingActivity {

    //视频的完整地址
    public static final String EXTRA_VIDEO_PATH = "video_path";

    /**
     * Created in onCreate and used by every later lifecycle callback, so those callbacks rely on
     * onCreate having reached the getView call.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_webview);
        setTitle("视频");
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        webView = getView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the page's autoplay attribute start playback without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        // 全屏播放等由 WebChromeClient 处理
        webView.setWebChromeClient(new WebChromeClient());
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head>"
                + "<body style=\"margin:0;background:#000000;\">"
                + "<video src=\"" + videoPath + "\" controls autoplay playsinline style=\"width:100%;height:100%;\"></video>"
                + "</body></html>";
        // The video path is also used as the base URL, so the page is treated as coming from the
        // video's own location.
        webView.loadDataWithBaseURL(videoPath, html, "text/html", "utf-8", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面时暂停播放
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the base class runs its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}

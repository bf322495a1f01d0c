/*
 * Builds a share panel for a popup menu: four platform buttons and a cancel button, each closing
 * the menu after it acts. The constructor derives a share id from the content type and splits the
 * given title into a title and a description. share checks login and whether the client is
 * installed, then builds a web link with a thumbnail and hands it to the Umeng ShareAction. The
 * listener shows the outcome and, on success for types other than 7, reports a score entry to the
 * server.
 */
package com.bravivio.dcxj.xszs.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.XSZSApplication;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.server.ServerUrl;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.CommEnums;
import com.bravivio.dcxj.xszs.utils.ToastUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.commons.lang3.StringUtils;

public class ShareView extends FrameLayout implements View.OnClickListener {

    /**
     * Must be an Activity: share casts it for the install check and for ShareAction.
     */
    private Context context;
    private BravivioPopupMenu bravivioPopupMenu;
    /**
     * Created on the first share and reused for later shares from this view.
     */
    private ShareAction shareAction;
    /**
     * Values 1 to 6 pick the share id prefix; 7 switches to invite sharing, hides Weibo and skips
     * score reporting.
     */
    private int type;
    private int premisesId;
    private String premisesImageUrl;
    private String shareTitle;
    private String shareText;
    private String shareId;

    public ShareView(Context context, BravivioPopupMenu bravivioPopupMenu, int type, String shareTitle, String premisesImageUrl, int premisesId) {
        super(context);
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.context = context;
        this.type = type;
        // An empty URL falls back to the string form of the logo resource id.
        if (StringUtils.isEmpty(premisesImageUrl))
            this.premisesImageUrl = String.valueOf(R.mipmap.logo);
        else this.premisesImageUrl = premisesImageUrl;
        this.premisesId = premisesId;
        // Types outside 1 to 6, 7 included, leave shareId null.
        if (type == 1) shareId = "premises_" + premisesId;
        else if (type == 2) shareId = "secondhand_" + premisesId;
        else if (type == 3) shareId = "lease_" + premisesId;
        else if (type == 4) shareId = "article_" + premisesId;
        else if (type == 5) shareId = "lost_" + premisesId;
        else if (type == 6) shareId = "gratitude_" + premisesId;
        // shareTitle must contain an underscore: text before the first one becomes the title and
        // the rest the description, so "Title_Desc" gives "Title" and "Desc"; without one, indexOf
        // returns -1 and substring(0, -1) throws.
        this.shareTitle = shareTitle.substring(0, shareTitle.indexOf("_"));
        this.shareText = shareTitle.substring(shareTitle.indexOf("_") + 1, shareTitle.length());
        View view = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        view.findViewById(R.id.llShareQQ).setOnClickListener(this);
        view.findViewById(R.id.llShareWeChat).setOnClickListener(this);
        view.findViewById(R.id.llShareWxFriends).setOnClickListener(this);
        view.findViewById(R.id.llShareSinaWeibo).setOnClickListener(this);
        view.findViewById(R.id.tvCancelShare).setOnClickListener(this);
        if (type == 7) view.findViewById(R.id.llShareSinaWeibo).setVisibility(GONE);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Each platform button shares and then closes the menu; share may return early, and the
        // menu closes anyway.
        switch (v.getId()) {
            case R.id.llShareQQ:
                share("qq", SHARE_MEDIA.QQ);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareWeChat:
                // Both WeChat targets pass the same label, which is also sent as the type
                // parameter of the share link.
                share("微信", SHARE_MEDIA.WEIXIN);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareWxFriends:
                share("微信", SHARE_MEDIA.WEIXIN_CIRCLE);
                bravivioPopupMenu.close();
                break;
            case R.id.llShareSinaWeibo:
                share("新浪微博", SHARE_MEDIA.SINA);
                bravivioPopupMenu.close();
                break;
            case R.id.tvCancelShare:
                bravivioPopupMenu.close();
                break;

        }
    }

    public void share(String contentText, SHARE_MEDIA share_media) {
        // Guests get the register dialog instead of a share.
        if (AppUtils.getUser() == null) {
            ToolUtils.showRegisterDialog(context);
            return;
        }
        if (!XSZSApplication.getInstance().mUMShareAPI.isInstall((Activity) context, share_media)) {
            ToastUtils.showToastLong(context, "请先安装" + contentText + "客户端");
            return;
        }
        if (shareAction == null) shareAction = new ShareAction((Activity) context);
        UMImage image;
        UMWeb web;
        // Invite shares link to the invite page with the member's phone; other types link to the
        // share page with the label and the share id.
        if (type == 7) {
            image = new UMImage(context, R.mipmap.icon_inviter_register);
            web = new UMWeb(ServerUrl.SERVER_URL + context.getResources().getString(R.string.inviterShareUrl) + "?registerType=0&invitePhone=" + AppUtils.getUser().getMemberPhone());
        } else {
            image = new UMImage(context, premisesImageUrl);
            web = new UMWeb(ServerUrl.SERVER_URL + context.getResources().getString(R.string.shareUrl) + "?type=" + contentText + "&param=" + shareId);
        }
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(shareText);
        // The same listener instance gets every share result from this view.
        shareAction.setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to 0 to 3 by comparing its name with the enum names; an unmatched
            // platform keeps 0, the same as QQ.
            int shareType = 0;
            if (CommEnums.ShareTyepEnum.QQ.name().equals(platform.toString())) {
                shareType = 0;
            } else if (CommEnums.ShareTyepEnum.WEIXIN.name().equals(platform.toString())) {
                shareType = 1;
            } else if (CommEnums.ShareTyepEnum.WEIXIN_CIRCLE.name().equals(platform.toString())) {
                shareType = 2;
            } else if (CommEnums.ShareTyepEnum.SINA.name().equals(platform.toString())) {
                shareType = 3;
            }
            ToastUtils.showToastLong(context, "分享成功");
            // Sends the member id, the content id and the title; it needs a logged-in user, which
            // share checked before starting.
            if (type != 7)
                RequestServer.addUserScore(AppUtils.getUser().getMemberId(), 8, 0, premisesId, 2, 1, shareType, shareTitle, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                    }
                });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToastLong(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToastLong(context, "取消分享");
        }
    };
}

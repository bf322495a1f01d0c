/*
 * Shows one article chosen by the id in the intent. onCreate starts separate server requests: one
 * for the title, date, body and this member's earlier vote, one for the follow state, and one for
 * the newest comments. Each request fills its own views in its own callback. The body HTML is
 * parsed on a background thread so that remote images can be fetched, and the result comes back
 * through parseHandler as message 1. The like and dislike buttons share state: zanType and caiType
 * record whether a vote is set, isZanClick and isCaiClick lock the opposite button, and the counts
 * exclude the member's own vote.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.ArticleEntity;
import com.bravivio.dcxj.xszs.entity.CommentEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.ImgCoverResourUtils;
import com.bravivio.dcxj.xszs.view.ShareView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LifeTreasureDetailActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra read in onCreate; when it is absent, articleId falls back to 0.
     */
    public static final String EXTRA_ARTICLE_ID = "article_id";

    private int articleId;
    private TextView tv_article_title, tv_article_time, tv_article_follow, tv_article_content,
            tv_article_zan, tv_article_cai, tv_comment_title, tv_comment_count;
    private LinearLayout ll_comment_container, ll_article_follow;
    /**
     * For each button, 0 means this member has no vote of that kind and 1 means the vote is set;
     * showLikeArticle receives it as the current state.
     */
    private int zanType, caiType;
    /**
     * Click gates: while one vote is set, the other button's flag is false, so like and dislike
     * can't both be active.
     */
    private boolean isZanClick = true, isCaiClick = true;
    /**
     * Counts from the server, reduced by one in initData when the member's own vote of that kind
     * is found, so they never include it.
     */
    private int zanCount, caiCount;
    /**
     * Holds the result of the image getter's last fetch; parseHandler checks it to choose between
     * plain parsed HTML and the Spanned with images.
     */
    private Drawable drawable;
    /**
     * Follow state from the isCollect request; a value above 0 is treated as followed.
     */
    private int isCollect;
    private String articleTitle;
    private int currentTextColor;
    private String html;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_treasure_detail);
        // A missing extra gives 0, which is then sent as the article id in every request.
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        initView();
        initData();
        initClick();
        showIsfollow();
        // initData, showIsfollow and showCommentList each start their own request, and each
        // callback updates only its own views.
        showCommentList();
    }

    private void initView() {
        tv_article_title = getView(R.id.tv_article_title);
        tv_article_time = getView(R.id.tv_article_time);
        tv_article_follow = getView(R.id.tv_article_follow);
        tv_article_content = getView(R.id.tv_article_content);
        tv_article_zan = getView(R.id.tv_article_zan);
        tv_article_cai = getView(R.id.tv_article_cai);
        tv_comment_title = getView(R.id.tv_comment_title);
        tv_comment_count = getView(R.id.tv_comment_count);
        ll_comment_container = getView(R.id.ll_comment_container);
        ll_article_follow = getView(R.id.ll_article_follow);
        // Read before any vote styling is applied, so it is the layout's own colour; a cancelled
        // vote restores it.
        currentTextColor = tv_article_zan.getCurrentTextColor();
    }

    private void initData() {
        // Nothing on screen changes when status is false.
        RequestServer.articleInfo(articleId, new SimpleHttpCallBack<ArticleEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, ArticleEntity articleEntity) {
                super.onCallBackEntity(status,msg,articleEntity);
                if(status){
                    zanCount = articleEntity.getAgreeNum();
                    caiCount = articleEntity.getOpposeNum();
                    articleTitle = articleEntity.getTitle();
                    // Keeps the toolbar title to one line with an ellipsis, because article titles
                    // can be long.
                    tvTitleView.setLines(1);
                    tvTitleView.setEllipsize(TextUtils.TruncateAt.END);
                    setTitle(articleTitle);
                    tv_article_title.setText(articleTitle);
                    // Keeps only the text before the first space, which is the date part of a
                    // date-and-time value.
                    tv_article_time.setText(articleEntity.getPublishDatetime().substring(0,articleEntity.getPublishDatetime().indexOf(" ")));
                    if (StringUtils.isNotEmpty(articleEntity.getContent())) {
                       html = articleEntity.getContent();
                        // Returns at once; the parsed text arrives later in parseHandler.
                        parseHtml();
                    }

                    if(StringUtils.isNotEmpty(articleEntity.getIsLike())){
                        // Takes the text after the first underscore, so a value ending in "_0"
                        // gives 0 (a like) and one ending in "_1" gives 1 (a dislike).
                        String zanCai = articleEntity.getIsLike().substring(articleEntity.getIsLike().indexOf("_")+1,articleEntity.getIsLike().length());
                        int uint = Integer.valueOf(zanCai).intValue();
                        //点赞
                        if(uint == 0){
                            zanType = 1;
                            isCaiClick = false;
                            // Worked example: agreeNum 5 including this member's like shows "5"
                            // here, and zanCount becomes 4. Cancelling then shows 4, and liking
                            // again shows 4 + 1 = 5.
                            tv_article_zan.setText("点赞("+zanCount+")");
                            tv_article_zan.setTextColor(Color.parseColor("#0B740F"));
                            tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_click_bg));
                            zanCount--; // 已含本人的赞，取消后显示不含本人的数
                        }
                        //沒用
                        else if(uint == 1){
                            caiType = 1;
                            isZanClick = false;
                            tv_article_cai.setText("没用("+caiCount+")");
                            tv_article_cai.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_cai_click_bg));
                            caiCount--; // 已含本人的踩，取消后显示不含本人的数
                        }
                    }

                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Message 1 carries
     * the Spanned built by parseHtml.
     */
    private Handler parseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // When the last image fetch returned nothing or no image was requested, the body
                // is parsed again here without images. Otherwise the Spanned in the message, with
                // its images, is shown.
                if (drawable == null) {
                    tv_article_content.setText(Html.fromHtml(html));
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_article_content.setText((CharSequence) msg.obj);
                        }
                    });
                }
            }
        }
    };

    /**
     * 对html处理
     */
    private void parseHtml() {
        // Fetching images is network work, so parsing with the image getter runs on a new thread,
        // and the result goes to parseHandler instead of touching views here.
        new Thread(new Runnable() {

            // Taken from the message pool when the Runnable is created, before the thread starts.
            Message msg = Message.obtain();
            @Override
            public void run() {

                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        drawable = ImgCoverResourUtils
                                .getImageFromNetwork(source);
                        if (drawable != null) {
                            // Html draws an image inside its bounds, so each image is given its
                            // intrinsic width and height.
                            drawable.setBounds(0, 0,
                                    drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            return drawable;
                        } else {
                            return null;
                        }
                    }
                };
                // Html.fromHtml calls getDrawable once for each img tag in document order, so
                // drawable ends up holding the last image's result.
                Spanned spanned = Html.fromHtml(html,imageGetter,null);
                msg.what = 1;
                msg.obj = spanned;
                if(parseHandler != null){
                    parseHandler.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * Every listener is this activity; onClick tells the views apart by id.
     */
    private void initClick() {
        ll_article_follow.setOnClickListener(this);
        tv_article_zan.setOnClickListener(this);
        tv_article_cai.setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_send_comment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //进入要发送的评论页面
            case R.id.ll_send_comment:
                // Opens the full comment list for this article.
                getActivity(AllCommentsActivity.class).putExtra("article_id", articleId).startActivity();
                break;
            case R.id.tv_article_zan:
                // A locked button ignores the click. zanType tells showLikeArticle whether this
                // click sets or cancels the vote.
                if(isZanClick)
                    showLikeArticle(zanType,tv_article_zan);
                break;
            case R.id.tv_article_cai:
                if(isCaiClick)
                    showLikeArticle(caiType,tv_article_cai);
                break;
            //标题关注
            case R.id.ll_article_follow:
                //收藏添加可添加分类ID
                RequestServer.addMemberCollect(26, 0, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean status, String msg, Object object) {
                        super.onCallBack(status, msg, object);
                        if (status) {
                            // isCollect still holds the state from before this request, so the
                            // branch above 0 shows the not-followed style and the other branch
                            // shows the followed style.
                            if(isCollect>0){
                                ll_article_follow.setBackgroundColor(Color.parseColor("#4E4E4E"));
                                tv_article_follow.setText(getString(R.string.addFollow));
                                tv_article_follow.setTextColor(context.getResources().getColor(R.color.followColor));
                            }else{
                                ll_article_follow.setBackgroundColor(context.getResources().getColor(R.color.colorLightGrey));
                                tv_article_follow.setText(getString(R.string.alreadyFollow));
                                tv_article_follow.setTextColor(context.getResources().getColor(R.color.white));
                            }
                            showIsfollow();
                        }
                    }
                });
                break;
            //分享
            case R.id.ll_share:
                BravivioPopupMenu popupMenu = BravivioPopupMenu.newInstance(context);
                // The share title is the fixed prefix joined to articleTitle; before initData's
                // callback runs, articleTitle is null and the title reads "null".
                popupMenu.addItem(new ShareView(context,popupMenu,4,"生活宝典_"+articleTitle,null,articleId)).showFromBottomMask();
                break;

        }
    }

    /**
     *
     * @param type 当前状态  0 未点赞或未踩（本次为点赞或踩）  1 已点赞或已踩（本次为取消）
     * @param textView 被点击的点赞或踩按钮
     */
    private void showLikeArticle(final int type,final TextView textView) {
        // type is the button's current state: 0 sends a new vote, 1 cancels the existing one. The
        // 没用 button sends them as 2 and 3, so the server keeps a dislike apart from a like.
        RequestServer.articleLike(articleId, 0, textView == tv_article_zan ? type : type + 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object object) {
                super.onCallBack(status, msg, object);
                // Only a successful response changes flags and text; on failure both buttons stay
                // as they were.
                if (status) {
                    //点赞
                    if(textView == tv_article_zan){
                        //进行点赞操作
                        if(zanType == 0){
                            // Setting a like: dislike is locked, and like stays clickable so that
                            // the vote can be cancelled.
                            zanType = 1;
                            isCaiClick = false;
                            isZanClick = true;

                            // zanCount leaves out this member's like (the load takes it off), so
                            // the shown count is zanCount plus one and cancelling shows zanCount.
                            int upZanCount = zanCount + 1;
                            tv_article_zan.setText("点赞("+upZanCount+")");
                            tv_article_zan.setTextColor(Color.parseColor("#0B740F"));
                            tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_click_bg));
                        }
                        //取消点赞操作
                        else{
                            // Cancelling: both buttons unlock, and the text shows zanCount, which
                            // excludes this member's like.
                            zanType = 0;
                            isCaiClick = true;
                            isZanClick = true;
                            tv_article_zan.setText("点赞("+zanCount+")");
                            tv_article_zan.setTextColor(currentTextColor);
                            tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                        }

                    }
                    //踩
                    else{
                        //点击了踩
                        if(caiType == 0){
                            // Setting a dislike locks the like button, mirroring the like branch.
                            caiType = 1;
                            isCaiClick = true;
                            isZanClick = false;
                            // Same as the like branch: caiCount leaves out this member's vote,
                            // so the shown count is caiCount plus one.
                            int upCaiCount = caiCount + 1;
                            tv_article_cai.setText("没用("+upCaiCount+")");
                            tv_article_cai.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_cai_click_bg));
                        }
                        //取消踩
                        else{
                            // Cancelling a dislike unlocks both buttons and shows caiCount, which
                            // excludes this member's vote.
                            caiType = 0;
                            isCaiClick = true;
                            isZanClick = true;
                            tv_article_cai.setText("没用("+caiCount+")");
                            tv_article_cai.setTextColor(currentTextColor);
                            tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                        }
                    }

                }
            }
        });
    }
    /**
     * Stores the server's answer in isCollect and styles the follow button from it. The answer is
     * cast to Integer, so the response object must be a number.
     */
    private void showIsfollow(){
        //查询是否有关注
        RequestServer.isCollect(26, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String msg, Object object) {
                super.onCallBack(status, msg, object);
                if (status) {
                    isCollect = (Integer) object;
                    if(isCollect>0){
                        ll_article_follow.setBackgroundColor(Color.parseColor("#4E4E4E"));
                        tv_article_follow.setText(getString(R.string.alreadyFollow));
                        tv_article_follow.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        ll_article_follow.setBackground(context.getResources().getDrawable(R.drawable.article_follow_bg));
                        tv_article_follow.setText(getString(R.string.addFollow));
                        tv_article_follow.setTextColor(context.getResources().getColor(R.color.followColor));
                    }
                }
            }
        });
    }
    //显示评论正文
    private void showCommentList() {
        // Requests comment page 1 for this article and renders at most three rows into the
        // container. The title and counter show the size of the whole returned list.
        RequestServer.articleComments(1,articleId,new SimpleHttpCallBack<List<CommentEntity>>(){
            @Override
            public void onCallBackEntity(boolean status, String msg, final List<CommentEntity> commentEntities) {
                super.onCallBackEntity(status, msg, commentEntities);
                if(status){
                    if(commentEntities != null && commentEntities.size()>0){
                        tv_comment_title.setText(getString(R.string.newestComments)+"("+commentEntities.size()+")");
                        tv_comment_count.setText(String.valueOf(commentEntities.size()));
                        for(int i=0;i<commentEntities.size();i++){
                            // Keeps indices 0 to 2. For example, a list of 7 gives three rows
                            // while the title and counter show 7.
                            if(i<=2){
                                final CommentEntity commentEntity = commentEntities.get(i);
                                // Inflated without a parent, then attached with addView at the end
                                // of each pass.
                                View view = LayoutInflater.from(context).inflate(R.layout.item_comments_view, null);
                                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_comment_itemm);
                                LinearLayout ll_bottom_item = (LinearLayout) view.findViewById(R.id.ll_bottom_item);
                                ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
                                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                                ImageUtils.displayImage(img_header,commentEntity.getMemberIconUrl(),R.mipmap.icon_comment_header);
                                tv_name.setText(commentEntity.getMemberName());
                                tv_comment.setText(commentEntity.getCommentContent());
                                String commentTime = commentEntity.getPublishDatetime();
                                // Same date-only cut as the article time; a time without a space
                                // is shown as it stands.
                                tv_time.setText(StringUtils.substringBefore(commentTime," "));

                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses the article id stored in the comment, not the
                                        // articleId field.
                                        getActivity(AllCommentsActivity.class).putExtra("article_id", commentEntity.getArticleId()).startActivity();
                                    }
                                });
                                // Only the third row shows its bottom item, so a list of fewer
                                // than three comments never shows it.
                                if(i == 2){
                                    ll_bottom_item.setVisibility(View.VISIBLE);
                                }
                                ll_bottom_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity(AllCommentsActivity.class).putExtra("article_id", commentEntity.getArticleId()).startActivity();
                                    }
                                });

                                ll_comment_container.addView(view);
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a parse result that is still queued so that it is not applied after the activity
        // is destroyed.
        parseHandler.removeCallbacksAndMessages(null);
    }
}

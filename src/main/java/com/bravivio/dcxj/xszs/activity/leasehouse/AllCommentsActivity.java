/*
 * Shows the paged comment list of one article, lets the user post a comment or a reply to a
 * comment, and toggles likes on comments. The recycler view pulls pages through getData and draws
 * each row through onRenderView, which attaches the reply-target and like listeners. Tapping a
 * comment or its reply icon stores that comment's id and author in commentId and replyName. The
 * send button posts them with the typed text, and both are reset after a successful post or
 * whenever the soft keyboard closes. likeMap carries each row's like state between renders and
 * like requests.
 */
package com.bravivio.dcxj.xszs.activity.leasehouse;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.BravivioSoftKeyboardHelper;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.CommentEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.SoftkeyboardUtils;
import com.bravivio.dcxj.xszs.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 全部评论界面
 */
public class AllCommentsActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommentEntity> {

    private BravivioSwipeRefreshRecyclerView<CommentEntity> recyclerView;
    private EditText et_content;
    private LinearLayout ll_main;
    /**
     * Read from EXTRA_ARTICLE_ID in onCreate, and 0 when that extra is absent. It is sent with
     * every list request and every post.
     */
    private int articleId;  //父id 传入的
    /**
     * When this is 0 and replyName is null, the next post is a top-level comment. It is set to a
     * row's comment id when the user taps that comment or its reply icon.
     */
    private int commentId;  //被评论使用
    private String replyName; //被回复的人
    public static final String EXTRA_ARTICLE_ID = "article_id";
    /**
     * Maps an adapter position to that row's like state: 0 for not liked, 1 for liked. It is
     * written on every render from the entity and after each successful like toggle, and the like
     * button reads it to choose which state to send.
     */
    private Map<Integer, Integer> likeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        // initView must run before initClick, which attaches listeners to the views initView looks
        // up.
        initView();
        initData();
        initClick();
    }

    private void initView() {
        et_content = (EditText) getView(R.id.et_content);
        recyclerView = (BravivioSwipeRefreshRecyclerView<CommentEntity>) getView(R.id.recyclerView);
        ll_main = (LinearLayout) getView(R.id.ll_main);
    }

    private void initClick() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.tv_comment_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();
                // Posts with whatever reply target is current. With commentId 0 and replyName null
                // the text goes to the article itself.
                RequestServer.articleComment(articleId, commentId, replyName, content, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object o) {
                        super.onCallBack(isSuccess, message, o);
                        ToastUtils.showToastLong(context, message);
                        if (isSuccess) {
                            // The reply target is cleared before reloading page 1, so the next
                            // post is a top-level comment again. The reload shows the new comment.
                            replyName = null;
                            commentId = 0;
                            et_content.setText(""); //输入的评论置空
                            recyclerView.loadData(1);
                            SoftkeyboardUtils.closeKeyboard(et_content);
                        }
                    }
                });
            }
        });

        //键盘输入框
        new BravivioSoftKeyboardHelper(ll_main).addSoftKeyboardStateListener(new BravivioSoftKeyboardHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            //键盘关闭之后进行的操作
            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard drops any pending reply target and restores the default
                // hint. A reply therefore applies only while the keyboard stays open after tapping
                // a comment.
                replyName = null;
                commentId = 0;
                et_content.setHint("我来说两句~");
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CommentEntity> callBack) {
        // Passes the requested page straight through and hands the result back under the same page
        // number. The callback is called whether or not the request succeeded.
        RequestServer.articleComments(page, articleId, new SimpleHttpCallBack<List<CommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CommentEntity> commentEntities) {
                super.onCallBackEntity(isSuccess, message, commentEntities);
                callBack.loadData(page, commentEntities);
            }
        });
    }

    @Override
    public void onRenderView(final CommentEntity obj, final int position, int i, BravivioViewHolder holder) {
        if (obj != null) {
            holder.displayImage(R.id.img_header, obj.getMemberIconUrl(), R.mipmap.icon_comment_header);//设置默认头像
            holder.setTextView(R.id.tv_name, obj.getMemberName());
            holder.setTextView(R.id.tv_comment, obj.getCommentContent());
            String publishDatetime = obj.getPublishDatetime(); //时间
            // Keeps only the part before the first space, e.g. a datetime with a date and time
            // part shows just the date; a value without a space is shown as it stands.
            publishDatetime = StringUtils.substringBefore(publishDatetime, " ");
            holder.setTextView(R.id.tv_time, publishDatetime);

            //回复评论
            holder.onClick(R.id.tv_comment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyName = obj.getMemberName();//回复名
                    commentId = obj.getArticleCommId();//回复id
                    SoftkeyboardUtils.openKeyboard(et_content); //键盘打开
                    et_content.setHint("回复 " + obj.getMemberName() + "：");
                }
            });

            holder.onClick(R.id.img_reply, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyName = obj.getMemberName();//回复名
                    commentId = obj.getArticleCommId();//回复id
                    SoftkeyboardUtils.openKeyboard(et_content);
                    et_content.setHint("回复 " + obj.getMemberName() + "：");
                }
            });
            //点赞数量
            final ImageView img_zan = (ImageView) holder.getView(R.id.img_zan); //点赞图标
            final TextView tv_zan_count = (TextView) holder.getView(R.id.tv_zan_count); //点赞数
            // An empty or null isLike means the current user has not liked this comment. Any other
            // value counts as liked.
            if (StringUtils.isEmpty(obj.getIsLike())) {
                likeMap.put(position, 0);
                img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);  //点赞手
                tv_zan_count.setTextColor(Color.parseColor("#cdcdcd"));
            } else {
                likeMap.put(position, 1);
                img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan); //点赞成功手
                tv_zan_count.setTextColor(context.getResources().getColor(R.color.red));
            }
            //点赞一打开显示点赞数量
            if (obj.getAgreeNum() > 0) {
                tv_zan_count.setVisibility(View.VISIBLE);
                tv_zan_count.setText(String.valueOf(obj.getAgreeNum()));
            } else {
                tv_zan_count.setVisibility(View.GONE);
            }

            img_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read when the button is tapped, not when the row was drawn. A
                    // second tap after a successful toggle therefore sends the opposite state.
                    final Integer likeType = likeMap.get(position);
                    // The request carries the state from before the toggle. The icon and counter
                    // change only once the server reports success.
                    RequestServer.articleLike(obj.getArticleCommId(), 1, likeType, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String message, Object o) {
                            super.onCallBack(isSuccess, message, o);
                            if (isSuccess) {
                                // Liking always shows the count. For example, a row at 0 becomes 1
                                // and turns red.
                                if (likeType == 0) {
                                    img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan);
                                    tv_zan_count.setVisibility(View.VISIBLE);
                                    tv_zan_count.setTextColor(context.getResources().getColor(R.color.red));//点赞变红
                                    tv_zan_count.setText(String.valueOf(obj.getAgreeNum() + 1));
                                    // The entity is updated as well, so a later render of this row
                                    // shows the new count.
                                    obj.setAgreeNum(obj.getAgreeNum() + 1);
                                    //添加点赞记录
                                    likeMap.put(position, 1);
                                } else {
                                    // Unliking example: a row at 3 drops to 2 and stays visible; a
                                    // row at 1 drops to 0 and the count is hidden.
                                    img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);
                                    tv_zan_count.setTextColor(Color.parseColor("#cdcdcd")); //点赞没点赞文字颜色
                                    tv_zan_count.setText(String.valueOf(obj.getAgreeNum() - 1));
                                    obj.setAgreeNum(obj.getAgreeNum() - 1);
                                    if (obj.getAgreeNum() == 0) {
                                        tv_zan_count.setVisibility(View.GONE);
                                    } else {
                                        tv_zan_count.setVisibility(View.VISIBLE);
                                    }
                                    //取消点赞
                                    likeMap.put(position, 0);
                                }
                            }
                        }
                    });
                }
            });


            //具体的回复信息
            List<CommentEntity> comments = obj.getComments();
            final LinearLayout replyContainer = (LinearLayout) holder.getView(R.id.ll_reply_container);
            if (comments != null && comments.size() > 0) {
                replyContainer.setVisibility(View.VISIBLE);
                // Rows are recycled, so any reply views left from a previously bound comment are
                // removed before this comment's replies are added.
                replyContainer.removeAllViews(); //移除以前
                for (int j = 0; j < comments.size(); j++) {
                    CommentEntity reply = comments.get(j);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.item_reply_view, null);
                    TextView tv_reply_content = (TextView) inflate.findViewById(R.id.tv_reply_content);
                    // Each reply reads as the replier's name, a full-width colon, and then the
                    // reply text in black.
                    tv_reply_content.setText(Html.fromHtml(reply.getReplyName() + "：<font color='#000000'>" + reply.getCommentContent() + "</font>"));
                    replyContainer.addView(inflate);
                }
            } else {
                replyContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
    }

    @Override
    public int getItemViewLayout(CommentEntity obj, int position, int i) {
        return R.layout.item_all_comment;
    }
}

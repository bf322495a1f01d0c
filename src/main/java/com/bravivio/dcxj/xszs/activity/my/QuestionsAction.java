/*
 * Paged, searchable question list. The recycler view calls getData with a page number, the request
 * adds the current search text, and the returned list is handed back through callBack.
 * onRenderView binds each row and opens the detail screen with the question id. Pressing the
 * keyboard's search action stores the text and reloads from page 1.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.QuestionsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 题库
 */
public class QuestionsAction extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<QuestionsEntity> {

    private EditText et_search;
    private BravivioSwipeRefreshRecyclerView<QuestionsEntity> recyclerView;
    /**
     * Null until the first search; getData passes it to the request as it stands.
     */
    private String searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_action);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action triggers a reload; returning false leaves the event to
                // the editor's default handling.
                if ( actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = textView.getText().toString();
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewLayout(QuestionsEntity obj, int position, int viewType) {
        // Every row uses the same layout, whatever its type or position.
        return R.layout.item_questions;
    }

    @Override
    public void getData(int page, PageDataCallBack<QuestionsEntity> callBack) {
        RequestServer.questionDataList(page, searchResult,new SimpleHttpCallBack<List<QuestionsEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<QuestionsEntity> requestPageEntity) {
                super.onCallBackEntity(success, errorMsg, requestPageEntity);
                // The result is handed on whether or not the request succeeded.
                callBack.loadData(page,requestPageEntity);
            }
        });
    }

    @Override
    public void onRenderView(QuestionsEntity obj, int position, int postion, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_title, obj.getTitle());
        // answerType 0 is labeled as an image-text question and any other value as video, the same
        // split the detail screen makes.
        holder.setTextView(R.id.tv_ask_type, obj.getAnswerType() == 0 ? "图文问答" : "视频问答");
        holder.setTextView(R.id.tv_time, "浏览量："+obj.getPageView());
        holder.onClick(R.id.cv_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the question id as an int extra, which the detail screen reads with a
                // default of 0.
                getActivity(QuesstionDetailsActivity.class).putExtra(QuesstionDetailsActivity.EXTRA_ID,obj.getId()).startActivity();
            }
        });
    }
}

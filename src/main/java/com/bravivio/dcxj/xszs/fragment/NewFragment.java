/*
 * Shows a paged list of news items of one info type, taken from the fragment arguments, and opens
 * an item's link in the browser when its row is tapped. The fragment is its list's data listener.
 * getData is called with a page number, asks RequestServer for that page of the type, and hands
 * the rows, or only the end of loading, back through the callback. onRenderView binds each row. A
 * string event on the default EventBus reloads page 1, so registration in onCreate and
 * unregistration in onDestroy bracket the fragment's whole life.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.FileEntity;
import com.bravivio.dcxj.xszs.entity.NewsEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 头条的资讯列表：每个 tab 一个实例，按资讯类型分页加载，点击打开资讯网页
 */
public class NewFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<NewsEntity> {

    //资讯类型（0房产动态 1政策法规 2板块评测）
    public static final String EXTRA_INFO_TYPE = "info_type";

    /**
     * Assigned in onActivityCreated; the event handler reloads through it.
     */
    private BravivioSwipeRefreshRecyclerView<NewsEntity> recyclerView;
    /**
     * Read from the arguments, 0 when the key is absent, and sent with every page request.
     */
    private int infoType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首页切换城市后会发 "refreshTab3DataAction"，收到后重新加载。
        // 在 onCreate 注册：切换 tab 时页面的 View 会重建，onActivityCreated 会再次执行
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set when the fragment is created; if getArguments() returned null,
        // this call would throw.
        infoType = getArguments().getInt(EXTRA_INFO_TYPE, 0);
        recyclerView = getView(R.id.recyclerView);
        // Registering the listener hands paging to the list; BravivioViewsTest shows the list then
        // asks for page 1 by itself.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NewsEntity> callBack) {
        // The reply arrives later, so page and callBack are final and captured by the anonymous
        // callback.
        RequestServer.showInfo(page, infoType, new SimpleHttpCallBack<List<NewsEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<NewsEntity> list) {
                super.onCallBackEntity(success, message, list);
                // On success the page number goes back with the rows, so page 1 replaces the list
                // and later pages append. On failure loadDone only ends the loading state and
                // keeps the rows already shown.
                if (success) {
                    callBack.loadData(page, list);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(NewsEntity item, int position, int viewType) {
        return R.layout.item_news_list;
    }

    @Override
    public void onRenderView(final NewsEntity item, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_title, item.getInfoTitle());
        holder.setTextView(R.id.tv_author, item.getInfoAuthor());
        String dateTime = item.getInfoDateTime();
        // 只显示日期部分，"2019-05-01 10:00:00" 显示为 "2019-05-01"
        if (StringUtils.isNotEmpty(dateTime) && dateTime.contains(" ")) {
            // Text after the first space is dropped; an empty or null value, or one with no space,
            // is passed on unchanged.
            dateTime = dateTime.substring(0, dateTime.indexOf(" "));
        }
        holder.setTextView(R.id.tv_time, dateTime);
        //有图片时显示第一张
        List<FileEntity> images = item.getInfoImages();
        // Only the first image is used; a null or empty list hides the cover with GONE, which also
        // frees its space in the layout.
        if (images != null && images.size() > 0) {
            holder.setVisibility(R.id.img_cover, View.VISIBLE);
            holder.displayImage(R.id.img_cover, images.get(0).getFilePathUrl(), R.drawable.android_base_default_img);
        } else {
            holder.setVisibility(R.id.img_cover, View.GONE);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the handler opens the link of the row it was bound for.
                AIntent.startBrowser(context, item.getInfoLinkUrl());
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        // Any other string posted on the default bus is ignored; loading page 1 replaces the list
        // contents.
        if ("refreshTab3DataAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Messages tab: lists the chat conversations held in the chat SDK's local store, newest first,
 * below three fixed entries whose badges come from counts kept in shared preferences. initData
 * registers a message listener, but only when a user is logged in; it raises a notification for
 * each incoming message that does not belong to the chat last opened from this list, then calls
 * refresh. refresh reloads page 1 and posts the total unread count over EventBus. Rows start
 * without a name or avatar until getUserTargetEntity fetches the user from the server, caches
 * nickname and icon in preferences and updates the row through mapConversation. onDestroy removes
 * the listener and unregisters from EventBus, undoing what onActivityCreated set up.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.activity.chat.HuodongDialogActivity;
import com.bravivio.dcxj.xszs.activity.chat.PremisesDyncActivity;
import com.bravivio.dcxj.xszs.activity.chat.SystemMsgActivity;
import com.bravivio.dcxj.xszs.entity.ConversationEntity;
import com.bravivio.dcxj.xszs.entity.TargetEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.Constant;
import com.bravivio.dcxj.xszs.utils.NotificationUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息
 */
public class Tab2Fragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<ConversationEntity> {

    private BravivioSwipeRefreshRecyclerView<ConversationEntity> recyclerView;

    /**
     * Id of the chat opened from this list, used to suppress notifications for it; onResume resets
     * it to null, so while this tab is visible every message notifies.
     */
    private String conversatonId;

    private static final String TAG = Tab2Fragment.class.getSimpleName();

    /**
     * Badge views for the three fixed entries; sendUnreadTopCount sets only their visibility,
     * never their text.
     */
    private TextView tvSystemMsgCount;
    private TextView tvPremisesDyncCount;
    private TextView tvActivityDialogCount;

    /**
     * A new instance is created for every notified message, so onDefaultEvent can only clear
     * through the last one made.
     */
    private NotificationUtils notificationUtils;
    /**
     * Maps conversation id to the entity currently shown, so a user fetched later can be matched
     * to its row. getData adds or overwrites entries and nothing removes them.
     */
    private LinkedHashMap<String, ConversationEntity> mapConversation = new LinkedHashMap<>();
    /**
     * Notifies for each message in the batch whose sender is not the open chat, then reloads the
     * list once.
     */
    EMMessageListener emMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Declared outside the loop, so a message of any other type reuses the previous
            // message's text, or null when it comes first in the batch.
            String content = null;
            for (EMMessage message : list) {
                String username = message.getUserName();
                EMMessage.Type type = message.getType();
                if (type == EMMessage.Type.TXT) {
                    content = ((EMTextMessageBody) message.getBody()).getMessage();
                } else if (type == EMMessage.Type.VOICE) {
                    content = "[语音]";
                } else if (type == EMMessage.Type.IMAGE) {
                    content = "[图片]";
                }
                //当前没有打开的会话时提醒
                if (StringUtils.isEmpty(conversatonId)) {
                    // The nickname is the one getUserTargetEntity saved under userId + "nickname";
                    // before that fetch it is the empty default.
                    String nickname = SPUtils.getStringPreferences(context, username + "nickname", "");
                    notificationUtils = new NotificationUtils(getContext());
                    notificationUtils.showNotification(nickname, content, username);
                } else {
                    //消息不属于当前会话时提醒
                    if (!conversatonId.equals(username)) {
                        String nickname = SPUtils.getStringPreferences(context, username + "nickname", "");
                        notificationUtils = new NotificationUtils(getContext());
                        notificationUtils.showNotification(nickname, content, username);
                    }
                }
            }
            // Reloads once per batch instead of once per message, on the main thread, as the
            // chat SDK calls this listener on its own thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        // The remaining callbacks are empty; only new messages refresh this list.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy; the registration lets onDefaultEvent receive posted
        // actions.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initClick();
    }

    protected void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<ConversationEntity>) getView(R.id.recyclerView);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // Adds a 2dp gap below every conversation row.
        recyclerView.addItemDecoration(new ConversationItemDecoration());
        tvSystemMsgCount = (TextView) getView().findViewById(R.id.tvSystemMsgCount);
        tvPremisesDyncCount = (TextView) getView().findViewById(R.id.tvPremisesDyncCount);
        tvActivityDialogCount = (TextView) getView().findViewById(R.id.tvActivityDialogCount);

    }

    private void initData() {
        // Checked only once, at creation, so a user who logs in later gets no listener until the
        // fragment is created again.
        if (AppUtils.getUser() != null) {
            EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
        }
    }

    private void initClick() {
        getView().findViewById(R.id.llSystemMsg).setOnClickListener(this);
        getView().findViewById(R.id.llPremisesDynamic).setOnClickListener(this);
        getView().findViewById(R.id.llActivityDialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSystemMsg:
                // Each entry stops when AppUtils.islogin returns true. Otherwise it clears that
                // entry's stored count, which hides its badge on the next refresh, and opens the
                // matching screen.
                if (AppUtils.islogin(getContext())) return;
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_SYSTEM);
                getActivity().startActivity(new Intent(getActivity(), SystemMsgActivity.class));
                break;
            case R.id.llPremisesDynamic:
                if (AppUtils.islogin(getContext())) return;
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_DYNAMIC);
                getActivity().startActivity(new Intent(getActivity(), PremisesDyncActivity.class));
                break;
            case R.id.llActivityDialog:
                if (AppUtils.islogin(getContext())) return;
                SPUtils.clearForKeyData(getContext(), Constant.ENOTICE_ACTIVE);
                getActivity().startActivity(new Intent(getActivity(), HuodongDialogActivity.class));
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<ConversationEntity> callBack) {
        // Without a user it returns without calling callBack, so the recycler gets neither data
        // nor loadDone.
        if (AppUtils.getUser()==null) return;
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        if (conversationMap.size() == 0) {
            callBack.loadDone();
            return;
        }
        //所有会话
        ArrayList<ConversationEntity> list = new ArrayList<>();

        // The requested page is ignored: every conversation is read in one pass.
        for (EMConversation conversation : conversationMap.values()) {
            ConversationEntity entity = new ConversationEntity();
            entity.setUnReadCount(conversation.getUnreadMsgCount());
            entity.setConversationId(conversation.conversationId());
            // A conversation without a last message is left out; the others are shown.
            if (conversation.getLastMessage() != null) {
                // The formatted time is for display; setLastTime keeps the raw milliseconds that
                // sortConversation compares.
                entity.setTime(DateUtils.getTimestampString(new Date(conversation.getLastMessage().getMsgTime())));
                entity.setLastMessage(conversation.getLastMessage());
                Log.e(TAG, "id: " + conversation.conversationId());
                entity.setLastTime(conversation.getLastMessage().getMsgTime());

                list.add(entity);
                // Registered only for conversations that are listed, so a fetched user with no
                // listed conversation updates no row.
                mapConversation.put(conversation.conversationId(), entity);
            }
        }
        //加载数据之前进行排序
        sortConversation(list);
        // Always delivered as page 1 and as the whole list, whatever page was asked for.
        callBack.loadData(1, list, true);
    }

    /**
     * 按最后消息时间倒序排序所有会话
     *
     * @param list
     */
    private void sortConversation(ArrayList<ConversationEntity> list) {
        // Larger last times sort first: 2000 against 1000 returns -1, so the conversation at 2000
        // comes before the one at 1000, and equal times return 0.
        Collections.sort(list, new Comparator<ConversationEntity>() {
            @Override
            public int compare(ConversationEntity myObject, ConversationEntity myObject2) {
                if (myObject.getLastTime() > myObject2.getLastTime()) {
                    return -1;
                } else {
                    return myObject.getLastTime() == myObject2.getLastTime() ? 0 : 1;
                }
            }
        });
    }

    @Override
    public void onRenderView(final ConversationEntity obj, int position, int viewType, BravivioViewHolder holder) {
        // Starts a server request every time a row without user details is bound, until a reply
        // fills them in; the row is drawn now without name or avatar.
        if (obj.getTargetEntity() == null)
            getUserTargetEntity(obj.getConversationId());
        holder.setTextView(R.id.tv_time, obj.getTime());
        TextView txtContent = (TextView) holder.getView(R.id.tv_text);
        EMMessage lastMessage = obj.getLastMessage();
        // Message types other than these three leave the text view as it is.
        if (lastMessage.getType() == EMMessage.Type.TXT) {
            txtContent.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage,
                    getContext())), TextView.BufferType.SPANNABLE);
        } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
            txtContent.setText("[图片]");
        } else if (lastMessage.getType() == EMMessage.Type.VOICE) {
            txtContent.setText("[语音]");
        }
        // The badge shows the SDK's unread count for this conversation and hides at 0.
        if (obj.getUnReadCount() > 0) {
            holder.setVisibility(R.id.unread_msg_number, View.VISIBLE);
            holder.setTextView(R.id.unread_msg_number, obj.getUnReadCount());
        } else {
            holder.setVisibility(R.id.unread_msg_number, View.GONE);
        }
        if (obj.getTargetEntity() != null) {
            holder.displayImage(R.id.cir_head, obj.getTargetEntity().getIcon(), R.mipmap.icon_headdefault_me);
            Log.e(TAG, "icon: " + obj.getTargetEntity().getIcon());
            holder.setTextView(R.id.tv_name, obj.getTargetEntity().getNickname());
        }
        holder.onClick(R.id.fl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击进入聊天界面
                conversatonId = obj.getConversationId();
                getActivity(ChatActivity.class)
                        .putExtra("userId", obj.getConversationId())
                        .startActivity();
            }
        });
    }

    /**
     * 获取用户
     *
     * @param userName
     */
    private void getUserTargetEntity(final String userName) {
        RequestServer.getEasemobUser(userName, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean status, String message, Object obj) {
                super.onCallBack(status, message, obj);
                if (status) {
                    //保存用户头像和昵称
                    TargetEntity targetEntity = JSON.parseObject(obj.toString(), TargetEntity.class);
                    String nickname = targetEntity.getNickname();
                    String icon = targetEntity.getIcon();
                    String userId = targetEntity.getUserId();
                    // Cached under userId + "headurl" and userId + "nickname"; the listener reads
                    // the nickname key when it builds a notification.
                    SPUtils.saveStringPreferences(getContext(), userId + "headurl", icon);
                    SPUtils.saveStringPreferences(getContext(), userId + "nickname", nickname);
                    // The row is updated only if its conversation id equals the returned userId,
                    // and notifyItemChanged redraws that row with the new name and avatar.
                    if (mapConversation.containsKey(targetEntity.getUserId())) {
                        ConversationEntity item = mapConversation.get(targetEntity.getUserId());
                        item.setTargetEntity(targetEntity);
                        recyclerView.notifyItemChanged(item, BravivioViewTypeEnum.DataView.ordinal());
                    }
                }
            }
        });
    }


    @Override
    public int getItemViewLayout(ConversationEntity entity, int position, int viewType) {
        return R.layout.item_conversation_list;
    }

    /**
     * Called from onResume and from the message listener; it reloads the list and recomputes the
     * badges and the total unread count.
     */
    public void refresh() {
        recyclerView.loadData(1);
        sendUnreadTopCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this tab clears the open-chat id, so from then on every incoming message
        // notifies.
        conversatonId = null;
        refresh();
    }

    /**
     * For example, stored counts of 2, 0 and 1 with 4 unread chat messages show the first and
     * third badges and post a total of 7. The total is posted only while a user is logged in.
     */
    private void sendUnreadTopCount() {
        // 通知数
        int systemCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_SYSTEM, 0);
        // 动态数
        int dynamicCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_DYNAMIC, 0);
        // 活动数
        int activeCount = SPUtils.getIntPreferences(getContext(), Constant.ENOTICE_ACTIVE, 0);
        //设置未读消息
        if (systemCount == 0) {
            tvSystemMsgCount.setVisibility(View.GONE);
        } else {
            tvSystemMsgCount.setVisibility(View.VISIBLE);
        }
        if (dynamicCount == 0) {
            tvPremisesDyncCount.setVisibility(View.GONE);
        } else {
            tvPremisesDyncCount.setVisibility(View.VISIBLE);
        }
        if (activeCount == 0) {
            tvActivityDialogCount.setVisibility(View.GONE);
        } else {
            tvActivityDialogCount.setVisibility(View.VISIBLE);
        }
        if (AppUtils.getUser() != null) {
            int chatCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "unReadAction");
            // The total goes out as an Intent on EventBus, marked with the "unReadAction" action,
            // for a receiver on the home page.
            intent.putExtra("unReadCount", systemCount + dynamicCount + activeCount + chatCount);
            //发消息到首页
            EventBus.getDefault().post(intent);
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent dataIntent) {
        super.onDefaultEvent(action, dataIntent);
        // Does nothing when no notification has been shown yet, because notificationUtils is still
        // null.
        if ("closeNotifications".equals(action)) {
            if (notificationUtils != null)
                notificationUtils.clearNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        EventBus.getDefault().unregister(this);
    }

    public class ConversationItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The gap is converted from dp to pixels, so it looks the same on screens of different
            // density.
            outRect.bottom = DensityUtils.dip2px(2);
        }
    }
}

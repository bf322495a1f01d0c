/*
 * Shows one chat conversation with the peer named in the fragment arguments, sends typed text, and
 * can show a house card that is sent as text or opens the matching detail screen.
 * onActivityCreated reads the arguments, binds the views, fills the card, adds the SDK message
 * listener and loads the list. A message sent here, a message from the peer, or an EventBus
 * "refreshChatList" string all end in refreshMessages, which reloads the whole conversation into
 * messageList and tells the adapter. onDestroy undoes both the SDK listener and the EventBus
 * registration.
 */
package com.bravivio.dcxj.xszs.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.leasehouse.HouseLeaseDetailsActivity;
import com.bravivio.dcxj.xszs.activity.newhouse.NewHouseDetailActivity;
import com.bravivio.dcxj.xszs.activity.secondhouse.SecondPremisesDetailActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单聊页面：显示与 "userId" 的聊天记录、发送文字消息；从房源详情进入时上方显示房源卡片，可以把房源发给对方
 */
public class MyChatFragment extends BravivioBaseFragment {

    public static final String EXTRA_CHAT_TYPE = "chatType";
    /**
     * Argument key for the peer's chat user name; it is required, because the listener calls
     * equals on the value it holds.
     */
    public static final String EXTRA_USER_ID = "userId";
    //房源卡片：newHouse、secondHouse、leaseHouse
    public static final String EXTRA_HOUSE_TYPE = "house_type";
    //两条消息相隔超过 5 分钟才显示时间
    private static final long TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Peer user name from EXTRA_USER_ID; it is both the key into the SDK's conversation map and
     * the filter for incoming messages.
     */
    private String toChatUsername;
    /**
     * Card fields copied from the arguments. An empty houseType means no card is shown, and
     * houseId is parsed to an int only when the detail screen is opened.
     */
    private String houseType, houseUrl, houseTitle, houseInfo, houseAddress, houseId, housePrice, houseTypeText;

    private RecyclerView recyclerView;
    private EditText et_message;
    /**
     * Backing list for the adapter; refreshMessages clears and refills this same instance and
     * never reassigns it, so the adapter keeps reading the current contents.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * 收到新消息时，是当前会话的就刷新（聊天 SDK 在它自己的线程上回调，刷新回到主线程）
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only messages whose user name equals the peer trigger a reload, so traffic from
            // other chats is ignored.
            for (EMMessage message : messages) {
                if (toChatUsername.equals(message.getUserName())) {
                    // The SDK calls back on its own thread, and the RecyclerView and adapter may
                    // only be touched on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();
                        }
                    });
                    // One reload reads the whole conversation, so the first match in a batch is
                    // enough and later matches would only repeat it.
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration is paired with the unregister in onDestroy; a String subscriber
        // sees every String posted on the default bus.
        super.onCreate(savedInstanceState);
        // ChatActivity 发送常用语后会发 "refreshChatList"
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_chat, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle must be set. The card keys are plain literals, unlike the constants
        // above, so callers have to use exactly these strings.
        Bundle args = getArguments();
        toChatUsername = args.getString(EXTRA_USER_ID);
        houseType = args.getString(EXTRA_HOUSE_TYPE);
        houseUrl = args.getString("url");
        houseTitle = args.getString("title");
        houseInfo = args.getString("info");
        houseAddress = args.getString("address");
        houseId = args.getString("house_id");
        housePrice = args.getString("price");
        houseTypeText = args.getString("type_text");
        // Order matters: showHouseCard and refreshMessages need the views and adapter created
        // here. The listener is added before the first load, so a message that arrives meanwhile
        // still triggers a reload.
        initView();
        showHouseCard();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_message = getView(R.id.et_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short conversation at the bottom of the screen, where
        // chats normally sit.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.ll_house_card).setOnClickListener(this);
        findViewById(R.id.tv_send_house).setOnClickListener(this);
    }

    //房源卡片
    private void showHouseCard() {
        // With no house type the card keeps the visibility set in the layout and its fields stay
        // unfilled.
        if (StringUtils.isEmpty(houseType)) {
            return;
        }
        findViewById(R.id.ll_house_card).setVisibility(View.VISIBLE);
        ImageUtils.displayImage((ImageView) getView(R.id.img_house), houseUrl, R.mipmap.logo);
        ((TextView) getView(R.id.tv_house_title)).setText(houseTitle);
        ((TextView) getView(R.id.tv_house_info)).setText(StringUtils.isNotEmpty(houseInfo) ? houseInfo : houseTypeText);
        ((TextView) getView(R.id.tv_house_price)).setText(housePrice);
        ((TextView) getView(R.id.tv_house_address)).setText(houseAddress);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                String text = et_message.getText().toString();
                // Whitespace-only input is not sent, but text that passes the check is sent
                // untrimmed, with its spaces kept.
                if (StringUtils.isNotEmpty(text.trim())) {
                    sendTextMessage(text);
                    // The field is cleared only after a message has been sent, so rejected input
                    // stays for editing.
                    et_message.setText("");
                }
                break;
            case R.id.tv_send_house:
                //把房源发给对方
                StringBuilder house = new StringBuilder();
                // Builds one text message. For example, title A, info 3室, an empty price and
                // address X give "【A】\n3室\nX", because empty parts add neither a line nor a break.
                house.append("【").append(houseTitle).append("】");
                if (StringUtils.isNotEmpty(houseInfo)) {
                    house.append("\n").append(houseInfo);
                }
                if (StringUtils.isNotEmpty(housePrice)) {
                    house.append("\n").append(housePrice);
                }
                if (StringUtils.isNotEmpty(houseAddress)) {
                    house.append("\n").append(houseAddress);
                }
                sendTextMessage(house.toString());
                break;
            case R.id.ll_house_card:
                openHouseDetail();
                break;
        }
    }

    //打开房源详情
    private void openHouseDetail() {
        // Without a house id the card click does nothing.
        if (StringUtils.isEmpty(houseId)) {
            return;
        }
        int id = NumberUtils.formatToInt(houseId);
        // The three type strings match the card types listed at EXTRA_HOUSE_TYPE. Any other value
        // opens nothing.
        if ("newHouse".equals(houseType)) {
            getActivity(NewHouseDetailActivity.class).putExtra(NewHouseDetailActivity.EXTRA_PREMISES_ID, id).startActivity();
        } else if ("secondHouse".equals(houseType)) {
            getActivity(SecondPremisesDetailActivity.class).putExtra(SecondPremisesDetailActivity.EXTRA_SECOND_PREMISES_ID, id).startActivity();
        } else if ("leaseHouse".equals(houseType)) {
            getActivity(HouseLeaseDetailsActivity.class).putExtra(HouseLeaseDetailsActivity.EXTRA_HOUSE_LEASE_ID, id).startActivity();
        }
    }

    private void sendTextMessage(String content) {
        // The message is addressed to the peer and handed to the SDK's chat manager. The reload
        // that follows reads the conversation back, so the list comes from the SDK's copy rather
        // than from this object.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /**
     * 重新读取会话的消息并标为已读，列表滚到最后一条
     */
    private void refreshMessages() {
        // Clearing first keeps repeated refreshes from adding the same messages again. Each
        // refresh rebuilds the full list, so its cost grows with the conversation.
        messageList.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(toChatUsername);
        // A peer with no conversation yet gives null here, and the list then stays empty.
        if (conversation != null) {
            messageList.addAll(conversation.getAllMessages());
            // Reading the conversation also marks all of its messages read, so opening or
            // refreshing the chat clears its unread count.
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // The guard avoids scrolling to position -1 when the list is empty.
        if (messageList.size() > 0) {
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    @Subscribe
    public void onEvent(String action) {
        // Any other posted string is ignored.
        if ("refreshChatList".equals(action)) {
            refreshMessages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the SDK listener and unregistering from EventBus stop either source from
        // calling into a destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息列表：自己发的在右边，对方发的在左边
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 0 is a message this user sent; 1 covers every other direction, so received
            // messages use the receive layout.
            return messageList.get(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout choice follows getItemViewType: 0 uses the right-hand send row and 1 the
            // left-hand receive row.
            int layout = viewType == 0 ? R.layout.item_chat_message_send : R.layout.item_chat_message_receive;
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            EMMessage message = messageList.get(position);
            // 第一条消息，或与上一条相隔超过 5 分钟时显示时间
            if (position == 0 || message.getMsgTime() - messageList.get(position - 1).getMsgTime() > TIME_INTERVAL) {
                // Worked case: if the previous message is at 10:00:00 and this one at 10:05:01,
                // the gap is 301000 ms, which exceeds 300000, so the time shows. A gap of exactly
                // five minutes hides it.
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
            // The SDK's digest turns any message into display text, and the smiley helper then
            // replaces emoji codes with images.
            holder.tv_content.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(message, context)));
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_content;

        MessageViewHolder(View itemView) {
            super(itemView);
            // Both send and receive layouts must contain tv_time and tv_content, because the
            // holder is shared by both view types.
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}

/*
 * Lists brokers in a RecyclerView, one row per AncryEntity, showing avatar and name with chat and
 * phone buttons. The listing entities and wordType given to the constructor are shared by every
 * row and forwarded to the chat screen whenever a chat is opened. Binding goes from
 * onBindViewHolder to AcryViewHolder.setData, which fills the views and attaches click listeners
 * that capture that row's entity.
 */
package com.bravivio.dcxj.xszs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.activity.chat.ChatActivity;
import com.bravivio.dcxj.xszs.entity.AncryEntity;
import com.bravivio.dcxj.xszs.entity.PremisesEntity;
import com.bravivio.dcxj.xszs.entity.SecondPremisesEntity;
import com.bravivio.dcxj.xszs.utils.AppUtils;
import com.bravivio.dcxj.xszs.utils.ToolUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AcryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AncryEntity> list;
    private PremisesEntity premisesEntity; //新房 二手房详情返回的实体数据
    /**
     * Both listing entities are put into the chat intent exactly as the caller supplied them, with
     * no null check.
     */
    private SecondPremisesEntity secondPremisesEntity;
    /**
     * Passed unchanged to ChatActivity as the "word_type" extra; this adapter never branches on
     * it.
     */
    private int wordType;

    public AcryAdapter(Context context, List<AncryEntity> list, PremisesEntity premisesEntity, SecondPremisesEntity secondPremisesEntity, int wordType) {
        this.context = context;
        this.list = list;
        this.premisesEntity = premisesEntity;
        this.secondPremisesEntity = secondPremisesEntity;
        this.wordType = wordType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, and attachToRoot false lets RecyclerView add
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_acry, parent, false);
        return new AcryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AcryViewHolder) {
            AcryViewHolder myAccountViewHolder = (AcryViewHolder) holder;
            myAccountViewHolder.setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    private class AcryViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView cir_header;
        private TextView tv_name, tv_from;
        private ImageView img_chat, img_phone;

        private AcryViewHolder(View itemView) {
            super(itemView);
            cir_header = (CircleImageView) itemView.findViewById(R.id.cir_header);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            img_chat = (ImageView) itemView.findViewById(R.id.img_chat);
            img_phone = (ImageView) itemView.findViewById(R.id.img_phone);
        }

        /**
         * On a null entity nothing is set, so the recycled row keeps its previous views and
         * listeners.
         */
        public void setData(final AncryEntity ancryEntity) {
            if (ancryEntity != null) {
                // icon_headdefault_me is passed as the default avatar image resource.
                ImageUtils.displayImage(cir_header, ancryEntity.getBrokerImageUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(ancryEntity.getBrokerName());
                img_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat requires a logged-in user; when AppUtils.getUser returns null, the
                        // register dialog is shown instead.
                        if (AppUtils.getUser() == null) {
                            ToolUtils.showRegisterDialog(context);
                        } else {
                            // If the broker has no chat user id, the button falls back to sending
                            // an SMS to the broker's phone.
                            if (StringUtils.isEmpty(ancryEntity.getEasemobUserId())) {
                                ToolUtils.sendSMSTo(context, ancryEntity.getBrokerPhone());
                            } else {
                                // Starts ChatActivity with the broker's chat id plus the
                                // adapter-wide listing entities and wordType, so the chat screen
                                // receives the current listing context.
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("userId", ancryEntity.getEasemobUserId());
                                intent.putExtra("new_house_infos", premisesEntity);
                                intent.putExtra("second_house_infos", secondPremisesEntity);
                                intent.putExtra("word_type", wordType);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                img_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling needs no login check, unlike the chat button.
                        ToolUtils.callPhone(context, ancryEntity.getBrokerPhone());
                    }
                });
            }
        }
    }
}

/*
 * Shows and edits the user's bound bank card. showData asks RequestServer.checkBankCard for
 * existing cards. When one comes back, it fills the five fields from the first entry, keeps its
 * cardId and relabels the button 重新添加. The label and the type field then decide the action: a 保存
 * label sends bindBankCard, while 重新添加 first asks to clear the form and afterwards sends
 * resetBankCard with the kept cardId. Both submits show progress, toast the server message and
 * finish only on success.
 */
package com.bravivio.dcxj.xszs.activity.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.dcxj.xszs.R;
import com.bravivio.dcxj.xszs.entity.BankEntity;
import com.bravivio.dcxj.xszs.server.RequestServer;

import java.util.List;

/**
 * 绑定银行卡
 */

public class BindBankcardActivity extends BravivioBaseSlidingActivity {

    private EditText et_user_name;
    private EditText et_card_code;
    private EditText et_card_type;
    private EditText et_card_open_address;
    private Button btn_confirm;
    /**
     * Starts at 0 and becomes 1 once the user agrees in the replace dialog. With the 重新添加 label, 0
     * means the next tap asks and 1 means the next tap submits.
     */
    private int type;
    private EditText et_phone;
    /**
     * Id of the card loaded by showData. It stays 0 if none was returned, and it is the id
     * resetConfirm sends.
     */
    private int cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        et_user_name = getView(R.id.et_user_name);
        et_card_code = getView(R.id.et_card_code);
        et_card_type = getView(R.id.et_card_type);
        et_card_open_address = getView(R.id.et_card_open_address);
        et_phone = getView(R.id.et_phone);
        btn_confirm = getView(R.id.btn_confirm);

    }

    private void initData() {
        showData();

    }


    private void showData() {
        RequestServer.checkBankCard(new SimpleHttpCallBack<List<BankEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<BankEntity> bankEntities) {
                super.onCallBackEntity(success, msg, bankEntities);
                if (success) {
                    // Only the first card in the reply is shown; a null or empty list leaves the
                    // form and the button label as they are.
                    if (bankEntities != null && bankEntities.size() > 0) {
                        BankEntity bankEntity = bankEntities.get(0);
                        if (bankEntity != null) {
                            cardId = bankEntity.getCardId();
                            btn_confirm.setText("重新添加");
                            et_user_name.setText(bankEntity.getRealName());
                            et_card_code.setText(bankEntity.getCardNumber());
                            et_card_type.setText(bankEntity.getBankName());
                            et_card_open_address.setText(bankEntity.getBranches());
                            et_phone.setText(bankEntity.getPhone());
                        }
                    }

                }
            }
        });
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is tied to the exact label text 保存; any other label takes the replace
                // branch.
                if (btn_confirm.getText().toString().equals("保存")) {
                    confirm();
                } else {
                    if (type == 0) {
                        DialogUtils.confirm(context, "是否重新添加", "重新添加后\n当前绑定的银行卡将会替换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting type to 1 before clearing means the next tap submits the
                                // new details instead of asking again, while the label stays 重新添加.
                                type = 1;
                                et_user_name.setText("");
                                et_card_code.setText("");
                                et_card_type.setText("");
                                et_card_open_address.setText("");
                                et_phone.setText("");
                            }
                        });
                    } else {
                        resetConfirm();
                    }
                }
            }
        });
    }

    private void resetConfirm() {
        String userName = et_user_name.getText().toString();
        String cardCode = et_card_code.getText().toString();
        String phone = et_phone.getText().toString();
        String cardType = et_card_type.getText().toString();
        String cardAddress = et_card_open_address.getText().toString();
        showProgress("添加银行卡……");
        // The field values are read once before the request, so edits made while it runs are not
        // sent.
        RequestServer.resetBankCard(cardId,cardCode, cardType, phone, userName, cardAddress, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object entity) {
                super.onCallBack(result, msg, entity);
                // Progress is hidden and the server message is toasted on both outcomes; on
                // failure the screen stays open so the input can be corrected.
                hideProgress();
                toast(msg);
                if (result) {
                    finish();
                }
            }
        });
    }

    /**
     * 保存绑定
     */
    private void confirm() {
        String userName = et_user_name.getText().toString();
        String cardCode = et_card_code.getText().toString();
        String cardType = et_card_type.getText().toString();
        String phone = et_phone.getText().toString();
        String cardAddress = et_card_open_address.getText().toString();
        showProgress("添加银行卡……");
        // Same flow as resetConfirm but without a cardId, so it creates a new binding instead of
        // replacing one.
        RequestServer.bindBankCard(cardCode, cardType, phone, userName, cardAddress, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object entity) {
                super.onCallBack(result, msg, entity);
                hideProgress();
                toast(msg);
                if (result) {
                    finish();
                }
            }
        });
    }
}

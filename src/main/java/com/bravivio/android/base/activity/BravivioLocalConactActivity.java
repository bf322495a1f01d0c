/*
 * Lets the user pick one phone contact. Once the contacts permission is granted, the page becomes
 * the data source of a recycler list, which then calls getData for rows: one per phone number,
 * sorted by display name. Tapping a row posts the chosen ContactEntity on the default EventBus and
 * closes the page, so the caller must subscribe to ContactEntity events rather than Intents. If
 * the permission is refused, a toast is shown and the page closes without posting.
 */
package com.bravivio.android.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bravivio.android.base.R;
import com.bravivio.android.base.entity.ContactEntity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机通讯录选一个联系人：列出有电话号码的联系人，点选后把 ContactEntity 发到 EventBus 并关闭
 */
public class BravivioLocalConactActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ContactEntity> {

    private static final int REQUEST_READ_CONTACTS = 1;

    private BravivioRecyclerView<ContactEntity> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_base_activity_local_contact);
        setTitle(getString(R.string.android_base_contact_title));
        contactList = getView(R.id.android_base_contactList);
        // The list gets its listener only once reading is allowed, so no query runs without the
        // permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactList.setOnBravivioRecyclerDataListener(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactList.setOnBravivioRecyclerDataListener(this);
            } else {
                toast(getString(R.string.android_base_permission_denied));
                finish();
            }
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ContactEntity> callBack) {
        List<ContactEntity> contacts = new ArrayList<>();
        // Queries the phone-number table rather than the contacts table, so a contact with two
        // numbers gives two rows and a contact with no number gives none.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 号码中的空格和横线去掉，得到可直接填写的号码
                String phone = cursor.getString(1);
                // Example: "138 0013-8000" becomes "13800138000". The regex removes all whitespace
                // and hyphens, and a null number stays null.
                contacts.add(new ContactEntity(cursor.getString(0), phone == null ? null : phone.replaceAll("[\\s-]", "")));
            }
            cursor.close();
        }
        // 通讯录一次读完
        callBack.loadData(contacts, true);
    }

    @Override
    public int getItemViewLayout(ContactEntity item, int position, int viewType) {
        return R.layout.android_base_item_contact;
    }

    @Override
    public void onRenderView(final ContactEntity item, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.android_base_tvContactName, item.getContactName());
        holder.setTextView(R.id.android_base_tvContactPhone, item.getContactPhone());
        holder.onClick(R.id.android_base_llContact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity itself is the event, so subscribers receive it by its own type. The
                // page closes right after posting.
                EventBus.getDefault().post(item);
                finish();
            }
        });
    }
}

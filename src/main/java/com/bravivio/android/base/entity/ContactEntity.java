/*
 * Holds a contact's name and phone number as an immutable pair. Both are set once in the
 * constructor and only read afterwards.
 */
package com.bravivio.android.base.entity;

/**
 * 从通讯录选出的联系人
 */
public class ContactEntity {

    private final String contactName;

    private final String contactPhone;

    public ContactEntity(String contactName, String contactPhone) {
        this.contactName = contactName;
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}

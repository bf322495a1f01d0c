package com.bravivio.android.base.entity;

import java.io.Serializable;

/**
 * 实体基类，可序列化（可放入 Intent）
 */
public class BaseEntity implements Serializable {
}

package com.bravivio.android.base.entity;

import java.io.Serializable;

/**
 * 功能：文件记录（户型图片等列表的元素类型；调用方不读取任何成员）
 */
public class FileEntity implements Serializable {
}

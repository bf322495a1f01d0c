package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：下载页（downloadWhz）的回复类型；调用方不读取任何成员
 */
public class DownloadEntity implements Serializable {
}

package com.bravivio.android.base.entity;

/**
 * 功能：GET 下载请求回调（OKHttpUtils.get），回复的处理与 SimpleHttpCallBack 相同
 */
public class DownloadWhzHttpCallBack<T> extends SimpleHttpCallBack<T> {
}

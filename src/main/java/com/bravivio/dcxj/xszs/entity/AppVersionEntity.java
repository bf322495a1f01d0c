/*
 * Holds the version-check reply as three strings: the version name, the update notes and the
 * download address.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：最新版本（checkVersion 的回复）；没有新版本时 downloadUrl 为空
 */
public class AppVersionEntity implements Serializable {

    private String versionName;//版本名称
    private String content;//更新说明
    private String downloadUrl;//下载地址

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Callers can tell whether an update exists from this value alone, because the class note says
     * it is empty when no newer version exists.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

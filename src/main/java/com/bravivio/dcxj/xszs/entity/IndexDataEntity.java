/*
 * Holds two lists of AdvertEntity, advertUrl and advertPresmsies, each stored and returned by
 * reference through plain getters and setters, with no copying or null checks.
 */
package com.bravivio.dcxj.xszs.entity;

import java.util.List;

public class IndexDataEntity {
    private List<AdvertEntity> advertUrl;
    private List<AdvertEntity> advertPresmsies;

    public List<AdvertEntity> getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(List<AdvertEntity> advertUrl) {
        this.advertUrl = advertUrl;
    }

    public List<AdvertEntity> getAdvertPresmsies() {
        return advertPresmsies;
    }

    public void setAdvertPresmsies(List<AdvertEntity> advertPresmsies) {
        this.advertPresmsies = advertPresmsies;
    }
}

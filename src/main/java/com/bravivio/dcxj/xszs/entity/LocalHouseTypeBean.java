/*
 * Holds the room, hall and bathroom tree for the house-layout picker loaded from an asset file.
 * Each room count lists its hall options, and each hall lists its bathroom options. Only the room
 * level is IPickerViewData, and none of the three classes is Serializable, unlike most entities in
 * this package.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 业务说明：户型选择（assets/HouseType.json）：室 → 厅 → 卫
 */
public class LocalHouseTypeBean implements IPickerViewData {

    private int roomId;//室id
    private String roomName;//室
    private List<HallBean> halls;//该室的厅

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<HallBean> getHalls() {
        return halls;
    }

    public void setHalls(List<HallBean> halls) {
        this.halls = halls;
    }

    /**
     * The first picker column shows the room name.
     */
    @Override
    public String getPickerViewText() {
        return roomName;
    }

    /**
     * The middle level: a hall option with its own list of bathroom options, so the same hall
     * count can offer different bathrooms under different rooms.
     */
    public static class HallBean {

        private int hallId;//厅id
        private String hallName;//厅
        private List<ToiletBean> toilets;//该厅的卫

        public int getHallId() {
            return hallId;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public List<ToiletBean> getToilets() {
            return toilets;
        }

        public void setToilets(List<ToiletBean> toilets) {
            this.toilets = toilets;
        }
    }

    /**
     * The leaf level, with an id and a display name.
     */
    public static class ToiletBean {

        private int toiletId;//卫id
        private String toiletName;//卫

        public int getToiletId() {
            return toiletId;
        }

        public void setToiletId(int toiletId) {
            this.toiletId = toiletId;
        }

        public String getToiletName() {
            return toiletName;
        }

        public void setToiletName(String toiletName) {
            this.toiletName = toiletName;
        }
    }
}

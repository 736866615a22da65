/*
 * Holds one group of record item details together with the group's time text, as plain fields that
 * callers set and read directly.
 */
package com.module.device.display.pojo;

import java.util.List;

public class VideoDownloadGroupInfo {
    private String groupTime;
    private List<RecordItemDetailInfo> listInfo;

    public String getGroupTime() {
        return groupTime;
    }

    public List<RecordItemDetailInfo> getListInfo() {
        return listInfo;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public void setListInfo(List<RecordItemDetailInfo> listInfo) {
        this.listInfo = listInfo;
    }
}

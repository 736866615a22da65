/*
 * The voice replies of one device with their count. With getters only, a missing count reads as 0
 * and a missing list as null.
 */
package com.ralrevio.sdk.voicemng.api.model;

import java.util.List;

/**
 * The voice replies of a device.
 */
public class DMPVoiceListBean {
    private int count;
    private List<DMPVoiceFileBean> list;

    public int getCount() {
        return count;
    }

    public List<DMPVoiceFileBean> getList() {
        return list;
    }
}

/*
 * Pages person messages of type "6", ten at a time, by offset. reload starts from offset 0, and
 * loadNext continues from currentState.offset. onPageFetched publishes each page, works out the
 * new offset and replaces currentState. anchor is stored in each state but is not part of the
 * request.
 */
package com.module.device.notification.alarm.viewmodel;

import com.ralrevio.sdk.jdmpmessage.api.DMPMessageSDK;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageList;
import com.module.common.base.BaseStateViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.response.ApiResult;

import alarm.message.PersonMessageItem;

/**
 * 设备分享消息中心视图模型
 */
public class ShareMessageViewModel extends BaseStateViewModel<ShareMessageViewModel.SharePagingState> {

    public class SharePagingState {
        public int total;

        // 1 下一页  0 第一页
        public int direction;

        public List<PersonMessageItem> items;

        private int anchor;

        private int offset;

    }

    private int anchorTime;
    private SharePagingState currentState;

    private int startOfToday() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis()/1000);

    }

    /**
     * Falls back to the start of today on the first read while the value is unset.
     */
    public int getAnchorTime() {
        if (anchorTime == 0) {
            anchorTime =  startOfToday();
        }
        return anchorTime;
    }


    private void onPageFetched(SharePagingState state, ApiResult result, DMPPersonMessageList data) {

        if (result.isDone()){
            List<DMPPersonMessageInfo> list = data.getList();
            // total is the server's overall count, not this page's size.
            state.total = data.getCount() ;
            if (state.total > 0) {
                if (state.items == null) {
                    state.items = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    PersonMessageItem item = new PersonMessageItem(list.get(i));
                    state.items.add(item);
                }
            }
            setSuccess(state);

            // With a positive total, a next page adds its size to the previous offset: 10 plus 10
            // gives 20. A first page uses min(total, items), for example 7. When total is 0 the
            // offset stays 0.
            if (state.total > 0) {
                if (state.direction == 1) {
                    state.offset = currentState.offset + state.items.size();
                }
                else {
                    state.offset = Math.min(state.total,state.items.size());
                }
            }
            // Replaced even when total is 0, so the next loadNext sees total 0 against offset 0.
            currentState = state;

        } else {
            postFailure(result.getCode(), result.getErrorDescription());
        }

    }

    private void loadPage(SharePagingState state) {
        List<String> types = new ArrayList<>();
        types.add("6");
        DMPMessageSDK.obtainPersonMessage(state.offset, 10, types, (r,data) -> onPageFetched(state,r,data));

    }

    /**
     * Needs currentState from an earlier successful load. When offset equals total, a state with
     * no items is published and no request is made.
     */
    public void loadNext() {
        SharePagingState state = new SharePagingState();
        state.direction = 1;
        state.anchor = getAnchorTime();
        state.offset = currentState.offset;
        if (currentState.total == state.offset) {
            setSuccess(state);
            return;
        }
        loadPage(state);
    }
    /**
     * currentState is cleared before the request and is set again only when it succeeds.
     */
    public void reload() {
        SharePagingState state = new SharePagingState();
        state.direction = 0;
        state.anchor = getAnchorTime();
        state.offset = 0;
        currentState = null;
        loadPage(state);
    }

    public void setAnchorTime(int anchorTime) {
        this.anchorTime = anchorTime;
    }
}

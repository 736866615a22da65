/*
 * Pages through personal messages of five fixed type codes, ten at a time, by offset. refresh
 * starts at offset 0 and clears lastPage. loadMore continues from lastPage's offset, or, when that
 * offset already equals the server total, republishes an empty page without a request. Each
 * response fills a new PageState with only its own items, publishes it, advances its offset, and
 * then stores it as lastPage. A completed refresh must therefore precede loadMore.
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

public class BulletinMessageViewModel extends BaseStateViewModel<BulletinMessageViewModel.PageState> {
    private int startTime;
    private PageState lastPage;

    /**
     * Local midnight of today in seconds; milliseconds are dropped by the division.
     */
    private int getStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    private void onMessagesLoaded(PageState page, ApiResult result, DMPPersonMessageList data) {
        if (result.isDone()) {
            List<DMPPersonMessageInfo> messages = data.getList();
            // total is the server's count across all pages, not the size of this page; items stay
            // null when it is 0.
            page.total = data.getCount();
            if (page.total > 0) {
                if (page.items == null) {
                    page.items = new ArrayList<>();
                }
                for (int i = 0; i < messages.size(); i++) {
                    PersonMessageItem item = new PersonMessageItem(messages.get(i));
                    page.items.add(item);
                }
            }
            setSuccess(page);
            if (page.total > 0) {
                // the next request continues from the number of items already loaded
                if (page.loadMode == PageState.MODE_OLDER) {
                    // Example: with a previous offset of 10 and 10 new items, the offset becomes
                    // 20. With a total of 25, a further page of 5 brings it to 25, and the next
                    // loadMore stops without a request.
                    page.offset = lastPage.offset + page.items.size();
                } else {
                    // For a refresh, the offset is the number of items loaded, capped at total.
                    page.offset = Math.min(page.total, page.items.size());
                }
            }
            lastPage = page;
        } else {
            postFailure(result.getCode(), result.getErrorDescription());
        }
    }

    private void requestMessages(PageState page) {
        List<String> messageTypes = new ArrayList<>();
        messageTypes.add("1");
        messageTypes.add("2");
        messageTypes.add("3");
        messageTypes.add("4");
        messageTypes.add("5");
        // Sends the page's offset and a page size of 10. The lambda carries this page object into
        // the callback.
        DMPMessageSDK.obtainPersonMessage(page.offset, 10, messageTypes, (result, data) -> onMessagesLoaded(page, result, data));
    }

    public int getStartTime() {
        // Defaults lazily to today's midnight, so setting 0 brings the default back on the next
        // read.
        if (startTime == 0) {
            startTime = getStartOfToday();
        }
        return startTime;
    }

    public void loadMore() {
        PageState page = new PageState();
        page.loadMode = PageState.MODE_OLDER;
        page.timestamp = getStartTime();
        page.offset = lastPage.offset;
        // Matching offsets mean everything has been loaded, so an empty page is published to end
        // the paging.
        if (lastPage.total == page.offset) {
            setSuccess(page);
            return;
        }
        requestMessages(page);
    }

    public void refresh() {
        PageState page = new PageState();
        page.loadMode = PageState.MODE_NEW;
        page.timestamp = getStartTime();
        page.offset = 0;
        lastPage = null;
        requestMessages(page);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * MODE_NEW marks a refresh and MODE_OLDER a loadMore; the mode decides how onMessagesLoaded
     * advances the offset.
     */
    public class PageState {
        static final int MODE_NEW = 0;
        static final int MODE_OLDER = 1;

        private int timestamp;
        private int offset;
        public int loadMode;
        public int total;
        public List<PersonMessageItem> items;
    }
}

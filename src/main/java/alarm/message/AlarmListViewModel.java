/*
 * Holds the state of an alarm message list screen: the full message list, a filtered subset, a
 * page number, a total count, and two observable values, the current page state and the selected
 * event type filter. Observers read the two LiveData getters, while the other values are plain
 * fields that callers set and read directly. The event type filter starts as a one-element list
 * holding ALL_TYPE. Selecting a type replaces the whole list rather than adding to it.
 */
package alarm.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.device.notification.alarm.model.AlarmEventType;

import java.util.ArrayList;
import java.util.List;

public class AlarmListViewModel {
    private List<AlarmMessage> messages;
    private final MutableLiveData<PageState> pageState = new MutableLiveData<>();
    private MutableLiveData<List<AlarmEventType>> eventTypes = new MutableLiveData<>();

    private int totalCount;
    private List<AlarmMessage> filteredMessages = null;
    private int pageNumber = 1;

    public List<AlarmMessage> getMessages() {
        return messages;
    }
    public LiveData<List<AlarmEventType>> getEventTypes(){
        return eventTypes;
    }
    public int getPageNumber(){
        return pageNumber;
    }
    public List<AlarmMessage> getFilteredMessages(){
        return filteredMessages;
    }
    /**
     * Reads the current page state without a null check, and the LiveData starts empty, so
     * setPageState must have supplied a value before this or getPageIndex is called.
     */
    public int getPageTotal(){
        return pageState.getValue().total;
    }
    public int getPageIndex(){
        return pageState.getValue().page;
    }
    public LiveData<PageState> getPageState(){
        return pageState;
    }

    public int getTotalCount(){
        return totalCount;
    }
    public void setMessages(List<AlarmMessage> messages) {
        this.messages = messages;
    }
    public void setPageState(PageState state){
        // A null state is dropped, so observers never receive null and the last page state stays
        // in place.
        if(state == null){
            return;
        }
        pageState.setValue(state);
    }
    public void selectEventType(AlarmEventType type) {
        List<AlarmEventType> types = new ArrayList<>();
        types.add(type);
        eventTypes.setValue(types);
    }

    public void setEventTypes(List<AlarmEventType> eventTypes) {
        this.eventTypes.setValue(eventTypes);
    }
    public void setPageNumber(int n){
        pageNumber = n;
    }
    public void setFilteredMessages(List<AlarmMessage> filteredMessages) {
        this.filteredMessages = filteredMessages;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so this object has to be constructed
     * there.
     */
    public AlarmListViewModel() {
        List<AlarmEventType> types = new ArrayList<>();
        types.add(AlarmEventType.ALL_TYPE);
        this.eventTypes.setValue(types);
    }

    public static class PageState{
        public String title;
        public int page;
        public int total;
        public boolean loaded = true;
        public PageState(String title, int page, int total){
            this.title = title;
            this.page = page;
            this.total = total;
        }
        public PageState(String title, int page, int total, boolean loaded){
            this.title = title;
            this.page = page;
            this.total = total;
            this.loaded = loaded;
        }
    }
}

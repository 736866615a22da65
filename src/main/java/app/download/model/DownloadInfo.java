/*
 * A mutable bean whose fields are reached through two sets of accessors: download-style names and
 * share-record names. Both sets read and write the same fields, so a value set under one name is
 * what the other name returns. For example, setShareState(2) makes getStatus() return 2, and
 * setPages(10) makes getPermissions() return 10. One instance therefore holds a single record of
 * either meaning, and the two sets cannot carry independent values.
 */
package app.download.model;

public class DownloadInfo {

    /**
     * Every field here except finished, duration and label is shared with a share-record accessor,
     * so filling it as a share record overwrites download data and the reverse.
     */
    private String url;
    private String title;
    private String cover;
    private int status;
    private int retryCount;
    private boolean finished;
    private String path;
    private int pages;
    /**
     * duration, finished and label have no share-record name, so only the download accessors touch
     * them.
     */
    private long duration;
    private String message;
    private String label;
    private String author;

    public int getStatus() {
        return status;
    }

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public int getPages() {
        return pages;
    }

    public String getMessage() {
        return message;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // The share record's names for these fields (see MyDeviceShareManagementFragment): userName is
    // url, deviceId cover, deviceName path, permissions pages, shareTime retryCount, userId author,
    // remark message, shareState status and shareId title.
    public String getUserName() {
        return url;
    }

    public String getDeviceId() {
        return cover;
    }

    public String getDeviceName() {
        return path;
    }

    public int getPermissions() {
        return pages;
    }

    /**
     * Overwrites pages. After setPages(12) then setPermissions(3), getPages() returns 3.
     */
    public void setPermissions(int permissions) {
        this.pages = permissions;
    }

    public int getShareTime() {
        return retryCount;
    }

    public String getUserId() {
        return author;
    }

    public String getRemark() {
        return message;
    }

    /**
     * Writes the same field as setMessage, so a remark replaces any stored message text.
     */
    public void setRemark(String remark) {
        this.message = remark;
    }

    public int getShareState() {
        return status;
    }

    public String getShareId() {
        return title;
    }

    public void setShareId(String shareId) {
        this.title = shareId;
    }

    public void setUserName(String userName) {
        this.url = userName;
    }

    public void setDeviceId(String deviceId) {
        this.cover = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.path = deviceName;
    }

    /**
     * The share time is kept in retryCount as an int. setRetryCount(4) therefore makes
     * getShareTime() return 4.
     */
    public void setShareTime(int shareTime) {
        this.retryCount = shareTime;
    }

    public void setUserId(String userId) {
        this.author = userId;
    }

    public void setShareState(int shareState) {
        this.status = shareState;
    }
}

package app.callbacks;

/**
 * Success and failure use separate methods. Failure carries a numeric code and a message, not an
 * exception.
 */
public interface ResultCallback<D> {
    /**
     * 成功时回调
     * @param result 回调数据
     */
    void onSuccess(D result);

    /**
     * 失败时回调
     * @param ec 错误码
     * @param emsg 错误信息
     */
    void onError(int ec, String emsg);
}

/*
 * Reports a player event with owner, type, error text, code, retry count and extra info.
 */
package player.event;

public interface EventReporter {

    /**
     * 上报事件
     */
    void reportEvent(String ptzOwner,String eventType,String err,int errCode,int retryCount,String info);

}

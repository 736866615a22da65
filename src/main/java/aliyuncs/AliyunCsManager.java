package aliyuncs;

import android.content.Context;

import alarm.oss.OssAlarmHandler;
import app.alarm.AlarmDispatcher;

/**
 * Aliyun object storage for alarm pictures and videos: keeps the application context the OSS
 * client needs and registers the handler that signs "ali" alarm media addresses.
 */
public class AliyunCsManager {
    private static final AliyunCsManager INSTANCE = new AliyunCsManager();

    private Context context;
    private boolean registered;

    public static AliyunCsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The handler is registered once, however often init runs.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (!registered) {
            registered = true;
            AlarmDispatcher.registerOssHandler(OssAlarmHandler.getInstance());
        }
    }

    public Context getContext() {
        return context;
    }
}

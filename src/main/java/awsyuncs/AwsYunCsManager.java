package awsyuncs;

import android.content.Context;

import app.alarm.AlarmDispatcher;
import app.oss.AwsOssHandler;

/**
 * AWS S3 object storage for alarm pictures and videos: registers the handler that presigns "aws"
 * alarm media addresses.
 */
public class AwsYunCsManager {
    private static final AwsYunCsManager INSTANCE = new AwsYunCsManager();

    private Context context;
    private boolean registered;

    public static AwsYunCsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The handler is registered once, however often init runs.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (!registered) {
            registered = true;
            AlarmDispatcher.registerOssHandler(AwsOssHandler.getInstance());
        }
    }

    public Context getContext() {
        return context;
    }
}

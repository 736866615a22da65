package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application context, and the app's open activities and fragments as they come and go.
 * {@link #init(Application)} is called once at start.
 */
public final class AppContextProvider implements Application.ActivityLifecycleCallbacks {

    /** Told when the app comes to the foreground or leaves it, and of events for a device. */
    public interface EventListener {
        void onEvent(String sn);

        void onStarted();

        void onStopped();
    }

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private Application application;
    /** Open activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();
    /** Resumed fragments (the pages the user is on) by simple class name; the latest one of a class wins. */
    private final Map<String, Fragment> fragments = new HashMap<>();
    private final Map<Object, EventListener> listeners = new HashMap<>();
    private Activity currentActivity;
    private int startedCount;

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    /** Starts tracking this application; a new application (as in each test) starts afresh. */
    public static void init(Application application) {
        if (INSTANCE.application != application) {
            INSTANCE.application = application;
            INSTANCE.activities.clear();
            INSTANCE.fragments.clear();
            INSTANCE.currentActivity = null;
            INSTANCE.startedCount = 0;
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static Context getContext() {
        return INSTANCE.application;
    }

    /** The resumed activity, or the last one resumed. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The newest open activity, or the given one when none is open. */
    public Activity getTopActivity(Activity fallback) {
        return activities.isEmpty() ? fallback : activities.get(activities.size() - 1);
    }

    /** The newest open activity of this class name, or null. */
    public Activity getActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public boolean isActivityOpen(String className) {
        return getActivity(className) != null;
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /** The resumed fragment of this simple class name (a page the user is on), or null. */
    public Fragment getFragment(String simpleName) {
        return fragments.get(simpleName);
    }

    /** Registers the listener under its owner; a second one for the same owner replaces it. */
    public void register(Object owner, EventListener listener) {
        listeners.put(owner, listener);
    }

    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            fragments.put(f.getClass().getSimpleName(), f);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            fragments.remove(f.getClass().getSimpleName(), f);
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            listeners.remove(f);
        }
    };

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (startedCount++ == 0) {
            for (EventListener listener : new ArrayList<>(listeners.values())) {
                listener.onStarted();
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (--startedCount == 0) {
            for (EventListener listener : new ArrayList<>(listeners.values())) {
                listener.onStopped();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
        listeners.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}

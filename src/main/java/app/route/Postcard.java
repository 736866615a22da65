/*
 * Carries an activity class name, a Bundle of extras and intent flags, set through chained calls,
 * and turns them into an explicit Intent on navigation. With no context given it uses
 * AppContextProvider's context. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK. A non-negative
 * request code starts the activity for a result only from an Activity; otherwise it logs a warning
 * and starts nothing.
 */
package app.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.AppContextProvider;
import com.module.common.log.JaLog;

public final class Postcard {
    private String action;
    private Bundle bundle;
    private int flags;

    public Postcard(String action, Bundle bundle) {
        this.flags = 0;
        this.action = action;
        // A null bundle becomes an empty one, so the with methods never write into null.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Postcard withFlags(int flag) {
        // Flags build up by OR across calls and are never cleared.
        flags |= flag;
        return this;
    }

    public void navigate() {
        navigate(null);
    }

    public void navigate(Context context) {
        navigateForResult(context, -1);
    }

    public void navigateForResult(Context context, int requestCode) {
        Context activityContext = context == null ? AppContextProvider.getContext() : context;
        Intent intent = new Intent();
        // action is read as a class name inside the context's package.
        intent.setComponent(new ComponentName(activityContext, action));
        intent.putExtras(bundle);
        if (flags != 0) {
            // setFlags replaces the intent's flags, so NEW_TASK is added after it rather than
            // before.
            intent.setFlags(flags);
        }
        if (!(activityContext instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0) {
            if (activityContext instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) activityContext, intent, requestCode, null);
            } else {
                JaLog.warnLazy("Postcard", () -> missingNavigationMessage());
            }
        } else {
            ContextCompat.startActivity(activityContext, intent, null);
        }
    }

    private static String missingNavigationMessage() {
        return "Must use [navigation(activity, ...)] to support [startActivityForResult]";
    }

    public Postcard withExtras(Bundle bundle) {
        // A non-null bundle replaces the current one entirely and drops values set by earlier with
        // calls, so call order matters; null keeps the current bundle.
        if (bundle != null) {
            this.bundle = bundle;
        }
        return this;
    }

    public Postcard withBoolean(@Nullable String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(@Nullable String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Postcard withString(@Nullable String key, @Nullable String value) {
        bundle.putString(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "Postcard{mBundle=" + bundle + ", flags=" + flags + ", action='" + action + "'}";
    }
}

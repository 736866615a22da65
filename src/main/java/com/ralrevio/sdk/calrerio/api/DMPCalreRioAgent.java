/*
 * Static entry point that forwards setup calls to the CalreRioConfig singleton. init must come
 * first: it initialises the config with the Context and unconditionally installs CloudStsCache and
 * CalreRioCache, so any strategy set before init is replaced. After that, the setters and getters
 * swap or read the current strategies, and enableDebug switches DebugConfig and Logger together.
 */
package com.ralrevio.sdk.calrerio.api;

import android.content.Context;

import com.ralrevio.sdk.calrerio.api.strategy.IRecordCacheStrategy;
import com.ralrevio.sdk.calrerio.api.strategy.IStsCacheStrategy;

import app.calrerio.config.CalreRioConfig;

import calrerio.CalreRioCache;
import calrerio.CloudStsCache;

import debug.DebugConfig;
import log.Logger;

public class DMPCalreRioAgent {
    public static void init(Context context){
        CalreRioConfig.getInstance().init(context);
        CalreRioConfig.getInstance().setUserStsStrategy(new CloudStsCache());
        CalreRioConfig.getInstance().setRecordStrategy(new CalreRioCache());
    }

    public static void setStsCacheStrategy(IStsCacheStrategy strategy){
        CalreRioConfig.getInstance().setUserStsStrategy(strategy);
    }

    public static void setRecordCacheStrategy(IRecordCacheStrategy strategy){
        CalreRioConfig.getInstance().setRecordStrategy(strategy);
    }

    public static void enableDebug(boolean enable){
        DebugConfig.setDebug(enable);
        Logger.setEnabled(enable);
    }

    public static void setDebugENV(boolean enable, String appName, IStsCacheStrategy strategy){
        CalreRioConfig.getInstance().setEnabled(enable);
        CalreRioConfig.getInstance().setAppName(appName);
        // Uses setStsStrategy, a separate slot from the setUserStsStrategy that init and
        // setStsCacheStrategy fill.
        CalreRioConfig.getInstance().setStsStrategy(strategy);
    }

    public static IStsCacheStrategy getStsCacheStrategy(){
        return CalreRioConfig.getInstance().getUserStsStrategy();
    }

    public static IRecordCacheStrategy getRecordCacheStrategy(){
        return CalreRioConfig.getInstance().getRecordStrategy();
    }
}

/*
 * Records crashes from any thread to a text file and then ends the process. init must run first:
 * it stores the context, computes the crash directory and installs this object as the default
 * uncaught-exception handler, keeping the previous one. On a crash, handleCrash refreshes the
 * device map, writes it with the stack traces to a timestamped file and passes the exception to
 * the previous handler. uncaughtException then waits three seconds and kills the process.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.json.PackageInfoUtil;
import app.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class NativeCrashHandler implements Thread.UncaughtExceptionHandler {
    private static String crashDir;

    private static NativeCrashHandler instance = new NativeCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Insertion-ordered, so the file lists the version entries first, then Build fields, then
     * Build.VERSION fields. It is never cleared; later collections overwrite same-named keys in
     * place.
     */
    private Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private NativeCrashHandler() {
    }

    public static NativeCrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable. Otherwise it writes the report and hands the
     * exception to the previous handler before returning true.
     */
    private boolean handleCrash(Thread thread, Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashInfo(ex);
        defaultHandler.uncaughtException(thread, ex);
        return true;
    }

    /**
     * Builds the report as key=value lines, then the full stack trace, then each cause's trace
     * again on its own, so causes appear both inside the first trace and separately. The file is
     * named crash_<millis>_<package>.txt under crashDir, for example crash_1234_com.demo.txt. The
     * return value is an empty string.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        Log.d("NativeCrashManager", "saveCrashInfoToFile: ----->\n" + sb.toString());
        long timestamp = System.currentTimeMillis();
        dateFormat.format(new Date());
        String fileName = "crash_" + timestamp + "_" + PackageInfoUtil.getPackageName(context)  + ".txt";
        // Re-resolve the directory while it still holds the placeholder path
        if (crashDir.contains("/packName/")) {
            // FileUtil is initialised with the stored context before the directory is asked for
            // again, and the new value is kept for later crashes.
            FileUtil.init(context);
            crashDir = FileUtil.getCrashDir("") + "/native";
            Log.d("NativeCrashManager", "init: ------->" + crashDir);
        }
        String dir = crashDir;
        File crashPath = new File(dir);
        if (!crashPath.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be made, opening the
            // file below fails with FileNotFoundException.
            crashPath.mkdirs();
        }
        FileOutputStream outputStream = null;
        // Bytes use the platform default charset. Write and close failures are only printed, so
        // the crash still reaches the previous handler.
        try {
            outputStream = new FileOutputStream(dir + "/" + fileName);
            outputStream.write(sb.toString().getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Version name and code come from the package manager, and a null versionName is stored as the
     * text Null. Then every static field of Build and Build.VERSION is read by reflection and
     * stored under its bare field name. A Build.VERSION field with the same name as a Build field
     * would therefore replace it.
     */
    public void collectDeviceInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "Null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NativeCrashManager", "an error occured when collect package info", e);
            e.printStackTrace();
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            // get(null) reads static fields only; it throws for an instance field
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(null);
                String vString = value.toString();
                // String arrays are expanded with Arrays.toString, because an array's own toString
                // prints only its type and hash, not its items.
                if (value instanceof String[]){
                    vString = Arrays.toString((String[]) value);
                }
                deviceInfo.put(field.getName(), vString);
                Log.d("NativeCrashManager", field.getName() + " : " + vString);
            } catch (IllegalAccessException e) {
                Log.e("NativeCrashManager", "an error occured when collect crash info", e);
                e.printStackTrace();
            }
        }

        fields = Build.VERSION.class.getDeclaredFields();
        for (Field field : fields) {
            // get(null) reads static fields only; it throws for an instance field
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(null);
                String vString = value.toString();
                if (value instanceof String[]){
                    vString = Arrays.toString((String[]) value);
                }
                deviceInfo.put(field.getName(), vString);
                Log.d("NativeCrashManager", field.getName() + " : " + vString);
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Must be called before any crash: handleCrash and saveCrashInfo use the context, directory
     * and previous handler set here.
     */
    public void init(Context ctx) {
        context = ctx;
        crashDir = FileUtil.getCrashDir("") + "/native";
        Log.d("NativeCrashManager", "init: ------->" + crashDir);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable goes straight to the previous handler. In every other case, and also
        // when there is no previous handler, the process sleeps three seconds and is killed. By
        // then handleCrash has already called the previous handler.
        if (!handleCrash(thread, ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}

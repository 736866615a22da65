/*
 * Keeps the application context in a static field, set when the platform creates this provider,
 * and otherwise acts as an empty provider. Every data operation is a no-op that returns 0 or null.
 * A content provider declared in the manifest is created before the application's own onCreate, so
 * the context is available early in process start.
 */
package com.ralrevio.sdk.setup.internal;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContextProvider extends ContentProvider {
    // Application context captured when the provider is created
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Context appContext;

    /**
     * Reports zero affected rows, as update does, because no data is stored.
     */
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        // The application context is stored rather than the provider's own context, so the static
        // field holds the process-wide context instead of a component-scoped one.
        appContext = getContext().getApplicationContext();
        return false;
    }

    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}

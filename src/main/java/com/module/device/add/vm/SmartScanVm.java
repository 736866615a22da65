/*
 * Decodes a QR code from a picture the user picked. scanImage turns the picked Uri into a file
 * path, decodes that file into a bitmap shrunk by a size-based factor, and hands the bitmap to a
 * PictureQrScanner that reports through the caller's callback. If the path cannot be resolved or
 * the file cannot be decoded, scanImage returns without calling the callback.
 */
package com.module.device.add.vm;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.devicesetup2.PictureQrScanner;

public class SmartScanVm extends BaseAddDeviceVm {

    private PictureQrScanner qrDecodeTask;

    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, a 3000 by 2000 image exceeds 2800, so every fourth pixel is kept and it
        // decodes at about 750 by 500; a 2000 by 1000 image is halved to about 1000 by 500.
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String resolveImagePath(Uri uri, Context context) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Media document IDs have the form type:rowId, and the part after the colon is used as
            // the _ID in a query on external images.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = documentId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                filePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, context);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Numeric downloads document IDs are row IDs; "raw:" IDs hold the path, and other IDs
                // are queried through the document URI itself.
                if (documentId.startsWith("raw:")) {
                    filePath = documentId.substring(4);
                } else if (TextUtils.isDigitsOnly(documentId)) {
                    Uri uriContent = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = queryDataPath(uriContent, null, context);
                } else {
                    filePath = queryDataPath(uri, null, context);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs are queried directly, while file URIs already carry the path.
            filePath = queryDataPath(uri, null, context);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }

        return filePath;
    }

    @Override
    protected void onInit() {
    }

    public void scanImage(Uri uri, Context context, PictureQrScanner.ScanCallback2 callback) {
        String filePath = resolveImagePath(uri, context);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Bitmap bitmap = decodeSampledBitmap(filePath);
        if (bitmap == null) {
            return;
        }
        // A new scanner is made for each image, and the field keeps only the latest one.
        qrDecodeTask = new PictureQrScanner();
        qrDecodeTask.setBitmap(bitmap);
        qrDecodeTask.setCallback(callback);
        qrDecodeTask.start();
    }

    /**
     * Returns the DATA column of the first matching row, or null when there is no cursor, no row
     * or no such column.
     */
    private String queryDataPath(Uri documentUri, String whereClause, Context context) {
        String dataPath = null;
        Cursor cursor = context.getContentResolver().query(documentUri, null, whereClause, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index != -1) {
                    dataPath = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return dataPath;
    }
}

package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends a file to another app through the system share sheet.
 */
public class ShareUtils {

    /**
     * Offers the file (as a content URI of the app's FileProvider) to the apps that take its kind.
     * Without storage permission the receiving app is granted read access to the URI itself.
     */
    public static void shareFile(Context context, File file, String title, boolean hasStoragePermission) {
        Uri uri = FileUriUtils.toUri(context, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(file.getName().endsWith(".png") ? "image/png" : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!hasStoragePermission) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

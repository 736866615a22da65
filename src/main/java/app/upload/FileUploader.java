package app.upload;

import android.webkit.MimeTypeMap;

import com.ralrevio.sdk.http.api.model.DMPFileUploadBean;

import app.api.FileUploadApi;
import app.callback2.ResultDeliverer;

/**
 * Uploads a local file to the cloud's file service for one use (4 a device picture, 5 a voice
 * reply) and hands back the key the cloud stores it under.
 */
public final class FileUploader {

    private static final FileUploader INSTANCE = new FileUploader();

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    public void uploadFile(String filePath, int usage, ResultDeliverer<DMPFileUploadBean> callback) {
        FileUploadApi.uploadFile(usage, mediaTypeOf(filePath), filePath, (result, uploaded) -> {
            DMPFileUploadBean bean = null;
            if (uploaded != null) {
                bean = new DMPFileUploadBean();
                bean.setUri(uploaded.getUri());
            }
            callback.deliver(result, bean);
        });
    }

    private static String mediaTypeOf(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}

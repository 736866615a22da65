/*
 * Uploads one local file as a multipart form POST and reports the outcome through a
 * ResultDeliverer. uploadFile checks its inputs in order: a non-empty type and path, an existing
 * non-directory file, a supported MIME type, then a buildable file part. Each failure delivers
 * code -2 with a DMPIOException and stops. A valid request carries the file part plus osType,
 * appBound, accessToken, filesUsage and a sign computed from those four values, and goes out
 * through BaseAPI.doCallWithTag on the UPLOAD_3_MIN client. The parsed DMPUploadFileResult is
 * handed back through DMPApiResultUtils.callbackOnUIThread.
 */
package app.api;

import android.text.TextUtils;

import com.ralrevio.sdk.appapi.api.model.DMPUploadFileResult;
import com.ralrevio.sdk.appapi.api.support.DMPAppAPIConstants;
import com.ralrevio.sdk.appapi.internal.pojo.DMPUploadFileResp;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.http.http.DMPHttpManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import openapi.OpenApiRequest;

/**
 * <p> Description: 文件上传
 */
public class FileUploadApi {
    //mime type
    private final static MediaType textPlainType = MediaType.parse("text/plain");
    /**
     * Parsed once and reused. mediaTypeOf returns only these instances, so only these six types
     * can be uploaded.
     */
    private final static MediaType pngType = MediaType.parse("image/png");
    private final static MediaType jpegType = MediaType.parse("image/jpeg");
    private final static MediaType gifType = MediaType.parse("image/gif");
    private final static MediaType zipType = MediaType.parse("application/zip");
    private final static MediaType rarType = MediaType.parse("application/x-rar-compressed");

    /*文件添加到 builder*/
    private static void addFilePart(
            MultipartBody.Builder builder,
            MediaType fileType,
            File file) throws UnsupportedEncodingException {
        // The form part is always named "file"; only its filename varies.
        RequestBody requestBody = RequestBody.create(fileType, file);
        String name = file.getName();
        // A name with any character outside printable ASCII, such as Chinese characters, is
        // percent-encoded as UTF-8 by URLEncoder before it goes into the part's filename. Plain
        // names are passed through unchanged, spaces included.
        if(!isPlainAscii(name)){ //不是纯ascii, encode
            String safeFileName = URLEncoder.encode(name, "UTF-8");
            builder.addFormDataPart("file", safeFileName, requestBody);
        }else {
            builder.addFormDataPart("file", name, requestBody);
        }
    }

    /*非空且只含可打印 ascii 字符(允许 tab)*/
    static boolean isPlainAscii(String s) {
        // Null is rejected, while an empty string passes because the loop never runs.
        if(s == null){
            return false;
        }
        final int len = s.length();
        for (int i = 0; i < len; i++) {
            final char c = s.charAt(i);
            // Accepts characters 0x20 through 0x7E plus tab. For example, "log 1.txt" returns
            // true, while a name containing a newline, DEL or any character above 0x7E returns
            // false.
            if ((c > (char) 0x1f || c == (char) 0x09) && c < (char) 0x7f) {
                continue;
            }
            return false;
        }
        return true;
    }

    //获取文件类型
    private static MediaType mediaTypeOf(final String mediaTypeDesc){
        // Matches the exact lowercase string, so "IMAGE/PNG" or "image/png; charset=utf-8" fall to
        // default. Callers must not pass null, since a switch on a null String throws; uploadFile
        // guards against this with TextUtils.isEmpty first.
        switch (mediaTypeDesc){
            case "text/plain":
                return textPlainType;
            case "image/png":
                return pngType;
            case "image/jpeg":
                return jpegType;
            case "image/gif":
                return gifType;
            case "application/zip":
                return zipType;
            case "application/x-rar-compressed":
                return rarType;
            default:{
                return null; //不被支持的类型
            }
        }
    }


    /* 获取 token */
    protected static String getAccessToken(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    /* 获取 APP bundle */
    protected static String getAppBundle(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }

    /* 获取 host */
    protected static String getHostName(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }

    /**
     * <p>根据提供的文件名上传文件
     * @param filesUsage 文件用途type {@link DMPAppAPIConstants.FILE_UPLOAD_USAGE}
     * @param mediaTypeDesc 具体文件类型 MediaType 描述 text/plain , image/png...
     * @param filePath 文件路径
     * @param callback 回调
     */
    public static void uploadFile(
            @DMPAppAPIConstants.FILE_UPLOAD_USAGE final int filesUsage,
            final String mediaTypeDesc,
            final String filePath,
            final ResultDeliverer<DMPUploadFileResult> callback){
        // These early failures call deliver directly on the calling thread, whereas the network
        // result at the end goes through callbackOnUIThread.
        if(TextUtils.isEmpty(mediaTypeDesc) || TextUtils.isEmpty(filePath)){
            if(callback != null){
                callback.deliver(
                        DMPApiResultUtils.makeResult(-2, new BaseInfo(), new DMPIOException("mediaTypeDesc or file path can't empty!")),
                        null);
            }
            return;
        }

        File file = new File(filePath);
        if(!file.exists() || file.isDirectory()){
            if(callback != null){
                callback.deliver(
                        DMPApiResultUtils.makeResult(-2, new BaseInfo(), new DMPIOException("path is not a FILE, or file is not exists!")),
                        null);
            }
            return;
        }

        MediaType fileType = mediaTypeOf(mediaTypeDesc);
        if(fileType == null){
            if(callback != null){
                callback.deliver(
                        DMPApiResultUtils.makeResult(-2, new BaseInfo(), new DMPIOException("MediaType not support!")),
                        null);
            }
            return;
        }

        //file part
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An IllegalArgumentException or UnsupportedEncodingException raised while adding the part
        // becomes the same -2 failure as the checks above.
        boolean isBuilderValid = true;
        try {
            addFilePart(multipartBuilder, fileType, file);
        }catch (IllegalArgumentException | UnsupportedEncodingException e){
            isBuilderValid = false;
        }
        if(!isBuilderValid){
            if(callback != null){
                callback.deliver(
                        DMPApiResultUtils.makeResult(-2, new BaseInfo(), new DMPIOException("build request failed!")),
                        null);
            }
            return;
        }
        //others
        multipartBuilder.addFormDataPart("osType", "1");
        multipartBuilder.addFormDataPart("appBound", getAppBundle());
        multipartBuilder.addFormDataPart("accessToken", getAccessToken());
        multipartBuilder.addFormDataPart("filesUsage",  String.valueOf(filesUsage));

        //sign
        Map<String, Object> baseMap = new HashMap<>();
        // The sign covers only these four values, rebuilt in a separate map from the same getters
        // used for the form fields. The file part is not signed, and a form field added above is
        // only signed if it is also added here.
        baseMap.put("accessToken", getAccessToken());
        baseMap.put("appBound", getAppBundle());
        baseMap.put("osType", 1);
        baseMap.put("filesUsage", filesUsage);
        multipartBuilder.addFormDataPart("sign", OpenApiRequest.computeSignLegacy(baseMap));

        //build request
        MultipartBody body = multipartBuilder.build();
        String url = getHostName() + "/FileApi/fileUpload";
        // The request tag is the send time in milliseconds.
        Request request = new Request.Builder()
                .tag(System.currentTimeMillis())
                .url(url)
                .post(body)
                .build();

        BaseAPI.doCallWithTag(DMPHttpManager.ClientTag.UPLOAD_3_MIN,
                request,
                DMPUploadFileResp.class,
                new ResultCallback<Integer, DMPUploadFileResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPUploadFileResp resp, IOException ioExp) {
                        DMPUploadFileResult result = null;
                        // result stays null unless the code is exactly 1 and the response carries
                        // data. Code, response and exception still go through makeResult either
                        // way.
                        if(1 == code && resp != null && resp.getData() != null){
                            result = resp.getData();
                        }
                        DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(code, resp, ioExp), result);

                    }
                });
    }
}

/*
 * Holds numeric codes for upload usage and log source, MIME type strings for the file types an
 * upload may carry, and a helper that maps a file path's extension to one of those MIME types.
 */
package com.ralrevio.sdk.appapi.api.support;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPAppAPIConstants {

    //用于app接口文件上传，用途字段
    public static final int FILE_UPLOAD_USAGE_AVATAR = 1; //上传头像
    public static final int FILE_UPLOAD_USAGE_FEEDBACK = 2; //上传意见反馈
    public static final int FILE_UPLOAD_USAGE_CRASH = 3; //crash 文件上传

    /**
     * Each of the three annotations here is kept in class files but not at run time; they carry no
     * values and check nothing by themselves.
     */
    @Retention(RetentionPolicy.CLASS)
    public static  @interface FILE_UPLOAD_USAGE{}


    //用于后台接口使用，日志采集来源
    public static final int LOG_SOURCE_CRASH = 1; //crash
    public static final int LOG_SOURCE_NET = 2;  //连接


    @Retention(RetentionPolicy.CLASS)
    public static @interface LOG_SOURCE{}

    public static  final String SUPPORT_FILE_TYPE_TEXT_PLAIN = "text/plain";
    public static  final String SUPPORT_FILE_TYPE_IMAGE_PNG  = "image/png";
    public static  final String SUPPORT_FILE_TYPE_IMAGE_JPEG = "image/jpeg";
    public static  final String SUPPORT_FILE_TYPE_IMAGE_GIF  = "image/gif";
    public static  final String SUPPORT_FILE_TYPE_APPLICATION_ZIP = "application/zip";
    public static  final String SUPPORT_FILE_TYPE_APPLICATION_X_RAR_COMPRESSED = "application/x-rar-compressed";

    @Retention(RetentionPolicy.CLASS)
    public static @interface SUPPORT_FILE_TYPE {}

    /**
     * Matches the end of the path against fixed lowercase extensions, case-sensitively: "a/b.jpeg"
     * gives image/jpeg, while "b.JPG" or any unlisted extension gives the empty string.
     */
    public static String obtainSimpleContentType(String path)
    {
        // TextUtils.isEmpty is true for null as well as for zero length, so both return the empty
        // string.
        if (TextUtils.isEmpty(path)) return  "";

        if (path.endsWith(".txt"))
        {
            return SUPPORT_FILE_TYPE_TEXT_PLAIN;
        } else if (path.endsWith(".png"))
        {
            return SUPPORT_FILE_TYPE_IMAGE_PNG;
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg"))
        {
            return SUPPORT_FILE_TYPE_IMAGE_JPEG;
        } else if (path.endsWith(".gif"))
        {
            return SUPPORT_FILE_TYPE_IMAGE_GIF;
        }else if (path.endsWith(".zip"))
        {
            return SUPPORT_FILE_TYPE_APPLICATION_ZIP;
        }else if (path.endsWith(".rar"))
        {
            return SUPPORT_FILE_TYPE_APPLICATION_X_RAR_COMPRESSED;
        }

        return "" ;
    }
}

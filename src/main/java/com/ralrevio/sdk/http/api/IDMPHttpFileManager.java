/*
 * Contract for getting signature URLs for a file name through a ResultDeliverer.
 */
package com.ralrevio.sdk.http.api;

import com.ralrevio.sdk.http.api.model.DMPFileSignatureUrlBean;

import app.callback2.ResultDeliverer;

public interface IDMPHttpFileManager {
    void getFileSignatureUrls(String fileName, ResultDeliverer<DMPFileSignatureUrlBean> deliverer);
}

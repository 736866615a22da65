/*
 * Implements the SDK voice-reply manager interface on top of VoiceReplyApi and delivers each
 * result on the UI thread through DMPApiResultUtils.callbackOnUIThread. Adding a reply is a
 * two-step chain: the local file is uploaded with FileUploader first, and the add request is sent
 * only after a successful upload that returns a non-empty URI. The voice id bean that comes back
 * is then given that URI. Delete, edit and list forward straight to the API, and the list call
 * unwraps the response's data.
 */
package app.voice2;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.model.DMPFileUploadBean;
import com.ralrevio.sdk.voicemng.api.IDMPVoiceReplyManager;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceFileBean;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceIdBean;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceIdResp;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceListBean;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceListResp;

import java.io.File;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import app.upload.FileUploader;

public class VoiceReplyManager implements IDMPVoiceReplyManager {


    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile VoiceReplyManager instance = null;

    public static VoiceReplyManager getInstance() {
        if (instance == null) {
            synchronized (VoiceReplyManager.class) {
                if (instance == null) {
                    instance = new VoiceReplyManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void addUserDeviceVoiceReply(final String deviceId, final String voiceTitle, String filePath, final ResultDeliverer<DMPVoiceIdBean> callback) {
        // For visitor sessions the method returns without calling callback.
        if (DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor()) {
            return ;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            // Fails early with ack -1 and an exception in the result, so no upload is attempted
            // for a missing path or a directory.
            DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-1, null, new Exception("File not exist or is a directory")), null);
            return;
        }
        // 5: upload file type for voice files
        FileUploader.getInstance().uploadFile(filePath, 5, new ResultDeliverer<DMPFileUploadBean>() {
            @Override
            public void deliver(ApiResult result, final DMPFileUploadBean bean) {
                // A failed upload, a null bean or an empty URI skips the add request and passes
                // the upload's own result to the caller.
                if (result.isDone() && bean != null && !TextUtils.isEmpty(bean.getUri())) {
                    VoiceReplyApi.getInstance().addUserDeviceVoiceReply(deviceId, voiceTitle, bean.getUri(), new ResultDeliverer<DMPVoiceIdResp>() {
                        @Override
                        public void deliver(ApiResult result, DMPVoiceIdResp resp) {
                            if (result.isDone() && resp != null) {
                                DMPVoiceIdBean voiceIdBean = resp.getData();
                                // The add response carries the new voice id; the uploaded URI is
                                // set on it, so the caller gets the id and the file location
                                // together.
                                voiceIdBean.setUri(bean.getUri());
                                DMPApiResultUtils.callbackOnUIThread(callback, result, voiceIdBean);
                            } else {
                                // If the add step fails, its result is passed on with a null bean,
                                // even though the upload already succeeded.
                                DMPApiResultUtils.callbackOnUIThread(callback, result, null);
                            }
                        }
                    });
                } else {
                    DMPApiResultUtils.callbackOnUIThread(callback, result, null);
                }
            }
        });
    }

    @Override
    public void deleteUserDeviceVoiceReply(String deviceId, String voiceId, final ResultDeliverer<BaseInfo> callback) {
        VoiceReplyApi.getInstance().deleteUserDeviceVoiceReply(deviceId, voiceId, new ResultDeliverer<BaseInfo>() {
            @Override
            public void deliver(ApiResult result, BaseInfo bean) {
                DMPApiResultUtils.callbackOnUIThread(callback, result, bean);
            }
        });
    }

    @Override
    public void editUserDeviceVoiceReply(String deviceId, DMPVoiceFileBean dmpVoiceFileBean, String voiceTitle, final ResultDeliverer<BaseInfo> callback) {
        // The voice id and file URL are taken from the given bean, so only the title is new unless
        // the bean's URL was changed by the caller.
        VoiceReplyApi.getInstance().editUserDeviceVoiceReply(deviceId, dmpVoiceFileBean.getVoiceId(), voiceTitle, dmpVoiceFileBean.getVoiceUrl(), new ResultDeliverer<BaseInfo>() {
            @Override
            public void deliver(ApiResult result, BaseInfo bean) {
                DMPApiResultUtils.callbackOnUIThread(callback, result, bean);
            }
        });
    }

    @Override
    public void getUserDeviceVoiceReplyList(String deviceId, String productId, String appLanguage, final ResultDeliverer<DMPVoiceListBean> callback) {
        VoiceReplyApi.getInstance().getUserDeviceVoiceReplyList(deviceId, productId, appLanguage, new ResultDeliverer<DMPVoiceListResp>() {
            @Override
            public void deliver(ApiResult result, DMPVoiceListResp resp) {
                // Unwraps the list data and passes null when the response is missing, so the
                // callback always fires.
                DMPApiResultUtils.callbackOnUIThread(callback, result, resp != null ? resp.getData() : null);
            }
        });
    }

}

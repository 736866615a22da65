package oss.signing;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;

import calrerio.adapter.UrlRewriter;

/**
 * Signs object keys of an Aliyun OSS channel with its temporary STS credentials: one OSS client
 * per channel (its endpoint and region), handed to the StsUrlSigner that rewrites a playlist's
 * paths.
 */
public class OssSigner {

    public UrlRewriter urlSigner(Context context, DMPStsChannelInfo info, int expireSeconds) {
        OSSClient client = new OSSClient(context, info.getEndpoint(), new OSSStsTokenCredentialProvider(
                info.getAccessKeyId(), info.getSecretAccessKey(), info.getSessionToken()));
        if (!TextUtils.isEmpty(info.getRegion())) {
            client.setRegion(info.getRegion());
        }
        return new StsUrlSigner(this, client, info, expireSeconds);
    }
}

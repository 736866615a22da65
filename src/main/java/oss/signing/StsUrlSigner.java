/*
 * Signs object keys against the STS bucket with a constrained presigned URL that expires after the
 * configured number of seconds. On failure it logs and returns an empty string.
 */
package oss.signing;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;

import calrerio.adapter.UrlRewriter;

import debug.DebugConfig;
import log.Logger;

/** Presigns OSS URLs with the temporary STS credentials. */
class StsUrlSigner implements UrlRewriter {
    final OssSigner owner;
    final OSSClient client;
    final DMPStsChannelInfo info;
    final int expireSeconds;

    StsUrlSigner(OssSigner owner, OSSClient client, DMPStsChannelInfo info, int expireSeconds) {
        this.owner = owner;
        this.client = client;
        this.info = info;
        this.expireSeconds = expireSeconds;
    }

    @Override
    public String signUrl(String defaultUrl) {
        try {
            // defaultUrl is used as the object key within the bucket from the STS info.
            return client.presignConstrainedObjectURL(info.getBucket(), defaultUrl, expireSeconds);
        } catch (ClientException e) {
            // Failures are logged under this tag, with the stack trace only in debug mode. Callers
            // receive "" rather than an exception.
            Logger.error("DMP_ALiYun", "signUrl failed!");
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return "";
    }
}

package com.ralrevio.sdk.jdmpbase.pipe;

import com.ralrevio.sdk.base.pipe.DMPPipe;
import com.ralrevio.sdk.base.pipe.DMPPipeCallback;

/**
 * 获取云存储信息
 */
public interface DMPDvasPipe extends DMPPipe{


    /**
     * 获取已经存在的云存储TOKEN信息
     */
    void getCalreRioTokenInfo(String deviceId, int channel, DMPPipeCallback<String> callback);

}

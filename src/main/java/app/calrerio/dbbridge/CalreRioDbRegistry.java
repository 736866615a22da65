/*
 * Registers a listener named "dmp_sdk_cloud_record" with DbRequestRunner and routes each incoming
 * DbRequest, by its type, to the matching CalreRioDbOps method.
 */
package app.calrerio.dbbridge;

import android.content.Context;

import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoTokenEntity;

import debug.DebugConfig;
import app.log.SdkLog;
import dbrequest.DbListener;
import dbrequest.DbRequest;
import dbrequest.DbRequestRunner;

/**
 * <p> Description: 云录制数据库注册相关信息
 */
public class CalreRioDbRegistry {

    /**
     * <p>数据库注册监听
     * @param context 上下文
     */
    public static void registerDbSession(final Context context){
        if(DebugConfig.isDebug()){
            SdkLog.info("DMPCalreRio", "init regDBSession.");
        }
        DbRequestRunner.register("dmp_sdk_cloud_record", new DbListener() {
            @Override
            public void onRequest(DbRequest dbRequest) {
                dispatchDbRequest(dbRequest);
            }
        });
    }

    //db process
    private static void dispatchDbRequest(DbRequest dbRequest){
        Object[] args = dbRequest.args;
        // Types 2001 to 2005 map to read cache, delete cache, update cache, read token and save
        // token; any other type is ignored and gets no reply. For 2003 and 2005, args[0] must
        // already be the entity object, since it is cast before the call.
        switch (dbRequest.getType()){
            case 2001: CalreRioDbOps.readCacheInfo(dbRequest, args); break;
            case 2002: CalreRioDbOps.deleteCacheInfo(dbRequest, args); break;
            case 2003: CalreRioDbOps.updateCacheInfo(dbRequest, (CloudVideoEntity)args[0]); break;
            case 2004: CalreRioDbOps.readTokenInfo(dbRequest, args); break;
            case 2005: CalreRioDbOps.saveTokenInfo(dbRequest, (CloudVideoTokenEntity)args[0]); break;
            default: break;
        }
    }

}

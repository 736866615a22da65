/*
 * Static entry point that hands the given Context to the AwsYunCsManager singleton's init.
 */
package com.ralrevio.sdk.awsyuncs.api;

import android.content.Context;

import awsyuncs.AwsYunCsManager;

public class DMPAWSYunCSAgent {

    public static void init(Context context){
        AwsYunCsManager.getInstance().init(context);
    }

}

/*
 * Declares one check that tells whether a given service number can be handled.
 */
package com.ralrevio.sdk.calrerio.api.strategy;

public interface ICloudServiceSupportAdapter {

    boolean supportHandle(String serviceNo);

}

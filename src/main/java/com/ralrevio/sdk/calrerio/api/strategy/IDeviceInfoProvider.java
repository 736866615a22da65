/*
 * Supplies a device key together with a channel count and a channel index.
 */
package com.ralrevio.sdk.calrerio.api.strategy;

public interface IDeviceInfoProvider {

    String getDeviceKey();

    int getChannelCount();

    int getChannelIndex();

}

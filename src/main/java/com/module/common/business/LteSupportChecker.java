/*
 * Reports LTE support from the object model at index 0 of a device; a missing model, or a value
 * that is not Boolean.TRUE, gives false.
 */
package com.module.common.business;

import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;

import app.devmodel.ProductFunctions;

public class LteSupportChecker {
    public static boolean supportsLte(DeviceWrapper deviceWrapper) {
        final DMPObjectModelInfo objectModel = deviceWrapper.getObjectModel(0);
        if (objectModel == null) {
            return false;
        }
        // LTE Product.Capability.LTE
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.LTE"));
    }
}

package com.module.common.business;

/**
 * Which product flavour this build is, and the name prefix of its devices' Wi-Fi hotspots.
 */
public class AppFlavorConfig {

    public enum FlavorType {
        EDMP,
        JAIOT
    }

    public static final FlavorType currentFlavor = FlavorType.EDMP;

    /** Devices of this flavour open hotspots named with this prefix. */
    public static String getTagPrefix() {
        return "DMP_";
    }
}

package com.lsup.JAGatherAd.easy_business.desc_enum;

/**
 * States of one business (a step of a flow) as BusinessNode moves it along.
 */
public enum BusinessStatusEnum {
    DEFAULT,
    ON_CREATE,
    ON_RESUME,
    ON_PAUSE,
    ON_COMPLETE,
    ON_TERMINATION,
    ON_DESTROY
}

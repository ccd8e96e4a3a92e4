package com.common.android.ads;

public enum AdsErrorCode {
    /** The ad could not be asked for, such as when it has no ad unit id. */
    NETWORK_INVALID_STATE,
    /** The network answered with no ad. */
    NETWORK_NO_FILL,
    /** A loaded interstitial did not open within its timeout. */
    INTERSTITIAL_SHOWING_ERROR
}

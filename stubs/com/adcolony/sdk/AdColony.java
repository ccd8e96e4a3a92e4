/*
 * Stand-in for AdColony, which no registry here serves: only the version that AdsTools reports.
 */
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "stand-in";
    }
}

/*
 * Contract each provider meets: start a load, and name the ad id and type that are sent when a
 * click is reported.
 */
package com.pelbelia.video.ad;

public interface RewardAd {

    String getAdId();

    boolean loadAd();

    String getAdType();
}

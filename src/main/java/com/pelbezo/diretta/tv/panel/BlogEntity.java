/*
 * Read-only holder for banner ad settings, app details, interstitial entries with an order grid,
 * streaming options and a channel list. It has no setters or constructor, so the private fields
 * are filled from outside this class and stay null until then.
 */
package com.pelbezo.diretta.tv.panel;

import java.util.List;

public class BlogEntity {
    private String firstBannerNetwork;
    private String firstBannerPlacementId;
    private String secondBannerNetwork;
    private String secondBannerPlacementId;
    private String appLogoUrl;
    private String appPackage;
    private List<Interstitial> interstitials;
    private String userAgent;
    private String activateStreaming;
    private String background;
    /**
     * Its getter returns this same array, so changes made through it alter the entity.
     */
    private int[][] interstitialOrder;
    private List<Channel> canales;
    private String urlGuide;


    public String getFirstBannerNetwork() {
        return firstBannerNetwork;
    }

    public String getFirstBannerPlacementId() {
        return firstBannerPlacementId;
    }

    public String getSecondBannerNetwork() {
        return secondBannerNetwork;
    }

    public String getSecondBannerPlacementId() {
        return secondBannerPlacementId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public List<Interstitial> getInterstitials() {
        return interstitials;
    }

    public int[][] getInterstitialOrder() {
        return interstitialOrder;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getActivateStreaming() {
        return activateStreaming;
    }

    /**
     * Exposes the field named canales; the list itself is returned, not a copy.
     */
    public List<Channel> getChannels() {
        return canales;
    }

    public String getBackground() {
        return background;
    }
}

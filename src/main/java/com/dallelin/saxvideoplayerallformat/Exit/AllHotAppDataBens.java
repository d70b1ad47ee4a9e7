/*
 * Holds the name, short description, promo banner, logos and package name of one promoted app; the
 * class only reads these values back and has no setter or constructor that fills them.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

/**
 * purpose : one promoted app of the cross-promotion lists
 */
public class AllHotAppDataBens {

    private String appName;
    private String shortDiscription;
    private String promoBanner;
    private String logo;
    private String primaryLogos;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getShortDiscription() {
        return shortDiscription;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrimaryLogos() {
        return primaryLogos;
    }

    public String getPackageName() {
        return packageName;
    }
}

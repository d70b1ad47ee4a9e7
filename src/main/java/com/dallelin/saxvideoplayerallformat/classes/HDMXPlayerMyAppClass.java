/*
 * Application subclass holding four string values, each with a getter and setter; every value is
 * null until its setter runs. Code that reaches this object through the application context shares
 * the same values for the life of the process.
 */
package com.dallelin.saxvideoplayerallformat.classes;

import android.app.Application;

public class HDMXPlayerMyAppClass extends Application {

    private  String Banner;
    private  String AppId;
    private String FbNative;
    private String FbBanner;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public String getFbNative() {
        return FbNative;
    }

    public void setFbNative(String fbNative) {
        FbNative = fbNative;
    }

    public String getFbBanner() {
        return FbBanner;
    }

    public void setFbBanner(String fbBanner) {
        FbBanner = fbBanner;
    }

}

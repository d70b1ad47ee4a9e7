/*
 * Reads ad settings from one private preferences file named AppPrefs and writes only the first
 * start flag. Each getter gives a default when its key is missing, and every value is kept as a
 * string, so callers compare or parse text such as "on", "3" or "FALSE" themselves.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * purpose : the ad settings and the first start flag, kept in shared preferences
 */
public class AppPrefs {

    private static final String PREFS_NAME = "AppPrefs";
    private final SharedPreferences mPreferences;

    public AppPrefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app. Every instance opens the same
        // named file, so a value written through one instance is read by the others.
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getads_show_flag() {
        return mPreferences.getString("ads_show_flag", "on");
    }

    // every how many screens an interstitial is shown
    public String getAdsCounter() {
        return mPreferences.getString("AdsCounter", "3");
    }

    public String getStartApp_ads() {
        return mPreferences.getString("StartApp_ads", "false");
    }

    public String getStartAppAds() {
        return mPreferences.getString("StartAppAds", "");
    }

    public String getAM_AppID() {
        return mPreferences.getString("AM_AppID", "");
    }

    public String getAM_INTERTITIAL() {
        return mPreferences.getString("AM_INTERTITIAL", "");
    }

    public String getAM_NATIVE_BIG_HOME() {
        return mPreferences.getString("AM_NATIVE_BIG_HOME", "");
    }

    public String getAM_RECT_BIG_HOME() {
        return mPreferences.getString("AM_RECT_BIG_HOME", "");
    }

    public String getIsFirstTimeLoading() {
        return mPreferences.getString("IsFirstTimeLoading", "FALSE");
    }

    public void setIsFirstTimeLoading(String value) {
        // apply writes to disk in the background without blocking, and the new value is returned
        // at once by the next getIsFirstTimeLoading.
        mPreferences.edit().putString("IsFirstTimeLoading", value).apply();
    }
}

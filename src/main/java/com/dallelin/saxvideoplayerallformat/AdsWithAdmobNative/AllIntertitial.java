/*
 * Entry points that decide whether an ad should be attempted before navigating, finishing or going
 * back, handing the actual ad work to AllInterstitialAdPriority0. Each one first checks the
 * "ads_show_flag" preference for "on", ignoring case, and otherwise acts directly with no ad. A
 * shared static counter allows an ad only on every Nth show request. The class also holds the test
 * device id and the native-ad ready flag that AllInterstitialAdPriority0 reads.
 */
package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallelin.saxvideoplayerallformat.Exit.AppPrefs;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AllIntertitial {
    public static String TestDeviceID = "YOUR_TEST_DEVICE_ID";
    /**
     * Counts calls to showAds and to both ShowInterstitialAds overloads together; since it starts
     * at 0, the first call never shows an ad.
     */
    public static int AdsCounter = 0;
    /**
     * 1 means a native ad is ready to show; the native dialog sets it back to 0 when it closes.
     */
    public static int NativeAddLoaded1 = 0;

    /**
     * Turns off StartApp's splash and automatic interstitials, so StartApp ads appear only through
     * the explicit calls.
     */
    public static void startappsinit(Context context)
    {
        AppPrefs appPrefs = new AppPrefs(context);
        if(appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            StartAppSDK.init(context, appPrefs.getStartAppAds(), true);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        }
    }
    public static void loadAds(Context context) {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            // The "Fail" tag only matters until a show call replaces FinishTag.
            AllInterstitialAdPriority0.LoadInterstitialAd(context, "Fail");
        }
    }
    public static void showAds(Context context)
    {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {

            // The counter is checked before it is incremented; with the preference "3", calls
            // seeing 0 to 6 attempt an ad at 3 and 6. A non-numeric value makes parseInt throw,
            // and "0" makes the modulo throw ArithmeticException.
            if(AdsCounter%Integer.parseInt(appPrefs.getAdsCounter())==0&& AdsCounter !=0) {
                AdsCounter++;
                AllInterstitialAdPriority0.ShowAdsOnCreate(context);
            }
            else {
                AdsCounter++;
            }
        }
    }
    public static void ShowInterstitialAds(Activity context, Class activity, String fail)
    {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            // Same counter rule as showAds; when no ad is due, navigation happens here at once and
            // finishes only for "true", "True" or "TRUE".
            if(AdsCounter%Integer.parseInt(appPrefs.getAdsCounter())==0&& AdsCounter !=0) {
                AdsCounter++;
                AllInterstitialAdPriority0.ChangeActivityWithAds(context, activity, fail);
            }
            else
            {
                AdsCounter++;
                Intent intent = new Intent(context, activity);
                context.startActivity(intent);
                if (fail.equals("true") || fail.equals("True") || fail.equals("TRUE")) {
                    context.finish();
                }
            }


        }else
        {

            Intent intent = new Intent(context, activity);
            context.startActivity(intent);
            if (fail.equals("true") || fail.equals("True") || fail.equals("TRUE")) {
                context.finish();
            }
        }
    }
    public static void ShowInterstitialAds(Activity context, String fail)
    {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {

            // Same counter rule; no new activity is started, and the source activity is only
            // finished when the tag asks for it.
            if(AdsCounter%Integer.parseInt(appPrefs.getAdsCounter())==0&& AdsCounter !=0) {
                AdsCounter++;
                AllInterstitialAdPriority0.ChangeActivityWithAds(context, fail);
            }
            else
            {
                AdsCounter++;
                if (fail.equals("true") || fail.equals("True") || fail.equals("TRUE")) {
                    context.finish();
                }
            }


        }else
        {
            if (fail.equals("true") || fail.equals("True") || fail.equals("TRUE")) {
                context.finish();
            }
        }
    }
    /**
     * When StartApp is disabled, no back-press ad exists, so the activity finishes at once.
     */
    public static void backAds(Activity SourceActivity){
        AppPrefs appPrefs = new AppPrefs(SourceActivity);

        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            if(appPrefs.getStartApp_ads().equals("false"))
            {
                SourceActivity.finish();
            }
            else
            {
                AllInterstitialAdPriority0.BackPressWithAlternate(SourceActivity);
            }
        }
        else
        {
            SourceActivity.finish(); }

    }

}

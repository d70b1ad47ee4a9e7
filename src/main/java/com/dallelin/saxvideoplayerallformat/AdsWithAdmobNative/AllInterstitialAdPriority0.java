/*
 * Preloads and shows full-screen ads through a fallback chain: a Google Mobile Ads interstitial
 * first, a native-ad dialog when that fails to load, then a StartApp ad when the native one errors
 * and StartApp is enabled. All state is static and shared by every caller, including the last
 * context, the close listener, the finish tag and two flag pairs. FBCreateLoadedFlag marks a load
 * cycle that has not yet been shown, and FBCreateRequestFlag marks a load still in flight, during
 * which the navigation entry points skip the ad. LoadInterstitialAd must run before
 * ShowInterstitialAd can find a ready ad, and each close path that is not tagged "Fail" starts the
 * next load before calling the listener.
 */
package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dallelin.saxvideoplayerallformat.Exit.AppPrefs;
import com.dallelin.saxvideoplayerallformat.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AllInterstitialAdPriority0 {
    /**
     * Last context given to a load or show call; the loaders and the reload-on-close paths all
     * build their ads from it.
     */
    private static Context mContext;
    /**
     * Tag of the current cycle; while it equals "Fail", close callbacks neither reload nor call
     * the listener.
     */
    private static String FinishTag = "";
    private static InterstitialAd AMInterstitial;
    private static StartAppAd AMstartAppAd;
    private static onInterstitialAdsClose adsListener1;
    /**
     * True from the moment a request starts until the fallback chain reports a load or its final
     * failure; while true, ChangeActivityWithAds and ShowAdsOnCreate skip the ad.
     */
    public static boolean FBCreateRequestFlag;
    private static StartAppAd startAppAdBackPressed;
    /**
     * Same pair of flags as the FBCreate ones, but for the separate StartApp ad used on back
     * presses.
     */
    private static boolean BackPressedRequestFlag = false;
    private static boolean BackPressedLoadedFlag =false;
    /**
     * True once a load cycle has begun; it blocks new requests in LoadInterstitialAd until
     * ShowInterstitialAd consumes the cycle and resets it to false.
     */
    public  static boolean FBCreateLoadedFlag =false;
    static ProgressDialog pd;
    static AppPrefs appPrefs;


    /**
     * Calls MobileAds.initialize on every call, but requests a new interstitial only when no cycle
     * is pending, so repeated calls do nothing until a show resets FBCreateLoadedFlag. FinishTag
     * changes only when a request actually starts.
     */
    public static void LoadInterstitialAd(Context context, String FinisTag) {
        mContext = context;
        appPrefs = new AppPrefs(context);
        MobileAds.initialize(mContext, appPrefs.getAM_AppID());
        if(FBCreateLoadedFlag ==false)
        {
            Log.e("Ads", "FB Req" );
        FinishTag = FinisTag;
        FBCreateLoadedFlag = true;
        FBCreateRequestFlag = true;
        displayAdMobInAd();
        }
        // The back-press ad is preloaded only when the preference equals "true" exactly, case
        // included.
        if(appPrefs.getStartApp_ads().equals("true")) {
            if (BackPressedLoadedFlag == false)
            {
                Log.e("Ads", "St Back Req" );
                FinishTag = FinisTag;
                BackPressedLoadedFlag = true;
                BackPressedRequestFlag = true;
                StartAppLoadBackPressedAds();
            }
        }
    }

    /**
     * Creates a fresh InterstitialAd on each cycle, which replaces the previous one; the listener
     * decides how far down the fallback chain the cycle goes.
     */
    private static void displayAdMobInAd() {
        try {
            AMInterstitial = new InterstitialAd(mContext);
            AMInterstitial.setAdUnitId(appPrefs.getAM_INTERTITIAL());

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }
        // Every request carries the test device id held in AllIntertitial.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
        try {
            AMInterstitial.loadAd(adRequest);
            AMInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading before calling the listener means the next ad is already requested
                    // when the caller navigates; the reload is not skipped because showing set
                    // FBCreateLoadedFlag to false.
                    if (!FinishTag.equals("Fail")) {

                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    Log.e("AM",""+i);
                    // On failure FBCreateRequestFlag stays true; it is cleared only by the
                    // native-ad callbacks or by the StartApp loader further down.
                    LoadAdMobNativeInterstitialAd();

                }

                @Override

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing the in-flight flag lets the navigation entry points offer this ad.
                    FBCreateRequestFlag = false;

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * Last link of the load chain; success and failure both clear the in-flight flag. After a
     * failure isReady stays false, and ShowInterstitialAd falls through to OurThemeAd.
     */
    private static void AMStartAppLoadAds() {
        AMstartAppAd = new StartAppAd(mContext);
        AMstartAppAd.loadAd(new AdEventListener() {
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                FBCreateRequestFlag = false;

            }
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad Ad) {

                FBCreateRequestFlag = false;
            }
        });


    }

    private static void AMStartAppShowAds() {
            // adHidden and adNotDisplayed follow the same path, so the caller's listener runs even
            // when the ad never appears.
            AMstartAppAd.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad Ad) {

                    if (!FinishTag.equals("Fail")) {

                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad Ad) {

                    if (!FinishTag.equals("Fail")) {

                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }
                }
            });
    }

    /**
     * Fallback when no ad is ready: calls the listener at once so the caller's navigation still
     * happens.
     */
    private static void OurThemeAd(Context mContext) {

            adsListener1.onAdsClose();
    }

    /**
     * Tries the sources in order: loaded interstitial, then a ready native ad, then a ready
     * StartApp ad, and otherwise no ad. For example, with the interstitial not loaded,
     * NativeAddLoaded1 == 1 and unifiedNativeAd set, the native dialog is shown. Each branch
     * resets FBCreateLoadedFlag so the next LoadInterstitialAd call can request again.
     */
    public static void ShowInterstitialAd(final Context context, String FinisTag, onInterstitialAdsClose MyListener) {
        mContext = context;
        if(FBCreateLoadedFlag ==true) {
            try
            {
                        adsListener1 = MyListener;
                        if(AMInterstitial.isLoaded())
                        {
                                FinishTag = FinisTag;
                                AMInterstitial.show();
                                FBCreateLoadedFlag =false;

                        } else if(AllIntertitial.NativeAddLoaded1==1&&AdmobInterstitalNativeAdsInterstitialAds.unifiedNativeAd!=null)
                        {
                            FBCreateLoadedFlag =false;
                            FinishTag = FinisTag;
                            ShowAdMobNativeInterstitialAd();
                        }else if(appPrefs.getStartApp_ads().equals("true")) {

                            if (AMstartAppAd != null && AMstartAppAd.isReady()) {
                                FBCreateLoadedFlag =false;
                                FinishTag = FinisTag;
                                AMStartAppShowAds();
                            } else {
                                FBCreateLoadedFlag =false;
                                FinishTag = FinisTag;
                                OurThemeAd(mContext);
                            }
                        }
                        else {
                        FBCreateLoadedFlag =false;
                        FinishTag = FinisTag;
                        OurThemeAd(mContext);
                    }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            adsListener1 = MyListener;
            FinishTag = FinisTag;
            OurThemeAd(mContext);
        }

    }
    /**
     * Shows a "Loading Ads...." dialog that neither outside touches nor the back key can dismiss.
     */
    private static void init(Context context) {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Ads....");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }
    /**
     * While a request is in flight, the activity starts at once with no ad; otherwise it starts
     * inside the listener after the ad closes. Only "true", "True" and "TRUE" finish the source
     * activity, so "tRue" does not.
     */
    public static void ChangeActivityWithAds(Activity SourceActivity, final Class DestinationClass, final String FinisTag) {

        if(FBCreateRequestFlag ==false) {

        ShowInterstitialAd(SourceActivity, FinisTag, new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
                Intent intent = new Intent(SourceActivity, DestinationClass);
                SourceActivity.startActivity(intent);
                if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                    SourceActivity.finish();
                }
                }
            });
        }
        else
        {
            Intent intent = new Intent(SourceActivity, DestinationClass);
            SourceActivity.startActivity(intent);
            if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                SourceActivity.finish();
            }
        }
    }
    /**
     * Same as the overload above but with no destination; the source activity is only finished,
     * and only for the three accepted spellings of true.
     */
    public static void ChangeActivityWithAds(Activity SourceActivity, final String FinisTag) {

        if(FBCreateRequestFlag ==false) {

            ShowInterstitialAd(SourceActivity, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                        SourceActivity.finish();
                    }
                }
            });
        }
        else
        {

            if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                SourceActivity.finish();
            }

        }
    }

    /**
     * Navigates without touching any ad state.
     */
    public static void ChangeActivityWithoutAds(Activity SourceActivity, Class DestinationClass, String FinisTag) {
        Intent intent = new Intent(SourceActivity, DestinationClass);
        SourceActivity.startActivity(intent);
        if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
            SourceActivity.finish();
        }
    }

    /**
     * Shows the back-press StartApp ad if it is ready and otherwise calls the listener at once.
     * Both cases clear BackPressedLoadedFlag, so the next LoadInterstitialAd call requests a new
     * back-press ad.
     */
    private static void ShowStartAppWithAlternate(final Context context, String FinisTag, onInterstitialAdsClose MyListener) {
        mContext = context;
        if(BackPressedLoadedFlag ==true) {
            try
            {

                adsListener1 = MyListener;

                if(startAppAdBackPressed.isReady())
                    {
                    FinishTag = FinisTag;
                    BackPressedLoadedFlag =false;
                    StartAppBackPressedShowAds();
                } else {
                    FinishTag = FinisTag;
                    BackPressedLoadedFlag =false;
                    adsListener1.onAdsClose();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }



        }
        else
        {
            adsListener1 = MyListener;
            FinishTag = FinisTag;
            adsListener1.onAdsClose();
        }

    }
    /**
     * The tag "false" is not "Fail", so closing the ad reloads the ads and then finishes the
     * activity. While a back-press request is still in flight, the activity finishes with no ad.
     */
    public static void BackPressWithAlternate(final Activity SourceActivity) {
        if(BackPressedRequestFlag ==false) {
            ShowStartAppWithAlternate(SourceActivity, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    SourceActivity.finish();
                }

            });
        }
        else
        {
            SourceActivity.finish();

        }
    }
    /**
     * Uses an empty listener, so closing the ad only triggers the reload.
     */
    public static void ShowAdsOnCreate(final Context context) {
        if(FBCreateRequestFlag ==false)
        {
        ShowInterstitialAd(context, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {

                }
            });
        }

    }
    /**
     * Success and failure both clear the back-press request flag; after a failure isReady stays
     * false and the back press finishes without an ad.
     */
    private static void StartAppLoadBackPressedAds() {
        startAppAdBackPressed = new StartAppAd(mContext);
        startAppAdBackPressed.loadAd(new AdEventListener() {
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                BackPressedRequestFlag = false;

            }
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad Ad) {
                BackPressedRequestFlag = false;


            }
        });
    }
    /**
     * Closing or failing to display calls LoadInterstitialAd, which also preloads a new back-press
     * ad because BackPressedLoadedFlag is already false.
     */
    private static void StartAppBackPressedShowAds() {
        startAppAdBackPressed.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad Ad) {
                if (!FinishTag.equals("Fail")) {

                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }
            }
            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }
            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }
            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad Ad) {

                if (!FinishTag.equals("Fail")) {

                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }
            }
        });
    }
    /**
     * Builds a native-ad dialog only to receive its load callbacks; it is not shown here.
     */
    private static void LoadAdMobNativeInterstitialAd() {
        try
        {
            final AdmobInterstitalNativeAdsInterstitialAds NativeInAdAds = new AdmobInterstitalNativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            NativeInAdAds.setCanceledOnTouchOutside(false);
            NativeInAdAds.setAnimationEnable(true);

            NativeInAdAds.setOnAdsListener(new AdmobInterstitalNativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    FBCreateRequestFlag = false;

                }
                @Override
                public void onAddErrorListener() {

                    // Only the exact string "false" ends the chain here, so any other value, even
                    // one that is not "true", moves on to StartApp.
                    if(appPrefs.getStartApp_ads().equals("false"))
                    {
                        FBCreateRequestFlag = false;
                    }
                    else
                    {
                        AMStartAppLoadAds();
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Builds and shows a new dialog for the ready native ad. The close button and the back key
     * take the same path: dismiss, clear NativeAddLoaded1, destroy the shared native ad so
     * ShowInterstitialAd cannot choose it again, then reload and notify.
     */
    private static void ShowAdMobNativeInterstitialAd() {
        try
        {
            final AdmobInterstitalNativeAdsInterstitialAds NativeInAdAds = new AdmobInterstitalNativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            NativeInAdAds.setCanceledOnTouchOutside(false);
            NativeInAdAds.setAnimationEnable(true);

            NativeInAdAds.setOnAdsListener(new AdmobInterstitalNativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    FBCreateRequestFlag = false;

                }
                @Override
                public void onAddErrorListener() {

                    FBCreateRequestFlag = false;
                }
            });
            NativeInAdAds.setOnCloseListener(new AdmobInterstitalNativeAdsInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    NativeInAdAds.dismiss();
                    AllIntertitial.NativeAddLoaded1=0;
                    try {
                        // Wrapped so that a failing destroy still lets the reload and the listener
                        // run.
                        AdmobInterstitalNativeAdsInterstitialAds.unifiedNativeAd.destroy();
                    }catch (Exception e){e.printStackTrace();}
                    if (!FinishTag.equals("Fail")) {

                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }
                }
            });
            NativeInAdAds.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Matching only ACTION_UP makes one back press act once, even though both its
                    // down and up events reach this listener.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        NativeInAdAds.dismiss();
                        AllIntertitial.NativeAddLoaded1=0;
                        try {
                            AdmobInterstitalNativeAdsInterstitialAds.unifiedNativeAd.destroy();
                        }catch (Exception e){e.printStackTrace();}
                        if (!FinishTag.equals("Fail")) {

                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();

                        }
                    }
                    return false;
                }
            });
            NativeInAdAds.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}

/*
 * Fills a caller's container with an ad in stages. A static placeholder from NativeAdsDesignStatic
 * goes in first. When the AppPrefs ads flag reads "on", a native ad request follows; if it
 * succeeds, the ad is shown in a TemplateView. If it fails, an AdMob AdView banner is requested
 * instead. If that also fails, or the flag is off, a NativeAdsDesign view replaces the
 * placeholder, provided at least one CommonArray list has entries. Large_Banner uses the large
 * template with a MEDIUM_RECTANGLE fallback, and NativeBanner120 uses the small template with a
 * LARGE_BANNER fallback; their ImageView overloads also hide or show that image.
 * NativeAddForDialog preloads into static fields and a status code that NativeAddForDialogShow
 * reads, so the preload must run and finish first, or the show method falls through to the
 * CommonArray fallback.
 */
package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dallelin.saxvideoplayerallformat.Exit.AppPrefs;
import com.dallelin.saxvideoplayerallformat.Exit.CommonArray;
import com.dallelin.saxvideoplayerallformat.Exit.NativeAdsDesign;
import com.dallelin.saxvideoplayerallformat.Exit.NativeAdsDesignStatic;
import com.dallelin.saxvideoplayerallformat.R;

/**
 * All members are static, so the dialog preload state below is shared across every caller and
 * survives between screens; the banner methods keep their ads in local variables and do not touch
 * it.
 */
public class AllBannerAds {
    /**
     * Native ad stored by the latest successful NativeAddForDialog load; NativeAddForDialogShow
     * reads it only when NativeAddLoaded is 2.
     */
    static UnifiedNativeAd unifiedNativeAd;
    /**
     * Fallback banner created by NativeAddForDialog and attached by NativeAddForDialogShow when
     * NativeAddLoaded is 3; the banner methods declare their own local adView that shadows this
     * field.
     */
    static AdView adView;
    /**
     * Starts at -1 and nothing here sets it back, so after a first preload the value reflects the
     * latest callback to fire; a native failure alone leaves it unchanged until the fallback
     * banner reports.
     */
    private static int NativeAddLoaded = -1;//* 2=Native, 3=Banner, 4=Failed  *

    /**
     * The placeholder is shown at once and the rest is asynchronous: the native load callback
     * swaps in the large template, and its failure starts a MEDIUM_RECTANGLE banner request whose
     * own callbacks swap in the banner or the CommonArray view.
     */
    public static void Large_Banner(Context context, ViewGroup BannerContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BannerContainer.removeAllViews();
        // Keeps the container filled while requests are pending; in this overload it stays until
        // one of the callbacks succeeds, or for good if every load fails and all three lists are
        // empty.
        BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
        AppPrefs appPrefs = new AppPrefs(context);

        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            // Inflated with attachToRoot false, so the template is not yet in the container; it is
            // added only in the loaded callback, leaving the placeholder visible meanwhile.
            final View MainMenu = inflater.inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
            final TemplateView nativeAdLayout = MainMenu.findViewById(R.id.my_template_large);
            TemplateView nativeAdLayoutSmall = MainMenu.findViewById(R.id.my_template_small);
            // Both templates start hidden; the loaded callback reveals only the large one, so the
            // small template never shows in this method.
            nativeAdLayoutSmall.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);

            // The native ad unit id is read from AppPrefs at call time, so a changed preference
            // applies from the next call onward.
            AdLoader.Builder builder = new AdLoader.Builder(context, appPrefs.getAM_NATIVE_BIG_HOME());

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    Log.e("NativeAds", "Loaded");
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();

                    // The container still holds the placeholder at this point, so it is cleared
                    // before the template layout is added.
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(MainMenu);
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    nativeAdLayout.setStyles(styles);
                    nativeAdLayout.setNativeAd(ad);
                }
            });
            // This listener's onAdFailedToLoad is the only path to the banner fallback; a
            // successful native load never creates an AdView here.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("NativeAds", "Error");
                    nativeAdLayout.setVisibility(View.GONE);

                    try {
                        // A new local AdView is built on each native failure, leaving the static
                        // adView used by the dialog methods untouched.
                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(appPrefs.getAM_RECT_BIG_HOME());
                        // Every request in this class adds AllIntertitial.TestDeviceID as a test
                        // device.
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    BannerContainer.removeAllViews();
                                    // The banner enters the container only after it has loaded, so
                                    // a slow or failed banner leaves the placeholder in place
                                    // rather than an empty view.
                                    BannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // The fallback view is used only when at least one of the three
                                // lists has entries; if all three sizes are 0, the placeholder
                                // added at the start remains.
                                if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().loadAd(new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build());

        } else {
            // With the flag anything other than "on" (case ignored), no AdMob request is made and
            // only the CommonArray fallback can replace the placeholder.
            if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }
        }
    }

    /**
     * Same flow as the two-argument version, except that the template layout replaces the
     * placeholder immediately and the given ImageView is hidden whenever an ad is shown and made
     * visible when the native load fails.
     */
    public static void Large_Banner(Context context, ViewGroup BannerContainer, ImageView imageView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BannerContainer.removeAllViews();
        BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
        AppPrefs appPrefs = new AppPrefs(context);


        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            final View MainMenu = inflater.inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
            final TemplateView nativeAdLayout = MainMenu.findViewById(R.id.my_template_large);
            TemplateView nativeAdLayoutSmall = MainMenu.findViewById(R.id.my_template_small);
            nativeAdLayoutSmall.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            // Unlike the two-argument version, the layout with both templates hidden goes in
            // before any load result, so the placeholder is gone from this point on.
            BannerContainer.removeAllViews();
            BannerContainer.addView(MainMenu);
            //nativeAd Start
            AdLoader.Builder builder = new AdLoader.Builder(context, appPrefs.getAM_NATIVE_BIG_HOME());
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    // The image is hidden so it does not appear together with the native ad that
                    // is about to be shown.
                    imageView.setVisibility(View.GONE);
                    nativeAdLayout.setStyles(styles);
                    nativeAdLayout.setNativeAd(ad);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("NativeAds", "Error");
                    // The image is shown while the fallback banner is pending, then hidden again
                    // once that banner loads.
                    imageView.setVisibility(View.VISIBLE);
                    nativeAdLayout.setVisibility(View.GONE);
                    try {
                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(appPrefs.getAM_RECT_BIG_HOME());
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    imageView.setVisibility(View.GONE);
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // If the banner fails and all three lists are empty, the container
                                // keeps the template layout with both templates hidden and the
                                // image stays visible.
                                if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().loadAd(new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build());


        } else {
            if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }
        }
    }


    /**
     * Small-format counterpart of Large_Banner: the small template shows the native ad, the
     * fallback banner is LARGE_BANNER, and both placeholder and fallback use
     * NativeBannerAdsDesign. It reads the same two ad unit ids as Large_Banner.
     */
    public static void NativeBanner120(Context context, ViewGroup BannerContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BannerContainer.removeAllViews();
        // The banner-sized placeholder matches the small format this method fills.
        BannerContainer.addView(new NativeAdsDesignStatic().NativeBannerAdsDesign(context));
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {
            final View MainMenu = inflater.inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);

            final TemplateView nativeAdLayout = MainMenu.findViewById(R.id.my_template_large);
            final TemplateView nativeAdLayoutSmall = MainMenu.findViewById(R.id.my_template_small);
            nativeAdLayoutSmall.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            AdLoader.Builder builder = new AdLoader.Builder(context, appPrefs.getAM_NATIVE_BIG_HOME());
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    Log.e("NativeAds", "Loaded");
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(MainMenu);
                    // Only the small template is made visible; the large one stays GONE from the
                    // setup above.
                    nativeAdLayoutSmall.setVisibility(View.VISIBLE);
                    nativeAdLayoutSmall.setStyles(styles);
                    nativeAdLayoutSmall.setNativeAd(ad);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("NativeAds", "Error");
                    nativeAdLayoutSmall.setVisibility(View.GONE);

                    try {
                        AdView adView = new AdView(context);
                        // LARGE_BANNER is used here, while the Large_Banner methods request
                        // MEDIUM_RECTANGLE with the same rectangle ad unit id.
                        adView.setAdSize(AdSize.LARGE_BANNER);
                        adView.setAdUnitId(appPrefs.getAM_RECT_BIG_HOME());
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                                    BannerContainer.removeAllViews();
                                    // The banner-sized variant of the cross-promotion view is used
                                    // to match the small format.
                                    BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().loadAd(new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build());


        } else {
            if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
            }
        }

    }

    /**
     * Small-format overload with an ImageView; unlike the ImageView overload of Large_Banner, the
     * template layout is attached only in the loaded callback, so the placeholder stays until
     * then.
     */
    public static void NativeBanner120(Context context, ViewGroup BannerContainer, ImageView imageView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        BannerContainer.removeAllViews();
        BannerContainer.addView(new NativeAdsDesignStatic().NativeBannerAdsDesign(context));
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getads_show_flag().equalsIgnoreCase("on")) {

            final View MainMenu = inflater.inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
            final TemplateView nativeAdLayout = MainMenu.findViewById(R.id.my_template_large);
            final TemplateView nativeAdLayoutSmall = MainMenu.findViewById(R.id.my_template_small);
            nativeAdLayoutSmall.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);

            //nativeAd Start
            AdLoader.Builder builder = new AdLoader.Builder(context, appPrefs.getAM_NATIVE_BIG_HOME());
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(MainMenu);
                    nativeAdLayoutSmall.setVisibility(View.VISIBLE);
                    // The image is hidden in the same step that reveals the small template, so
                    // only one of them shows.
                    imageView.setVisibility(View.GONE);
                    nativeAdLayoutSmall.setStyles(styles);
                    nativeAdLayoutSmall.setNativeAd(ad);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("NativeAds", "Error");
                    // Made visible on native failure and hidden again only if the fallback banner
                    // loads, so a total failure leaves it showing.
                    imageView.setVisibility(View.VISIBLE);
                    nativeAdLayoutSmall.setVisibility(View.GONE);
                    try {
                        AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.LARGE_BANNER);
                        adView.setAdUnitId(appPrefs.getAM_RECT_BIG_HOME());
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    imageView.setVisibility(View.GONE);
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                                    BannerContainer.removeAllViews();
                                    // This replaces the placeholder only when some list has
                                    // entries; otherwise the placeholder and the visible image
                                    // both remain.
                                    BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build().loadAd(new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build());


        } else {
            if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
            }
        }
    }


    // Preloads a native ad (or a rectangle banner as fallback) for later display in a dialog
    public static void NativeAddForDialog(Context context) {
        // Only records results and builds views for later; nothing is attached to any container
        // here. The outcome is encoded in NativeAddLoaded: 2 for native, 3 for banner, 4 when the
        // banner also fails.
        final AppPrefs appPrefs = new AppPrefs(context);
        AdLoader.Builder builder = new AdLoader.Builder(context, appPrefs.getAM_NATIVE_BIG_HOME());

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAds) {
                // A new native load overwrites the stored ad and the status, so a show call after
                // repeated preloads uses the most recent ad.
                NativeAddLoaded = 2;
                unifiedNativeAd = unifiedNativeAds;
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("NativeAds", "Error");
                try {
                    // Assigns the static field rather than a local so NativeAddForDialogShow can
                    // attach this banner later; a later native failure replaces it with a new
                    // AdView.
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(appPrefs.getAM_RECT_BIG_HOME());
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Set only once the banner has actually loaded, so while it is pending
                            // the status keeps its previous value.
                            NativeAddLoaded = 3;
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Code 4 tells NativeAddForDialogShow to use the CommonArray fallback.
                            NativeAddLoaded = 4;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build());
    }

    // Shows the ad preloaded by NativeAddForDialog in the given container
    public static void NativeAddForDialogShow(Context context, ViewGroup ADD_FRAME) {
        // The placeholder is shown first and remains if the status is neither 2 nor 3 and all
        // three lists are empty.
        ADD_FRAME.removeAllViews();
        ADD_FRAME.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
        // Status 2 means a native ad was stored in unifiedNativeAd by the preload.
        if (NativeAddLoaded == 2) {
            final View MainMenu = LayoutInflater.from(context).inflate(R.layout.am_activity_native_ads_temp, ADD_FRAME, false);

            final TemplateView nativeAdLayout = MainMenu.findViewById(R.id.my_template_large);
            TemplateView nativeAdLayoutSmall = MainMenu.findViewById(R.id.my_template_small);
            // Only the small template is hidden here; the large one is set visible below before
            // the ad is bound.
            nativeAdLayoutSmall.setVisibility(View.GONE);

            ADD_FRAME.removeAllViews();
            ADD_FRAME.addView(MainMenu);
            NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().build();
            nativeAdLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setStyles(styles);
            // The same stored ad object is bound every time this runs, until a new preload
            // replaces it.
            nativeAdLayout.setNativeAd(unifiedNativeAd);
        } else if (NativeAddLoaded == 3) {
            try {
                ADD_FRAME.removeAllViews();
                // An Android View can have only one parent, and the same static banner may still
                // sit in an earlier dialog's container, so it is detached before being added here
                // to avoid addView throwing.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                ADD_FRAME.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached for -1 (no preload yet, or the native load failed with the banner still
            // pending) and for 4 (both loads failed).
            if (CommonArray.Cross_platform_data.size() != 0 || CommonArray.allHotAppDataBens.size() != 0 || CommonArray.Accountwise_App.size() != 0) {
                ADD_FRAME.removeAllViews();
                ADD_FRAME.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }
        }
    }

}

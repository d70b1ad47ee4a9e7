package com.dallelin.saxvideoplayerallformat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.Activity.SettingActivity;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllBannerAds;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllInterstitialAdPriority0;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.Splash.Splesh.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.dallelin.saxvideoplayerallformat.TestVideos.idle;
import static com.dallelin.saxvideoplayerallformat.TestVideos.open;
import static com.dallelin.saxvideoplayerallformat.TestVideos.started;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StartActivity activity;

    @Before
    public void setUp() {
        // The counter is static and outlives a test, so it is reset to start every test at the
        // same point of the every-third cycle.
        AllIntertitial.AdsCounter = 0;
        activity = open(StartActivity.class, new Intent());
    }

    private void adsOff() {
        // commit writes before the next line runs, so the ads code reads "off" at once.
        activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("ads_show_flag", "off").commit();
    }

    /** Every third navigation goes through the interstitial, shown or not; each must still open its own target. */
    private void eachNavigationOpensItsTarget() {
        AllIntertitial.loadAds(activity);
        // Alternating targets shows that each call opens its own activity, not one left over from
        // an earlier call.
        Class<? extends Activity>[] targets = new Class[]{HDMXPlayerMainActivity.class, SettingActivity.class};
        // Eight navigations pass the every-third point twice, at the third and the sixth call.
        for (int i = 0; i < 8; i++) {
            AllIntertitial.ShowInterstitialAds(activity, targets[i % 2], "false");
            started(activity, targets[i % 2]);
            // Lets delayed navigation and ad callbacks finish before the next call.
            idle();
        }
    }

    @Test
    public void navigationOpensTheTargetEveryTimeWithAdsOn() {
        eachNavigationOpensItsTarget();
    }

    @Test
    public void navigationOpensTheTargetEveryTimeWithAdsOff() {
        adsOff();
        eachNavigationOpensItsTarget();
    }

    @Test
    public void navigationOpensTheTargetWhenStartAppAdsAreTurnedOnAfterTheAdsFailed() {
        ReflectionHelpers.setStaticField(AllInterstitialAdPriority0.class, "AMstartAppAd", null); // none asked for yet
        // With the null field, this puts the priority-0 ads back to never loaded, since static
        // fields outlive a test.
        AllInterstitialAdPriority0.FBCreateLoadedFlag = false;
        AllIntertitial.loadAds(activity);
        idle(); // every ad fails; with StartApp off, none of its ads is asked for
        // Turned on only after the failures, so navigation must cope with StartApp ads that were
        // never asked for.
        activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("StartApp_ads", "true").commit();
        eachNavigationOpensItsTarget();
    }

    @Test
    public void backFinishesTheActivity() {
        AllIntertitial.backAds(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesEachActivityInTurnWithStartAppAds() {
        activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("StartApp_ads", "true").commit();
        AllIntertitial.loadAds(activity);
        idle();
        // Two screens in turn, so the second back runs after the first has already gone through
        // the ad code.
        for (int i = 0; i < 2; i++) {
            StartActivity screen = open(StartActivity.class, new Intent());
            AllIntertitial.backAds(screen);
            idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bannerLeavesAViewInItsContainerWhenNoAdIsFilled() {
        // The container is never attached; only its children are checked.
        FrameLayout container = new FrameLayout(activity);
        AllBannerAds.NativeBanner120(activity, container);
        idle();
        assertTrue(container.getChildCount() > 0);
    }
}

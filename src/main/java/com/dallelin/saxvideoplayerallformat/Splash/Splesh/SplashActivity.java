/*
 * Sets up the StartApp and interstitial helpers, then opens the skip screen and closes itself.
 */
package com.dallelin.saxvideoplayerallformat.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.Exit.SkipTestingActivity;

/**
 * purpose : starts the ad helpers, then goes on to the skip screen
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllIntertitial.startappsinit(this);
        AllIntertitial.loadAds(this);
        startActivity(new Intent(this, SkipTestingActivity.class));
        // Finishing here takes the splash off the back stack, so back on the skip screen does not
        // return to it.
        finish();
    }
}

/*
 * Shows the start layout with three buttons. Each button asks AllIntertitial to show an
 * interstitial and then open the folders screen, the all videos list or the private folder. The
 * back key is handed to AllIntertitial.backAds instead of closing the screen.
 */
package com.dallelin.saxvideoplayerallformat.Splash.Splesh;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerAllVideoList;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateFolder;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.R;

/**
 * purpose : the start screen, which opens the folders, all videos and the private folder
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // All three buttons go through ShowInterstitialAds with the same string "false", so they
        // differ only in the screen class that is opened.
        findViewById(R.id.btn_start_folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllIntertitial.ShowInterstitialAds(StartActivity.this, HDMXPlayerMainActivity.class, "false");
            }
        });
        findViewById(R.id.btn_start_allVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllIntertitial.ShowInterstitialAds(StartActivity.this, HDMXPlayerAllVideoList.class, "false");
            }
        });
        findViewById(R.id.btn_start_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllIntertitial.ShowInterstitialAds(StartActivity.this, HDMXPlayerPrivateFolder.class, "false");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open unless backAds itself
        // finishes it.
        AllIntertitial.backAds(this);
    }
}

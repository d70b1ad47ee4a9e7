/*
 * Hosts the settings screen: it loads and shows an interstitial ad, puts a large banner in the
 * main container and adds the settings fragment into its own container.
 */
package com.dallelin.saxvideoplayerallformat.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllBannerAds;
import com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative.AllIntertitial;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerSettings;

public class SettingActivity extends AppCompatActivity {

    FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        FrameLayout frameLayout=findViewById(R.id.MainContainer);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        AllBannerAds.Large_Banner(this,frameLayout);

        mFragmentManager = getSupportFragmentManager();

        try {
            HDMXPlayerSettings mFragment = new HDMXPlayerSettings();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.rl_container_main, mFragment);
            transaction.addToBackStack("");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The fragment is on the back stack, so default back handling would first pop it and leave an
     * empty screen; finishing here closes the activity in one press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}

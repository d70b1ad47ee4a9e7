/*
 * Decides at startup whether to show the promoted-apps skip screen or go straight to
 * StartActivity. If any CommonArray list has entries, it adds a Skip02DesignView to LL_NativeAds
 * and starts StartActivity when skip is tapped, keeping this activity on the back stack. Otherwise
 * it starts StartActivity and finishes at once.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.Splash.Splesh.StartActivity;

public class SkipTestingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_testing);
        LinearLayout LL_NativeAds = findViewById(R.id.LL_NativeAds);


        // Any one non-empty list is enough, matching Skip02DesignView, which merges all three.
        if (CommonArray.Cross_platform_data.size() != 0 ||
                CommonArray.allHotAppDataBens.size() != 0 ||
                CommonArray.Accountwise_App.size() != 0) {

            Skip02DesignView nativeAdsDesign = new Skip02DesignView();
            LL_NativeAds.addView(nativeAdsDesign.SkipDesignInit(this));

            // Registered after SkipDesignInit, which works because the view reads the listener
            // only when tapped.
            nativeAdsDesign.setOnSkipClickListener(new Skip02DesignView.OnSkipListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(SkipTestingActivity.this, StartActivity.class));
                }
            });
        } else {
            Log.e("TAG", "onCreate: ");
            // Finishing here keeps this empty screen out of the back stack.
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity and those below it in the same task affinity, rather than
        // returning to an earlier screen.
        finishAffinity();
    }
}

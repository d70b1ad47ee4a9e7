/*
 * Shows an intro screen only while the stored first-time value is not "TRUE"; once it is, every
 * launch goes straight to SplashActivity. Tapping the next image starts SplashActivity and closes
 * this screen.
 */
package com.dallelin.saxvideoplayerallformat.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.Exit.AppPrefs;

public class AppIntro extends AppCompatActivity {
    ImageView btnNext;
    AppPrefs dataStore;
    ImageView mainImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = new AppPrefs(this);
        if (dataStore.getIsFirstTimeLoading().equals("TRUE")) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_appintro);
        mainImage = findViewById(R.id.mainImage);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AppIntro.this, SplashActivity.class));
                // Storing "TRUE" here is what makes the check in onCreate skip the intro on later
                // launches.
                dataStore.setIsFirstTimeLoading("TRUE");
                finish();
            }
        });
    }
}

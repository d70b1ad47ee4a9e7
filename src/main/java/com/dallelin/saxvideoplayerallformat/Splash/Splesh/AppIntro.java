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
        this.dataStore = new AppPrefs(this);
        if (this.dataStore.getIsFirstTimeLoading().equals("TRUE")) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_appintro);
        this.mainImage = (ImageView) findViewById(R.id.mainImage);
        this.btnNext = (ImageView) findViewById(R.id.btnNext);
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppIntro.this.startActivity(new Intent(AppIntro.this, SplashActivity.class));
                AppIntro.this.dataStore.setIsFirstTimeLoading("TRUE");
                AppIntro.this.finish();
            }
        });
    }
}

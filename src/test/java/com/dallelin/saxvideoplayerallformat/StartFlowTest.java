package com.dallelin.saxvideoplayerallformat;

import android.content.Intent;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerAllVideoList;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateFolder;
import com.dallelin.saxvideoplayerallformat.Exit.SkipTestingActivity;
import com.dallelin.saxvideoplayerallformat.Splash.Splesh.AppIntro;
import com.dallelin.saxvideoplayerallformat.Splash.Splesh.SplashActivity;
import com.dallelin.saxvideoplayerallformat.Splash.Splesh.StartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallelin.saxvideoplayerallformat.TestVideos.open;
import static com.dallelin.saxvideoplayerallformat.TestVideos.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void firstStartShowsTheIntroThenGoesThroughSplashAndSkipToStart() {
        // Preferences are reset before each test, so this is a first start.
        AppIntro intro = open(AppIntro.class, new Intent());
        assertTrue(intro.findViewById(R.id.mainImage).isShown());
        intro.findViewById(R.id.btnNext).performClick();
        // The splash is opened with the very intent the intro started, so its extras carry over.
        SplashActivity splash = open(SplashActivity.class, started(intro, SplashActivity.class));
        // The splash finishes as soon as it has started the next screen.
        assertTrue(splash.isFinishing());
        SkipTestingActivity skip = open(SkipTestingActivity.class, started(splash, SkipTestingActivity.class));
        started(skip, StartActivity.class);

        // This is a second launch in the same test. What btnNext stored makes the intro finish at
        // once and go straight to the splash.
        AppIntro again = open(AppIntro.class, new Intent());
        assertTrue("the intro is shown only once", again.isFinishing());
        started(again, SplashActivity.class);
    }

    @Test
    public void startScreenOpensEachScreenAndBackLeaves() {
        // The folder and list screens read the media provider, so it must be in place before the
        // buttons start them.
        TestVideos.useStorage(storage.getRoot());
        StartActivity start = open(StartActivity.class, new Intent());
        // Each started call consumes the intent it checks, so every click is checked exactly once.
        start.findViewById(R.id.btn_start_folders).performClick();
        started(start, HDMXPlayerMainActivity.class);
        start.findViewById(R.id.btn_start_allVideos).performClick();
        started(start, HDMXPlayerAllVideoList.class);
        start.findViewById(R.id.btn_start_private).performClick();
        started(start, HDMXPlayerPrivateFolder.class);
        // Starting other screens leaves this one open; only back finishes it.
        assertFalse(start.isFinishing());
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}

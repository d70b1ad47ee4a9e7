package com.dallelin.saxvideoplayerallformat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.service.NotificationService;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.dallelin.saxvideoplayerallformat.TestVideos.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the pop-up player service and the background audio service.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File holiday;
    private Context app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        holiday = storage.newFile("holiday.mp4"); // never decoded here
    }

    private Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    // as the player starts it: the video, where it was and its index in the list
    private Intent popUpIntent(int index) {
        // "video_duration" is a long position in ms. The index is handed back when returning to
        // the player.
        return new Intent(app, HDMXPlayerFloatingService.class).putExtra("video_url", holiday.getAbsolutePath())
                .putExtra("video_duration", 30000L).putExtra("v_position", index);
    }

    private HDMXPlayerFloatingService startPopUp(int index) {
        // Create, then start, in the order the system uses.
        return Robolectric.buildService(HDMXPlayerFloatingService.class, popUpIntent(index)).create().startCommand(0, 1).get();
    }

    @Test
    public void popUpPlaysInAFloatingWindowAndHandsTheVideoBack() {
        HDMXPlayerFloatingService popUp = startPopUp(1);
        ShadowWindowManagerImpl windows = Shadow.extract(popUp.mWindowManager);
        assertTrue(windows.getViews().contains(popUp.mFloatingView));
        assertEquals(holiday.getAbsolutePath(), popUp.mSimpleExoPlayer.getCurrentMediaItem().playbackProperties.uri.getPath());
        assertEquals(30000, popUp.mSimpleExoPlayer.getCurrentPosition());

        popUp.mImg_pause.performClick();
        assertFalse(popUp.mSimpleExoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, popUp.mImg_play.getVisibility());
        popUp.mImg_play.performClick();
        assertTrue(popUp.mSimpleExoPlayer.getPlayWhenReady());
        // Seek bar progress is in ms, so 20000 puts the player at 20000.
        shadowOf(popUp.mSeekBar).getOnSeekBarChangeListener().onProgressChanged(popUp.mSeekBar, 20000, true);
        assertEquals(20000, popUp.mSimpleExoPlayer.getCurrentPosition());

        // Going back sends only the index with FROM "popUp", then the service stops itself.
        popUp.mFloatingView.findViewById(R.id.img_backToActivity_popUp).performClick();
        Intent back = started();
        assertEquals("popUp", back.getStringExtra("FROM"));
        assertEquals(1, back.getIntExtra("video_position_service", -1));
        assertTrue(shadowOf(popUp).isStoppedBySelf());
    }

    @Test
    public void aPopUpStartedAgainPlaysTheNewVideoWithOnePlayer() {
        HDMXPlayerFloatingService popUp = startPopUp(0);
        SimpleExoPlayer first = popUp.mSimpleExoPlayer;
        // A second start on the same service takes the new index and plays again.
        popUp.onStartCommand(popUpIntent(2), 0, 2);
        assertEquals(2, popUp.mCurrentPlayIndex);
        assertEquals(holiday.getAbsolutePath(), popUp.mSimpleExoPlayer.getCurrentMediaItem().playbackProperties.uri.getPath());
        assertTrue(popUp.mSimpleExoPlayer.getPlayWhenReady());
        // post returns false once a looper has quit, which shows the first player was released.
        assertFalse("the first player still runs", new Handler(first.getPlaybackLooper()).post(() -> { }));
    }

    @Test
    public void closingThePopUpSavesThePositionAndStops() {
        HDMXPlayerFloatingService popUp = startPopUp(0);
        // Closing stores the position (30000) under the path, then stops the service.
        popUp.mFloatingView.findViewById(R.id.img_close_popUp).performClick();
        ArrayList<HDMXPlayerDbModel> rows = new HDMXPlayerDbHelper(app).getAllDurationFiles();
        assertEquals(1, rows.size());
        assertEquals(holiday.getAbsolutePath(), rows.get(0).getName());
        assertEquals(30000, rows.get(0).getDuration());
        assertTrue(shadowOf(popUp).isStoppedBySelf());
    }

    private static Intent action(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), NotificationService.class).setAction(action);
    }

    @Test
    public void backgroundAudioIsControlledFromItsNotification() {
        Uri uri = Uri.fromFile(holiday);
        // Gives the shadow media player a 65000 ms length for this file so it can prepare and
        // seek.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(65000, 0));
        NotificationService audio = Robolectric.buildService(NotificationService.class).create().get();
        audio.onStartCommand(action("action.startforeground").putExtra("audioPath", holiday.getAbsolutePath())
                .putExtra("Duration", 30000), 0, 1);
        // Lets prepare and the seek to 30000 finish.
        idle();
        assertTrue(audio.mediaPlayer.isPlaying());
        assertEquals(30000, audio.mediaPlayer.getCurrentPosition());
        Notification ongoing = shadowOf(audio).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // "action.play" toggles: the first call pauses, the second resumes.
        audio.onStartCommand(action("action.play"), 0, 2);
        assertFalse(audio.mediaPlayer.isPlaying());
        audio.onStartCommand(action("action.play"), 0, 3);
        assertTrue(audio.mediaPlayer.isPlaying());

        // Repeat starts on. Toggling it off is also stored as "isRepeatOn" in the default
        // preferences.
        assertTrue(audio.mediaPlayer.isLooping());
        audio.onStartCommand(action("action.repeat"), 0, 4);
        assertFalse(audio.mediaPlayer.isLooping());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRepeatOn", true));

        audio.onStartCommand(action("action.jumpToStart"), 0, 5);
        idle();
        assertEquals(0, audio.mediaPlayer.getCurrentPosition());

        audio.onStartCommand(action("action.play"), 0, 6);
        // Hands the path and the current position (0 after the jump) back to the player. It
        // releases the media player and stops.
        audio.onStartCommand(action("action.videoresume"), 0, 7);
        Intent back = started();
        assertEquals(holiday.getAbsolutePath(), back.getStringExtra("AudioPath"));
        assertEquals(0, back.getIntExtra("duration", -1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio.mediaPlayer).getState());
        assertTrue(shadowOf(audio).isStoppedBySelf());
    }

    @Test
    public void withNothingToPlayTheBackgroundAudioStopsCleanly() {
        ServiceController<NotificationService> missing = Robolectric.buildService(NotificationService.class).create();
        // A missing file makes the service stop itself instead of playing.
        missing.get().onStartCommand(action("action.startforeground").putExtra("audioPath", new File(storage.getRoot(), "gone.mp4").getPath()), 0, 1);
        assertTrue(shadowOf(missing.get()).isStoppedBySelf());
        missing.destroy();

        // A control action with no audio ever started also just stops. destroy must then work
        // without a player.
        ServiceController<NotificationService> stale = Robolectric.buildService(NotificationService.class).create();
        stale.get().onStartCommand(action("action.play"), 0, 1); // from the notification of an audio that has ended
        assertTrue(shadowOf(stale.get()).isStoppedBySelf());
        stale.destroy();
    }

    @Test
    public void stopForegroundStopsTheBackgroundAudio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(holiday)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        NotificationService audio = Robolectric.buildService(NotificationService.class).create().get();
        audio.onStartCommand(action("action.startforeground").putExtra("audioPath", holiday.getAbsolutePath()), 0, 1);
        // Stopping the foreground also stops the service.
        audio.onStartCommand(action("action.stopforeground"), 0, 2);
        assertTrue(shadowOf(audio).isStoppedBySelf());
        assertTrue(shadowOf(audio).isForegroundStopped());
    }
}

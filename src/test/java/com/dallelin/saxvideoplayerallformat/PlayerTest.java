package com.dallelin.saxvideoplayerallformat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerResumeDialog;
import com.dallelin.saxvideoplayerallformat.service.NotificationService;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.dallelin.saxvideoplayerallformat.TestVideos.idle;
import static com.dallelin.saxvideoplayerallformat.TestVideos.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the player screen under Robolectric with two empty temp files, a fresh session and a fresh
 * duration table for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File holiday, birthday;
    private HDMXPlayerSessionManager session;
    private HDMXPlayerDbHelper db;

    @Before
    public void setUp() throws IOException {
        // files that the player cannot read, so that it never reaches their end by itself
        holiday = storage.newFile("holiday.mp4");
        birthday = storage.newFile("birthday.mp4");
        session = new HDMXPlayerSessionManager(RuntimeEnvironment.getApplication());
        db = new HDMXPlayerDbHelper(RuntimeEnvironment.getApplication());
        // Holiday is the only video with a saved row: position 30000 ms at 46 percent. Birthday
        // has none, so it always starts at 0.
        db.insertData(holiday.getAbsolutePath(), 30000, 46);
    }

    // the list as the videos screens hand it on
    private Intent fromList(int position) {
        ArrayList<HDMXPlayerDbModel> list = new ArrayList<>();
        for (File file : new File[]{holiday, birthday}) {
            HDMXPlayerDbModel model = new HDMXPlayerDbModel();
            model.setName(file.getAbsolutePath());
            model.setVideo_path(file.getAbsolutePath());
            // Durations are strings in ms. 65000 shows as "01:05" and 125000 as "02:05".
            model.setVideo_duration(file == holiday ? "65000" : "125000");
            model.setType(1);
            list.add(model);
        }
        // The extra keys must match what the player reads. The position indexes this two-item
        // list: 0 is holiday, 1 is birthday.
        return new Intent().putExtra("FROM", "videoList").putExtra("video_list", list).putExtra("video_position", position);
    }

    /**
     * Reads the path of the item the player holds, not what it decoded, since the files cannot be
     * decoded.
     */
    private static String playing(HDMXPlayerPlayer player) {
        return player.mSimpleExoPlayer.getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    /**
     * "resume" seeks to the saved 30000, while "start" opens at 0 even though a saved row exists.
     * A search hands over the path alone.
     */
    @Test
    public void playsTheChosenVideoFromWhereTheResumeSettingSays() {
        session.setDefault("resume");
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, fromList(0));
        assertEquals(holiday.getAbsolutePath(), playing(player));
        assertEquals(30000, player.mSimpleExoPlayer.getCurrentPosition());

        session.setDefault("start");
        player = open(HDMXPlayerPlayer.class, new Intent().putExtra("FROM", "main_search")
                .putExtra("video_url_search", holiday.getAbsolutePath()));
        assertEquals(holiday.getAbsolutePath(), playing(player));
        assertEquals(0, player.mSimpleExoPlayer.getCurrentPosition());
    }

    @Test
    public void askShowsTheResumeDialogAndFollowsItsAnswers() {
        // With no default set, the resume dialog is shown under the tag "resume_dialog".
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, fromList(0));
        HDMXPlayerResumeDialog dialog = (HDMXPlayerResumeDialog) player.getSupportFragmentManager().findFragmentByTag("resume_dialog");
        dialog.getView().findViewById(R.id.tv_res_resume_dialog).performClick();
        idle();
        assertEquals(30000, player.mSimpleExoPlayer.getCurrentPosition());
        // Resuming without ticking remember leaves the setting at "Ask".
        assertEquals("Ask", session.getDefault());

        player = open(HDMXPlayerPlayer.class, fromList(0));
        dialog = (HDMXPlayerResumeDialog) player.getSupportFragmentManager().findFragmentByTag("resume_dialog");
        CheckBox remember = dialog.getView().findViewById(R.id.cb_resume_dialog);
        // With remember ticked, the answer chosen becomes the new default, here "start".
        remember.performClick();
        dialog.getView().findViewById(R.id.tv_start_resume_dialog).performClick();
        idle();
        assertEquals(holiday.getAbsolutePath(), playing(player));
        assertEquals(0, player.mSimpleExoPlayer.getCurrentPosition());
        assertEquals("start", session.getDefault());
    }

    @Test
    public void leavingSavesThePositionForTheResumeCardAndTheLists() {
        session.setDefault("resume");
        ActivityController<HDMXPlayerPlayer> controller = Robolectric.buildActivity(HDMXPlayerPlayer.class, fromList(0)).setup();
        // Pausing is what saves. 30000 of 65000 ms gives "00:30" of "01:05", and 30000 / 65000 is
        // 46.15, kept as 46. The row count stays 1, so the same path is updated and not added
        // twice.
        controller.pause();
        assertEquals(holiday.getAbsolutePath(), session.getVideoNameForResume());
        assertEquals("00:30", session.getVideoDurationCurrentForResume());
        assertEquals("01:05", session.getVideoDurationTotalForResume());
        assertEquals(1, db.getAllDurationFiles().size());
        assertEquals(46, db.getAllDurationFiles().get(0).getPercentage());

        // Birthday had no row, so pausing on it appends a second row after holiday's.
        Robolectric.buildActivity(HDMXPlayerPlayer.class, fromList(1)).setup().pause();
        assertEquals(birthday.getAbsolutePath(), session.getVideoNameForResume());
        assertEquals(2, db.getAllDurationFiles().size());
        assertEquals(birthday.getAbsolutePath(), db.getAllDurationFiles().get(1).getName());
    }

    @Test
    public void autoPlayNextStartsTheNextVideoOnlyWhenOn() {
        // "start" keeps the dialog from holding playback back. Auto-play next is on unless it is
        // switched off.
        session.setDefault("start");
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, fromList(0));
        // The end is reported by hand because these files never play through.
        player.onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(birthday.getAbsolutePath(), playing(player));

        session.setIsPlayNext(false);
        // With auto-play next off, reaching the end leaves the same video loaded.
        player = open(HDMXPlayerPlayer.class, fromList(0));
        player.onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(holiday.getAbsolutePath(), playing(player));
    }

    @Test
    public void turningTheScreenKeepsTheVideoWhereItIs() {
        ActivityController<HDMXPlayerPlayer> asking = Robolectric.buildActivity(HDMXPlayerPlayer.class, fromList(0)).setup();
        turn(asking);
        // The dialog shown before the turn must come back exactly once, not stacked by the
        // recreated screen.
        assertEquals(1, asking.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HDMXPlayerResumeDialog).count());

        session.setDefault("start");
        ActivityController<HDMXPlayerPlayer> playing = Robolectric.buildActivity(HDMXPlayerPlayer.class, fromList(0)).setup();
        // A position set just before the turn must survive the recreation.
        playing.get().mSimpleExoPlayer.seekTo(40000);
        turn(playing);
        assertEquals(40000, playing.get().mSimpleExoPlayer.getCurrentPosition());
    }

    private static void turn(ActivityController<HDMXPlayerPlayer> player) {
        // Flips to the other orientation so that configurationChange always sees a real change.
        RuntimeEnvironment.setQualifiers(RuntimeEnvironment.getApplication().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE ? "port" : "land");
        player.configurationChange();
        idle();
    }

    @Test
    public void followsTheOrientationSetting() {
        // Without an orientation setting the player asks for sensor landscape; "automatic" asks
        // for full sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                open(HDMXPlayerPlayer.class, fromList(1)).getRequestedOrientation());
        session.setOrientation("automatic");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, open(HDMXPlayerPlayer.class, fromList(1)).getRequestedOrientation());
    }

    @Test
    public void brightnessIsKeptAndSetAgainWhenRemembered() {
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, fromList(1));
        SeekBar brightness = player.findViewById(R.id.seek_player_brightness);
        // Only a user change (fromUser true) is stored, kept as the string "30".
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 30, true);
        assertEquals("30", session.getBrightnessValue());
        // -1 is the window's "no override" brightness, used while remembering is off.
        assertEquals(-1f, open(HDMXPlayerPlayer.class, fromList(1)).getWindow().getAttributes().screenBrightness, 0);
        session.setIsRememberBrightness(true);
        // With remembering on, the stored 30 of 100 is set again as 0.3.
        assertEquals(0.3f, open(HDMXPlayerPlayer.class, fromList(1)).getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void popUpAndBackgroundAudioButtonsHandTheVideoToTheirServices() {
        session.setDefault("resume");
        // The pop-up only starts when drawing over other apps is allowed.
        ShadowSettings.setCanDrawOverlays(true);
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, fromList(0));
        player.findViewById(R.id.img_player_popUp).performClick();
        Intent popUp = shadowOf(player).getNextStartedService();
        assertEquals(HDMXPlayerFloatingService.class.getName(), popUp.getComponent().getClassName());
        assertEquals(holiday.getAbsolutePath(), popUp.getStringExtra("video_url"));
        // "video_duration" carries the position to go on from (30000), not the length.
        // "v_position" is the index in the list.
        assertEquals(30000, popUp.getLongExtra("video_duration", -1));
        assertEquals(0, popUp.getIntExtra("v_position", -1));
        assertTrue(player.isFinishing());

        player = open(HDMXPlayerPlayer.class, fromList(0));
        player.findViewById(R.id.img_player_audio).performClick();
        Intent audio = shadowOf(player).getNextStartedService();
        assertEquals(NotificationService.class.getName(), audio.getComponent().getClassName());
        assertEquals("action.startforeground", audio.getAction());
        assertEquals(holiday.getAbsolutePath(), audio.getStringExtra("audioPath"));
        // The audio service gets the same 30000 position, but as an int named "Duration".
        assertEquals(30000, audio.getIntExtra("Duration", -1));
        assertTrue(player.isFinishing());
    }

    @Test
    public void opensTheVideoThatTheOtherScreensName() {
        session.setDefault("start");
        // The pop-up hands back only an index, which picks from the list opened last. Index 1 is
        // birthday.
        open(HDMXPlayerPlayer.class, fromList(0)).finish();
        HDMXPlayerPlayer player = open(HDMXPlayerPlayer.class, new Intent().putExtra("FROM", "popUp")
                .putExtra("video_position_service", 1));
        assertEquals(birthday.getAbsolutePath(), playing(player));

        session.setVideoNameForResume(holiday.getAbsolutePath());
        // With no extras at all, the player opens the video named on the resume card.
        assertEquals(holiday.getAbsolutePath(), playing(open(HDMXPlayerPlayer.class, new Intent())));

        player = open(HDMXPlayerPlayer.class, new Intent().putExtra("AudioPath", birthday.getAbsolutePath())
                .putExtra("duration", 12000));
        assertEquals(birthday.getAbsolutePath(), playing(player));
        assertEquals(12000, player.mSimpleExoPlayer.getCurrentPosition());
    }
}

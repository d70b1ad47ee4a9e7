package com.dallelin.saxvideoplayerallformat.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerFloatingService;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.fragment.HDMXPlayerResumeDialog;
import com.dallelin.saxvideoplayerallformat.service.NotificationService;
import com.dallelin.saxvideoplayerallformat.util.Util;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;

/**
 * purpose : plays the chosen video of a list, resumes where the user stopped and saves where he stops
 */
public class HDMXPlayerPlayer extends AppCompatActivity implements HDMXPlayerResumeDialog.ResumeDialogListener,
        HDMXPlayerResumeDialog.ResumeDialogListenerDismiss, Player.Listener {

    /**
     * Created in onCreate and released in onDestroy; every method that uses it assumes onCreate
     * has run.
     */
    public SimpleExoPlayer mSimpleExoPlayer;
    private HDMXPlayerSessionManager mSessionManager;
    private HDMXPlayerDbHelper mDbHelper;
    private ArrayList<HDMXPlayerDbModel> mVideoList;
    private int mPosition;
    private long mSavedPosition;
    private boolean mIsPrepared, mIsRememberChoice;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_player);
        mSessionManager = new HDMXPlayerSessionManager(this);
        mDbHelper = new HDMXPlayerDbHelper(this);
        // Any stored orientation other than "landscape" leaves rotation to the sensor.
        setRequestedOrientation(mSessionManager.getOrientation().equals("landscape")
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mTvTitle = findViewById(R.id.tv_player_title);
        // Reads mSessionManager, so it must stay after the session manager is created.
        initBrightness();
        mSimpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        mSimpleExoPlayer.addListener(this);
        ((PlayerView) findViewById(R.id.exo_player_view)).setPlayer(mSimpleExoPlayer);
        findViewById(R.id.img_player_popUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUpPlayer();
            }
        });
        findViewById(R.id.img_player_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playInBackground();
            }
        });
        // Runs last because readIntent may start playback, and that needs the player, the title
        // view and the session manager set above.
        readIntent(getIntent());
    }

    /**
     * The FROM extra picks the list and the index, and index extras default to 0. Every branch but
     * the AudioPath one saves the list in the session and starts through startVideo, so the resume
     * rule applies.
     */
    private void readIntent(Intent intent) {
        String from = intent.getStringExtra("FROM");
        mVideoList = new ArrayList<>();
        if ("videoList".equals(from)) {
            mVideoList = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list");
            mPosition = intent.getIntExtra("video_position", 0);
        } else if ("private_list".equals(from)) {
            mVideoList = (ArrayList<HDMXPlayerDbModel>) intent.getSerializableExtra("video_list_private");
            mPosition = intent.getIntExtra("video_position_private", 0);
        } else if ("popUp".equals(from)) {
            mVideoList = mSessionManager.getVideoDataList();
            mPosition = intent.getIntExtra("video_position_service", 0);
        } else if ("main_search".equals(from)) {
            mVideoList.add(singleVideo(intent.getStringExtra("video_url_search")));
        } else if (intent.hasExtra("AudioPath")) {
            // back from background audio: go on from where the sound is
            mVideoList.add(singleVideo(intent.getStringExtra("AudioPath")));
            mSessionManager.setVideoDataList(mVideoList);
            // Plays straight from the given millisecond position, with no resume lookup and no
            // dialog.
            play(intent.getIntExtra("duration", 0));
            return;
        } else {
            // With no known source, the video kept for the resume card is played again.
            mVideoList.add(singleVideo(mSessionManager.getVideoNameForResume()));
        }
        mSessionManager.setVideoDataList(mVideoList);
        startVideo(mPosition);
    }

    /**
     * Name and path are both the path, so findDbRow, which matches on name, also finds rows for
     * these single videos.
     */
    private HDMXPlayerDbModel singleVideo(String path) {
        HDMXPlayerDbModel model = new HDMXPlayerDbModel();
        model.setName(path);
        model.setVideo_path(path);
        return model;
    }

    /**
     * mPosition must index mVideoList, or get throws.
     */
    private String currentPath() {
        return mVideoList.get(mPosition).getVideo_path();
    }

    /**
     * starts the video at this index of the list, from where the "default" setting says
     */
    private void startVideo(int position) {
        mPosition = position;
        // Cleared until play runs, so onPause saves nothing while the dialog is open, and a
        // dismissed dialog can tell that no answer was given.
        mIsPrepared = false;
        mSavedPosition = 0;
        HDMXPlayerDbModel row = findDbRow(currentPath());
        if (row != null) {
            mSavedPosition = row.getDuration();
        }
        String choice = mSessionManager.getDefault();
        // A saved position of 0 or less always starts at 0 without asking. Any default other than
        // start or resume shows the dialog.
        if (choice.equalsIgnoreCase("start") || mSavedPosition <= 0) {
            play(0);
        } else if (choice.equalsIgnoreCase("resume")) {
            play(mSavedPosition);
        } else {
            HDMXPlayerResumeDialog dialog = new HDMXPlayerResumeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("video_title", new File(currentPath()).getName());
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "resume_dialog");
        }
    }

    private void play(long startPosition) {
        // Set first, so saveProgress and the dismiss handler treat this video as started.
        mIsPrepared = true;
        mTvTitle.setText(new File(currentPath()).getName());
        // The start position is in milliseconds, and the path is read as a local file.
        mSimpleExoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(currentPath()))), startPosition);
        mSimpleExoPlayer.prepare();
        mSimpleExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Scans the whole table on every call, comparing each row's name with the full path. Returns
     * null when no row matches.
     */
    private HDMXPlayerDbModel findDbRow(String path) {
        for (HDMXPlayerDbModel model : mDbHelper.getAllDurationFiles()) {
            if (model.getName() != null && model.getName().equals(path)) {
                return model;
            }
        }
        return null;
    }

    // answers of the resume dialog
    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.cb_resume_dialog) {
            // The box only records the choice; the choice is stored when resume or start is
            // tapped.
            mIsRememberChoice = ((CheckBox) view).isChecked();
        } else if (view.getId() == R.id.tv_res_resume_dialog) {
            if (mIsRememberChoice) mSessionManager.setDefault("resume");
            play(mSavedPosition);
        } else if (view.getId() == R.id.tv_start_resume_dialog) {
            if (mIsRememberChoice) mSessionManager.setDefault("start");
            play(0);
        }
    }

    // the resume dialog is gone: without an answer the video starts over
    @Override
    public void onClicked(String str) {
        // mIsPrepared is already true once either button has run play, so nothing happens then.
        if (!mIsPrepared) {
            play(0);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Moves on only when play next is on and a next item exists, so the end of the last video
        // does nothing. Progress is saved before the index moves, so it goes to the video that
        // just finished.
        if (state == Player.STATE_ENDED && mSessionManager.getIsPlayNext() && mPosition + 1 < mVideoList.size()) {
            saveProgress();
            startVideo(mPosition + 1);
        }
    }

    /**
     * keeps where the user stopped: the resume card of the folders screen and the row of the duration table
     */
    private void saveProgress() {
        // Nothing has been played yet because the dialog is still open, so there is no position to
        // keep.
        if (!mIsPrepared) {
            return;
        }
        String path = currentPath();
        long current = mSimpleExoPlayer.getCurrentPosition();
        long total = mSimpleExoPlayer.getDuration();
        // While the player does not know the length, the list's length in milliseconds is used
        // instead. parseLong throws on a non-numeric string.
        if (total == C.TIME_UNSET && mVideoList.get(mPosition).getVideo_duration() != null) {
            total = Long.parseLong(mVideoList.get(mPosition).getVideo_duration());
        }
        // Multiplying first keeps the integer division above 0. For example, 30000 of 120000 ms
        // gives 25, and an unknown or zero length gives 0.
        int percentage = total > 0 ? (int) (current * 100 / total) : 0;
        mSessionManager.setVideoNameForResume(path);
        mSessionManager.setVideoDurationCurrentForResume(Util.getDurationString(current, false));
        // C.TIME_UNSET is negative, so an unknown length is shown as 0.
        mSessionManager.setVideoDurationTotalForResume(Util.getDurationString(Math.max(total, 0), false));
        HDMXPlayerDbModel row = findDbRow(path);
        if (row == null) {
            mDbHelper.insertData(path, current, percentage);
        } else {
            row.setDuration(current);
            row.setPercentage(percentage);
            mDbHelper.updateData(row);
        }
    }

    private void initBrightness() {
        SeekBar brightness = findViewById(R.id.seek_player_brightness);
        // Restores only when remember is on and a value is stored. parseInt throws on a
        // non-numeric value.
        if (mSessionManager.getIsRememberBrightness() && !mSessionManager.getBrightnessValue().isEmpty()) {
            int value = Integer.parseInt(mSessionManager.getBrightnessValue());
            brightness.setProgress(value);
            setBrightness(value);
        }
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves are applied and saved; the setProgress above writes
                // nothing back.
                if (fromUser) {
                    setBrightness(progress);
                    mSessionManager.setBrightnessValue(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setBrightness(int percent) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A progress of 0 is raised to 1 so the window brightness never becomes 0. A progress of
        // 50 gives 0.5.
        params.screenBrightness = Math.max(percent, 1) / 100f;
        getWindow().setAttributes(params);
    }

    private void openPopUpPlayer() {
        // Before Android M no overlay permission is needed. Without the permission, the settings
        // page opens and the player stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        Intent intent = new Intent(this, HDMXPlayerFloatingService.class);
        intent.putExtra("video_url", currentPath());
        // The current position is sent in milliseconds as a long.
        intent.putExtra("video_duration", mSimpleExoPlayer.getCurrentPosition());
        intent.putExtra("v_position", mPosition);
        startService(intent);
        // finish leads to onPause, which saves the progress before this screen goes.
        finish();
    }

    private void playInBackground() {
        Intent intent = new Intent(this, NotificationService.class);
        intent.setAction("action.startforeground");
        intent.putExtra("audioPath", currentPath());
        // The position is sent as an int of milliseconds.
        intent.putExtra("Duration", (int) mSimpleExoPlayer.getCurrentPosition());
        startService(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing, so the position read is the one the user stopped at.
        saveProgress();
        mSimpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player cannot be used after this.
        mSimpleExoPlayer.release();
    }
}

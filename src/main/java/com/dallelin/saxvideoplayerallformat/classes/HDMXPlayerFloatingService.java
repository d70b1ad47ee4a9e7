/*
 * Plays a video with ExoPlayer inside a draggable overlay window drawn over other apps. onCreate
 * builds the overlay and its touch handling, and onStartCommand then reads the video path, start
 * position and list index from the intent, binds the views and builds the player, so it depends on
 * mFloatingView already existing. A self-reposting runnable keeps the progress bar in step with
 * playback. The close and back buttons save the position and percentage through dbOperation before
 * stopping; back also reopens the full player activity. The session manager's running flag is set
 * on create and start, and cleared in onDestroy.
 */
package com.dallelin.saxvideoplayerallformat.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbHelper;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.io.File;
import java.util.Calendar;

public class HDMXPlayerFloatingService extends Service {
    /**
     * Longest gap in milliseconds between ACTION_DOWN and ACTION_UP that still counts as a tap;
     * the touch listener measures it with wall-clock times from Calendar.
     */
    private static final int MAX_CLICK_DURATION = 150;
    /**
     * Static flag set to true when the user returns to the full player from the pop-up; nothing in
     * this class sets it back to false.
     */
    public static boolean popdown = false;
    public AudioManager am;
    /**
     * Measured overlay width in pixels, restored when the size button leaves full-width mode.
     */
    public int defaultPlayerWidth;
    private boolean isFullWidth;
    private int mCurrentPercentage;
    public int mCurrentPlayIndex;
    /**
     * Start position in milliseconds, read from the "video_duration" extra and passed to seekTo
     * when the player is built.
     */
    private long mCurrentPlayPosition;
    private String mCurrentUrl;
    private DataSource.Factory mDataFactory;
    private HDMXPlayerDbHelper mDbHelper;
    private int mDeviceHeight;
    private int mDeviceWidth;
    public View mFloatingView;
    public FrameLayout mFrameLayout;
    private ImageView mImg_back;
    private ImageView mImg_close;
    public ImageView mImg_pause;
    public ImageView mImg_play;
    private ImageView mImg_screenSize;
    /**
     * True while the overlay is stretched to full width; it also decides whether the volume row is
     * shown and hidden together with the controls on a tap.
     */
    public boolean mIsFirstClicked;
    public LinearLayout mLl_volume;
    private PlayerView mPlayerView;
    public RelativeLayout mRl_Container;
    public RelativeLayout mRl_controller;
    public SeekBar mSeekBar;
    private SeekBar mSeekBarVOlume;
    private HDMXPlayerSessionManager mSessionManager;
    public SimpleExoPlayer mSimpleExoPlayer;
    private TrackSelector mTrackSelector;
    private TextView mTvTitle;
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams params;
    public long startClickTime;
    private int volume_level;
    /**
     * Copies the current position in milliseconds into the seek bar, whose max is the duration in
     * milliseconds, so both use one unit. It reposts itself every second only while playWhenReady
     * is true, so pausing ends the loop and the READY state in the player listener starts it
     * again.
     */
    public Runnable onEverySecond = new Runnable() {
        public void run() {
            try {
                if (mSimpleExoPlayer != null) {
                    if (mSeekBar != null && mSimpleExoPlayer.getPlayWhenReady()) {
                        mSeekBar.setProgress((int) mSimpleExoPlayer.getCurrentPosition());
                    }
                    if (mSimpleExoPlayer.getPlayWhenReady()) {
                        mSeekBar.postDelayed(onEverySecond, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some Error Occurs");
            }
        }
    };

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        try {
            initObject();
            getDeviceScreenSize();
            mSessionManager.setIsServiceRunning(true);
            mFloatingView = LayoutInflater.from(this).inflate(R.layout.floating_service_layout, null);
            // Below Android O overlays use TYPE_PHONE; from O on, apps must use
            // TYPE_APPLICATION_OVERLAY. FLAG_NOT_FOCUSABLE leaves key input with the window behind
            // the overlay.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            // With TOP|LEFT gravity, x and y are offsets from the top-left corner, which the drag
            // arithmetic below relies on; the window starts at the left edge, 100 px down.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 100;
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (mWindowManager != null) {
                mWindowManager.addView(mFloatingView, params);
            }
            // Short taps toggle the controls; drags move the floating window.
            mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
                private float initialTouchX;
                private float initialTouchY;
                private int initialX;
                private int initialY;

                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Records the window's position and the finger's raw screen position at
                        // touch-down so each MOVE can offset from them.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        return true;
                    } else if (action != MotionEvent.ACTION_UP) {
                        // Actions other than DOWN, MOVE and UP, such as CANCEL, are not consumed.
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        // Example: window at (0,100), finger down at raw (50,300) and now at
                        // (80,260); params become (30,60).
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                    } else {
                        // Only a release within 150 ms of the press toggles the controls; a slower
                        // release, after a drag or a long hold, changes nothing but is still
                        // consumed.
                        if (Calendar.getInstance().getTimeInMillis() - startClickTime < MAX_CLICK_DURATION) {
                            if (checkVisibilityOfUi()) {
                                mRl_controller.setVisibility(View.GONE);
                                // The volume row only follows the controls in full-width mode,
                                // since it is hidden in the default size.
                                if (mIsFirstClicked) {
                                    mLl_volume.setVisibility(View.GONE);
                                }
                            } else {
                                mRl_controller.setVisibility(View.VISIBLE);
                                if (mIsFirstClicked) {
                                    mLl_volume.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        return true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some error occurs");
        }
    }

    /**
     * If no window manager is returned, the fresh DisplayMetrics leaves both sizes at zero.
     */
    private void getDeviceScreenSize() {
        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
            mDeviceWidth = metrics.widthPixels;
            mDeviceHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some Error Occurs");
        }
    }

    /**
     * Must run before anything that uses the session manager, database helper or audio manager;
     * onCreate calls it first.
     */
    private void initObject() {
        mDbHelper = new HDMXPlayerDbHelper(getApplicationContext());
        mSessionManager = new HDMXPlayerSessionManager(getApplicationContext());
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Maps the volume bar's progress directly onto the STREAM_MUSIC volume index with no UI flags.
     * Because the listener is attached before the initial setProgress, that call writes the volume
     * just read back unchanged; at volume zero the bar is left where the layout put it.
     */
    private void getCurrentVolumeSet() {
        try {
            mSeekBarVOlume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            if (am != null) {
                volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            if (volume_level > 0) {
                mSeekBarVOlume.setProgress(volume_level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkVisibilityOfUi() {
        // True only for VISIBLE; both GONE and INVISIBLE count as hidden.
        if (mRl_controller.getVisibility() != View.GONE && mRl_controller.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * One-shot layout listener: it removes itself first, so defaultPlayerWidth is captured once
     * after the next layout pass.
     */
    private void getVto() {
        mFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mFloatingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                defaultPlayerWidth = mFloatingView.getMeasuredWidth();
            }
        });
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        getVto();
        // Before the first layout the measured width can still be 0; the listener registered just
        // above overwrites it once layout completes.
        defaultPlayerWidth = mFloatingView.getMeasuredWidth();
        mSessionManager.setIsServiceRunning(true);
        // With no extras, the previous path, position and index are kept, so the player is rebuilt
        // for the last video.
        if (intent != null && intent.getExtras() != null) {
            mCurrentUrl = intent.getStringExtra("video_url");
            mCurrentPlayPosition = intent.getLongExtra("video_duration", 0);
            mCurrentPlayIndex = intent.getIntExtra("v_position", 0);
        }
        // Each start command looks the views up again and replaces their listeners, so repeated
        // starts do not stack handlers.
        mFrameLayout = mFloatingView.findViewById(R.id.fl_floating);
        mPlayerView = mFloatingView.findViewById(R.id.exo_popUp_playerView);
        mRl_controller = mFloatingView.findViewById(R.id.rl_control_popUp);
        mRl_Container = mFloatingView.findViewById(R.id.root_container);
        mImg_back = mFloatingView.findViewById(R.id.img_backToActivity_popUp);
        mImg_screenSize = mFloatingView.findViewById(R.id.img_screenSize_popUp);
        mImg_play = mFloatingView.findViewById(R.id.img_play_popUp);
        mImg_pause = mFloatingView.findViewById(R.id.img_pause_popUp);
        mImg_close = mFloatingView.findViewById(R.id.img_close_popUp);
        mTvTitle = mFloatingView.findViewById(R.id.tv_floating_name);
        mSeekBar = mFloatingView.findViewById(R.id.seek_popUp);
        mSeekBarVOlume = mFloatingView.findViewById(R.id.seek_volume_popUp);
        mLl_volume = mFloatingView.findViewById(R.id.ll_volume_seek);
        getCurrentVolumeSet();
        initPlayerInService();
        initClick();
        // Controls start hidden; the first short tap on the overlay shows them.
        hideController();
        // START_NOT_STICKY: if the system kills the service, it is not recreated without a new
        // start command.
        return START_NOT_STICKY;
    }

    private void hideController() {
        mRl_controller.setVisibility(View.GONE);
    }

    private void initClick() {
        // Acts only when paused, and swaps the play icon for the pause icon so exactly one of them
        // shows.
        mImg_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSimpleExoPlayer != null && !mSimpleExoPlayer.getPlayWhenReady()) {
                    mSimpleExoPlayer.setPlayWhenReady(true);
                    mImg_play.setVisibility(View.GONE);
                    mImg_pause.setVisibility(View.VISIBLE);
                }
            }
        });
        // Toggles between full width and the measured default width. The window params, the frame
        // and the container are all changed together; changing only the window would leave the
        // inner views at their old width.
        mImg_screenSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mIsFirstClicked) {
                    mLl_volume.setVisibility(View.GONE);
                    params.width = defaultPlayerWidth;
                    mWindowManager.updateViewLayout(mFloatingView, params);
                    ViewGroup.LayoutParams frameParams = mFrameLayout.getLayoutParams();
                    frameParams.width = defaultPlayerWidth;
                    mFrameLayout.setLayoutParams(frameParams);
                    ViewGroup.LayoutParams containerParams = mRl_Container.getLayoutParams();
                    containerParams.width = defaultPlayerWidth;
                    mRl_Container.setLayoutParams(containerParams);
                    mIsFirstClicked = false;
                    return;
                }
                mLl_volume.setVisibility(View.VISIBLE);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mWindowManager.updateViewLayout(mFloatingView, params);
                ViewGroup.LayoutParams frameParams = mFrameLayout.getLayoutParams();
                frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mFrameLayout.setLayoutParams(frameParams);
                ViewGroup.LayoutParams containerParams = mRl_Container.getLayoutParams();
                containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mRl_Container.setLayoutParams(containerParams);
                mIsFirstClicked = true;
            }
        });
        // Saves progress, then opens the full player with the index of the current video.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
        // stopSelf leads to onDestroy, which removes the overlay.
        mImg_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popdown = true;
                dbOperation();
                Intent intent = new Intent(getApplicationContext(), HDMXPlayerPlayer.class);
                intent.putExtra("FROM", "popUp");
                intent.putExtra("video_position_service", mCurrentPlayIndex);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
            }
        });
        mImg_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSimpleExoPlayer != null && mSimpleExoPlayer.getPlayWhenReady()) {
                    mSimpleExoPlayer.setPlayWhenReady(false);
                    mImg_play.setVisibility(View.VISIBLE);
                    mImg_pause.setVisibility(View.GONE);
                }
            }
        });
        // Saves progress before stopping, so the position survives closing the pop-up.
        mImg_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dbOperation();
                stopSelf();
            }
        });
    }

    /**
     * Truncates both values to whole seconds before dividing. Example: 90,500 ms of 181,000 ms
     * gives 90 / 181 × 100 = 49.7, cast to 49. A total under one second divides by zero in double
     * arithmetic and the int cast turns the result into Integer.MAX_VALUE or 0.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) ((double) (int) (currentDuration / 1000) / (int) (totalDuration / 1000) * 100);
    }

    /**
     * Upserts by video path: it scans every stored row for a name equal to the current path,
     * updating that row's id if found and inserting a new row otherwise. Any exception, such as a
     * released player, is reported as a toast.
     */
    public void dbOperation() {
        try {
            mCurrentPercentage = getProgressPercentage(mSimpleExoPlayer.getCurrentPosition(), mSimpleExoPlayer.getDuration());
            HDMXPlayerDbModel model = new HDMXPlayerDbModel();
            boolean isAlreadyInserted = false;
            for (HDMXPlayerDbModel videoModel : mDbHelper.getAllDurationFiles()) {
                if (videoModel.getName() != null && videoModel.getName().equals(mCurrentUrl)) {
                    model.setName(mCurrentUrl);
                    model.setDuration(mSimpleExoPlayer.getCurrentPosition());
                    model.setId(videoModel.getId());
                    model.setPercentage(mCurrentPercentage);
                    isAlreadyInserted = true;
                    break;
                }
            }
            if (isAlreadyInserted) {
                mDbHelper.updateData(model);
            } else {
                mDbHelper.insertData(mCurrentUrl, mSimpleExoPlayer.getCurrentPosition(), mCurrentPercentage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some error Occurs");
        }
    }

    private void initPlayerInService() {
        try {
            // The title is the last path segment of the video location.
            mTvTitle.setText(new File(mCurrentUrl).getName());
            // Releases any player from an earlier start command, so only one plays at a time.
            releasePlayer();
            mTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            // DefaultDataSourceFactory picks a file, content or HTTP source from the URI scheme;
            // the string is only used to build the HTTP user agent.
            mDataFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "SongShakes"), new DefaultBandwidthMeter());
            Uri uri = Uri.parse(mCurrentUrl);
            mSimpleExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(mTrackSelector).build();
            mPlayerView.setPlayer(mSimpleExoPlayer);
            // Prepared with resetPosition true and resetState false, then moved to the saved
            // position so playback resumes where it was left.
            mSimpleExoPlayer.prepare(buildMediaSource(uri), true, false);
            mSimpleExoPlayer.seekTo(mCurrentPlayPosition);
            mSimpleExoPlayer.setPlayWhenReady(true);
            initProgress();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "some error Occurs");
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(mDataFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(uri);
    }

    private void initProgress() {
        try {
            if (mSimpleExoPlayer != null) {
                mSimpleExoPlayer.addListener(new Player.EventListener() {
                    public void onTimelineChanged(Timeline timeline, Object manifest, int timelineChangeReason) {
                    }

                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        // Once tracks are known, the play icon is hidden because playWhenReady was
                        // set to true at build time.
                        mImg_play.setVisibility(View.GONE);
                    }

                    public void onLoadingChanged(boolean isLoading) {
                    }

                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (playbackState != Player.STATE_READY) {
                            // At the end of the video, seeking to 0 with playWhenReady still true
                            // restarts playback from the start.
                            if (playbackState == Player.STATE_ENDED && mSimpleExoPlayer != null) {
                                mSimpleExoPlayer.seekTo(0, C.TIME_UNSET);
                                return;
                            }
                            return;
                        }
                        // Runs on every READY state: it resets the bar's max to the duration in
                        // milliseconds and schedules the one-second progress loop.
                        mSeekBar.setMax((int) mSimpleExoPlayer.getDuration());
                        mSeekBar.postDelayed(onEverySecond, 1000);
                    }

                    public void onRepeatModeChanged(int repeatMode) {
                    }

                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    }

                    public void onPlayerError(ExoPlaybackException error) {
                    }

                    public void onPositionDiscontinuity(int reason) {
                    }

                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    }

                    public void onSeekProcessed() {
                    }
                });
            }
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek; progress set by the update runnable is ignored, so it
                    // does not seek the player to where it already is.
                    if (fromUser && mSimpleExoPlayer != null) {
                        mSimpleExoPlayer.seekTo(progress);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "some error Occurs");
        }
    }

    /**
     * Nulling the fields makes a second call a no-op and lets later code see that no player
     * exists.
     */
    private void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
            mTrackSelector = null;
        }
    }

    /**
     * Clears the running flag, releases the player and removes the overlay; any failure, such as
     * removing a view that was never added, is caught and shown as a toast.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            mSessionManager.setIsServiceRunning(false);
            releasePlayer();
            if (mFloatingView != null) {
                mWindowManager.removeView(mFloatingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some error Occurs");
        }
    }
}

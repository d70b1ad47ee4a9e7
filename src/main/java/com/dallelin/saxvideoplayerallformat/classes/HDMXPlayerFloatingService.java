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
import com.google.android.exoplayer2.DefaultLoadControl;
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
import java.util.Iterator;

public class HDMXPlayerFloatingService extends Service {
    private static final int MAX_CLICK_DURATION = 150;
    public static boolean popdown = false;
    public AudioManager am;
    public int defaultPlayerWidth;
    private boolean isFullWidth;
    private int mCurrentPercentage;
    public int mCurrentPlayIndex;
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
    public Runnable onEverySecond = new Runnable() {
        public void run() {
            try {
                if (HDMXPlayerFloatingService.this.mSimpleExoPlayer != null) {
                    if (HDMXPlayerFloatingService.this.mSeekBar != null && HDMXPlayerFloatingService.this.mSimpleExoPlayer.getPlayWhenReady()) {
                        HDMXPlayerFloatingService.this.mSeekBar.setProgress((int) HDMXPlayerFloatingService.this.mSimpleExoPlayer.getCurrentPosition());
                    }
                    if (HDMXPlayerFloatingService.this.mSimpleExoPlayer.getPlayWhenReady()) {
                        HDMXPlayerFloatingService.this.mSeekBar.postDelayed(HDMXPlayerFloatingService.this.onEverySecond, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                HDMXPlayerUtilHelper.showToast(HDMXPlayerFloatingService.this.getApplicationContext(), "Some Error Occurs");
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
            this.mSessionManager.setIsServiceRunning(true);
            this.mFloatingView = LayoutInflater.from(this).inflate(R.layout.floating_service_layout, null);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            this.params.gravity = Gravity.TOP | Gravity.LEFT;
            this.params.x = 0;
            this.params.y = 100;
            this.mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (this.mWindowManager != null) {
                this.mWindowManager.addView(this.mFloatingView, this.params);
            }
            // Short taps toggle the controls; drags move the floating window.
            this.mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
                private float initialTouchX;
                private float initialTouchY;
                private int initialX;
                private int initialY;

                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        this.initialX = HDMXPlayerFloatingService.this.params.x;
                        this.initialY = HDMXPlayerFloatingService.this.params.y;
                        this.initialTouchX = event.getRawX();
                        this.initialTouchY = event.getRawY();
                        HDMXPlayerFloatingService.this.startClickTime = Calendar.getInstance().getTimeInMillis();
                        return true;
                    } else if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        WindowManager.LayoutParams layoutParams = HDMXPlayerFloatingService.this.params;
                        int startX = this.initialX;
                        layoutParams.x = startX + ((int) (event.getRawX() - this.initialTouchX));
                        WindowManager.LayoutParams layoutParams2 = HDMXPlayerFloatingService.this.params;
                        int startY = this.initialY;
                        layoutParams2.y = startY + ((int) (event.getRawY() - this.initialTouchY));
                        HDMXPlayerFloatingService.this.mWindowManager.updateViewLayout(HDMXPlayerFloatingService.this.mFloatingView, HDMXPlayerFloatingService.this.params);
                        return true;
                    } else {
                        float XDiff = event.getRawX() - this.initialTouchX;
                        float YDiff = event.getRawY() - this.initialTouchY;
                        if (Calendar.getInstance().getTimeInMillis() - HDMXPlayerFloatingService.this.startClickTime < MAX_CLICK_DURATION) {
                            if (HDMXPlayerFloatingService.this.checkVisibilityOfUi()) {
                                HDMXPlayerFloatingService.this.mRl_controller.setVisibility(View.GONE);
                                if (HDMXPlayerFloatingService.this.mIsFirstClicked) {
                                    HDMXPlayerFloatingService.this.mLl_volume.setVisibility(View.GONE);
                                }
                            } else {
                                HDMXPlayerFloatingService.this.mRl_controller.setVisibility(View.VISIBLE);
                                if (HDMXPlayerFloatingService.this.mIsFirstClicked) {
                                    HDMXPlayerFloatingService.this.mLl_volume.setVisibility(View.VISIBLE);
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

    private void getDeviceScreenSize() {
        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
            this.mDeviceWidth = metrics.widthPixels;
            this.mDeviceHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some Error Occurs");
        }
    }

    private void initObject() {
        this.mDbHelper = new HDMXPlayerDbHelper(getApplicationContext());
        this.mSessionManager = new HDMXPlayerSessionManager(getApplicationContext());
        this.am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void getCurrentVolumeSet() {
        try {
            this.mSeekBarVOlume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    HDMXPlayerFloatingService.this.am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            if (this.am != null) {
                this.volume_level = this.am.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            if (this.volume_level > 0) {
                this.mSeekBarVOlume.setProgress(this.volume_level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkVisibilityOfUi() {
        if (this.mRl_controller.getVisibility() != View.GONE && this.mRl_controller.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private void getVto() {
        this.mFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                HDMXPlayerFloatingService.this.mFloatingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HDMXPlayerFloatingService.this.defaultPlayerWidth = HDMXPlayerFloatingService.this.mFloatingView.getMeasuredWidth();
            }
        });
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        getVto();
        this.defaultPlayerWidth = this.mFloatingView.getMeasuredWidth();
        this.mSessionManager.setIsServiceRunning(true);
        if (!(intent == null || intent.getExtras() == null)) {
            this.mCurrentUrl = intent.getStringExtra("video_url");
            this.mCurrentPlayPosition = intent.getLongExtra("video_duration", 0);
            this.mCurrentPlayIndex = intent.getIntExtra("v_position", 0);
        }
        this.mFrameLayout = (FrameLayout) this.mFloatingView.findViewById(R.id.fl_floating);
        this.mPlayerView = (PlayerView) this.mFloatingView.findViewById(R.id.exo_popUp_playerView);
        this.mRl_controller = (RelativeLayout) this.mFloatingView.findViewById(R.id.rl_control_popUp);
        this.mRl_Container = (RelativeLayout) this.mFloatingView.findViewById(R.id.root_container);
        this.mImg_back = (ImageView) this.mFloatingView.findViewById(R.id.img_backToActivity_popUp);
        this.mImg_screenSize = (ImageView) this.mFloatingView.findViewById(R.id.img_screenSize_popUp);
        this.mImg_play = (ImageView) this.mFloatingView.findViewById(R.id.img_play_popUp);
        this.mImg_pause = (ImageView) this.mFloatingView.findViewById(R.id.img_pause_popUp);
        this.mImg_close = (ImageView) this.mFloatingView.findViewById(R.id.img_close_popUp);
        this.mTvTitle = (TextView) this.mFloatingView.findViewById(R.id.tv_floating_name);
        this.mSeekBar = (SeekBar) this.mFloatingView.findViewById(R.id.seek_popUp);
        this.mSeekBarVOlume = (SeekBar) this.mFloatingView.findViewById(R.id.seek_volume_popUp);
        this.mLl_volume = (LinearLayout) this.mFloatingView.findViewById(R.id.ll_volume_seek);
        getCurrentVolumeSet();
        initPlayerInService();
        initClick();
        hideController();
        return START_NOT_STICKY;
    }

    private void hideController() {
        this.mRl_controller.setVisibility(View.GONE);
    }

    private void initClick() {
        this.mImg_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HDMXPlayerFloatingService.this.mSimpleExoPlayer != null && !HDMXPlayerFloatingService.this.mSimpleExoPlayer.getPlayWhenReady()) {
                    HDMXPlayerFloatingService.this.mSimpleExoPlayer.setPlayWhenReady(true);
                    HDMXPlayerFloatingService.this.mImg_play.setVisibility(View.GONE);
                    HDMXPlayerFloatingService.this.mImg_pause.setVisibility(View.VISIBLE);
                }
            }
        });
        this.mImg_screenSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HDMXPlayerFloatingService.this.mIsFirstClicked) {
                    HDMXPlayerFloatingService.this.mLl_volume.setVisibility(View.GONE);
                    HDMXPlayerFloatingService.this.params.width = HDMXPlayerFloatingService.this.defaultPlayerWidth;
                    HDMXPlayerFloatingService.this.mWindowManager.updateViewLayout(HDMXPlayerFloatingService.this.mFloatingView, HDMXPlayerFloatingService.this.params);
                    ViewGroup.LayoutParams params = HDMXPlayerFloatingService.this.mFrameLayout.getLayoutParams();
                    params.width = HDMXPlayerFloatingService.this.defaultPlayerWidth;
                    HDMXPlayerFloatingService.this.mFrameLayout.setLayoutParams(params);
                    ViewGroup.LayoutParams params2 = HDMXPlayerFloatingService.this.mRl_Container.getLayoutParams();
                    params2.width = HDMXPlayerFloatingService.this.defaultPlayerWidth;
                    HDMXPlayerFloatingService.this.mRl_Container.setLayoutParams(params2);
                    HDMXPlayerFloatingService.this.mIsFirstClicked = false;
                    return;
                }
                HDMXPlayerFloatingService.this.mLl_volume.setVisibility(View.VISIBLE);
                HDMXPlayerFloatingService.this.params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                HDMXPlayerFloatingService.this.mWindowManager.updateViewLayout(HDMXPlayerFloatingService.this.mFloatingView, HDMXPlayerFloatingService.this.params);
                ViewGroup.LayoutParams params3 = HDMXPlayerFloatingService.this.mFrameLayout.getLayoutParams();
                params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                HDMXPlayerFloatingService.this.mFrameLayout.setLayoutParams(params3);
                ViewGroup.LayoutParams params4 = HDMXPlayerFloatingService.this.mRl_Container.getLayoutParams();
                params4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                HDMXPlayerFloatingService.this.mRl_Container.setLayoutParams(params4);
                HDMXPlayerFloatingService.this.mIsFirstClicked = true;
            }
        });
        this.mImg_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HDMXPlayerFloatingService.popdown = true;
                HDMXPlayerFloatingService.this.dbOperation();
                Intent intent = new Intent(HDMXPlayerFloatingService.this.getApplicationContext(), HDMXPlayerPlayer.class);
                intent.putExtra("FROM", "popUp");
                intent.putExtra("video_position_service", HDMXPlayerFloatingService.this.mCurrentPlayIndex);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HDMXPlayerFloatingService.this.startActivity(intent);
                HDMXPlayerFloatingService.this.stopSelf();
            }
        });
        this.mImg_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HDMXPlayerFloatingService.this.mSimpleExoPlayer != null && HDMXPlayerFloatingService.this.mSimpleExoPlayer.getPlayWhenReady()) {
                    HDMXPlayerFloatingService.this.mSimpleExoPlayer.setPlayWhenReady(false);
                    HDMXPlayerFloatingService.this.mImg_play.setVisibility(View.VISIBLE);
                    HDMXPlayerFloatingService.this.mImg_pause.setVisibility(View.GONE);
                }
            }
        });
        this.mImg_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HDMXPlayerFloatingService.this.dbOperation();
                HDMXPlayerFloatingService.this.stopSelf();
            }
        });
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return Double.valueOf((((double) ((int) (currentDuration / 1000))) / ((double) ((long) ((int) (totalDuration / 1000))))) * 100.0d).intValue();
    }

    public void dbOperation() {
        try {
            this.mCurrentPercentage = getProgressPercentage(this.mSimpleExoPlayer.getCurrentPosition(), this.mSimpleExoPlayer.getDuration());
            HDMXPlayerDbModel model = new HDMXPlayerDbModel();
            boolean isAlreadyInserted = false;
            Iterator it = this.mDbHelper.getAllDurationFiles().iterator();
            while (true) {
                if (it.hasNext()) {
                    HDMXPlayerDbModel modelList = (HDMXPlayerDbModel) it.next();
                    if (modelList.getName() != null && modelList.getName().equals(this.mCurrentUrl)) {
                        model.setName(this.mCurrentUrl);
                        model.setDuration(this.mSimpleExoPlayer.getCurrentPosition());
                        model.setId(modelList.getId());
                        model.setPercentage(this.mCurrentPercentage);
                        isAlreadyInserted = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (isAlreadyInserted) {
                this.mDbHelper.updateData(model);
            } else {
                this.mDbHelper.insertData(this.mCurrentUrl, this.mSimpleExoPlayer.getCurrentPosition(), this.mCurrentPercentage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some error Occurs");
        }
    }

    private void initPlayerInService() {
        try {
            this.mTvTitle.setText(new File(this.mCurrentUrl).getName());
            releasePlayer();
            this.mTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            this.mDataFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "SongShakes"), new DefaultBandwidthMeter());
            new DefaultLoadControl();
            Uri uri = Uri.parse(this.mCurrentUrl);
            this.mSimpleExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(this.mTrackSelector).build();
            this.mPlayerView.setPlayer(this.mSimpleExoPlayer);
            this.mSimpleExoPlayer.prepare(buildMediaSource(uri), true, false);
            this.mSimpleExoPlayer.seekTo(this.mCurrentPlayPosition);
            this.mSimpleExoPlayer.setPlayWhenReady(true);
            initProgress();
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "some error Occurs");
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(this.mDataFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(uri);
    }

    private void initProgress() {
        try {
            if (this.mSimpleExoPlayer != null) {
                this.mSimpleExoPlayer.addListener(new Player.EventListener() {
                    public void onTimelineChanged(Timeline timeline, Object manifest, int timelineChangeReason) {
                    }

                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        HDMXPlayerFloatingService.this.mImg_play.setVisibility(View.GONE);
                    }

                    public void onLoadingChanged(boolean isLoading) {
                    }

                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (playbackState != Player.STATE_READY) {
                            if (playbackState == Player.STATE_ENDED && HDMXPlayerFloatingService.this.mSimpleExoPlayer != null) {
                                HDMXPlayerFloatingService.this.mSimpleExoPlayer.seekTo(0, C.TIME_UNSET);
                                return;
                            }
                            return;
                        }
                        HDMXPlayerFloatingService.this.mSeekBar.setMax((int) HDMXPlayerFloatingService.this.mSimpleExoPlayer.getDuration());
                        HDMXPlayerFloatingService.this.mSeekBar.postDelayed(HDMXPlayerFloatingService.this.onEverySecond, 1000);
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
            this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && HDMXPlayerFloatingService.this.mSimpleExoPlayer != null) {
                        HDMXPlayerFloatingService.this.mSimpleExoPlayer.seekTo((long) progress);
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

    private void releasePlayer() {
        SimpleExoPlayer simpleExoPlayer = this.mSimpleExoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            this.mSimpleExoPlayer = null;
            this.mTrackSelector = null;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            this.mSessionManager.setIsServiceRunning(false);
            releasePlayer();
            if (this.mFloatingView != null) {
                this.mWindowManager.removeView(this.mFloatingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(getApplicationContext(), "Some error Occurs");
        }
    }
}

package com.dallelin.saxvideoplayerallformat.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPlayer;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.util.Util;

import java.io.File;

/**
 * Foreground audio playback of one file. The notification buttons send intent actions back to
 * onStartCommand for play/pause, repeat, jump to start, close and reopening in the player.
 */
public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {
    private Notification status;
    public MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private String audioPath;
    private int position;
    private SharedPreferences prefs;
    private Boolean isInterrupted = false;
    public Boolean isPaused;
    public Boolean isCompleted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Pauses when output is about to switch to the loudspeaker, for example when headphones are
     * unplugged.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()!=null) {
                if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pauseState();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // audioManager is set only on the first start, together with the receiver registration, so
        // it marks whether unregistering is needed.
        if (audioManager != null) {
            unregisterReceiver(receiver);
            audioManager.abandonAudioFocus(this);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with a null intent or null action throws here.
        if (intent.getAction().equals("action.startforeground")) {
            // On a repeated start the old player is stopped and released and a new one is created
            // below. Focus and the receiver are set up only on the first start.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                stopForeground(true);
            } else {
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(receiver, filter);
            }
            // "audioPath" is required. "Duration" is the start position in milliseconds and
            // defaults to 0.
            audioPath = (String) intent.getExtras().get("audioPath");
            position = intent.getIntExtra("Duration", 0);
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
            // The file could not be opened, so the service stops without a notification.
            if (mediaPlayer == null) {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
            isPaused = false;
            isCompleted = false;
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            // Repeat defaults to on when it has never been set.
            if (prefs.getBoolean("isRepeatOn", true)) {
                mediaPlayer.setLooping(true);
            } else {
                mediaPlayer.setLooping(false);
            }
            showNotification();
        } else if (intent.getAction().equals("action.play")) {
            if (mediaPlayer == null) {
                stopForeground(true);
                stopSelf();
            } else if (mediaPlayer.isPlaying()) {
                isCompleted = false;
                pauseState();
            } else {
                isCompleted = false;
                playState();
            }
        } else if (intent.getAction().equals("action.repeat")) {
            // The repeat choice is saved so later starts and the notification icon follow it. The
            // notification is rebuilt to swap the icon.
            if (mediaPlayer != null) {
                if (mediaPlayer.isLooping()) {
                    prefs.edit().putBoolean("isRepeatOn", false).apply();
                    Toast.makeText(this, "Repeat OFF", Toast.LENGTH_SHORT).show();
                    mediaPlayer.setLooping(false);
                } else {
                    prefs.edit().putBoolean("isRepeatOn", true).apply();
                    Toast.makeText(this, "Repeat ON", Toast.LENGTH_SHORT).show();
                    mediaPlayer.setLooping(true);
                }
                showNotification();
            } else {
                stopForeground(true);
                stopSelf();
            }
        } else if (intent.getAction().equals("action.jumpToStart")) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.start();
                }
            } else {
                stopForeground(true);
                stopSelf();
            }
        } else if (intent.getAction().equals("action.stopforeground")) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() || isPaused) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
            stopForeground(true);
            stopSelf();
        } else if (intent.getAction().equals("action.videoresume")) {
            // Acts only while the screen is not locked. Otherwise nothing happens and the service
            // keeps running.
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (!km.inKeyguardRestrictedInputMode()) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying() || isPaused) {
                        // The position is captured before release so the player activity can
                        // continue from the same point.
                        position = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    Intent intnt = new Intent(this, HDMXPlayerPlayer.class);
                    // These extra keys differ in case from the ones this service reads
                    // ("audioPath", "Duration").
                    intnt.putExtra("AudioPath", audioPath);
                    intnt.putExtra("duration", position);
                    intnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intnt);

                }
                stopForeground(true);
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Rebuilds both layouts and reposts the foreground notification on every state change. It
     * needs mediaPlayer, audioPath and prefs to be set.
     */
    public void showNotification() {
        RemoteViews smallView = new RemoteViews(getPackageName(), R.layout.notification_bar);
        RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.notification_bar_expanded);

        smallView.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
        smallView.setViewVisibility(R.id.status_bar_album_art, View.GONE);

        Intent play = new Intent(this, NotificationService.class);
        play.setAction("action.play");
        // All requests use code 0, but each intent has a different action, so the PendingIntents
        // stay distinct instead of replacing each other.
        PendingIntent pendingPlay = PendingIntent.getService(this, 0, play, 0);

        Intent repeat = new Intent(this, NotificationService.class);
        repeat.setAction("action.repeat");
        PendingIntent pendingRepeat = PendingIntent.getService(this, 0, repeat, 0);

        Intent jumpToStart = new Intent(this, NotificationService.class);
        jumpToStart.setAction("action.jumpToStart");
        PendingIntent pendingJumpToStart = PendingIntent.getService(this, 0, jumpToStart, 0);

        Intent stopforeground = new Intent(this, NotificationService.class);
        stopforeground.setAction("action.stopforeground");
        PendingIntent pstopforeground = PendingIntent.getService(this, 0, stopforeground, 0);

        Intent videoresume = new Intent(this, NotificationService.class);
        videoresume.setAction("action.videoresume");
        PendingIntent pvideoresume = PendingIntent.getService(this, 0, videoresume, 0);

        smallView.setOnClickPendingIntent(R.id.status_bar_play, pendingPlay);
        bigView.setOnClickPendingIntent(R.id.status_bar_play, pendingPlay);
        smallView.setOnClickPendingIntent(R.id.status_bar_repeat, pendingRepeat);
        bigView.setOnClickPendingIntent(R.id.status_bar_repeat, pendingRepeat);
        bigView.setOnClickPendingIntent(R.id.skip_to_start, pendingJumpToStart);
        smallView.setOnClickPendingIntent(R.id.status_bar_collapse, pstopforeground);
        bigView.setOnClickPendingIntent(R.id.status_bar_collapse, pstopforeground);
        smallView.setOnClickPendingIntent(R.id.status_bar_icon, pvideoresume);
        bigView.setOnClickPendingIntent(R.id.status_bar_album_art, pvideoresume);

        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(audioPath, MediaStore.Images.Thumbnails.MICRO_KIND);
        // The title shown is the file name, taken from the last path segment.
        String title = Uri.parse(audioPath).getLastPathSegment();

        smallView.setImageViewBitmap(R.id.status_bar_icon, thumb);
        bigView.setImageViewBitmap(R.id.status_bar_album_art, thumb);

        smallView.setTextViewText(R.id.status_bar_track_name, title);
        bigView.setTextViewText(R.id.status_bar_track_name, title);

        smallView.setTextViewText(R.id.status_bar_artist_name, "Osm Player");
        bigView.setTextViewText(R.id.status_bar_album_name, "Osm Player");
        bigView.setTextViewText(R.id.duration, Util.getDurationString(mediaPlayer.getDuration(), false));

        if (isPaused) {
            smallView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play);
            bigView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play);
        } else {
            smallView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause);
            bigView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause);
        }

        if (prefs.getBoolean("isRepeatOn", true)) {
            smallView.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_on_icon);
            bigView.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_on_icon);
        } else {
            smallView.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_off_icon);
            bigView.setImageViewResource(R.id.status_bar_repeat, R.drawable.repeat_off_icon);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The channel id must match the builder's "101". Recreating an existing channel on
            // each rebuild does not duplicate it. Sound and vibration are off.
            NotificationChannel notificationChannel = new NotificationChannel("101", "Audio Controls", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Needed to Control audio player");
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            if (mNotificationManager != null) mNotificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notiBuilder = new Notification.Builder(this, "101");
            status = notiBuilder.build();
        } else {
            Notification.Builder notiBuilder = new Notification.Builder(this);
            status = notiBuilder.build();
        }

        status.contentView = smallView;
        status.bigContentView = bigView;
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.audio_icon;

        // The same id is used every time, so the notification is updated in place rather than
        // stacked.
        startForeground(101, status);

        // Reinstalled on each rebuild. Without looping, completion marks the player as paused and
        // completed, so the play icon shows and a later stop still releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mp.isLooping()) {
                    isPaused = true;
                    isCompleted = true;
                    showNotification();
                }
            }
        });
    }

    /**
     * isInterrupted records that a pause came from losing focus. Regaining focus then resumes only
     * those pauses, never one the user made.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mediaPlayer != null) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // restore volume; resume only if playback was paused by a focus loss
                mediaPlayer.setVolume(1.0f, 1.0f);
                if (!mediaPlayer.isPlaying() && isInterrupted && isPaused) {
                    playState();
                    isInterrupted = false;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Lost focus for an unbounded amount of time: pause playback
                if (mediaPlayer.isPlaying() && !isCompleted) {
                    pauseState();
                    isInterrupted = true;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Lost focus for a short time: pause playback without releasing the media player
                if (mediaPlayer.isPlaying() && !isCompleted) {
                    pauseState();
                    isInterrupted = true;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Lost focus for a short time, but it's ok to keep playing at an attenuated level
                if (mediaPlayer.isPlaying() && !isCompleted) {
                    // Ducks to 10% volume. The gain branch restores full volume.
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
            }
        }
    }

    /**
     * Requires a non-null mediaPlayer.
     */
    public void pauseState() {
        mediaPlayer.pause();
        isPaused = true;

        showNotification();
    }

    private void playState() {
        mediaPlayer.start();
        isPaused = false;

        showNotification();
    }
}

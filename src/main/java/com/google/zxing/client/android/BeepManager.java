/*
 * Plays a short beep and vibrates after a scan. updatePrefs decides from the ringer mode whether
 * to beep and builds the MediaPlayer once; playBeepSoundAndVibrate then reuses it for each scan.
 * On a player error the player is released and rebuilt through updatePrefs, and close releases it.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * 扫码成功的提示音与振动；静音或振动模式下不响铃
 */
public final class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = BeepManager.class.getSimpleName();
    /**
     * Passed to setVolume for both channels, so the beep plays at a tenth of the music stream's
     * current volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 按当前铃声模式决定是否响铃，需要时准备好播放器
     */
    public synchronized void updatePrefs() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager available the beep is played; in silent or vibrate mode it is not.
        playBeep = audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream that the beep is played on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibration happens whenever a vibrator is present, independent of the ringer mode and of
        // playBeep.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private MediaPlayer buildMediaPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is only needed until setDataSource has run, so it is closed even
                // when that call fails.
                file.close();
            }
            player.setOnErrorListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(this);
            player.setLooping(false);
            player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // Prepared synchronously here so a later start() can play at once.
            player.prepare();
            return player;
        } catch (Exception e) {
            // 没有可用的提示音时只振动
            Log.w(TAG, e);
            // On any failure the half-built player is released and null is returned, so
            // mediaPlayer stays null and the next updatePrefs tries to build it again.
            player.release();
            return null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds after each playback so the next start() plays the sound from the beginning.
        mp.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        updatePrefs();
        // Returning true marks the error as handled, so the player does not also report completion
        // for it.
        return true;
    }

    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

/*
 * Plays one asset file in a loop on the alarm stream through a single shared MediaPlayer.
 * playMedia releases any previous player before building a new one, and stopMedia stops and
 * releases it. Both methods are synchronized on the singleton, so a play and a stop from different
 * threads do not interleave.
 */
package com.ixdavo.ifationhome.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 循环播放 assets 里的告警铃声，stopMedia 停止。
 */
public class RingPlayer {
    private static RingPlayer instance;
    private MediaPlayer mMediaPlayer;

    private RingPlayer() {
    }

    public static synchronized RingPlayer getInstance() {
        if (instance == null) {
            instance = new RingPlayer();
        }
        return instance;
    }

    public synchronized void playMedia(String assetName, Context context) {
        stopMedia();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // The offset and length pick out the asset's bytes within the file the descriptor
            // refers to.
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor is closed once the player has been given its data source.
            fd.close();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is released, which sets the field back to null.
            stopMedia();
        }
    }

    public synchronized void stopMedia() {
        if (mMediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states; catching it
                // lets release still run.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}

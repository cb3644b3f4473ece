/*
 * Process-wide holder of one MediaPlayer that plays a URL asynchronously, stops it or releases it.
 * release also drops the instance, so the next getInstance builds a new player.
 */
package com.sollevia.easyjiakao.utils;

import android.media.MediaPlayer;

public class MusicPlayer {

    private MediaPlayer player;

    private static MusicPlayer instance;

    private MusicPlayer() {
        player = new MediaPlayer();
    }

    public synchronized static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void play(String url) {
        try {
            // reset returns the player to idle so a new data source can be set even while an
            // earlier track is playing or preparing.
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            // stop is called only while playback is running; a released player, which is null, is
            // skipped as well.
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (player != null) {
            try {
                stop();
                player.release();
                player = null;
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Restores the notification stream volume to a saved level once an AudioTrack reaches its marker,
 * then releases the track.
 */
package com.tellalix.cardeasemobile;

import android.media.AudioManager;
import android.media.AudioTrack;

class VolumeRestoreListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    private int volumeLevel;
    private AudioManager audioManager;

    public VolumeRestoreListener(AudioManager audioManager, int volumeLevel) {
        this.audioManager = audioManager;
        this.volumeLevel = volumeLevel;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // -1 means no level was saved, so the volume is left as it is; flags 0 shows no volume UI.
        if (audioManager != null && volumeLevel != -1) {
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volumeLevel, 0);
        }

        // The track is released even when no volume is restored, so it cannot be used after this
        // callback.
        track.release();
    }

    /**
     * Periodic position updates are ignored; only the marker matters.
     */
    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }
}

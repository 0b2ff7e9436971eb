/*
 * Plays short synthesized 16-bit mono tones on the notification stream to signal contactless
 * success or error. play takes a sine buffer from getTone, which builds it once through
 * generateTone and caches it, then streams the buffer through a new AudioTrack on the caller's
 * thread. When setContext has supplied a Context, play first raises a low notification volume and
 * registers a listener at the end of the tone to restore it.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * A basic utility that plays notification tones for contactless transactions.
 */
class BeepPlayer {		
	enum BeepType {
		ContactlessSuccess, ContactlessError
	}
	
	private static final int SAMPLE_RATE = 44100;
	private static short[] successTone;
	private static short[] errorTone;
	private static Context context;
	
	private static short[] getTone(BeepType toneType) {
		switch (toneType) {
		case ContactlessSuccess:
			if (successTone == null) {
				// 1500 Hz for 500 ms gives 44100 * 500 / 1000 = 22050 samples. The buffer is built
				// once and reused.
				successTone = generateTone(1500, SAMPLE_RATE, 500);
			}
			return successTone;
		case ContactlessError:
			if (errorTone == null) {
				errorTone = generateTone(750, SAMPLE_RATE, 600);
				
				//Put a gap in the middle of the waveform
				int from = errorTone.length / 3;
				int to = from * 2;
				// The 600 ms tone has 26460 samples, so samples 8820 to 17639 are zeroed, which
				// splits it into two beeps.
				for (int i = from; i < to; ++i) {
					errorTone[i] = 0;
				}
			}
			return errorTone;
		default:
			return null;
		}
	}
	
	static void setContext(Context context) {
		BeepPlayer.context = context;
	}	
	
	static void play(final BeepType toneType) {
		new Runnable() { public void run() {
			short[] tone = getTone(toneType);

			// The buffer size is in bytes, two per 16-bit sample, so the whole tone fits.
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_NOTIFICATION, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, tone.length * 2, AudioTrack.MODE_STREAM);

			if (context != null) {
				//Temporarily increase the play back volume if it is really low
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				int streamType = AudioManager.STREAM_NOTIFICATION;
				int currentVolume = audioManager.getStreamVolume(streamType);
				// Example: a maximum of 15 gives a minimum of 7 and a boost to (int) 10.5 = 10.
				// previousVolume stays -1 when no boost happens.
				int minimumVolume = audioManager.getStreamMaxVolume(streamType) / 2;
				int previousVolume = -1;
				if (currentVolume < minimumVolume) {
					double boostedVolume = minimumVolume * 1.5;
					previousVolume = currentVolume;
					
					audioManager.setStreamVolume(streamType, (int) boostedVolume, 0);
				}
				
				//When the tone is completed reset the playback volume back to its previous value
				audioTrack.setNotificationMarkerPosition(tone.length);
				audioTrack.setPlaybackPositionUpdateListener(new VolumeRestoreListener(audioManager, previousVolume));
			}
			
			audioTrack.play();
			audioTrack.write(tone, 0, tone.length);
		}}.run();
	}
	
	private static short[] generateTone(double frequencyInHz, int sampleRate, int lengthInMilliseconds) {
		int numberOfSamples = sampleRate * lengthInMilliseconds / 1000;
		short[] tone = new short[numberOfSamples];
		
		for (int i = 0; i < numberOfSamples; ++i) {
			double radians = 2 * Math.PI * i * frequencyInHz / sampleRate;
			tone[i] = (short) (Math.sin(radians) * Short.MAX_VALUE);
		}
		return tone;
	}
}

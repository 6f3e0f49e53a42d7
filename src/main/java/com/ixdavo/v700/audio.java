/*
 * Starts and stops two-way call audio on two threads. One reads 20 ms frames of 8 kHz mono 16-bit
 * PCM from the microphone and passes them to talk.atx. The other fills frames from talk.arx and
 * plays them on the voice-call stream. Each thread loops only while running is true and its static
 * field still points to it, and it releases its audio object in finally.
 */
package com.ixdavo.v700;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * 通话音频：8000Hz 16位单声道PCM。录音线程把麦克风数据经 talk.atx 交给对讲库，
 * 放音线程从 talk.arx 取对方声音写入 STREAM_VOICE_CALL。
 */
public class audio {
	private static final int SAMPLE_RATE = 8000;
	/**
	 * 160 samples at 8000 Hz is 20 ms, or 320 bytes of 16-bit audio.
	 */
	private static final int SAMPLES = 160; // 20ms

	private static volatile Thread txThread = null;
	private static volatile Thread rxThread = null;
	private static volatile boolean running = false;

	public static synchronized void start() {
		// A call while already running returns without creating threads.
		if (running)
			return;
		running = true;

		txThread = new Thread() {
			@Override
			public void run() {
				AudioRecord rec = null;
				try {
					int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
					rec = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
							Math.max(min, SAMPLES * 2));
					rec.startRecording();
					short[] voice = new short[SAMPLES];
					// Checking txThread == this lets an old thread exit even after a later start
					// has set running to true again.
					while (running && txThread == this) {
						int n = rec.read(voice, 0, SAMPLES);
						if (n > 0)
							talk.atx(voice, n);
						else
							Thread.sleep(20);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (rec != null) {
						try {
							rec.stop();
						} catch (Exception e) {
						}
						rec.release();
					}
				}
			}
		};

		rxThread = new Thread() {
			@Override
			public void run() {
				AudioTrack track = null;
				try {
					int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
					track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE,
							AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
							Math.max(min, SAMPLES * 2), AudioTrack.MODE_STREAM);
					track.play();
					short[] voice = new short[SAMPLES];
					while (running && rxThread == this) {
						int n = talk.arx(voice, SAMPLES);
						if (n > 0)
							track.write(voice, 0, n);
						else
							Thread.sleep(20);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (track != null) {
						try {
							track.stop();
						} catch (Exception e) {
						}
						track.release();
					}
				}
			}
		};

		txThread.start();
		rxThread.start();
	}

	public static synchronized void stop() {
		// The threads are not joined; each sees the change at its next loop check and releases its
		// device there.
		running = false;
		txThread = null;
		rxThread = null;
	}
}

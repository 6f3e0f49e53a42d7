/*
 * Plays and records 8 kHz mono 16-bit PCM through one static AudioTrack (voice-call stream) and
 * one static microphone AudioRecord, shared by every caller of these static methods. init_track
 * and init_record must run before write and read move any data; until then those two return 0 and
 * log a warning. release_track also releases the recorder, and stop clears the running flag and
 * then releases both.
 */
package com.ixdavo.evertalk.talk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.ixdavo.yunduijiang.utils.MyLogger;

public class audio {
	private static final int SAMPLE_RATE = 8000;//采样率
	private static final int MODE = AudioTrack.MODE_STREAM;//流模式
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	private static final int CHANNEL = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int STREAM_TYPE = AudioManager.STREAM_VOICE_CALL;
	private static MyLogger log = new MyLogger("gui-aut");
	private static AudioTrack track = null;
	private static AudioRecord rec = null;
	private static boolean running = false;
	
	public static void init_track() {
		// The track buffer uses the smallest size the platform reports for this rate, channel and
		// format.
		int minBuffSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, AUDIO_FORMAT);
		/*
		 StreamType 音频流类型，分别有：
		 STREAM_ALARM（警告声）、STREAM_MUSCI（音乐声，例如music等）
		 STREAM_RING（铃声）、STREAM_SYSTEM（系统声音）
		 STREAM_VOCIE_CALL（电话声音）..
		 Channel 音频通道，有 单声道(CHANNEL_OUT_MONO)与立体声(CHANNEL_OUT_STREO)
		 MODE 指定音频数据的读取模式，有 MODE_STATIC和MODE_STREAM两种：
		 		MODE_STATIC：需要一次性将所有的数据都写入到播放缓冲区中，简单高效，通常用于较小的flash音频片段，例如提示声。
		 		MODE_STREAM：按照某种顺序在播放的过程中将数据一次次的写入到播放缓冲区中。这种模式的运行效率要低些，但是适用于比较大的音频数据，例如音乐等。
		 */
		track = new AudioTrack(STREAM_TYPE,SAMPLE_RATE,CHANNEL,AUDIO_FORMAT,minBuffSize,MODE);
		track.setStereoVolume(1.0f, 1.0f);
		
		// Playback starts right away, so in stream mode each later write is played as it arrives.
		track.play();
		
		running = true;
		
		log.info("init_track,minBuffSize:"+minBuffSize);
	}
	
	public static void init_record() {
		log.info("init_record");
		
		int minBuffSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO, AUDIO_FORMAT);
		rec = new AudioRecord(MediaRecorder.AudioSource.MIC,SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO, AUDIO_FORMAT, minBuffSize);
		rec.startRecording();
		log.info("init_record,minBuffSize:"+minBuffSize);
	}
	
	public static void release_track() {
		log.info("release_track");
		
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}
		
		// Releasing the track also releases the recorder, so release_record does not need a
		// separate call after this one.
		release_record();
	}
	
	public static void release_record() {
		log.info("release_record");
		
		if (rec != null) {
			rec.stop();
			rec.release();
			rec = null;
		}
	}
	
	public static void stop() {
		running = false;
		
		release_track();
		// After release_track, rec is already null, so this call only logs.
		release_record();
	}
	
	public static int write(byte[] data,int len) {
		
		if (track == null) {
			log.warning("write err !!");
			return 0;
		}
		
		// Returns what AudioTrack.write returns: the number of bytes written, or a negative error
		// code.
		return track.write(data, 0, len);
	}
	
	/**
	 * 读取录音数据，未初始化录音时返回0
	 */
	public static int read(byte[] data) {
		if (rec == null) {
			log.warning("read err !!");
			return 0;
		}
		
		// Asks for a full buffer and returns the bytes read, or a negative AudioRecord error code.
		return rec.read(data, 0, data.length);
	}
}

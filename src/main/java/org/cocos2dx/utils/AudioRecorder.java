/*
 * Records microphone audio into an AAC-encoded MPEG-4 file in the app's files directory, keeping
 * all state in static fields so the class acts as one shared recorder. startRecord builds a
 * MediaRecorder through initRecorderEnv, then prepares and starts it. While it runs, getRecordDB
 * samples the input level. stopRecord stops and frees the recorder and returns the file path, and
 * getRecordDuration then reads that file back. checkCanRecord probes setup with a throwaway
 * recorder.
 */
package org.cocos2dx.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AudioRecorder {
	
	public static MediaRecorder sRecorder = null;
	public static Boolean sIsRecording = false;
	public static String sSavePath = "";
	public static int sRecordDuration = 0;
	public static int sLuaFunction = 0; 									//录音处理完成后，回调给lua的function
	/**
	 * Divisor applied to the peak amplitude before the decibel step, so any peak below 1200 gives
	 * 0 dB.
	 */
	private static int BASE = 600;
	
	/**
	 * Configures a temporary recorder without preparing it, so the result only says whether setup
	 * threw an Exception; the finally block releases the recorder.
	 */
	public static boolean checkCanRecord() {
		boolean re = true;
		MediaRecorder recorder = null;
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		} catch (Exception e) {
			re = false;
		} catch (Throwable e) {
		} finally {
			if (recorder != null) {
				recorder.release();
			}
		}
		return re;
	}

	/**
	 * 获得录音音量
	 * @return
	 */
	public static int getRecordDB() {
		if (sRecorder == null || !sIsRecording) {
			return 0;
		}
		
		int db = 0;
		// Integer division happens before the log: a peak of 6000 gives volume 10 and 20 dB, while
		// a peak of 1199 gives volume 1 and 0 dB.
		int volume = sRecorder.getMaxAmplitude() / BASE;
		if (volume > 1) {
			db = (int) (20 * Math.log10(volume));
		}
		return db;
	}
	
	/**
	 * @return if return 0 mean get record duration failed(arguments is null or other exception)
	 */
	public static int getRecordDuration() {
		// Opens sSavePath with a throwaway player, so the value only means something after
		// stopRecord has finished the file; milliseconds are truncated to seconds, so 2500 ms
		// gives 2.
		MediaPlayer mp = new MediaPlayer();
		int duration = 0;
		
		try {
			mp.setDataSource(sSavePath);
			mp.prepare();
			duration = mp.getDuration() / 1000;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mp.release();
		}
		
		Log.v("coco2dx", "get record duration, duration time is " + duration);

		return duration;
	}
	
	/**
	 * Configures a fresh mic recorder but does not prepare it, since startRecord does the prepare
	 * and start; returns false when the record directory can't be made or setup throws.
	 */
	public static boolean initRecorderEnv(int accountId) {
		sIsRecording = false;
		String path = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/record";
		if (!SystemUtils.createDirectory(path)) { 							// 创建录音存放的路径
			Log.v("coco2dx", "create path error. " + path);
			return false;
		}
		// The path depends only on accountId, so accountId 42 writes record/self_42.mp4 and each
		// new recording for that account replaces the previous one.
		sSavePath = path + String.format("/self_%d.mp4",accountId);

        try {
            sRecorder = new MediaRecorder();
            sRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            sRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            sRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			sRecorder.setOutputFile(sSavePath);
        }catch (Exception e){
            Log.v("recorder","init media recorder error.");
            sSavePath = "";
            sIsRecording = false;
            sRecorder.release();
            sRecorder = null;
            return false;
		}


		Log.v("cocos2dx","android init media recorder envirement success!");
		return true;
	}
	
	/**
	 * 开始录音
	 * @param accountId used in the saved file name
	 * @return true if recording started
	 */
	public static boolean startRecord(int accountId) throws IllegalStateException, IOException { 										// 开始录音
		// Only stopRecord or a failed start clears sRecorder, so a second start fails until the
		// current recording is stopped.
		if (sRecorder != null || sIsRecording) {
			Log.v("cocos2dx","start record,andorid is recording");
			return false;
		}

		if(!initRecorderEnv(accountId)){return false;}

		// Set before prepare so the catch below can reset it; getRecordDB checks this flag
		// together with sRecorder.
		sIsRecording = true;
		try {
			sRecorder.prepare();
			sRecorder.start();
		} catch (IllegalStateException | IOException e) {
			// A failed start frees the recorder, so a later start can try again.
			sIsRecording = false;
			sRecorder.release();
			sRecorder = null;
			throw e;
		}
		Log.v("cocos2dx","android start record");
		return true;
	}
	 
	/**
	 * 结束录音   		
	 */
	public static String stopRecord() {											// 结束录音
		if (!sIsRecording) {
			Log.v("cocos2dx","stop record, android is not recording");
			return "";
		}
		
		if (sRecorder == null) {
			Log.v("coco2dx", "stop record, recorder is null");
			return "";
		}
		
		// The finally block frees the recorder even when stop throws, so any call that gets past
		// the checks leaves the class ready for a new startRecord; a failed stop returns an empty
		// path.
		try {
			sRecorder.stop();
		} catch (Exception e) {											// ignore error
			Log.v("coco2dx", "stop record, exception");
			return "";
		} finally {
			sIsRecording = false;
			sRecorder.release();
			sRecorder = null;
		}
		
		Log.v("coco2dx", "stop record,success.return path:"+sSavePath);
		return sSavePath;
	}
}

/*
 * Records mono 8 kHz AMR-NB audio from the microphone into a given file, raising the music stream
 * to full volume while recording and putting it back afterwards. startRecord() releases any
 * earlier recorder, saves the current music volume, starts a new recorder and notes the start
 * time. stopRecorde(), the max-duration info event, errors and setup failures all restore the
 * saved volume. calSpan() turns the start time into a length reported once per recording, guarded
 * by isRecording. Lengths, errors and recorder events go to RecordCallback, and the start moment
 * goes to an optional OnStartRecorderListener.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.log.BCBLog;

/**
 * 简单封装一个录音机
 * 
 */
public class Recorder implements MediaRecorder.OnErrorListener,MediaRecorder.OnInfoListener{
    
    /**录音结果回调**/
    private RecordCallback mCallback;
    /**
     * 开始时间
     **/
    private long startTime;

    /**
     * 结束时间
     **/
    private long endTime;
    private MediaRecorder mediaRecorder;
    private boolean isRecording = false;
    private int rawVolume;

    public Recorder(RecordCallback callback){

        this.mCallback = callback;
        try {
            AudioManager audioManager = (AudioManager) CarmasterApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Reading the volume here gives resetVolume() a level to restore even before any
            // recording has started.
            rawVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }catch (Exception e){
            BCBLog.e("",e);
        }
    
    }

    /**
     * 开始录音
     * 
     * @param maxTime
     *            录制时间,小于0无限制
     * @param outFile
     *            文件名
     */
    public void startRecord(int maxTime, String outFile) {
        try{
            // A recorder left from an earlier call is released before a new one is built; errors
            // are only logged.
            if(mediaRecorder != null){
                mediaRecorder.release();
            }
        }catch (Exception e){
            BCBLog.e("",e);
        }
        try{

            AudioManager audioManager = (AudioManager) CarmasterApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // The level is re-read on every start, so stopping restores what the stream had just
            // before this recording.
            rawVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,max,0);
        }catch (Exception e){
            BCBLog.d("",e);
        }

        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setMaxDuration(maxTime);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFile(outFile);
            // MediaRecorder requires the audio source before the output format, and the format
            // before the encoder.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioEncodingBitRate(3);
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start() succeeds, so calSpan() reports a length only for a recording
            // that actually began.
            isRecording = true;
            //回调开始录音时间
            if(listener != null){
                listener.onStartRecorder();
            }
            // The start time is taken after the start listener returns, so time spent in that
            // listener is not counted.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
           BCBLog.d("",e);
            // Any setup failure restores the volume and reports the fixed pair (-1, -100) through
            // onError.
            resetVolume();
            if(mCallback != null)
                mCallback.onError(-1,-100);
        }
    
    }

    /**
     * 停止录制
     */
    public void stopRecorde() {
        // calSpan() and resetVolume() run before stop(), so the length is reported and the volume
        // restored even if stop() or release() throws.
        calSpan();
        resetVolume();
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (Exception e) {
                BCBLog.e("",e);
            }

        }
    
    }

    private void calSpan() {
        // Example: started at 1000 ms and stopped at 4500 ms gives onLength(3500). Clearing
        // isRecording afterwards means a later stop after the max-duration event reports nothing
        // again.
        if(isRecording && mCallback != null){
            endTime = System.currentTimeMillis();
            mCallback.onLength(endTime - startTime); //ms
        }
        isRecording = false;
    }
    
    private void resetVolume(){
        try{
            AudioManager audioManager = (AudioManager) CarmasterApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,rawVolume,0);
        }catch (Exception e){
            BCBLog.e("",e);
        }
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        resetVolume();
        // reset() returns the recorder to its idle state before the callback receives the raw what
        // and extra codes.
        mediaRecorder.reset();
        if(mCallback != null){
            mCallback.onError(what,extra);
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        //max duration
        if(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what){
            calSpan();
            resetVolume();
            mediaRecorder.release();
        }
        if(mCallback != null){
            mCallback.onInfo(what,extra);
        }
    }

    public interface RecordCallback{

        public void onInfo(int what, int extra);
        public void onError(int what, int extra);
        public void onLength(long length);
    }

    private OnStartRecorderListener listener;

    public void setOnStartRecorderListener(OnStartRecorderListener listener) {
        this.listener = listener;
    }

    /**开始录音接口**/
    public interface OnStartRecorderListener {
        public void onStartRecorder();
    }
}

/*
 * Wraps a response whose result holds one audio link, read as getResult().getAudio_mp3(); result
 * stays null until setResult is called.
 */
package com.loopj.http.data;

import com.loopj.http.entity.BaseEntity;

import java.io.Serializable;

public class AudioDetail extends BaseEntity {

    private AudioDetailResult result;

    public AudioDetailResult getResult() {
        return result;
    }
    public void setResult(AudioDetailResult result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so it can be built and passed on without an AudioDetail
     * instance.
     */
    public static class AudioDetailResult implements Serializable {
        private String audio_mp3;

        public String getAudio_mp3() {
            return audio_mp3;
        }
        public void setAudio_mp3(String audio_mp3) {
            this.audio_mp3 = audio_mp3;
        }
    }
}

/*
 * Plays one remote audio stream at a time in a started service, driven by intents sent to
 * onStartCommand. Each outcome is reported as a Message code through the most recent Messenger the
 * service was given. A new play releases the previous MediaPlayer, and onDestroy releases the
 * current one.
 */
package com.eldara.carmaster.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.eldara.log.BCBLog;

/**
 * Plays the audio of web pages. Extras: "messenger" (where replies go), "cmd" 0 pause, 1 play
 * "path", 2 resume. Replies: 101 playing, 102 play failed, 103 paused, 104 pause failed.
 */
public class RadioService extends Service {
	private MediaPlayer mPlayer;
	private Messenger mMessenger;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder: the service is driven only through startService intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Messenger messenger = intent.getParcelableExtra("messenger");
			// A command without a messenger replies to the one kept from an earlier intent. If no
			// messenger was ever given, replies are dropped.
			if (messenger != null)
				mMessenger = messenger;
			// A missing or unknown cmd falls to the -1 default and does nothing.
			switch (intent.getIntExtra("cmd", -1)) {
			case 0:
				pause();
				break;
			case 1:
				play(intent.getStringExtra("path"));
				break;
			case 2:
				resume();
				break;
			}
		}
		return START_NOT_STICKY;
	}

	private void play(String path) {
		release();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setAudioAttributes(new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
			mPlayer.setDataSource(path);
			mPlayer.setOnPreparedListener(mp -> {
				mp.start();
				// Playback starts only once asynchronous preparation finishes, so 101 means the
				// stream actually started.
				reply(101);
			});
			mPlayer.setOnErrorListener((mp, what, extra) -> {
				release();
				reply(102);
				// Returning true marks the error as handled; the player has already been released
				// by then.
				return true;
			});
			mPlayer.prepareAsync();
		} catch (Exception e) {
			BCBLog.d("", e);
			release();
			reply(102);
		}
	}

	private void resume() {
		try {
			// Resuming with no player, or with one already playing, replies 102.
			if (mPlayer != null && !mPlayer.isPlaying()) {
				mPlayer.start();
				reply(101);
				return;
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		reply(102);
	}

	private void pause() {
		try {
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.pause();
				reply(103);
				return;
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		reply(104);
	}

	private void reply(int what) {
		if (mMessenger == null)
			return;
		try {
			mMessenger.send(Message.obtain(null, what));
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}

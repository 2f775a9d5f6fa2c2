/*
 * Keeps one static MediaPlayer for voice playback. playSound stops whatever is playing, then plays
 * a local file directly or first downloads it on a new thread, and posts the result to the main
 * thread. A ticket number shared by stop and the download callback drops the results of superseded
 * downloads. release frees the player, and a later play creates a new one.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldara.carmaster.interfaces.RecordPlayCallback;
import com.eldara.log.BCBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays one chat voice message at a time. A file not yet on disk is first downloaded from its url
 * to that file. Callbacks come on the main thread.
 */
public class MediaManager {

    /**
     * Main-thread handler that carries download results back to the UI side.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static MediaPlayer player;
    // Bumped by stop, so a download finishing after a stop does not play.
    private static int ticket;

    public static void playSound(Context context, final File file, String fileMd5, final String url,
                                 final RecordPlayCallback callback) {
        // Stopping first bumps the ticket, so the result of any earlier download is ignored.
        stop();
        if (file.exists()) {
            play(file, callback);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onPlayError();
            return;
        }
        // Captured after that bump: if another playSound or stop runs before the download ends,
        // the ticket differs and the file is not played.
        final int mine = ticket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mine != ticket) {
                            return;
                        }
                        if (ok) {
                            play(file, callback);
                        } else {
                            callback.onPlayError();
                        }
                    }
                });
            }
        }).start();
    }

    public static synchronized void stop() {
        ticket++;
        if (player != null) {
            // stop throws IllegalStateException in states such as idle; the exception is logged
            // and ignored.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                BCBLog.d("MediaManager", e);
            }
            // reset returns the player to idle so the next play can set a new source.
            player.reset();
        }
    }

    public static synchronized void release() {
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static synchronized void play(File file, final RecordPlayCallback callback) {
        // Created lazily, including after release has set it to null.
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callback.onPlayComplete();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    callback.onPlayError();
                    // Returning true marks the error as handled, so the completion callback does
                    // not also fire.
                    return true;
                }
            });
            // prepare is synchronous and blocks the calling thread until the local file is ready.
            player.prepare();
            player.start();
            callback.onPlayStart();
        } catch (Exception e) {
            BCBLog.d("MediaManager", e);
            // Reset so that a half-set-up player can be reused.
            player.reset();
            callback.onPlayError();
        }
    }

    private static boolean download(String url, File file) {
        // Downloads into a side file that is renamed only when complete, so a broken transfer
        // never looks like a playable file.
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } finally {
                conn.disconnect();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            BCBLog.d("MediaManager", e);
            part.delete();
            return false;
        }
    }
}

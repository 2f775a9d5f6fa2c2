/*
 * Downloads a zipped React Native bundle in the background and installs it into the app's external
 * downloads folder. The task first compares the requested address with the one recorded in shared
 * preferences, and skips the work when that address was already installed and its bundle file
 * still exists; otherwise it goes on only over Wi-Fi. The archive is streamed to a fixed temporary
 * file, checked against the expected MD5, renamed to a unique zip, unzipped into the same folder
 * and then deleted. The patch version, bundle path and remote address are saved only when
 * index.android.bundle appears afterwards, so the next run can skip the download.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.eldara.carmaster.common.BCBSignUtils;
import com.eldara.carmaster.common.MD5;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.log.BCBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every exit of doInBackground returns null, so callers learn the outcome only from the preference
 * keys it writes.
 */
public class ReactTask extends AsyncTask {

    /**
     * Application context, kept so the background task does not hold on to an activity.
     */
    private Context ctx;
    /**
     * Remote zip address; it is saved under remote_bundle_file on success and compared with that
     * key on the next run.
     */
    private String path;
    /**
     * Expected digest, compared case-sensitively with a lower-cased file hash, so it must be lower
     * case to match.
     */
    private String md5Str;
    private String patch_version;
    /**
     * Download and unzip folder, fixed at construction; the same folder later holds the unpacked
     * bundle.
     */
    private String rootPath;

    /**
     * Rejects a null context or an empty URL; md5Str and patch_version may be null, though a null
     * md5Str never equals the computed hash, so the download would then be discarded.
     */
    public ReactTask(Context ctx, String img_url, String md5Str, String patch_version) throws Exception {
        if (ctx == null || TextUtils.isEmpty(img_url)) {
            throw new Exception("any param must not be null");
        }
        this.path = img_url;
        this.ctx = ctx.getApplicationContext();
        this.md5Str = md5Str;
        this.patch_version = patch_version;

        File fp = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.rootPath = fp.getAbsolutePath();

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Both keys default to an empty string, so on a first run path (non-empty) never matches
        // and the task goes on to download.
        String remoteStr = SharedPreferencesUtils.getParam(ctx, "remote_bundle_file", "").toString();
        String locFilePath = SharedPreferencesUtils.getParam(ctx, "local_bundle_file", "").toString();
        boolean locBundleFileExist = false;
        if (!TextUtils.isEmpty(locFilePath) && new File(locFilePath).exists()) {
            locBundleFileExist = true;
        }
        if (TextUtils.equals(path, remoteStr) && locBundleFileExist) {
            Log.d("download", "local image is effective");
            return null;
        } else {
            // 判断网络环境
            NetworkInfo net = null;
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                net = mConnectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                BCBLog.d("", e);

            }
            // ConnectivityManager type 1 is TYPE_WIFI; with no active network, or any other
            // transport, the task returns without downloading.
            if (net == null || net.getType() != 1) {
                return null;
            }
        }
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.connect();
            in = conn.getInputStream();

            if (!TextUtils.isEmpty(rootPath)) {
                File recacheDir = new File(rootPath);

                if (!recacheDir.exists()) {
                    if (!recacheDir.mkdirs()) {
                        return null;
                    }
                }

                String resultStr = null;
                try {
                    MD5 mMd5 = new MD5();
                    // The zip name comes from a double MD5 of the previously stored remote address
                    // (not path), hex-encoded and lower-cased; a hashing failure leaves resultStr
                    // null and aborts.
                    String signStr = BCBSignUtils.toHexString(mMd5.getMD5(remoteStr.getBytes("UTF-8")).toLowerCase());
                    resultStr = new MD5().getMD5(signStr).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(resultStr)) {
                    return null;
                }

                // Appending the millisecond clock makes each zip name unique: the hash, then the
                // current time, then .zip.
                String localPath = recacheDir.getAbsolutePath() + File.separator + resultStr + System.currentTimeMillis() + ".zip";


                // The temporary file has a fixed name, so any leftover from an interrupted run is
                // deleted and recreated empty first.
                File tempfile = new File(recacheDir, "startup.jpg.temp");
                if (tempfile.exists())
                    tempfile.delete();
                tempfile = new File(recacheDir, "startup.jpg.temp");
                tempfile.createNewFile();

                out = new FileOutputStream(tempfile);

                int temp = 0;
                byte[] buffer = new byte[2048];
                // Copies in 2048-byte chunks until read returns -1 at end of stream.
                while (-1 != (temp = in.read(buffer))) {
                    out.write(buffer, 0, temp);
                }

                try {
                    out.flush();
                } catch (Exception e) {
                    Log.e("download", "flush outputstream error:", e);
                }

                // The digest is taken after flushing so all written bytes are counted; a mismatch
                // deletes the temp file and leaves preferences untouched.
                String tempMd5Str = FileUtil.getFileMD5ToString(tempfile).toLowerCase();
                if (!TextUtils.equals(md5Str, tempMd5Str)) {// 下载文件的md5不正确
                    tempfile.delete();
                    return null;
                }
                // 清除目录中其他无效文件
                clearDirExclude(tempfile.getAbsolutePath(), recacheDir);
                File targetFile = new File(localPath);
                boolean move = tempfile.renameTo(targetFile);
                if (!move) {
                    return null;
                }
                // 解压zip
                boolean unzip = ZipUtils.unzipFile(targetFile, recacheDir);
                if (unzip) {
                    // 删除zip
                    targetFile.delete();
                    // The install counts only if the archive held index.android.bundle at its top
                    // level; otherwise the unpacked files stay but no preference is written.
                    File bundlefile = new File(recacheDir + File.separator + "index.android.bundle");

                    if (bundlefile.exists()) {
                        // These three writes happen together, so the skip check at the start of
                        // the next run sees path and an existing bundle file.
                        SharedPreferencesUtils.setParam(ctx, "react_patch_version", patch_version);
                        SharedPreferencesUtils.setParam(ctx, "local_bundle_file", bundlefile.getAbsolutePath());
                        SharedPreferencesUtils.setParam(ctx, "remote_bundle_file", path);
                        Log.d("download", "downloaded complete, save cache");
                    }

                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Network and file errors are only logged; the finally block still closes both streams
            // and the connection.
            Log.e("download", "update service download error", e);
        } finally {
            closeOutStream(out);

            closeStream(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Closes quietly, swallowing any exception so cleanup in the finally block cannot throw.
     */
    private void closeOutStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {

            }
        }
    }

    // 描述：关闭流.
    private void closeStream(InputStream temp) {
        // Accepts null; close failures are logged rather than passed on.
        if (temp != null) {
            try {
                temp.close();
            } catch (IOException e) {
                BCBLog.d("", e);

            }
        }
    }

    /**
     * Deletes every direct child of mFile whose absolute path differs from path; File.delete does
     * not remove non-empty subdirectories, and failures on single files are ignored.
     */
    private void clearDirExclude(String path, File mFile) {
        if (mFile == null) {
            return;
        }
        try {
            File[] subFiles = mFile.listFiles();
            if (subFiles != null) {
                for (File f : subFiles) {
                    if (!TextUtils.equals(f.getAbsolutePath(), path)) {
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);

        }
    }
}

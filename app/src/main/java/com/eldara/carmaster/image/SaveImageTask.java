/*
 * Downloads an image from a URL on a background thread, writes it as a timestamped .jpg under the
 * public DCIM directory, asks the media scanner to index it, and shows the outcome as a toast. A
 * class-wide counter limits how many tasks can be outstanding: the constructor increments it and
 * onPostExecute decrements it, so a task's slot is freed only when it runs to onPostExecute.
 * doInBackground returns a message string, which the untyped onPostExecute casts and passes to the
 * String overload.
 */
package com.eldara.carmaster.image;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

class SaveImageTask extends AsyncTask {

    private String mUrl;
    /**
     * Number of tasks constructed and not yet past onPostExecute; read and written only under the
     * class lock.
     */
    private static int count;

    public SaveImageTask(String url) {
        synchronized (SaveImageTask.class) {
            // Counts 0 to 4 pass and are incremented, so at most five tasks are outstanding; with
            // the count at 5 a sixth constructor call throws before mUrl is set.
            if (count > 4) {
                // sneakyThrow lets the checked Exception leave a constructor that declares no
                // throws clause.
                throw sneakyThrow(new Exception("running count more than 4"));
            } else {
                count++;
            }
        }
        mUrl = url;
    }

    @Override
    protected String doInBackground(Object[] params) {
        // Starts as the failure text, so an exception caught below still returns it.
        String mReturnStr = "保存失败！";
        try {
            if (!TextUtils.isEmpty(mUrl)) {
                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                File dir = new File(savePath);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(savePath + File.separator + new Date().getTime() + ".jpg");
                URL url = new URL(mUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5 * 1000);
                // Only HTTP 200 writes a file; any other status returns the failure text.
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len = 0;
                    FileOutputStream fos = new FileOutputStream(file);
                    // read returns -1 at end of stream, and only the len bytes actually read are
                    // written.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    try {
                        // The broadcast lets the gallery pick up the new file; a failure here is
                        // only logged and the success message is still returned.
                        CarmasterApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    } catch (Exception e){ BCBLog.d("",e);}
                    mReturnStr = "图片已保存至：" + file.getAbsolutePath();
                } else {
                    mReturnStr = "保存失败！";
                }
            } else {
                mReturnStr = "保存失败！";
            }
        } catch (Exception e) {
            BCBLog.d("",e);
        }
        return mReturnStr;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The raw AsyncTask type hands over an Object, and the value is the String returned by
        // doInBackground.
        onPostExecute((String) o);
    }

    protected void onPostExecute(String result) {
        try {
            synchronized (SaveImageTask.class) {
                // The slot is released before the toast, so a toast failure cannot leave the count
                // raised.
                count--;
            }
            if (!TextUtils.isEmpty(result)){
                ToastUtils.toast(CarmasterApplication.getInstance(), result);
            }
        } catch (Exception e) {
            // the toast is optional; failures are ignored
        } finally {
            super.onPostExecute(result);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

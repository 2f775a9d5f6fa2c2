// Stand-in for ShareSDK: a share/login platform by name. No client app is installed here, so every
// action answers onError.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
    }

    /**
     * The flag is ignored; ShareSDK uses it to turn client single sign-on off and fall back to web
     * authorisation.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account is ignored and nothing is fetched; ShareSDK would look up that user's profile
     * and pass it to onComplete.
     */
    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        // The parameters are never read and nothing is posted; every share ends in onError.
        answer(ACTION_SHARE);
    }

    private void answer(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> l.onError(this, action, new IllegalStateException(name + " client is not installed")));
    }

    public static class ShareParams {
        private Bitmap imageData;
        private String title, text, imageUrl, siteUrl, titleUrl, url;
        private float longitude, latitude;

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }
    }
}

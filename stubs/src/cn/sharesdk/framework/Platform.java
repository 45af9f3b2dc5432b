/*
 * Social-sharing stand-in for ShareSDK (a social service, not rebuilt here). share() keeps the
 * last params it was given and answers through the listener on the main thread: onComplete when
 * the params name something to share (an existing image file, or a title and a url), onError
 * otherwise. Nothing leaves the machine.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShared;

    protected Platform(String name) {
        this.name = name;
    }

    public ShareParams getLastShared() {
        return lastShared;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onCancel, which the real ShareSDK uses when the user backs out; here
     * only onComplete or onError arrives, chosen by hasContent.
     */
    public void share(final ShareParams params) {
        lastShared = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params != null && params.hasContent()) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("platform", name);
                    listener.onComplete(Platform.this, ACTION_SHARE, res);
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                }
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String text, title, url, titleUrl, comment, site, siteUrl, imagePath;
        private Bitmap imageData;

        /**
         * This stub ignores shareType and text, so a text-only share fails here, although the real
         * ShareSDK can share plain text.
         */
        boolean hasContent() {
            if (isFile(imagePath)) {
                return true;
            }
            String link = url != null ? url : titleUrl;
            return title != null && !title.isEmpty() && link != null && !link.isEmpty();
        }

        private static boolean isFile(String path) {
            return path != null && !path.isEmpty() && new File(path).isFile();
        }

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setText(String text) { this.text = text; }
        public void setTitle(String title) { this.title = title; }
        public void setUrl(String url) { this.url = url; }
        public String getUrl() { return url; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setComment(String comment) { this.comment = comment; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImagePath() { return imagePath; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    }
}

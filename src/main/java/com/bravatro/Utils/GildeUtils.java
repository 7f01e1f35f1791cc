package com.bravatro.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads server images into ImageViews: the image is fetched and decoded on a background thread
 * and set on the main thread. A path without "http" is on the image site, HttpUrl.IP + ImgePort.
 */
public class GildeUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //加载图片
    public static void loadImageView(Context context, String url, ImageView imageView) {
        load(url, imageView);
    }

    //加载图片，先显示占位图，加载失败时保持占位图
    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        load(url, imageView);
    }

    private static void load(String path, final ImageView imageView) {
        // The tag keeps a recycled list row from showing an image requested for an earlier row.
        imageView.setTag(path);
        if (path == null || path.isEmpty()) {
            return;
        }
        final String url = path.startsWith("http") ? path
                : HttpUrl.IP + HttpUrl.getInstance().getImgePort() + (path.startsWith("/") ? "" : "/") + path;
        final String tag = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                } catch (Exception e) {
                    LogUtils.e("GildeUtils", url + " " + e);
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tag.equals(imageView.getTag())) {
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}

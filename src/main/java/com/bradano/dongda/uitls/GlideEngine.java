package com.bradano.dongda.uitls;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * PictureSelector image engine drawn with Universal Image Loader (plain paths are loaded as file
 * Uris).
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true).build();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private static String uri(String url) {
        if (url != null && ImageDownloader.Scheme.ofUri(url) == ImageDownloader.Scheme.UNKNOWN) {
            return ImageDownloader.Scheme.FILE.wrap(url);
        }
        return url;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri(url), imageView, options);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (maxWidth > 0 && maxHeight > 0) {
            ImageLoader.getInstance().displayImage(uri(url), imageView, new ImageSize(maxWidth, maxHeight));
        } else {
            loadImage(context, url, imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(uri(url), imageView, options);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(uri(url), imageView, options);
    }

    @Override
    public void pauseRequests(Context context) {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resumeRequests(Context context) {
        ImageLoader.getInstance().resume();
    }
}

/*
 * Wraps Glide requests that load images into an ImageView from remote URLs, local paths and
 * drawable resources, using the handle from GlideUtil.getGlide. Every URL method except
 * showUrlWithListener plugs in an OkhttpModelLoader whose Call comes from HttpUtils.getLoadCall,
 * so those downloads go through that client. The URL methods differ in resizing, circle cropping,
 * disk cache strategy and attached listeners. Every method catches and discards any exception
 * thrown while it builds the request.
 */
package com.bratetix.onetwo.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import lib.glide.OkhttpModelLoader;
import lib.glide.simple.GlideUtil;
import lib.okhttp.simple.HttpListener;

import okhttp3.Call;

public class ImageUtil extends GlideUtil {
    /**
     * 从本地加载
     */
    public static void showFileCacheResult(Object context, ImageView imageView, String file)
    {
        try {
            // RESULT keeps the decoded, transformed output on disk instead of the source data.
            getGlide(context).load(file).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        }catch (Exception e)
        {

        }
    }

    /**
     * Decodes as a bitmap, crops it to a circle and sizes it to w by h; no disk cache strategy is
     * set, so Glide's default applies.
     */
    public static void showCirUrl(final Context context, ImageView imageView, int w, int h, String url) {
        try {
            Log.d("tag_pic", url);
            // Each call builds a fresh loader. The url that getCall receives is the one Glide
            // passes in, which shadows the method parameter, and no HTTP listener is attached.
            getGlide(context).using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                @Override
                public Call getCall(String url) {
                    return HttpUtils.getInstance().getLoadCall(url, null);
                }
            })).load(url).asBitmap().transform(new CropCircleTransformation(context)).override(w, h).into(imageView);
        } catch (Exception e) {

        }

    }
    public static void showUrl(Object context, ImageView imageView, int w, int h, String url) {
        try {
            Log.d("tag_pic", url);
            // SOURCE caches the downloaded bytes, so loading the same URL at another size can
            // reuse them without a new fetch.
            getGlide(context).using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                @Override
                public Call getCall(String url) {
                    return HttpUtils.getInstance().getLoadCall(url, null);
                }
            })).load(url).override(w, h).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void showUrl(Object context, ImageView imageView, String url) {
        try {
            Log.d("tag_pic", url);
            getGlide(context).using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                @Override
                public Call getCall(String url) {
                    return HttpUtils.getInstance().getLoadCall(url, null);
                }
            })).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {

        }
    }


    /**
     * The only URL method that passes a non-null HttpListener into getLoadCall; requestListener
     * gets Glide's ready and failure callbacks for this request.
     */
    public static void showUrlWithProgress(Object context, ImageView imageView, String url, final HttpListener httpListener, RequestListener requestListener) {
        try {
            Log.d("tag_pic", url);
            getGlide(context).using(new OkhttpModelLoader(new OkhttpModelLoader.Listener() {
                @Override
                public Call getCall(String url) {
                    return HttpUtils.getInstance().getLoadCall(url, httpListener);
                }
            })).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(requestListener).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void showFile(Object context, ImageView imageView, int w, int h, String path) {
        try {
            // Local paths go through Glide's default loader; SOURCE keeps the original file data
            // in the disk cache.
            getGlide(context).load(path).override(w, h).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void showFile(Object context, ImageView imageView, String path) {
        try {
            getGlide(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void showRes(Object context, ImageView imageView, @DrawableRes int resid) {
        try {
            // Drawables already ship inside the app, so disk caching is turned off for them.
            getGlide(context).load(resid).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } catch (Exception e) {

        }
    }

    public static void showUrlWithListener(Object context, ImageView imageView, String url, RequestListener listener) {
        try {
            // Uses Glide's default URL loader rather than the OkHttp one, and caches the
            // transformed result on disk.
            getGlide(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).listener(listener).into(imageView);
        } catch (Exception e) {

        }
    }
}

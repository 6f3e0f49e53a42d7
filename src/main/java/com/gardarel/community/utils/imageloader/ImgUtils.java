/*
 * Shows an image URL in an ImageView through Universal Image Loader, with a placeholder picked by
 * the method called. Four static DisplayImageOptions fields are each built lazily by their own
 * init method and reused afterwards, so repeated calls share one configuration per field. The
 * banner methods, displayImagejiao and displayImagebx use neighbor_banner while loading, for an
 * empty URL and on failure; displayImagetx uses me_head.
 */
package com.gardarel.community.utils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardarel.community.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImgUtils {

    /**
     * Shared by both displayImage overloads; the three-argument form resets and rebuilds it on
     * every call.
     */
    private static DisplayImageOptions options;
    private static DisplayImageOptions options1;
    private static DisplayImageOptions options2;
    private static DisplayImageOptions options3;


    private ImgUtils() {

    }

    /**
     * 使用横幅占位图显示图片
     *
     * @param imgUrl
     * @param imageView
     */
    public static void displayImage(String imgUrl, ImageView imageView) {
        // Builds options only while it is null, so later calls reuse whatever options the last
        // init produced.
        initOptions();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options, null);
    }


    public static void displayImage(String imgUrl, ImageView imageView, int pos) {
        // Both branches null the field first so the following init always builds a new object;
        // initOptions and initOptionsBannerSecond build the same settings.
        if (pos == 0) {
            options = null;
            initOptions();
        }else{
            options = null;
            initOptionsBannerSecond();
        }

        ImageLoader.getInstance().displayImage(imgUrl, imageView, options, null);
    }

    public static void displayImagetx(String imgUrl, ImageView imageView) {
        initOptionstx();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options1, null);
    }

    public static void displayImagejiao(String imgUrl, ImageView imageView) {
        initOptionsjiao();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options2, null);
    }

    public static void displayImagebx(String imgUrl, ImageView imageView) {
        initOptionsbx();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options3, null);
    }

    private static void initOptions() {
        if (options == null) {

            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x500 banner
            // takes about 1,000,000 bytes rather than 2,000,000, at the cost of alpha.
            // considerExifParams makes the loader rotate images by their EXIF orientation, and the
            // two cache flags keep decoded images in memory and downloaded files on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.neighbor_banner)
                    .showImageForEmptyUri(R.mipmap.neighbor_banner)
                    .showImageOnFail(R.mipmap.neighbor_banner)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    private static void initOptionsBannerSecond() {
        if (options == null) {

            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.neighbor_banner)
                    .showImageForEmptyUri(R.mipmap.neighbor_banner)
                    .showImageOnFail(R.mipmap.neighbor_banner)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    private static void initOptionstx() {
        if (options1 == null) {

            // Only this options set uses me_head; its other settings match the banner options.
            options1 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.me_head)
                    .showImageForEmptyUri(R.mipmap.me_head)
                    .showImageOnFail(R.mipmap.me_head)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    private static void initOptionsjiao() {
        if (options2 == null) {

            options2 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.neighbor_banner)
                    .showImageForEmptyUri(R.mipmap.neighbor_banner)
                    .showImageOnFail(R.mipmap.neighbor_banner)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    private static void initOptionsbx() {
        if (options3 == null) {

            options3 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.neighbor_banner)
                    .showImageForEmptyUri(R.mipmap.neighbor_banner)
                    .showImageOnFail(R.mipmap.neighbor_banner)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }
}

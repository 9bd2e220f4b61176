/*
 * Loads an image URL into an ImageView with Glide, which ties the request to the view's lifecycle.
 */
package cn.rongcloud.im.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {
    public static void displayUserPortraitImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}

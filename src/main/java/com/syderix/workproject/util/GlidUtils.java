/*
 * Loads an image URL into an ImageView cropped to a circle, with Glide's request tied to the
 * fragment's lifecycle.
 */
package com.syderix.workproject.util;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlidUtils {

    public static void showCircle(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

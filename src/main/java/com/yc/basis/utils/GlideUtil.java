/*
 * Wraps Glide image loads into an ImageView, keyed to the view's context. It offers a plain load,
 * a center-cropped load with rounded corners, and a circular user photo with a default drawable.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Rounded corners of radius dp.
     */
    public static void filletPhoto(String url, ImageView imageView, int radius) {
        // CenterCrop runs before RoundedCorners so the corners land on the visible edges. A radius
        // of 8 becomes 8 dp in pixels, which is 24 at density 3.
        Glide.with(imageView.getContext()).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DeviceUtils.dip2px(radius)))
                .into(imageView);
    }

    /**
     * A round user photo; user_default while it loads or when it is missing.
     */
    public static void userPhoto(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.user_default)
                        .error(R.drawable.user_default))
                .into(imageView);
    }
}

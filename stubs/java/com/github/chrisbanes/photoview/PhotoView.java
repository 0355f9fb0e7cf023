/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: the
 * ImageView that ViewPagerAdapter creates for each product image; pinch-zoom is not rebuilt. See
 * README.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}

/* Working replacement of the Banner library (com.youth.banner): only the members this app calls.
 * ImageLoader is the loader base class: the banner asks it for one ImageView per page and then
 * asks it to fill that view with the page's item (an app subclass overrides displayImage). */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Fills one page's view with the given item (a URL, a resource id, an app model object...). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view for one page; a subclass may override it to use its own view. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

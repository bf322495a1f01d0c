// Stand-in for the Banner library's ImageLoader: the app's subclass puts one page's image (a path
// or URL object) into the ImageView the banner made for that page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

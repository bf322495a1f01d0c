// Stand-in for the Umeng share SDK's UMImage: the thumbnail of a share, a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;

    public UMImage(Context context, int resourceId) {
        this.source = "res:" + context.getResources().getResourceEntryName(resourceId);
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    @Override
    public String toString() {
        return source;
    }
}

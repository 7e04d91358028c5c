// Stand-in for the Umeng share SDK (not served): an image (here a URL) sent with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}

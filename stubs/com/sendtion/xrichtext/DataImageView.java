// Replacement of XRichText's DataImageView (not served): an image of the rich-text editor with its local file and server URLs.
package com.sendtion.xrichtext;

import android.content.Context;
import android.widget.ImageView;

public class DataImageView extends ImageView {

    private String absolutePath;
    private String absoluteImgUrl;
    private String relativeUrl;

    public DataImageView(Context context) {
        super(context);
    }

    /** The local file of an image not uploaded yet; null for a server image. */
    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsoluteImgUrl() {
        return absoluteImgUrl;
    }

    public void setAbsoluteImgUrl(String absoluteImgUrl) {
        this.absoluteImgUrl = absoluteImgUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }
}

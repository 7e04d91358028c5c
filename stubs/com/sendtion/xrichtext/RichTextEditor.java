// Replacement of XRichText's RichTextEditor (not served): a vertical editor of text blocks and images, with server URLs.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextEditor extends ScrollView {

    private static final Pattern ABSOLUTE = Pattern.compile("^https?://[^/]+(/.*)$");

    /** Put before the relative URL of a server image to load it. */
    public String serverDomain;

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addEditTextAtIndex(0, "");
    }

    /** The path of a server URL ("./" relative ones kept as they are); "" for anything else, such as a local file. */
    public static String absoluteUrl2RelativeUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("./")) {
            return url;
        }
        Matcher matcher = ABSOLUTE.matcher(url);
        return matcher.matches() ? matcher.group(1) : "";
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
        lastFocusEdit = null;
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setText(text);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        allLayout.addView(editText, index);
    }

    /** isLocal: url is a file to upload; otherwise a server image, absolute or relative. */
    public void addImageViewAtIndex(int index, String url, boolean isLocal) {
        final DataImageView imageView = new DataImageView(getContext());
        imageView.setAdjustViewBounds(true);
        if (isLocal) {
            imageView.setAbsolutePath(url);
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
        } else {
            boolean isAbsolute = url.startsWith("http");
            final String absolute = isAbsolute ? url : serverDomain + url.replaceFirst("^\\.", "");
            imageView.setAbsoluteImgUrl(absolute);
            imageView.setRelativeUrl(isAbsolute ? absoluteUrl2RelativeUrl(url) : url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(absolute).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // the image stays blank
                    }
                }
            }).start();
        }
        allLayout.addView(imageView, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts a picked file after the text block last in focus (at the end when none was), with a
     * text block after it when it ends the content. width: the editor's, which the image fills.
     */
    public void insertImage(String imagePath, int width) {
        int index = lastFocusEdit == null || lastFocusEdit.getParent() != allLayout ? getLastIndex() : allLayout.indexOfChild(lastFocusEdit) + 1;
        addImageViewAtIndex(index, imagePath, true);
        if (index + 1 == getLastIndex()) {
            addEditTextAtIndex(getLastIndex(), "");
        }
    }

    /** The images still to upload (no server URL yet), by their position, in order. */
    public Map<Integer, DataImageView> getImgsFileInOrder() {
        Map<Integer, DataImageView> map = new TreeMap<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof DataImageView && ((DataImageView) child).getAbsoluteImgUrl() == null) {
                map.put(i, (DataImageView) child);
            }
        }
        return map;
    }

    /** Each block in order: a text block's text, or an image's URLs. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imgAbsoluteUrl = ((DataImageView) child).getAbsoluteImgUrl();
                data.imgRelativeUrl = ((DataImageView) child).getRelativeUrl();
            }
            list.add(data);
        }
        return list;
    }

    public static class EditData {
        public String inputStr;
        public String imgAbsoluteUrl;
        public String imgRelativeUrl;
    }
}

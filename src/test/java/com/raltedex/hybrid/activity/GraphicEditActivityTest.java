/*
 * Tests the rich-text description editor against the base class's test server. HTML passed in
 * extra_graphic_html is loaded into text and image blocks, and pressing done returns result code
 * 10 with HTML rebuilt from those blocks. insertPhoto goes through the title menu, the album
 * choice and the activity result to add a local image. The tests expect that image to be uploaded
 * on done with its server path written into the returned HTML, or left out when the upload fails.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.raltedex.yi.R;

import com.sendtion.xrichtext.DataImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GraphicEditActivityTest extends MapiServerBase
{
    /**
     * One text block holding escaped angle brackets and a line break, followed by one image block
     * with a site-relative source.
     */
    private static final String HTML = "<div class=\"review_unit\"><div class=\"text_edit\" contenteditable=\"false\"><pre>尺码 &lt;偏大&gt;\n洗涤</pre></div></div>"
            + "<div class=\"review_unit\"><img class=\"u_img\" src=\"/public/attachment/1_a.jpg\"></div>";

    private GraphicEditActivity start(String html)
    {
        return Robolectric.buildActivity(GraphicEditActivity.class, new Intent().putExtra("extra_graphic_html", html)).setup().get();
    }

    private static String describe(GraphicEditActivity activity)
    {
        // The editor's first child holds the blocks; each EditText is a text block and every other
        // child is cast to an image view.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rte_view)).getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < blocks.getChildCount(); i++)
        {
            if (blocks.getChildAt(i) instanceof EditText)
            {
                text.append("[").append(((EditText) blocks.getChildAt(i)).getText()).append("]");
            } else
            {
                DataImageView image = (DataImageView) blocks.getChildAt(i);
                // An image loaded from HTML shows its absolute URL, and a picked image shows its
                // local path, with null in the other slot.
                text.append("<").append(image.getAbsoluteImgUrl()).append(" ").append(image.getAbsolutePath()).append(">");
            }
        }
        return text.toString();
    }

    private static String result(GraphicEditActivity activity) throws InterruptedException
    {
        activity.findViewById(R.id.btn_done).performClick();
        // Finishing may wait on work off the main thread, so the loop sleeps 10 ms and drains the
        // main looper until the activity finishes, giving up after 1000 rounds (about 10 s); the
        // result-code check then fails.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("extra_graphic_html");
    }

    /** Picks a photo from the album through the title's "插入图片". */
    private static File insertPhoto(GraphicEditActivity activity) throws Exception
    {
        activity.onClickItemRightTitleBar(0, null);
        // Item 1 of the insert dialog is the album choice; the pick intent is then answered with a
        // file URI pointing to a 3-byte temp file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /**
     * An empty text block as it appears in the returned HTML.
     */
    private static final String EMPTY_TEXT = "<div class=\"review_unit\"><div class=\"text_edit\" contenteditable=\"false\"><pre></pre></div></div>";

    @Test
    public void theDescriptionLoadsIntoTextAndImagesAndComesBackUnchanged() throws Exception
    {
        GraphicEditActivity activity = start(HTML);

        // The entities are decoded for editing and encoded again on return, and an empty text
        // block follows the image, so the result is the input plus EMPTY_TEXT.
        assertEquals("[尺码 <偏大>\n洗涤]<http://www.shop.example/public/attachment/1_a.jpg null>[]", describe(activity));
        assertEquals(HTML + EMPTY_TEXT, result(activity));
    }

    @Test
    public void anInsertedImageIsUploadedAndTheResultCarriesItsUrl() throws Exception
    {
        GraphicEditActivity activity = start(null);
        File photo = insertPhoto(activity);
        // A picked image has a local path but no URL until it is uploaded.
        assertEquals("[]<null " + photo + ">[]", describe(activity));

        String html = result(activity);

        assertEquals("保存成功!图片上传总数:1,成功数:1", ShadowToast.getTextOfLatestToast());
        // The returned source carries a leading dot; the path after the dot is fetched from the
        // server, which must serve back the 3 bytes written to the photo.
        Matcher src = Pattern.compile("src=\"\\.(/public/attachment/[^\"]+\\.jpg)\"").matcher(html);
        assertTrue(html, src.find());
        try (InputStream in = new URL("http://www.shop.example" + src.group(1)).openStream())
        {
            assertEquals(3, in.read(new byte[8]));
        }
    }

    @Test
    public void aFailedUploadStillReturnsTheTextWithoutTheImage() throws Exception
    {
        GraphicEditActivity activity = start(null);
        insertPhoto(activity);
        // Stopping the server makes the upload fail.
        server.stop();

        String html = result(activity);

        assertEquals("保存成功!图片上传总数:1,成功数:0", ShadowToast.getTextOfLatestToast());
        // The failed image is dropped, leaving only the empty text blocks before and after it.
        assertEquals(EMPTY_TEXT + EMPTY_TEXT, html);
    }
}

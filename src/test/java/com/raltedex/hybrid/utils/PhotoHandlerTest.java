/*
 * Runs PhotoHandler through the bottom choice dialog of PhotoBotShowUtils. Picking the album
 * starts a request with code 16542, and picking the camera one with 16543. onActivityResult turns
 * each answer into a File for the listener. The camera file comes from the EXTRA_OUTPUT Uri: a
 * result while that file does not exist is reported as 拍照失败, "taking the photo failed", and the
 * same result after the file is created delivers the file.
 */
package com.raltedex.hybrid.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> got = new ArrayList<>();

    /** Opens the choice as the page and the goods screens do, and picks camera (0) or album (1). */
    private ShadowActivity.IntentForResult choose(PhotoHandler handler, int item) {
        PhotoBotShowUtils.openBotPhotoView(activity, handler, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void albumPickAndCameraShotComeBackAsFiles() throws Exception {
        PhotoHandler handler = new PhotoHandler(activity);
        handler.setListener(new PhotoHandler.PhotoHandlerListener() {
            public void onResultFromAlbum(File file) { got.add("album " + file); }
            public void onResultFromCamera(File file) { got.add("camera " + file); }
            public void onFailure(String msg) { got.add(msg); }
        });

        ShadowActivity.IntentForResult album = choose(handler, 1);
        assertEquals(16542, album.requestCode);
        File picked = File.createTempFile("picked", ".jpg");
        // The album answer carries the picked file's Uri as its data.
        handler.onActivityResult(16542, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult camera = choose(handler, 0);
        assertEquals(16543, camera.requestCode);
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera result has no data; the handler checks the output file, which does not exist
        // yet.
        handler.onActivityResult(16543, Activity.RESULT_OK, null);
        shot.createNewFile();
        handler.onActivityResult(16543, Activity.RESULT_OK, null);

        // Three outcomes in order: the album file, the camera failure, then the camera file.
        assertEquals("[album " + picked + ", 拍照失败, camera " + shot + "]", got.toString());
    }
}

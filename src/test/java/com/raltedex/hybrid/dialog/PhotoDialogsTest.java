/*
 * Checks the two photo dialogs on a plain activity. BotPhotoPopupView's buttons start the camera
 * with request code 8, writing to getTakePhotoPath, and the album with 9. DialogCropPhoto, opened
 * on a real JPEG file, hands its listener a bitmap sized by the width and height in the
 * CutPhotoModel.
 */
package com.raltedex.hybrid.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltedex.hybrid.model.CutPhotoModel;

import cn.raltedex.yi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void thePopupStartsTheCameraWith8AndTheAlbumWith9() {
        BotPhotoPopupView popup = new BotPhotoPopupView(activity);
        popup.getContentView().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, camera.requestCode);
        // The camera intent's EXTRA_OUTPUT Uri must point at the path the popup reports, so the
        // caller knows where the shot lands.
        assertEquals(BotPhotoPopupView.getTakePhotoPath(), ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertEquals(9, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theCropDialogReturnsABitmapOfTheModelsSize() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // A real 400 by 300 JPEG, larger than the crop and not square, so the result's size can
        // only come from the model.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        CutPhotoModel model = new CutPhotoModel();
        model.setW(120);
        model.setH(120);
        final List<Bitmap> cropped = new ArrayList<>();
        DialogCropPhoto dialog = new DialogCropPhoto(activity, photo.getPath(), new DialogCropPhoto.OnCropBitmapListener() {
            @Override
            public void onCallbackBitmap(Bitmap bmp) {
                cropped.add(bmp);
            }
        }, model);
        dialog.show();
        // The crop completes within performClick: the listener already holds the bitmap when the
        // next line reads it.
        dialog.findViewById(R.id.btn_crop_confirm).performClick();
        assertEquals(120, cropped.get(0).getWidth());
        assertEquals(120, cropped.get(0).getHeight());
    }
}

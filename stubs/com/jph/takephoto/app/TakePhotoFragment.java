// Stand-in for TakePhoto (not served): a fragment whose TakePhoto crops a picture and comes back
// to the fragment as request 1001 with the cropped file's uri.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;

import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoFragment extends Fragment {

    public static final int RC_CROP = 1001;

    public TakePhoto getTakePhoto() {
        return this::crop;
    }

    /**
     * Cuts the largest centred piece of the picture that has the options' aspect and writes it as
     * JPEG to outPutUri.
     */
    private void crop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        Bitmap source;
        try (InputStream in = requireContext().getContentResolver().openInputStream(imageUri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            throw new TException(e.getMessage());
        }
        if (source == null) {
            throw new TException("not a picture: " + imageUri);
        }
        int width = source.getWidth();
        int height = width * options.getAspectY() / options.getAspectX();
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * options.getAspectX() / options.getAspectY();
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (OutputStream out = requireContext().getContentResolver().openOutputStream(outPutUri)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new TException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> onActivityResult(RC_CROP, Activity.RESULT_OK, new Intent().setData(outPutUri)));
    }
}

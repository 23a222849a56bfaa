// Stand-in for TakePhoto (not served): the crop the app asks for.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;

public interface TakePhoto {
    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException;
}

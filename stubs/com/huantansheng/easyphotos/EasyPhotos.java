// Stand-in for the EasyPhotos album (not served): starts the album screen, which answers with the
// picked photos under keyOfEasyPhotosResult.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static ImageEngine imageEngine;

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine engine) {
        imageEngine = engine;
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final Intent intent;

        AlbumBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, EasyPhotosActivity.class);
        }

        /**
         * Names the FileProvider that a camera shot would be saved through; the stand-in album
         * has no camera.
         */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra("authority", authority);
            return this;
        }

        public AlbumBuilder setPictureCount(int count) {
            intent.putExtra("count", count);
            return this;
        }

        public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
            intent.putParcelableArrayListExtra("selected", selectedPhotos);
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

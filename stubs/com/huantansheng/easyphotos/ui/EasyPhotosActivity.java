// Stand-in for the EasyPhotos album (not served): the device's pictures in a grid. A tap selects
// or unselects one, up to the count; 完成 answers with the selection.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class EasyPhotosActivity extends Activity {

    private final List<Photo> photos = new ArrayList<>();
    private ArrayList<Photo> selected;
    private int count;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getIntent().getIntExtra("count", 1);
        ArrayList<Photo> given = getIntent().getParcelableArrayListExtra("selected");
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        // Unlike the library's album, this lists only the MediaStore images, newest first, with no
        // album folders, camera item or preview.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new Photo(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))));
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(EasyPhotosActivity.this) : (ImageView) convertView;
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                imageView.setAlpha(selected.contains(photos.get(position)) ? 0.5f : 1f);
                EasyPhotos.imageEngine.loadPhoto(EasyPhotosActivity.this, photos.get(position).uri, imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Photo photo = photos.get(position);
            if (!selected.remove(photo) && selected.size() < count) {
                selected.add(photo);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            showCount();
        });
        done = new Button(this);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, selected));
            finish();
        });
        showCount();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(grid);
        setContentView(layout);
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + count + ")");
    }
}

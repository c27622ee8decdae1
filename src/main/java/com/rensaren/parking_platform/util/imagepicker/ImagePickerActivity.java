/*
 * Shows the device's images in a grid, newest first, and finishes with the one the user taps, or
 * with a photo just taken when the camera cell is used. onCreate fills paths from the media store
 * before it builds the adapter. Both the adapter and the click handler read picker.showCamera, so
 * grid positions map to paths the same way in each. The result Intent carries a one-element list
 * under ImagePicker.EXTRA_SELECT_ITEMS.
 */
package com.rensaren.parking_platform.util.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面：网格显示媒体库中的图片，showCamera时第一格为拍照，上一次选中的图片打勾。
 * 点一张图片即返回它，拍照后返回所拍照片。结果为 "selectItems" 路径列表（一个路径）。
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private ImagePicker picker;
    /**
     * Image file paths in media-store order. query() fills them once, and onItem and GridAdapter
     * both read them by index.
     */
    private List<String> paths = new ArrayList<>();
    private CameraView cameraView;
    /**
     * Path of cameraView.imageUri. It is returned as the selection when the camera reports
     * success.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. Restoring the saved path
        // lets onActivityResult still return it.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.activity_image_picker);
        picker = ImagePicker.getInstance();
        query();
        ((TextView) findViewById(R.id.tv_title)).setText(picker.title);
        GridView grid = findViewById(R.id.grid_view);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItem(position);
            }
        });
    }

    /**
     * 读取媒体库中的图片路径，新的在前
     */
    private void query() {
        // Only the DATA column (the file path) is read, and DATE_ADDED DESC puts the newest images
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, so the grid holds only the camera cell if showCamera
        // is set.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null) {
                paths.add(path);
            }
        }
        cursor.close();
    }

    private void onItem(int position) {
        if (picker.showCamera) {
            // Position 0 is the camera cell. The path is recorded as soon as the camera is
            // launched, so it is ready for onActivityResult.
            if (position == 0) {
                cameraView = new CameraView(this);
                startActivityForResult(cameraView.openCamera(), REQUEST_CAMERA);
                cameraPath = cameraView.imageUri.getPath();
                return;
            }
            // Shifts past the camera cell: with the camera shown, position 3 selects paths.get(2).
            position--;
        }
        returnSelection(paths.get(position));
    }

    private void returnSelection(String path) {
        ArrayList<String> selected = new ArrayList<>();
        selected.add(path);
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request leaves the picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            returnSelection(cameraPath);
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the camera: 5 images with showCamera give 6 cells.
            return paths.size() + (picker.showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = getLayoutInflater().inflate(R.layout.item_adapter_image_picker, parent, false);
            // The camera cell shows only its tv_camera label and loads no image.
            if (picker.showCamera && position == 0) {
                cell.findViewById(R.id.tv_camera).setVisibility(View.VISIBLE);
                return cell;
            }
            String path = paths.get(picker.showCamera ? position - 1 : position);
            if (picker.imageLoader != null) {
                picker.imageLoader.loadImage(cell.findViewById(R.id.image_view), path);
            }
            // Ticks a cell whose path is among the earlier selection in imagePaths. With
            // imagePaths null, no cell is ticked.
            if (picker.imagePaths != null && picker.imagePaths.contains(path)) {
                cell.findViewById(R.id.tv_check).setVisibility(View.VISIBLE);
            }
            return cell;
        }
    }
}

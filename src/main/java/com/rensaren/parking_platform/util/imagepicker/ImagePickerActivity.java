package com.rensaren.parking_platform.util.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensaren.parking_platform.util.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面（界面在代码中构建）：网格显示媒体库中的图片（及视频），
 * showCamera时第一格为拍照。最多选maxCount个，点"确定"返回；只能选一个时点一下即返回；
 * 拍照后直接返回所拍照片。结果为 "selectItems" 路径列表。
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int COLUMNS = 4;

    private ImagePicker picker;
    private List<String> paths = new ArrayList<>();
    private List<Boolean> videos = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private TextView tv_confirm;
    private GridAdapter adapter;
    private CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (picker.imagePaths != null) {
            selected.addAll(picker.imagePaths);
        }
        if (picker.showImage) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (picker.showVideo) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        bar.setPadding(padding, padding, padding, padding);
        TextView tv_title = new TextView(this);
        tv_title.setText(picker.title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_title.setTextColor(Color.BLACK);
        bar.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv_confirm = new TextView(this);
        tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_confirm.setTextColor(Color.BLACK);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(tv_confirm);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItem(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 读取媒体库中的文件路径，新的在前
     */
    private void query(Uri uri, boolean video) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null) {
                paths.add(path);
                videos.add(video);
            }
        }
        cursor.close();
    }

    private void onItem(int position) {
        if (picker.showCamera) {
            if (position == 0) {
                cameraView = new CameraView(this);
                startActivityForResult(cameraView.openCamera(), REQUEST_CAMERA);
                return;
            }
            position--;
        }
        String path = paths.get(position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (picker.maxCount <= 1) {
            selected.clear();
            selected.add(path);
            returnSelection();
            return;
        } else if (selected.size() >= picker.maxCount) {
            Toast.makeText(this, "最多只能选择" + picker.maxCount + "个", Toast.LENGTH_SHORT).show();
            return;
        } else if (picker.singleType && !selected.isEmpty() && isVideo(selected.get(0)) != videos.get(position)) {
            Toast.makeText(this, "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    /**
     * A path that is not in the list, such as an earlier camera photo, counts as an image.
     */
    private boolean isVideo(String path) {
        int index = paths.indexOf(path);
        return index >= 0 && videos.get(index);
    }

    private void updateConfirm() {
        tv_confirm.setText("确定(" + selected.size() + "/" + picker.maxCount + ")");
    }

    private void returnSelection() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The photo replaces the selection when only one item may be chosen, otherwise it is
            // added to it.
            if (picker.maxCount <= 1 || selected.size() >= picker.maxCount) {
                selected.clear();
            }
            selected.add(cameraView.imageUri.getPath());
            returnSelection();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            int size = (parent.getWidth() - dp(2) * (COLUMNS - 1)) / COLUMNS;
            FrameLayout cell = new FrameLayout(ImagePickerActivity.this);
            cell.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : dp(88)));
            if (picker.showCamera && position == 0) {
                TextView tv_camera = new TextView(ImagePickerActivity.this);
                tv_camera.setText("拍照");
                tv_camera.setGravity(Gravity.CENTER);
                tv_camera.setBackgroundColor(Color.LTGRAY);
                cell.addView(tv_camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            String path = paths.get(picker.showCamera ? position - 1 : position);
            ImageView image = new ImageView(ImagePickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (picker.imageLoader != null) {
                picker.imageLoader.loadImage(image, path);
            }
            if (selected.contains(path)) {
                TextView tv_check = new TextView(ImagePickerActivity.this);
                tv_check.setText("✓");
                tv_check.setTextColor(Color.WHITE);
                tv_check.setGravity(Gravity.CENTER);
                tv_check.setBackgroundColor(0x80000000);
                cell.addView(tv_check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return cell;
        }
    }
}

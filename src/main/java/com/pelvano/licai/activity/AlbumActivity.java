/*
 * Lets a caller pick images from a grid whose first cell is a camera entry and whose other cells
 * are device image paths, newest first. The adapter owns the selection and enforces the quota.
 * This activity only reads the selected positions back when the confirm header is tapped, then
 * maps them to paths. Taking a photo skips the grid and finishes at once with the new file's path,
 * so the caller tells the two outcomes apart by result code, 1 for a photo and 2 for a selection.
 */
package com.pelvano.licai.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：第一格拍照（结果 1，"imagePath"），其余为设备中的图片；最多再选 "number" 减 "imageSize" 张，
 * 确定后返回结果 2，"imagePaths" 为所选图片，"select" 为它们在相册中的位置
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Positions in this list are the same positions the adapter reports as selected, so index 0 is
     * always the camera placeholder and real images start at 1.
     */
    private List<String> images = new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * Set just before the camera is launched and read when its result arrives, because the capture
     * writes to this file and the path is known only here.
     */
    private File photoFile;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_album);
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        TextView headerRight = (TextView) findViewById(R.id.header_right);
        headerRight.setText("确定");
        headerRight.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // Added first so every gallery entry is shifted by one; positions passed in and returned
        // through "select" use this shifted numbering.
        images.add("photo_ico");
        // Only the file path column is read, ordered by modification time descending; a null
        // cursor leaves the grid with just the camera cell.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new AlbumAdapter(images);
        // Remaining quota, for example "number" 9 with "imageSize" 3 already chosen gives 6; with
        // neither extra it is 1 - 0 = 1.
        adapter.setNumber(getIntent().getIntExtra("number", 1) - getIntent().getIntExtra("imageSize", 0));
        List<Integer> select = (List<Integer>) getIntent().getSerializableExtra("select");
        if (select != null) {
            // Copied, so the adapter's changes to the selection never reach the list the caller
            // sent.
            adapter.setSelectList(new ArrayList<>(select));
        }
        RecyclerView albumList = (RecyclerView) findViewById(R.id.album_list);
        albumList.setLayoutManager(new GridLayoutManager(context, 4));
        albumList.setAdapter(adapter);
        // Plain cell clicks are left to the adapter; only the child view with id add_relative
        // starts the camera.
        albumList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 图片的选中与取消由 AlbumAdapter 处理
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.add_relative) {
                    takePhoto();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AlbumActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlbumActivity");
        MobclickAgent.onPause(this);
    }

    private void takePhoto() {
        // The time-stamped name in the app's own pictures directory gives each capture a new file.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the album open; only a successful one ends it with result 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("imagePath", photoFile.getPath());
            setResult(1, result);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_right) {
            ArrayList<Integer> select = new ArrayList<>(adapter.getSelectList());
            ArrayList<String> imagePaths = new ArrayList<>();
            // Each selected position indexes images directly, so the paths come out in the order
            // the adapter keeps its selection.
            for (int position : select) {
                imagePaths.add(images.get(position));
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("imagePaths", imagePaths);
            result.putIntegerArrayListExtra("select", select);
            setResult(2, result);
        }
        // Reached by both the confirm button and back; back finishes without setting a result, so
        // the caller gets RESULT_CANCELED.
        finish();
    }
}

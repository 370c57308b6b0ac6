/*
 * Lets the user write a company profile, pick product images and keep an editable list of advice
 * items, then sends all three to the server. onCreate fills the screen from an optional Enterprise
 * extra, putting an "addLinear" row last in the item list and an add tile among the images. Save
 * either submits at once, when PhotoManager reports no images, or first re-uploads through
 * PhotoManager, whose success callback then submits. Both paths flatten images into a comma string
 * and items into a JSON array string before SetAdviceApi posts them and, on success, finishes with
 * result 1.
 */
package com.pelvano.licai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.IntentionAdapter;
import com.pelvano.licai.adapter.ProImageAdapter;
import com.pelvano.licai.entry.Enterprise;
import com.pelvano.licai.entry.Intention;
import com.pelvano.licai.entry.api.SetAdviceApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.utils.PhotoManager;
import com.pelvano.licai.utils.SelectImage;
import com.pelvano.ymhttp.entry.PhotoFile;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyGridView;
import com.pelvano.ymhttp.views.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditEnterpriseActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header_right)
    TextView headerRight;
    @Bind(R.id.enterprise)
    EditText enterpriseText;
    @Bind(R.id.pro_image_list)
    MyGridView proImageList;
    @Bind(R.id.intention_list)
    MyListView intentionList;

    /**
     * Null when the screen was opened for a new profile; onCreate then starts with empty text and
     * only the add rows.
     */
    private Enterprise enterprise;
    private ProImageAdapter proImageAdapter;
    private IntentionAdapter intentionAdapter;
    private SelectImage selectImage;
    private PhotoManager photoManager;
    /**
     * Rebuilt before each submit. adviceItems holds JSON array text or an empty string, and
     * onlineProductsImages holds a comma-joined list with no trailing comma.
     */
    private String adviceItems = "", onlineProductsImages = "";
    private List<Intention> intentions = new ArrayList<>();
    /**
     * Marker kept in the image list for the add tile; image clicks compare against it to tell
     * adding from deleting.
     */
    private String addImage = "photo_ico";
    /**
     * Next id to hand a new Intention. It only grows, so ids stay distinct and deleteItem can
     * match rows by id even when their values repeat.
     */
    private long index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_enterprise);
        ButterKnife.bind(this);

        title.setText("企业介绍");
        headerRight.setText("保存");

        enterprise = (Enterprise) getIntent().getSerializableExtra("enterprise");
        proImageAdapter = new ProImageAdapter(this, 1);
        proImageList.setAdapter(proImageAdapter);

        intentionAdapter = new IntentionAdapter(this);
        intentionList.setAdapter(intentionAdapter);

        selectImage = new SelectImage();

        // Runs when PhotoManager reports a successful upload. It joins already-online images with
        // the uploaded web urls; for example, online [a] and uploads [u1, u2] give "a,u1,u2".
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                onlineProductsImages = "";
                for (String image : selectImage.getOnlineImages()) {
                    onlineProductsImages += image + ",";
                }

                List<PhotoFile> photoFiles = photoManager.getPhotoFiles();
                for (PhotoFile file : photoFiles) {
                    onlineProductsImages += file.getWebUrl() + ",";
                }

                // Drops the trailing comma; if there were no images the string stays empty.
                if (onlineProductsImages.length() != 0)
                    onlineProductsImages = onlineProductsImages.substring(0, onlineProductsImages.length() - 1);

                editAdviceItems();

                SetAdviceApi();

            }

            // Upload errors trigger nothing here; the screen stays open, so save can be tapped
            // again.
            @Override
            public void onError(PhotoFile photoFile) {
            }
        });

        proImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String image = proImageAdapter.getItem(position);
                // The add tile opens the album after the permission check, and any other tile is
                // removed.
                if (TextUtils.equals(image, addImage)) {
                    getPermissions();
                } else {
                    // Removes the image from both selectImage and photoManager so it is neither
                    // shown nor uploaded.
                    selectImage.deleteImage(photoManager, image);
                    proImageAdapter.notifyDataSetChanged();
                }
            }
        });

        intentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intention intention = intentionAdapter.getItem(position);
                // Only the "addLinear" row reacts to a click; the other rows are handled by the
                // adapter.
                if (TextUtils.equals(intention.getValue(), "addLinear")) {
                    // Inserts an empty row just before the last one, which is always "addLinear".
                    // For example, [x, addLinear] has size 2, so the new row goes in at 1, giving
                    // [x, "", addLinear].
                    intentions.add(intentions.size() - 1, new Intention("", index++));
                    intentionAdapter.notifyDataSetChanged();
                }
            }
        });

        if (enterprise == null) {

            selectImage.addSysImage(0, addImage);
            proImageAdapter.setListData(selectImage.getSystemImages());

            intentions.add(new Intention("addLinear", index++));
            intentionAdapter.setListData(intentions);
        } else {
            enterpriseText.setText(enterprise.getCompanyProfile());

            // The edit path passes -1 rather than 0 as the position. Stored online images are
            // added only when their string is non-empty.
            selectImage.addSysImage(-1, addImage);
            if (!enterprise.getOnlineProductsImages().isEmpty())
                selectImage.addByOnline(enterprise.getOnlineProductsImages());
            proImageAdapter.setListData(selectImage.getSystemImages());

            try {
                // Parses the stored items as a JSON array of strings. On malformed text the
                // exception is caught, the rows parsed so far are kept and "addLinear" is still
                // appended.
                JSONArray jsonArray = new JSONArray(enterprise.getAdviceItems());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String intention = (String) jsonArray.get(i);
                    intentions.add(new Intention(intention, index++));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both branches end with "addLinear" as the last row, which the insert in the item
            // click handler relies on.
            intentions.add(new Intention("addLinear", index++));
            intentionAdapter.setListData(intentions);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking for this screen; onPause ends it with the same page name.
        MobclickAgent.onPageStart("EditEnterpriseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditEnterpriseActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Removes the first row in the adapter's list whose id matches. If nothing matches, the list
     * is left as it was but is still refreshed.
     */
    public void deleteItem(Intention intention) {
        Iterator<Intention> iter = intentionAdapter.getListData().iterator();
        while (iter.hasNext()) {
            Intention item = iter.next();
            if (intention.getId() == item.getId()) {
                iter.remove();
                break;
            }
        }
        intentionAdapter.notifyDataSetChanged();
    }

    /**
     * 整理适合意向，拼接为 JSON 数组字符串
     */
    private void editAdviceItems() {
        // 移除新增条目
        Iterator<Intention> iter = intentions.iterator();
        // Drops the first "addLinear" row before building the string; the check below also skips
        // any such row. The row is put back at the end, so a failed save still lets rows be added.
        while (iter.hasNext()) {
            Intention intention = iter.next();
            if (TextUtils.equals(intention.getValue(), "addLinear")) {
                iter.remove();
                break;
            }
        }
        // Each non-empty value is JSON-quoted and followed by a comma; for example, rows "a", ""
        // and "b" give ["a","b"] once the last comma is replaced by the bracket.
        adviceItems = "[";
        for (Intention intention : intentions) {
            if (!intention.getValue().isEmpty() && !TextUtils.equals(intention.getValue(), "addLinear"))
                adviceItems = adviceItems + JSONObject.quote(intention.getValue()) + ",";
        }

        // If no non-empty rows exist, the result is an empty string rather than "[]".
        if (!TextUtils.equals(adviceItems, "[")) {
            adviceItems = adviceItems.substring(0, adviceItems.length() - 1);
            adviceItems += "]";
        } else {
            adviceItems = "";
        }
        // Uses a fresh id so the restored row never collides with an existing one.
        intentions.add(new Intention("addLinear", index++));
    }

    @OnClick({R.id.back, R.id.header_right, R.id.intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.intro:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.header_right:
                // Save is refused while images are still compressing, because uploading then could
                // send incomplete files.
                if (photoManager.isCompress()) {
                    SCToastUtil.showToast(context, "正在压缩图片...");
                    break;
                }
                // With no images pending in photoManager, only online images are joined and the
                // save is sent at once.
                int size = photoManager.getImageSize();
                if (size == 0) {
                    onlineProductsImages = "";
                    for (String image : selectImage.getOnlineImages()) {
                        onlineProductsImages += image + ",";
                    }

                    if (onlineProductsImages.length() != 0)
                        onlineProductsImages = onlineProductsImages.substring(0, onlineProductsImages.length() - 1);

                    editAdviceItems();

                    SetAdviceApi();
                    break;
                } else {
                    // Submission then continues in the listener's onSuccess, which builds the
                    // image string from online and uploaded images and calls SetAdviceApi.
                    photoManager.reUploadByUnSuccess();
                }
                break;
        }
    }

    private void SetAdviceApi() {
        // On a successful reply the screen returns result 1 to its caller and closes; failures
        // leave it open.
        SetAdviceApi adviceApi = new SetAdviceApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                setResult(1);
                finish();
            }
        }, this);
        // userId and sessionId are inherited from BaseActivity.
        adviceApi.setUserId(userId);
        adviceApi.setSessionId(sessionId);
        adviceApi.setCompanyProfile(enterpriseText.getText().toString());
        adviceApi.setAdviceItems(adviceItems);
        adviceApi.setOnlineProductsImages(onlineProductsImages);
        HttpManager.getInstance().doHttpDeal(adviceApi);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Requests only the camera and storage permissions still missing; once all are granted,
        // or below 6.0, the album opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                // The user's answer arrives in onRequestPermissionsResult, which opens the album
                // only if nothing was denied.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0x7F);
            } else {
                gotoAlbum();
            }
        } else {// 6.0 以下安装时已授权
            gotoAlbum();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked. Any single denial shows the toast, and an empty grantResults
        // array counts as agreed.
        boolean isAgree = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAgree = false;
            }
        }
        if (isAgree) {
            gotoAlbum();
        } else {
            SCToastUtil.showToast(context, "开通权限后，方可使用相册");
        }
    }

    private void gotoAlbum() {
        int imageSize = 0;

        // Counts entries containing "YM0000" and passes that count with a cap of 20 and the
        // currently selected positions, so the album can limit further picks.
        List<String> images = proImageAdapter.getListData();
        for(String image : images){
            if (image.contains("YM0000"))
                imageSize++;
        }


        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("number", 20);
        intent.putExtra("imageSize", imageSize);
        intent.putExtra("select", (Serializable) selectImage.getPositions());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the album. Result 1 carries a single "imagePath", while result 2 carries an
        // "imagePaths" list together with the chosen positions.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    String photoImage = data.getStringExtra("imagePath");
                    selectImage.addByPhoto(photoManager, photoImage);
                    proImageAdapter.notifyDataSetChanged();

                    break;
                case 2:
                    List<String> headImage = data.getStringArrayListExtra("imagePaths");
                    List<Integer> positions = data.getIntegerArrayListExtra("select");
                    selectImage.addByCamera(photoManager, positions, addImage, headImage);
                    proImageAdapter.notifyDataSetChanged();
                    break;
            }
        } else if (requestCode == 2) {
            if (resultCode == 1)
                SetAdviceApi();
        }
    }
}

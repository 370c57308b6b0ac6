/*
 * Screen for writing a new post, or editing one passed in the "post" extra. The body is a list of
 * Content entries, where type 1 is text and type 2 is an image path, shown in a RecyclerView. A
 * header view above the list holds the subject and summary. To save, the body is turned into a
 * JSON array. It is sent straight away when photoManager reports no images; otherwise photoManager
 * uploads first and its onSuccess callback sends the body with web URLs. Leaving a new post stores
 * it as a per-user draft in preferences, and publishing it clears that draft.
 */
package com.pelvano.licai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.ContentAdapter;
import com.pelvano.licai.entry.Content;
import com.pelvano.licai.entry.Post;
import com.pelvano.licai.entry.api.EditPostApi;
import com.pelvano.licai.entry.api.PubPostApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.utils.PhotoManager;
import com.pelvano.ymhttp.entry.PhotoFile;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑文章
 */
public class EditPostActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header_right)
    TextView headerRight;
    @Bind(R.id.content_list)
    RecyclerView contentList;
    /**
     * Backed by the same contents list, so changes to contents show after notifyDataSetChanged.
     */
    private ContentAdapter adapter;
    private EditText postSubject;
    private EditText postSummary;
    /**
     * Header-view widgets; they exist only after onCreate inflates edit_post_top.
     */
    private TextView url;
    private View view;
    /**
     * Null for a new post and set when editing. This choice picks PubPostApi or EditPostApi and
     * decides whether drafts are saved.
     */
    private Post post;
    private List<Content> contents = new ArrayList<>();
    /**
     * Next id to give a Content entry; it starts at 1 and each add increments it, so ids stay
     * unique and delete can match entries by id.
     */
    private int contentId = 1;
    /**
     * Last serialized body. Both API methods read this field, so it must be set before they are
     * called.
     */
    private String content;
    private PhotoManager photoManager;

    /**
     * Order matters here: views are bound before any text is set, and the trailing empty text
     * entry is added only after the post or draft body is loaded.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_post);
        ButterKnife.bind(this);
        title.setText("编辑文章");
        headerRight.setText("保存");
        post = (Post) getIntent().getSerializableExtra("post");
        adapter = new ContentAdapter(contents);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.addItemDecoration(new MyDecoration(context, 0, 10, getResources().getColor(R.color.background)));
        contentList.setAdapter(adapter);
        // Only child clicks are handled; plain item clicks do nothing.
        contentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Content bean = EditPostActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.delete:
                        // Removes only the first entry whose id matches. An image entry also has
                        // its source file deleted through photoManager.
                        Iterator<Content> iterator = contents.iterator();
                        while (iterator.hasNext()) {
                            Content content = iterator.next();
                            if (content.getId() == bean.getId()) {
                                if (bean.getType() == 2) {
                                    photoManager.deleteSrcFile(bean.getValue());
                                }
                                iterator.remove();
                                break;
                            }
                        }
                        // Keeps the list non-empty and ending in a text entry. For example,
                        // deleting the only image from [image] leaves [], so an empty text entry
                        // is added. Deleting the trailing text from [text "a", image p, text ""]
                        // leaves image p last, so a new empty text entry follows it.
                        if (contents.size() == 0) {
                            contents.add(new Content(contentId++, 1, ""));
                        } else {
                            if (contents.get(contents.size() - 1).getType() == 2) {
                                contents.add(new Content(contentId++, 1, ""));
                            }
                        }
                        EditPostActivity.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        // Created after the list listener, but the listener uses photoManager only on a click, by
        // which time this assignment has run.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // Runs after uploads finish. Entries with empty values are skipped, so [text "hi",
                // image p, text ""] becomes a two-element array.
                JSONArray jsonArray = new JSONArray();
                for (Content content : contents) {
                    if (!TextUtils.isEmpty(content.getValue())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", content.getType());
                            if (content.getType() == 1) {
                                jsonObject.put("value", content.getValue());
                            } else if (content.getType() == 2) {
                                // Image values that contain "YM0000" are kept unchanged; any other
                                // path is replaced by the web URL photoManager gives for it.
                                jsonObject.put("value", content.getValue().contains("YM0000") ? content.getValue() : photoManager.getWebUrl(content.getValue()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                content = jsonArray.toString();
                Log.e("content ======== ", content);
                // An empty array serializes to "[]", which means nothing to send, so the user is
                // asked to add content instead.
                if (TextUtils.equals(content, "[]")) {
                    SCToastUtil.showToast(context, "请添加内容");
                } else if (post == null) {
                    PubPostApi();
                } else {
                    EditPostApi();
                }
            }

            @Override
            public void onError(PhotoFile file) {
                SCToastUtil.showToast(context, "图片上传失败！");
            }
        });
        // Inflated with no parent and added as the adapter's header, so subject, summary and url
        // scroll with the body list.
        view = LayoutInflater.from(context).inflate(R.layout.edit_post_top, null);
        url = (TextView) view.findViewById(R.id.url);
        postSubject = (EditText) view.findViewById(R.id.post_subject);
        postSummary = (EditText) view.findViewById(R.id.post_summary);
        adapter.addHeaderView(view);
        url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy("www.postsite.example");
            }
        });
        // An existing post's body is parsed from its JSON content. If parsing fails partway, the
        // entries read so far are kept.
        if (post != null) {
            postSubject.setText(post.getSubject());
            postSummary.setText(post.getSummary());
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(post.getContent());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    contents.add(new Content(contentId++, object.getInt("type"), object.getString("value")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A new post restores the draft saved under keys ending in userId. The body is parsed
            // only when the stored content string is not empty.
            postSubject.setText(PreferenceUtil.readStringValue(context, "subject" + userId));
            postSummary.setText(PreferenceUtil.readStringValue(context, "summary" + userId));
            if (!PreferenceUtil.readStringValue(context, "content" + userId).isEmpty()) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(PreferenceUtil.readStringValue(context, "content" + userId));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        contents.add(new Content(contentId++, object.getInt("type"), object.getString("value")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Gives every opening a blank text entry at the end for further typing.
        contents.add(new Content(contentId++, 1, ""));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are paired with the end and pause calls in onPause for analytics.
        MobclickAgent.onPageStart("EditPostActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditPostActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The hardware back key saves the draft and closes the screen, the same as the on-screen back
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveTemp();
            finish();
            return true;
        }
        return false;
    }

    @OnClick({R.id.header_right, R.id.bottom_relative, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_right:
                // Subject is checked before summary, so only the first missing field is reported.
                if (TextUtils.isEmpty(postSubject.getText().toString())) {
                    SCToastUtil.showToast(context, "请填写标题");
                } else if (TextUtils.isEmpty(postSummary.getText().toString())) {
                    SCToastUtil.showToast(context, "请填写文章摘要");
                } else {
                    // While images are still being compressed, saving is refused until the user
                    // tries again.
                    if (photoManager.isCompress()) {
                        SCToastUtil.showToast(context, "正在压缩图片...");
                    } else {
                        // When this count is zero the body is serialized as stored paths and sent
                        // at once. Otherwise reUploadByUnSuccess runs, and onSuccess later does
                        // the sending.
                        int upLoadNumber = photoManager.getImageSize();
                        if (upLoadNumber == 0) {
                            JSONArray jsonArray = new JSONArray();
                            for (Content content : contents) {
                                if (!TextUtils.isEmpty(content.getValue())) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("type", content.getType());
                                        jsonObject.put("value", content.getValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArray.put(jsonObject);
                                }
                            }
                            content = jsonArray.toString();
                            Log.e("content ======== ", content);
                            if (TextUtils.equals(content, "[]")) {
                                SCToastUtil.showToast(context, "请添加内容");
                            } else if (post == null) {
                                PubPostApi();
                            } else {
                                EditPostApi();
                            }
                        } else {
                            photoManager.reUploadByUnSuccess();
                        }
                    }
                }
                break;
            case R.id.bottom_relative:
                // Adding an image first makes sure camera and storage permissions are granted.
                getPermissions();
                break;
            case R.id.back:
                saveTemp();
                finish();
                break;
        }
    }

    /**
     * Stores subject, summary and the non-empty body entries under keys suffixed with userId, so
     * drafts are kept per user. Blank entries are dropped, matching what onCreate reloads. Only a
     * new post keeps a draft; leaving the edit of a published post keeps the draft as it was.
     */
    private void saveTemp() {
        if (post != null) {
            return;
        }
        PreferenceUtil.saveStringValue(context, "subject" + userId, postSubject.getText().toString());
        PreferenceUtil.saveStringValue(context, "summary" + userId, postSummary.getText().toString());
        JSONArray jsonArray = new JSONArray();
        for (Content content : contents) {
            if (!TextUtils.isEmpty(content.getValue())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", content.getType());
                    jsonObject.put("value", content.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        content = jsonArray.toString();
        PreferenceUtil.saveStringValue(context, "content" + userId, content);
    }

    /**
     * Before Android 6.0 the permissions are granted at install time, so the album opens directly.
     * From 6.0 on, only the missing permissions are requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionLists = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionLists.size() > 0) {
                // The album opens later from onRequestPermissionsResult.
                requestPermissions(permissionLists.toArray(new String[permissionLists.size()]), 127);
            } else {
                gotoAlbum();
            }
        } else {//6.0 以下安装时已授权
            gotoAlbum();
        }
    }

    /**
     * The album opens only when no result is PERMISSION_DENIED; one denial shows a hint instead.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                flag = false;
            }
        }
        if (flag) {
            gotoAlbum();
        } else {
            SCToastUtil.showToast(context, "开通权限后，方可使用相册");
        }
    }

    /**
     * Asks the album for one image with request code 1, which onActivityResult handles.
     */
    private void gotoAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("number", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 1 brings back an image, with result 1 for a single path or result 2 for a list
     * of paths. Request code 2 with result 1 submits whatever content already holds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    // Each path is registered with photoManager so that saving later uploads it.
                    String imagePath = data.getStringExtra("imagePath");
                    Log.e("imagePath", imagePath);
                    photoManager.addFile(new File(imagePath));
                    // Removes the first empty entry, normally the trailing blank text. Then the
                    // image and a fresh blank text are appended, so [text "hi", text ""] becomes
                    // [text "hi", image p, text ""].
                    Iterator<Content> iterator = contents.iterator();
                    while (iterator.hasNext()) {
                        Content content = iterator.next();
                        if (TextUtils.isEmpty(content.getValue())) {
                            iterator.remove();
                            break;
                        }
                    }
                    contents.add(new Content(contentId++, 2, imagePath));
                    contents.add(new Content(contentId++, 1, ""));
                    contentList.scrollToPosition(contents.size() - 1);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Only the first path in the list is used, and an empty list changes nothing.
                    List<String> imagePaths = data.getStringArrayListExtra("imagePaths");
                    if (imagePaths.size() > 0) {
                        photoManager.addFile(new File(imagePaths.get(0)));
                        Iterator<Content> iterator1 = contents.iterator();
                        while (iterator1.hasNext()) {
                            Content content = iterator1.next();
                            if (TextUtils.isEmpty(content.getValue())) {
                                iterator1.remove();
                                break;
                            }
                        }
                        contents.add(new Content(contentId++, 2, imagePaths.get(0)));
                        contents.add(new Content(contentId++, 1, ""));
                        contentList.scrollToPosition(contents.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }


        } else if (requestCode == 2) {
            if (resultCode == 1) {
                if (post == null) {
                    PubPostApi();
                } else {
                    EditPostApi();
                }
            }
        }
    }

    /**
     * Publishes a new post with the subject, summary and serialized content. On success the three
     * draft keys are emptied so the next new post starts blank, and the screen closes with result
     * 1.
     */
    private void PubPostApi() {
        PubPostApi api = new PubPostApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                PreferenceUtil.saveStringValue(context, "subject" + userId, "");
                PreferenceUtil.saveStringValue(context, "summary" + userId, "");
                PreferenceUtil.saveStringValue(context, "content" + userId, "");
                setResult(1);
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setSubject(postSubject.getText().toString());
        api.setSummary(postSummary.getText().toString());
        api.setContent(content);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Used only when post is non-null, since post.getId() supplies the id of the post being
     * edited.
     */
    private void EditPostApi() {
        EditPostApi api = new EditPostApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // On success the local post is updated with the values just sent and returned in
                // the result intent with code 1.
                post.setSubject(postSubject.getText().toString());
                post.setSummary(postSummary.getText().toString());
                post.setContent(content);
                Intent intent = new Intent();
                intent.putExtra("post", post);
                setResult(1, intent);
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setSubject(postSubject.getText().toString());
        api.setSummary(postSummary.getText().toString());
        api.setContent(content);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}

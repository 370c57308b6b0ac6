package com.pelvano.licai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.db.UserInfoDb;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.entry.api.ModifyMemberInfoApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

/**
 * Edits one profile field chosen by the "typeName" extra. The extra must equal one of the three
 * labels exactly, since the same strings drive every switch here.
 */
public class ModifyUserInfoActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header_right)
    TextView headerRight;
    @Bind(R.id.info_edit)
    EditText infoEdit;
    private String typeName = "";
    private UserInfoDb userInfoDb;
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_user);
        ButterKnife.bind(this);
        typeName = getIntent().getStringExtra("typeName");
        title.setText(typeName);
        headerRight.setText("保存");
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
        // The result is used without a null check, so a record for userId must already be stored
        // locally.
        userInfo = userInfoDb.getUserInfo(userId);
        // A missing extra leaves typeName null, and switching on a null String throws.
        switch (typeName) {
            case "输入姓名":
                infoEdit.setText(userInfo.getRealName());
                infoEdit.setHint("输入姓名");
                break;
            case "输入职称":
                infoEdit.setText(userInfo.getPositionalTitle());
                infoEdit.setHint("输入职称");
                break;
            case "输入手机号":
                infoEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                infoEdit.setText(userInfo.getPhoneNum());
                infoEdit.setHint("输入手机号");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyUserInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyUserInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoDb.close();
        userInfoDb = null;
    }

    @OnClick({R.id.back, R.id.header_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.header_right:
                if (infoEdit.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(context, "请" + typeName);
                    return;
                }
                // The phone number must be 11 digits starting with 1. For example, 13812345678
                // passes and 2381234567 fails.
                if ((TextUtils.equals(typeName, "输入手机号") && !infoEdit.getText().toString().matches("^1\\d{10}$"))) {
                    SCToastUtil.showToast(this, "手机号错误");
                    return;
                }
                ModifyMemberInfoApi();
                break;
        }
    }

    private void ModifyMemberInfoApi() {
        // The local record is updated only after the server accepts the change. Result 1 then
        // tells the caller to reload.
        ModifyMemberInfoApi api = new ModifyMemberInfoApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object result) {
                switch (typeName) {
                    case "输入姓名":
                        userInfoDb.updateRealName(userId, infoEdit.getText().toString());
                        break;
                    case "输入职称":
                        userInfoDb.updatePositionalTitle(userId, infoEdit.getText().toString());
                        break;
                    case "输入手机号":
                        userInfoDb.updatePhoneNum(userId, infoEdit.getText().toString());
                        break;
                }
                setResult(1);
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // All four fields go out on every call. The fields not being edited are copied from the
        // stored record.
        api.setImage(userInfo.getImage());
        switch (typeName) {
            case "输入姓名":
                api.setRealName(infoEdit.getText().toString());
                api.setPhoneNum(userInfo.getPhoneNum());
                api.setPositionalTitle(userInfo.getPositionalTitle());
                break;
            case "输入职称":
                api.setRealName(userInfo.getRealName());
                api.setPhoneNum(userInfo.getPhoneNum());
                api.setPositionalTitle(infoEdit.getText().toString());
                break;
            case "输入手机号":
                api.setRealName(userInfo.getRealName());
                api.setPhoneNum(infoEdit.getText().toString());
                api.setPositionalTitle(userInfo.getPositionalTitle());
                break;
        }
        HttpManager.getInstance().doHttpDeal(api);
    }
}

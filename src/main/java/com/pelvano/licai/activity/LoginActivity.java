/*
 * Checks a phone number and password, sends them with the app version and device id to the login
 * service, and stores the returned ids in BaseActivity's shared fields. After success it either
 * returns result 1 to the screen that asked for a fresh login, clearing the stored flag, or opens
 * MainActivity. Register and find-password share RegisterActivity, which hands the credentials
 * back to prefill this form.
 */
package com.pelvano.licai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.LoginInfo;
import com.pelvano.licai.entry.api.LoginApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * 登录。会话失效时（loginError 标记）由 BaseEntity 以请求码 2 打开，登录后返回结果 1；
 * 否则登录后进入 MainActivity。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText loginName;
    private EditText loginPass;
    /**
     * Decided once in onCreate and read only after a login succeeds.
     */
    private boolean isLoginError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        loginName = (EditText) findViewById(R.id.login_name);
        loginPass = (EditText) findViewById(R.id.login_pass);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.find_pass).setOnClickListener(this);
        // 只有被请求结果打开时（BaseEntity 的请求码 2）才按会话失效处理，旧的标记不影响正常启动
        isLoginError = PreferenceUtil.readIntValue(this, "loginError") == 1 && getCallingActivity() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (loginName.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(this, "请输入手机号");
                } else if (!loginName.getText().toString().matches("^1\\d{10}$")) {
                    SCToastUtil.showToast(this, "手机号错误");
                } else if (loginPass.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(this, "请输入密码");
                } else {
                    LoginApi();
                }
                break;
            case R.id.register:
            case R.id.find_pass:
                Intent intent = new Intent(this, RegisterActivity.class);
                // One screen serves both flows, with this flag telling it which, and both report
                // back under request code 1.
                intent.putExtra("isFind", view.getId() == R.id.find_pass);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册或找回密码成功后带回手机号和密码
        if (requestCode == 1 && resultCode == 1) {
            loginName.setText(data.getStringExtra("loginName"));
            loginPass.setText(data.getStringExtra("loginPass"));
        }
    }

    private void LoginApi() {
        LoginApi api = new LoginApi(new HttpOnNextListener<LoginInfo>() {
            @Override
            public void onNext(LoginInfo info) {
                // Written to the static fields so later requests from any screen can send them.
                userId = info.getUserId();
                sessionId = info.getSessionId();
                if (isLoginError) {
                    // Cleared here so a later normal launch is not treated as a re-login.
                    PreferenceUtil.saveIntValue(context, "loginError", 0);
                    setResult(1);
                } else {
                    // This screen finishes in both branches, so back from MainActivity does not
                    // return to the login form.
                    startActivity(new Intent(context, MainActivity.class));
                }
                finish();
            }
        }, this);
        api.setUserName(loginName.getText().toString());
        api.setPassWord(loginPass.getText().toString());
        // If the package cannot be found the version is left unset and the login request is still
        // sent.
        try {
            api.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // ANDROID_ID is sent as the device code.
        api.setDeviceCode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        HttpManager.getInstance().doHttpDeal(api);
    }
}

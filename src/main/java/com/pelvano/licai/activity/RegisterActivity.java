/*
 * Serves one screen for two flows, registering and resetting a password; the isFind intent extra
 * chooses the flow, which sets the labels and decides which requests are sent. Tapping get_code
 * checks the phone number and requests an SMS code, and on success the TimeButton starts its
 * countdown. Tapping register runs check and then sends the name, password and code. On success
 * the activity returns result 1 with the name and password in the result intent and finishes.
 * app_rule opens WebActivity on the user agreement page.
 */
package com.pelvano.licai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.api.FindPassCaptchaApi;
import com.pelvano.licai.entry.api.FindPassWordApi;
import com.pelvano.licai.entry.api.RegistApi;
import com.pelvano.licai.entry.api.RegistCaptchaApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.views.TimeButton;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.GlideRoundTransform;
import com.pelvano.ymhttp.utils.SCToastUtil;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.logo)
    ImageView logo;
    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_code)
    EditText loginCode;
    @Bind(R.id.get_code)
    TimeButton getCode;
    @Bind(R.id.login_pass)
    EditText loginPass;
    @Bind(R.id.pass_text)
    TextView passText;
    @Bind(R.id.register)
    TextView register;
    /**
     * False for registration and true for password reset; it is read once in onCreate from the
     * isFind extra, which defaults to false.
     */
    private boolean isFind=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams para;
        para = logo.getLayoutParams();
        // Sizes the logo square at 220/1080 of W: W = 1080 gives 220, and W = 720 gives (int)
        // 146.66 = 146.
        para.height = (int) (W * 220f / 1080f);
        para.width = (int) (W * 220f / 1080f);
        logo.setLayoutParams(para);
        Glide.with(this).load(R.drawable.app_logo).centerCrop().transform(new GlideRoundTransform(context, 4)).into(logo);
        getCode.onCreate(savedInstanceState);
        // The countdown length is 180 * 1000 = 180000 ms, which is three minutes.
        getCode.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLength(180 * 1000L);
        isFind=getIntent().getBooleanExtra("isFind",false);
        passText.setText(isFind?"新密码":"密码");
        register.setText(isFind?"修改密码":"注册");

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Checks the fields in order, toasts only the first problem found and returns true only when
     * all checks pass. The name must be 1 followed by ten digits (eleven in all), the code must be
     * non-empty and the password must be at least six characters long, so 123456 passes and 12345
     * fails.
     */
    private boolean check() {
        boolean isPass=false;
        if (loginName.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入手机号");
        } else if (!loginName.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(this, "手机号错误");
        } else if (loginCode.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入验证码");
        } else if (loginPass.getText().toString().isEmpty()) {
            SCToastUtil.showToast(this, "请输入密码");
        } else if (loginPass.getText().toString().length()<6) {
            SCToastUtil.showToast(this, "密码长度大于6");
        } else {
            isPass=true;
        }
        return isPass;
    }




    @OnClick({R.id.back, R.id.register, R.id.app_rule, R.id.get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                // Nothing is sent unless check passes; isFind then picks password reset or
                // registration.
                if (check()) {
                    if(isFind){
                        FindPassWordApi();
                    }else{
                        RegistApi();
                    }
                }
                break;
            case R.id.app_rule:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", "http://app.example/protocol/protocol.html");
                intent.putExtra("webTitle", "用户协议");
                startActivity(intent);
                break;
            case R.id.get_code:
                // Requesting a code repeats only the phone-number checks from check, since the
                // code and password are not needed yet.
                if (loginName.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(context, "请填写手机号");
                } else if (!loginName.getText().toString().matches("^1\\d{10}$")) {
                    SCToastUtil.showToast(context, "手机号格式错误");
                } else {
                    if(isFind){
                        FindPassCaptchaApi();
                    }else{
                        RegistCaptchaApi();
                    }
                }
                break;
        }
    }

    /**
     * 注册验证码接口
     * */
    private void RegistCaptchaApi(){
        RegistCaptchaApi api=new RegistCaptchaApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "短信发送成功，请注意查看信息！");
                // initTimer is called before timer and timerTask are used. The button is disabled
                // and shows time / 1000 seconds, e.g. 180000 / 1000 = 180, plus the after text,
                // and the task is scheduled to run at once and then every 1000 ms.
                getCode.initTimer();
                getCode.setText(getCode.time / 1000 + getCode.textafter);
                getCode.setEnabled(false);
                getCode.timer.schedule(getCode.timerTask, 0, 1000);
            }
        },this);
        api.setUserName(loginName.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * 注册接口
     * */
    private void RegistApi(){
        RegistApi api=new RegistApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The result carries the entered name and password back to the caller, with result
                // code 1 in both flows.
                Intent data = new Intent();
                data.putExtra("loginName", loginName.getText().toString());
                data.putExtra("loginPass",loginPass.getText().toString());
                setResult(1, data);
                finish();
            }
        },this);
        // The request carries the checked name, password and SMS code as they read when register
        // was tapped.
        api.setUserName(loginName.getText().toString());
        api.setPassWord(loginPass.getText().toString());
        api.setCaptcha(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 找回密码  验证码接口
     * */
    private void FindPassCaptchaApi(){
        FindPassCaptchaApi api=new FindPassCaptchaApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "短信发送成功，请注意查看信息！");
                // Starts the same countdown as the registration code request.
                getCode.initTimer();
                getCode.setText(getCode.time / 1000 + getCode.textafter);
                getCode.setEnabled(false);
                getCode.timer.schedule(getCode.timerTask, 0, 1000);
            }
        },this);
        api.setUserName(loginName.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * 找回密码接口
     * */
    private void FindPassWordApi(){
        FindPassWordApi api=new FindPassWordApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Returns result 1 with the same two extras as registration.
                Intent data = new Intent();
                data.putExtra("loginName", loginName.getText().toString());
                data.putExtra("loginPass",loginPass.getText().toString());
                setResult(1, data);
                finish();
            }
        },this);
        // Sends the new password together with the SMS code for the entered number.
        api.setUserName(loginName.getText().toString());
        api.setPassWord(loginPass.getText().toString());
        api.setCaptcha(loginCode.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

}

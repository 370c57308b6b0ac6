/*
 * Receives the payment result: onCreate or onNewIntent hands the intent to the SDK, which calls
 * onResp. Success is broadcast as paySuccess for other screens to act on, failure shows a toast,
 * and the activity closes after every response.
 */
package com.pelvano.licai.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * 微信支付结果由 SDK 送到这里（包名与类名是 SDK 约定的）；支付成功时发送 "paySuccess" 广播
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // An intent the SDK does not handle brings no callback, so the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("paySuccess"));
            } else {
                SCToastUtil.showToast(this, "支付失败");
            }
        }
        // Closes for every response type, payment or not.
        finish();
    }
}

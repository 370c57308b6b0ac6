/*
 * Shows the membership periods that can be bought and drives a chain of payment requests for the
 * chosen one. onCreate binds views, fills the list from GetMutiOpenListApi and registers a
 * receiver for the "paySuccess" broadcast; tapping an item stores it in mutiOpen and shows its
 * price. go_buy runs OpenMemberApi, whose order id feeds WXpayAppPayTranApi, whose signed response
 * becomes a WeChat PayReq. A paySuccess broadcast then runs MyInfoApi, which saves the fetched
 * user info, sets result 1 and finishes. callType records the step last started so that
 * onActivityResult can repeat it.
 */
package com.pelvano.licai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.VipAdapter;
import com.pelvano.licai.db.UserInfoDb;
import com.pelvano.licai.entry.MutiOpen;
import com.pelvano.licai.entry.TranOrder;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.entry.WXPay;
import com.pelvano.licai.entry.api.GetMutiOpenListApi;
import com.pelvano.licai.entry.api.MyInfoApi;
import com.pelvano.licai.entry.api.OpenMemberApi;
import com.pelvano.licai.entry.api.WXpayAppPayTranApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.vip_list)
    RecyclerView vipList;
    @Bind(R.id.price)
    TextView price;
    private VipAdapter adapter;
    /**
     * Period picked in the list. It stays null until an item is tapped, and go_buy refuses to
     * start an order while it is null.
     */
    private MutiOpen mutiOpen;
    private PaySuccessReceiver receiver;
    private UserInfoDb userInfoDb;

    /**
     * Last request step started: 0 none, 1 open member, 2 payment order, 3 user info. Only
     * onActivityResult reads it, to repeat that step.
     */
    private int callType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vip);
        ButterKnife.bind(this);
        title.setText("购买服务");

        adapter = new VipAdapter(new ArrayList<>());
        vipList.setLayoutManager(new LinearLayoutManager(context));
        vipList.addItemDecoration(new MyDecoration(context, 0, 30, getResources().getColor(R.color.white)));
        vipList.setAdapter(adapter);
        vipList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter's select index only drives the highlight; mutiOpen is what
                // OpenMemberApi reads, so both are set together on each tap.
                mutiOpen = adapter.getItem(position);
                adapter.setSelectIndex(position);
                price.setText("￥" + mutiOpen.getPrice());
            }
        });

        GetMutiOpenListApi();//购买服务列表

        receiver = new PaySuccessReceiver();
        // Unregistered in onDestroy. The broadcast's extras are ignored: its arrival alone
        // triggers MyInfoApi.
        registerReceiver(receiver, new IntentFilter("paySuccess"));

        // The Realm instance taken here is released through userInfoDb.close in onDestroy.
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause so Umeng counts each visit to
        // this page and its duration.
        MobclickAgent.onPageStart("VipActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VipActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoDb.close();
        userInfoDb = null;

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @OnClick({R.id.back, R.id.go_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_buy:
                // With no period tapped, no order is created and the toast asks the user to choose
                // one.
                if (mutiOpen == null)
                    SCToastUtil.showToast(context, "请选择开通的时间");
                else
                    OpenMemberApi();
                break;
        }
    }

    /**
     * 购买服务列表
     */
    private void GetMutiOpenListApi() {
        GetMutiOpenListApi api = new GetMutiOpenListApi(new HttpOnNextListener<List<MutiOpen>>() {
            @Override
            public void onNext(List<MutiOpen> mutiOpens) {
                // addData appends, and this request is made once from onCreate, so the list holds
                // one copy of the server's periods.
                adapter.addData(mutiOpens);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 开通会员
     */
    private void OpenMemberApi() {
        // Set before the request is sent, so a retry through onActivityResult re-runs this step
        // whatever its outcome was.
        callType = 1;

        OpenMemberApi api = new OpenMemberApi(new HttpOnNextListener<TranOrder>() {
            @Override
            public void onNext(TranOrder tranOrder) {
                // Kept in a field because WXpayAppPayTranApi reads it, both on this first call and
                // on a retry.
                tranOrderId = tranOrder.getTranOrderId();
                WXpayAppPayTranApi();//微信支付-APP
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);//会话ID
        // mutiOpen is non-null here on the go_buy path, which checks it before calling this
        // method.
        api.setOpenningPeriodType(mutiOpen.getType());//开通类型
        HttpManager.getInstance().doHttpDeal(api);
    }

    private String tranOrderId = "";

    /**
     * 微信支付-APP
     */
    private void WXpayAppPayTranApi() {
        callType = 2;

        WXpayAppPayTranApi api = new WXpayAppPayTranApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay wxPay) {
                sendPayReq(wxPay);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setTranOrderId(tranOrderId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Copies the server's signed payment fields into a PayReq and hands it to the WeChat app; the
     * package value is a fixed literal rather than a field of the response. Nothing is returned
     * here: this activity moves on only when the paySuccess broadcast arrives.
     */
    private void sendPayReq(WXPay pay) {
        PayReq req = new PayReq();
        req.appId = pay.getAppid();
        req.partnerId = pay.getPartnerid();
        req.prepayId = pay.getPrepayid();
        req.nonceStr = pay.getNoncestr();
        req.timeStamp = pay.getTimestamp();
        req.packageValue = "Sign=WXpay";
        req.sign = pay.getSign();

        // A WeChat API object is created for each request, using the app id supplied by the
        // server.
        WXAPIFactory.createWXAPI(this, pay.getAppid()).sendReq(req);
    }

    /**
     * 获取用户信息
     */
    private void MyInfoApi() {
        callType = 3;

        MyInfoApi api = new MyInfoApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                userInfoDb.saveUserInfo(userInfo);
                // Result code 1 goes back to the caller only after the refreshed user info has
                // been saved.
                setResult(1);
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 1 triggers a retry. It repeats the step named by
        // callType, and with callType 0 nothing runs.
        if (requestCode == 2 && resultCode == 1) {
            if (callType == 1)
                OpenMemberApi();
            else if (callType == 2)
                WXpayAppPayTranApi();
            else if (callType == 3)
                MyInfoApi();
        }
    }

    /**
     * 支付成功广播接收
     */
    private class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered this way runs on the main thread, so the user info request
            // starts directly from here.
            MyInfoApi();
        }
    }
}

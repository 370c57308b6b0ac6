/*
 * Buys a membership as a new user under Robolectric, against the in-memory server whose orders the
 * test reads and marks paid. Choosing a plan and pressing buy must add one order and hand a pay
 * request to the WeChat SDK; deliverPayResult then plays WeChat's answer back into the app. A
 * cancel leaves the user on trial, and only a paid order followed by a success answer closes the
 * plan screen and changes the main screen's label.
 */
package com.pelvano.licai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.activity.VipActivity;
import com.pelvano.licai.adapter.VipAdapter;
import com.pelvano.licai.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a membership.
 */
public class VipTest extends AppTest {

    /** A payment result as WeChat hands it to the app's WXPayEntryActivity. */
    private static void deliverPayResult(int errCode) {
        // Packs the PayResp into the intent's extras through toBundle and adds the _mmessage_
        // extras the WeChat SDK reads; a.a gets the same content, version and package values as
        // those extras. Returns only once the entry activity has finished itself.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", "weixin://sendresp");
        intent.putExtra("_mmessage_sdkVersion", 0x27000D00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", a.a("weixin://sendresp", 0x27000D00, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        waitFor(entry::isFinishing);
    }

    @Test
    public void ordersAPlanAndOnlyAPaidOrderChangesTheMembership() throws Exception {
        String phone = newUser();
        MainActivity main = signIn(phone);
        click(main, R.id.buy_vip);
        // peek leaves the started intent queued; the plan screen must be started for a result,
        // with request code 103.
        assertEquals(103, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        VipActivity vip = open(main, VipActivity.class);
        RecyclerView plans = (RecyclerView) vip.findViewById(R.id.vip_list);
        VipAdapter adapter = (VipAdapter) plans.getAdapter();
        // The server lists three plans, and row 1 needs a view holder before it can be tapped.
        waitFor(() -> adapter.getData().size() == 3 && plans.findViewHolderForAdapterPosition(1) != null);
        click(vip, R.id.go_buy);
        assertEquals("请选择开通的时间", ShadowToast.getTextOfLatestToast());

        // The price expected is that of the server's second plan, 269.
        tapRow(plans, 1, 0);
        // Looked up under go_buy's parent so that another view with this id elsewhere on the
        // screen is not matched first.
        View bottomBar = (View) vip.findViewById(R.id.go_buy).getParent();
        assertEquals("￥269.00", text(bottomBar, R.id.price));
        assertEquals(View.VISIBLE, plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_vip).getVisibility());
        // The server keeps orders in insertion order, so the new order sits at this index when
        // read below.
        int orders = server.orders.size();
        click(vip, R.id.go_buy);
        waitFor(() -> {
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            return "正在调起微信支付...".equals(shadowOf(dialog).getMessage().toString()) && !dialog.isShowing();
        });
        assertEquals(orders + 1, server.orders.size());
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue("the pay request reached the WeChat SDK", sent);
        StubServer.Order order = new ArrayList<>(server.orders.values()).get(orders);

        deliverPayResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(vip.isFinishing());
        assertEquals("试用用户", text(main, R.id.buy_vip));

        // Paid first, so what the server reports after the success answer already has the plan's
        // extra months and the paying type.
        server.markPaid(order.tranOrderId);
        deliverPayResult(BaseResp.ErrCode.ERR_OK);
        waitFor(vip::isFinishing);
        returnResult(main, vip);
        assertEquals("商用用户", text(main, R.id.buy_vip));
    }
}

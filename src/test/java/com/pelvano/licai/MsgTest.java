/*
 * Runs the investor messages screen against twelve seeded messages: paging 10 then 2, a detail
 * popup and a dial button that both mark rows read, an expired session that goes through login and
 * reloads the list, and the main screen's unread count dropping once the screen closes.
 */
package com.pelvano.licai;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.LoginActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.activity.MsgActivity;
import com.pelvano.licai.adapter.AskAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Investors' messages.
 */
public class MsgTest extends AppTest {

    @Test
    public void listsMarksReadAndDialsThenTheCountFollows() throws Exception {
        String phone = newUser();
        for (int i = 1; i <= 12; i++) {
            // sex is i % 2 and the phone is 1360000 followed by 1000 + i, so message 12 has sex 0,
            // shown as 女士, and number 13600001012.
            post("stub/leaveAdvice", "userName", phone, "realName", "投资人" + i, "sex", String.valueOf(i % 2),
                    "phoneNum", "1360000" + (1000 + i), "intention", "意向" + i);
        }
        MainActivity main = signIn(phone);
        assertEquals("投资留言（12）", text(main, R.id.msg));
        click(main, R.id.msg);
        assertEquals(102, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        MsgActivity msg = open(main, MsgActivity.class);
        RecyclerView list = (RecyclerView) msg.findViewById(R.id.ask_list);
        AskAdapter adapter = (AskAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        list.scrollToPosition(10);
        waitFor(() -> adapter.getData().size() == 12);
        list.scrollToPosition(12);
        waitFor(() -> adapter.getItemCount() == 12);
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        // Row 0 holds message 12, the newest; the popup's call button dials it and marks the row
        // read.
        tapRow(list, 0, 0);
        View ask = latestPopup();
        assertEquals("投资人12  女士", text(ask, R.id.name));
        assertEquals("意向12", text(ask, R.id.remark));
        ask.findViewById(R.id.send_phone).performClick();
        assertEquals("tel:13600001012", nextStarted(msg).intent.getData().toString());
        waitFor(() -> "已读".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.read_tag)));

        // The phone button on row 1, message 11, dials with ACTION_DIAL and marks that row read.
        tapRow(list, 1, R.id.phone);
        Intent dial = nextStarted(msg).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600001011", dial.getData().toString());
        waitFor(() -> "已读".equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.read_tag)));

        // With a bad session, tapping row 2 leads to login; after sign-in and returnResult the
        // first page of 10 reloads, message 12 first.
        BaseActivity.sessionId = "expired";
        tapRow(list, 2, 0);
        waitFor(() -> shadowOf(msg).peekNextStartedActivity() != null);
        LoginActivity login = open(msg, LoginActivity.class);
        type(login, R.id.login_name, phone);
        type(login, R.id.login_pass, PASS);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        returnResult(msg, login);
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("投资人12", adapter.getItem(0).getRealName());

        click(msg, R.id.back);
        // Back returns result code 1, and the main screen's count drops to 10 since two messages
        // were read.
        assertEquals(1, shadowOf(msg).getResultCode());
        returnResult(main, msg);
        waitFor(() -> text(main, R.id.msg).equals("投资留言（10）"));
    }
}

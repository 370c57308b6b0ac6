/*
 * Checks the main screen after sign-in: header fields, membership label and unread count from the
 * server, the user stored in Realm, the three tabs kept in step with the pager, fragments that
 * follow a recreated activity, and an expired membership that blocks new posts.
 */
package com.pelvano.licai;

import android.support.v4.view.ViewPager;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.db.UserInfoDb;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.fragment.AdsFragment;
import com.pelvano.licai.fragment.ArticleFragment;
import com.pelvano.licai.fragment.EnterpriseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's header, membership label, unread count and tabs.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void showsTheUserTheUnreadCountAndTheTabs() throws Exception {
        String phone = newUser();
        // One message left before sign-in makes the msg label show a count of 1.
        post("stub/leaveAdvice", "userName", phone, "realName", "王", "sex", "1", "phoneNum", "13600000000",
                "intention", "想了解理财产品");
        MainActivity main = signIn(phone);
        assertEquals("理财用户", text(main, R.id.user_name));
        assertEquals("职称", text(main, R.id.user_positional));
        assertEquals("试用用户", text(main, R.id.buy_vip));
        assertEquals("投资留言（1）", text(main, R.id.msg));
        // Sign-in also stores the user in Realm under BaseActivity.userId.
        UserInfo stored = new UserInfoDb(Realm.getDefaultInstance()).getUserInfo(BaseActivity.userId);
        assertEquals(phone, stored.getPhoneNum());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_body);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 0, the article tab, starts selected; the pager and tab buttons stay in step both
        // ways, a button moving the pager and a page change selecting its button.
        assertTrue(main.findViewById(R.id.article_manager).isSelected());
        click(main, R.id.enterprise_manager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.enterprise_manager).isSelected());
        assertFalse(main.findViewById(R.id.article_manager).isSelected());
        pager.setCurrentItem(1);
        assertTrue(main.findViewById(R.id.ad_manager).isSelected());
    }

    @Test
    public void theTabsFollowTheMainScreenWhenItIsRecreated() throws Exception {
        signIn(newUser());
        // The static fragment fields are cleared; after recreate each newInstance must give a
        // fragment attached to the new activity, not the destroyed one.
        ArticleFragment.fragment = null;
        AdsFragment.fragment = null;
        EnterpriseFragment.fragment = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation waits until the msg label has text, so the first screen has loaded.
        waitFor(() -> !text(controller.get(), R.id.msg).isEmpty());
        click(controller.get(), R.id.enterprise_manager);
        controller.recreate();
        assertSame(controller.get(), ArticleFragment.newInstance().getActivity());
        assertSame(controller.get(), AdsFragment.newInstance().getActivity());
        assertSame(controller.get(), EnterpriseFragment.newInstance().getActivity());
    }

    @Test
    public void aMembershipPastItsDateIsShownDueAndRefusesNewPosts() throws Exception {
        String phone = newUser();
        // A past expiry date changes the label, and add-post only toasts, starting no activity.
        server.users.get(phone).expiredTime = "2000-01-01 00:00:00";
        MainActivity main = signIn(phone);
        assertEquals("已到期", text(main, R.id.buy_vip));
        click(main, R.id.add_post);
        assertEquals("会员已到期，请购买服务后再发表文章", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}

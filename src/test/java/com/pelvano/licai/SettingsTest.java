/*
 * Covers settings: name and title edited through ModifyUserInfoActivity, a phone number checked
 * before saving, an avatar picked and uploaded, and the main screen and server showing the changes
 * once settings returns; then logout confirmed through a popup, closing both screens for login.
 */
package com.pelvano.licai;

import android.view.View;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.LoginActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.activity.ModifyUserInfoActivity;
import com.pelvano.licai.activity.SettingActivity;
import com.pelvano.licai.db.UserInfoDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and profile.
 */
public class SettingsTest extends AppTest {

    /**
     * Opens the edit screen for one settings row, checks that its title matches the field, saves
     * the value and returns the result to settings before the next edit opens.
     */
    private static void modify(SettingActivity setting, int row, String typeName, String value) {
        click(setting, row);
        ModifyUserInfoActivity modify = open(setting, ModifyUserInfoActivity.class);
        assertEquals(typeName, text(modify, R.id.title));
        type(modify, R.id.info_edit, value);
        click(modify, R.id.header_right);
        waitFor(modify::isFinishing);
        returnResult(setting, modify);
    }

    @Test
    public void changesTheProfileAndTheMainScreenShowsIt() throws Exception {
        putDeviceImages(240);
        String phone = newUser();
        MainActivity main = signIn(phone);
        click(main, R.id.user_name);
        assertEquals(101, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        SettingActivity setting = open(main, SettingActivity.class);
        modify(setting, R.id.user_name, "输入姓名", "李四");
        modify(setting, R.id.user_positional, "输入职称", "理财规划师");

        click(setting, R.id.phone);
        ModifyUserInfoActivity phoneEdit = open(setting, ModifyUserInfoActivity.class);
        // The phone editor starts on the current number; 2351111222 is refused with the
        // phone-error toast and the screen stays open, while 13511112222 is accepted.
        assertEquals(phone, text(phoneEdit, R.id.info_edit));
        type(phoneEdit, R.id.info_edit, "2351111222");
        click(phoneEdit, R.id.header_right);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(phoneEdit, R.id.info_edit, "13511112222");
        click(phoneEdit, R.id.header_right);
        waitFor(phoneEdit::isFinishing);
        returnResult(setting, phoneEdit);
        assertEquals("13511112222", text(setting, R.id.phone));

        click(setting, R.id.user_logo);
        pickFromAlbum(setting, 1);
        UserInfoDb store = new UserInfoDb(Realm.getDefaultInstance());
        // The avatar is uploaded, and its stored image becomes a URL ending in _YM0000.jpg; polled
        // because it lands later.
        waitFor(() -> store.getUserInfo(BaseActivity.userId).getImage().endsWith("_YM0000.jpg"));

        click(setting, R.id.back);
        // Result code 1 lets the main screen show the new name and title; the server holds the
        // same name, phone and image.
        assertEquals(1, shadowOf(setting).getResultCode());
        returnResult(main, setting);
        assertEquals("李四", text(main, R.id.user_name));
        assertEquals("理财规划师", text(main, R.id.user_positional));
        assertEquals("李四", server.users.get(phone).realName);
        assertEquals("13511112222", server.users.get(phone).phoneNum);
        assertEquals(store.getUserInfo(BaseActivity.userId).getImage(), server.users.get(phone).image);
    }

    @Test
    public void loggingOutReturnsToSignIn() throws Exception {
        MainActivity main = signIn(newUser());
        click(main, R.id.user_logo);
        SettingActivity setting = open(main, SettingActivity.class);
        click(setting, R.id.logout);
        View confirm = latestPopup();
        assertEquals("退出", text(confirm, R.id.btn));
        confirm.findViewById(R.id.btn).performClick();
        idle();
        // Confirming logout finishes both settings and main, and main's next started activity must
        // be LoginActivity.
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        open(main, LoginActivity.class);
    }
}

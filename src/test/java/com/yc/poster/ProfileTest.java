/*
 * Covers the drawer's signed-in and signed-out views, the member text and ad switch, the login
 * dialog routes with phone sign-in, and the payment result on the member screen. signIn writes a
 * token and a user through SPUtils, and each newly built activity reads them. The After hook
 * resets the PayTask answer so that each test starts unpaid.
 */
package com.yc.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.User;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.poster.ui.LoginActivity;
import com.yc.poster.ui.MainActivity;
import com.yc.poster.ui.VipActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The stored user outlives the activity, so a screen must be rebuilt after this call to show
     * it.
     */
    static void signIn(boolean vip, long time) {
        User user = new User();
        user.name = "小明";
        user.photo = "file:///android_asset/icon/renwu1.png";
        user.vip = vip;
        user.time = time;
        SPUtils.setToken("token");
        SPUtils.setUser(user);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the drawer's slide, which a device advances on each drawn frame.
     */
    static void slide(DrawerLayout drawer) {
        // Forty 16 ms frames make 640 ms in all, which the drawer checks rely on being enough for
        // a full open or close.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @After
    public void answerUnpaidAgain() {
        // Clears any paid answer a test set, so later tests see the default again.
        PayTask.answerForTest(null);
    }

    @Test
    public void drawerShowsTheSignedOutOrSignedInUserAndAnyTapClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        Ui.tap(main, R.id.iv_main_wd);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("未登录", text(main, R.id.tv_me_name));
        assertEquals("登录", text(main, R.id.tv_me_login));
        ImageView photo = main.findViewById(R.id.iv_me_photo);
        // While signed out, the avatar is the default drawable resource.
        assertEquals(R.drawable.user_default, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // The member entry closes the drawer and starts VipActivity.
        Ui.tap(main, R.id.tv_me_vip);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn(false, 0);
        // A fresh activity is built after signIn so that the drawer shows the stored user.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        main = again.get();
        Ui.settle();
        assertEquals("小明", text(main, R.id.tv_me_name));
        assertEquals("退出登录", text(main, R.id.tv_me_login));
        photo = main.findViewById(R.id.iv_me_photo);
        assertNotEquals(R.drawable.user_default, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // While signed in, this button signs out and resets the name at once.
        Ui.tap(main, R.id.tv_me_login);
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(main, R.id.tv_me_name));
    }

    @Test
    public void memberTextAndAdSwitchFollowTheMembership() {
        // A member with a real expiry time gets the date after the member label.
        signIn(true, 1700000000000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("会员中心      到期时间:" + DataUtils.timeToData(1700000000000L, "yyyy-MM-dd"),
                text(main, R.id.tv_me_vip));
        ImageView kg = main.findViewById(R.id.iv_me_vip_kg);
        // The ad switch starts off. Tapping it as a member turns the stored ad flag on and selects
        // the icon.
        assertFalse(kg.isSelected());
        Ui.tap(kg);
        assertTrue(SPUtils.getAd());
        assertTrue(kg.isSelected());

        // A time of 1000 gives no date, and the switch shows the flag stored in the previous step.
        signIn(true, 1000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("会员中心", text(main, R.id.tv_me_vip));
        assertTrue(((ImageView) main.findViewById(R.id.iv_me_vip_kg)).isSelected());

        // A non-member sees the switch off. Tapping leaves it unselected, and the stored flag from
        // before stays on.
        signIn(false, 1700000000000L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("会员中心", text(main, R.id.tv_me_vip));
        kg = main.findViewById(R.id.iv_me_vip_kg);
        assertFalse(kg.isSelected());
        Ui.tap(kg);
        assertFalse(kg.isSelected());
        assertTrue(SPUtils.getAd());
    }

    @Test
    public void loginDialogRoutesAndPhoneSignIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Each route reopens the dialog. The first two only toast their message, cancel just
        // closes, and the last starts LoginActivity, which is the one started activity read
        // afterwards.
        int[] routes = {R.id.iv_login_qq, R.id.iv_login_wx, R.id.iv_dialog_cancel, R.id.iv_login_sj};
        String[] toasts = {"QQ登录在此不可用", "微信登录在此不可用"};
        for (int i = 0; i < routes.length; i++) {
            Ui.tap(main, R.id.tv_me_login);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Ui.tap(dialog.findViewById(routes[i]));
            assertFalse(dialog.isShowing());
            if (i < toasts.length) assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The form checks the phone first, then the code. Only with both does it sign in and
        // finish, and the new user is not a member.
        Ui.tap(login, R.id.tv_login_ok);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800001111");
        Ui.tap(login, R.id.tv_login_ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_code)).setText("1234");
        Ui.tap(login, R.id.tv_login_ok);
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.isLogin());
        assertFalse(SPUtils.isVip());

        // Resuming the home screen refreshes the drawer, with the phone number as the name.
        controller.pause().resume();
        assertEquals("13800001111", text(main, R.id.tv_me_name));
        assertEquals("退出登录", text(main, R.id.tv_me_login));
    }

    /**
     * The payment result arrives from another thread, so this polls up to 100 × 20 ms, about 2 s,
     * until the result line is filled.
     */
    static void pay(VipActivity vip) throws InterruptedException {
        Ui.tap(vip, R.id.tv_vip_pay);
        for (int i = 0; i < 100 && text(vip, R.id.tv_vip_result).isEmpty(); i++) {
            Thread.sleep(20);
            Ui.settle();
        }
    }

    @Test
    public void paymentAnswersUnpaidUnlessATestSaysPaid() throws Exception {
        signIn(false, 0);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals("未开通会员", text(vip, R.id.tv_vip_state));
        pay(vip);
        assertEquals("支付失败", text(vip, R.id.tv_vip_result));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // A paid answer yields the success text, yet the stored membership stays unchanged.
        PayTask.answerForTest("9000");
        vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        pay(vip);
        assertEquals("支付成功", text(vip, R.id.tv_vip_result));
        assertFalse(SPUtils.isVip());
    }
}

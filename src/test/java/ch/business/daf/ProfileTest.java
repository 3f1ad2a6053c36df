/*
 * Robolectric tests for the personal information screen and what opens from it: avatar, password,
 * settings, sign-out and bail payment, plus the manual and home page opened from login. Each test
 * signs in against ServerTestSupport's server and checks both screen text and the server's data.
 * Camera, gallery and clip results are fed back through activity shadows with receiveResult, the
 * way the system returns them. The payment test flips static switches on PayTask and WXAPIFactory
 * and restores them in a finally block, and clears MWeChatUtils's static instance by reflection,
 * because that static state would otherwise carry over between tests.
 */
package ch.business.daf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import ch.business.daf.activity.MChangePasswordActivity;
import ch.business.daf.activity.MClipPhotoActivity;
import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MOperationManualActivity;
import ch.business.daf.activity.MPayBailActivity;
import ch.business.daf.activity.MPersonageInfoActivity;
import ch.business.daf.activity.MSettingsActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.utils_json.MPersonageInfoJson;
import ch.business.daf.utils_operation.MPictureUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_photocutout.ClipImageLayout;
import ch.business.daf.utils_photodisplay.MDefFullScDlgForBroswer;
import ch.business.daf.wxapi.MWeChatUtils;
import ch.business.daf.wxapi.WXPayEntryActivity;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal information, avatar, password, settings, sign-out, bail payment, manual. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestSupport {

    /**
     * One colour painted into the test pictures, so the uploaded avatar's pixels can be checked
     * after clipping.
     */
    private static final int PICTURE = Color.rgb(200, 60, 40);

    /** Mine tab → personal information, once the server's answer is shown. */
    private MPersonageInfoActivity openInfo(MainActivity main) throws Exception {
        click(main, R.id.LinearLay_main_wode);
        click(main, R.id.LinearLayout_MMyFragment_gerenxinxi);
        MPersonageInfoActivity info = next(main, MPersonageInfoActivity.class);
        // Returns only after the server's toast, so the screen's fields are filled.
        waitForToast("获取成功");
        return info;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private StandInData.User top() {
        return server.data().userByMobile(StandInData.TOP_MOBILE);
    }

    /**
     * Adds an order for the user with one item line of the given pieces, then sets its status; the
     * other arguments are fixed.
     */
    private void order(StandInData.User user, int pieces, int status) {
        server.data().addOrder(user, new int[][]{{1, pieces}}, "a", "1", "a").status = status;
    }

    @Test
    public void personalInformationShowsWhatTheServerWorksOut() throws Exception {
        // bailDue 0 makes the pay-bail screen show the bail as paid at the end of this test.
        top().bailDue = 0;
        StandInData.User child = server.data().addUser(top(), "省代", "13800000001", "", 2);
        StandInData.User grandchild = server.data().addUser(child, "市代", "13800000002", "", 3);
        order(top(), 2, 4);
        order(top(), 7, 5);
        order(child, 4, 9);
        order(grandchild, 1, 10);
        order(grandchild, 6, 1);
        MPersonageInfoActivity info = openInfo(signInAtTop());
        assertEquals("总代理", text(info, R.id.TextView_personageInfoActivity_name));
        assertEquals("总代理", text(info, R.id.TextView_personageInfoActivity_level));
        assertEquals(StandInData.TOP_MOBILE, text(info, R.id.TextView_personageInfoActivity_cell));
        assertEquals(StandInData.TOP_INVITE_CODE, text(info, R.id.TextView_personageInfoActivity_InvitationCode));
        // Of the five orders, the own volume 2.0 counts only the top user's status-4 order and not
        // the status-5 one of 7; the team's 5.0 is 4 from the child plus 1 from the grandchild,
        // leaving out the grandchild's status-1 order of 6.
        assertEquals("2.0", text(info, R.id.TextView_personageInfoActivity_Currentsalesvolume));
        assertEquals("5.0", text(info, R.id.TextView_personageInfoActivity_SalesTeam));
        // A result of 0 from the server parses to an empty result.
        assertTrue(new MPersonageInfoJson().handleJSON("{\"result\":0,\"msg\":\"用户不存在\"}").isEmpty());
        click(info, R.id.LinearLayout_personageInfoActivity_payBail);
        assertEquals("已支付", text(next(info, MPayBailActivity.class), R.id.TextView_MPayBailActivity_PayMoney));
    }

    /** Camera or gallery → clip → upload, the picker's result given as the system gives it. */
    private void newAvatar(MPersonageInfoActivity info, int choice, Intent picked) throws Exception {
        // The avatar is read first so the wait can spot the server's new value.
        String before = top().avatar;
        info.findViewById(R.id.MDefCircularImageView_personageInfoActivity_photo).performClick();
        clickInDialog(choice);
        // The first request for a result is the camera or gallery; answering RESULT_OK with picked
        // (null for the camera) makes the screen start the clip screen next.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent clipping = shadowOf(info).getNextStartedActivityForResult().intent;
        MClipPhotoActivity clip = Robolectric.buildActivity(MClipPhotoActivity.class, clipping).setup().get();
        click(clip, R.id.clip_comit);
        // The clip screen's own result is returned with the clipping intent so the screen matches
        // it to its request.
        shadowOf(info).receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor(() -> !before.equals(top().avatar));
        waitForToast("头像修改成功");
    }

    /** A tall picture, all of one colour. */
    private static File picture(String name) throws Exception {
        // Saved in MPictureUtils's app directory under the given name, 400 by 700 pixels, as a PNG
        // at quality 100.
        File file = new File(MPictureUtils.getAppDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap picture = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAvatarIsClippedUploadedAndServed() throws Exception {
        MPersonageInfoActivity info = openInfo(signInAtTop());
        picture("company.png");
        newAvatar(info, R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take, null);
        String first = top().avatar;
        byte[] uploaded = server.data().images.get(first);
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The left and right edge pixels at mid-height must stay within 20 of PICTURE in red and
        // green, so the clip kept picture content out to both edges.
        for (int x : new int[]{0, avatar.getWidth() - 1}) {
            int edge = avatar.getPixel(x, avatar.getHeight() / 2);
            assertTrue(Math.abs(Color.red(edge) - Color.red(PICTURE)) < 20 && Math.abs(Color.green(edge) - Color.green(PICTURE)) < 20);
        }
        newAvatar(info, R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery,
                new Intent().setData(Uri.fromFile(picture("gallery.png"))));
        assertNotEquals(first, top().avatar);
        // A long click adds the full-screen viewer fragment under its tag; after recreate its
        // dialog must show again with the photo view.
        info.findViewById(R.id.MDefCircularImageView_personageInfoActivity_photo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(info.getFragmentManager().findFragmentByTag(MDefFullScDlgForBroswer.TAG_NAME));
        info.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing() && viewer.findViewById(R.id.photoview_diaplay) != null);
    }

    /** The frame sits 20 dp in from each side: a new picture in the clip view is clipped the same. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aNewPictureInTheClipViewIsClippedToTheFrame() {
        Bitmap picture = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
        ClipImageLayout clip = new ClipImageLayout(RuntimeEnvironment.getApplication(), picture, 20, 1f);
        clip.setBmZoom(picture);
        clip.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        clip.layout(0, 0, 640, 900);
        // At xhdpi 1 dp is 2 px, so the 20 dp frame inset is 40 px per side: 640 - 80 = 560.
        assertEquals(640 - 2 * 40, clip.clip().getWidth());
    }

    @Test
    public void passwordChangeNeedsTheOldOneThenTheNewOneSignsIn() throws Exception {
        MPersonageInfoActivity info = openInfo(signInAtTop());
        click(info, R.id.LinearLayout_personageInfoActivity_changePass);
        MChangePasswordActivity change = next(info, MChangePasswordActivity.class);
        type(change, R.id.EditText_MChangePasswordActivity_OldPassword, "111111");
        type(change, R.id.EditText_MChangePasswordActivity_NewPassword, "654321");
        type(change, R.id.EditText_MChangePasswordActivity_ConfirmNewPassword, "654320");
        click(change, R.id.Button_MChangePasswordActivity_ok);
        // The mismatch is refused at once without waiting, before any request reaches the server.
        assertEquals("两次输入的密码不同，请重新输入", latestToast());
        type(change, R.id.EditText_MChangePasswordActivity_ConfirmNewPassword, "654321");
        click(change, R.id.Button_MChangePasswordActivity_ok);
        waitForToast("原密码错误");
        // The server refuses the wrong old password, and the screen stays open for another try.
        assertFalse(change.isFinishing());
        type(change, R.id.EditText_MChangePasswordActivity_OldPassword, StandInData.TOP_PASSWORD);
        click(change, R.id.Button_MChangePasswordActivity_ok);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        // Signing in with the new password shows the server stored it.
        signIn(StandInData.TOP_MOBILE, "654321");
    }

    @Test
    public void settingsShowCacheAndVersionAndClearTheCache() throws Exception {
        MPersonageInfoActivity info = openInfo(signInAtTop());
        // 2048 bytes in the cache directory appear on the settings screen as 2.00KB.
        FileOutputStream out = new FileOutputStream(new File(info.getCacheDir(), "cached"));
        out.write(new byte[2048]);
        out.close();
        click(info, R.id.LinearLayout_personageInfoActivity_setup);
        MSettingsActivity settings = next(info, MSettingsActivity.class);
        assertEquals("2.00KB", text(settings, R.id.TextView_MSettingsActivity_clearCache));
        assertEquals("1.0", text(settings, R.id.TextView_MSettingsActivity_versionNumber));
        click(settings, R.id.RelativeLayout_MSettingsActivity_clearCache);
        clickInDialog(R.id.TextView_dialog_ok);
        // Two seconds of idling let the clearing finish before the size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0.0", text(settings, R.id.TextView_MSettingsActivity_clearCache));
        assertEquals(0, info.getCacheDir().list().length);
        assertEquals("清除完成", latestToast());
        // With the cache empty, a second clear is refused by a toast.
        click(settings, R.id.RelativeLayout_MSettingsActivity_clearCache);
        assertEquals("没有多余的缓存哦！", latestToast());
    }

    @Test
    public void signOutGoesToLoginClosesMainAndTheNextStartStaysThere() throws Exception {
        MainActivity main = signInAtTop();
        MPersonageInfoActivity info = openInfo(main);
        click(info, R.id.Button_personageInfoActivity_dropOut);
        clickInDialog(R.id.TextView_dialog_ok);
        // The default -1 tells an unset flag apart from the 0 that sign-out writes.
        assertEquals(0, MSharedPreferencesUtils.getMSharedPreferencesUtils(info).mObtain("islogout", -1));
        assertTrue(info.isFinishing());
        assertTrue(main.isFinishing());
        MLoginActivity login = next(info, MLoginActivity.class);
        assertFalse(login.isFinishing());
        // The login screen starts nothing further, so it stays on screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** WeChat pay: the stand-in's answer starts WXPayEntryActivity, as WeChat does. */
    private static String payByWeChat(MPayBailActivity pay) {
        click(pay, R.id.LinearLayout_MPayBailActivity_weixin);
        // The pay screen's started intent is used to build WXPayEntryActivity, which then shows
        // the outcome as a toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return latestToast();
    }

    @Test
    public void bailIsPaidByAlipayOrWeChatOnlyWhenThePayServiceSaysPaid() throws Exception {
        MPersonageInfoActivity info = openInfo(signInAtTop());
        click(info, R.id.LinearLayout_personageInfoActivity_payBail);
        MPayBailActivity pay = next(info, MPayBailActivity.class);
        // 10000.0 is due before anything is paid.
        assertEquals("10000.0", text(pay, R.id.TextView_MPayBailActivity_PayMoney));
        click(pay, R.id.LinearLayout_MPayBailActivity_zhifubao);
        waitForToast("订单已生成");
        StandInData.Payment payment = server.data().payments.get(0);
        // The payment record's user, fee 0.01 and pay type are joined into one string so a single
        // assert checks all three.
        assertEquals(top().id + " 0.01 11", payment.userId + " " + payment.totalFee + " " + payment.payType);
        // The pay call answers later; sleeping and then idling lets it land, and since PayTask is
        // not yet set to paid the amount stays due.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10000.0", text(pay, R.id.TextView_MPayBailActivity_PayMoney));
        // The singleton keeps the first screen it was given; this test's screen must be that one.
        Field kept = MWeChatUtils.class.getDeclaredField("mWeChatUtils");
        kept.setAccessible(true);
        kept.set(null, null);
        try {
            // From here PayTask answers paid, so an Alipay payment turns the amount into the paid
            // text.
            PayTask.setPaid(true);
            click(pay, R.id.LinearLayout_MPayBailActivity_zhifubao);
            waitFor(() -> "已支付".equals(text(pay, R.id.TextView_MPayBailActivity_PayMoney)));
            // The first WeChat attempt gives the cancel toast; setPayAnswer(0) makes the next one
            // succeed.
            assertEquals("您取消了支付", payByWeChat(pay));
            WXAPIFactory.setPayAnswer(0);
            assertEquals("支付成功", payByWeChat(pay));
        } finally {
            // Restored in finally so later tests start unpaid even when an assert here fails.
            PayTask.setPaid(false);
            WXAPIFactory.setPayAnswer(-2);
        }
    }

    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.WebView_MOperationManualActivity_file)).getLastLoadedUrl();
    }

    @Test
    public void manualAndHomePageOpenFromLoginAndBackCloses() throws Exception {
        // Built directly, with no sign-in needed, since the manual and home page open from the
        // login screen.
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        click(login, R.id.TextView_LoginActivity_Operation_Manual);
        MOperationManualActivity manual = next(login, MOperationManualActivity.class);
        assertEquals("操作手册", text(manual, R.id.TextView_MOperationManualActivity_title));
        // The manual is loaded from the app's assets.
        assertEquals("file:///android_asset/OperationManual.html", loaded(manual));
        click(manual, R.id.LinearLayout_MOperationManualActivity_back);
        assertTrue(manual.isFinishing());
        click(login, R.id.ImageView_loginActivity_shouye);
        MOperationManualActivity home = next(login, MOperationManualActivity.class);
        assertEquals("主页", text(home, R.id.TextView_MOperationManualActivity_title));
        // The same activity shows the home page with another title and URL.
        assertEquals("http://www.homepage.example", loaded(home));
    }
}

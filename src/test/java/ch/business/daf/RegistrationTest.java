package ch.business.daf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import ch.business.daf.activity.MEnrolmentActivity;
import ch.business.daf.activity.MForPasswordOneActivity;
import ch.business.daf.activity.MForPasswordTwoActivity;
import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.utils_addressSelect.WheelView;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration by invitation, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTestSupport {

    /**
     * A reset server has no account for this number, which the last test relies on.
     */
    private static final String PHONE = "13900000001";
    /**
     * Step 2 accepts this number; the mistakes test rejects one that differs only in the last
     * character.
     */
    private static final String ID_CARD = "11010519491231002X";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerInThreeStepsThenSignIn() throws Exception {
        // Built directly, as if the app had just opened on the login screen.
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        click(login, R.id.TextView_loginActivity_register);
        MEnrolmentActivity enrol = next(login, MEnrolmentActivity.class);
        stepOne(enrol, StandInData.TOP_INVITE_CODE);
        // The level spinner fills from the server's answer after step one passes, so it is waited
        // for.
        Spinner levels = levels(enrol);
        // Three levels come back, and with position 1 chosen the stored level checked below is 3.
        assertEquals(3, levels.getCount());
        assertEquals("市级代理", levels.getItemAtPosition(1));
        levels.setSelection(1);
        stepTwo(enrol, ID_CARD);
        // Province item 1 and district item 1 of the address wheel in stepTwo give this region
        // text.
        assertEquals("上海市-上海(市辖区)-徐汇区",
                ((TextView) enrol.findViewById(R.id.TextView_MEnrolmentTwoFragment_ProvinceCityDistrict)).getText().toString());
        type(enrol, R.id.MDefLoginEditText_MEnrolmentThreeFragment_inputPassword, "abc123");
        type(enrol, R.id.MDefLoginEditText_MEnrolmentThreeFragment_confirmPassword, "abc123");
        click(enrol, R.id.Button_MEnrolmentThreeFragment_register);
        // Once this toast shows, the screen has started the login screen again, which next picks
        // up below.
        waitForToast("\u606d\u559c\u4f60\uff0c\u6ce8\u518c\u6210\u529f\uff0c\u5feb\u5f00\u542f\u4f60\u7684\u8d22\u5bcc\u4e4b\u8def\u5427");
        next(enrol, MLoginActivity.class);

        StandInData.User user = server.data().userByMobile(PHONE);
        assertEquals("新人", user.name);
        // The inviter is the owner of the top invitation code, so the new user sits under that
        // account.
        assertEquals(server.data().userByInviteCode(StandInData.TOP_INVITE_CODE).id, user.parentId);
        assertEquals(3, user.levelId);
        assertEquals("wx-new", user.wxCode);
        assertEquals(ID_CARD, user.idCode);
        assertEquals("13911112222", user.telNumber);
        // The stored address is the region text followed directly by the detailed address typed in
        // step 2.
        assertEquals("上海市-上海(市辖区)-徐汇区人民路1号", user.address);
        // The gallery picture from step 2 reached the server as non-empty image bytes under the
        // user's idPhoto key.
        assertTrue(server.data().images.get(user.idPhoto).length > 0);
        // The verification code is gone once it has been used.
        assertNull(server.data().verCodes.get(PHONE));

        MainActivity main = signIn(PHONE, "abc123");
        // Signing in stores the user's level in shared preferences; -1 is only the default for a
        // missing key.
        assertEquals(3, MSharedPreferencesUtils.getMSharedPreferencesUtils(main).mObtain("userLevel", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachStepKeepsItsMistakes() throws Exception {
        // Opens the registration screen directly, without the login screen before it.
        MEnrolmentActivity enrol = Robolectric.buildActivity(MEnrolmentActivity.class).setup().get();
        click(enrol, R.id.Button_MEnrolmentOneFragment_next);
        // Step one with every field empty stops on the screen with this toast.
        assertEquals("请补全信息", latestToast());
        type(enrol, R.id.EditText_MEnrolmentOneFragment_inputname, "新人");
        type(enrol, R.id.EditText_MEnrolmentOneFragment_cell, PHONE);
        type(enrol, R.id.EditText_MEnrolmentOneFragment_inputinvitation, StandInData.TOP_INVITE_CODE);
        click(enrol, R.id.Button_MEnrolmentOneFragment_getauthcode);
        waitForToast("验证码已发送");
        // A code known to differ from the one the server sent keeps the screen on step one, so the
        // step-two button does not exist yet.
        type(enrol, R.id.EditText_MEnrolmentOneFragment_authcode, wrong(server.data().verCodes.get(PHONE)));
        click(enrol, R.id.Button_MEnrolmentOneFragment_next);
        assertEquals("验证码不正确，请重新输入", latestToast());
        assertNull(enrol.findViewById(R.id.Button_MEnrolmentTwoFragment_next));

        type(enrol, R.id.EditText_MEnrolmentOneFragment_authcode, server.data().verCodes.get(PHONE));
        click(enrol, R.id.Button_MEnrolmentOneFragment_next);
        levels(enrol);
        // Same digits as ID_CARD but with 1 instead of X at the end; step 2 refuses it, so step 3
        // does not appear.
        stepTwo(enrol, "110105194912310021");
        assertEquals("请输入正确的身份证号", latestToast());
        assertNull(enrol.findViewById(R.id.Button_MEnrolmentThreeFragment_register));

        // Correcting only the ID card is enough, since the other step-2 fields and the photo are
        // still filled.
        type(enrol, R.id.EditText_MEnrolmentTwoFragment_identityCard, ID_CARD);
        click(enrol, R.id.Button_MEnrolmentTwoFragment_next);
        type(enrol, R.id.MDefLoginEditText_MEnrolmentThreeFragment_inputPassword, "abc123");
        // The passwords differ only in the last digit, and the mismatch keeps step 3 on the
        // screen.
        type(enrol, R.id.MDefLoginEditText_MEnrolmentThreeFragment_confirmPassword, "abc124");
        click(enrol, R.id.Button_MEnrolmentThreeFragment_register);
        assertEquals("两次输入不同", latestToast());
        assertTrue(enrol.findViewById(R.id.Button_MEnrolmentThreeFragment_register).isShown());
    }

    @Test
    public void forgottenPasswordIsReplacedWithACodeSentAgain() throws Exception {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        click(login, R.id.TextView_loginActivity_forgetpassword);
        final MForPasswordOneActivity one = next(login, MForPasswordOneActivity.class);
        type(one, R.id.EditText_forgotPasswordOneActivity_edit_cellnumber, StandInData.TOP_MOBILE);
        click(one, R.id.Button_forgotPasswordOneActivity_next);
        // peekNextStartedActivity leaves the intent in place, so it can be taken below to build
        // the second screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(one).peekNextStartedActivity() != null;
            }
        });
        ActivityController<MForPasswordTwoActivity> controller = Robolectric.buildActivity(
                MForPasswordTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup();
        MForPasswordTwoActivity two = controller.get();
        // Leaving for the text message must not finish the screen, and after coming back it still
        // shows the number entered on the first screen.
        controller.pause().stop(); // off to read the text message
        assertFalse(two.isFinishing());
        controller.restart().resume();
        assertEquals(StandInData.TOP_MOBILE,
                ((TextView) two.findViewById(R.id.TextView_forPasswordTwoActivity_phone)).getText().toString());
        // The words of the resend toast are not checked, so a rise in the toast count is what
        // shows the answer arrived.
        final int toasts = ShadowToast.shownToastCount();
        click(two, R.id.Button_forPasswordTwoActivity_regain);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        // The resend replaced the code stored for the number, so the newest one is typed.
        String again = server.data().verCodes.get(StandInData.TOP_MOBILE);
        type(two, R.id.EditText_forPasswordTwoActivity_edit_authcode, again);
        type(two, R.id.EditText_forPasswordTwoActivity_edit_setpassword, "654321");
        type(two, R.id.EditText_forPasswordTwoActivity_edit_okpassword, "654321");
        click(two, R.id.Button_forgotPasswordTwoActivity_ok);
        waitForToast("密码重置成功");
        next(two, MLoginActivity.class);

        // A fresh login screen with the old password must now fail, and then the new password
        // signs in.
        MLoginActivity old = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        type(old, R.id.EditText_loginActivity_phonenumber, StandInData.TOP_MOBILE);
        type(old, R.id.EditText_loginActivity_password, StandInData.TOP_PASSWORD);
        click(old, R.id.Button_loginActivity_register);
        waitForToast("账号或密码错误");
        signIn(StandInData.TOP_MOBILE, "654321");
    }

    @Test
    public void aNumberWithNoAccountGetsNoCode() throws Exception {
        MForPasswordOneActivity one = Robolectric.buildActivity(MForPasswordOneActivity.class).setup().get();
        type(one, R.id.EditText_forgotPasswordOneActivity_edit_cellnumber, PHONE);
        click(one, R.id.Button_forgotPasswordOneActivity_next);
        waitForToast("该手机号未注册");
        // The next button is clickable again after the refusal, no screen was started, and no code
        // was stored for the number.
        assertTrue(one.findViewById(R.id.Button_forgotPasswordOneActivity_next).isClickable());
        assertNull(shadowOf(one).getNextStartedActivity());
        assertFalse(server.data().verCodes.containsKey(PHONE));
    }

    /** Step 1 with a code asked of the server, up to step 2. */
    private void stepOne(MEnrolmentActivity enrol, String invitation) throws Exception {
        // The name 新人 typed here is what registerInThreeStepsThenSignIn expects to find stored.
        type(enrol, R.id.EditText_MEnrolmentOneFragment_inputname, "新人");
        type(enrol, R.id.EditText_MEnrolmentOneFragment_cell, PHONE);
        type(enrol, R.id.EditText_MEnrolmentOneFragment_inputinvitation, invitation);
        click(enrol, R.id.Button_MEnrolmentOneFragment_getauthcode);
        waitForToast("验证码已发送");
        // The server keeps the code it sent for each number in verCodes, so the test reads it
        // there instead of from a message.
        type(enrol, R.id.EditText_MEnrolmentOneFragment_authcode, server.data().verCodes.get(PHONE));
        click(enrol, R.id.Button_MEnrolmentOneFragment_next);
    }

    /** The level spinner of step 2, once the server's levels are in it. */
    private static Spinner levels(final Activity enrol) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The spinner sits on step 2, so it is null until step one has passed, and its
                // adapter only appears with the server's levels.
                Spinner levels = enrol.findViewById(R.id.TextView_MEnrolmentTwoFragment_XuanZeJiBie);
                return levels != null && levels.getAdapter() != null;
            }
        });
        return enrol.findViewById(R.id.TextView_MEnrolmentTwoFragment_XuanZeJiBie);
    }

    /** Fills step 2: region from the address wheel, a photo from the gallery; then next. */
    private void stepTwo(MEnrolmentActivity enrol, String idCard) throws Exception {
        type(enrol, R.id.EditText_MEnrolmentTwoFragment_inputWeiXin, "wx-new");
        type(enrol, R.id.EditText_MEnrolmentTwoFragment_identityCard, idCard);
        type(enrol, R.id.EditText_MEnrolmentTwoFragment_emergencyContact, "13911112222");
        type(enrol, R.id.EditText_MEnrolmentTwoFragment_detailedAddress, "人民路1号");
        click(enrol, R.id.LinearLayout_MEnrolmentTwoFragment_dropdDown);
        // The dropdown opens the address wheel in a popup window, found as the application's
        // latest popup.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) wheel.findViewById(R.id.id_district)).setCurrentItem(1);
        // Confirm writes the chosen region into the step-2 region text.
        wheel.findViewById(R.id.btn_confirm).performClick();

        // Tapping the ID photo opens the photo chooser dialog that pickPhotoFromGallery answers.
        click(enrol, R.id.ImageView_MEnrolmentTwoFragment_identityCard);
        pickPhotoFromGallery(enrol);
        click(enrol, R.id.Button_MEnrolmentTwoFragment_next);
    }

    private static String wrong(String code) {
        // Gives a six-digit code that surely differs from the sent one: 111111 when the sent code
        // is 000000, otherwise 000000.
        return code.equals("000000") ? "111111" : "000000";
    }
}

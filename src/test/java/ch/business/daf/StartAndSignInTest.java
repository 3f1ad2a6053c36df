/*
 * Drives the start-up, sign-in and main-tab screens under Robolectric against the local server
 * that ServerTestSupport provides. Each test builds an activity, acts through helpers inherited
 * from ServerTestSupport (type, click, next, waitForToast, latestToast, signInAtTop), then checks
 * the shown text, the toast, the next started activity or what MSharedPreferencesUtils holds.
 * signInAtTop returns a MainActivity and leaves the sign-in stored, which the later tests read
 * back.
 */
package ch.business.daf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MSplashActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, sign-in, staying signed in, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest extends ServerTestSupport {

    @Test
    public void splashCountsDownThenOpensLoginAndLeaves() {
        // setup() runs create, start, resume and visible, so the splash countdown is already
        // running before the first check.
        ActivityController<MSplashActivity> controller = Robolectric.buildActivity(MSplashActivity.class).setup();
        MSplashActivity splash = controller.get();
        TextView wait = splash.findViewById(R.id.TextView_MSplashActivity_wait);
        assertEquals("1", wait.getText().toString());
        // No main-looper time has passed yet, so the delayed switch to the login screen cannot
        // have run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by one second runs the splash's delayed work, which changes
        // the text and starts the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("...", wait.getText().toString());
        next(splash, MLoginActivity.class);
        // The splash is only required to be finishing once it has paused.
        controller.pause();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        MainActivity main = signInAtTop();
        MSharedPreferencesUtils prefs = MSharedPreferencesUtils.getMSharedPreferencesUtils(main);
        // The default -1 makes a missing key fail; the stored id must equal the id the server
        // holds for TOP_MOBILE.
        assertEquals(server.data().userByMobile(StandInData.TOP_MOBILE).id, prefs.mObtain("userid", -1));
        assertEquals(1, prefs.mObtain("userLevel", -1));
        assertEquals(1, prefs.mObtain("islogout", -1));
        assertEquals(StandInData.TOP_MOBILE, prefs.mObtain("username"));
        // The password is stored as an empty string, not the typed text.
        assertEquals("", prefs.mObtain("mpassword"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        type(login, R.id.EditText_loginActivity_phonenumber, StandInData.TOP_MOBILE);
        type(login, R.id.EditText_loginActivity_password, "654321");
        click(login, R.id.Button_loginActivity_register);
        // The refusal arrives asynchronously from a worker thread, so this waits for the toast
        // instead of reading it at once.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsCaughtOnTheScreen() throws Exception {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        type(login, R.id.EditText_loginActivity_phonenumber, StandInData.TOP_MOBILE);
        click(login, R.id.Button_loginActivity_register);
        // Read without waiting: an empty password is refused on the screen, before any request is
        // sent.
        assertEquals("密码不能为空", latestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void nextStartGoesStraightToMain() throws Exception {
        signInAtTop();
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        // After signInAtTop, a freshly built login screen finishes during setup and starts
        // MainActivity on its own.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() throws Exception {
        MainActivity main = signInAtTop();
        ViewPager pager = main.findViewById(R.id.MViewPager_mian_content);
        TextView mine = main.findViewById(R.id.TextView_main_wode);
        TextView orders = main.findViewById(R.id.TextView_main_dingdan);
        // At start the orders tab text has the highlight colour; lines below show the others turn
        // #888888.
        assertEquals(Color.parseColor("#99BBFF"), orders.getCurrentTextColor());
        click(main, R.id.LinearLay_main_wode);
        // The mine tab is page index 3 of the pager.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(Color.parseColor("#99BBFF"), mine.getCurrentTextColor());
        assertEquals(Color.parseColor("#888888"), orders.getCurrentTextColor());
        // onKeyDown is called directly, so only MainActivity's own handler runs; no clock time
        // passes between the two presses.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("亲,再按一次就退出了哦", latestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press, with no time between presses, finishes the activity.
        assertTrue(main.isFinishing());
    }
}

package ch.business.daf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MainActivity;
import standin.StandInData;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, started in-process and reset before each test,
 * with the app pointed at it (daf.server), and waiting for the app's answers on the main thread.
 */
public abstract class ServerTestSupport {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("daf.server", server.baseUrl());
        server.data().reset();
    }

    /** Lets the answers to the app's last calls arrive in this test, not in the next one. */
    @After
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!server.quiet(200) && System.currentTimeMillis() < end);
    }

    /** Runs the main thread's work until the condition holds (answers arrive from worker threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** The words of the app's last toast (MToastUtils shows them in dialog_prompt). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return ((TextView) view.findViewById(R.id.TextView_dialogPrompt_context)).getText().toString();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the latest dialog (a confirm box, the photo chooser...). */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the gallery in the photo dialog and answers the gallery with a picture the test writes. */
    protected static void pickPhotoFromGallery(Activity screen) throws Exception {
        clickInDialog(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery);
        File picture = new File(screen.getCacheDir(), "id.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /** The screen's fragment of that type, or null when it shows none. */
    protected static <T> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The screen that the activity started, started in turn, or fails when it started none. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs in through the login screen, as a user does, and gives the main screen. */
    protected MainActivity signIn(String phone, String password) throws Exception {
        final MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        type(login, R.id.EditText_loginActivity_phonenumber, phone);
        type(login, R.id.EditText_loginActivity_password, password);
        click(login, R.id.Button_loginActivity_register);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, MainActivity.class);
    }

    protected MainActivity signInAtTop() throws Exception {
        return signIn(StandInData.TOP_MOBILE, StandInData.TOP_PASSWORD);
    }
}

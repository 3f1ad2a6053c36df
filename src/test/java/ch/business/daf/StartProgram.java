package ch.business.daf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MSplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README: mvn -B test -Pstart), not a test: starts the stand-in server, points
 * the app at it, runs MSplashActivity under Robolectric until it opens the next screen, prints which
 * screen is showing and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends ServerTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + server.baseUrl() + " (daf.server)");
        MSplashActivity splash = Robolectric.buildActivity(MSplashActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity showing = Robolectric.buildActivity(MLoginActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        View screen = showing.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Showing: " + showing.getClass().getSimpleName() + " (sign-in screen); picture: "
                + file.getAbsolutePath());
    }
}

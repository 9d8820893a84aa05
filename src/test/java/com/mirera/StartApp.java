package com.mirera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mirera.activity.menu.NavigationActivity;
import com.mirera.activity.prelogin.MainActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * The program's start: starts the backend stand-in (stubs/backend) and points the app's server
 * setting at it, launches MainActivity on Robolectric, the stand-in for a phone, saves the language
 * picker as target/screenshots/start.png, chooses English, skips the tutorial, saves the main
 * screen with its drawer open as target/screenshots/navigation.png, then logs in as ahmed.ali of
 * the backend's data file and saves the home screen as target/screenshots/home.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // The server address is set before any activity is built, so that it is already in place
        // when the app starts.
        System.setProperty(MireraApplication.SERVER_SETTING, backend.address());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted, so that the language picker is on screen before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity, "start");

        activity.findViewById(R.id.englishLang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the intent of a started activity; the next screen is built from
        // that intent so that it gets the same extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DrawerLayout) navigation.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        save(navigation, "navigation");

        ((DrawerLayout) navigation.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        ((TextView) navigation.findViewById(R.id.edit_text_email)).setText("ahmed.ali");
        ((TextView) navigation.findViewById(R.id.edit_text_password)).setText("Mirera#2026");
        // The log-in reply comes in on the main thread, so the loop idles it every 10 ms until the
        // home fragment fills the container or 10 s pass. There is no assertion, so a timeout
        // still saves whatever is shown.
        navigation.findViewById(R.id.login).performClick();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !(navigation.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof LoggedInHomeFragment)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // At least 50 more rounds of idling and 10 ms sleeps, about half a second, give the home
        // screen's own requests time to fill it before the picture.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        save(navigation, "home");
        backend.stop();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under the native graphics mode, drawing
        // onto its canvas gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory. mkdirs creates
        // target/screenshots when it is missing, and an earlier picture of the same name is
        // overwritten.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}

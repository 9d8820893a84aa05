/*
 * These tests run MainActivity on its own, with no backend, and idle the main looper after setup
 * and after each language click. They read the stored language and first-start preferences, the
 * window's layout direction, the fragment in the container and the tutorial button's text. A
 * started activity is only recorded by the shadow, so each test checks the recorded intent and
 * whether MainActivity is finishing.
 */
package com.mirera.activity.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.fragments.prelogin.LandingScreenFragment;
import com.mirera.fragments.prelogin.TutorialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The first start: the language picker and the tutorial that leads on to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity startApp() {
        // setup takes the activity through create, start and resume. Idling then runs the posted
        // work, so the first fragment is in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Each language test first checks that a fresh start shows the landing screen, then chooses
     * the language and lets the switch to the tutorial run.
     */
    private MainActivity chooseLanguage(int buttonId) {
        MainActivity activity = startApp();
        assertTrue(shown(activity) instanceof LandingScreenFragment);
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingArabicStoresItTurnsTheLayoutRightToLeftAndOpensTheTutorial() {
        MainActivity activity = chooseLanguage(R.id.arabicLang);

        // The default passed in is the other language, so the check passes only when "ar" was
        // really stored.
        assertEquals("ar", AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue(shown(activity) instanceof TutorialFragment);
        // The Arabic text of the skip button shows that the resources switched along with the
        // layout direction.
        assertEquals("تخطي", ((Button) activity.findViewById(R.id.skip)).getText().toString());
    }

    @Test
    public void choosingEnglishOnAFreshInstallStoresItLeftToRight() {
        MainActivity activity = chooseLanguage(R.id.englishLang);

        // The default "ar" makes this pass only when "en_US" was stored.
        assertEquals("en_US", AppPreferences.INSTANCE.getFromPrefs("settings.language", "ar"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue(shown(activity) instanceof TutorialFragment);
        assertEquals("Skip", ((Button) activity.findViewById(R.id.skip)).getText().toString());
    }

    @Test
    public void theTutorialsLastPageEndsTheFirstStartAndMovesOnToTheApp() {
        MainActivity activity = chooseLanguage(R.id.englishLang);
        ViewPager pager = activity.findViewById(R.id.viewPagerExplore);
        Button button = activity.findViewById(R.id.skip);

        // Pages are set one at a time to the last page, index 2, whose button reads got_it.
        // Clicking it stores the flag, records a start of NavigationActivity and finishes.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(activity.getString(R.string.got_it), button.getText().toString());
        button.performClick();

        // The default true means a false result can only come from the stored flag.
        assertFalse(AppPreferences.INSTANCE.isFromPref("app.first.start.taw", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inArabicTheTutorialRunsBackwardsAndEndsOnTheFirstPage() {
        MainActivity activity = chooseLanguage(R.id.arabicLang);
        ViewPager pager = activity.findViewById(R.id.viewPagerExplore);
        Button button = activity.findViewById(R.id.skip);

        // In Arabic the pager opens on index 2 and runs towards 0. The button reads skip on the
        // middle page and got_it on index 0, the last page in that order.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(activity.getString(R.string.skip), button.getText().toString());
        pager.setCurrentItem(0);
        assertEquals(activity.getString(R.string.got_it), button.getText().toString());
    }

    @Test
    public void aLaterStartGoesStraightToTheApp() {
        // With the flag already false, MainActivity records a start of NavigationActivity and
        // finishes as soon as it is set up.
        AppPreferences.INSTANCE.setBooleanToPref("app.first.start.taw", false);

        MainActivity activity = startApp();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

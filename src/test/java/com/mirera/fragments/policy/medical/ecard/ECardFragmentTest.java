/*
 * Drives a medical policy's digital-card screen through Robolectric against the test backend. The
 * static helpers chain: openMedicalPolicy logs in and waits for the home card and its telemedicine
 * check before tapping the card, and openCards goes on to the cards pager and waits for its three
 * cards. RotateCardActivityTest reuses openCards the same way. The tests then check each card's
 * fields, a policy with a single Basic card, the server's message when no card exists, and sharing
 * one or all card pictures through the chooser. They also cover the storage permission asked
 * before the first share, and the card's links and network label.
 */
package com.mirera.fragments.policy.medical.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.ShareDialog;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.policy.medical.MedicalPolicyFragment;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.HomeCards;

/**
 * The member's digital cards, sharing them and the card's links, reached from
 * the medical policy's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardFragmentTest extends OnBackend {

    /**
     * The telemedicine map is static and the policy list is reached through the Instance()
     * singleton, so their contents can outlive a test; clearing both keeps the awaits below from
     * passing on entries left by an earlier test.
     */
    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    /**
     * Logs in as the holder of MD-100200, waits for the home screen's telemedicine check of its
     * card and taps that card: the medical policy's screen.
     */
    public static void openMedicalPolicy(NavigationActivity activity) throws Exception {
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        ViewPager pager = activity.findViewById(R.id.policies_pager);
        await("the card of MD-100200", () -> card(pager) != null);
        // The tap is held back until the home screen has recorded its telemedicine check for this
        // policy number, so that result is already in the session map when the policy screen
        // opens.
        await("the telemedicine check", () -> FTSession.telemedicineHashMap.containsKey("MD-100200"));
        card(pager).performClick();
        idle();
        assertTrue(shown(activity) instanceof MedicalPolicyFragment);
    }

    /**
     * Searches only the child pages the pager has already built, not the whole adapter, for the
     * one whose policyNumber label contains the number. It returns null when no built page
     * matches, which is why callers wrap it in await.
     */
    private static View card(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.policyNumber);
            // The null check skips pages whose layout has no policyNumber label, and contains
            // tolerates extra text around the number.
            if (number != null && number.getText().toString().contains("MD-100200")) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The cards screen of MD-100200, its cards loaded. */
    static ECardFragment openCards(NavigationActivity activity) throws Exception {
        // Builds on openMedicalPolicy, so every test that calls this also carries its login and
        // telemedicine wait.
        openMedicalPolicy(activity);
        click(activity, R.id.ecard);
        assertTrue(shown(activity) instanceof ECardFragment);
        ViewPager cards = (ViewPager) view(activity, R.id.cards_pager);
        // The fixture policy has three members, so an adapter count of three shows that the card
        // request has answered; the fragment is returned only after that.
        await("the cards", () -> cards.getAdapter().getCount() == 3);
        return (ECardFragment) shown(activity);
    }

    /**
     * Casts without a check, so an id whose view is not a TextView throws ClassCastException.
     */
    static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void eachMemberHasACardWithHisDetails() throws Exception {
        NavigationActivity activity = startApp();
        openCards(activity);

        // The empty placeholder stays hidden when cards arrive; the no-cards test below expects it
        // VISIBLE.
        assertEquals(View.GONE, view(activity, R.id.empty_list_item).getVisibility());
        assertEquals("Ahmed Ali", text(activity, R.id.name));
        assertEquals("MD-100200", text(activity, R.id.policyNoTxt));
        assertEquals("Gold", text(activity, R.id.classTxt));
        assertEquals("Network A", text(activity, R.id.networkTxt));
        assertEquals("30/06/2027", text(activity, R.id.expiryTxt));
        // Only the first line of the deductibles is pinned here. The text holds one line per
        // benefit joined by newlines, as the Basic-class test below compares in full.
        assertTrue(text(activity, R.id.deductTxt).startsWith("Outpatient: 10% up to SAR 50\n"));

        ((ViewPager) view(activity, R.id.cards_pager)).setCurrentItem(1, false);
        // idle runs the work the page change queued on the main looper before the name label is
        // read; the label follows the current page, the second card here and the third after the
        // next change.
        idle();
        assertEquals("Mona Ali", text(activity, R.id.name));
        ((ViewPager) view(activity, R.id.cards_pager)).setCurrentItem(2, false);
        idle();
        assertEquals("Omar Ahmed", text(activity, R.id.name));
    }

    @Test
    public void aCardOfAnotherClassShowsThatClasssDeductibles() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "nora.saad", "Clinic#2026");
        // A different user whose home screen lists MD-100300. The card is fetched again after the
        // await because the wait only proves it exists.
        await("the card of MD-100300", () -> homeCard(activity, "MD-100300") != null);
        homeCard(activity, "MD-100300").performClick();
        idle();
        click(activity, R.id.ecard);
        ViewPager cards = (ViewPager) view(activity, R.id.cards_pager);
        // This policy yields a single card, so a count of one marks the end of the card request.
        await("the card", () -> cards.getAdapter().getCount() == 1);

        assertEquals("Basic", text(activity, R.id.classTxt));
        // Here the whole text is compared: three lines for outpatient, hospital and medicines,
        // with values that differ from the Gold card's.
        assertEquals("Outpatient: 20% up to SAR 100\nHospital: SAR 500\nMedicines: 20%", text(activity, R.id.deductTxt));
    }

    @Test
    public void aPolicyWithoutCardsShowsTheServersMessage() throws Exception {
        // The policy holder is no longer among the policy's members.
        HomeCards.member(backend, "MD-100200", "1000000001").addProperty("policyNo", "MD-999999");
        // The fixture is changed before startApp, so every request the app makes already sees the
        // holder moved off this policy.
        NavigationActivity activity = startApp();
        openMedicalPolicy(activity);
        click(activity, R.id.ecard);

        // The asserted text is the backend's own message, shown unchanged, and the placeholder
        // becomes visible in place of the cards.
        awaitMessage("No cards are issued to this ID number on this policy.");
        assertEquals(View.VISIBLE, view(activity, R.id.empty_list_item).getVisibility());
    }

    @Test
    public void theCurrentCardAndAllCardsAreShared() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granting storage access up front lets the share menu open its dialog at once; the next
        // test covers the path where the permission is still missing.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NavigationActivity activity = startApp();
        openCards(activity);

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        idle();
        // ShadowDialog keeps only the latest dialog created, so this cast holds only while the
        // share dialog is the newest one.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCurrentCard).performClick();
        idle();
        // getNextStartedActivity consumes the oldest unread started intent, so each share is read
        // right after its click. The app's intent is an ACTION_CHOOSER whose EXTRA_INTENT carries
        // the actual send.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent one = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        // The picture travels as a content Uri under the app's provider authority; opening it
        // through the content resolver proves a readable file stands behind it.
        Uri card = one.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mirera.provider", card.getAuthority());
        assertNotNull(activity.getContentResolver().openInputStream(card));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        idle();
        ((ShareDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnAllCard).performClick();
        idle();
        // Sharing every card uses ACTION_SEND_MULTIPLE with a list of Uris in EXTRA_STREAM, again
        // wrapped in a chooser.
        Intent all = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.getAction());
        ArrayList<Uri> cards = all.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, cards.size());
        // A HashSet drops duplicate Uris, so a size of three shows each card got its own picture
        // rather than one file repeated.
        assertEquals("one picture per card", 3, new HashSet<>(cards).size());
    }

    @Test
    public void theFirstShareAsksForThePermissionAndThenOffersTheCards() throws Exception {
        NavigationActivity activity = startApp();
        openCards(activity);

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        idle();
        // Without the permission, the menu tap only requests READ_EXTERNAL_STORAGE and shows no
        // ShareDialog yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer the request on its own. The test grants the permission on
        // the shadow and then delivers the result with the request code the activity used, which
        // is what makes the dialog appear.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCardsLinksOpenTheirPagesAndTheNetworkItsProviders() throws Exception {
        // A browser on the phone.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        Application application = RuntimeEnvironment.getApplication();
        // Together with the filter below, this registers an activity that matches https
        // ACTION_VIEW intents, so the package manager can resolve the card's links to a handler.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
        NavigationActivity activity = startApp();
        openCards(activity);

        click(activity, R.id.memberBtn);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        // Only a fragment of each address is checked, so other parts of the links can change
        // without failing the test.
        assertTrue(guide.getDataString().contains("medical-guide-book"));
        click(activity, R.id.serviceBtn);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("service-brochure"));
        click(activity, R.id.ithraBtn);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("landing/Ithra"));

        // The network label opens the provider locator inside the app rather than a browser,
        // passing the current policy in its arguments under the key Policy.
        click(activity, R.id.networkTxt);
        assertTrue(shown(activity) instanceof MedicalProviderFragment);
        // The argument is read back as a Parcelable Policy and its number compared, showing that
        // the locator is scoped to MD-100200.
        assertEquals("MD-100200", ((com.mirera.model.getpolicies.response.Policy)
                shown(activity).requireArguments().getParcelable("Policy")).getS_PolicyNo());
    }
}

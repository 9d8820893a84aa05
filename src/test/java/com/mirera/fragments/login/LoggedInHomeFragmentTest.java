/*
 * Exercises the logged-in policies dashboard. Setup clears the telemedicine map and the session's
 * policy list, which are held statically or on a shared instance; home() then logs in and waits
 * for the pager to have cards. cards() pages through the ViewPager, laying the window out at each
 * page so the pager attaches the pages near it, and keys every attached card by its policy number.
 * pager() and card() are public and are reused by other tests. The tests cover the welcome text
 * and the card list, telemedicine visibility by member eligibility, opening each kind of card, the
 * medical card's shortcuts and the renew button.
 */
package com.mirera.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.fragments.locator.MedicalProviderFragment;
import com.mirera.fragments.policy.TravelPolicyFragment;
import com.mirera.fragments.policy.medical.ApplyReimbursementFragment;
import com.mirera.fragments.policy.medical.DawaeRequestFragment;
import com.mirera.fragments.policy.medical.EligibilityLetterFragment;
import com.mirera.fragments.policy.medical.MedicalApprovalsFragment;
import com.mirera.fragments.policy.medical.MedicalBenefitsFragment;
import com.mirera.fragments.policy.medical.MedicalPolicyFragment;
import com.mirera.fragments.policy.medical.TrackReimburseFragment;
import com.mirera.fragments.policy.medical.ecard.ECardFragment;
import com.mirera.fragments.policy.motor.MotorPolicyFragment;
import com.mirera.fragments.policy.telemedicine.TelemedicineFragment;
import com.mirera.fragments.profile.MyClaimListingFragment;
import com.mirera.manager.FTSession;
import com.mirera.model.getpolicies.response.Policy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.HomeCards;

/**
 * The policies dashboard, the telemedicine check of a medical card, opening a card's
 * policy, its shortcuts and renewing a card near its expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInHomeFragmentTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        // Without clearing, a telemedicine entry left by an earlier test would satisfy the
        // telemedicine awaits at once.
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    private NavigationActivity home() throws InterruptedException {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        // Cards come only after the policies arrive, so the adapter count is awaited.
        await("the policy cards", () -> pager(activity).getAdapter().getCount() > 0);
        return activity;
    }

    public static ViewPager pager(NavigationActivity activity) {
        return (ViewPager) view(activity, R.id.policies_pager);
    }

    /** The cards of the pager, each by its policy number, as the user swipes through them. */
    public static Map<String, View> cards(NavigationActivity activity) {
        ViewPager pager = pager(activity);
        // A TreeMap keeps the keys sorted, so keySet is in policy-number order, not pager order;
        // the first test's list relies on this.
        Map<String, View> cards = new TreeMap<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // The page is set without a smooth scroll, then the window is measured and laid out at
            // 720 by 1280. A ViewPager holds only the current page and its neighbours as children,
            // so every page is visited to reach all the cards.
            pager.setCurrentItem(page, false);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View card = pager.getChildAt(i);
                // A card attached while several pages are visited is put again under the same
                // number, and the later view replaces the earlier one.
                cards.put(((TextView) card.findViewById(R.id.policyNumber)).getText().toString(), card);
            }
        }
        return cards;
    }

    public static View card(NavigationActivity activity, String policyNumber) {
        // A missing card fails here with its policy number in the message, instead of as a null
        // dereference later.
        View card = cards(activity).get(policyNumber);
        assertNotNull("no card of " + policyNumber, card);
        return card;
    }

    @Test
    public void theDashboardWelcomesTheUserWithOneCardPerPolicy() throws Exception {
        NavigationActivity activity = home();

        assertEquals("Welcome, Ahmed Ali", ((TextView) view(activity, R.id.name)).getText().toString());
        // Five policies give five pager pages.
        assertEquals(5, pager(activity).getAdapter().getCount());
        assertEquals(List.of("CO-770010", "HH-880030", "MD-100200", "TP-770020", "TR-300400"),
                new ArrayList<>(cards(activity).keySet()));
        assertEquals(activity.getString(R.string.travel_insurance),
                ((TextView) card(activity, "TR-300400").findViewById(R.id.insuranceType)).getText().toString());
    }

    @Test
    public void theTelemedicineShortcutShowsForAnEligibleMember() throws Exception {
        NavigationActivity activity = home();

        // Visibility is checked only once the session holds the result of the check for the
        // medical policy.
        await("the telemedicine check", () -> FTSession.telemedicineHashMap.containsKey("MD-100200"));
        assertEquals(View.VISIBLE, view(activity, R.id.telemedicine).getVisibility());
    }

    @Test
    public void theTelemedicineShortcutIsHiddenForAMemberWhoIsNotEligible() throws Exception {
        // The policy holder's own membership no longer includes telemedicine.
        HomeCards.member(backend, "MD-100200", "1000000001").addProperty("telemedicine", "N");
        // The backend data is changed before home(), so the very first telemedicine check already
        // sees the member as not eligible.
        NavigationActivity activity = home();

        await("the telemedicine check", () -> FTSession.telemedicineHashMap.containsKey("MD-100200"));
        assertEquals(View.GONE, view(activity, R.id.telemedicine).getVisibility());
    }

    @Test
    public void tappingACardOpensItsPolicy() throws Exception {
        NavigationActivity activity = home();

        card(activity, "TR-300400").performClick();
        idle();
        assertTrue(shown(activity) instanceof TravelPolicyFragment);

        // Popping back returns to the dashboard, where card() pages through the pager again to
        // find the next card.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        card(activity, "MD-100200").performClick();
        idle();
        assertTrue(shown(activity) instanceof MedicalPolicyFragment);

        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        card(activity, "CO-770010").performClick();
        idle();
        assertTrue(shown(activity) instanceof MotorPolicyFragment);
    }

    @Test
    public void theMedicalCardsShortcutsOpenTheirScreensForThatPolicy() throws Exception {
        NavigationActivity activity = home();
        // The telemedicine shortcut is shown only after this check, so it is awaited before any
        // shortcut is clicked.
        await("the telemedicine check", () -> FTSession.telemedicineHashMap.containsKey("MD-100200"));
        // A LinkedHashMap keeps insertion order, so the shortcuts are clicked in this order, each
        // id paired with the screen it has to open.
        Map<Integer, Class<?>> shortcuts = new LinkedHashMap<>();
        shortcuts.put(R.id.policy_benefits, MedicalBenefitsFragment.class);
        shortcuts.put(R.id.policy_approvals, MedicalApprovalsFragment.class);
        shortcuts.put(R.id.policy_reimburse, TrackReimburseFragment.class);
        shortcuts.put(R.id.policy_eligibility, EligibilityLetterFragment.class);
        shortcuts.put(R.id.policy_provider, MedicalProviderFragment.class);
        shortcuts.put(R.id.reimbursement, ApplyReimbursementFragment.class);
        shortcuts.put(R.id.dawae, DawaeRequestFragment.class);
        shortcuts.put(R.id.ecard, ECardFragment.class);
        shortcuts.put(R.id.telemedicine, TelemedicineFragment.class);
        shortcuts.put(R.id.policy_claims, MyClaimListingFragment.class);

        for (Map.Entry<Integer, Class<?>> shortcut : shortcuts.entrySet()) {
            click(activity, shortcut.getKey());
            Fragment screen = shown(activity);
            assertEquals(shortcut.getValue(), screen.getClass());
            // Each screen gets the policy as its "Policy" parcelable argument, and its number must
            // be the medical policy's.
            assertEquals("MD-100200", ((Policy) screen.requireArguments().getParcelable("Policy")).getS_PolicyNo());
            // A screen left before its replies arrive fails on them (ApplyReimbursementFragment): they come first.
            settle(500);
            // Popping back to the dashboard before the next shortcut keeps each click on the
            // medical card.
            activity.getSupportFragmentManager().popBackStackImmediate();
            idle();
        }
        // Buying insurance is checked once, after the loop, and opens the insurance listing.
        click(activity, R.id.buy_insurance_container);
        assertTrue(shown(activity) instanceof InsuranceListingFragment);
    }

    @Test
    public void aKindOfPolicyWithoutAScreenShowsTheNotAvailableMessage() throws Exception {
        NavigationActivity activity = home();

        // This card's kind of policy has no screen, so clicking it shows a message and the
        // dashboard stays shown.
        card(activity, "HH-880030").performClick();

        awaitMessage(activity.getString(R.string.product_not_available_message));
        assertTrue(shown(activity) instanceof LoggedInHomeFragment);
    }

    @Test
    public void renewNowOnACardNearItsExpiryOpensTheStorePage() throws Exception {
        String store = "https://store.insurer.example/en/web/store/motor?productCode=MotorImtiazeTP";
        // The phone has a browser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Robolectric's package manager resolves no activity for an intent unless it is
        // registered. A browser is therefore registered for the exact view intent of each page the
        // renew buttons open.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        String travelPage = "https://www.insurer.example/en/individual/products/international-travel-insurance";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(travelPage)), browser);
        NavigationActivity activity = home();

        View renew = card(activity, "TP-770020").findViewById(R.id.renewNow);
        // The third-party motor card is near its expiry and shows the renew button, while the
        // medical card hides it.
        assertEquals(View.VISIBLE, renew.getVisibility());
        assertEquals(View.GONE, card(activity, "MD-100200").findViewById(R.id.renewNow).getVisibility());
        renew.performClick();

        // getNextStartedActivity returns the intent the click started, without launching anything.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store, started.getDataString());

        // The travel card, 24 days before its expiry, renews on the travel product's page.
        card(activity, "TR-300400").findViewById(R.id.renewNow).performClick();
        // Each call takes the next started intent, so this one is the travel card's.
        assertEquals(travelPage, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

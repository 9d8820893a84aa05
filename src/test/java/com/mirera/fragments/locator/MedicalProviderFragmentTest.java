/*
 * Opens the medical-provider screen from the provider shortcut on the logged-in home screen and
 * checks it two ways. The map test waits for five provider markers, then taps one to show its
 * detail bar with directions. The list test opens the search form from the menu, filters by city
 * and text, follows a result to a single-provider map, and comes back. Rows are read by laying out
 * the RecyclerView by hand, and spinner picks go through a local select helper that idles after
 * each choice.
 */
package com.mirera.fragments.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.database.PolicyORM;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The medical providers of the customer's policy on the map, and searched as a list by city
 * and text.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalProviderFragmentTest extends OnBackend {

    /** Logs in and opens the providers of the medical policy from its home card. */
    private NavigationActivity openProviders() throws Exception {
        // Login is followed by a wait for both the home fragment and five stored policy numbers,
        // so the provider shortcut exists before it is clicked.
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the policies on the home screen", () -> shown(activity) instanceof LoggedInHomeFragment
                && PolicyORM.getPolicyNumbers(activity).size() == 5);
        click(activity, R.id.policy_provider);
        assertTrue(shown(activity) instanceof MedicalProviderFragment);
        return activity;
    }

    /**
     * Measures the list at 720 by 8000 px and lays it out so every provider row is an attached
     * child, in on-screen order.
     */
    private static List<View> rows(NavigationActivity activity) {
        RecyclerView list = (RecyclerView) view(activity, R.id.providersListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Provider rows reuse the branchName view id for the provider's name.
     */
    private static List<String> providerNames(NavigationActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.branchName)).getText().toString());
        }
        return names;
    }

    /**
     * Picks the first item equal to the label, then idles so the selection listener runs; a label
     * that is not there fails the test.
     */
    private static void select(NavigationActivity activity, int spinnerId, String item) {
        Spinner spinner = (Spinner) view(activity, spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    @Test
    public void theProvidersOfThePolicysNetworkAreMarkersAndATapShowsTheProvidersBar() throws Exception {
        NavigationActivity activity = openProviders();
        GoogleMap map = map(activity);
        // Markers are added only after the providers arrive, so their count is awaited instead of
        // asserted at once.
        await("the provider markers", () -> map.getMarkers().size() == 5);

        // Marker titles are upper case while the detail bar shows the mixed-case name. Marker
        // order is not relied on, hence containsAll and the indexOf lookup below.
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.containsAll(List.of("AL NOOR HOSPITAL", "RIYADH CARE CLINIC", "JEDDAH NATIONAL HOSPITAL",
                "DAMMAM MEDICAL CENTRE", "AL NOOR DENTAL CLINIC")));

        // The titles were collected from getMarkers in order, so an index into the titles is also
        // an index into the markers.
        Marker jeddah = map.getMarkers().get(titles.indexOf("JEDDAH NATIONAL HOSPITAL"));
        map.clickMarker(jeddah);
        idle();
        assertEquals(View.VISIBLE, view(activity, R.id.branch_detail_container).getVisibility());
        assertEquals("Jeddah National Hospital", ((TextView) view(activity, R.id.branchName)).getText().toString());
        assertEquals(View.VISIBLE, view(activity, R.id.directions).getVisibility());
    }

    @Test
    public void theProvidersAreSearchedAsAListByCityAndText() throws Exception {
        NavigationActivity activity = openProviders();
        GoogleMap map = map(activity);
        await("the provider markers", () -> map.getMarkers().size() == 5);

        // The settings menu item opens the search form with the city spinner and the text field.
        shadowOf(activity).clickMenuItem(MedicalProviderFragment.SETTINGS_MENU_ITEM);
        // Jeddah plus the text "noor" leaves only the dental clinic, even though another
        // provider's name also contains "noor".
        select(activity, R.id.citiesSpinner, "Jeddah");
        type(activity, R.id.edit_text_search, "noor");
        click(activity, R.id.search);

        assertTrue(shown(activity) instanceof MedicalProviderListingFragment);
        assertEquals(List.of("Al Noor Dental Clinic"), providerNames(activity));

        // Choosing all cities widens the result to both providers whose names contain "noor", in
        // the order shown.
        select(activity, R.id.citiesSpinner, activity.getString(R.string.all_cities));
        click(activity, R.id.search);
        assertEquals(List.of("Al Noor Hospital", "Al Noor Dental Clinic"), providerNames(activity));

        // Row 0 is the hospital, and its map button opens a map holding only that provider.
        rows(activity).get(0).findViewById(R.id.map_button).performClick();
        idle();
        assertTrue(shown(activity) instanceof MedicalProviderMapBranchFragment);
        assertEquals("Al Noor Hospital", ((TextView) view(activity, R.id.branchName)).getText().toString());
        List<Marker> markers = map(activity).getMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at latitude 24.7010 within 1e-6.
        assertEquals(24.7010, markers.get(0).getPosition().latitude, 1e-6);

        // Back returns to the listing, which still has the search form, so a new search can run
        // there.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MedicalProviderListingFragment);
        type(activity, R.id.edit_text_search, "no such clinic");
        click(activity, R.id.search);
        // A search that matches nothing shows the empty-list view.
        assertEquals(View.VISIBLE, view(activity, R.id.empty_list_item).getVisibility());

        // A second back reaches the provider map, which has to load its five markers again, so
        // they are awaited afresh.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MedicalProviderFragment);
        await("the provider markers again", () -> map(activity).getMarkers().size() == 5);
    }
}

/*
 * Drives the branch locator through the app's own screens under Robolectric. Setup grants location
 * permissions, and a helper opens the locator from the drawer and then feeds it a simulated GPS
 * fix. The tests read the branch list by laying out its RecyclerView by hand. One test checks the
 * nearest-first order and how the region spinner, city spinner and sales-office toggle narrow the
 * list. The other follows a row's map button to a single-branch map, then goes back to the
 * locator's map of all branches. Each spinner pick or click is followed by idle() so posted work
 * runs before the next assertion.
 */
package com.mirera.fragments.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Finding a branch: the branches sorted by distance from the phone, filtered by region, city
 * and kind; and one branch on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateBranchFragmentTest extends OnBackend {

    @Before
    public void allowLocation() {
        // Both the fine and the coarse permission are granted before each test, so the locator can
        // ask for location updates without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the branch locator from the drawer, the phone being in Jeddah, and waits for the branches. */
    private NavigationActivity openLocatorInJeddah() throws Exception {
        NavigationActivity activity = startApp();
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the locator opens, so the fix simulated below can
        // reach it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        tapDrawerRow(activity, R.string.menu_locate_branch);
        assertTrue(shown(activity) instanceof LocateBranchFragment);

        // The fix is simulated only after the locator is on screen, so its listener receives this
        // point and the list is ordered from it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.55);
        here.setLongitude(39.17);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        // Nine is the full, unfiltered count, and the same count is checked again after coming
        // back from the map.
        await("the branches", () -> branchNames(activity).size() == 9);
        return activity;
    }

    /**
     * Measures the list at 720 by 8000 px and lays it out so the RecyclerView binds and attaches
     * its rows. A list that was never laid out has no children, and the tall height lets all nine
     * rows become children. The rows come back in on-screen order.
     */
    private static List<View> rows(NavigationActivity activity) {
        RecyclerView list = (RecyclerView) view(activity, R.id.branchesListView);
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
     * Lays the list out again on each call, so the names always reflect the latest filter.
     */
    private static List<String> branchNames(NavigationActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.branchName)).getText().toString());
        }
        return names;
    }

    /**
     * Matches items with equals, so the adapter must hold values equal to the label, and the first
     * match wins. idle() lets the selection listener run before returning. A label that is not
     * there fails the test instead of leaving the old selection in place.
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
    public void aGuestFindsTheNearestBranchesAndFiltersThemByRegionCityAndKind() throws Exception {
        NavigationActivity activity = openLocatorInJeddah();
        // From the Jeddah fix, the two Jeddah offices come first and the Makkah office third.
        assertEquals(List.of("Jeddah Sales Office", "Jeddah Claims Office", "Makkah Sales Office"),
                branchNames(activity).subList(0, 3));

        // The region alone leaves four branches, with Buraidah first as the nearest of them.
        select(activity, R.id.regionSpinner, "Central Region");
        assertEquals(4, branchNames(activity).size());
        assertEquals("Buraidah Sales Office", branchNames(activity).get(0));

        // The city narrows the list within the region to three Riyadh branches, checked regardless
        // of order.
        select(activity, R.id.citiesSpinner, "Riyadh");
        assertEquals(3, branchNames(activity).size());
        assertTrue(branchNames(activity).containsAll(List.of("Head Office", "Olaya Sales Office", "Riyadh Claims Office")));

        // The sales-office toggle keeps only sales offices among the Riyadh branches, leaving one.
        view(activity, R.id.sales_ofc).performClick();
        idle();
        assertEquals(List.of("Olaya Sales Office"), branchNames(activity));

        // After the region changes back, the Riyadh city no longer restricts the list but the
        // sales-office toggle still does, so two sales offices remain.
        select(activity, R.id.regionSpinner, "Western Region");
        assertEquals(List.of("Jeddah Sales Office", "Makkah Sales Office"), branchNames(activity));
    }

    @Test
    public void aBranchsMapButtonShowsThatBranchOnTheMap() throws Exception {
        NavigationActivity activity = openLocatorInJeddah();
        // Row 0 is the Jeddah Sales Office, the nearest branch by the order checked in the first
        // test.
        View jeddahSales = rows(activity).get(0);

        jeddahSales.findViewById(R.id.map_button).performClick();
        idle();

        assertTrue(shown(activity) instanceof MapBranchFragment);
        assertEquals("Jeddah Sales Office", ((TextView) view(activity, R.id.branchName)).getText().toString());
        assertEquals("Tahlia Street, Jeddah", ((TextView) view(activity, R.id.branchAddress)).getText().toString());
        // The map lives in the shown fragment's child fragment manager, inside MapFrameLayout.
        SupportMapFragment mapFragment = (SupportMapFragment) shown(activity).getChildFragmentManager()
                .findFragmentById(R.id.MapFrameLayout);
        // getMapAsync hands the map to a callback, so the reference captures it and idle() lets
        // the callback run before map.get() is read.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        mapFragment.getMapAsync(map::set);
        idle();
        List<Marker> markers = map.get().getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Jeddah Sales Office", markers.get(0).getTitle());
        // The marker and the camera target share latitude 21.5433 within 1e-6, which shows the
        // camera is centred on the branch.
        assertEquals(21.5433, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(21.5433, map.get().getCameraPosition().target.latitude, 1e-6);

        // Back returns to the locator with all nine branches listed, not only the chosen one.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof LocateBranchFragment);
        assertEquals(9, branchNames(activity).size());
        SupportMapFragment locatorMap = (SupportMapFragment) shown(activity).getChildFragmentManager()
                .findFragmentById(R.id.MapFrameLayout);
        // The same reference is reused, and the callback overwrites it with the locator's own map.
        locatorMap.getMapAsync(map::set);
        idle();
        assertEquals(9, map.get().getMarkers().size());

        // Clicking the marker at index 1 opens the detail bar, which shows that branch's address.
        map.get().clickMarker(map.get().getMarkers().get(1));
        idle();
        assertEquals(View.VISIBLE, view(activity, R.id.branch_detail_container).getVisibility());
        assertEquals("Olaya Street, Riyadh", ((TextView) view(activity, R.id.branchAddress)).getText().toString());
    }
}

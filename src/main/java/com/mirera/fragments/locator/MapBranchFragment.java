package com.mirera.fragments.locator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.model.branches.response.Branches;
import com.mirera.utils.Utility;

import java.util.Locale;

/**
 * Shows one branch, picked from the branch list, as a marker on the map, with a detail bar for
 * its name and address and call, email and directions buttons.
 */
public class MapBranchFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Set by BranchesAdapter before the fragment is shown. The adapter offers the map only when
     * both coordinates are present.
     */
    public Branches branch;

    private SupportMapFragment mapFragment;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_map_branch, container, false);
        initMap();
        view.findViewById(R.id.call_button).setOnClickListener(this);
        view.findViewById(R.id.email_button).setOnClickListener(this);
        view.findViewById(R.id.directions).setOnClickListener(this);
        return view;
    }

    private void initMap() {
        try {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
            getChildFragmentManager().beginTransaction().replace(R.id.MapFrameLayout, mapFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail bar; isArabic is only known from here on. An email or number of one
     * character or less counts as missing, as in the branch list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.branchName)).setText(isArabic ? branch.getName_ar() : branch.getName());
        ((TextView) findViewById(R.id.branchAddress)).setText(isArabic ? branch.getAddress_ar() : branch.getAddress());
        if (branch.getEmail() == null || branch.getEmail().length() <= 1)
            findViewById(R.id.email_button).setVisibility(View.GONE);
        if (branch.getMobilenumber() == null || branch.getMobilenumber().length() <= 1)
            findViewById(R.id.call_button).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.find_branch));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.call_button:
                Utility.callToNumber(getBaseActivity(), branch.getMobilenumber());
                break;
            case R.id.email_button:
                Utility.openEmailComposer(getBaseActivity(), branch.getEmail(), "");
                break;
            case R.id.directions:
                // No current location here, so saddr is left empty and the maps service chooses
                // the start. Locale.ENGLISH keeps "." as the decimal separator.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", "", "", branch.getLatitude(), branch.getLongitude());
                Utility.openGenericViewIntent(getActivity(), uri);
                break;
        }
    }

    /**
     * Drops the selected-marker icon on the branch and centres the camera on it at street zoom.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            LatLng latLng = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .title(isArabic ? branch.getName_ar() : branch.getName())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            CameraPosition position = CameraPosition.builder().target(latLng)
                    .zoom(16.0f).bearing(0.0f).tilt(0.0f).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

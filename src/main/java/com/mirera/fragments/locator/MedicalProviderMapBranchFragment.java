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
import com.mirera.model.medicalproviders.response.MedicalProvider;
import com.mirera.utils.Utility;

import java.util.Locale;

/**
 * Shows one medical provider, picked from the provider list, as a marker on the map, with a
 * detail bar for its name and city and call and directions buttons.
 */
public class MedicalProviderMapBranchFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Set by MedicalProviderAdapter before the fragment is shown.
     */
    public MedicalProvider branch;

    private SupportMapFragment mapFragment;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_map_branch, container, false);
        initMap();
        view.findViewById(R.id.call_button).setOnClickListener(this);
        view.findViewById(R.id.directions).setOnClickListener(this);
        // Providers have no email address.
        view.findViewById(R.id.email_button).setVisibility(View.GONE);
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
     * A phone value that is null or one character or less hides the call button, as in the
     * provider list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.branchName)).setText(branch.getProvider());
        ((TextView) findViewById(R.id.branchAddress)).setText(branch.getLocation());
        if (branch.getTelephone1() == null || branch.getTelephone1().length() <= 1)
            findViewById(R.id.call_button).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.find_healthcare));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.call_button:
                Utility.callToNumber(getBaseActivity(), branch.getTelephone1());
                break;
            case R.id.directions:
                // No current location here, so saddr is left empty and the maps service chooses
                // the start. Locale.ENGLISH keeps "." as the decimal separator.
                String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", "", "", branch.getLatitude(), branch.getLongitude());
                Utility.openGenericViewIntent(getActivity(), url);
                break;
        }
    }

    /**
     * Drops the selected-marker icon on the provider and centres the camera on it at street zoom.
     * Blank or unparseable coordinates leave the map empty.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            LatLng latLng = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .title(branch.getProvider()).snippet(branch.getTelephone1())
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

/*
 * Shows a policy's medical providers as markers on a map, with a city filter and search panel that
 * open a listing screen, and a bottom bar for the tapped provider that offers call, directions or,
 * in eligibility mode, selecting it for fax. onActivityCreated reads the arguments, builds the
 * search panel, then loads providers either from a JSON file cached by an earlier network load or
 * from the web service, which writes that file. The map arrives asynchronously in onMapReady, so
 * markers are drawn by addMarkers whenever data, map, location or settings events arrive, each
 * time clearing the map and rebuilding branchesMarkerMap. Location flows from connect to
 * onConnected, a permission check, startLocationUpdates and a first fix that stops updates and
 * redraws the markers.
 */
package com.mirera.fragments.locator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.database.UserORM;
import com.mirera.manager.FTSession;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.medicalproviders.request.MedicalProviderArguments;
import com.mirera.model.medicalproviders.request.MedicalProviderFunction;
import com.mirera.model.medicalproviders.response.MedicalProvider;
import com.mirera.model.medicalproviders.response.MedicalProviderResponseData;
import com.mirera.model.medicalproviders.response.MedicalProviderResponseEnvelope;
import com.mirera.utils.AnimationUtil;
import com.mirera.utils.AppConstant;
import com.mirera.utils.InternalStorage;
import com.mirera.utils.RLog;
import com.mirera.utils.SortLatLng;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MedicalProviderFragment extends BaseFragment implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, ResultCallback<LocationSettingsResult>, OnMapReadyCallback {

    /**
     * Constant used in the location settings dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Item id of the only toolbar entry, which toggles the search panel.
     */
    public static final int SETTINGS_MENU_ITEM = 2;
    /**
     * Last tapped marker, set back to the unselected icon when another is tapped; reset to null on
     * every redraw because clearing the map removes it.
     */
    private Marker previousMarker;
    /**
     * Set only in startLocationUpdates from the last known location; it orders the zoom points and
     * is the directions origin, and may stay null.
     */
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private GoogleMap googleMapInstance;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Provider behind the last tapped marker; the call, directions and fax actions all read it,
     * and the bottom bar holding them appears only after a tap sets it.
     */
    private MedicalProvider medicalProvider;
    private ArrayAdapter<String> mCitisSpinnerAdapter;
    private Policy policy;
    /**
     * One instance backs the spinner adapter and is passed to the listing screen; index 0 holds
     * the "all cities" entry.
     */
    private ArrayList<String> citiesList;
    private boolean isFromEligibility;
    /**
     * Policy number whose providers were last written to the cache file; static so it outlives
     * this fragment, and with the session flag it decides cache or network.
     */
    private static String cachedPolicyNo;

    private SupportMapFragment mapFragment;
    /**
     * Maps each drawn marker to its provider; replaced with a new map whenever the map is cleared,
     * so it only holds markers now on screen.
     */
    private HashMap<Marker, MedicalProvider> branchesMarkerMap;
    /**
     * Empty means nothing is loaded in this instance yet; loadData fills it in place while
     * loadFromFile swaps in the parsed list.
     */
    ArrayList<MedicalProvider> medicalProviderArrayList = new ArrayList<>();
    private TypefaceEditText searchEditText;
    /**
     * Toolbar icon: search_icon while the panel is collapsed, search_selected while expanded; read
     * when invalidateOptionsMenu re-creates the menu.
     */
    private int drawableResourceId = R.drawable.search_icon;
    /**
     * City filter handed to the listing screen; empty means all cities.
     */
    private String mLocation = "";


    /**
     * setHasOptionsMenu is what makes onCreateOptionsMenu run for this fragment; the map and the
     * bottom bar buttons are attached before the view is returned.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_medical_provider, container, false);
        setHasOptionsMenu(true);
        initMap(view, savedInstanceState);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ((FloatingActionButton) (view).findViewById(R.id.call_button)).setOnClickListener(this);
        view.findViewById(R.id.select_fax_btn).setOnClickListener(this);
        view.findViewById(R.id.directions).setOnClickListener(this);

    }


    /**
     * Each call creates a new SupportMapFragment and asks for its map asynchronously, so
     * googleMapInstance stays null until onMapReady; as a child fragment its lifecycle follows
     * this one. An exception is only printed and the screen stays without a map.
     */
    private void initMap(View view, Bundle savedInstanceState) {
        try {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
            getChildFragmentManager().beginTransaction().replace(R.id.MapFrameLayout, mapFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields survive when this same instance comes back from the back stack, so an existing
        // list, still bound to any earlier adapter, is kept rather than replaced.
        if (citiesList == null) {
            citiesList = new ArrayList<>();
        }
        // Callers must pass a "Policy" parcelable; the "Eligibility" flag switches the bottom bar
        // to fax selection and changes the page title.
        policy = getArguments().getParcelable("Policy");
        isFromEligibility = getArguments().getBoolean("Eligibility");
        // Must run before either load path, because it creates mCitisSpinnerAdapter, on which both
        // call notifyDataSetChanged.
        addActivityLog();

        TagManagerUtils.pushValueToTagManger(getActivity(), "Medical Providers", isArabic ? "Arabic" : "English");

        // Back from the listing screen the list is still filled, so nothing is reloaded and
        // onMapReady draws the markers on the new map.
        if (medicalProviderArrayList.size() == 0) {
            //load data from local file if session started and cached for this policy else load data from web service
            if (FTSession.Instance().isSessionStarted && TextUtils.equals(cachedPolicyNo, policy.getS_PolicyNo())) {
                loadFromFile();
            } else {
                // The session flag is set as soon as the request is sent; the file is only read
                // later if cachedPolicyNo matches, and that is set only after a response was
                // written.
                loadData();
                FTSession.Instance().isSessionStarted = true;
            }
        }
        // Order matters: createLocationRequest calls connect on the client built here, and
        // buildLocationSettingsRequest adds the request created there.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();

    }

    /**
     * Parses the cached JSON on a background thread, hands marker options for each placeable
     * provider to the UI thread, then installs the list, fills the cities and fits the camera.
     */
    private void loadFromFile() {
        AsyncTask<Void, Object, ArrayList<LatLng>> task = new AsyncTask<Void, Object, ArrayList<LatLng>>() {
            // Starts as the current list so a failed read or parse leaves it unchanged;
            // markersDropped records whether any marker came before the map existed.
            private ArrayList<MedicalProvider> loadedList = medicalProviderArrayList;
            private boolean markersDropped;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before loading, so the markers added during progress are
                // the only ones on the map and all of them land in this fresh map.
                branchesMarkerMap = new HashMap();
                previousMarker = null;
                if (googleMapInstance != null) {
                    try {
                        googleMapInstance.clear();
                        googleMapInstance.setOnMarkerClickListener(MedicalProviderFragment.this);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            protected ArrayList<LatLng> doInBackground(Void... params) {
                try {
                    Gson gson = new Gson();
                    // Same key that loadData writes the Gson output of the provider list under.
                    String jsonStr = InternalStorage.readString(getActivity(), "MEDICAL PROVIDERS UPDATED");
                    loadedList = gson.fromJson(jsonStr, new TypeToken<ArrayList<MedicalProvider>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<LatLng> latLngsList = new ArrayList<>();
                for (MedicalProvider medicalProvider : loadedList) {
                    if (medicalProvider != null) {
                        try {

                            // A non-numeric coordinate throws inside the try and only that
                            // provider is skipped. Example: "24.7","46.7" gets a marker;
                            // "0","46.7" is added to the zoom points but gets no marker, since
                            // both values must be non-zero.
                            if (!TextUtils.isEmpty(medicalProvider.getLatitude()) && !TextUtils.isEmpty(medicalProvider.getLongitude())) {
                                double lat = Double.parseDouble(medicalProvider.getLatitude());
                                double lon = Double.parseDouble(medicalProvider.getLongitude());
                                LatLng latLng = new LatLng(lat, lon);
                                latLngsList.add(latLng);
                                RLog.i("marker add is called" + medicalProvider.getProvider());
                                if (lat != 0.0 && lon != 0.0) {
                                    MarkerOptions marker = new MarkerOptions().position(latLng).title(medicalProvider.getProvider().toUpperCase()).snippet(medicalProvider.getTelephone1());
                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_marker));
                                    // Options and provider travel as a pair; onProgressUpdate
                                    // casts index 0 and 1, so this order must match.
                                    publishProgress(marker, medicalProvider);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return latLngsList;
            }


            @Override
            protected void onProgressUpdate(Object... values) {
                // Marker creation touches the map, so it happens here on the UI thread and not in
                // doInBackground. Without a map yet the marker is skipped; onPostExecute, or
                // onMapReady if the map comes later, then draws them all.
                if (googleMapInstance != null) {
                    Marker marker = googleMapInstance.addMarker((MarkerOptions) values[0]);
                    branchesMarkerMap.put(marker, (MedicalProvider) values[1]);
                } else {
                    markersDropped = true;
                }

            }

            @Override
            protected void onPostExecute(ArrayList<LatLng> latLngs) {
                // The list is replaced only here on the UI thread, so the spinner and addMarkers
                // see cached data only after parsing has finished.
                medicalProviderArrayList = loadedList;
                fillCitiesOnce();
                mCitisSpinnerAdapter.notifyDataSetChanged();
                if (googleMapInstance != null) {
                    // If any marker was skipped, addMarkers redraws all of them from the list and
                    // zooms; otherwise the markers exist and only the camera is fitted.
                    if (markersDropped) {
                        addMarkers();
                    } else {
                        zoomToCoverAllMarkers(getActivity(), googleMapInstance, latLngs);
                    }
                }
            }
        };
        task.execute();
    }


    /**
     * The city list is built only once, from the providers' locations. The HashSet drops duplicate
     * names but gives no order, and "all cities" is then put at index 0 so it matches the
     * spinner's no-filter position. The list is filled in place because the adapter holds this
     * same instance; assigning a new list would leave the spinner stale.
     */
    private void fillCitiesOnce() {
        if (citiesList.size() == 0) {
            Set<String> setData = new HashSet<>();
            for (MedicalProvider medicalProvider : medicalProviderArrayList) {
                setData.add(medicalProvider.getLocation());
            }
            citiesList.clear();
            citiesList.addAll(setData);
            citiesList.add(0, getString(R.string.all_cities));
        }
    }

    /**
     * Shows a progress HUD and posts the provider request with Retrofit; on success the list is
     * filled, cached to file and drawn, and both callbacks dismiss the HUD.
     */
    private void loadData() {
        String loading_string = getActivity().getResources().getString(
                R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), loading_string, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();
        RequestEnvelopePostLogin requestEnvelope = new RequestEnvelopePostLogin();
        requestEnvelope.getBody().setFunction(new MedicalProviderFunction());
        requestEnvelope.getBody().getFunction().setArguments(new MedicalProviderArguments());
        MedicalProviderArguments medicalProviderArguments = (MedicalProviderArguments) requestEnvelope.getBody().getFunction().getArguments();
        // Only the exact value "ar" selects "A"; anything else, including the default "en_US",
        // sends "E".
        String languageCodeGlobal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        if (languageCodeGlobal.equals("ar")) {
            medicalProviderArguments.setLangCode("A");
        } else {
            medicalProviderArguments.setLangCode("E");
        }
        // The id number comes from the locally stored user; location and provider are sent as
        // empty strings.
        medicalProviderArguments.setIdNumber(UserORM.getUser(getBaseActivity()).getIqamahID());
        medicalProviderArguments.setLocation("");
        medicalProviderArguments.setProvider("");
        medicalProviderArguments.setPolicyNumber(policy.getS_PolicyNo());


        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);


        networkRequestInterface.getMedicalProvidersPost(requestEnvelope).enqueue(new Callback<MedicalProviderResponseEnvelope>() {
            @Override
            public void onResponse(Call<MedicalProviderResponseEnvelope> call, Response<MedicalProviderResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                // With no body, as when Retrofit gets an error status, only a generic error dialog
                // is shown.
                if (response.body() == null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    return;
                }
                // A result code of "0" means success; any other code shows the server's
                // description in a dialog.
                MedicalProviderResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                if (data != null) {
                    if (data.getResultCode().equals("0")) {
                        if (getBaseActivity() != null) {
                            // A missing branch list returns quietly, leaving the current list and
                            // markers as they were.
                            if (data.getBranchList() == null) {
                                return;
                            }
                            // Activity.runOnUiThread runs the action at once when already on the
                            // UI thread, otherwise it posts it there.
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Filled in place, so the list instance later bundled for the
                                    // listing screen is the same one; it must be filled before
                                    // fillCitiesOnce reads it.
                                    medicalProviderArrayList.clear();
                                    medicalProviderArrayList.addAll(data.getBranchList());
                                    fillCitiesOnce();
                                    try {
                                        Gson gson = new Gson();
                                        String jsonStr = gson.toJson(medicalProviderArrayList);
                                        InternalStorage.writeObject(getActivity(), "MEDICAL PROVIDERS UPDATED", jsonStr);
                                        // Set only after the write succeeds, so a failed write
                                        // keeps the next visit on the network.
                                        cachedPolicyNo = policy.getS_PolicyNo();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    mCitisSpinnerAdapter.notifyDataSetChanged();

                                    // Without a map yet this draws nothing; onMapReady draws them
                                    // later because the list is now non-empty.
                                    addMarkers();
                                }
                            });
                        }
                    } else {
                        showDialog(data.getResultDescription(), getResources().getString(R.string.failure));

                    }
                }

            }

            @Override
            public void onFailure(Call<MedicalProviderResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException shows a loading error and IOException a connection error; any
                // other Throwable only dismisses the HUD. The activity check skips dialogs once
                // the fragment is detached.
                if (t instanceof RuntimeException) {

                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));

                    }
                }
            }
        });
    }


    /**
     * Builds the search panel (city spinner, search text and search button) into the container;
     * pressing search collapses it, resets the toolbar icon and opens the listing screen.
     */
    private void addActivityLog() {

        View activityLogView = getLayoutInflater().inflate(R.layout.medical_provider_search_layout, null);

        activityLogView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                drawableResourceId = R.drawable.search_icon;
                getActivity().invalidateOptionsMenu();
                pushFragment();
            }
        });

        initCitiesDropDown((Spinner) activityLogView.findViewById(R.id.citiesSpinner));


        searchEditText = (TypefaceEditText) activityLogView.findViewById(R.id.edit_text_search);

        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).removeAllViews();

        ((LinearLayout) findViewById(R.id.dashboard_activity_log_container)).addView(activityLogView);

    }

    /**
     * Replaces the activity's main container with the listing screen under back stack name
     * "Branch", so Back returns here, passing the policy, city filter, search text, eligibility
     * flag, cities and all loaded providers.
     */
    private void pushFragment() {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.down_to_up, R.anim.up_to_down);

        MedicalProviderListingFragment medicalProviderListingFragment = new MedicalProviderListingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Policy", policy);
        bundle.putString("Location", mLocation);
        bundle.putString("Search", searchEditText.getText().toString());
        bundle.putBoolean("Eligibility", isFromEligibility);
        bundle.putStringArrayList("CitiesList", citiesList);
        bundle.putParcelableArrayList("Providers", medicalProviderArrayList);

        medicalProviderListingFragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.container, medicalProviderListingFragment, "Branch").addToBackStack("Branch").commit();


    }


    /**
     * The adapter wraps citiesList itself, so in-place changes show after notifyDataSetChanged.
     * Position 0 clears mLocation; any other position, e.g. 2, stores citiesList.get(2).
     */
    private void initCitiesDropDown(Spinner citiesSpinner) {
        mCitisSpinnerAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, citiesList);
        citiesSpinner.setAdapter(mCitisSpinnerAdapter);
        citiesSpinner.setSelection(0);
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    mLocation = "";
                } else {
                    mLocation = citiesList.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Used to check whether the device has any location settings and accordingly create marker.
     */
    private void createLocationRequest() {


        // The request is built only once per instance, and connect is started here, with
        // onConnected following asynchronously; later calls only redraw markers when a map exists.
        if (mLocationRequest == null) {
            mGoogleApiClient.connect();
            mLocationRequest = new LocationRequest();

            // Sets the desired interval for active location updates. This interval is
            // inexact. You may not receive updates at all if no location sources are available, or
            // you may receive them slower than requested. You may also receive updates faster than
            // requested if other applications are requesting location at a faster interval.
            mLocationRequest.setInterval(10000);

            // Sets the fastest rate for active location updates. This interval is exact, and your
            // application will never receive updates faster than this value.
            mLocationRequest.setFastestInterval(5000);
            // Updates every 10 s, never faster than 5 s, at balanced power accuracy.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    locationSettingsResult.getLocationSettingsStates();
                    // Each of the three handled status codes ends in addMarkers and none shows a
                    // dialog here; the settings prompt only comes from checkLocationSettings after
                    // a permission result.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            addMarkers();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.
                            addMarkers();
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way
                            // to fix the settings so we won't show the dialog.

                            addMarkers();
                            break;
                    }
                }
            });

        } else if (googleMapInstance != null) {
            addMarkers();
        }


    }

    /**
     * Built once; this fragment receives both connection callbacks and failures, and only the
     * location API is added.
     */
    protected synchronized void buildGoogleApiClient() {
        if (null == mGoogleApiClient) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
    }


    /**
     * Returns silently unless fine or coarse location is granted. Registers for updates, takes the
     * last known location, which may be null, and centres the camera on it.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, (LocationListener) this);
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        initCamera(mCurrentLocation);
    }

    /**
     * Does nothing without both a location and a map; otherwise animates to zoom 16 at the
     * position and turns on the location dot and zoom controls.
     */
    private void initCamera(Location m_location) {
        if (m_location == null || googleMapInstance == null) {
            return;
        }
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(new LatLng(m_location.getLatitude(), m_location.getLongitude()))
                .zoom(16).bearing(0).tilt(0).build();

        googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        googleMapInstance.setMyLocationEnabled(true);
        googleMapInstance.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * Removal is wrapped because it can throw when the client is not connected; the client is then
     * disconnected if connected.
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        } catch (Exception ex) {

        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    /**
     * On API 23 and above, updates start only if the base class helper reports the permission
     * granted; the request it makes uses code 100, answered in onRequestPermissionsResult. Below
     * 23 permissions are granted at install.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        List<String> permissionsList = new ArrayList<String>();

        //Adding Permission type into permissionsList array
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (Build.VERSION.SDK_INT >= 23) {
            if (androidCheckPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, 100, "You should accept the location permission")) {
                startLocationUpdates();
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        // A suspended connection is simply reconnected.
        mGoogleApiClient.connect();
    }

    /**
     * Updates are one-shot: the first fix stops and disconnects, then the markers are redrawn. The
     * fix itself is not stored; zoom ordering uses mCurrentLocation as read in
     * startLocationUpdates.
     */
    @Override
    public void onLocationChanged(Location location) {
        stopLocationUpdates();
        addMarkers();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Without a connection the markers are still drawn, just without location-based ordering.
        addMarkers();
    }


    /**
     * Adds one marker, animates the camera to it at zoom 10 over 2 s and records it in
     * branchesMarkerMap. When addMarkers calls this per provider each call restarts the animation;
     * the delayed fit in zoomToCoverAllMarkers sets the final view.
     */
    public void addMarker(final GoogleMap googleMap, final LatLng latLng, final String title, final String snippet, int markerIcon, MedicalProvider medicalProvider) {
        if (googleMap == null) {
            return;
        }
        try {
            googleMap.setOnMarkerClickListener(this);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title).snippet(snippet);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(markerIcon));
            Marker demoMarker = googleMap.addMarker(markerOptions);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    demoMarker.getPosition(), 10f), 2000, null);
            branchesMarkerMap.put(demoMarker, medicalProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every marker from medicalProviderArrayList; previousMarker is dropped because clear
     * removes it from the map.
     */
    private void addMarkers() {
        previousMarker = null;
        if (googleMapInstance != null) {
            try {

                googleMapInstance.clear();
            } catch (Exception e) {
            }
            branchesMarkerMap = new HashMap();
            ArrayList<LatLng> latLngsList = new ArrayList<>();


            for (MedicalProvider medicalProvider : medicalProviderArrayList) {
                if (medicalProvider != null) {
                    try {

                        // Same rules as loadFromFile: an unparsable coordinate skips the provider,
                        // and a point with a zero coordinate counts for zoom but gets no marker.
                        if (!TextUtils.isEmpty(medicalProvider.getLatitude()) && !TextUtils.isEmpty(medicalProvider.getLongitude())) {
                            double lat = Double.parseDouble(medicalProvider.getLatitude());
                            double lon = Double.parseDouble(medicalProvider.getLongitude());
                            LatLng latLng = new LatLng(lat, lon);
                            latLngsList.add(latLng);
                            RLog.i("marker add is called" + medicalProvider.getProvider());
                            if (lat != 0.0 && lon != 0.0) {
                                addMarker(googleMapInstance, latLng, medicalProvider.getProvider().toUpperCase(), medicalProvider.getTelephone1(), R.drawable.unselected_marker, medicalProvider);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            zoomToCoverAllMarkers(getActivity(), googleMapInstance, latLngsList);
        }
    }


    /**
     * Fits the camera to at most ten points. With a known location the list is sorted in place by
     * SortLatLng around it and the location inserted at index 0, so 25 providers give the user
     * plus nine providers. The map_zoom_level value is passed as bounds padding in pixels, 500 ms
     * later on this thread's Handler. On a null or empty list the method returns before reaching
     * the dismiss call.
     */
    public void zoomToCoverAllMarkers(Context mContext, final GoogleMap googlemap, ArrayList<LatLng> latLngs) {
        try {
            if (latLngs == null || latLngs.isEmpty()) return;
            if (mCurrentLocation != null) {
                Collections.sort(latLngs, new SortLatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
                latLngs.add(0, (new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
            }
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // include at most the first 10 points (nearest first when the location is known)
            for (int i = 0; i < 10 && i < latLngs.size(); i++) {
                builder.include(latLngs.get(i));
            }
            if (googlemap != null) {
                final LatLngBounds bounds = builder.build();
                int zoomLevel = (int) mContext.getResources().getDimension(R.dimen.map_zoom_level);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        googlemap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomLevel), 2000, null);
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressHUD.dismisss();
    }

    /**
     * Swaps the selected and unselected icons, looks up the provider, then hides and re-shows the
     * detail bar so it slides in again. Returning true consumes the click, so the map skips its
     * default info window and camera move.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (previousMarker != null) {
            previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_marker));
        }
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        previousMarker = marker;
        medicalProvider = branchesMarkerMap.get(marker);
        showDirections();

        View v = findViewById(R.id.branch_detail_container);
        v.setVisibility(View.GONE);
        showBottomBar(v);
        return true;
    }

    private void showDirections() {
        findViewById(R.id.directions).setVisibility(View.VISIBLE);
    }


    /**
     * Code 100 matches the request made in onConnected. Both permissions start as granted and are
     * overwritten by the results, so one missing from the result arrays counts as granted; when
     * both pass, the settings check runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                Map<String, Integer> perms = new HashMap<String, Integer>();

                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);


                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    checkLocationSettings();
                } else {
                    Toast.makeText(getBaseActivity(), "location Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * In eligibility mode the title reads as fax selection instead of healthcare search.
     */
    @Override
    public void onResume() {
        super.onResume();
        String title = getString(R.string.find_healthcare);
        if (isFromEligibility) {
            title = getString(R.string.select_fax);
        }
        ((NavigationActivity) getActivity()).changePageTitle(title);
    }

    /**
     * Stops location updates and disconnects the client before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }


    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        // Built once and needs mLocationRequest from createLocationRequest first, since builder
        // adds it.
        if (mLocationSettingsRequest == null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
        }
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        // The outcome is delivered to onResult of this fragment.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }


    /**
     * Success starts updates; a fixable state opens the system dialog, whose answer comes back
     * with REQUEST_CHECK_SETTINGS; an unfixable one is only logged.
     */
    @Override

    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                RLog.i("All location settings are satisfied.");

                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                RLog.i("Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    RLog.i("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                RLog.i("Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }


    /**
     * Agreeing starts location updates; cancelling still draws the markers without a location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        RLog.i("User agreed to make required location settings changes.");
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        RLog.i("User chose not to make required location settings changes.");
                        addMarkers();
                        break;
                }
                break;
        }
    }

    /**
     * Hands the tapped provider to the activity, then pops back to the eligibility entry; flag 0
     * keeps that entry itself on the stack.
     */
    private void selectFaxFromItem() {
        ((NavigationActivity) getActivity()).setFaxItem(medicalProvider);
        getActivity().getSupportFragmentManager().popBackStackImmediate(AppConstant.ELiGIBILITY_LETTER, 0);
    }


    /**
     * Every case reads medicalProvider, which onMarkerClick sets before the bar holding these
     * buttons appears. For directions, Locale.ENGLISH keeps a dot as the decimal separator, and an
     * unknown location leaves the origin empty.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call_button:
                Utility.callToNumber(getBaseActivity(), medicalProvider.getTelephone1());
                break;
            case R.id.select_fax_btn:
               selectFaxFromItem();
                break;

            case R.id.directions:
                double latitude = Double.parseDouble(medicalProvider.getLatitude());
                double longitude = Double.parseDouble(medicalProvider.getLongitude());
                String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?" + "saddr=%s,%s&daddr=%s,%s",
                        mCurrentLocation != null ? mCurrentLocation.getLatitude() : "", mCurrentLocation != null ? mCurrentLocation.getLongitude() : "", latitude, longitude);
                Utility.openGenericViewIntent(getActivity(), url);
                break;
            default:
                break;
        }
    }


    private void showBottomBar(View v) {
        animateViewFromBottomToTop(v);
    }


    /**
     * Fills in the provider name and picks the buttons: eligibility mode hides call, shows fax
     * select and makes the whole bar select the provider. Otherwise call is hidden for a null
     * phone or one of at most one character, e.g. "" or "-". The layout listener waits until the
     * bar is measured, removes itself so it runs once, moves the bar down by its height and slides
     * it back up over 500 ms after a 200 ms delay.
     */
    public void animateViewFromBottomToTop(final View view) {

        view.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.branchName)).setText(medicalProvider.getProvider());
        if (isFromEligibility) {
            findViewById(R.id.call_button).setVisibility(View.GONE);
            findViewById(R.id.select_fax_btn).setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFaxFromItem();
                }
            });
        } else {
            if (medicalProvider.getTelephone1() == null || medicalProvider.getTelephone1().length() <= 1) {
                findViewById(R.id.call_button).setVisibility(View.INVISIBLE);

            } else {
                findViewById(R.id.call_button).setVisibility(View.VISIBLE);
            }
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //Remove layout listener
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int height = view.getHeight();

                //Move View down so it is not visible
                view.setTranslationY(height);


                //Move View up with animation
                view.animate().translationYBy(-height)
                        .setDuration(500)
                        .setStartDelay(200)
                        .start();
            }
        });
    }


    /**
     * The menu is cleared so this one always-shown item is the only entry, its icon taken from
     * drawableResourceId.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        menu.add(Menu.NONE, SETTINGS_MENU_ITEM, Menu.NONE, "")
                .setIcon(getResources().getDrawable(drawableResourceId))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Toggles the panel and swaps the toolbar icon to match; invalidateOptionsMenu re-creates the
     * menu so the new icon shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == SETTINGS_MENU_ITEM) {
            if ((findViewById(R.id.dashboard_activity_log_container)).getVisibility() == View.VISIBLE) {
                AnimationUtil.collapse(findViewById(R.id.dashboard_activity_log_container));
                drawableResourceId = R.drawable.search_icon;
                getActivity().invalidateOptionsMenu();
            } else {
                AnimationUtil.expand(findViewById(R.id.dashboard_activity_log_container));
                drawableResourceId = R.drawable.search_selected;
                getActivity().invalidateOptionsMenu();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the map and animates to a fixed starting view at zoom 4 before any provider or
     * location data moves the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMapInstance = googleMap;
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(new LatLng(23.8859, 45.0792))
                .zoom(4).bearing(0).tilt(0).build();
        if (googleMapInstance != null) {
            googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        }
        // Back from the listing screen the providers are loaded already, but this map is a new
        // one: their markers are drawn on it here.
        if (medicalProviderArrayList.size() > 0) {
            addMarkers();
        }

    }
}

/*
 * Lets the user request a roadside or other vehicle service for one insured policy from a map
 * screen. It reads the policy and the chosen SegmentItem from the fragment arguments, centres a
 * Google Map on the device location, and fills a vehicle spinner plus, for RSA items, a service
 * spinner. Location comes from a GoogleApiClient and the fused location API: onConnected starts
 * updates, and each fix in onLocationChanged stops them, stores userCurrentLocation and animates
 * the camera. Pressing submit validates the inputs and then chains three Retrofit calls in order:
 * fetch a member ID, submit the request with the coordinates, then reload the policy's eligible
 * services into FTSession before a success dialog is shown.
 */
package com.mirera.fragments.segments.services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.database.UserORM;
import com.mirera.dialogs.MorniSubmissionItemDialog;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.segments.orderdetail.ServiceDetailFragment;
import com.mirera.fragments.segments.redeems.RedeemHistoryFragment;
import com.mirera.interfaces.SegmentServicesClickListener;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesArguements;
import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesFunction;
import com.mirera.model.getmotorpolicies.response.GetMotorPolicyResponseData;
import com.mirera.model.getmotorpolicies.response.GetMotorPolicyResponseEnvelope;
import com.mirera.model.getmotorpolicies.response.MotorPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherRequest;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherResponse;
import com.mirera.model.segment.network.eligibles.SegmentedServicesResponseModel;
import com.mirera.model.segment.network.eligibles.ServicesRequest;
import com.mirera.model.segment.network.morni.MorniMemberRequestMain;
import com.mirera.model.segment.network.morni.MorniMemberRequestModel;
import com.mirera.model.segment.network.morni.MorniMemberResponseMain;
import com.mirera.model.segment.network.morni.MroniMemberResponseModel;
import com.mirera.model.segment.network.rsa.RsaServiceItems;
import com.mirera.model.segment.network.rsa.RsaSubmissionRequestMain;
import com.mirera.model.segment.network.rsa.RsaSubmissionRequestModel;
import com.mirera.model.segment.network.rsa.RsaSubmissionResponseMain;
import com.mirera.model.segment.network.rsa.RsaSubmissionResponseModel;
import com.mirera.utils.AppConstant;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;
import com.mirera.utils.constant.BundleConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment is its own GoogleApiClient connection and failure listener and its own fused
 * LocationListener: buildGoogleApiClient and startLocationUpdates both register this instance, so
 * the connection and location callbacks below drive the location flow.
 */
public class SegmentServicesMapFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code passed to startResolutionForResult when location settings need changing;
     * onActivityResult matches the same value 1 to restart updates after the user accepts.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    private GoogleMap googleMapInstance;
    private View rootView;
    private SupportMapFragment supportMapFragment;
    /**
     * Stays null until getLastLocation in startLocationUpdates or a fix in onLocationChanged sets
     * it. Both validators refuse submission while it is null, and submitRsaService reads its
     * latitude and longitude.
     */
    private Location userCurrentLocation = null;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Both fields come from the fragment arguments in getBundles and may stay null when an
     * argument is absent; policy supplies the policy number for every request this screen sends.
     */
    private Policy policy = null;
    private SegmentItem morniServiceItem = null;
    private AppCompatSpinner roadServiceSpinner, vehicleDetailsSpinner;
    private AppCompatButton btnSubmitService;
    private AppCompatTextView tvRemainingBalance, tvLocationAddress;
    private AppCompatImageView imgMarker;

    /**
     * Replaced in getBundles by the cached RSA services of the policy. Its order matches
     * rsaServiceNames, so a spinner position indexes both lists.
     */
    private ArrayList<RsaServiceItems> rsaServiceItems = new ArrayList<>();
    private ArrayList<String> rsaServiceNames = new ArrayList<>();
    private RsaServiceItems currentServiceSelectedForRsa;


    /**
     * Filled from the motor-policies response; vehicleInfoName is rebuilt from it in the same
     * order, so a vehicle spinner position indexes both lists.
     */
    private ArrayList<MotorPolicy> vehicleInfoCollection = new ArrayList<>();     //Vehical
    private ArrayList<String> vehicleInfoName = new ArrayList<>();     //Vehical
    private MotorPolicy currentSelectedVehicle;
    /**
     * Set only by a successful member-ID response and sent with the submission; each spinner
     * listener clears it when its selection changes.
     */
    private String currentMorniMemberID = null;

    /**
     * Set from morniServiceItem in setupScreenUIAccordingToService;
     * validateSubmissionAndSubmitRequest and the member-ID callback query morniServiceItem
     * directly instead of this flag.
     */
    private boolean isRsaService = false;

    @Override
    protected View initWidget(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates the map layout and wires the views first, so every view field is set before
        // onActivityCreated uses them; setHasOptionsMenu makes the host call onCreateOptionsMenu
        // for this fragment.
        rootView = getLayoutInflater().inflate(R.layout.segment_service_map_fragment, viewGroup, false);
        setupReference();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: getBundles must run first, because the title, the screen UI and the
        // vehicle request all read policy or morniServiceItem, and
        // fetchUserVehicleInfoAgainstPolicy dereferences policy for its number.
        super.onActivityCreated(savedInstanceState);
        getBundles();
        displayScreenNameAccordingToService();
        setupMapInstance();
        setupScreenUIAccordingToService();
        fetchUserVehicleInfoAgainstPolicy();        //get Vehicle Info against policy
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed in the menu, so only the history entry from
        // morni_list_menu is shown while this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.morni_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item opens RedeemHistoryFragment; other items go to the default handling.
        if (item.getItemId() == R.id.menu_morni_history) {
            openHistoryScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupReference() {
        roadServiceSpinner = rootView.findViewById(R.id.roadServiceSpinner);
        vehicleDetailsSpinner = rootView.findViewById(R.id.vehicleDetailsSpinner);
        tvRemainingBalance = rootView.findViewById(R.id.tvRemainingBalance);
        tvLocationAddress = rootView.findViewById(R.id.tvLocationAddress);
        btnSubmitService = rootView.findViewById(R.id.btnSubmitService);
        imgMarker = rootView.findViewById(R.id.imgMarker);
        // Every submit tap goes through validation, which either shows an error dialog or starts
        // the member-ID request.
        btnSubmitService.setOnClickListener(v -> validateSubmissionAndSubmitRequest());
    }

    private void getBundles() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // getParcelable returns null for a missing key, which leaves the default null in
            // place; later methods guard morniServiceItem in some paths and not others.
            policy = mBundle.getParcelable(BundleConstant.POLICY_NUMBER_TAG);
            morniServiceItem = mBundle.getParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG);

            if (policy != null) {
                // Looks up the cached motor policy by number; when it is not found,
                // rsaServiceItems keeps its initial empty list and the RSA spinner stays empty.
                MotorPoliciesItem motorPoliciesItem = FTSession.Instance().extractMotorPolicy(policy.getS_PolicyNo());       //Get Policy details

                if (motorPoliciesItem != null) {
                    // The field is replaced with the list returned by the policy's segment data,
                    // so later spinner positions index this list rather than the initial empty
                    // one.
                    rsaServiceItems = motorPoliciesItem.getSegmentDataSource().getRsaServices();      //Assign Services Data
                }
            }
        }
    }

    /**
     * Uses the item name as the action-bar title; without an item, setTitle receives null and
     * falls back to the generic title.
     */
    private void displayScreenNameAccordingToService() {            //Set Title On Actionbar
        if (morniServiceItem != null) {
            setTitle(morniServiceItem.getName());
        } else {
            setTitle(null);
        }
    }

    /**
     * The host activity must be a NavigationActivity, since the title is set through that cast.
     */
    private void setTitle(String title) {
        if (getActivity() != null) {
            // TextUtils.isEmpty is true for both null and a zero-length name, so either case shows
            // the segment_services string.
            if (TextUtils.isEmpty(title)) {
                ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.segment_services));
            } else {
                ((NavigationActivity) getActivity()).changePageTitle(title);
            }
        }
    }

    /**
     * Opens the redeem history for the same policy and item, passing both through the bundle.
     */
    private void openHistoryScreen() {
        if (getActivity() != null) {
            /** Showing Fragment On Top Of the Home Fragment_SEGMENT_SERVICE. */
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            RedeemHistoryFragment redeemHistoryFragmentCategory = new RedeemHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, morniServiceItem);
            // The history screen receives the current policy and Morni item and is told which
            // redeem type to list.
            bundle.putString(BundleConstant.MOTOR_REDEEM_TYPE_TAG, "local_morni");
            redeemHistoryFragmentCategory.setArguments(bundle);

            // The replace is added to the back stack under the same tag, so Back returns to this
            // map screen.
            fragmentTransaction.replace(R.id.container, redeemHistoryFragmentCategory, "RedeemHistoryFragment").addToBackStack("RedeemHistoryFragment").commit();
        }
    }

    /**
     * When no item was passed, nothing here runs: the spinner, the balance text and the submit
     * button keep their layout defaults.
     */
    private void setupScreenUIAccordingToService() {       //Load UI for RSA Service
        if (morniServiceItem != null) {
            // The item decides between the RSA layout, with the service spinner, and the layout
            // for the other services, which hides it.
            isRsaService = morniServiceItem.isRSAService();


            if (isRsaService) {
                showRoadSideUI();       //RSA
                setupRsaServiceSelectionSpinner();       //SegmentItem Selection
            } else {
                displayOtherMorniServiceUI();       //Other Services
            }
            // Balance and button are updated for both kinds of item, after the spinner setup.
            showBalanceOnUI();      //REMAINING BALANCE
            updateSubmitButton();       //SUBMIT BUTTON
        }
    }

    /**
     * Only RSA items show the service spinner; the other items submit a fixed service name chosen
     * in the member-ID callback.
     */
    private void showRoadSideUI() {         //Set Spinner Visible
        roadServiceSpinner.setVisibility(View.VISIBLE);
    }

    private void displayOtherMorniServiceUI() {         //Set Spinner GONE
        roadServiceSpinner.setVisibility(View.GONE);
    }

    private void showBalanceOnUI() {            //Remaining Balance set
        // Formats the remaining request count into the string resource placeholder; concatenating
        // with an empty string turns the number into the String argument the format expects.
        tvRemainingBalance.setText(String.format(getString(R.string.segment_service_placeholder_remaining), "" + morniServiceItem.calculateRemainingRequest()));
    }

    private void updateSubmitButton() {
        // When allowRedeemAction is false the submit button is hidden, so no submission can start
        // from this screen.
        if (morniServiceItem.allowRedeemAction()) {
            btnSubmitService.setVisibility(View.VISIBLE);
        } else {
            btnSubmitService.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the SupportMapFragment declared in the layout and waits for getMapAsync; the callback
     * runs once the map is ready, stores it, installs listeners and UI settings, and then either
     * asks for location permission or starts the location request.
     */
    private void setupMapInstance() {
        if (getActivity() != null) {
            supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapContainer);
            if (supportMapFragment != null) {
                supportMapFragment.getMapAsync(googleMap -> {
                    RLog.d("getMapAsync map instance");
                    googleMapInstance = googleMap;
                    setupCameraMovementListeners();
                    setupGoogleMapSettingUI();
                    // Both fine and coarse location are checked together; a request here uses code
                    // 100, which onRequestPermissionsResult handles.
                    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

                    // Each call builds a new client and overwrites mGoogleApiClient, so the client
                    // that createLocationRequest connects is always the one built last.
                    buildGoogleApiClient();
                    // From API 23 location permission is granted at runtime, so it is checked
                    // here; below that it was granted at install and the request starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasPermissions(getActivity(), PERMISSIONS)) {
                            // On a missing permission nothing else starts here; the location flow
                            // resumes in onRequestPermissionsResult when the user answers.
                            requestPermissions(PERMISSIONS, 100);
                        } else {
                            buildGoogleApiClient();
                            createLocationRequest();
                        }
                    } else {
                        buildGoogleApiClient();
                        createLocationRequest();
                    }
                });
            }
        }
    }

    /**
     * Runs inside the map callback right after googleMapInstance is stored, so the map is not null
     * here.
     */
    private void setupGoogleMapSettingUI() {
        if (supportMapFragment != null) {
            //UI SETUP
            googleMapInstance.getUiSettings().setZoomControlsEnabled(false);    //setting the +- levels
            googleMapInstance.getUiSettings().setMapToolbarEnabled(false);      // Disabling the toolbar
            googleMapInstance.getUiSettings().setCompassEnabled(true);          // Setting Compass View
        }
    }

    /**
     * These listeners only log: the idle listener writes the camera target and the start listener
     * writes why the camera moved.
     */
    private void setupCameraMovementListeners() {
        if (googleMapInstance != null) {            //Catch Event when Camera is spotted
            googleMapInstance.setOnCameraIdleListener(() -> {
                // LatLng.toString gives the camera centre as text for the debug log.
                String center = googleMapInstance.getCameraPosition().target.toString();
                RLog.d(center);
            });

            googleMapInstance.setOnCameraMoveStartedListener(reason -> {
                // Any reason code outside the three cases falls through the switch without
                // logging.
                switch (reason) {
                    case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                        RLog.d("The user gestured on the map.");
                        break;
                    case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                        RLog.d("The user tapped something on the map.");
                        break;
                    case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                        RLog.d("The app moved the camera.");
                        break;
                }
            });
        }
    }

    /**
     * Needs both a fix and a ready map; the camera animates to the fix at zoom 16 and the
     * imgMarker view in the layout is made visible, with no map Marker object added.
     */
    private void generateUserMarkerOnMap() {
        if (userCurrentLocation != null && googleMapInstance != null) {
            LatLng userEnteredLatLng = new LatLng(userCurrentLocation.getLatitude(), userCurrentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(userEnteredLatLng).zoom(16).build();
            googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            imgMarker.setVisibility(View.VISIBLE);
        } else {
            // Logs which of the two values was still missing when a fix arrived before the map or
            // the reverse.
            RLog.d("userCurrentLocation:" + userCurrentLocation + " googleMapInstance:" + googleMapInstance);
        }
    }

    /**
     * Moves the camera to the last known location at zoom 16 with bearing and tilt reset to 0; a
     * null location, such as when no last fix exists, is ignored and imgMarker stays as it was.
     */
    private void initCamera(Location location) {

        if (location != null && googleMapInstance != null) {
            CameraPosition position = CameraPosition.builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(16f).bearing(0.0f).tilt(0.0f).build();

            // A null callback means nothing runs when the animation finishes or is cancelled.
            googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
        }

    }

    /**
     * Rebuilds the names from rsaServiceItems in the same order; for a null or empty list the
     * names list is left unchanged, which is empty on first use.
     */
    private void generateDataSourceForRsaServiceSpinner() {
        if (rsaServiceItems != null && !rsaServiceItems.isEmpty()) {
            rsaServiceNames.clear();
            for (RsaServiceItems instance : rsaServiceItems) {
                rsaServiceNames.add(instance.getName());
            }
        }
    }

    /**
     * The adapter wraps rsaServiceNames itself, so the names must be generated before it is
     * created.
     */
    private void setupRsaServiceSelectionSpinner() {
        if (getActivity() != null) {
            generateDataSourceForRsaServiceSpinner();
            // The application context is used to inflate spinner rows from spinner_item_layout.
            ArrayAdapter mCivilId = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item_layout, rsaServiceNames);
            roadServiceSpinner.setAdapter(mCivilId);
            // Pre-selects the first service so an RSA submission can pass validation without the
            // user touching the spinner; with no services the selection stays null and validation
            // asks for one.
            currentServiceSelectedForRsa = (rsaServiceItems != null && !rsaServiceItems.isEmpty()) ? rsaServiceItems.get(0) : null;
            roadServiceSpinner.setSelection(0);
            roadServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    currentMorniMemberID = null;        //Reset when user selects from dropdown
                    // Position indexes rsaServiceItems directly because the names were built from
                    // it in the same order.
                    currentServiceSelectedForRsa = rsaServiceItems.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Same scheme as for the RSA services: one vehicle label per MotorPolicy, in list order.
     */
    private void generateDataSourceForVehicleInfoSpinner() {
        if (vehicleInfoCollection != null && !vehicleInfoCollection.isEmpty()) {
            vehicleInfoName.clear();
            for (MotorPolicy instance : vehicleInfoCollection) {
                vehicleInfoName.add(instance.getS_Vehicle());
            }
        }
    }

    /**
     * Called only after the motor policies arrive, so the vehicle spinner becomes visible only
     * once there is data to show.
     */
    private void setupVehicleInfoSelectionSpinner() {
        if (getActivity() != null) {
            vehicleDetailsSpinner.setVisibility(View.VISIBLE);
            generateDataSourceForVehicleInfoSpinner();
            ArrayAdapter mCivilId = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_item_layout, vehicleInfoName);
            vehicleDetailsSpinner.setAdapter(mCivilId);
            // Defaults to the first vehicle, so a single-vehicle policy can submit without
            // choosing; an empty list leaves null and validation asks for a vehicle.
            currentSelectedVehicle = vehicleInfoCollection.isEmpty() ? null : vehicleInfoCollection.get(0);
            vehicleDetailsSpinner.setSelection(0);
            vehicleDetailsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    currentMorniMemberID = null;        //Reset when user selects from dropdown
                    // Position indexes vehicleInfoCollection because vehicleInfoName was built
                    // from it in the same order.
                    currentSelectedVehicle = vehicleInfoCollection.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Connects the client and checks the device location settings against a high-accuracy request;
     * connect is asynchronous, so updates begin later in onConnected and not in this method.
     */
    private void createLocationRequest() {
        mGoogleApiClient.connect();
        mLocationRequest = LocationRequest.create();                            //init request
        // Intervals are in milliseconds: updates are wanted every 10 s and accepted as often as
        // every 5 s.
        mLocationRequest.setInterval(10000);                            //set time
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);         //Setting Accuracy

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow asks the settings dialog to be shown to the user whenever the settings
        // check needs a resolution.
        builder.setAlwaysShow(true);

        // The settings check runs through the same client, and the callback below receives its
        // status.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            result1.getLocationSettingsStates();
            // On SUCCESS the settings already fit; on RESOLUTION_REQUIRED the system dialog is
            // shown; on SETTINGS_CHANGE_UNAVAILABLE the device cannot be fixed from here and the
            // case is only logged.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    //  Location settings are satisfied. Nothing more is needed.
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. Show the user a dialog to upgrade location settings
                    RLog.i("Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ");
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        RLog.i("PendingIntent unable to execute request.");
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    RLog.i("Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                    break;
            }
        });
    }

    /**
     * The client is built with the Location Services API and this fragment as both listeners;
     * without an activity, mGoogleApiClient keeps its previous value.
     */
    protected synchronized void buildGoogleApiClient() {
        if (getActivity() != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
    }

    /**
     * Registers for fused updates, then reads the last known fix at once so the camera can move
     * before the first update arrives; getLastLocation may return null, which initCamera ignores.
     */
    protected void startLocationUpdates() {
        if (getActivity() != null) {
            // Returns only when both fine and coarse are denied; if either is granted the requests
            // proceed.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            userCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);           //Showing On Google Map
            initCamera(userCurrentLocation);
        }
    }

    /**
     * Removal is wrapped so any exception it throws, such as for a client that is null or not yet
     * connected, is only logged and the disconnect check still runs.
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception e) {
            Log.w("ServiceSegment", e);
        }
        // Disconnects only a connected client, so calling this again after a fix or on destroy
        // leaves an already disconnected client alone.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Stops updates and disconnects before the fragment is torn down, so no location callback
     * reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        RLog.d("onConnected called");
        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                requestPermissions(PERMISSIONS, 100);
            } else {
                if (googleMapInstance != null) {
                    // The my-location layer needs the permission just confirmed, so it is enabled
                    // only in this branch and only once the map exists.
                    googleMapInstance.setMyLocationEnabled(true);           //The below code will automatically catch location and show markers of the user
                }
                // createLocationRequest builds mLocationRequest, which startLocationUpdates passes
                // to requestLocationUpdates, so it runs first.
                createLocationRequest();
                startLocationUpdates();
            }

        } else {
            createLocationRequest();
            startLocationUpdates();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is simply reconnected, and onConnected restarts the location
        // request when it returns.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        stopLocationUpdates();
        userCurrentLocation = location;
        // The location argument is not checked for null before this log line.
        RLog.d("userCurrentLocation:" + userCurrentLocation.toString());
        generateUserMarkerOnMap();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        RLog.i("User agreed to make required location settings changes.");
                        // After the user accepts the settings change, updates are requested again;
                        // a cancel is only logged and no location request follows.
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        RLog.i("User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100: {
                // Both entries start as granted and are overwritten from the result arrays, so a
                // permission absent from the arrays counts as granted; with empty arrays both stay
                // granted and the granted branch runs.
                Map<String, Integer> perms = new HashMap<>();
// Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
// Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // perms.get returns an Integer that is unboxed for the comparison; both keys were
                // put above, so neither lookup is null.
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    buildGoogleApiClient();
                    createLocationRequest();
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        startLocationUpdates();
                    }
                } else {
                    // Permission Denied
                    Toast.makeText(getBaseActivity(), "location Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Loads the vehicles insured under this policy, shows a progress HUD, and on a good reply
     * fills vehicleInfoCollection and sets up the vehicle spinner; it runs once from
     * onActivityCreated.
     */
    private void fetchUserVehicleInfoAgainstPolicy() {
        if (getActivity() != null) {
            //Show Progress Hud
            String msg = getActivity().getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), msg, true, false, null);

            Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

            RequestEnvelopePostLogin requestEnvelope = new RequestEnvelopePostLogin();
            // The envelope body receives its function and then its arguments object, and the cast
            // below reads that same arguments object back to fill it.
            requestEnvelope.getBody().setFunction(new GetMotorPoliciesFunction());
            requestEnvelope.getBody().getFunction().setArguments(new GetMotorPoliciesArguements());

            GetMotorPoliciesArguements arguements = (GetMotorPoliciesArguements) requestEnvelope.getBody().getFunction().getArguments();
            // Only the stored language "ar" gives "A"; the default "en_US" or any other value
            // gives "E". The same rule is used in the three service requests below.
            arguements.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
            // The customer ID comes from the stored logged-in user.
            arguements.setCustomerId(UserORM.getUser(getBaseActivity()).getCustomerID());
            arguements.setPolicyNumber(policy.getS_PolicyNo());

            NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);

            String headerConfig = CustomStringDefClass.apiVersion;

            Call<GetMotorPolicyResponseEnvelope> call = networkRequestInterface.getMotorPolicyDetailsPost(requestEnvelope);

            call.enqueue(new Callback<GetMotorPolicyResponseEnvelope>() {
                @Override
                public void onResponse(Call<GetMotorPolicyResponseEnvelope> call, Response<GetMotorPolicyResponseEnvelope> response) {
                    // The HUD is dismissed first; the method then returns if the fragment has lost
                    // its activity, because showDialog and getResources need one.
                    ProgressHUD.dismisss(getBaseActivity());
                    if (getBaseActivity() == null) return;
                    if (response.body() != null) {
                        GetMotorPolicyResponseData motorPolicyResponseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                        if (motorPolicyResponseData != null) {
                            // A result code of "0" means success here; any other code shows the
                            // server's description in a failure dialog.
                            if (motorPolicyResponseData.getResultCode().equals("0")) {

                                // A null policy list leaves the previous vehicles and the hidden
                                // spinner as they were, with no message shown.
                                if (motorPolicyResponseData.getPolicyList() != null) {      //get contracts successfully from user account

                                    // The list is cleared before adding so a repeated load cannot
                                    // duplicate vehicles in the spinner.
                                    vehicleInfoCollection.clear();
                                    vehicleInfoCollection.addAll(motorPolicyResponseData.getPolicyList());

                                    setupVehicleInfoSelectionSpinner();

                                }
                            } else {
                                showDialog(motorPolicyResponseData.getResultDescription(), getResources().getString(R.string.failure));
                            }
                        }
                    } else {
                        // A null body, such as from a non-2xx reply, shows the generic
                        // unknown-error dialog.
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                }

                @Override
                public void onFailure(Call<GetMotorPolicyResponseEnvelope> call, Throwable t) {
                    ProgressHUD.dismisss(getBaseActivity());
                    // A RuntimeException shows the loading-error text and an IOException,
                    // typically a network failure, shows the internet-error text; any other
                    // Throwable only dismisses the HUD.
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
    }

    /**
     * First step of a submission: asks the gateway for a member ID for the policy and the selected
     * vehicle, then picks the service name and calls submitRsaService, which is where the
     * coordinates are sent.
     */
    private void getMemberIDForSubmission() {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://gateway.insurer.example:5556/gateway/MorniVAS/1/");

        // The HUD is shown only when an activity exists, but the request is sent either way.
        if (getActivity() != null) {
            String msg = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), msg, true, false, null);
        }

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);

        //Headers
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("twanapikey", "YOUR_MORNI_API_KEY");
        headerMap.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));        //For Getting Session Manager

        String languageCODE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";

        // Validation has already ensured currentSelectedVehicle is not null before this runs; its
        // chassis number identifies the vehicle.
        MorniMemberRequestModel morniMemberRequestModel = new MorniMemberRequestModel(policy.getS_PolicyNo(), currentSelectedVehicle.getS_ChassisNo(), languageCODE);

        Call<MorniMemberResponseMain> call = networkRequestInterface.getMorniMemberID(headerMap, new MorniMemberRequestMain(morniMemberRequestModel));

        call.enqueue(new Callback<MorniMemberResponseMain>() {
            @Override
            public void onResponse(Call<MorniMemberResponseMain> call, Response<MorniMemberResponseMain> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response.body() != null) {
                    MroniMemberResponseModel mroniMemberResponseModel = response.body().getMemberResponseModel();

                    // On success the returned ID is kept in currentMorniMemberID, which
                    // submitRsaService reads.
                    if (mroniMemberResponseModel.isResultSuccess()) {
                        currentMorniMemberID = mroniMemberResponseModel.getId();
                        // The first matching check wins: RSA sends the service chosen in the
                        // spinner, the MVPI, end-to-end claim and free maintenance items send
                        // fixed constants, and any other item sends its own name.
                        if (morniServiceItem.isRSAService()) {
                            submitRsaService(currentServiceSelectedForRsa.getServiceNameForMorni());
                        } else if (morniServiceItem.isMVPIService()) {
                            submitRsaService(AppConstant.MorniServicesConstant.MORNI_MVPI_ENGLISH_LOCALE);
                        } else if (morniServiceItem.isEndToEndClaimService()) {
                            submitRsaService(AppConstant.MorniServicesConstant.MORNI_END_TO_END_CLAIM_MORNI_KEY);
                        } else if (morniServiceItem.isFreeCarMaintenanceService()) {
                            submitRsaService(AppConstant.MorniServicesConstant.MORNI_FREE_CAR_MAINTENANCE_MORNI_KEY);
                        } else {
                            submitRsaService(morniServiceItem.getName());
                        }
                    } else {
                        String title = getResources().getString(R.string.failure);
                        // A validation error gets the validation heading instead of the generic
                        // failure title, with the server message as the body.
                        if (mroniMemberResponseModel.isValidationError()) {
                            title = getResources().getString(R.string.generic_validation_heading_vas);
                        }
                        showDialog(mroniMemberResponseModel.getResultMessage(), title);
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<MorniMemberResponseMain> call, Throwable t) {
                // Failure handling matches the vehicle request: runtime and I/O errors get their
                // own messages and other throwables only dismiss the HUD.
                ProgressHUD.dismisss(getBaseActivity());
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
     * Submits the service request for every item kind, not only RSA; it needs userCurrentLocation
     * and currentMorniMemberID to be set, which the validation and member-ID steps provide.
     */
    private void submitRsaService(String serviceName) {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://gateway.insurer.example:5556/gateway/MorniVAS/1/");

        if (getActivity() != null) {
            String msg = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), msg, true, false, null);

            // The user's mobile number comes from the stored login data and goes into the request
            // body.
            LoginResponseData loginResponseData = UserORM.getUser(getActivity());
            NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("twanapikey", "YOUR_MORNI_API_KEY");
            headerMap.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));        //For Getting Session Manager

            String languageCODE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";
            // Coordinates are sent as decimal strings, e.g. latitude 24.7136 becomes "24.7136"
            // through String.valueOf.
            RsaSubmissionRequestModel rsaSubmissionRequestModel = new RsaSubmissionRequestModel(serviceName, loginResponseData.getMobile(), String.valueOf(userCurrentLocation.getLatitude()), String.valueOf(userCurrentLocation.getLongitude()), currentMorniMemberID, languageCODE);
            Call<RsaSubmissionResponseMain> call = networkRequestInterface.submitRSARequest(headerMap, new RsaSubmissionRequestMain(rsaSubmissionRequestModel));
            call.enqueue(new Callback<RsaSubmissionResponseMain>() {
                @Override
                public void onResponse(Call<RsaSubmissionResponseMain> call, Response<RsaSubmissionResponseMain> response) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (getBaseActivity() == null) return;
                    if (response.body() != null) {
                        RsaSubmissionResponseModel rsaSubmissionResponseModel = response.body().getMainResponse();

                        if (rsaSubmissionResponseModel.isResultSuccess()) {
                            // On success the response is passed on, so its message and request ID
                            // reach the dialog shown after the services reload.
                            fetchSegmentedServiceByPolicyNumber(policy.getS_PolicyNo(), rsaSubmissionResponseModel);
                        } else {
                            String title = getResources().getString(R.string.failure);
                            // The validation heading replaces the failure title only for
                            // validation errors; the server message is shown either way.
                            if (rsaSubmissionResponseModel.isValidationError()) {
                                title = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(rsaSubmissionResponseModel.getResultMessage(), title);
                        }
                    } else {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                }

                @Override
                public void onFailure(Call<RsaSubmissionResponseMain> call, Throwable t) {
                    ProgressHUD.dismisss(getBaseActivity());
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
    }

    /**
     * Last step after a successful submission: reloads the policy's eligible services so the
     * cached counts reflect the new request, stores them in FTSession, and then shows the success
     * dialog.
     */
    private void fetchSegmentedServiceByPolicyNumber(String policyNumber, RsaSubmissionResponseModel rsaSubmissionResponseModel) {
        Retrofit retrofit = MireraApplication.getInstance().createRetrofitJsonType("https://gateway.insurer.example:5556/gateway/VASMotor/1/");

        if (getActivity() != null) {
            String msg = getActivity().getString(R.string.msg_please_wait);
            ProgressHUD.show(getActivity(), msg, true, false, null);
        }

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);

        //Headers
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("twanapikey", "YOUR_SEGMENT_API_KEY");
        headerMap.put("UUID", Utility.encodeValueToUTF8(SessionManager.getAppManager().getUserName()));        //For Getting Session Manager

        String languageCODE = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E";
        // The request carries only the policy number and the language code.
        ServicesRequest servicesRequestItem = new ServicesRequest(policyNumber, languageCODE);
        Call<EligibleServiceAndVoucherResponse> call = networkRequestInterface.getEligibleServiceAndVouchers(headerMap, new EligibleServiceAndVoucherRequest(servicesRequestItem));
        call.enqueue(new Callback<EligibleServiceAndVoucherResponse>() {
            @Override
            public void onResponse(Call<EligibleServiceAndVoucherResponse> call, Response<EligibleServiceAndVoucherResponse> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (getBaseActivity() == null) return;

                if (response.body() != null) {
                    SegmentedServicesResponseModel segmentedServiceAndVoucherData = response.body().getServiceData();
                    if (segmentedServiceAndVoucherData != null) {
                        // On success the policy's service status is marked as loaded before the
                        // list is checked.
                        if (segmentedServiceAndVoucherData.isResultSuccess()) {      //If information is loaded on Client
                            FTSession.Instance().updateMotorServiceStatus(policyNumber, true);
                            // A null services list shows no dialog after the HUD is dismissed,
                            // even though the submission itself succeeded.
                            if (segmentedServiceAndVoucherData.getServicesColl() != null) {
                                ArrayList<SegmentItem> segmentedServicesItems = new ArrayList<>();
                                // A static claims item is put at index 0, ahead of the server's
                                // services, so the cached list always begins with claims.
                                segmentedServicesItems.add(Utility.createStaticServiceModelForMotorPolicy(getString(R.string.claims)));
                                // FTSession maps the combined list by policy number, using the two
                                // label strings for services and vouchers.
                                segmentedServicesItems.addAll(segmentedServiceAndVoucherData.getServicesColl());
                                // After Loading Items into list, We will make Key Value Based Collection Here.
                                FTSession.Instance().updateSegmentCollectionAndUpdateMapping(policyNumber, segmentedServicesItems, getString(R.string.segment_services), getString(R.string.segment_vouchers));
                                //Show Dialog Here.

                                showMorniSubmissionDialogBox(morniServiceItem, rsaSubmissionResponseModel.getResultMessage(), rsaSubmissionResponseModel.getId());
                            }

                        } else {
                            String title = getResources().getString(R.string.failure);
                            if (segmentedServiceAndVoucherData.isValidationError()) {
                                title = getResources().getString(R.string.generic_validation_heading_vas);
                            }
                            showDialog(segmentedServiceAndVoucherData.getResultMessage(), title);

                        }
                    } else {
                        // A body without service data is treated like a missing body and shows the
                        // unknown-error dialog.
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<EligibleServiceAndVoucherResponse> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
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
     * Shows the success dialog, which can be left only through its two callbacks: the detail
     * button opens the order detail screen and dismiss returns home.
     */
    private void showMorniSubmissionDialogBox(SegmentItem segmentItem, String message, String requestNumberFromMorniDetail) {
        if (getActivity() != null) {
            final MorniSubmissionItemDialog mDialogSuccess = new MorniSubmissionItemDialog(getActivity(), R.style.AnimatedWideDialog, segmentItem, message, new SegmentServicesClickListener() {
                @Override
                public void onMorniServiceDetailClick() {
                    openServiceOrderDetailScreen(requestNumberFromMorniDetail);
                }

                @Override
                public void onMorniServiceDetailDimissClick() {
                    openHomeScreen();
                }
            });
            // A window feature has to be requested before content is set, so requestWindowFeature
            // comes before setContentView.
            mDialogSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (mDialogSuccess.getWindow() != null) {
                // Dims the screen behind the dialog and makes the window background transparent,
                // so only the drawn content of dialog_morni_success is visible.
                mDialogSuccess.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mDialogSuccess.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            mDialogSuccess.setContentView(R.layout.dialog_morni_success);
            // Touching outside and pressing Back both do nothing, so the user must pick one of the
            // two buttons.
            mDialogSuccess.setCanceledOnTouchOutside(false);
            mDialogSuccess.setCancelable(false);
            mDialogSuccess.show();
        }

    }

    /**
     * Opens the detail of the request just created, passing the policy, the item and the request
     * ID from the submission response.
     */
    private void openServiceOrderDetailScreen(String requestNumberFromMorniDetail) {
        if (getBaseActivity() != null) {
            /** Showing Fragment On Top Of the Home Fragment_SEGMENT_SERVICE. */
            ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BundleConstant.POLICY_NUMBER_TAG, policy);
            bundle.putParcelable(BundleConstant.MOTOR_MORNI_ITEM_TAG, morniServiceItem);
            bundle.putString(BundleConstant.MOTOR_MORNI_REQUEST_NUMBER_TAG, requestNumberFromMorniDetail);
            // False tells the detail screen it was opened after a new submission and not from the
            // history list.
            bundle.putBoolean(BundleConstant.MOTOR_MORNI_COMING_FROM_HISTORY_TAG, false);
            serviceDetailFragment.setArguments(bundle);

            getBaseActivity().replace(serviceDetailFragment, R.id.container, true, true, ServiceDetailFragment.class.getName());
        }
    }

    /**
     * Leaves for the logged-in home screen; nothing happens when the policy is null.
     */
    private void openHomeScreen() {
        if (getBaseActivity() != null && policy != null) {
            // Clears the selected-service flag of this policy in FTSession before switching
            // screens.
            FTSession.Instance().updateMotorServiceNameStatus(policy.getS_PolicyNo(), false);     //while going back on home screen (set its not selected)
            getBaseActivity().replace(new LoggedInHomeFragment(), R.id.container, false, true, null);
        }
    }

    /**
     * Validation returns an empty string when the inputs are complete and a message otherwise;
     * both branches then start the same member-ID call, and the item kind only chooses the checks.
     */
    private void validateSubmissionAndSubmitRequest() {
        if (morniServiceItem != null) {
            if (morniServiceItem.isRSAService()) {
                String rsaResult = errorValidationForRSA();
                if (TextUtils.isEmpty(rsaResult)) {
                    getMemberIDForSubmission();
                } else {
                    // Validation messages are shown in an error dialog and no request is sent.
                    showDialog(rsaResult, getResources().getString(R.string.error));
                }
            } else {
                String result = errorValidationForMorniServices();
                if (TextUtils.isEmpty(result)) {
                    getMemberIDForSubmission();
                } else {
                    showDialog(result, getResources().getString(R.string.error));
                }
            }
        }
    }

    /**
     * Checks run in order and the first failure is returned, e.g. with no fix and no vehicle only
     * the location message appears; an empty result means all checks passed.
     */
    private String errorValidationForRSA() {
        if (userCurrentLocation == null) {
            return "Unable to fetch current location, Please try again.";
        } else if (currentSelectedVehicle == null) {
            return "Please select motor Vehicle";
        } else if (currentServiceSelectedForRsa == null) {
            return "Please select Any Road Side Assistance Service";
        }
        return "";
    }

    /**
     * Same checks as for RSA without the service check, since the other items submit a fixed
     * service name.
     */
    private String errorValidationForMorniServices() {
        if (userCurrentLocation == null) {
            return "Unable to fetch current location, Please try again.";
        } else if (currentSelectedVehicle == null) {
            return "Please select motor Vehicle";
        }
        return "";
    }
}

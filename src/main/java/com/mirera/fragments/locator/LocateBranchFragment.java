/*
 * Shows the company's branches as a filterable list and as markers on a map, with details for a
 * tapped marker. initWidget starts the map asynchronously, and onActivityCreated reads cached rows
 * from BranchORM, builds the location client and wires the spinners and checkboxes. The first
 * location update, or a refusal of location permission or settings, leads to loadData. loadData
 * rebuilds the region and city choices from the cache or fetches branches from the API and caches
 * them, and both paths redraw the markers. Filter changes query BranchORM and sort the result by
 * distance into the list the RecyclerView shows. A marker tap stores its branch for the detail
 * panel and its call, email and directions buttons.
 */
package com.mirera.fragments.locator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.branches.BranchesAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.DividerItemDecoration;
import com.mirera.customviews.ProgressHUD;
import com.mirera.database.BranchORM;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.branches.request.BranchesArguments;
import com.mirera.model.branches.request.BranchesFunction;
import com.mirera.model.branches.response.Branches;
import com.mirera.model.branches.response.BranchesResponseData;
import com.mirera.model.branches.response.BranchesResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.RLog;
import com.mirera.utils.SortBranches;
import com.mirera.utils.SortLatLng;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

/**
 * One instance is the listener for client connection, location updates, settings results, marker
 * taps and map readiness. View clicks also reach onClick, because setOnClickListener(this) is
 * accepted on the base class's behalf.
 */
public class LocateBranchFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult>, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {


    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Menu item ids shared by onCreateOptionsMenu and onOptionsItemSelected. Only one of the two
     * items is in the menu at a time, chosen by isListView.
     */
    public static final int MAP_MENU_ITEM = 3;
    private static final int LIST_MENU_ITEM = 4;
    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult to learn
     * whether the user changed the location settings.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    private ArrayAdapter<String> mRegionSpinnerAdapter;
    private ArrayAdapter<String> mCitisSpinnerAdapter;
    private Spinner mRegionSpinner;
    private Spinner mCitiesSpinner;
    /**
     * Backs the RecyclerView adapter. sortBranchesByLocation changes it in place with clear and
     * addAll, then notifies the adapter built from this same object, so the field is never
     * reassigned after creation.
     */
    private ArrayList<Branches> branches;
    private BranchesAdapter mRecylerViewAdapter;
    /**
     * Current region and city filters. An empty string means no filter, and filterList also turns
     * the localized "all" labels into the empty string.
     */
    private String areaRegion = "";
    private String city = "";
    private CheckBox mSalesCb;
    private CheckBox mHeadOfcCb;
    private CheckBox mClaimOfcCb;
    /**
     * Cached branch rows, read from BranchORM only when the field is null. It therefore reflects
     * the table as it was when this instance first created its activity views.
     */
    private List<Branches> databaseBranchListing;
    private ArrayList<String> citiesList;
    private ArrayList<String> regionList;
    /**
     * Maps each region to its cities. HashMultimap keeps each region/city pair once, and every
     * region, including the all-regions label, is also mapped to the all-cities label.
     */
    private SetMultimap<String, String> myMultimap;
    private LinearLayout list_container;
    /**
     * mLocation is the location from the first update and drives list sorting. mCurrentLocation is
     * the last known location read when updates start, used for the camera, marker bounds and
     * directions.
     */
    private Location mLocation;
    private Location mCurrentLocation;
    private GoogleMap googleMapInstance;
    private SupportMapFragment mapFragment;
    private RelativeLayout map_container;
    /**
     * Highlighted marker, reset to null in addMarkers because clearing the map removes every
     * marker it could refer to.
     */
    private Marker previousMarker;
    /**
     * Marker-to-branch lookup for onMarkerClick. It is recreated on each addMarkers run and stays
     * null until the map is ready and markers are drawn.
     */
    private HashMap<Marker, Branches> branchesMarkerMap;
    /**
     * Branch of the most recently tapped marker, read by the detail panel and by the call, email
     * and directions clicks.
     */
    private com.mirera.model.branches.response.Branches medicalProvider;
    /**
     * False means map mode. The field keeps its value when the same instance gets a new view, so
     * onActivityCreated can put a recreated view back into list mode.
     */
    boolean isListView = false;


    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The map fragment is started here, before onActivityCreated, so onMapReady may arrive
        // before or after the branch data.
        final View view = getLayoutInflater().inflate(R.layout.frag_locate_branch, container, false);
        initView(view);
        initMap(view, savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the map/list toggle appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * The call, email and directions buttons all act on medicalProvider, which only onMarkerClick
     * sets.
     */
    private void initView(View view) {
        list_container = (LinearLayout) view.findViewById(R.id.list_container);
        map_container = (RelativeLayout) view.findViewById(R.id.map_container);
        ImageButton call_button = (ImageButton) view.findViewById(R.id.call_button);
        ImageButton email_button = (ImageButton) view.findViewById(R.id.email_button);
        call_button.setOnClickListener(this);
        email_button.setOnClickListener(this);
        view.findViewById(R.id.directions).setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each list and the multimap is created only when null, so a reused instance keeps its
        // data. The adapters built below bind to these same objects.
        if (branches == null) {
            branches = new ArrayList<Branches>();
        }
        if (regionList == null) {
            regionList = new ArrayList<String>();
        }

        if (citiesList == null) {
            citiesList = new ArrayList<String>();
        }
        if (myMultimap == null) {
            myMultimap = HashMultimap.create();
        }
        if (databaseBranchListing == null) {
            databaseBranchListing = BranchORM.getPosts(getActivity());
        }


        // Order matters: buildGoogleApiClient creates mLocationRequest in createLocationRequest,
        // and buildLocationSettingsRequest then adds that request. initRecylerView needs the
        // branches list created above.
        buildGoogleApiClient();
        buildLocationSettingsRequest();
        initRecylerView();


        mRegionSpinner = (Spinner) findViewById(R.id.regionSpinner);
        mCitiesSpinner = (Spinner) findViewById(R.id.citiesSpinner);
        mSalesCb = (CheckBox) findViewById(R.id.sales_ofc);
        mHeadOfcCb = (CheckBox) findViewById(R.id.head_ofc);
        mClaimOfcCb = (CheckBox) findViewById(R.id.claims_ofc);

        // The region listener uses the cities spinner and its adapter, which initCitiesDropDown
        // sets. Both exist before any selection callback runs, because those come after this
        // method returns.
        initRegionDropDown();
        initCitiesDropDown();
        initCheckBoxes();


        TagManagerUtils.pushValueToTagManger(getActivity(), "List", (isArabic ? "Arabic" : "English"));

        // In list mode the list container is shown and the menu rebuilt. Otherwise the containers
        // keep the visibility they were inflated with.
        if (isListView)
            listMenuItem();

    }


    /**
     * All three listeners ignore isChecked, because filterList reads the state of every checkbox
     * itself, so any toggle re-runs the full query.
     */
    private void initCheckBoxes() {
        mSalesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                filterList();
            }
        });

        mHeadOfcCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                filterList();
            }
        });

        mClaimOfcCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                filterList();
            }
        });
    }

    private void initRegionDropDown() {
        mRegionSpinnerAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, regionList);
        mRegionSpinner.setAdapter(mRegionSpinnerAdapter);
        mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Cities for the chosen region come from the multimap, so they include the
                // all-cities label and follow set iteration order, not alphabetical order. For
                // example, a region with cities A and B yields A, B and the all-cities label in
                // some order.
                citiesList.clear();
                citiesList.addAll(myMultimap.get(regionList.get(position)));
                areaRegion = regionList.get(position);
                // The cities adapter refresh is posted through the activity and skipped when the
                // fragment is detached.
                if (getBaseActivity() != null)
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCitisSpinnerAdapter.notifyDataSetChanged();
                        }
                    });
                // The city filter goes back to all cities, and the cities spinner shows that entry.
                city = "";
                // Because city was just cleared, a city callback from this selection would store
                // the all-cities label, which filterList maps back to an empty filter.
                mCitiesSpinner.setSelection(citiesList.indexOf(getString(R.string.all_cities)), false);
                filterList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initCitiesDropDown() {
        mCitisSpinnerAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, citiesList);
        mCitiesSpinner.setAdapter(mCitisSpinnerAdapter);
        mCitiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes citiesList, the same list the cities adapter shows.
                city = citiesList.get(position);
                filterList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Region and city are compared case-insensitively with the localized all-regions and
     * all-cities labels, and a match becomes an empty filter. For example, choosing the
     * all-regions entry leaves areaRegion empty, so the BranchORM query applies no region filter.
     * This is the only path that fills the shown list.
     */
    private void filterList() {
        if (city.length() == 0 || city.equalsIgnoreCase(getString(R.string.all_cities)))
            city = "";
        if (areaRegion.length() == 0 || areaRegion.equalsIgnoreCase(getString(R.string.all_regions)))
            areaRegion = "";
        // The query also takes the language flag and the three office-type checkbox states. Its
        // result goes through sortBranchesByLocation before reaching the adapter.
        sortBranchesByLocation(BranchORM.getFilteredPosts(isArabic, getActivity(), areaRegion, city, mSalesCb.isChecked(), mHeadOfcCb.isChecked(), mClaimOfcCb.isChecked()));

    }

    private void initRecylerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.branchesListView);
        // The divider decoration takes the list_divider drawable and the horizontal margin
        // dimension as constructor arguments.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), R.drawable.list_divider, 1, getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        mRecylerViewAdapter = new BranchesAdapter(branches, getBaseActivity(), isArabic);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // The decoration, adapter and layout manager are attached only when the layout contains
        // the list, but the adapter and its click listener are created either way.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mRecylerViewAdapter);
            recyclerView.setLayoutManager(llm);
        }
        mRecylerViewAdapter.setOnItemClickListener(new BranchesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes branches, the list bound to the adapter.
                Branches branch = branches.get(position);

            }
        });
    }


    /**
     * The cache is used only when rows exist and the "session.taw" flag is set.
     * updateBranchesListView sets that flag after a successful insert. Otherwise the API is called
     * if the fragment is still attached. Callers are the first location update, permission refusal
     * and a refused or unavailable location settings change.
     */
    private void loadData() {
        if (databaseBranchListing.size() > 0 && AppPreferences.INSTANCE.isFromPref("session.taw", false))
            loadFromDatabase();
        else if (getActivity() != null)
            callApi();
    }

    private void callApi() {

        final String message = getActivity().getResources().getString(R.string.msg_please_wait);
        // The pre-login key status stays true for the request's lifetime. Both callbacks and
        // onDestroyView set it back to false.
        ProgressHUD.show(getActivity(), message, true, false, null);
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        Retrofit restAdapter = ((MireraApplication) getActivity().getApplication()).getRetrofit();
        // Create Request Envelope
        RequestEnvelope requestEnvelop = Utility.generateEnvelopForPreLoginApis(new BranchesFunction(), new BranchesArguments());
        ((BranchesArguments) requestEnvelop.getBody().getFunction().getArguments()).setDate(AppPreferences.INSTANCE.getFromPrefs("branches.cache.date.taw","01/01/2000 00:00:00"));

        NetworkRequestInterface reqApi = restAdapter.create(NetworkRequestInterface.class);
        String callBackUrl = CustomStringDefClass.apiVersion;
        // Request web service
        Call<BranchesResponseEnvelope> responseCall = reqApi.requestBranchesApiPost(requestEnvelop);
        // Retrofit runs the call off the main thread and, on Android, delivers the callbacks on
        // the main thread, so they can touch views directly.
        responseCall.enqueue(new Callback<BranchesResponseEnvelope>() {

            @Override
            public void onResponse(Call<BranchesResponseEnvelope> call, Response<BranchesResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                // A missing body shows an error dialog, then falls back to cached rows through
                // updateBranchesListView(null).
                if (response.body() == null) {  //Unknown error
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    updateBranchesListView(null);
                } else {       //response ok
                    BranchesResponseData branchebdata = response.body().getBodyData().getResponse().getReturnBody().getData();
                    // Only a result code of "0" with data counts as success. Anything else falls
                    // back to the cache without a dialog.
                    if (branchebdata == null || !branchebdata.getResultCode().equals("0")) {
                        //Update adapter without new data
                        updateBranchesListView(null);
                    } else {    //success regions
                        updateBranchesListView(branchebdata.getBranchList());
                    }
                }
            }

            @Override
            public void onFailure(Call<BranchesResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(getBaseActivity());
                updateBranchesListView(null);
                // A RuntimeException shows the loading error and an IOException shows the
                // connection error. Any other Throwable shows no dialog, and neither shows one
                // when the fragment is detached.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    /**
     * With a non-empty list, the cached table is replaced, coordinates are split, the region
     * choices and multimap are rebuilt, and the newest cache date and the cache flag are stored. A
     * null or empty list falls back to cached rows when there are any. Markers are redrawn in
     * every case.
     */
    private void updateBranchesListView(ArrayList<Branches> branches) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        if (branches != null && branches.size() > 0) {
            if (databaseBranchListing.size() > 0)
                BranchORM.clearTable(getActivity());
            ArrayList<Date> cacheDates = new ArrayList<Date>();
            Set<String> tempRegionList = new HashSet<String>();
            for (Branches branchObject : branches) {
                // Process lat long

                String latlongs = branchObject.getLatitudelongitude();

                if (latlongs != null) {
                    // The combined value is split on a comma, so "24.7,46.6" gives latitude "24.7"
                    // and longitude "46.6". Any other number of parts gives "0.0" for both, and a
                    // null value leaves both unchanged.
                    String[] latlongarray = latlongs.split(",");
                    if (latlongarray.length == 2) {
                        branchObject.setLatitude(latlongarray[0]);
                        branchObject.setLongitude(latlongarray[1]);
                    } else {
                        branchObject.setLatitude("0.0");
                        branchObject.setLongitude("0.0");
                    }
                }


                //Bilingual data
                if (isArabic) {
                    if (branchObject.getArea_ar() != null) {
                        tempRegionList.add(branchObject.getArea_ar());
                        myMultimap.put(branchObject.getArea_ar(), branchObject.getCity_ar());
                    }
                } else {
                    tempRegionList.add(branchObject.getArea());
                    myMultimap.put(branchObject.getArea(), branchObject.getCity());
                }
                // A date that does not parse is only logged, so it never counts toward the newest
                // date.
                try {
                    cacheDates.add(format.parse(branchObject.getDateForCache()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The set removes duplicate regions but has no order. The all-regions label is put at
            // index 0, so it is the first spinner entry.
            regionList.clear();
            regionList.addAll(tempRegionList);
            regionList.add(0, getString(R.string.all_regions));
            // Each region, the all-regions label included, gets the all-cities label, so every
            // city list offers it.
            for (String region : regionList) {
                myMultimap.put(region, getString(R.string.all_cities));
            }

            // The newest parsed cache date is written back in the same dd/MM/yyyy HH:mm:ss pattern
            // and becomes the date argument of the next request.
            String latestDate = format.format(Collections.max(cacheDates));

            // Rows are inserted before the flag is set, so loadData only trusts the cache once
            // rows exist.
            BranchORM.insertPost(getActivity(), branches);
            AppPreferences.INSTANCE.setBooleanToPref("session.taw", true);
            AppPreferences.INSTANCE.saveToPrefs("branches.cache.date.taw", latestDate);

            // The list itself stays empty until a spinner or checkbox listener runs filterList.
            mRegionSpinnerAdapter.notifyDataSetChanged();
        } else {
            if (databaseBranchListing.size() > 0)
                loadFromDatabase();
        }
        // Markers come from the database table, so this runs after the insert above.
        addMarkers();
    }

    /**
     * Builds the same region choices and city multimap as updateBranchesListView, from the cached
     * rows and without touching the database or preferences. The region list update needs an
     * attached activity, because getString reads resources.
     */
    private void loadFromDatabase() {

        Set<String> tempRegionList = new HashSet<String>();

        for (Branches branchObject : databaseBranchListing) {
            if (isArabic) {
                if (branchObject.getArea_ar() != null) {
                    tempRegionList.add(branchObject.getArea_ar());
                    myMultimap.put(branchObject.getArea_ar(), branchObject.getCity_ar());

                }
            } else {
                tempRegionList.add(branchObject.getArea());
                myMultimap.put(branchObject.getArea(), branchObject.getCity());
            }
        }
        if (getBaseActivity() != null) {
            regionList.clear();
            regionList.addAll(tempRegionList);
            regionList.add(0, getString(R.string.all_regions));
            for (String region : regionList) {
                myMultimap.put(region, getString(R.string.all_cities));
            }
            mRegionSpinnerAdapter.notifyDataSetChanged();
        }
        addMarkers();
    }

    @Override
    public void onResume() {
        // Sets the toolbar title on every resume, assuming the host is a NavigationActivity.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.find_branch));
    }

    /**
     * When a location exists, SortBranches orders the rows using the first location update.
     * Without one, the query order is kept. A non-empty result hides the empty-state view; an
     * empty one shows it and leaves the list empty.
     */
    private void sortBranchesByLocation(List<com.mirera.model.branches.response.Branches> branches) {
        if (mLocation != null) {

            Collections.sort(branches,
                    new SortBranches(Double.valueOf(mLocation.getLatitude()), Double.valueOf(mLocation.getLongitude())));

        }
        this.branches.clear();
        this.branches.addAll(branches);
        if (getBaseActivity() != null && this.branches != null && this.branches.size() > 0) {

            findViewById(R.id.empty_list_item).setVisibility(View.GONE);
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRecylerViewAdapter.notifyDataSetChanged();
                }
            });
        } else {
            findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);

            this.branches.clear();
            mRecylerViewAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

    }


    /**
     * Starts the client connection, which completes asynchronously, and builds a balanced-power
     * request: updates every 10000 ms, and no faster than every 5000 ms. It then checks the
     * settings needed for that request. On success, startLocationUpdates requests updates only if
     * the client is already connected. A resolvable problem shows the system dialog, answered in
     * onActivityResult. Settings that cannot be changed are only logged here.
     */
    private void createLocationRequest() {
        mGoogleApiClient.connect();
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(10000L);

        mLocationRequest.setFastestInterval(5000L);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // setAlwaysShow makes the settings dialog appear even if the user has turned it down
        // before.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        RLog.i("All location settings are satisfied.");
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        RLog.i("Location settings are not satisfied. Show the user a dialog toupgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            RLog.i("PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        RLog.i("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                }

            }
        });
    }

    /**
     * Runs its body only while no client exists, so the client, its connection and the first
     * settings check happen once per fragment instance.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            createLocationRequest();
        }

    }

    /**
     * Reuses mLocationRequest, which must already exist. checkLocationSettings uses the built
     * request once permissions are granted.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The result is delivered to this fragment's onResult.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);

        result.setResultCallback(this);
    }

    /**
     * From Android M on, the method returns without requesting when neither fine nor coarse
     * location is granted. Nothing happens until the client is connected, and onConnected calls
     * this again then. mCurrentLocation stays null when no last location is known.
     */
    protected void startLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;

            }
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }


    }

    /**
     * Exceptions from removing updates are ignored, for example when the client is not connected,
     * so disconnecting still runs. After the first update and in onDestroy, no more updates
     * arrive.
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        } catch (Exception e) {
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }


    /**
     * androidCheckPermissionGranted uses request code 100, the case onRequestPermissionsResult
     * handles. Updates start right away only when it reports coarse location as granted, and
     * always below Android M.
     */
    @Override
    public void onConnected(Bundle connectionHint) {


        List<String> permissions = new ArrayList<String>();
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (getBaseActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (androidCheckPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION, 100, "You should accept the location permission")) {
                    startLocationUpdates();
                }

            } else {
                startLocationUpdates();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects so onConnected runs again and restarts updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        stopLocationUpdates();
        mLocation = location;
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // Both permissions default to granted and are then overwritten by the results. A
                // permission left out of the request therefore counts as granted. If only coarse
                // was asked for and granted, the check passes and the location settings are
                // checked. Any denial loads data without a location, unsorted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both location permissions
                if (perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    checkLocationSettings();
                } else {
                    // Permission Denied
                    loadData();
                }
            }
            break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Pops back to the "LOGGED_IN" or "LOGIN" entry depending on the session. Flag 0 keeps
        // that entry on the stack.
        getActivity().getSupportFragmentManager().popBackStackImmediate((((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN"), 0);
        return false;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location
                // requests here.
                RLog.i("All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                RLog.i("Location settings are not satisfied. Show the user a dialog toupgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    RLog.i("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                RLog.i("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                loadData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        RLog.i("User agreed to make required location settings changes.");
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        RLog.i("User chose not to make required location settings changes.");
                        loadData();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and gets one toggle item: the map icon in list mode, the list icon
        // in map mode. listMenuItem and mapMenuItem rebuild it through invalidateOptionsMenu.
        menu.clear();
        if (isListView)
            menu.add(0, MAP_MENU_ITEM, 0, "").setIcon(getResources().getDrawable(R.drawable.map_menu)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        else
            menu.add(0, LIST_MENU_ITEM, 0, "").setIcon(getResources().getDrawable(R.drawable.list_menu)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case MAP_MENU_ITEM:
                mapMenuItem();
                return true;
            case LIST_MENU_ITEM:
                listMenuItem();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the list, hides the map and records the choice so the menu and a recreated view match.
     */
    private void listMenuItem() {
        map_container.setVisibility(View.GONE);
        list_container.setVisibility(View.VISIBLE);
        isListView = true;
        getActivity().invalidateOptionsMenu();
        TagManagerUtils.pushValueToTagManger(getActivity(), "List", (isArabic ? "Arabic" : "English"));
    }

    /**
     * Each animateCamera call replaces the running animation. The zoom-16 move from initCamera is
     * followed by one move per marker, and last by the bounds move that addMarkers posts 500 ms
     * later.
     */
    private void mapMenuItem() {
        initCamera(mCurrentLocation);
        addMarkers();
        map_container.setVisibility(View.VISIBLE);
        list_container.setVisibility(View.GONE);
        isListView = false;
        getActivity().invalidateOptionsMenu();
        TagManagerUtils.pushValueToTagManger(getActivity(), "Map", (isArabic ? "Arabic" : "English"));
    }

    /**
     * The SupportMapFragment is a child of this fragment, and getMapAsync delivers the map to
     * onMapReady. Exceptions are only printed.
     */
    private void initMap(View view, Bundle savedInstanceState) {
        try {

            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.MapFrameLayout, mapFragment).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initCamera(Location location) {
        // Needs both a location and a ready map. It centres at zoom 16 with no bearing or tilt,
        // then enables the my-location layer and zoom controls.
        if (location != null && googleMapInstance != null) {
            CameraPosition position = CameraPosition.builder()
                    .target(new LatLng(location.getLatitude(),
                            location.getLongitude()))
                    .zoom(16.0f).bearing(0.0f)
                    .tilt(0.0f).build();

            googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
            googleMapInstance.setMyLocationEnabled(true);
            googleMapInstance.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    /**
     * Sets this fragment as the marker click listener on each call. It adds the marker, animates
     * to it at zoom 10 over 2000 ms and records its branch for onMarkerClick. name and vicinity
     * are only used for logging.
     */
    public void addMarker(final GoogleMap map, final LatLng latLng, String name, String vicinity, int icon, Branches branch) {
        if (map == null) {
            return;
        }

        try {
            map.setOnMarkerClickListener(this);
            MarkerOptions markerOptions = new MarkerOptions().position(
                    latLng);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(icon));

            Marker marker = map.addMarker(markerOptions);
            RLog.i("Add  marker" + name);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 10), 2000, null);
            branchesMarkerMap.put(marker, branch);
        } catch (Exception e) {
            e.printStackTrace();
            RLog.i("Add  marker exception" + name);
        }
    }

    private void addMarkers() {
        // Markers are always built from every cached row, not from the filtered list. A row whose
        // coordinates do not parse is skipped by the catch. A row stored with "0.0" gets a marker
        // at 0,0 and counts toward the bounds.
        previousMarker = null;
        if (googleMapInstance != null) {
            try {
                googleMapInstance.clear();
            } catch (Exception e) {
            }
            // A new lookup map is needed because clearing the map removed all old markers.
            branchesMarkerMap = new HashMap<Marker, Branches>();
            ArrayList<LatLng> boundsPoints = new ArrayList<LatLng>();
            for (Branches branchObject : BranchORM.getPosts(getActivity())) {
                try {

                    double latitude = Double.parseDouble(branchObject.getLatitude());
                    double longitude = Double.parseDouble(branchObject.getLongitude());
                    LatLng latLng = new LatLng(latitude, longitude);
                    boundsPoints.add(latLng);
                    addMarker(googleMapInstance, latLng, branchObject.getName().toUpperCase(), branchObject.getAddress(), R.drawable.unselected_marker, branchObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            zoomToCoverAllMarkers(getActivity(), googleMapInstance, boundsPoints);
        }
    }


    /**
     * With a current location, points are sorted by SortLatLng from it and the location is put
     * first. Bounds then cover at most the first 10 points, so 25 branches give the user's
     * position plus the 9 nearest. Without a location, the first 10 in database order are used.
     * With no points, build throws and the catch skips the camera move.
     */
    public void zoomToCoverAllMarkers(final Context context, final GoogleMap googleMap, ArrayList<LatLng> boundsPoints) {
        if (boundsPoints == null)
            return;
        try {
            if (mCurrentLocation != null) {

                Collections.sort(boundsPoints,
                        new SortLatLng(Double.valueOf(mCurrentLocation.getLatitude()), Double.valueOf(mCurrentLocation.getLongitude())));
                boundsPoints.add(0, new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
            }

            // Construct a LatLngBounds object containing up to 10 points.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < 10 && i < boundsPoints.size(); i++) {
                builder.include(boundsPoints.get(i));
            }

            if (googleMapInstance != null) {
                final LatLngBounds bounds = builder.build();

                // offset from edges of the map in pixels
                final int padding = (int) context.getResources().getDimension(R.dimen.map_zoom_level);
                // The bounds animation is posted 500 ms later on a Handler for the current thread,
                // so it replaces the per-marker animations. It runs over 2000 ms with padding from
                // the map_zoom_level dimension.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        googleMapInstance.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), 2000, null);
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The last tapped marker switches back to the unselected icon and the new one gets the
     * selected icon. Returning true consumes the tap, so the map's default info window and camera
     * move do not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //unselect previous selection
        if (previousMarker != null) {
            previousMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.unselected_marker));
        }
        //Select new marker
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

        //Save previous marker for next selection
        previousMarker = marker;
        //get branch from selection
        medicalProvider = branchesMarkerMap.get(marker);

        // The panel is hidden first so the slide-in always starts from off screen, even when
        // another branch was shown.
        View markerScreen = findViewById(R.id.branch_detail_container);

        // Make invisible to begin
        markerScreen.setVisibility(View.GONE);

        showDirections();

        showBottomBar(markerScreen);

        return true;
    }

    private void showDirections() {
        findViewById(R.id.directions).setVisibility(View.VISIBLE);
    }

    private void showBottomBar(View markerScreen) {
        animateViewFromBottomToTop(markerScreen);
    }


    /**
     * Fills name and address in the current language. An email or number of at most one character
     * hides its button: the email button is GONE and frees its space, the call button is INVISIBLE
     * and keeps its space.
     */
    public void animateViewFromBottomToTop(final View viewToAnimate) {
        viewToAnimate.setVisibility(View.VISIBLE);
        //get branch details
        String name = isArabic ? medicalProvider.getName_ar() : medicalProvider.getName();
        String address = isArabic ? medicalProvider.getAddress_ar() : medicalProvider.getAddress();

        ((TextView) viewToAnimate.findViewById(R.id.branchName)).setText(name);
        ((TextView) viewToAnimate.findViewById(R.id.branchAddress)).setText(address);

        if (medicalProvider.getEmail() == null || medicalProvider.getEmail().length() <= 1)
            findViewById(R.id.email_button).setVisibility(View.GONE);
        else
            findViewById(R.id.email_button).setVisibility(View.VISIBLE);
        if (medicalProvider.getMobilenumber() == null || medicalProvider.getMobilenumber().length() <= 1)
            findViewById(R.id.call_button).setVisibility(View.INVISIBLE);
        else
            findViewById(R.id.call_button).setVisibility(View.VISIBLE);

        // The height is only known after layout, so the animation waits for the next global
        // layout. For a height of 300 px, the view moves to +300 and then slides by -300 back to 0
        // over 500 ms after a 200 ms delay.
        ViewTreeObserver observer = viewToAnimate.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //Prevent being called multiple times
                viewToAnimate.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int viewHeight = viewToAnimate.getHeight();

                //Set Y value of view to under screen height
                viewToAnimate.setTranslationY(viewHeight);
                //Slide it up by its own height
                viewToAnimate
                        .animate()
                        .translationYBy(-viewHeight)
                        .setDuration(500)
                        .setStartDelay(200)
                        .start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Call and email use the stored branch's number and address. Directions builds a maps URL
        // with the current location as start, or an empty start when unknown, and the branch
        // coordinates as destination. %s keeps doubles with a dot under Locale.ENGLISH.
        switch (view.getId()) {
            case R.id.call_button:
                Utility.callToNumber(getBaseActivity(), medicalProvider.getMobilenumber());
                break;
            case R.id.email_button:
                Utility.openEmailComposer(getBaseActivity(), medicalProvider.getEmail(), "");
                break;
            case R.id.directions:
                double lat = Double.parseDouble(medicalProvider.getLatitude());
                double longitude = Double.parseDouble(medicalProvider.getLongitude());
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", mCurrentLocation != null ? mCurrentLocation.getLatitude() : "", mCurrentLocation != null ? mCurrentLocation.getLongitude() : "", lat, longitude);
                Utility.openGenericViewIntent(getActivity(), uri);
                break;
        }
    }

    /**
     * The map starts at a fixed point at zoom 4.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // addMarkers and initCamera do nothing until this field is set.
        googleMapInstance = googleMap;
        CameraPosition position = CameraPosition.builder()
                .target(new LatLng(23.8859,
                        45.0792))
                .zoom(4.0f).bearing(0.0f)
                .tilt(0.0f).build();

        if (googleMapInstance != null) {
            googleMapInstance.animateCamera(CameraUpdateFactory.newCameraPosition(position), null);
        }
        // Back from one branch's map the branches are loaded already, but this map is a new one:
        // their markers are drawn on it here.
        if (branches.size() > 0) {
            addMarkers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pre-login key status when the view goes away, even while a request is still
        // pending.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
    }

    @Override
    public void onDestroy() {
        // Stops updates and disconnects the client before the fragment is destroyed.
        stopLocationUpdates();
        super.onDestroy();
    }
}

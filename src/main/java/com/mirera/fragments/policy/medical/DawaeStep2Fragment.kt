/*
 * Runs the second step of a stepped request form. The user chooses delivery ("D") or pickup ("P").
 * For delivery they also pick a date, a time slot and a point on a map, and an optional reminder
 * can carry a mobile number. onActivityCreated builds a Play services client and a location
 * request and checks the device's location settings. Once the client connects and permission is
 * held, fused location updates start; the first fix centres the map and then stops updates and
 * disconnects. Map taps set the latitude and longitude strings. Submit validates the chosen option
 * and hands every value to mListener, or to the parent DawaeProgressFragment when no listener was
 * passed in.
 */
package com.mirera.fragments.policy.medical

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.app.DatePickerDialog
import android.location.Location

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.TypefaceButton
import com.mirera.customviews.TypefaceEditText
import com.mirera.customviews.TypefaceTextView
import com.mirera.database.UserORM
import com.mirera.model.getpolicies.response.Policy
import com.mirera.utils.DialogUtil
import com.mirera.utils.RLog

import java.text.ParseException

/**
 * The fragment implements the Play services, location and map callbacks itself, so it passes
 * `this` to each builder and request. mListener is null when the instance is created without
 * arguments, which is why passData falls back to the parent fragment.
 */
class DawaeStep2Fragment(private val mListener: DawaeProgressFragment? = null) : BaseFragment(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ResultCallback<LocationSettingsResult>, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {


    /**
     * Created once in buildGoogleApiClient and connected in createLocationRequest.
     * stopLocationUpdates disconnects it after the first location fix or in onDestroy.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Holds the last known location read when updates start. mLocation below holds the first
     * update delivered, and onMapReady prefers mLocation when both are set.
     */
    private var mCurrentLocation: Location? = null
    private var mLocation: Location? = null
    /**
     * Built once in onActivityCreated and reused by checkLocationSettings after the user grants
     * the location permission.
     */
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    /**
     * The same request code goes to startResolutionForResult and is matched in onActivityResult,
     * so the two must stay equal.
     */
    protected val REQUEST_CHECK_SETTINGS = 1
    private var googleMapInstance: GoogleMap? = null
    /**
     * Only one marker exists at a time, because each map tap clears the map before adding a new
     * one.
     */
    private var deliveryMarker: Marker? = null
    private var pickup_container: LinearLayout? = null
    private var delivery_container: LinearLayout? = null
    private var cancelBtn: TypefaceButton? = null
    private var pickupLayout: LinearLayout? = null
    private var text_pharmacy: TypefaceTextView? = null
    private var deliveryLayout: LinearLayout? = null
    private var mobileLayout: LinearLayout? = null
    private var instructiontHeaderLayout: RelativeLayout? = null
    private var instructionTxt: TypefaceTextView? = null
    private var icon1: ImageView? = null
    private var delivery_ic: ImageView? = null
    private var pickup_ic: ImageView? = null
    private var deliveryTxt: TypefaceTextView? = null
    private var pickupTxt: TypefaceTextView? = null
    private var submitBtn: TypefaceButton? = null
    private var dateLayout: LinearLayout? = null
    private var date_text: TextView? = null
    private var timeSpinner: Spinner? = null
    private var timeAdapter: ArrayAdapter<String>? = null
    private var mEditTextMobileNum: TypefaceEditText? = null
    private var remainder_checkbox: CheckBox? = null
    lateinit var times: Array<String>
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stays empty until the map is tapped. validateMethod treats an empty latitude as "no place
     * chosen", and passData blanks both coordinates for pickup.
     */
    var locationLatitude: String = ""
    var locationLongitude: String = ""
    private var policy: Policy? = null

    /**
     * Switched by taps on the two option containers. It decides which checks validateMethod runs
     * and whether passData blanks the delivery fields.
     */
    private var deliveryOption: String = "D" // value ‘D’ for delivery and ‘P’ for Pick option
    /**
     * Set from the spinner position in timeSpinner. Position 0 or any position past 2 leaves it
     * empty.
     */
    private var deliveryTime: String = ""// value ‘A’ for AM and ‘E’ for PM option
    /**
     * Stays null until a date is picked, then holds the converted date text. passData sets it to
     * "" when the pickup option is submitted.
     */
    private var deliveryDate: String? = null
    private var isPreviousRequest:Boolean? =false
    /**
     * To create and initialize the widgets
     *
     * @param inflater           is used to inflate a layout file
     * @param container          is a parent layout
     * @param savedInstanceState if the activity is re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle)
     * @return the instance of the view
     */
    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val mView = layoutInflater.inflate(R.layout.frag_dawae_step2, container, false)
        setHasOptionsMenu(true)
        initView(mView)
        // The map is attached only after initView has set up the widgets, including the touch
        // panel that shares gestures between the map area and the scroll view.
        initMap()
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireArguments throws an IllegalStateException when the fragment was created without
        // arguments, so callers must always supply a bundle.
        policy = requireArguments().getParcelable("Policy")
        isPreviousRequest=requireArguments().getBoolean("isPreviousRequest")

        // Order matters here. buildGoogleApiClient creates mLocationRequest through
        // createLocationRequest, and buildLocationSettingsRequest dereferences it with !!, so
        // swapping these two calls would throw.
        buildGoogleApiClient()
        buildLocationSettingsRequest()
    }

    private fun initView(view: View) {

        delivery_container = view.findViewById<LinearLayout>(R.id.delivery_container)
        mobileLayout = view.findViewById<LinearLayout>(R.id.mobileLayout)
        pickup_container = view.findViewById<LinearLayout>(R.id.pickup_container)
        pickupLayout = view.findViewById<LinearLayout>(R.id.pickupLayout)
        deliveryLayout = view.findViewById<LinearLayout>(R.id.deliveryLayout)
        dateLayout = view.findViewById<LinearLayout>(R.id.dateLayout)
        date_text = view.findViewById<TextView>(R.id.date_text)
        timeSpinner = view.findViewById<Spinner>(R.id.timeSpinner)
        mEditTextMobileNum = view.findViewById<TypefaceEditText>(R.id.edit_text_mobile)
        text_pharmacy = view.findViewById<TypefaceTextView>(R.id.text_pharmacy)

        instructionTxt = view.findViewById<TypefaceTextView>(R.id.instructionTxt)
        deliveryTxt = view.findViewById<TypefaceTextView>(R.id.deliveryTxt)
        pickupTxt = view.findViewById<TypefaceTextView>(R.id.pickupTxt)

        instructiontHeaderLayout = view.findViewById<RelativeLayout>(R.id.instructiontHeaderLayout)
        icon1 = view.findViewById<ImageView>(R.id.icon1)

        delivery_ic = view.findViewById<ImageView>(R.id.delivery_ic)
        pickup_ic = view.findViewById<ImageView>(R.id.pickup_ic)
        submitBtn = view.findViewById<TypefaceButton>(R.id.submitBtn)
        cancelBtn = view.findViewById<TypefaceButton>(R.id.cancelBtn)
        remainder_checkbox = view.findViewById<CheckBox>(R.id.remainder_checkbox)

        // The fragment is the click listener for all six views, and onClick dispatches on the view
        // id.
        delivery_container!!.setOnClickListener(this)
        pickup_container!!.setOnClickListener(this)
        dateLayout!!.setOnClickListener(this)
        instructiontHeaderLayout!!.setOnClickListener(this)
        // The tag records whether the instruction text is expanded. It starts as "true" to match
        // the text's initial visibility, and onClick flips it.
        instructiontHeaderLayout!!.tag = "true"
        submitBtn!!.setOnClickListener(this)
        cancelBtn!!.setOnClickListener(this)
        timeSpinner()
        // Prefills the mobile field from the stored user record, so a reminder number is already
        // there unless the user edits it.
        val userResponse = UserORM.getUser(activity)
        mEditTextMobileNum!!.setText(userResponse.mobile)

        val transparentImageView = view.findViewById<View>(R.id.transparent_touch_panel)
        val scroller = view.findViewById<ScrollView>(R.id.scroller)
        // While a gesture is in progress (down, move and so on), the ScrollView is told not to
        // intercept, so drags on this panel are not taken over as page scrolls. ACTION_UP hands
        // interception back.
        transparentImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val action = event!!.action
                when (action) {
                    MotionEvent.ACTION_UP ->                     // Allow ScrollView to intercept touch events.
                        scroller.requestDisallowInterceptTouchEvent(false)
                    else ->                     // Disallow ScrollView to intercept touch events.
                        scroller.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false leaves the event unconsumed, so it still reaches the views
                // beneath the panel.
                return false
            }
        })

        // Only shows or hides the number field. passData separately sends the number only when the
        // box is checked.
        remainder_checkbox!!.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                mobileLayout!!.visibility = View.VISIBLE
            } else {
                mobileLayout!!.visibility = View.GONE
            }
        }


        val lang = AppPreferences.getFromPrefs(
            "settings.language",
            "en_US"
        )
        // The saved language decides the placeholder size: "ar" gives 10sp and any other value,
        // including the "en_US" default, gives 14sp.
        if (lang == "ar") {
            date_text!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        } else {
            date_text!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        }
        date_text!!.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)

    }
    fun show(){

        // Reads the pharmacy name saved under "pharmacyName" in TinyDB and shows it in the pickup
        // section. Nothing in this fragment calls it, so it shows whatever was saved when it is
        // called.
        text_pharmacy!!.setText(TinyDB(activity).getString("pharmacyName"))
    }


    private fun initMap() {
        try {
            mapFragment = SupportMapFragment.newInstance()
            // The ready callback is requested before the fragment transaction commits. onMapReady
            // fires later and stores the map that initCamera depends on.
            mapFragment!!.getMapAsync(this)
            childFragmentManager.beginTransaction()
                .replace(R.id.MapFrameLayout, mapFragment!!).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initCamera(mLocation: Location?) {

        // This does nothing while either the location or the map is missing. A fix that arrives
        // before the map is ready is picked up again at the end of onMapReady.
        if (mLocation != null && googleMapInstance != null) {

            val position = CameraPosition
                .builder()
                .target(LatLng(mLocation.latitude, mLocation.longitude))
                .zoom(16f)
                .bearing(0.0f)
                .tilt(0.0f)
                .build()
            // Zoom 16 shows street level, compared with the zoom 4 overview that onMapReady uses.
            // The call also turns on the my-location layer and zoom controls.
            googleMapInstance!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), null)
            googleMapInstance!!.isMyLocationEnabled = true
            googleMapInstance!!.uiSettings.isZoomControlsEnabled = true
        }
    }


    private fun timeSpinner() {
        // The listener below assumes the string array has at least three entries: position 1 maps
        // to "A", position 2 maps to "E", and position 0 maps to "".
        times = resources.getStringArray(R.array.times)
        timeAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item_layout, times)
        timeSpinner!!.adapter = timeAdapter

        timeSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, picking the third entry (position 2) sets "E". Returning to the
                // first entry resets the value to "", which fails isValidatedSpinner's check in
                // the delivery path.
                if (position == 1) {
                    deliveryTime = "A"
                } else if (position == 2) {
                    deliveryTime = "E"
                } else {
                    deliveryTime = ""
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    private fun openDatePicker() {

        /**
         * Showing date picker dialog
         */
        DialogUtil.showDatePickerDialogMinToday(
            baseActivity,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                deliveryDate = String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year)
                // The picker gives a zero-based month, hence the +1. Day 5 with monthOfYear 2
                // formats as "05/03/" followed by the year. The conversion is then asked to turn
                // it into yyyy-MM-dd. On a ParseException the dd/MM/yyyy text is kept.
                try {
                    deliveryDate = DialogUtil.getMonth(deliveryDate, "dd/MM/yyyy", "yyyy-MM-dd")
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                date_text!!.text = deliveryDate
                date_text!!.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                // After a date is chosen the size is always 14sp, which replaces the 10sp
                // placeholder size set for "ar".
                date_text!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                date_text!!.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)


            })
    }

    /**
     * The null check keeps a single client per fragment. When the fragment is not added and no
     * client exists, createLocationRequest still runs and dereferences the client with !!.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        if (mGoogleApiClient == null && isAdded) {
            mGoogleApiClient = GoogleApiClient.Builder(requireActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }
        createLocationRequest()
    }

    private fun createLocationRequest() {
        // connect() returns at once and the connection completes asynchronously. onConnected runs
        // when it is done, while the settings check below is sent without waiting for it.
        mGoogleApiClient!!.connect()
        mLocationRequest = LocationRequest()
        // Updates are asked for every 10 seconds and accepted no faster than every 5 seconds.
        // onLocationChanged stops them after the first one anyway.
        mLocationRequest!!.interval = 10000
        mLocationRequest!!.fastestInterval = 5000
        mLocationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest!!)
        // setAlwaysShow asks Play services to show its enable-location dialog whenever the
        // settings check needs a resolution.
        builder.setAlwaysShow(true)

        val result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())

        // The branches match onResult. SUCCESS starts updates, and RESOLUTION_REQUIRED shows the
        // system dialog, whose outcome arrives under REQUEST_CHECK_SETTINGS. The permission
        // expression at the end only computes a value that is never read.
        result.setResultCallback { result ->
            val status = result.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    RLog.i("All location settings are satisfied.")
                    startLocationUpdates()
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    RLog.i("Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ")
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                    } catch (e: IntentSender.SendIntentException) {
                        RLog.i("PendingIntent unable to execute request.")
                    }

                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> RLog.i("Location settings are inadequate, and cannot be " + "fixed here. Dialog not created.")
            }
            val cc = isAdded && (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        }

    }

    protected fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        // This relies on createLocationRequest having already run. The built request is kept so
        // checkLocationSettings can reuse it without rebuilding.
        builder.addLocationRequest(mLocationRequest!!)
        builder.setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()
    }

    protected fun checkLocationSettings() {
        // The result goes to this fragment's onResult. It is called only after the location
        // permission is granted in onRequestPermissionsResult.
        LocationServices.SettingsApi.checkLocationSettings(
            mGoogleApiClient,
            mLocationSettingsRequest
        ).setResultCallback(this)
    }

    override fun onClick(view: View) {
        // The base class gets the click first, and then the id decides the local handling.
        super.onClick(view)
        when (view.id) {
            R.id.delivery_container -> {
                // The two option branches mirror each other. The chosen container turns blue with
                // white text and a selected icon, the other turns white with blue text, and only
                // the matching detail layout stays visible.
                deliveryOption = "D"
                deliveryLayout!!.visibility = View.VISIBLE
                pickupLayout!!.visibility = View.GONE
                delivery_container!!.setBackgroundResource(R.drawable.dawai_option_blue)
                delivery_ic!!.setImageResource(R.drawable.delivery_selected_ic)
                deliveryTxt!!.setTextColor(resources.getColor(R.color.white))
                pickup_container!!.setBackgroundResource(R.drawable.dawai_option_white)
                pickup_ic!!.setImageResource(R.drawable.pickup_unselected_ic)
                pickupTxt!!.setTextColor(resources.getColor(R.color.blue_button))

            }
            R.id.pickup_container -> {
                deliveryOption = "P"
                deliveryLayout!!.visibility = View.GONE
                pickupLayout!!.visibility = View.VISIBLE
                pickup_container!!.setBackgroundResource(R.drawable.dawai_option_blue)
                pickup_ic!!.setImageResource(R.drawable.pickup_selected_ic)
                pickupTxt!!.setTextColor(resources.getColor(R.color.white))
                delivery_container!!.setBackgroundResource(R.drawable.dawai_option_white)
                delivery_ic!!.setImageResource(R.drawable.delivery_unselected_ic)
                deliveryTxt!!.setTextColor(resources.getColor(R.color.blue_button))

            }

            R.id.dateLayout -> {
                openDatePicker()
            }
            R.id.instructiontHeaderLayout -> {

                // For example, a first tap sees "true", so it hides the text, stores "false" and
                // flips the icon. A second tap reverses all three.
                val isOpen = view.tag

                if (isOpen == "true") {
                    instructionTxt!!.visibility = View.GONE
                    view.tag = "false"
                    // A scaleY of -1 mirrors the icon vertically, so one image serves as both the
                    // expanded and the collapsed arrow.
                    icon1!!.scaleY = - 1f
                } else {
                    instructionTxt!!.visibility = View.VISIBLE
                    view.tag = "true"
                    icon1!!.scaleY = 1f
                }
            }

            R.id.submitBtn -> {
                validateMethod()

            }
            R.id.cancelBtn -> {

                // The check keeps popBackStackImmediate from running after the fragment has been
                // detached, where requireActivity would throw.
                if (activity != null) {

                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
            }
        }
    }

    private fun validateMethod() {
        // The reminder flag is sent as "Y" or "N", computed before validation so every submitting
        // branch uses the same value.
        val remainder = if (remainder_checkbox!!.isChecked) "Y" else "N"
        if (deliveryOption.equals("D", ignoreCase = false)) {
            // For delivery the checks run in order: time slot, date, map point, then mobile. The
            // first failure shows its dialog and stops. The mobile number is checked even when the
            // reminder box is unchecked.
            if (isValidatedSpinner(timeSpinner)) {

                if (deliveryDate == null || deliveryDate!!.equals("", ignoreCase = false)) {
                    showDialog(
                        getString(R.string.failure_delivery_date),
                        resources.getString(R.string.select_delivery_date)
                    )
                } else if (locationLatitude.equals("")) {
                    showDialog(
                        getString(R.string.failure_place),
                        resources.getString(R.string.select_place)
                    )
                } else if (validateMobile(
                        mEditTextMobileNum,
                        getString(R.string.mobile_mandatory)
                    )
                ) {
                    passData(remainder)
                }
            }
        } else {
            // For pickup only the mobile number is checked, and the delivery fields are blanked
            // later in passData.
            if (validateMobile(mEditTextMobileNum, getString(R.string.mobile_mandatory))) {
                passData(remainder)
            }
        }
    }

    private fun passData(remainder: String?) {

        // For pickup, any time, date or map point left over from the delivery path is cleared, so
        // the listener receives empty strings rather than values that were chosen and then
        // abandoned.
        if (deliveryOption.equals("P", ignoreCase = false)) {
            deliveryTime = ""
            deliveryDate = ""
            locationLatitude = ""
            locationLongitude = ""
        }
        // A step the system recreated has no listener of its own and reports to its stepper.
        (mListener ?: parentFragment as DawaeProgressFragment).onReceiveStep2Data(
            deliveryOption,
            deliveryTime,
            deliveryDate,
            locationLatitude,
            locationLongitude,
            remainder,
            if (remainder_checkbox!!.isChecked) mEditTextMobileNum!!.text.toString() else ""
        )

    }

    protected fun startLocationUpdates() {
        // From Android M on, the method returns when neither fine nor coarse location is granted.
        // The check is skipped while the fragment is not added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isAdded) {
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // No location permission granted
                    return
                }
            }
        }

        // Nothing happens while the client is disconnected. onConnected calls this method again
        // once the connection completes.
        if (mGoogleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
            // getLastLocation can return null, for example when the device has no recent fix.
            // initCamera ignores null, so the camera waits for onLocationChanged.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            initCamera(mCurrentLocation)
        }
    }

    protected fun stopLocationUpdates() {
        try {
            // Any exception from removing updates is ignored, so the disconnect below still runs.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this as com.google.android.gms.location.LocationListener)
        } catch (ex: Exception) {
        }
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                mGoogleApiClient!!.disconnect()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        val permissions = java.util.ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both permissions are listed above, but only coarse location goes to the permission
        // helper. The helper's request code 100 is what onRequestPermissionsResult matches.
        if (baseActivity == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidCheckPermissionGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    100,
                    "You should accept the location permission"
                )
            ) {
                startLocationUpdates()
            }
        } else {
            // Before Android M, location permissions are granted at install time, so updates start
            // without a runtime check.
            startLocationUpdates()
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnecting here leads back to onConnected, which starts updates again.
        mGoogleApiClient!!.connect()
    }

    override fun onLocationChanged(location: Location) {
        // Updates are one-shot: the first fix stops them and disconnects the client, then the
        // camera is centred on that fix.
        stopLocationUpdates()
        mLocation = location
        initCamera(mLocation)

    }

    override fun onDestroy() {
        // Stopping here removes this fragment as a location listener and disconnects the client
        // before the fragment goes away.
        stopLocationUpdates()
        super.onDestroy()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onResult(locationSettingsResult: LocationSettingsResult) {
        val status = locationSettingsResult.status
        // These branches mirror the callback in createLocationRequest. They handle the check that
        // checkLocationSettings starts after a permission grant.
        when (status.statusCode) {
            LocationSettingsStatusCodes.SUCCESS -> {
                RLog.i("All location settings are satisfied.")
                startLocationUpdates()
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                RLog.i("Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ")
                try {
                    status.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS)
                } catch (e: IntentSender.SendIntentException) {
                    RLog.i("PendingIntent unable to execute request.")
                }

            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> RLog.i("Location settings are inadequate, and cannot be " + "fixed here. Dialog not created.")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {

            100 -> {
                // Both permissions start out counted as granted, and the loop overwrites only
                // those actually reported. For example, permissions [COARSE] with grants [GRANTED]
                // leaves FINE at its default, so checkLocationSettings runs.
                val permissionsResult = HashMap<String, Int>()
                permissionsResult[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
                permissionsResult[Manifest.permission.ACCESS_COARSE_LOCATION] = PackageManager.PERMISSION_GRANTED
                for (index in permissions.indices) {
                    //Fill with results
                    permissionsResult[permissions[index]] = grantResults[index]
                }
                //Check for ACCESS_FINE_LOCATION
                val locationPermissionShould = permissionsResult[Manifest.permission.ACCESS_FINE_LOCATION]
                // Fine location is checked first and coarse second. Settings are re-checked only
                // when both maps hold PERMISSION_GRANTED.
                if (locationPermissionShould != null && locationPermissionShould == PackageManager.PERMISSION_GRANTED) {
                    val locationPermission = permissionsResult[Manifest.permission.ACCESS_COARSE_LOCATION]
                    if (locationPermission != null && locationPermission == PackageManager.PERMISSION_GRANTED) {
                        checkLocationSettings()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            // A result under REQUEST_CHECK_SETTINGS with RESULT_OK starts updates. RESULT_CANCELED
            // only logs, so the map stays at its overview until something else starts updates.
            REQUEST_CHECK_SETTINGS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    RLog.i("User agreed to make required location settings changes.")
                    startLocationUpdates()
                }
                Activity.RESULT_CANCELED -> RLog.i("User chose not to make required location settings changes.")
            }
        }
    }

    override fun onMarkerClick(p0: Marker?): Boolean {
        TODO("Not yet implemented")
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map here is what lets initCamera act, since it returns early while
        // googleMapInstance is null.
        googleMapInstance = googleMap
        val position = CameraPosition
            .builder()
            .target(LatLng(23.8859, 45.0792))
            .zoom(4f)
            .bearing(0.0f)
            .tilt(0.0f)
            .build()
        if (googleMapInstance != null) {
            googleMapInstance!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), null)
        }
        // This catches a fix that arrived before the map was ready. The earlier initCamera calls
        // were ignored because the map was still null.
        initCamera(mLocation ?: mCurrentLocation)

        googleMapInstance!!.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latlng: LatLng) {
                // clear() removes every marker, so only the latest tap remains on the map.
                googleMapInstance!!.clear()
                deliveryMarker = googleMapInstance!!.addMarker(MarkerOptions().position(latlng))
                val latLng = deliveryMarker!!.position
                // Coordinates are stored as Double.toString text and sent unchanged by passData. A
                // non-empty latitude is what the delivery check in validateMethod looks for.
                locationLatitude = latLng.latitude.toString()
                locationLongitude = latLng.longitude.toString()
            }
        })
    }
}

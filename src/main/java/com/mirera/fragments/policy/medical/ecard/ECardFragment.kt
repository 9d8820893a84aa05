/*
 * Shows a logged-in user's medical e-cards for one policy in a swiping pager, with the selected
 * card's details in text rows below it. When the card list is empty on creation, it fetches the
 * cards with Retrofit, appends them to cardList, reverses them for Arabic and selects the first
 * visible card. The page-change listener and pageSelected keep the detail rows, the indicator dots
 * and imageUrl in step with the pager. cardList and pagerPosition are fields, so when
 * onActivityCreated runs again on the same instance, a list already loaded is shown again without
 * a new fetch. The share menu item checks storage permission, then shares the selected card or all
 * cards as bitmaps decoded from Base64.
 */
package com.mirera.fragments.policy.medical.ecard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.JsonObject
import com.mirera.R
import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.adapters.ecard.CardsPagerAdapter
import com.mirera.animations.ZoomOutPageTransformer
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.IndicatorLayout
import com.mirera.customviews.ProgressHUD
import com.mirera.database.UserORM
import com.mirera.dialogs.ShareDialog
import com.mirera.fragments.locator.MedicalProviderFragment
import com.mirera.interfaces.ShareListener
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.ecard.ECard
import com.mirera.model.ecard.ECardResponse
import com.mirera.model.getpolicies.response.Policy
import com.mirera.model.login.response.LoginResponseData
import com.mirera.utils.Utility

import java.io.IOException
import java.util.Collections

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ECardFragment : BaseFragment() {

    /**
     * The pager adapter is given this same list, so in-place changes such as addAll and reverse
     * show up after notifyDataSetChanged. For Arabic it is held in reversed order.
     */
    val cardList = ArrayList<ECard>()
    private var pagerAdapter: CardsPagerAdapter? = null
    private var indicatorLayout: IndicatorLayout? = null
    private var llIndicator: LinearLayout? = null
    private var policyNoTxt: TextView? = null
    private var classTxt: TextView? = null
    private var networkTxt: TextView? = null
    private var deductTxt: TextView? = null
    private var expiryTxt: TextView? = null
    private var name: TextView? = null
    private var policy: Policy? = null
    private var rotateImage: ImageView? = null
    private var viewPager: ViewPager? = null
    /**
     * Index of the selected page in cardList's current order. It is -1 until a page is selected,
     * is set by the listener and by updatePager, and is used to restore the pager.
     */
    private var pagerPosition = -1
    private var userData: LoginResponseData? = null
    /**
     * Holds the Base64 front image of the selected card, set by pageSelected. It is passed to
     * RotateCardActivity and decoded when a single card is shared.
     */
    private var imageUrl = ""
    /**
     * Request code used both when asking for storage permission and to route the answer in
     * onRequestPermissionsResult.
     */
    val PERMISSION_WRITE = 0

    override fun initWidget(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.frag_ecard, container, false)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and the
        // share item never appears.
        setHasOptionsMenu(true)
        initView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The stored user supplies the token, userID and iqamahID for the card request. The cast
        // throws if the stored user is not a LoginResponseData.
        userData = UserORM.getUser(activity) as LoginResponseData
        // The policy passed under "Policy" gives the policy number for the request and is
        // forwarded to the provider screen.
        policy = requireArguments().getParcelable("Policy")
        // Built with the current count, which is 0 before a fetch; updatePager rebuilds it once
        // cards arrive.
        indicatorLayout = IndicatorLayout(activity, llIndicator, cardList.size)

        pagerAdapter = CardsPagerAdapter(mContext, cardList)
        viewPager!!.adapter = pagerAdapter
        // Turning off padding clipping and adding a page margin lets neighbouring cards show at
        // the sides. offscreenPageLimit 3 keeps up to three pages on each side alive.
        viewPager!!.clipToPadding = false
        viewPager!!.pageMargin = baseActivity!!.resources.getDimensionPixelSize(R.dimen.pager_margin)
        viewPager!!.offscreenPageLimit = 3
        viewPager!!.setPageTransformer(true, ZoomOutPageTransformer())
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                pagerPosition = position
                // In Arabic the list is reversed, so the dot index is mirrored. With 4 cards, page
                // 0 lights dot 3 and page 3 lights dot 0.
                if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
                    indicatorLayout!!.changeIndicator(cardList.size - 1 - position)
                } else {
                    indicatorLayout!!.changeIndicator(position)
                }
                pageSelected(position)
            }
        })
        // Cards are fetched only when none are held. A held list is already in display order, so
        // passing true skips the reverse and only restores pagerPosition.
        if (cardList.size == 0) {
            callCardApi()
        } else {
            changeViewPagerDirectionAccordingToLocale(true)
        }
        (activity as NavigationActivity?)!!.refreshNavigationAdapter(true)
        // pagerPosition is 0 only after a list has been shown, so cardList[0] exists here. Page 0
        // is filled in directly, with the indicator mirrored for Arabic as in onPageSelected.
        if (pagerPosition == 0) {
            pageSelected(pagerPosition)
            if (isArabic) {
                indicatorLayout!!.changeIndicator(cardList.size - 1 - pagerPosition)
            }
        }
    }

    /**
     * Binds the widgets and wires their clicks. It must run before onActivityCreated, which uses
     * viewPager, llIndicator and the text views.
     */
    private fun initView(view: View) {
        viewPager = view.findViewById<View>(R.id.cards_pager) as ViewPager
        llIndicator = view.findViewById<View>(R.id.indicator_layout) as LinearLayout
        policyNoTxt = view.findViewById<View>(R.id.policyNoTxt) as TextView
        classTxt = view.findViewById<View>(R.id.classTxt) as TextView
        networkTxt = view.findViewById<View>(R.id.networkTxt) as TextView
        deductTxt = view.findViewById<View>(R.id.deductTxt) as TextView
        expiryTxt = view.findViewById<View>(R.id.expiryTxt) as TextView
        name = view.findViewById<View>(R.id.name) as TextView
        rotateImage = view.findViewById<View>(R.id.rotateImageView) as ImageView
        val memberBtn: Button = view.findViewById(R.id.memberBtn)
        val serviceBtn: Button = view.findViewById(R.id.serviceBtn)
        val ithraBtn: Button = view.findViewById(R.id.ithraBtn)

        // Opens RotateCardActivity with the front image that pageSelected stored for the current
        // card.
        rotateImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i: Intent = Intent(activity, RotateCardActivity::class.java)
                i.putExtra("imageUrl", imageUrl)
                startActivity(i)
            }

        })

        // Each of these three buttons passes a fixed web address to Utility.openGenericViewIntent.
        memberBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utility.openGenericViewIntent(
                        activity, "https://www.insurer.example/docs/default-source/na/medical-guide-book-ar-eng.pdf?sfvrsn=2"
                )
            }

        })

        serviceBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utility.openGenericViewIntent(
                        activity, "https://www.insurer.example/docs/default-source/na/insurer-service-brochure-(16).pdf?sfvrsn=2"
                )
            }

        })

        ithraBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utility.openGenericViewIntent(
                        activity, "https://www.insurer.example/ar/landing/Ithra%27a?utm_source=Insurer&utm_medium=banner&utm_campaign=Ithra%27a"
                )
            }

        })

        // Tapping the network text opens the medical provider locator for the same policy,
        // replacing this screen in R.id.container.
        networkTxt!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val providerFragment: MedicalProviderFragment = MedicalProviderFragment()
                val args: Bundle = Bundle()
                args.putParcelable("Policy", policy)
                providerFragment.arguments = args
                baseActivity!!.replace(providerFragment, R.id.container, true, true, null)
            }

        })

    }

    /**
     * Copies one card into the detail views and imageUrl. The position must be valid in cardList's
     * current order, and frontImage must be non-null, or this throws.
     */
    private fun pageSelected(position: Int) {
        val card = cardList[position]
        if (name != null) {
            name!!.text = card.memberName
        }
        imageUrl = card.frontImage!!
        if (policyNoTxt != null) {
            policyNoTxt!!.text = card.policyNumber
        }
        if (classTxt != null) {
            classTxt!!.text = card.cardLabel
        }
        if (networkTxt != null) {
            networkTxt!!.text = card.networkGold
        }
        if (deductTxt != null) {
            // The three deductible parts are shown on separate lines, joined by newlines.
            deductTxt!!.text = card.deductibleLabel?.ocn + "\n" +
                    card.deductibleLabel?.ohn + "\n" +
                    card.deductibleLabel?.mpn
        }
        if (expiryTxt != null) {
            expiryTxt!!.text = card.expiryDate
        }
    }

    /**
     * Reverses the shared list in place for Arabic unless the position of a held list is being
     * restored, since a held list is already stored reversed.
     */
    private fun changeViewPagerDirectionAccordingToLocale(forceUpdatePosition: Boolean) {
        // Does nothing while the list is empty or before the adapter exists.
        if (cardList != null && !cardList.isEmpty() && pagerAdapter != null) {
            if (isArabic && !forceUpdatePosition) {
                Collections.reverse(cardList)
            }
            pagerAdapter!!.notifyDataSetChanged()
            if (forceUpdatePosition) {
                if (isArabic) {
                    viewPager!!.currentItem = pagerPosition
                } else {
                    viewPager!!.currentItem = pagerPosition
                }
            }
        }
    }

    /**
     * Runs on each resume. While the asynchronous fetch is pending, the list is still empty, so
     * the empty message shows until updatePager swaps in the card rows.
     */
    override fun onResume() {
        super.onResume()
        (activity as NavigationActivity).changePageTitle(
                getString(
                        R.string.ecard
                )
        )

        if (cardList != null && cardList.size > 0) {
            showLayouts(true)
        } else {
            showLayouts(false)
        }
    }

    /**
     * Fetches card against logged in user for further use
     */
    private fun callCardApi() {
        // Retrofit client built on the card gateway's base address; getECards paths are resolved
        // against it.
        val retrofit = (requireActivity().application as MireraApplication).createRetrofitJsonType(
                "https://api.insurer.example:5556/gateway/DigitalCards/"
        )
        val msg = requireActivity().resources.getString(R.string.msg_please_wait)

        // The progress overlay stays up until a response or failure arrives; both callbacks
        // dismiss it first.
        ProgressHUD.show(activity, msg, true, false as Boolean, null)
        val requestInterface =
                retrofit
                        .create(NetworkRequestInterface::class.java)
        // These headers carry the gateway key, the user's session token and the UTF-8 encoded user
        // id.
        val headers = HashMap<String, String>()
        headers["twanapikey"] = "YOUR_API_KEY"
        headers["token"] = userData!!.token
        headers["userId"] = Utility.encodeValueToUTF8(userData!!.userID)
        // The language code is "A" for Arabic and "E" for anything else.
        val lang = if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") "A" else "E"
        // Body sent is {"digitalCardRequest": {policyNumber, idNumber, cardType, source, lang}}. A
        // null policy makes Gson write policyNumber as JSON null.
        var array = JsonObject()
        val obj = JsonObject()
        obj.addProperty("policyNumber", policy?.s_PolicyNo)
        obj.addProperty("idNumber", userData!!.iqamahID)
        obj.addProperty("cardType", "eCard")
        obj.addProperty("source", "Mobile")
        obj.addProperty("lang", lang)
        array.add("digitalCardRequest", obj)
        val request = requestInterface.getECards(headers, array);
        request.enqueue(object : Callback<ECardResponse> {
            override fun onResponse(
                    call: Call<ECardResponse>, response: Response<ECardResponse>
            ) {
                ProgressHUD.dismisss(activity)
                if (response.body() != null) {
                    val body = response.body()
                    val eCardResponseBody = body!!.eCardResponseBody
                    if (eCardResponseBody != null) {
                        // Only a resultCode of "S" counts as success. Other codes show the
                        // server's resultMessage, and only while the fragment is attached, so
                        // resources can be read.
                        if (eCardResponseBody.resultCode.equals("S")) {
                            if (baseActivity != null) {
                                // New cards are appended to the list rather than replacing it.
                                // updatePager then reverses the list for Arabic and selects the
                                // first visible card.
                                baseActivity!!.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        val cards = eCardResponseBody.cardList
                                        if (cards != null)
                                            cardList.addAll(cards)
                                        updatePager()
                                    }
                                })
                            }
                        } else if (isAdded) {
                            showDialog(
                                    eCardResponseBody.resultMessage, resources.getString(R.string.failure)
                            )
                        }

                    }
                } else if (isAdded) {
                    showDialog(
                            resources.getString(R.string.unkownError), resources.getString(R.string.failure)
                    )
                }
            }

            // A RuntimeException shows the loading error and an IOException the connectivity
            // error. Any other throwable only dismisses the progress overlay.
            override fun onFailure(call: Call<ECardResponse>, t: Throwable) {
                ProgressHUD.dismisss(activity)
                if (t is RuntimeException) {
                    if (baseActivity != null) {
                        showDialog(
                                resources.getString(R.string.error_loading), resources.getString(R.string.failure)
                        )
                    }
                } else if (t is IOException) {
                    if (baseActivity != null) {
                        showDialog(
                                resources.getString(R.string.error_internet), resources.getString(R.string.failure)
                        )
                    }
                }

            }

        })
    }

    /**
     * Update card pager
     * after card fetch success.
     */
    fun updatePager() {
        // Rebuilds the indicator for the new count, then reverses the list in place for Arabic.
        // For example, fetched cards [A,B,C] become [C,B,A], and the pager opens at index 2, which
        // holds A, the first card returned. Otherwise it opens at index 0.
        if (cardList != null && cardList.size > 0) {
            showLayouts(true)
            indicatorLayout = IndicatorLayout(activity, llIndicator, cardList.size)

            if (isArabic) {
                Collections.reverse(cardList)
            }
            pagerAdapter!!.notifyDataSetChanged()
            if (isArabic) {
                viewPager!!.currentItem = cardList.size - 1
                pagerPosition = cardList.size - 1
                pageSelected(cardList.size - 1)
            } else {
                viewPager!!.currentItem = 0
                pagerPosition = 0
                pageSelected(0)
            }
        } else {
            showLayouts(false)
        }
    }

    /**
     * A utility function
     * that shows/hides card layout and textview of no card
     */
    private fun showLayouts(show: Boolean) {
        // true hides the empty-list item and shows the rotate image and every card detail row and
        // divider; false does the opposite.
        if (show) {
            findViewById(R.id.empty_list_item).visibility = View.GONE
            rotateImage!!.visibility = View.VISIBLE
            findViewById(R.id.view2).visibility = View.VISIBLE
            findViewById(R.id.policyLayout).visibility = View.VISIBLE
            findViewById(R.id.view3).visibility = View.VISIBLE
            findViewById(R.id.classLayout).visibility = View.VISIBLE
            findViewById(R.id.view4).visibility = View.VISIBLE
            findViewById(R.id.networkLayout).visibility = View.VISIBLE
            findViewById(R.id.view5).visibility = View.VISIBLE
            findViewById(R.id.view6).visibility = View.VISIBLE
            findViewById(R.id.deductkLayout).visibility = View.VISIBLE
            findViewById(R.id.expiryLayout).visibility = View.VISIBLE
        } else {
            findViewById(R.id.empty_list_item).visibility = View.VISIBLE
            rotateImage!!.visibility = View.GONE
            findViewById(R.id.view2).visibility = View.GONE
            findViewById(R.id.policyLayout).visibility = View.GONE
            findViewById(R.id.view3).visibility = View.GONE
            findViewById(R.id.classLayout).visibility = View.GONE
            findViewById(R.id.view4).visibility = View.GONE
            findViewById(R.id.networkLayout).visibility = View.GONE
            findViewById(R.id.view5).visibility = View.GONE
            findViewById(R.id.view6).visibility = View.GONE
            findViewById(R.id.deductkLayout).visibility = View.GONE
            findViewById(R.id.expiryLayout).visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(
            menu: Menu,
            inflater: MenuInflater
    ) {
        // Removes every item already in the menu before inflating the e-card menu.
        menu.clear()
        inflater.inflate(R.menu.ecard_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The click counts as handled even when permission is still missing; in that case the
            // dialog opens from onRequestPermissionsResult.
            R.id.menu_share -> {
                if (checkPermission()) {
                    shareDialog()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true only if READ_EXTERNAL_STORAGE is already granted. Otherwise it starts the
     * request and returns false.
     */
    fun checkPermission(): Boolean {

        return if (ContextCompat.checkSelfPermission(
                        mContext!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
        ) {
            // Asked by the fragment, so that the answer reaches its onRequestPermissionsResult.
            requestPermissions(
                    arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ), PERMISSION_WRITE
            )

            false
        } else {

            true
        }

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Answers for PERMISSION_WRITE go to shareDialog, which checks for cards itself; other
        // request codes go to super.
        when (requestCode) {
            PERMISSION_WRITE -> {
                shareDialog()
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Shows nothing when there are no cards. The listener is attached before show; back cancels
     * the dialog, but touching outside does not.
     */
    private fun shareDialog() {
        if (cardList.size > 0) {
            var shareDialog: ShareDialog? = ShareDialog(mContext!!, R.style.AnimatedWideDialog)
            shareDialog!!.shareListener = shareListener
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            shareDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            shareDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            shareDialog.setContentView(R.layout.dialog_share_card)
            shareDialog.setCanceledOnTouchOutside(false)
            shareDialog.setCancelable(true)
            shareDialog.show()
        }
    }

    /**
     * Choice 1 shares only the selected card, decoded from imageUrl. Any other choice decodes
     * every card's front image in list order, which is reversed for Arabic, and shares them
     * together. Flag 0 is Base64.DEFAULT.
     */
    private var shareListener = object : ShareListener {
        override fun onShare(pos: Int) {
            if (pos == 1) {
                val decodedByte = Base64.decode(imageUrl, 0)
                val bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                Utility.shareSingleCard(activity, bitmap)
            } else {
                var listBitmap = ArrayList<Bitmap>()
                for (card in cardList) {
                    val decodedByte = Base64.decode(card.frontImage, 0)
                    val bitmap =
                            BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
                    listBitmap.add(bitmap)
                }

                Utility.shareMultipleCards(activity, listBitmap)
            }
        }
    }

}

/*
 * Hosts a non-swipeable pager of medical malpractice purchase steps, with a step indicator and a
 * bottom bar that shows the premium. Navigation reaches it two ways. Step pages call onNextPressed
 * and onBackPressed(position) through the listener handed to the adapter, and other code can send
 * a local "changeViewReceiverMedical" broadcast with a "Screen" extra. Each path moves the pager
 * and shows or hides bottomContainerMedical, and onNextPressed also refreshes the price text from
 * TinyDB and records a screen name in the activity session. The receiver is registered in
 * initWidget and unregistered in onDestroy, and the hardware back key goes through
 * onBackPressed().
 */
package com.mirera.medicalMalpractice.ui.fragment.stepper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.mirera.MotorInsurance.CustomeStepperIndicator
import com.mirera.MotorInsurance.motorApiCall.TinyDB
import com.mirera.R
import com.mirera.activity.menu.NavigationActivity
import com.mirera.base.BaseFragment
import com.mirera.configuration.AppPreferences
import com.mirera.customviews.NonSwipeableViewPager
import com.mirera.dialogs.PopUpDialogBack
import com.mirera.fragments.insurance.travel.InsuranceSumamryFragment
import com.mirera.interfaces.onStepNextClickListener
import com.mirera.medicalMalpractice.ui.adapter.MedicalInsuranceStepperAdapter
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment
import com.mirera.utils.Utility

/**
 * Passes itself to MedicalInsuranceStepperAdapter as the onStepNextClickListener, so the step
 * pages drive navigation through this class.
 */
class MedicalProgressStepperFragment : BaseFragment(), onStepNextClickListener {

    private var mViewPager: NonSwipeableViewPager? = null
    var bottomContainerMedical: RelativeLayout? = null

    /**
     * Set to true only by onNextPressed(4), and reset to false by steps 1 to 3.
     */
    var isenable: Boolean = false

    private var stepperIndicator: CustomeStepperIndicator? = null
    private var tvInsuranceSr: TextView? = null


    /**
     * The receiver is registered here, alongside the view, so that onDestroy has a registration to
     * undo; attachToRoot is false because the caller adds the returned view.
     */
    override fun initWidget(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {

        val view = layoutInflater.inflate(R.layout.fragment_insurance_progress_stepper_medical, container, false)

        initView(view)

        LocalBroadcastManager.getInstance(
            requireContext()
        ).registerReceiver(
            changeViewReceiver,
            IntentFilter("changeViewReceiverMedical")
        )


        return view
    }

    // Moves the pager to the requested step and toggles the price bar for it
    var changeViewReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A missing "Screen" extra counts as 0. The bar is hidden first and shown again only for
        // screens 2, 3 and 4, so any other value leaves it hidden; for example, Screen=3 moves to
        // page 3 and shows the bar.
        override fun onReceive(context: Context, intent: Intent) {

            bottomContainerMedical?.visibility = View.GONE
            Log.e("ProgressStepper Screen", intent.getIntExtra("Screen", 0).toString())
            mViewPager?.setCurrentItem(intent.getIntExtra("Screen", 0), true);
            Log.e("Screen", intent.getIntExtra("Screen", 0).toString())

            when (intent.getIntExtra("Screen", 0)) {
                0 -> {
                    bottomContainerMedical?.visibility = View.GONE
                }

                1 -> {

                    bottomContainerMedical?.visibility = View.GONE

                }

                2 -> {

                    bottomContainerMedical?.visibility = View.VISIBLE
                }

                3 -> {

                    bottomContainerMedical?.visibility = View.VISIBLE
                }

                4 -> {

                    bottomContainerMedical?.visibility = View.VISIBLE
                }
            }


        }


    }

    /**
     * Unregistering in onDestroy, rather than when the view is destroyed, keeps the receiver alive
     * for as long as the fragment instance exists.
     */
    override fun onDestroy() {

        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(changeViewReceiver)

    }

    /**
     * The adapter must be set on the pager before the second setViewPager call, because that call
     * reads the adapter's count.
     */
    private fun initView(view: View?) {

        val tabsAdapter = MedicalInsuranceStepperAdapter(childFragmentManager, this)

        bottomContainerMedical = view?.findViewById(R.id.bottomContainerMedical);


        tvInsuranceSr = view?.findViewById(R.id.insurance_sr);
        stepperIndicator = view?.findViewById(R.id.stepperIndicator);

        // Starts the bar at a bold zero, rendered as HTML, until a step supplies a stored price.
        var srText =getString(R.string.sr)+" <b>0<b/>"


        tvInsuranceSr?.text = HtmlCompat.fromHtml(srText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        mViewPager = view?.findViewById(R.id.container);

        mViewPager?.adapter = tabsAdapter

        // With the "ar" language setting the indicator is mirrored horizontally to suit
        // right-to-left reading.
        if (AppPreferences.getFromPrefs("settings.language", "en_US") == "ar") {
            stepperIndicator?.rotationY = 180f
        }
        if (null != this.mViewPager)
            // Keeps up to five pages on each side alive, so step pages keep their entered data
            // while the user moves between them.
            this.mViewPager?.offscreenPageLimit = 5
        bottomContainerMedical?.setOnClickListener(this@MedicalProgressStepperFragment)

        this.stepperIndicator?.showLabels(true)

        // mContext!! throws if the base context is not yet set.
        this.stepperIndicator?.setLabelColor(ContextCompat.getColor(mContext!!, R.color.white))

        val drawable: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_done_white_18dp)
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                mContext!!, R.color.black
            ), PorterDuff.Mode.MULTIPLY
        )
        this.stepperIndicator?.setDoneIcon(drawable)

        this.stepperIndicator?.setViewPager(this.mViewPager)


        // Repeats the binding and passes the last page index as a second argument; with 6 pages
        // this is 5.
        this.stepperIndicator?.setViewPager(this.mViewPager, mViewPager?.adapter!!.count - 1)

        // The bar starts hidden, matching steps 0 and 1, where every path in this class hides it.
        bottomContainerMedical?.visibility = View.GONE

    }

    /**
     * Sets plain text without HTML parsing, unlike the step transitions, which build the text as
     * HTML.
     */
    fun setPrice(premium: String) {

        tvInsuranceSr?.text =resources.getString(R.string.sr)  + " "+premium
    }

    /**
     * The position is the page to move to. Positions 1 to 4 read the saved price under
     * MEDICAL_PRICE_BOTTOM_BAR, show the bar, store a screen name under Utility.SCREENNAME, page
     * over and rebuild the price text. Position 0 only hides the bar and leaves the pager where it
     * is, and position 5 leaves the pager for the summary screen.
     */
    override fun onNextPressed(position: Int) {
        when (position) {
            0 -> {
                bottomContainerMedical?.visibility = View.GONE
            }

            1 -> {
                var getposition = TinyDB(mContext).getString("MEDICAL_PRICE_BOTTOM_BAR")

                bottomContainerMedical?.visibility = View.VISIBLE

                // The cast and the !! throw if the fragment is detached or is hosted by another
                // activity type.
                val activity = getActivity() as NavigationActivity?
                activity!!.session.setString(Utility.SCREENNAME, "MEDICAL_POLICY")

                mViewPager!!.setCurrentItem(1, true)
                val srText =getString(R.string.sr)+" "+getposition

                tvInsuranceSr?.text = HtmlCompat.fromHtml(srText, HtmlCompat.FROM_HTML_MODE_LEGACY)

                isenable = false
            }

            2 -> {
                var getposition = TinyDB(mContext).getString("MEDICAL_PRICE_BOTTOM_BAR")

                bottomContainerMedical?.visibility = View.VISIBLE

                val activity = getActivity() as NavigationActivity?
                activity!!.session.setString(Utility.SCREENNAME, "MEDICAL_PROFESSION")
                mViewPager!!.setCurrentItem(2, true)

                val srText =getString(R.string.sr)+" "+getposition

                tvInsuranceSr?.text = HtmlCompat.fromHtml(srText, HtmlCompat.FROM_HTML_MODE_LEGACY)

                isenable = false
            }

            3 -> {
                var getposition = TinyDB(mContext).getString("MEDICAL_PRICE_BOTTOM_BAR")

                bottomContainerMedical?.visibility = View.VISIBLE

                val activity = getActivity() as NavigationActivity?
                activity!!.session.setString(Utility.SCREENNAME, "MEDICAL_CUSTOMIZE")
                mViewPager!!.setCurrentItem(3, true)

                val srText =getString(R.string.sr)+" "+getposition

               tvInsuranceSr?.text = HtmlCompat.fromHtml(srText, HtmlCompat.FROM_HTML_MODE_LEGACY)

                isenable = false
            }

            4 -> {
                var getposition = TinyDB(mContext).getString("MEDICAL_PRICE_BOTTOM_BAR")

                bottomContainerMedical?.visibility = View.VISIBLE

                val activity = getActivity() as NavigationActivity?
                activity!!.session.setString(Utility.SCREENNAME, "MEDICAL_PERSONAL")
                mViewPager!!.setCurrentItem(4, true)

                val srText =getString(R.string.sr)+" "+getposition

                tvInsuranceSr?.text = HtmlCompat.fromHtml(srText, HtmlCompat.FROM_HTML_MODE_LEGACY)

                // Only the last pager step sets isenable to true.
                isenable = true
            }

            5 -> {


                // The summary is pushed through baseActivity.replace with empty arguments instead
                // of becoming another pager page.
                val fragmealpaddmiant = InsuranceSumamryFragment()
                fragmealpaddmiant.arguments = Bundle()

               baseActivity.replace(
                    fragmealpaddmiant,
                    R.id.container,
                    true,
                    true,
                    null
                )
            }

        }
    }

    /**
     * Goes back two pages from the given position: 2 to 0, 3 to 1, 4 to 2 and 5 to 3. Positions 0
     * and 1 do nothing, and the bar is left unchanged.
     */
    override fun onBackPressed(position: Int) {
        when (position) {
            2 -> {
                mViewPager?.setCurrentItem(0, true);
            }

            3 -> {
                mViewPager?.setCurrentItem(1, true);
            }

            4 -> {
                mViewPager?.setCurrentItem(2, true);
            }

            5 -> {
                mViewPager?.setCurrentItem(3, true);
            }
        }
    }

    /**
     * A false return means the stepper handled back itself. Step 0 with no sub-section open asks
     * whether to leave the purchase.
     */
    override fun onBackPressed(): Boolean {

        // Requires initView to have set the pager, or the !! throws.
        val currenTab = mViewPager!!.currentItem

        // Visibility is chosen from the tab being left; from tab 3 the bar stays visible while the
        // pager moves to 2.
        if (currenTab > 1) {
            bottomContainerMedical?.visibility = View.VISIBLE
        } else {
            bottomContainerMedical?.visibility = View.GONE
        }
            when (currenTab) {

                0 -> {

                    bottomContainerMedical?.visibility = View.GONE
                    // On the first step, close an open sub-section before leaving the screen
                    if (ProgressMedicalPolicyFragment.scroll_renew != null && ProgressMedicalPolicyFragment.scroll_renew!!.visibility == View.VISIBLE) {
                        ProgressMedicalPolicyFragment.scroll_renew?.visibility = View.GONE
                        ProgressMedicalPolicyFragment.layout_main?.visibility = View.VISIBLE
                    } else if (ProgressMedicalPolicyFragment.scroll_retrieve != null && ProgressMedicalPolicyFragment.scroll_retrieve!!.visibility == View.VISIBLE) {
                        ProgressMedicalPolicyFragment.scroll_retrieve?.visibility = View.GONE
                        ProgressMedicalPolicyFragment.layout_main?.visibility = View.VISIBLE
                    } else if (ProgressMedicalPolicyFragment.scroll_buy_new != null && ProgressMedicalPolicyFragment.scroll_buy_new!!.visibility == View.VISIBLE) {
                        ProgressMedicalPolicyFragment.scroll_buy_new?.visibility = View.GONE
                        ProgressMedicalPolicyFragment.layout_main?.visibility = View.VISIBLE
                    } else {
                        // Leaving the purchase from its first step asks first (PopUpDialogBack).
                        opendialog()
                    }
                }
                // From pages 1 to 5, back moves exactly one page.
                1 -> {
                    mViewPager?.setCurrentItem(0, true);
                }


                2 -> {
                    mViewPager?.setCurrentItem(1, true);

                }

                3 -> {
                    mViewPager?.setCurrentItem(2, true);
                }
                4 -> {
                    mViewPager?.setCurrentItem(3, true);
                }

                5 -> {
                    mViewPager?.setCurrentItem(4, true);
                }



            }

        return false

    }

    /**
     * requestWindowFeature has to run before setContentView, because Android refuses window
     * features once content is added.
     */
    fun opendialog() {
        val dialog = PopUpDialogBack(
            activity, R.style.AnimatedDialog
        )

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window!!.setDimAmount(0.6f)
        dialog.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!
            .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.setContentView(R.layout.dialog_back_buttons)
        // Touching outside and the back key cannot dismiss the dialog, so only controls in
        // dialog_back_buttons or PopUpDialogBack can close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.show()
    }

    /**
     * The title is reset on every resume, so it is restored after returning from another screen,
     * such as the summary.
     */
    override fun onResume() {
        super.onResume()

        val activity = getActivity() as NavigationActivity?
        activity!!.changePageTitle(getString(R.string.progress))
    }

    /**
     * Intentionally left empty; this interface callback has no effect in this stepper.
     */
    override fun onProposalApiUpdated(text: String) {

    }


}

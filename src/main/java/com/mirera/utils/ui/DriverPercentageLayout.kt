/*
 * A FrameLayout that shows four tappable options standing for 25, 50, 75 and 100 percent, and
 * tracks a maximum and a selected value. Assigning maxPercentage restyles every option as normal
 * or disabled. Assigning currentSelectedPercentage first reapplies the maximum's states and then
 * highlights the matching option. A tap assigns currentSelectedPercentage, which restyles the row,
 * and then passes the same value to the registered ItemClickListener. Each option's look is one of
 * three background and text-color pairs, set through one handler per option.
 */
package com.mirera.utils.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.mirera.R
import com.mirera.customviews.TypefaceTextView
import com.mirera.databinding.LayoutDriverPercentageViewBinding
import com.mirera.utils.RLog
import com.mirera.utils.constant.DriverPercentage

class DriverPercentageLayout : FrameLayout {
    /**
     * Set by init during construction; every styling helper and tap handler reads it.
     */
    private lateinit var binding: LayoutDriverPercentageViewBinding
    private lateinit var inflater: LayoutInflater
    private var itemClickListener: ItemClickListener? = null
    /**
     * These drawables are fixed defaults and are not read from the styled attributes.
     */
    private var normalBackgroundResourceID: Int = R.drawable.border_percentage_driver_normal
    private var selectedBackgroundResourceID: Int = R.drawable.border_percentage_driver_selected
    private var disabledBackground: Int = R.drawable.border_percentage_driver_disabled
    /**
     * Resolved once from the view's context after the superclass constructor runs. Normal and
     * disabled use the same color resource, so a disabled option differs only by its background.
     */
    private var normalStateTextColor: Int = ContextCompat.getColor(context, R.color.greyish_blue_button)
    private var selectedStateTextColor: Int = ContextCompat.getColor(context, R.color.white)
    private var disabledStateTextColor: Int = ContextCompat.getColor(context, R.color.greyish_blue_button)

    /**
     * Property initializers do not run setters, so until this or currentSelectedPercentage is
     * assigned, the options keep their look from the layout XML. Assigning this restyles every
     * option as normal or disabled and drops any highlight. For example, with FIFTY selected and
     * the maximum set to SEVENTY_FIVE, the fifty option reverts to normal. Set the maximum before
     * the selection.
     */
    var maxPercentage: DriverPercentage = DriverPercentage.HUNDRED
        set(currentMax) {
            field = currentMax
            updatePercentageStateForMaximum(currentMax)
        }

    /**
     * Each assignment, whether from code or from a tap, restyles all four options through
     * handleCurrentPercentageState.
     */
    var currentSelectedPercentage : DriverPercentage = DriverPercentage.HUNDRED
        set(currentSelectedPercentage) {
            field = currentSelectedPercentage
            handleCurrentPercentageState(field)
        }


    /**
     * The shorter constructors chain down to the three-argument one, so each path runs init.
     */
    constructor(context: Context)
            : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DriverPercentageLayout)
        init(typedArray, context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DriverPercentageLayout, defStyleRes, 0)
        init(typedArray, context)
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout;
     * binding must exist before setupWidgetStyle wires listeners on its views.
     */
    private fun init(styleArr: TypedArray?, context: Context) {

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_driver_percentage_view, this, true)

        setupWidgetStyle(styleArr)
    }

    /**
     * obtainStyledAttributes returns a non-null TypedArray, so in practice the four tap listeners
     * are always attached. No attribute values are read from it.
     */
    private fun setupWidgetStyle(styleArr: TypedArray?) {
        if (styleArr != null) {

            binding.txtPercentageOne.setOnClickListener {

                // Assigning through the property restyles the row before the listener is told. A
                // disabled option has isEnabled false and receives no clicks, so a tap can only
                // pick a value the maximum allows.
                currentSelectedPercentage = DriverPercentage.TWENTY_FIVE

                handleClickEvents(currentSelectedPercentage)
            }

            binding.txtPercentageTwo.setOnClickListener {

                currentSelectedPercentage = DriverPercentage.FIFTY

                handleClickEvents(currentSelectedPercentage)
            }

            binding.txtPercentageThree.setOnClickListener {

                currentSelectedPercentage = DriverPercentage.SEVENTY_FIVE

                handleClickEvents(currentSelectedPercentage)
            }

            binding.txtPercentageFour.setOnClickListener {

                currentSelectedPercentage = DriverPercentage.HUNDRED

                handleClickEvents(currentSelectedPercentage)
            }
        }

        // The TypedArray is returned to the pool here and must not be used afterward.
        styleArr?.recycle()
    }

    /**
     * This maps the maximum onto the four options: options up to the maximum become normal and
     * those above it become disabled. For example, FIFTY gives 25 and 50 normal and 75 and 100
     * disabled. ZERO enables all four, the same as HUNDRED. Any other DriverPercentage value
     * leaves the options as they are.
     */
    private fun updatePercentageStateForMaximum(currentMax: DriverPercentage) {

        when(currentMax) {
            DriverPercentage.ZERO -> {
                handleTwentyFivePercentageState(PercentageState.NORMAL)
                handleFiftyPercentageState(PercentageState.NORMAL)
                handleSeventyFivePercentageState(PercentageState.NORMAL)
                handleHundredPercentageState(PercentageState.NORMAL)
            }
            DriverPercentage.TWENTY_FIVE -> {
                handleTwentyFivePercentageState(PercentageState.NORMAL)
                handleFiftyPercentageState(PercentageState.DISABLED)
                handleSeventyFivePercentageState(PercentageState.DISABLED)
                handleHundredPercentageState(PercentageState.DISABLED)
            }
            DriverPercentage.FIFTY -> {
                handleTwentyFivePercentageState(PercentageState.NORMAL)
                handleFiftyPercentageState(PercentageState.NORMAL)
                handleSeventyFivePercentageState(PercentageState.DISABLED)
                handleHundredPercentageState(PercentageState.DISABLED)
            }
            DriverPercentage.SEVENTY_FIVE -> {
                handleTwentyFivePercentageState(PercentageState.NORMAL)
                handleFiftyPercentageState(PercentageState.NORMAL)
                handleSeventyFivePercentageState(PercentageState.NORMAL)
                handleHundredPercentageState(PercentageState.DISABLED)
            }
            DriverPercentage.HUNDRED -> {
                handleTwentyFivePercentageState(PercentageState.NORMAL)
                handleFiftyPercentageState(PercentageState.NORMAL)
                handleSeventyFivePercentageState(PercentageState.NORMAL)
                handleHundredPercentageState(PercentageState.NORMAL)
            }
            else -> {
            }
        }
    }

    /**
     * Makes all four options normal and enabled, ignoring maxPercentage.
     */
    private fun resetOldValues() {

        handleTwentyFivePercentageState(PercentageState.NORMAL)
        handleFiftyPercentageState(PercentageState.NORMAL)
        handleSeventyFivePercentageState(PercentageState.NORMAL)
        handleHundredPercentageState(PercentageState.NORMAL)
    }

    /**
     * The reset to the maximum's states clears the previous highlight, so only one option ends up
     * selected. For example, with maximum SEVENTY_FIVE and 25 selected, tapping 50 gives 25, 50
     * and 75 normal, 100 disabled, and then 50 selected. ZERO or any other value leaves no option
     * highlighted.
     */
    private fun handleCurrentPercentageState(currentPercentage: DriverPercentage) {

        RLog.d("handleCurrentPercentageState")

        updatePercentageStateForMaximum(maxPercentage)

        when(currentPercentage) {

            DriverPercentage.TWENTY_FIVE -> {
                handleTwentyFivePercentageState(PercentageState.SELECTED)
            }
            DriverPercentage.FIFTY -> {
                handleFiftyPercentageState(PercentageState.SELECTED)
            }
            DriverPercentage.SEVENTY_FIVE -> {
                handleSeventyFivePercentageState(PercentageState.SELECTED)
            }
            DriverPercentage.HUNDRED -> {
                handleHundredPercentageState(PercentageState.SELECTED)
            }
            else -> {
            }
        }
    }

    /**
     * Each per-option handler pairs a style with an enabled flag. NORMAL and SELECTED keep the
     * view clickable, and only DISABLED turns clicks off.
     */
    private fun handleTwentyFivePercentageState(statusState: PercentageState) {

        val percentageTextView = binding.txtPercentageOne

        when(statusState) {

            PercentageState.NORMAL -> {
                updatePercentageItemForNormalState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.SELECTED -> {
                updatePercentageItemForSelectedState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.DISABLED -> {
                updatePercentageItemForDisabledState(percentageTextView)
                enableView(percentageTextView, false)
            }
        }
    }

    private fun handleFiftyPercentageState(statusState: PercentageState) {

        // The second view stands for FIFTY, matching the value its tap handler assigns.
        val percentageTextView = binding.txtPercentageTwo

        when(statusState) {

            PercentageState.NORMAL -> {
                updatePercentageItemForNormalState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.SELECTED -> {
                updatePercentageItemForSelectedState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.DISABLED -> {
                updatePercentageItemForDisabledState(percentageTextView)
                enableView(percentageTextView, false)
            }
        }
    }

    private fun handleSeventyFivePercentageState(statusState: PercentageState) {

        // The third view stands for SEVENTY_FIVE.
        val percentageTextView = binding.txtPercentageThree

        when(statusState) {

            PercentageState.NORMAL -> {
                updatePercentageItemForNormalState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.SELECTED -> {
                updatePercentageItemForSelectedState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.DISABLED -> {
                updatePercentageItemForDisabledState(percentageTextView)
                enableView(percentageTextView, false)
            }
        }
    }

    private fun handleHundredPercentageState(statusState: PercentageState) {

        // The fourth view stands for HUNDRED.
        val percentageTextView = binding.txtPercentageFour

        when(statusState) {

            PercentageState.NORMAL -> {
                updatePercentageItemForNormalState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.SELECTED -> {
                updatePercentageItemForSelectedState(percentageTextView)
                enableView(percentageTextView, true)
            }

            PercentageState.DISABLED -> {
                updatePercentageItemForDisabledState(percentageTextView)
                enableView(percentageTextView, false)
            }
        }
    }

    /**
     * The three styling helpers change only the background and text color. The enabled state is
     * set separately through enableView, so the handlers always call both.
     */
    private fun updatePercentageItemForNormalState(percentageTextView: TypefaceTextView) {

        percentageTextView.setBackgroundResource(normalBackgroundResourceID)
        percentageTextView.setTextColor(normalStateTextColor)
    }

    private fun updatePercentageItemForSelectedState(percentageTextView: TypefaceTextView) {

        percentageTextView.setBackgroundResource(selectedBackgroundResourceID)
        percentageTextView.setTextColor(selectedStateTextColor)
    }

    private fun updatePercentageItemForDisabledState(percentageTextView: TypefaceTextView) {

        percentageTextView.setBackgroundResource(disabledBackground)
        percentageTextView.setTextColor(disabledStateTextColor)
    }

    private fun enableView(percentageTextView: TypefaceTextView, enable : Boolean) {

        percentageTextView.isEnabled = enable
    }

    /**
     * With no listener registered, a tap only restyles the row.
     */
    private fun handleClickEvents(percentage: DriverPercentage) {

       itemClickListener?.percentageClicked(percentage)
    }


    /**
     * This is called after the row has been restyled, with the value now held in
     * currentSelectedPercentage.
     */
    interface ItemClickListener {
        fun percentageClicked(percentage: DriverPercentage)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setPercentageClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * These are the three display states an option can be put in, and each per-option handler has
     * one branch per state.
     */
    private enum class PercentageState(val mode: Int) {
        NORMAL(0),
        SELECTED(1),
        DISABLED(2)
    }
}

/*
 * Shows one ViewPager page per insurance policy, each with its type, number, coverage text, an
 * optional segment line, a circular days-left graph and a renew button. instantiateItem picks the
 * labels, icon and renew address from the policy's line-of-business code, parses the expiry date,
 * and defers drawing the graph to a one-shot global layout listener that needs the container's
 * measured size. Tapping a page calls clickedPager, which opens the detail fragment for that code
 * or shows a not-available dialog. getItemPosition returns POSITION_NONE so that
 * updatePolicyCollection and segmentNameForGivenPolicy rebuild every page when they call
 * notifyDataSetChanged.
 */
package com.mirera.adapters.generic;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.mirera.R;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.PercentView;
import com.mirera.fragments.policy.TravelPolicyFragment;
import com.mirera.fragments.policy.medical.MedicalPolicyFragment;
import com.mirera.fragments.policy.motor.MotorPolicyFragment;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomePagerAdapter extends PagerAdapter {

    ArrayList<Policy> policyList;
    /**
     * Parses expiry strings made of a date, a time and a numeric zone offset; Locale.ENGLISH keeps
     * parsing independent of the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    private BaseActvity mainActivity;
    /**
     * Passed unchanged to every PercentView created for the graphs.
     */
    private boolean isArabic;

    public HomePagerAdapter(BaseActvity mainActivity, ArrayList<Policy> policyList, boolean isArabic) {
        this.mainActivity = mainActivity;
        this.policyList = policyList;
        this.isArabic = isArabic;
    }

    @Override
    public int getCount() {
        return policyList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself, so the object here is the view to remove.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and re-create all pages on
        // notifyDataSetChanged, so changed policies and segment names are redrawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; the page is attached to the pager later with
        // container.addView.
        View product = mainActivity.getLayoutInflater().inflate(R.layout.policy_pager_item, null);

        final Policy policy = policyList.get(position);

        TextView itemText = product.findViewById(R.id.insuranceType);
        TextView policyNumber = product.findViewById(R.id.policyNumber);
        TextView policyCoverage = product.findViewById(R.id.policy_coverage);
        final LinearLayout policySegment = product.findViewById(R.id.policyDetailsSegment);
        AppCompatTextView tvSegmentTier = product.findViewById(R.id.tvSegmentTier);
        final View dummView1 = product.findViewById(R.id.dummyView1);
        final View dummView2 = product.findViewById(R.id.dummyView2);
        final View renewNow = product.findViewById(R.id.renewNow);
        renewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tag holds the renew address, and only the TP, SP, CO and TR branches set it,
               // so for other codes the click does nothing.
               if (renewNow.getTag() != null){
                    Utility.openGenericViewIntent(mainActivity, Uri.parse(renewNow.getTag() + ""));
               }
            }
        });

        ImageView itemImageView = product.findViewById(R.id.insuranceTypeImg);
        policyNumber.setText(policy.getS_PolicyNo());
        // The line-of-business code picks the title, icon and whether the segment row shows; MD
        // and CM share the medical layout, and a code not listed here keeps the layout's default
        // text and icon.
        if (policy.getS_Lob().equalsIgnoreCase("MD")
                || policy.getS_Lob().equalsIgnoreCase("CM")) {
            hidePolicySegmentView(policySegment);
            itemText.setText(mainActivity.getString(R.string.medical_insurance));
            itemImageView.setImageResource(R.drawable.icon_medical);
            policyCoverage.setText(policy.getS_Description());
        } else if (policy.getS_Lob().equalsIgnoreCase("TP")) {
            setPolicySegmentValue(policySegment, tvSegmentTier, policy);
            itemText.setText(mainActivity.getString(R.string.sanad_insurance));
            itemImageView.setImageResource(R.drawable.icon_sanad);
            // The renew address depends on the saved language: a value containing "ar" picks the
            // Arabic store page, and the default "en_US" picks the English one.
            renewNow.setTag(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar")
                    ? "https://store.insurer.example/ar/web/store/motor?productCode=MotorImtiazeTP"
                    : "https://store.insurer.example/en/web/store/motor?productCode=MotorImtiazeTP");
        } else if (policy.getS_Lob().equalsIgnoreCase("SP")) {
            setPolicySegmentValue(policySegment, tvSegmentTier, policy);
            itemText.setText(mainActivity.getString(R.string.sanad_plus_insurance));
            itemImageView.setImageResource(R.drawable.icon_sanad_plus);
            renewNow.setTag(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar")
                    ? "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeSP"
                    : "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeSP");
        } else if (policy.getS_Lob().equalsIgnoreCase("CO")) {
            setPolicySegmentValue(policySegment, tvSegmentTier, policy);
            itemText.setText(mainActivity.getString(R.string.shamel_insurance));
            itemImageView.setImageResource(R.drawable.icon_shamel);
            renewNow.setTag(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar")
                    ? "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeCO"
                    : "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeCO");
        } else if (policy.getS_Lob().equalsIgnoreCase("TR")) {
            hidePolicySegmentView(policySegment);
            policyCoverage.setText(policy.getS_Description());
            itemText.setText(mainActivity.getString(R.string.travel_insurance));
            itemImageView.setImageResource(R.drawable.icon_travel);
            renewNow.setTag(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar")
                    ? "https://www.insurer.example/ar/individual/products/international-travel-insurance" :
                    "https://www.insurer.example/en/individual/products/international-travel-insurance");
        } else if (policy.getS_Lob().equalsIgnoreCase("MM")) {
            hidePolicySegmentView(policySegment);
            policyCoverage.setText(policy.getS_Description());
            itemText.setText(mainActivity.getString(R.string.medical_malpractice));
            itemImageView.setImageResource(R.drawable.icon_medical);
        } else if (policy.getS_Lob().equalsIgnoreCase("SO")) {
            hidePolicySegmentView(policySegment);
            policyCoverage.setText(policy.getS_Description());
            itemText.setText(mainActivity.getString(R.string.shop_insurance));
            itemImageView.setImageResource(R.drawable.icon_shop_insurance);
        } else if (policy.getS_Lob().equalsIgnoreCase("HH")) {
            hidePolicySegmentView(policySegment);
            policyCoverage.setText(policy.getS_Description());
            itemText.setText(mainActivity.getString(R.string.home_insurance));
            itemImageView.setImageResource(R.drawable.icon_home_insurance);
        } else if (policy.getS_Lob().equalsIgnoreCase("TC")) {
            hidePolicySegmentView(policySegment);
            policyCoverage.setText(policy.getS_Description());
            itemText.setText(mainActivity.getString(R.string.travel_and_covid_insurance));
            itemImageView.setImageResource(R.drawable.icon_home_covid);
        }

        Calendar c = Calendar.getInstance();
        try {

            // The expiry date is moved back one year to give the span against which the days left
            // are measured.
            final Date date1 = sdf.parse(policy.getD_ExpireDate());

            c.setTime(date1);
            c.add(Calendar.YEAR, -1);
            final Date date2 = c.getTime();

            final FrameLayout mContainer = product.findViewById(R.id.graphContainer);

            // The graph size depends on the container's measured width and height, which are only
            // known after layout, so drawing is deferred to this listener.
            mContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressLint("NewApi")
                        @Override
                        public void onGlobalLayout() {


                            // called once after layout, so the measured size is known
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                                // Removing the listener first makes the body run only once; below
                                // API 16 the older removal method is used because the newer one
                                // does not exist there.
                                mContainer.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);

                            } else {
                                mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(
                                        this
                                );
                            }

                            int width = mContainer.getMeasuredWidth();
                            int height = mContainer.getMeasuredHeight();
                            int extraMargin = (int) mainActivity.getResources().getDimension(R.dimen._5sdp);
                            // Keeps the graph square and no taller than wide: a 300 by 400 pixel
                            // container with a 10 pixel margin becomes 290 by 290.
                            if (height > width) {
                                height = width - extraMargin;
                            }

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height,
                                    height);
                            mContainer.setLayoutParams(params);

                            long presentTime = System.currentTimeMillis();
                            // number of days left until expiry
                            long numberOfDaysLeft = Utility.calculateDays(date1.getTime(),presentTime);
                            long totalNumberofDays =  Utility.calculateDays(date2.getTime(),date1.getTime());

                            // Caps the ratio at 100 when more days are left than the one-year
                            // span; 400 days left makes the total 400 and the ratio 100.
                            if(numberOfDaysLeft >totalNumberofDays){
                                totalNumberofDays = numberOfDaysLeft;
                            }

                            // Computed in long arithmetic and only then converted, so the result
                            // is truncated to a whole number: 100 days left of 365 gives 10000 /
                            // 365 = 27, not 27.4.
                            float ratioOfDaysLeftandTotalDays = 100L * numberOfDaysLeft / totalNumberofDays;

                            PercentView view = new PercentView(mainActivity, String.valueOf(numberOfDaysLeft), String.valueOf(totalNumberofDays), isArabic);
                            view.setPercentage(ratioOfDaysLeftandTotalDays);
                            view.invalidate();
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(height, height);
                            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            // Clears any earlier graph before adding the new one, so only one
                            // PercentView sits in the container.
                            mContainer.removeAllViews();
                            mContainer.addView(view, lp);
                            //set renew button according to the lob value
                            if(policy.getS_Lob().equalsIgnoreCase("TP") || policy.getS_Lob().equalsIgnoreCase("SP") ||
                                    policy.getS_Lob().equalsIgnoreCase("CO")|| policy.getS_Lob().equalsIgnoreCase("TR")){
                                // The renew button shows only for TP, SP, CO and TR policies with
                                // 30 days or fewer left; 31 days hides it.
                                if(numberOfDaysLeft <= 30){
                                    renewNow.setVisibility(View.VISIBLE);
                                }else {
                                    renewNow.setVisibility(View.GONE);
                                }
                            }else{
                                renewNow.setVisibility(View.GONE);
                            }

                            // Both dummy views are made visible only once the graph has been
                            // placed.
                            dummView1.setVisibility(View.VISIBLE);
                            dummView2.setVisibility(View.VISIBLE);
                        }

                    }
            );

            // The page is attached after the layout listener is registered, so the listener runs
            // on the first layout that includes it.
            container.addView(product);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        // The whole page is clickable and opens the detail screen for its policy.
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPager(policy);
            }
        });
        return product;
    }

    private void setPolicySegmentValue(LinearLayout policySegment, AppCompatTextView tvSegmentTier, Policy policy) {
        // Shows the segment row with the formatted name only when a name is present; a null or
        // empty name leaves the row at its layout default.
        if (!TextUtils.isEmpty(policy.getSegmentName())) {
            policySegment.setVisibility(View.VISIBLE);
            String segmentString = String.format(mainActivity.getString(R.string.segment_placeholder), policy.getSegmentName());
            tvSegmentTier.setText(segmentString);
        }
    }

    private void hidePolicySegmentView(LinearLayout policySegment) {
        policySegment.setVisibility(View.GONE);
    }

    private void clickedPager(final Policy policy) {
        BaseFragment fragment = null;
        // MD and CM open the medical screen, TR the travel screen, and TP, CO and SP the motor
        // screen; every other code, including MM, SO, HH and TC, shows the not-available dialog
        // and opens no fragment.
        if (policy.getS_Lob().equalsIgnoreCase("MD")
                || policy.getS_Lob().equalsIgnoreCase("CM")) {

            fragment = new MedicalPolicyFragment();
        } else if (policy.getS_Lob().equalsIgnoreCase("TR")) {

            fragment = new TravelPolicyFragment();

        } else if (policy.getS_Lob().equalsIgnoreCase("TP") ||
                policy.getS_Lob().equalsIgnoreCase("CO") ||
                policy.getS_Lob().equalsIgnoreCase("SP")) {
            fragment = new MotorPolicyFragment();
        } else {
            mainActivity.showDialogActivity(mainActivity.getString(R.string.product_not_available_message), mainActivity.getString(R.string.product_not_available));
        }

        if (fragment != null) {
            // The chosen fragment receives the policy as a Parcelable under the key "Policy"
            // before it replaces the content in R.id.container.
            Bundle b = new Bundle();
            b.putParcelable("Policy", policy);
            fragment.setArguments(b);
            mainActivity.replace(fragment, R.id.container, true,
                    true, null);
        }
    }

    /**
     * Replaces the list reference and, through POSITION_NONE, rebuilds every page from the new
     * list.
     */
    public void updatePolicyCollection(ArrayList<Policy> policyList) {
        this.policyList = policyList;
        notifyDataSetChanged();
    }

    public void segmentNameForGivenPolicy(String tierName, String policyNumber) {
        // Does nothing, not even a refresh, for a null or empty list; otherwise every policy whose
        // number matches exactly gets the new segment name, duplicates included, and all pages are
        // rebuilt.
        if (policyList!=null && !policyList.isEmpty()) {
            for (Policy policyRecord : policyList) {
                if (policyRecord.getS_PolicyNo().contentEquals(policyNumber)) {
                    policyRecord.setSegmentName(tierName);
                }
            }
            notifyDataSetChanged();
        }
    }
}

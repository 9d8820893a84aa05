/*
 * Lets the user pick English or Arabic on the first screen. Once the activity is created, it reads
 * the stored language and highlights the matching button. A tap stores the chosen language through
 * MireraApplication and replaces the screen with TutorialFragment.
 */
package com.mirera.fragments.prelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.TypefaceButton;
import com.mirera.utils.TagManagerUtils;

public class LandingScreenFragment extends BaseFragment  {

    public final static String	TAG	= "LandingScreenFragment";
    private TypefaceButton englishLang, arabicLang;
    /**
     * Drives only the button colours; it is overwritten in onActivityCreated from the stored
     * preference.
     */
    private boolean isEnglish = true;

    @Override
    protected View initWidget(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_landingscreen, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        englishLang = (TypefaceButton) view.findViewById(R.id.englishLang);
        englishLang.setOnClickListener(this);
        arabicLang = (TypefaceButton) view.findViewById(R.id.arabicLang);
        arabicLang.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any stored value containing "ar" counts as Arabic; when nothing is stored the "en_US"
        // default selects English.
        if(AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US").contains("ar")) {
            isEnglish = false;
            // With isEnglish false, the Arabic button gets an orange background with white text
            // and the English button white with black text.
            setButtonColor();
        } else {
            isEnglish = true;
            setButtonColor();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.englishLang:
                updateLang("en_US");
                // The language reported is the inherited isArabic value, not the lang just passed
                // to updateLang.
                TagManagerUtils.pushValueToTagManger(getActivity(), "Language Selector", !isArabic ? "English" : "Arabic");
                break;
            case R.id.arabicLang:
                updateLang("ar");
                TagManagerUtils.pushValueToTagManger(getActivity(), "Language Selector", !isArabic ? "English" : "Arabic");
                break;
        }
    }

    private void updateLang(String lang) {

        MireraApplication.updateLanguage(getActivity(), lang);
        // Puts the tutorial into R.id.container, tagged with this fragment's TAG.
        getBaseActivity().replace(new TutorialFragment(), R.id.container, true, true, TAG);
    }

    /**
     * The two buttons always take opposite colour pairs, so exactly one looks selected.
     */
    private void setButtonColor() {
        arabicLang.setBackgroundColor(isEnglish ? getResources().getColor(R.color.white) : getResources().getColor(R.color.orange_button));
        englishLang.setBackgroundColor(isEnglish ? getResources().getColor(R.color.orange_button) : getResources().getColor(R.color.white));
        arabicLang.setTextColor(isEnglish ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
        englishLang.setTextColor(isEnglish ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
    }
}

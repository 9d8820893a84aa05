/*
 * Supplies an abstract base for the app's fragments. It ties each fragment to its hosting activity
 * and leaves building the view to subclasses through initWidget. It also offers shared helpers for
 * the keyboard, alerts, runtime permissions, date reformatting and an XML Retrofit client. Most of
 * its bulk is form validators: each reads a widget's text or selection, flags the widget (or shows
 * a toast) when a rule fails, usually moves focus there, and returns whether it passed, so a
 * screen can chain them before submitting. mContext is set in onCreate and isArabic in
 * onActivityCreated, so neither is ready before those callbacks run. The popup stored by
 * showDialog and the static progress HUD are torn down in onPause, onDestroyView and onDestroy.
 */
package com.mirera.base;

import com.mirera.BuildConfig;
import com.mirera.MireraApplication;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.mirera.MotorInsurance.MotorBaseFrag;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.interfaces.IOnBackPressed;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Subclasses must implement initWidget to build their view; onClick and onBackPressed have default
 * bodies that a subclass can override.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IOnBackPressed {
    /**
     * Host activity, stored in onCreate; it stays null until then.
     */
    protected Context mContext;
    /**
     * Timestamp pattern ending in a numeric zone offset such as +0300; the English locale keeps
     * digits and month names Latin whatever the device language is.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    /**
     * Three-letter English month, two-digit day, then a comma with no space before the year.
     */
    protected SimpleDateFormat sdf1 = new SimpleDateFormat("LLL dd,yyyy", Locale.ENGLISH);
    /**
     * True only when the stored language preference is exactly "ar"; it is set in
     * onActivityCreated.
     */
    protected boolean isArabic;
    /**
     * Last popup built by showDialog, kept so the lifecycle callbacks can dismiss it; it is set
     * back to null once they do.
     */
    PopUpDialog dialog;

    /**
     * Empty default so the class satisfies View.OnClickListener; subclasses that register this
     * fragment as a listener override it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Casts the host to BaseActvity; returns null when detached, and the cast throws
     * ClassCastException if the host is any other activity type.
     */
    public BaseActvity getBaseActivity() {
        return null == getActivity() ? null : (BaseActvity) getActivity();
    }

    /**
     * Precondition: the fragment must be attached, because getBaseActivity returns null otherwise.
     */
    public LayoutInflater getLayoutInflaters() {
        return getBaseActivity().getLayoutInflater();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity, so the helpers that use it (toasts, spinner errors) need
        // it to have been set here.
        mContext = getBaseActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The subclass returns the root view; this class adds nothing around it.
        return initWidget(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the host to apply its right-to-left setting before the language flag is read.
        getBaseActivity().forceRTLIfSupported();
        // Key "settings.language" defaults to "en_US"; any value other than exactly "ar", such as
        // "ar_SA", leaves isArabic false.
        isArabic = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar");
    }

    protected abstract View initWidget(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);

    /**
     * Returns null while the fragment has no view, either before onCreateView returns or after the
     * view is destroyed, instead of throwing.
     */
    public View findViewById(int id) {
        View view = null;
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return view;
    }

    protected int[] getResourceDimen(int imgResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the image header is read: no bitmap is allocated, but
        // outWidth and outHeight are filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), imgResId, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // Order is width first, then height.
        return new int[]{imageWidth, imageHeight};
    }

    protected int[] getScreenResolution() {
        int resolution[] = new int[2]; // width, hight
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The dp values are only logged; for example, a width of 1080 px at density 3.0 logs
        // dpWidth 360.0.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // The returned array holds raw pixels, width first.
        resolution[0] = displayMetrics.widthPixels;
        resolution[1] = displayMetrics.heightPixels;
        RLog.d("dpHeight: " + dpHeight + " dpWidth: " + dpWidth);

        return resolution;
    }

    protected void showKeyboard(View v) {
        // A null view is ignored.
        if (null == v)
            return;
        InputMethodManager imm = (InputMethodManager) getBaseActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not directly user-initiated, so the system may
        // decline to show the keyboard.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        // The window token comes from whichever view has focus in the activity; with nothing
        // focused there is no token, and the call is skipped.
        View view = getBaseActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getBaseActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showAlert(final String title, final String message) {
        // Posted to the UI thread so callers on worker threads can use it.
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(getBaseActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(android.R.string.ok,
                                null)
                        .create();
                alertDialog.show();
            }
        });
    }

    public void showAlert(final int titleId, final int messageId) {

        // Skips silently when detached, so a late callback shows nothing.
        if (getBaseActivity() != null)
            getBaseActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(getBaseActivity())
                            .setTitle(titleId)
                            .setMessage(messageId)
                            .setNegativeButton(android.R.string.ok,
                                    null)
                            .create();
                    alertDialog.show();
                }
            });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Hides the keyboard while the host is still attached; after super.onDetach,
        // getBaseActivity would return null.
        hideKeyboard();
        super.onDetach();
    }

    protected int getStatusBarHeight() {
        int height = 0;
        // Looks up the platform dimension by name; an id of 0 means the resource is not there, so
        // the height stays 0.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getActivity().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public void showDialog(String message, String title) {
        // Stored in the field so handlePopUpDialog can close it when the fragment pauses or is
        // torn down.
        dialog = new PopUpDialog(getActivity(), R.style.AnimatedDialog);
        dialog.title = title;
        dialog.message = message;
        dialog.positiveButtonText = getResources().getString(R.string.close);
        dialog.showOnlyOneButton = (true);
        // The final copy lets the button dismiss the dialog it belongs to, even after a later
        // showDialog replaces the field or the field is cleared to null.
        final PopUpDialog shownDialog = dialog;
        dialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        };
        // Shown through the host activity rather than directly.
        getBaseActivity().showPopupDialog(dialog);
    }

    /**
     * Same popup as showDialog(message, title) but shown through the activity passed in; the
     * dialog and its close label still come from this fragment, so it must be attached.
     */
    protected void showDialog(BaseActvity baseActivity, String message, String title) {
        dialog = new PopUpDialog(getActivity(), R.style.AnimatedDialog);
        dialog.title = title;
        dialog.message = message;
        dialog.positiveButtonText = getResources().getString(R.string.close);
        dialog.showOnlyOneButton = (true);
        final PopUpDialog shownDialog = dialog;
        dialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        };
        baseActivity.showPopupDialog(dialog);
    }

    /**
     * Required-field check: empty text gets reg_general_error with name inserted and takes focus;
     * any non-empty text passes, even "  ".
     */
    public boolean isValidateGeneral(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

        } else {
            flag = false;
            String sub_name = name;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, sub_name));
            // A focus failure is only printed, so the validation result is still returned.
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Same emptiness test, but no error message is set; only focus moves.
     */
    public boolean isValidateGeneralHowManyChildrens(TextView view) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
        } else {
            flag = false;
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Passes only for 12 or 13 characters, and the characters themselves are not checked; for
     * example, 11 characters fail with mobile_mandatory_validation.
     */
    public boolean validateMobile(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("") && value.length() >= 12 && value.length() <= 13) {

        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.mobile_mandatory_validation));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Like the name overload, but the message is the given string resource used as is.
     */
    public boolean isValidateGeneral(TypefaceEditText view, int id) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(id));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Empty text gets a field error; 1 to 9 characters get a toast and focus but no field error;
     * 10 or more pass, so a 9-digit value only shows a toast.
     */
    public boolean isValidateSaudiId(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 10) {
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.lbl_saudi_id_length), Toast.LENGTH_SHORT).show();
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Same length rule as isValidateSaudiId, but both failures put reg_general_error on the field
     * instead of a toast.
     */
    public boolean isValidateSaudiIdInEditText(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 10) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Needs at least 8 characters; a short value shows a toast of reg_general_error_1 followed by
     * name, while empty text gets the field error.
     */
    public boolean isValidatePolicyNo(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 8) {
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.reg_general_error_1) + " " + name, Toast.LENGTH_SHORT).show();
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Needs at least 9 characters; the error for a short value inserts the owner_valid text in
     * place of name, while empty text uses name.
     */
    public boolean isValidateVehicleOwnerId(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 9) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, getResources().getString(R.string.owner_valid)));
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Needs at least 9 characters; empty and short values get the same field error.
     */
    public boolean isValidateCustomCardNo(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

            if (value.length() >= 9) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;

    }

    /**
     * Needs at least 24 characters; empty text uses val_iban and 1 to 23 characters use
     * val_iban_valid; no other format is checked.
     */
    public boolean isValidateIbanNo(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 24) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.val_iban_valid));
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.val_iban));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Same rule and messages as isValidateCustomCardNo: 9 or more characters.
     */
    public boolean isValidateSequenceNo(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (value.length() >= 9) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Same rule as isValidatePolicyNo: 8 or more characters, with a toast when the value is too
     * short.
     */
    public boolean isValidateQutotationNo(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

            if (value.length() >= 8) {
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.reg_general_error_1) + " " + name, Toast.LENGTH_SHORT).show();
                try {
                    view.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
            try {
                view.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Plain EditText version; it sets the error but does not move focus.
     */
    public boolean isValidateGeneral(EditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
        }
        return flag;
    }

    /**
     * Position -1 (nothing selected) and position 0 both fail with a toast naming the field plus a
     * spinner error, so index 0 is treated as the placeholder entry.
     */
    public boolean isValidatedSpinnerToast(Spinner spinner, String name) {
        boolean flag = true;
        if (spinner.getSelectedItemPosition() == -1) {
            flag = false;
            Toast.makeText(mContext, getResources().getString(R.string.please_select) + " " + name, Toast.LENGTH_SHORT).show();
            Utility.setSpinnerError(mContext, spinner, getResources().getString(R.string.please_select));
        } else
            if (spinner.getSelectedItemPosition() == 0) {
                flag = false;
                Toast.makeText(mContext, getResources().getString(R.string.please_select) + " " + name, Toast.LENGTH_SHORT).show();
                Utility.setSpinnerError(mContext, spinner, getResources().getString(R.string.please_select));
            }
        return flag;
    }

    /**
     * The text must start with "9665" and have at least 12 characters, with no upper limit; empty
     * text fails the prefix test, and "96650000000" (11 characters) fails on length.
     */
    public boolean isValidateMobileMedical(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();

        if (!value.startsWith("9665")) {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_phone_error));
        } else if (value.length() < 12) {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_phone_error));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Stops at the first spinner still at position 0 with one toast and hands over no answers.
     * Otherwise it collects every position in list order and passes them to motorBaseFrag; an
     * empty list passes and hands over an empty list.
     */
    public boolean isValidatedSpinnerList(ArrayList<Spinner> spinnerAnswerList, MotorBaseFrag motorBaseFrag) {
        boolean flag = true;
        ArrayList<Integer> strings = new ArrayList<>();
        for (int i = 0; i < spinnerAnswerList.size(); i++) {
            if (spinnerAnswerList.get(i).getSelectedItemPosition() == 0) {
                Toast.makeText(mContext, getResources().getString(R.string.tost_ans_question), Toast.LENGTH_SHORT).show();
                return false;
            }
            strings.add(spinnerAnswerList.get(i).getSelectedItemPosition());
            flag = true;
        }
        motorBaseFrag.setSelectedAnswers(strings);
        return flag;
    }

    /**
     * Empty text gets reg_general_error with name; non-empty text rejected by Utility.isValidEmail
     * gets reg_email_error.
     */
    public boolean isValidateEmail(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (Utility.isValidEmail(value)) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(R.string.reg_email_error));
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(R.string.reg_general_error, name));
        }
        return flag;
    }

    /**
     * Same checks, with one message id for both failures.
     */
    public boolean isValidateEmail(TypefaceEditText view, int id) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {
            if (Utility.isValidEmail(value)) {
            } else {
                flag = false;
                Utility.setEditTextError(view, getResources().getString(id));
            }
        } else {
            flag = false;
            Utility.setEditTextError(view, getResources().getString(id));
        }
        return flag;
    }

    /**
     * Only position 0 fails; unlike isValidatedSpinnerToast, there is no toast and -1 passes.
     */
    public boolean isValidatedSpinner(Spinner spinner) {
        boolean flag = true;
        if (spinner.getSelectedItemPosition() == 0) {
            flag = false;
            Utility.setSpinnerError(mContext, spinner, getResources().getString(R.string.please_select));
        }
        return flag;
    }

    /**
     * Only the confirm field is checked for emptiness and receives any error; the comparison is
     * exact and case-sensitive, so "Abc" against "abc" fails with reg_confirm_error.
     */
    public boolean isValidatConfirm(TypefaceEditText currentEditTxt, TypefaceEditText confirmEditTxt, String name) {
        boolean flag = true;
        String currentTxt = currentEditTxt.getText().toString();
        String confirmTxt = confirmEditTxt.getText().toString();
        if (confirmTxt.equals("") || confirmTxt.length() == 0) {
            flag = false;
            Utility.setEditTextError(confirmEditTxt, getResources().getString(R.string.please_reenter, name));
        } else if (!currentTxt.equals(confirmTxt)) {
            flag = false;
            Utility.setEditTextError(confirmEditTxt, getResources().getString(R.string.reg_confirm_error, name));
        }
        return flag;
    }

    /**
     * Same checks; the message for id is used for both an empty field and a mismatch.
     */
    public boolean isValidatConfirm(TypefaceEditText currentEditTxt, TypefaceEditText confirmEditTxt, int id) {
        boolean flag = true;
        String currentTxt = currentEditTxt.getText().toString();
        String confirmTxt = confirmEditTxt.getText().toString();
        if (confirmTxt.equals("") || confirmTxt.length() == 0) {
            flag = false;
            Utility.setEditTextError(confirmEditTxt, getResources().getString(id));
        } else if (!currentTxt.equals(confirmTxt)) {
            flag = false;
            Utility.setEditTextError(confirmEditTxt, getResources().getString(id));
        }
        return flag;
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking. Only
     * permissionType[0] is checked; if it is denied, the whole array is requested with flag as the
     * request code and false is returned at once, while the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean androidCheckPermissionGranted(String[] permissionType, int flag,
                                                 String message) {
        boolean flagGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissionType[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissionType,
                        flag);
                flagGranted = false;

            }
        }
        return flagGranted;
    }

    /**
     * Single-permission form of the same flow: on denial it requests that one permission and
     * returns false.
     */
    public boolean androidCheckPermissionGranted(String permissionType, int flag,
                                                 String message) {
        boolean flagGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissionType) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permissionType},
                        flag);
                flagGranted = false;

            }
        }
        return flagGranted;
    }

    /**
     * Returns true below API 23, when context or permissions is null, or for an empty list;
     * otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Text that is empty or rejected by Utility.isValidDate (which receives name as its second
     * argument) gets a please_select error on the text view.
     */
    public boolean isValidatedDate(TypefaceTextView txtViewDate, String name) {
        boolean flag = true;
        String value = txtViewDate.getText().toString();
        if (value != null && Utility.isValidDate(value, name)) {
            flag = true;
        } else {
            flag = false;
            Utility.setTextViewError(txtViewDate, getResources().getString(R.string.please_select));
        }
        return flag;
    }


    /**
     * Returns true unconditionally; subclasses override this to change back handling.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * -1 is the platform value for no checked button; no error is shown.
     */
    public boolean isValidateRadioGroup(RadioGroup rg) {
        return rg.getCheckedRadioButtonId() != -1;
    }

    /**
     * Works on trimmed text, and empty text passes with no error. Otherwise the value needs 5 to 8
     * characters with none repeated: "12345" passes, "12341" fails on the duplicate '1', and
     * "1234" fails on length.
     */
    public boolean isValidateAlfursanId(TypefaceEditText currentEditTxt) {
        boolean flag = true;
        String currentTxt = currentEditTxt.getText().toString().trim();
        if (currentEditTxt != null && !currentTxt.equals("")) {
            if (currentTxt.length() < 5 || currentTxt.length() > 8) {
                flag = false;
                Utility.setEditTextError(currentEditTxt, getResources().getString(R.string.reg_alfursan_length_error));
                try {
                    currentEditTxt.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Compares every pair of positions; with at most 8 characters this is at most 64
                // comparisons.
                for (int i = 0; i < currentTxt.length(); i++) {
                    char searchedChar = currentTxt.charAt(i);
                    for (int j = 0; j < currentTxt.length(); j++) {
                        if (searchedChar == currentTxt.charAt(j) && i != j) {
                            Utility.setEditTextError(currentEditTxt, getResources().getString(R.string.reg_alfursan_duplication_error));
                            try {
                                currentEditTxt.requestFocusFromTouch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returns at the first duplicate found, so only one error is set.
                            return false;
                        }
                    }
                }
            }

        }
        return flag;
    }


    /**
     * Builds a new OkHttp client and Retrofit instance on every call. In debug builds, BODY logging writes full
     * request and response bodies, and the Stetho network interceptor sees traffic as sent over
     * the wire. All three timeouts are two minutes.
     */
    protected Retrofit getTravelRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        AnnotationStrategy strategy = new AnnotationStrategy();
        Persister persister = new Persister(strategy);
        // Application interceptors run in the order added, so the logger sees each request after
        // SERVER_REDIRECT has handled it; the Stetho network interceptor runs closest to the
        // connection.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(MireraApplication.SERVER_REDIRECT)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(2L, TimeUnit.MINUTES)
                .writeTimeout(2L, TimeUnit.MINUTES)
                .readTimeout(2L, TimeUnit.MINUTES)
                .build();

        // createNonStrict lets the XML persister skip elements the response classes do not map,
        // the RxJava adapter allows Observable return types, and callbacks of plain Calls run on
        // MAIN_THREAD.
        final Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(persister))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://webapis.insurer.example:5556/ws/")
                .client(client)
                .callbackExecutor(MireraApplication.MAIN_THREAD)
                .build();

        return retrofit;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss.S" server timestamps into date-only "yyyy-MM-dd"; text that does
     * not parse is returned unchanged. The local formatters shadow the fields of the same names.
     */
    protected String setDateFromServer(String originalDate) {
        String formatedDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            // parse(String) needs only a leading match, so any text after the fractional second is
            // ignored.
            Date d = sdf.parse(originalDate);
            formatedDate = sdf1.format(d);
        } catch (ParseException e) {
            formatedDate = originalDate;
        }
        return formatedDate;
    }

    /**
     * Silent check: the same emptiness test as isValidateGeneral but with no error and no focus
     * change, for callers that only need the result.
     */
    protected boolean isValidateGeneralError(TypefaceEditText view, String name) {
        boolean flag = true;
        String value = view.getText().toString();
        if (value != null && !value.equals("")) {

        } else {
            flag = false;

        }
        return flag;
    }

    /**
     * Same test as isValidatedDate with no error shown.
     */
    protected boolean isValidatedDateGeneralError(TypefaceTextView txtViewDate, String name) {
        boolean flag = true;
        String value = txtViewDate.getText().toString();
        if (value != null && Utility.isValidDate(value, name)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Same test as isValidatedSpinner (only position 0 fails) with no error shown.
     */
    protected boolean isValidatedSpinnerGeneralError(Spinner spinner) {
        boolean flag = true;
        if (spinner.getSelectedItemPosition() == 0) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // onPause, onDestroyView and onDestroy all call this, so a showing popup or HUD is closed
        // before the fragment goes away.
        handlePopUpDialog(dialog);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        handlePopUpDialog(dialog);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        handlePopUpDialog(dialog);
        super.onDestroyView();
    }

    /**
     * Closes at most one dialog per call: a showing progress HUD takes priority and the popup is
     * left for a later callback. ProgressHUD.pd is static, so this closes a HUD no matter which
     * screen showed it.
     */
    private void handlePopUpDialog(PopUpDialog dialog) {
        if (ProgressHUD.pd != null && ProgressHUD.pd.isShowing()) {
            ProgressHUD.pd.dismiss();
            ProgressHUD.pd.cancel();
            // Nulled so later calls and other screens do not act on a dismissed HUD.
            ProgressHUD.pd = null;
        } else if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            // Clears the field so later lifecycle calls skip this dismissed popup.
            this.dialog = null;
        }
    }
}

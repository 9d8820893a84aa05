/*
 * Static helpers shared across the app's screens: intents for mail, dialing, viewing and sharing;
 * regular-expression checks on form input; red error marking on fields and a modal pop-up; spanned
 * text building; and request building for the motor insurance service. The four price breakdown
 * methods take a server price list plus the chosen features and return display rows. Each keeps
 * the known price codes that have a non-zero value, gives each a localized name, and emits the
 * rows in a fixed order with the feature rows placed right after the total. The proposal builder
 * reads a quotation details response into the request model and serializes it with Gson; the
 * update-quotation builder calls it and reshapes its output, so both depend on the same
 * "getProposalRequest" key. Several methods read the "settings.language" preference, and the class
 * exposes public static fields that any caller can reassign.
 */
package com.mirera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.SelectedFeatures1;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.CustomerInformation;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.PriceDetailsArray_;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.VehicleQuestionAnswerArray;
import com.mirera.MotorInsurance.moterApiModel.summery.selectedFeatures;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.CustomTypefaceSpan;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.database.UserORM;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.manager.FTSession;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.request.BaseArguments;
import com.mirera.model.base.request.BaseFunction;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.SegmentItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so whatever is stored in the public static fields is seen by every
 * caller in the process, on every thread, until the process ends.
 */
public class Utility {

  /**
   * Mutable static strings that start at "0"; nothing in this class reads or writes them, so their
   * values depend entirely on other code that assigns them.
   */
  public static String MEDICAL_PERSONAL = "0";
  public static String MEDICAL_POLICY = "0";
  public static String MEDICAL_PROFESSION = "0";
  public static String MEDICAL_HISTORY = "0";
  public static String MEDICAL_CUSTOMIZE = "0";

  /**
   * Two mutable static ints that start at 100; like the strings above, this class never touches
   * them, and any assignment elsewhere is visible to all later readers.
   */
  public static int USAGEPERDRIVER = 100;
  public static int USAGEPERDRIVERREMAIN = 100;

  /**
   * Opens a mail chooser with one recipient and a subject; any failure, including a null address,
   * is printed to the log and the caller is not told.
   */
  public static void openEmailComposer(Context context, String email, String subject) {
    try {
      Intent i = new Intent(Intent.ACTION_SEND);
      // EXTRA_EMAIL must carry a String array even for one address; trim drops stray spaces, and a
      // null email throws here and lands in the catch below.
      i.putExtra(Intent.EXTRA_EMAIL, new String[]{email.trim()});
      i.putExtra(Intent.EXTRA_SUBJECT, subject);
      // The "message/rfc822" type narrows the chooser to apps that handle email messages rather
      // than every app that accepts text.
      i.setType("message/rfc822");
      // Wrapping in createChooser makes the system show a pick list each time instead of silently
      // using a remembered default app.
      context.startActivity(Intent.createChooser(i, "Send mail"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens a link string in whichever app handles ACTION_VIEW for it; a null context makes the call
   * do nothing at all.
   */
  public static void openGenericViewIntent(Context context, String url) {
    if (context != null) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no visible app can handle the intent; skipping
        // startActivity then avoids an ActivityNotFoundException, so the user simply sees nothing
        // happen.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(intent);
        }
      } catch (Exception e) {
        // Any other failure is recorded to Crashlytics and not rethrown, so the caller keeps
        // running.
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  /**
   * Same as the String overload, but the caller supplies an already parsed Uri, so no parsing
   * happens here.
   */
  public static void openGenericViewIntent(Context context, Uri uri) {
    if (context != null) {

      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(intent);
        }
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in; the user still presses call, so
   * no call permission is needed.
   */
  public static void callToNumber(Context context, String number) {
    try {
      Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
      // The number is trimmed and given the "tel:" scheme, e.g. " 12345 " becomes "tel:12345"; a
      // null number throws here and is only printed.
      phoneIntent.setData(Uri.parse("tel:" + number.trim()));
      context.startActivity(phoneIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks the platform's status bar dimension up by name at run time; getIdentifier returns 0 when
   * the resource is absent, so the method then returns 0 pixels.
   */
  public static int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Reads the named asset as UTF-8 text and joins its lines with no separator, so "a\nb" in the
   * file comes back as "ab".
   */
  public static String readAsset(Context context, String strFileName) {
    StringBuilder buf = new StringBuilder();
    try {
      String line;

      InputStream json = context.getAssets().open(strFileName);
      BufferedReader in = new BufferedReader(new InputStreamReader(json, "UTF-8"));

      while ((line = in.readLine()) != null) buf.append(line);
      // The reader is closed only on the success path.
      in.close();
    } catch (Exception e) {
      // On any failure the method still returns whatever was appended before the error, which is
      // "" when the asset could not be opened.
      e.printStackTrace();
    }
    return buf.toString();
  }

  /**
   * Wall-clock milliseconds divided by 1000 with integer division, so the fraction is dropped:
   * 5999 ms becomes "5".
   */
  public static String getTimeSTamp() {
    return Long.toString(System.currentTimeMillis() / 1000);
  }

  /**
   * Returns the current nanoTime reading as decimal digits followed by nine characters picked at
   * random from arr; characters may repeat, and the prefix is not a wall-clock time.
   */
  public static String getNoOnce() {
    SecureRandom rnd = new SecureRandom();
    StringBuilder builder = new StringBuilder("");
    String arr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0CustomStringDefClass.ADMIN_PASSWORD9";
    for (int j = 0; j < 9; j++) {
      // nextInt(arr.length()) yields an index from 0 to length minus one, so charAt never goes out
      // of range; SecureRandom is used for the picks.
      int si = rnd.nextInt(arr.length());
      builder.append(arr.charAt(si));
    }
    return System.nanoTime() + builder.toString();
  }

  /**
   * The message becomes the field's hint in red and the text is cleared, because a hint is only
   * drawn while the field is empty.
   */
  public static void setEditTextError(TypefaceEditText editText, String errorMessage) {
    // errorMessage is inserted into HTML, so any angle bracket or ampersand in it is read as
    // markup rather than shown as typed.
    editText.setHint(Html.fromHtml("<font color='red'>" + errorMessage + "</font>"));
    editText.setText("");
  }

  /**
   * Same red-hint marking for a plain EditText; no icon is added and no focus listener is set.
   */
  public static void setEditTextError(EditText editText, String errorMessage) {
    editText.setHint(Html.fromHtml("<font color='red'>" + errorMessage + "</font>"));
    editText.setText("");
  }

  /**
   * Marks the field like the overloads above and also shows an error icon, which setDrawableFocus
   * removes once the field gains focus.
   */
  public static void setEditTextError(Context context, TypefaceEditText editText, String errorMessage) {
    editText.setHint(Html.fromHtml("<font color='red'>" + errorMessage + "</font>"));
    editText.setText("");

    Drawable errorIcon = ContextCompat.getDrawable(context, R.drawable.claim_rejected);
    // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set first; they
    // are 80 raw pixels, so the icon looks smaller on denser screens.
    errorIcon.setBounds(0, 0, 80, 80);
    // Only the exact stored value "ar" puts the icon on the left; the default "en_US" and every
    // other value put it on the right.
    String defaultLang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    // Arabic shows the error icon on the left, other languages on the right
    if (defaultLang.equals("ar"))
      editText.setCompoundDrawables(errorIcon, null, null, null);
    else
      editText.setCompoundDrawables(null, null, errorIcon, null);

    // This replaces any focus listener the field already had, since a view holds just one.
    setDrawableFocus(editText);
  }

  /**
   * Unlike the EditText overloads, the red message replaces the view's text itself, not its hint.
   */
  public static void setTextViewError(TextView text, String errorMessage) {
    text.setText(Html.fromHtml("<font color='red'>" + errorMessage + "</font>"));
    setDrawableFocus(text);
  }

  /**
   * Writes the message into the view that shows the spinner's current selection; the selected item
   * and the adapter data are left unchanged.
   */
  public static void setSpinnerError(Context context, Spinner spinner, String errorMessage) {
    // The cast assumes the spinner's item layout is a TextView; any other view type throws
    // ClassCastException.
    TextView view = ((TextView) spinner.getSelectedView());
    // getSelectedView is null when nothing is shown, for example with an empty adapter, and the
    // method then changes nothing.
    if (view == null) return;
    view.setText(Html.fromHtml("<font color='red'>" + errorMessage + "</font>"));
    setDrawableFocus(view);
  }

  /**
   * Installs a listener that clears all four compound drawables when the view gains focus; losing
   * focus does nothing and the drawables are never put back.
   */
  public static void setDrawableFocus(View view) {
    // The listener captures the view passed in, which is the same object as v in the callback.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus == true) {
          if (view instanceof TextView)
            ((TextView) view).setCompoundDrawables(null, null, null, null);
          else if (view instanceof EditText)
            ((EditText) view).setCompoundDrawables(null, null, null, null);
        }
      }
    });
  }

  /**
   * Makes the view visible and animates its height from 1 pixel up to a fixed 500 pixels, then
   * sets WRAP_CONTENT on the last frame so the final height follows the content.
   */
  public static void expand(final View v) {
    v.measure(-1, -2);
    // The target is a fixed 500 pixels rather than the measured height, so content taller or
    // shorter than that jumps to its real size on the last frame.
    final int targetHeight = 500;

    // Height is set before the view turns VISIBLE, so the first layout pass shows a 1 pixel strip
    // rather than the full content.
    v.getLayoutParams().height = 1;
    v.setVisibility(View.VISIBLE);
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1; at 0.5 the height is 250 pixels, and at exactly 1 it
        // switches to WRAP_CONTENT.
        v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        // requestLayout on each frame makes the parent lay the view out again with its new height.
        v.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        // Returning true tells the framework the animation changes the view's size.
        return true;
      }
    };

    // 1dp/ms
    a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
    // The duration set just above is 500 divided by screen density, in milliseconds: at density
    // 2.0 the animation lasts 250 ms.
    v.startAnimation(a);
  }

  /**
   * Two lookaheads require at least one ASCII letter and one digit anywhere, and .{8,} requires
   * eight or more characters: "abc12345" passes, "abcdefgh" and "abc1234" fail.
   */
  public static boolean isValidPassword(String target) {
    Pattern PASSWORD_PATTERN =
        Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d).{8,}$");
    return PASSWORD_PATTERN.matcher(target).matches();
  }

  /**
   * Checks if the given email is a valid email or not
   *
   * @param target : email
   * @return Returns true if the email is valid else returns false
   */
  public static final boolean isValidEmail(CharSequence target) {
    // Uses Android's built-in email pattern and requires the whole input to match, not just a part
    // of it.
    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  /**
   * Accepts day/month/year with slashes, optional leading zeros and years 1900 to 2099: "5/7/2021"
   * and "05/07/2021" pass, "1/13/2020" fails; ranges are checked per field, so "31/02/2020" also
   * passes.
   */
  public static final boolean isValidDate(CharSequence target) {

    Pattern DATE_ADDRESS =
        Pattern.compile("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)");

    return DATE_ADDRESS.matcher(target).matches();
  }

  /**
   * Year first, then month and day, joined by the given separator: with "-", "2021-7-5" passes;
   * the separator is inserted as regex text, so "." matches any character.
   */
  public static final boolean isValidDate(CharSequence target, String separator) {

    Pattern DATE_ADDRESS =
        Pattern.compile(
            "((19|20)\\d\\d)" + separator + "(0?[1-9]|1[012])" + separator + "(0?[1-9]|[12][0-9]|3[01])");

    return DATE_ADDRESS.matcher(target).matches();
  }

  /**
   * Counts days inclusively: the absolute gap in milliseconds is truncated to whole days and 1 is
   * added, so the same instant gives 1 and 36 hours (129600000 ms) gives 2; argument order does
   * not matter.
   */
  public static long calculateDays(long initial, long finalDate) {
    final long diff = Math.abs(initial - finalDate);
    final int numberOfDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    return numberOfDays + 1;
  }

  /**
   * Logs the given message by breaking it down in case of large
   * strings
   *
   * @param tag
   * @param content
   */
  public static void largeLog(String tag, String content) {
    // Splits content into 4000-character pieces logged one after another at error level: a
    // 9000-character string is logged as 4000, 4000 and 1000 characters.
    if (content.length() > 4000) {
      Log.e(tag, content.substring(0, 4000));
      largeLog(tag, content.substring(4000));
    } else {
      Log.e(tag, content);
    }
  }

  /**
   * Joins greeting and eCardText with no separator; the greeting gets its color, and eCardText
   * gets its color and bold style.
   */
  public static SpannableStringBuilder builder(Context context, String greeting, String eCardText, int greetingColorId, int eCardColorId) {
    SpannableStringBuilder sb = new SpannableStringBuilder();

    SpannableString str1 = new SpannableString(greeting);
    // The color arguments are color resource ids resolved through Resources.getColor, not ARGB
    // values.
    str1.setSpan(new ForegroundColorSpan(context.getResources().getColor(greetingColorId)), 0, greeting.length(), 0);
    sb.append(str1);

    StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
    SpannableString str2 = new SpannableString(eCardText);
    str2.setSpan(new ForegroundColorSpan(context.getResources().getColor(eCardColorId)), 0, eCardText.length(), 0);
    str2.setSpan(bss, 0, eCardText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    sb.append(str2);

    return sb;
  }

  /**
   * Like builder, but a single space separates the two parts and each part gets its own typeface
   * through CustomTypefaceSpan instead of bold.
   */
  public static SpannableStringBuilder normalStringbuilder(Context context, String greeting,
                                                           String eCardText, int greetingColorId, int eCardColorId,
                                                           Typeface greetingTypeface, Typeface eCardTypeFace) {
    SpannableStringBuilder sb = new SpannableStringBuilder();

    SpannableString str1 = new SpannableString(greeting);
    str1.setSpan(new ForegroundColorSpan(context.getResources().getColor(greetingColorId))
        , 0, greeting.length(), 0);
    str1.setSpan(new CustomTypefaceSpan("", greetingTypeface), 0, greeting.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    sb.append(str1);

    // The space is appended outside both spans, so it carries neither color nor typeface.
    sb.append(" ");

    SpannableString str2 = new SpannableString(eCardText);
    str2.setSpan(new ForegroundColorSpan(context.getResources().getColor(eCardColorId))
        , 0, eCardText.length(), 0);
    str2.setSpan(new CustomTypefaceSpan("", eCardTypeFace), 0, eCardText.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    sb.append(str2);

    return sb;
  }

  /**
   * Sets the button's enabled flag and tints resIcon grey when disabled or clears the tint when
   * enabled; the tint lands on resIcon itself, and this method does not set the button's image.
   */
  public static void setImageButtonEnabled(Context ctxt, boolean enabled, ImageButton item, Drawable resIcon) {
    item.setEnabled(enabled);
    Drawable originalIcon = resIcon;
    // mutate gives this drawable its own state, so the color filter does not spread to other
    // drawables loaded from the same resource.
    Drawable icon = originalIcon.mutate();

    // Enabled clears the filter; disabled applies opaque grey with SRC_IN, which keeps the icon's
    // alpha shape and replaces all its colors with grey.
    if (enabled)
      icon.setColorFilter(null);
    else
      icon.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_IN);
  }

  public static void setImageResourceFromString(Context context, ImageView imageView, String imageResourceName) {

    // Resolves a drawable by resource name at run time, e.g. "ic_car" for R.drawable.ic_car;
    // getIdentifier gives 0 when no drawable has that name, and that 0 is passed on as is.
    int id = context.getResources().getIdentifier(imageResourceName, "drawable", context.getPackageName());
    imageView.setImageResource(id);

  }

  /**
   * True when startDate falls on or before endDate in yyyy-MM-dd form: ("2021-03-01",
   * "2021-03-02") and equal dates give true, the reverse gives false, and a string that fails to
   * parse gives false.
   */
  public static boolean checkDatesBefore(String startDate, String endDate) {
    boolean b = false;
    // SimpleDateFormat is lenient by default, so an out-of-range field rolls over, e.g.
    // "2021-02-30" is read as 2 March.
    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
    try {
      if (dfDate.parse(startDate).before(dfDate.parse(endDate)) || dfDate.parse(startDate).equals(dfDate.parse(endDate))) {
        b = true;//If start date is before or equal to end date
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return b;
  }

  /**
   * compareTo below zero or equal is the same test as before-or-equal, so this gives the same
   * result as checkDatesBefore for every pair of strings.
   */
  public static boolean checkDatesAfter(String startDate, String endDate) {
    boolean b = false;
    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
    try {
      if (dfDate.parse(startDate).compareTo(dfDate.parse(endDate)) < 0 || dfDate.parse(startDate).equals(dfDate.parse(endDate))) {
        b = true;//If start date is before or equal to end date
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return b;
  }

  /**
   * Non-final string constants not referenced inside this class; since they are not final, any
   * code can reassign them for every caller.
   */
  public static String ISSHOWBUYINSURANCE = "isShowInsurance";

  public static String POLICYNAME = "policyName",
      SCREENNAME = "screenName";

  /**
   * Formats with US conventions, comma grouping and a dot for decimals, keeping at most two
   * fraction digits and dropping trailing zeros: 1500f gives "1,500" and 1234.5f gives "1,234.5".
   */
  public static String formatAmountCommaSeparated(float amount) {
    NumberFormat nf = DecimalFormat.getInstance(Locale.US);
    nf.setGroupingUsed(true);
    nf.setMaximumFractionDigits(2);
    return nf.format(amount);
  }

  /**
   * Dismisses the progress HUD first, then shows the same generic error dialog for a
   * RuntimeException or an IOException; any other Throwable only dismisses the HUD.
   */
  public static void setRunTimeErrorDialog(final Throwable error, Context mcontext) {
    final Context context = mcontext;
    // The cast requires an Activity context; any other Context subtype throws ClassCastException
    // before the dialog logic runs.
    ProgressHUD.dismisss((Activity) context);

    if (error instanceof RuntimeException) {
      if (context != null) {
        // showDialog takes the message before the title, so error_loading is the body text and
        // failure is the heading.
        showDialog(context, context.getResources().getString(R.string.error_loading),
            context.getResources().getString(R.string.failure));
      }
    } else if (error instanceof IOException) {
      if (context != null) {
        showDialog(context, context.getResources().getString(R.string.error_loading),
            context.getResources().getString(R.string.failure));
      }
    }
  }

  // show dialog
  public static void showDialog(Context context, String message, String title) {
    // Builds a one-button dialog whose button only dismisses it, then hands it to showPopupDialog
    // for window setup and display.
    final PopUpDialog dialog = new PopUpDialog(context, R.style.AnimatedDialog);
    // The title is upper-cased with the default locale, so title must be non-null and its casing
    // follows the device language rules.
    dialog.title = title.toUpperCase();
    dialog.message = message;
    dialog.positiveButtonText = context.getResources().getString(R.string.close);
    dialog.showOnlyOneButton = true;
    dialog.positiveBtnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    };
    // All fields are assigned before this call, because showPopupDialog ends by showing the
    // dialog.
    showPopupDialog(dialog);
  }

  /**
   * Configures the dialog window in a fixed order and shows it as a modal the user cannot dismiss
   * by tapping outside or pressing back.
   */
  public static void showPopupDialog(PopUpDialog dialog) {
    // requestWindowFeature must come before setContentView; Android throws if a window feature is
    // requested after content has been added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Dims the screen behind, and the transparent background lets the layout's own shape show
    // instead of the default dialog frame.
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setContentView(R.layout.dialog_two_buttons);
    dialog.setCanceledOnTouchOutside(false);
    // With both cancel flags off, neither back nor an outside tap closes it; only the dialog's own
    // buttons can.
    dialog.setCancelable(false);
    dialog.show();

  }

  /**
   * Turns server price rows and feature items into display rows: known codes with a usable value
   * get a localized name, and the result runs TOTC, features, PLFEE, PRMA, SRPL, RFND, CLMA, LDS,
   * CAPD, NCD, VATP, VAT. E.g. [VAT 119.85, TOTC 3310, NCD 938, NCDP 20, CLMA 0] plus one feature
   * gives TOTC, the feature, NCD "938 (20%)", VAT.
   */
  public static ArrayList<PriceDetailsArray_> priceBreakDown(Context context, ArrayList<PriceDetailsArray_> priceDetails,
                                                             ArrayList<FeatureItemsArray> features) {
    // priceDetailTemp keeps accepted rows in input order, featuresArray holds the feature rows,
    // and retriveData is the final ordered list returned; the input lists are not modified.
    ArrayList<PriceDetailsArray_> priceDetailTemp = new ArrayList<>();
    ArrayList<PriceDetailsArray_> featuresArray = new ArrayList<>();
    ArrayList<PriceDetailsArray_> retriveData = new ArrayList<>();
    PriceDetailsArray_ priceObj;
    for (int i = 0; i < priceDetails.size(); i++) {
      // Switching on a String throws NullPointerException when a priceCode is null; codes with no
      // case here, such as "GT", "TOTDIS" or "NCDP" itself, are skipped.
      switch (priceDetails.get(i).getPriceCode()) {

        case "PLFEE":
          // Only null and the exact text "0" are dropped, so values such as "0.0" or "" still make
          // a row.
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            // The server's priceName is discarded in favour of a string resource, so the row name
            // follows the app language.
            priceObj.setPriceName(context.getResources().getString(R.string.policy_fee));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "PRMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.promotional_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "TOTC":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String yearOfManufacture = new TinyDB(context).getString("yearOfManufacture");
            String makeName = new TinyDB(context).getString("makeName");
            String modelName = new TinyDB(context).getString("modelName");
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.total_contribution));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "NCD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            // The language is read only for NCD, because only the NCD row changes its layout by
            // language.
            String defaultLang =
                AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.no_claim_discount));
            // Scans the whole list for the first NCDP row, wherever it sits, and stops at the
            // first one found.
            for (int j = 0; j < priceDetails.size(); j++) {
              if (priceDetails.get(j).getPriceCode().equals("NCDP")) {
                // For "en_US" NCD 938 with NCDP 20 becomes "938 (20%)"; any other stored language
                // gives "(20%) 938"; with no NCDP row the value is never set on this row.
                if (defaultLang.equals("en_US"))
                  priceObj.setPriceValue
                      (priceDetails.get(i).getPriceValue() + " (" + priceDetails.get(j)
                          .getPriceValue() + "%)");
                else
                  priceObj.setPriceValue("(" + priceDetails.get(j).getPriceValue() + "%) " +
                      priceDetails.get(i).getPriceValue());

                break;
              }
            }

            priceDetailTemp.add(priceObj);
          }
          break;
        case "LDS":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.loyalty_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VAT":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);

          }
          break;
        case "RFND":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.refund_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "SRPL":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.surplus));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CLMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.claim_loading));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VATP":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_percentage));
            // A percent sign is appended to the raw value, so "5" is shown as "5%".
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue() + "%");
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CAPD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.special_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;

      }

    }
    // Each feature becomes a row with its code, its name and the value of the first entry in its
    // own price list; that list must have at least one entry, and feature rows are never filtered
    // for zero.
    if (features != null && features.size() > 0)
      for (int k = 0; k < features.size(); k++) {
        priceObj = new PriceDetailsArray_();
        priceObj.setPriceCode(features.get(k).getFeaturecode());
        priceObj.setPriceName(features.get(k).getFeaturename());
        priceObj.setPriceValue(features.get(k).getPriceDetails().getPriceDetailsArray().get(0).getPriceValue());
        featuresArray.add(priceObj);
      }
    // Each ordering pass scans all accepted rows for one code, so several rows sharing a code keep
    // their relative input order.
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Total Contribution amount
      if ("TOTC".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    // Feature rows go right after the total and before the policy fee.
    retriveData.addAll(featuresArray); //PRICE NAME = features name
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Policy fee
      if ("PLFEE".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =premotion discount
      if ("PRMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =surplus
      if ("SRPL".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = refund amount
      if ("RFND".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = claim loading
      if ("CLMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = loyalty discount
      if ("LDS".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = special discount
      if ("CAPD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =no claim discount
      if ("NCD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat percentage
      if ("VATP".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat amount
      if ("VAT".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    return retriveData;
  }

  /**
   * Same filtering, naming and ordering as priceBreakDown, but feature rows come from
   * selectedFeatures, whose price is a direct field instead of a nested price list.
   */
  public static ArrayList<PriceDetailsArray_> priceBreakDownRetrive(Context context, ArrayList<PriceDetailsArray_> priceDetails,
                                                                 ArrayList<selectedFeatures> features) {
    ArrayList<PriceDetailsArray_> priceDetailTemp = new ArrayList<>();
    ArrayList<PriceDetailsArray_> featuresArray = new ArrayList<>();
    ArrayList<PriceDetailsArray_> retriveData = new ArrayList<>();
    PriceDetailsArray_ priceObj;
    for (int i = 0; i < priceDetails.size(); i++) {
      // As in priceBreakDown, a null priceCode throws here and codes without a case are skipped.
      switch (priceDetails.get(i).getPriceCode()) {

        case "PLFEE":
          // Null or exact "0" values are left out; any other text, including "0.00", makes a row.
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.policy_fee));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "PRMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.promotional_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "TOTC":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String yearOfManufacture = new TinyDB(context).getString("yearOfManufacture");
            String makeName = new TinyDB(context).getString("makeName");
            String modelName = new TinyDB(context).getString("modelName");
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.total_contribution));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "NCD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String defaultLang =
                AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.no_claim_discount));
            for (int j = 0; j < priceDetails.size(); j++) {
              // Only the first NCDP row found is combined with the NCD value, in the order chosen
              // by the stored language.
              if (priceDetails.get(j).getPriceCode().equals("NCDP")) {
                if (defaultLang.equals("en_US"))
                  priceObj.setPriceValue
                      (priceDetails.get(i).getPriceValue() + " (" + priceDetails.get(j)
                          .getPriceValue() + "%)");
                else
                  priceObj.setPriceValue("(" + priceDetails.get(j).getPriceValue() + "%) " +
                      priceDetails.get(i).getPriceValue());

                break;
              }
            }

            priceDetailTemp.add(priceObj);
          }
          break;
        case "LDS":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.loyalty_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VAT":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);

          }
          break;
        case "RFND":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.refund_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "SRPL":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.surplus));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CLMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.claim_loading));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VATP":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_percentage));
            // The percent sign is appended to whatever text the server sent.
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue() + "%");
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CAPD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new PriceDetailsArray_();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.special_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;

      }

    }
    // Feature rows take code, text and price directly from selectedFeatures, with no zero check,
    // so a feature priced "0" still appears.
    if (features != null && features.size() > 0)
      for (int k = 0; k < features.size(); k++) {
        priceObj = new PriceDetailsArray_();
        priceObj.setPriceCode(features.get(k).getFeatureCode());
        priceObj.setPriceName(features.get(k).getFeatureText());
        priceObj.setPriceValue(features.get(k).getFeaturePrice());
        featuresArray.add(priceObj);
      }
    // Same output order as priceBreakDown: total first, then features, then fees, discounts,
    // loadings and VAT.
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Total Contribution amount
      if ("TOTC".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    retriveData.addAll(featuresArray); //PRICE NAME = features name
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Policy fee
      if ("PLFEE".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =premotion discount
      if ("PRMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =surplus
      if ("SRPL".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = refund amount
      if ("RFND".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = claim loading
      if ("CLMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = loyalty discount
      if ("LDS".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = special discount
      if ("CAPD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =no claim discount
      if ("NCD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat percentage
      if ("VATP".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat amount
      if ("VAT".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    return retriveData;
  }

  /**
   * The same breakdown as priceBreakDown for the CreateQuotation price model; input rows and
   * output rows share that type, and features come from FeatureItemsArray.
   */
  public static ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceBreakPayment(Context context, ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceDetails,
                                                                                                         ArrayList<FeatureItemsArray> features) {
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceDetailTemp = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> featuresArray = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> retriveData = new ArrayList<>();
    com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray priceObj;
    for (int i = 0; i < priceDetails.size(); i++) {
      // A null priceCode throws NullPointerException in this String switch; unlisted codes are
      // ignored.
      switch (priceDetails.get(i).getPriceCode()) {

        case "PLFEE":
          // Rows whose value is null or exactly "0" are left out of the result.
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.policy_fee));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "PRMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.promotional_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "TOTC":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String yearOfManufacture = new TinyDB(context).getString("yearOfManufacture");
            String makeName = new TinyDB(context).getString("makeName");
            String modelName = new TinyDB(context).getString("modelName");
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.total_contribution));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "NCD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String defaultLang =
                AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.no_claim_discount));
            for (int j = 0; j < priceDetails.size(); j++) {
              // The first NCDP row supplies the percentage; without one, the NCD row is added with
              // no value set.
              if (priceDetails.get(j).getPriceCode().equals("NCDP")) {
                if (defaultLang.equals("en_US"))
                  priceObj.setPriceValue
                      (priceDetails.get(i).getPriceValue() + " (" + priceDetails.get(j)
                          .getPriceValue() + "%)");
                else
                  priceObj.setPriceValue("(" + priceDetails.get(j).getPriceValue() + "%) " +
                      priceDetails.get(i).getPriceValue());

                break;
              }
            }

            priceDetailTemp.add(priceObj);
          }
          break;
        case "LDS":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.loyalty_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VAT":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);

          }
          break;
        case "RFND":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.refund_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "SRPL":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.surplus));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CLMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.claim_loading));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VATP":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_percentage));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue() + "%");
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CAPD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.special_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;

      }

    }
    // Each feature's price is the first entry of its nested price list, which must not be empty.
    if (features != null && features.size() > 0)
      for (int k = 0; k < features.size(); k++) {
        priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
        priceObj.setPriceCode(features.get(k).getFeaturecode());
        priceObj.setPriceName(features.get(k).getFeaturename());
        priceObj.setPriceValue(features.get(k).getPriceDetails().getPriceDetailsArray().get(0).getPriceValue());
        featuresArray.add(priceObj);
      }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Total Contribution amount
      if ("TOTC".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    // Features sit between the total and the policy fee, as in the other breakdowns.
    retriveData.addAll(featuresArray); //PRICE NAME = features name
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Policy fee
      if ("PLFEE".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =premotion discount
      if ("PRMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =surplus
      if ("SRPL".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = refund amount
      if ("RFND".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = claim loading
      if ("CLMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = loyalty discount
      if ("LDS".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = special discount
      if ("CAPD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =no claim discount
      if ("NCD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat percentage
      if ("VATP".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat amount
      if ("VAT".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    return retriveData;
  }

  /**
   * The CreateQuotation price model combined with selectedFeatures: the same filter, localized
   * names and fixed order as the other three breakdowns.
   */
  public static ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceBreakPaymentUpdate(Context context, ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceDetails,
                                                                                                                ArrayList<selectedFeatures> features) {
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> priceDetailTemp = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> featuresArray = new ArrayList<>();
    ArrayList<com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray> retriveData = new ArrayList<>();
    com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray priceObj;
    for (int i = 0; i < priceDetails.size(); i++) {
      // As in the other breakdowns, a null priceCode throws here and codes without a case are
      // dropped.
      switch (priceDetails.get(i).getPriceCode()) {

        case "PLFEE":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.policy_fee));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "PRMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.promotional_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "TOTC":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String yearOfManufacture = new TinyDB(context).getString("yearOfManufacture");
            String makeName = new TinyDB(context).getString("makeName");
            String modelName = new TinyDB(context).getString("modelName");
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.total_contribution));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "NCD":
          // The language preference decides whether the percentage follows or precedes the NCD
          // amount.
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            String defaultLang =
                AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.no_claim_discount));
            for (int j = 0; j < priceDetails.size(); j++) {
              if (priceDetails.get(j).getPriceCode().equals("NCDP")) {
                if (defaultLang.equals("en_US"))
                  priceObj.setPriceValue
                      (priceDetails.get(i).getPriceValue() + " (" + priceDetails.get(j)
                          .getPriceValue() + "%)");
                else
                  priceObj.setPriceValue("(" + priceDetails.get(j).getPriceValue() + "%) " +
                      priceDetails.get(i).getPriceValue());

                break;
              }
            }

            priceDetailTemp.add(priceObj);
          }
          break;
        case "LDS":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.loyalty_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VAT":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);

          }
          break;
        case "RFND":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.refund_amount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "SRPL":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.surplus));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CLMA":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.claim_loading));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;
        case "VATP":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.vat_percentage));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue() + "%");
            priceDetailTemp.add(priceObj);
          }
          break;
        case "CAPD":
          if (priceDetails.get(i).getPriceValue() != null && !priceDetails.get(i)
              .getPriceValue().equals("0")) {
            priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
            priceObj.setPriceCode(priceDetails.get(i).getPriceCode());
            priceObj.setPriceName(context.getResources().getString(R.string.special_discount));
            priceObj.setPriceValue(priceDetails.get(i).getPriceValue());
            priceDetailTemp.add(priceObj);
          }
          break;

      }

    }
    // Feature rows are built straight from selectedFeatures' code, text and price fields.
    if (features != null && features.size() > 0)
      for (int k = 0; k < features.size(); k++) {
        priceObj = new com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray();
        priceObj.setPriceCode(features.get(k).getFeatureCode());
        priceObj.setPriceName(features.get(k).getFeatureText());
        priceObj.setPriceValue(features.get(k).getFeaturePrice());
        featuresArray.add(priceObj);
      }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Total Contribution amount
      if ("TOTC".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    // Features are inserted right after any TOTC row and before PLFEE.
    retriveData.addAll(featuresArray); //PRICE NAME = features name
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =Policy fee
      if ("PLFEE".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =premotion discount
      if ("PRMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =surplus
      if ("SRPL".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = refund amount
      if ("RFND".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = claim loading
      if ("CLMA".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = loyalty discount
      if ("LDS".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME = special discount
      if ("CAPD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =no claim discount
      if ("NCD".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat percentage
      if ("VATP".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }
    for (int l = 0; l < priceDetailTemp.size(); l++) { //  PRICE NAME =vat amount
      if ("VAT".equalsIgnoreCase(priceDetailTemp.get(l).getPriceCode())) {
        retriveData.add(priceDetailTemp.get(l));
      }
    }

    return retriveData;
  }


  /**
   * A fixed sample body in the getQuotationDetailsResponse shape the proposal builder reads: a
   * vehicle list with drivers, selected features and prices, plus channel details, customer
   * details and question answers; nothing in this class references it.
   */
  public static String dummy_quote_response = "{\"getQuotationDetailsResponse\":{\"productCode\":\"PRMotorImtiazeCO\",\"schemeCode\":\"STANDARD\",\"idNumber\":\"1000000001\",\"quotationNumber\":\"10119678\",\"calculatedInceptionDate\":\"26-12-2019\",\"calculatedExpiryDate\":\"29-12-2019\",\"quotationExpiry\":null,\"quotationStatus\":\"ACTIVE\",\"premium\":\"2516.85\",\"vehicleDetails\":{\"vehicleDetailsArray\":[{\"plateTypeCode\":\"1\",\"plateTypeName\":\"Private Car\",\"makeCode\":\"11\",\"makeName\":\"TOYOTA\",\"modelCode\":\"294\",\"modelMake\":\"COROLLA\",\"insurancePeriod\":\"365\",\"plateNumber\":\"4108\",\"plateTextLeft\":\"أ\",\"plateTextMiddle\":\"أ\",\"plateTextRight\":\"أ\",\"yearOfManufacture\":\"2012\",\"chassisNumber\":\"JTDBZ42E099041719\",\"serialNumber\":\"861260900\",\"seatingCapacity\":\"5\",\"vehicleValue\":\"16000\",\"accessoryValue\":null,\"deductible\":\"2000\",\"deductibleForUnifiedForm\":\"2000\",\"customCardNumber\":null,\"agencyRepairRequired\":\"N\",\"usageTypeCode\":\"PRIVATE\",\"usageTypeName\":\"خاص\",\"vehicleTransferFlag\":\"N\",\"transferOwnerId\":null,\"ncdYears\":\"3\",\"currentMileage\":\"10\",\"mileagePerYearCode\":\"2\",\"engineSizeCode\":null,\"transmissionCode\":\"2\",\"antiTheft\":null,\"antiBreak\":null,\"absBreak\":null,\"cruise\":null,\"adatCruise\":null,\"parkRearSensors\":null,\"parkFrontSensors\":null,\"rearCamera\":null,\"frontCamera\":null,\"camera360\":null,\"fireExtinguisher\":null,\"axleWeight\":null,\"parkingLocationCode\":\"MOTOR_AR_PARKING\",\"isCarModified\":\"N\",\"carModifiedDescription\":null,\"colorCode\":null,\"colorName\":null,\"milagePerYearName\":\"Between 10000 and 25000.\",\"transmissionName\":\"Manual\",\"vehicleDriverDetails\":{\"vehicleDriverDetailsArray\":[{\"IDNO\":\"1000000001\",\"engFirstName\":\"JOHN\",\"engMidName\":\"DOE\",\"engLastName\":\"DOE\",\"engFullName\":\"JOHN DOE DOE\",\"araFirstName\":null,\"araMidName\":null,\"araLastName\":null,\"araFullName\":null,\"gregDob\":\"01-01-1990\",\"hijDob\":null,\"nationalityCode\":\"7\",\"nationalityName\":\"Indian\",\"mobile\":\"+966500000000\",\"occupationCode\":\"26\",\"occupationName\":null,\"maritalStatusCode\":\"1\",\"maritalStatusName\":\"Married\",\"educationCode\":\"PGRD\",\"educationName\":\"Post-Graduation\",\"childUnderSixteenCode\":\"1\",\"childUnderSixteenName\":\"One\",\"genderCode\":\"1\",\"genderName\":\"Male\",\"homeWaselRegionCode\":\"1\",\"homeWaselRegionName\":\"Riyadh\",\"homeWaselCityCode\":\"38\",\"homeWaselCityName\":\"Riyadh\",\"homeWaselBuildingNumber\":\"1111\",\"homeWaselPostalCode\":\"11111\",\"homeWaselAdditionalNumber\":\"2222\",\"homeWaselEngDistrictName\":\"sample district\",\"homeWaselEngStreetName\":\"sample street\",\"homeSelfUnitNumber\":null,\"officeWaselRegionCode\":\"1\",\"officeWaselRegionName\":\"Riyadh\",\"officeWaselCityCode\":\"38\",\"officeWaselCityName\":\"Riyadh\",\"officeWaselBuildingNumber\":\"1111\",\"officeWaselPostalCode\":\"11111\",\"officeWaselAdditionalNumber\":\"2222\",\"officeWaselEngDistrictName\":\"sample district\",\"officeWaselEngStreetName\":null,\"officeSelfUnitNumber\":null,\"driverType\":\"MD\",\"driverTypeName\":\"Main Driver\",\"driverRelationName\":null,\"isPolicyHolder\":\"Y\",\"saudiDrivingLicenseExpCode\":null,\"saudiDrivingLicenseExpName\":null,\"licenseTypeCode\":\"1\",\"licenseTypeName\":\"Private\",\"saudiLicenseNumber\":null,\"accidentsIn5YearsCode\":\"0\",\"claimsIn5YearsCode\":\"0\",\"roadConvictionsCode\":\"16-20\",\"roadConvictionsName\":\"Drifting\",\"medicalConditionsCode\":\"1\",\"medicalConditionsName\":\"Without restrictions\",\"driverNCD\":\"5\",\"driverUsagePercentageCode\":\"100\",\"driverUsagePercentageName\":\"100 %\",\"licenseIssueDate\":\"26-12-2019\",\"licenseExpiryDate\":\"26-12-2019\",\"licenseExperienceArray\":[{\"countryCode\":\"NA\",\"countryName\":null,\"countryLicenseDurationCode\":\"0\",\"countryLicenseDurationName\":\"0 Year\"},{\"countryCode\":\"NA\",\"countryName\":null,\"countryLicenseDurationCode\":\"0\",\"countryLicenseDurationName\":\"0 Year\"},{\"countryCode\":\"NA\",\"countryName\":null,\"countryLicenseDurationCode\":\"0\",\"countryLicenseDurationName\":\"0 Year\"}],\"driverRelationCode\":null}]},\"selectedFeatures\":{\"selectedFeatures\":[{\"featureCode\":\"PA-DO\",\"featureText\":\"Personal Accident for Driver only\",\"featurePrice\":\"60\"},{\"featureCode\":\"GE-BAH\",\"featureText\":\"Geo Extn Bahrain\",\"featurePrice\":\"200\"},{\"featureCode\":\"O-RO\",\"featureText\":\"Ride App Offer\",\"featurePrice\":\"550\"}]},\"priceDetails\":{\"priceDetailsArray\":[{\"priceCode\":\"TC\",\"priceName\":\"Total Contribution\",\"priceValue\":\"2500\"},{\"priceCode\":\"TOTDIS\",\"priceName\":\"Total Discount\",\"priceValue\":\"938\"},{\"priceCode\":\"TOTLOAD\",\"priceName\":\"Total Loading\",\"priceValue\":null},{\"priceCode\":\"NCD\",\"priceName\":\"NCD discount\",\"priceValue\":\"938\"},{\"priceCode\":\"CLMA\",\"priceName\":\"Claim Loading\",\"priceValue\":\"0\"},{\"priceCode\":\"PRMO\",\"priceName\":\"Promo Discount\",\"priceValue\":\"0\"},{\"priceCode\":\"LDS\",\"priceName\":\"Loyalty  Discount\",\"priceValue\":\"0\"}]}}]},\"channelDetails\":{\"applicationType\":\"RHSP\",\"applicationCategory\":\"RH\",\"userName\":\"EBUSUSER\",\"sourceCode\":\"550541\",\"channelCode\":\"RH\",\"branchCode\":\"85\"},\"customerDetails\":{\"policyHolder\":[{\"engFirstName\":\"JOHN\",\"engMidName\":\"DOE\",\"engLastName\":\"DOE\",\"engFullName\":\"JOHN DOE DOE\",\"hijriBirthyear\":null,\"regionCode\":\"1\",\"mobile\":\"+966500000000\",\"email\":\"customer@mail.example\",\"phoneOne\":\"+966\",\"phoneTwo\":null,\"fax\":null,\"occupationCode\":\"17\",\"occupationName\":\"Computer Programmer\",\"maritalStatusCode\":\"1\",\"maritalStatusName\":\"Married\",\"educationCode\":\"PGRD\",\"educationName\":\"Post-Graduation\",\"childUnderSixteen\":\"1\",\"preferredLanguageCode\":\"A\",\"preferredLanguageName\":\"Arabic\",\"regionName\":\"Riyadh\",\"genderName\":\"Male\",\"cityCode\":\"38\",\"cityName\":\"Riyadh\",\"homeWaselRegionCode\":\"1\",\"homeWaselRegionName\":\"Riyadh\",\"homeWaselCityCode\":\"38\",\"homeWaselCityName\":\"Riyadh\",\"homeWaselBuildingNumber\":\"1111\",\"homeWaselPostalCode\":\"11111\",\"homeWaselAdditionalNumber\":\"2222\",\"homeWaselEngDistrictName\":\"sample district\",\"homeWaselEngStreetName\":\"sample street\",\"gregDob\":\"01-01-1990\",\"nationalityCode\":\"7\",\"genderCode\":\"M\",\"nationalityName\":\"Indian\",\"addressType\":\"WA\",\"zipCode\":\"11111\",\"poBox\":null,\"homeSelfUnitNumber\":null,\"twitterName\":null,\"bankCode\":\"20\",\"bankName\":\"Riyad Bank\",\"iban\":\"SA7620000000000123456789\",\"homeaddrlatitude\":null,\"homelongitude\":null,\"officeWaselRegionCode\":\"1\",\"officeWaselRegionName\":\"Riyadh\",\"officeWaselCityCode\":\"38\",\"officeWaselCityName\":\"Riyadh\",\"officeWaselBuildingNumber\":\"1111\",\"officeWaselPostalCode\":\"11111\",\"officeWaselAdditionalNumber\":\"2222\",\"officeWaselEngDistrictName\":\"sample street\",\"officeWaselEngStreetName\":\"sample district\",\"p_is_pep\":null,\"p_pep_occupation\":null,\"p_pep_rank\":null,\"p_pep_employer\":null,\"p_pep_relevant_name\":null,\"p_aml_birth_place\":null,\"p_aml_employer_details\":null,\"p_aml_income_source\":null}]},\"priceDetails\":{\"priceDetailsArray\":[{\"priceCode\":\"GT\",\"priceName\":\"Grand total\",\"priceValue\":\"2516.85\"},{\"priceCode\":\"VTBL\",\"priceName\":\"Vatable amount\",\"priceValue\":\"2397\"},{\"priceCode\":\"VT\",\"priceName\":\"Vat amount\",\"priceValue\":\"119.85\"},{\"priceCode\":\"PLFEE\",\"priceName\":\"Policy Fee\",\"priceValue\":\"25\"},{\"priceCode\":\"TOTDIS\",\"priceName\":\"Total Discount\",\"priceValue\":\"938\"},{\"priceCode\":\"TOTLOAD\",\"priceName\":\"Total Loading\",\"priceValue\":null},{\"priceCode\":\"NCD\",\"priceName\":\"NCD discount\",\"priceValue\":\"938\"},{\"priceCode\":\"CLMA\",\"priceName\":\"Claim Loading\",\"priceValue\":\"0\"},{\"priceCode\":\"LDS\",\"priceName\":\"Loyalty discount\",\"priceValue\":\"0\"},{\"priceCode\":\"PRMO\",\"priceName\":\"Promo Discount\",\"priceValue\":\"0\"},{\"priceCode\":\"TOTC\",\"priceName\":\" Total Contribution Amount\",\"priceValue\":\"3310\"},{\"priceCode\":\"VATP\",\"priceName\":\"Vat Percentage\",\"priceValue\":\"5%\"}]},\"quoteQuestionAnswer\":{\"questionAnswerArray\":[{\"questionCode\":\"28849\",\"questionText\":null,\"answerCode\":\"MOTOR_AR_YES\",\"answerText\":\"Yes\"}]},\"resultCode\":\"S\",\"resultMessage\":\"Successfully returned results\",\"providerTrackingID\":\"3858\",\"responseGeneratedTime\":\"2019-12-26T13:57:37+03:00\"}}";


  // Builds the getProposalRequest body from a quotation details response
  public static String getRequestForProposalFromQuotationResponse(String responses, String langCode, String endorsementType) {

    // The update-quotation builder looks up this same literal, so the two strings must stay equal.
    final String PROPOSAL_KEY = "getProposalRequest";

    try {
      // Input that is not valid JSON throws JSONException here, and the catch at the end turns it
      // into "".
      JSONObject rootObject = new JSONObject(responses);
      JSONObject rootRequest = new JSONObject();
      GetProposalRequest proposalRequest = new GetProposalRequest();
      // Local device time with no zone offset in the text; Locale.US keeps ASCII digits even when
      // the device uses an Arabic locale.
      final String requestGeneratedTime =
          new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
      // serializeNulls writes null model fields as JSON null instead of leaving them out, so the
      // upgrade details set to null below still appear in the output.
      Gson gson = new GsonBuilder().serializeNulls().create();

      // optJSONObject returns null for a missing key, so a response without
      // "getQuotationDetailsResponse" throws NullPointerException on this chain and the method
      // returns "".
      proposalRequest.setProductCode(rootObject.optJSONObject("getQuotationDetailsResponse").optString("productCode"));
      proposalRequest.setIdNumber(rootObject.optJSONObject("getQuotationDetailsResponse").optString("idNumber"));
      proposalRequest.setLanguageCode(langCode);
      // The scheme is fixed to "STANDARD"; the response's own schemeCode is not read.
      proposalRequest.setSpecialSchemeCode("STANDARD");
      // The tracking id is a random number from 0 to 9999 sent as text, so two requests can carry
      // the same id.
      proposalRequest.setConsumerTrackingID(String.valueOf(new Random().nextInt(10000)));
      proposalRequest.setRequestGeneratedTime(requestGeneratedTime);
      proposalRequest.setDemandRequestType("C");
      proposalRequest.setEndorsementType(endorsementType);

      // Promotional factors are copied only when the response holds them as a JSON object.
      if (rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("promotionalFactors") != null)
        proposalRequest.setPromotionalFactors(gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("promotionalFactors").toString(), PromotionalFactors.class));

      proposalRequest.setUpgradeDetails(null);

      // The whole customerDetails object is mapped by Gson; its policyHolder list is used by index
      // 0 below and must have at least one entry.
      CustomerInformation customerDetails = gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("customerDetails").toString(), CustomerInformation.class);

      VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
      // Every vehicle field comes from the first element of vehicleDetailsArray, so any further
      // vehicles are dropped; Android's optString gives "" for an absent key and the text "null"
      // for a JSON null.
      vehicleDetailsArray.setPlateTypeCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("plateTypeCode"));
      vehicleDetailsArray.setMakeCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("makeCode"));
      vehicleDetailsArray.setModelCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("modelCode"));
      vehicleDetailsArray.setPlateNumber(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("plateNumber"));
      vehicleDetailsArray.setPlateTextLeft(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("plateTextLeft"));
      vehicleDetailsArray.setPlateTextRight(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("plateTextRight"));
      vehicleDetailsArray.setPlateTextMiddle(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("plateTextMiddle"));
      vehicleDetailsArray.setYearOfManufacture(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("yearOfManufacture"));
      vehicleDetailsArray.setChassisNumber(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("chassisNumber"));
      vehicleDetailsArray.setSerialNumber(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("serialNumber"));
      vehicleDetailsArray.setSeatingCapacity(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("seatingCapacity"));
      vehicleDetailsArray.setVehicleValue(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("vehicleValue"));
      vehicleDetailsArray.setCustomCardNumber(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("customCardNumber"));
      // Registration expiry date and parking location name are always sent empty, whatever the
      // response holds.
      vehicleDetailsArray.setRegistrationExpiryDate("");
      vehicleDetailsArray.setCurrentMileage(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("currentMileage"));
      vehicleDetailsArray.setTransmissionCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("transmissionCode"));
      vehicleDetailsArray.setTransmissionName(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("transmissionName"));
      vehicleDetailsArray.setParkingLocationName("");
      vehicleDetailsArray.setParkingLocationCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("parkingLocationCode"));
      vehicleDetailsArray.setMileagePerYearCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("mileagePerYearCode"));
      vehicleDetailsArray.setMilagePerYearName(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("milagePerYearName"));
      vehicleDetailsArray.setUsageTypeCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("usageTypeCode"));
      // Driving region and city come from the first policy holder, not from the vehicle data.
      vehicleDetailsArray.setMajorDrivingRegionCode(customerDetails.getPolicyHolder().get(0).getRegionCode());
      vehicleDetailsArray.setMajorDrivingCityCode(customerDetails.getPolicyHolder().get(0).getCityCode());


      VehicleDriverDetails vehicleDriverDetails = new VehicleDriverDetails();

      // The TypeToken keeps the list's element type at run time so Gson builds
      // VehicleDriverDetailsArray objects; every driver in the response is kept.
      vehicleDriverDetails.setVehicleDriverDetailsArray(gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optJSONObject("vehicleDriverDetails").
              optJSONArray("vehicleDriverDetailsArray").toString(),new TypeToken<ArrayList<VehicleDriverDetailsArray>>(){}.getType()));
      vehicleDetailsArray.setVehicleDriverDetails(vehicleDriverDetails);
      vehicleDetailsArray.setDeductible(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("deductible"));

      vehicleDetailsArray.setDeductibleForUnifiedForm(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("deductibleForUnifiedForm"));

      // getJSONObject follows has(), so a quoteQuestionAnswer key holding something other than an
      // object throws JSONException and the method returns "".
      if (rootObject.optJSONObject("getQuotationDetailsResponse").has("quoteQuestionAnswer"))
        vehicleDetailsArray.setVehicleQuestionAnswerArray(gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse")
            .getJSONObject("quoteQuestionAnswer").toString(), VehicleQuestionAnswerArray.class));

      vehicleDetailsArray.setVehicleTransferFlag(rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").
          optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("vehicleTransferFlag"));

      vehicleDetailsArray.setAgencyRepairRequired(rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").
          optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("agencyRepairRequired"));

      vehicleDetailsArray.setColorCode(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("vehicleDetails").
              optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("colorCode"));

      // isCarModified is always sent as "N", regardless of the response value.
      vehicleDetailsArray.setIsCarModified("N");
      vehicleDetailsArray.setMajorDrivingCityCode(customerDetails.getPolicyHolder().get(0).getCityCode());
      vehicleDetailsArray.setMajorDrivingRegionCode(customerDetails.getPolicyHolder().get(0).getRegionCode());

      // Selected features are read from the first vehicle entry, not from the response's top
      // level.
      if (rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").
          getJSONArray("vehicleDetailsArray").getJSONObject(0).has("selectedFeatures") &&
          rootObject.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").
              getJSONArray("vehicleDetailsArray").getJSONObject(0).get("selectedFeatures") != null)
        vehicleDetailsArray.setSelectedFeatures(gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse")
            .optJSONObject("vehicleDetails").
                optJSONArray("vehicleDetailsArray").optJSONObject(0).optJSONObject("selectedFeatures").toString(), SelectedFeatures1.class));

      // The single built vehicle is wrapped in a one-element list, the shape the request model
      // expects.
      ArrayList<VehicleDetailsArray> vehicleDetailsArrayList = new ArrayList<>();
      vehicleDetailsArrayList.add(vehicleDetailsArray);
      VehicleDetails vehicleDetails = new VehicleDetails();
      vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayList);

      // The policy holder's preferred language becomes langCode; "E" in either case is named
      // English and every other code is named Arabic.
      customerDetails.getPolicyHolder().get(0).setPreferredLanguageCode(langCode);
      if (langCode.equalsIgnoreCase("E"))
        customerDetails.getPolicyHolder().get(0).setPreferredLanguageName("English");
      else
        customerDetails.getPolicyHolder().get(0).setPreferredLanguageName("Arabic");

      proposalRequest.setCustomerDetails(customerDetails);
      proposalRequest.setVehicleDetails(vehicleDetails);
      proposalRequest.setChannelDetails(gson.fromJson(rootObject.optJSONObject("getQuotationDetailsResponse")
          .optJSONObject("channelDetails").toString(), ChannelDetails_.class));

      // The model is serialized with Gson and parsed back into a JSONObject, so raw fields can be
      // added to it next.
      rootRequest.put(PROPOSAL_KEY, new JSONObject(gson.toJson(proposalRequest)));

      // makeName and modelMake are written into the first vehicle of the serialized request
      // straight from the response, after Gson has run.
      rootRequest.getJSONObject(PROPOSAL_KEY).getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).
          put("makeName", rootObject.optJSONObject("getQuotationDetailsResponse")
              .optJSONObject("vehicleDetails").
                  optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("makeName"));
      rootRequest.getJSONObject(PROPOSAL_KEY).getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).
          put("modelMake", rootObject.optJSONObject("getQuotationDetailsResponse")
              .optJSONObject("vehicleDetails").
                  optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("modelMake"));

      // optString turned JSON nulls into the text "null"; this replace turns every quoted "null"
      // back into a JSON null, e.g. "customCardNumber":"null" becomes "customCardNumber":null.
      String temp = rootRequest.toString().replace("\"null\"", "null");

      return temp;

    } catch (Exception e) {
      // Any exception ends here; the method then returns "", which callers can test for.
      e.printStackTrace();
    }
    return "";

  }


  /**
   * Turns a quotation response into an updateQuotationRequest body: it builds the proposal
   * request, renames its top-level key, strips office address fields and adds quotation number,
   * endorsement code and inception date.
   */
  public static String getRequestForUpdateQuotationFromQuotationResponse(String quoteResponse, String langCode, String quotationNumber
      , String endorsementCode, boolean isFromEmail) {
    // When isFromEmail is true, quoteResponse must already be a proposal request JSON with the
    // "getProposalRequest" key, because no conversion is done.
    if (!isFromEmail)
      quoteResponse = getRequestForProposalFromQuotationResponse(quoteResponse, langCode, endorsementCode);

    // An empty string, including one returned by a failed proposal build, skips the JSON work and
    // yields "".
    if (!quoteResponse.equals("")) {
      JSONObject rootObject = null;
      try {
        rootObject = new JSONObject(quoteResponse);
        String key = "getProposalRequest";
        // getJSONObject throws JSONException when the key is missing, and the catch below then
        // leads to "".
        JSONObject obj = rootObject.getJSONObject(key);
        // Removing the proposal key and putting the same object under "updateQuotationRequest"
        // renames the wrapper; other top-level keys stay as they are.
        rootObject.remove(key);
        // Office address fields are removed from the first policy holder; removing a key that is
        // absent leaves the object unchanged.
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselAdditionalNumber");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselBuildingNumber");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("homewaselbuildingnumber");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselCityCode");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselCityName");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselEngDistrictName");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselEngStreetName");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselPostalCode");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselRegionCode");
        obj.getJSONObject("customerDetails").getJSONArray("policyHolder").getJSONObject(0).remove("officeWaselRegionName");
        // The endorsement code is added here and was also passed to the proposal build as its
        // endorsement type.
        obj.put("quotationNumber", quotationNumber);
        obj.put("endorsementCode", endorsementCode);
        // The inception date is today's date in dd-MM-yyyy, local time zone and ASCII digits, a
        // different form from the proposal's request time.
        final String currentDate =
            new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(System.currentTimeMillis());
        obj.put("requiredInceptionDate",
            currentDate);

        rootObject.put("updateQuotationRequest", obj);
        return rootObject.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return "";


  }

  /**
   * The function is attached to the body first, so getFunction() on the next line returns that
   * same function and receives the arguments; this relies on the envelope's constructor creating a
   * body.
   */
  public static RequestEnvelope generateEnvelopForPreLoginApis(BaseFunction function, BaseArguments arguments) {
    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.getBody().setFunction(function);
    requestEnvelope.getBody().getFunction().setArguments(arguments);

    return requestEnvelope;
  }

  /**
   * Same two steps as the pre-login builder, using the post-login envelope type.
   */
  public static RequestEnvelopePostLogin generateEnvelopForPostLoginApis(BaseFunction function, BaseArguments arguments) {
    RequestEnvelopePostLogin requestEnvelope = new RequestEnvelopePostLogin();
    requestEnvelope.getBody().setFunction(function);
    requestEnvelope.getBody().getFunction().setArguments(arguments);

    return requestEnvelope;
  }

  /**
   * Walks the given services without selecting any, so the returned list is always empty.
   *
   * @param services
   * @return
   */
  public static ArrayList<SegmentItem> filterSegmentServicesForDisplay(ArrayList<SegmentItem> services) {
    ArrayList<SegmentItem> serviceDisplay = new ArrayList<>();
    if (services != null && services.size() > 0)
      for (SegmentItem item : services) {
      }

    return serviceDisplay;
  }

  /**
   * Builds a new display item copying morni status, code and type from item; the name comes from
   * the name argument when isNameAvailable is true, otherwise from item.
   */
  public static SegmentItem generateSegmentItemForDisplay(SegmentItem item, String localType,
                                                          boolean isNameAvailable, String name, int resourceId) {
    SegmentItem segmentItem = new SegmentItem();
    segmentItem.setMorniStatus(item.getMorniStatus());
    segmentItem.setCode(item.getCode());
    segmentItem.setType(item.getType());
    segmentItem.setImageResourceID(resourceId);
    segmentItem.setLocalType(localType);

    if (isNameAvailable)
      segmentItem.setName(name);
    else
      segmentItem.setName(item.getName());

    // A null localType throws NullPointerException in this String switch; the three local types
    // get a null image URL, and every other type keeps item's URL.
    switch (localType) {
      case "local_service":
      case "local_voucher":
      case "local_morni":
        segmentItem.setImageURL(null);
        break;
      default:
        segmentItem.setImageURL(item.getImageURL());
    }

    return segmentItem;
  }

  /**
   * A fixed claims entry with code -1 and both type fields set to "local_claims", using a bundled
   * drawable and the given name.
   */
  public static SegmentItem createStaticServiceModelForMotorPolicy(String name) {
    SegmentItem segmentItem = new SegmentItem();
    segmentItem.setCode(-1);
    segmentItem.setLocalType("local_claims");
    segmentItem.setType("local_claims");
    segmentItem.setName(name);
    segmentItem.setImageResourceID(R.drawable.policy_claims);
    return segmentItem;
  }

  /**
   * A Policy with only its policy number set; every other field keeps its default value.
   */
  public static Policy createTestingPolicyDataForVAS(String policyNo) {
    Policy policy = new Policy();
    policy.setS_PolicyNo(policyNo);

    return policy;
  }

  public static String providePolicySegmentTierName(String currentLang, String policyName) {
    // Both sides are lower-cased before comparing, so "a" and "A" both take the Arabic branch; any
    // other language returns policyName unchanged.
    if (currentLang.toLowerCase().contentEquals("A".toLowerCase())) {
      switch (policyName) {
        case "Platinum":
          return "بلاتيني";
        case "Gold":
          return "ذهبي";
        case "Silver":
          return "فضي";
        case "Bronze":
          return "برونزي";

      }
    } else
      return policyName;

    // Reached only in the Arabic branch when the name is none of the four tiers, which then gives
    // "".
    return "";
  }

  /**
   * Decodes the Base64 text with default flags and turns the bytes into a Bitmap; invalid Base64
   * throws IllegalArgumentException, and bytes that are not a supported image give null.
   */
  public static Bitmap fromBase64ToBitmap(String imageAsBytes) {
    Base64.decode(imageAsBytes, Base64.DEFAULT);
    final byte[] imageAsByteArray = Base64.decode(imageAsBytes, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(imageAsByteArray, 0, imageAsByteArray.length);
  }

  /**
   * Shares plain text through a system chooser; if nothing can handle it, the method returns
   * without any message.
   */
  public static void shareTextToOtherApps(final Context context, String postSubject, String postTxt) {
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.putExtra(Intent.EXTRA_TEXT, postTxt);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_TITLE, postSubject);
    // A null chooser title lets the system use its default heading.
    final Intent chooserIntent = Intent.createChooser(sharingIntent, null);

    if (chooserIntent == null || chooserIntent.resolveActivity(context.getPackageManager()) == null) {
      return;
    }
    context.startActivity(chooserIntent);
  }

  /**
   * Reads each character as one ISO-8859-1 byte and decodes those bytes as UTF-8, which undoes
   * UTF-8 text that was mis-read as Latin-1: "Ã©" becomes "é"; characters above U+00FF become "?"
   * first.
   */
  public static String decodeToUTF8(String arabicStr) {
    try {
      return new String(arabicStr.getBytes("iso-8859-1"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Both charsets are guaranteed on every Java platform, so this path is not expected to run;
      // if it did, the input would be returned unchanged.
      RLog.e(e);
    }
    return arabicStr;
  }

  /**
   * True only when the stored user has a non-empty mobile number; TextUtils.isEmpty treats null as
   * empty.
   */
  public static boolean allUserToAvailMorniService(Context context) {
    return !TextUtils.isEmpty(UserORM.getUser(context).getMobile());
  }

  /**
   * Writes the bitmap as a PNG into the app's own pictures folder, wraps the file in a content Uri
   * and opens a share chooser for it.
   */
  public static void shareSingleCard(FragmentActivity mActivity, Bitmap bitmap) {
    Uri bmpUri = null;
    try {
      // Use methods on Context to access package-specific directories on external storage.
      // This way, you don't need to request external read/write permission.
      File file =  new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
              "ecard_" + System.currentTimeMillis() + ".png");
      // The file name carries the current milliseconds, so successive shares do not overwrite one
      // another's file.
      FileOutputStream out = new FileOutputStream(file);
      // PNG is lossless, so the quality value 90 is ignored by the encoder.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
      out.close();

      // The authority is the package name plus ".provider" and must match a FileProvider declared
      // in the manifest with a path covering this folder; otherwise getUriForFile throws
      // IllegalArgumentException, which this catch does not handle.
      bmpUri = FileProvider.getUriForFile(
              mActivity, mActivity.getApplicationContext().getPackageName() + ".provider", file);
    } catch (IOException e) {
      // If writing the file fails, nothing is shared and the method returns.
      e.printStackTrace();
      return;
    }

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
    mActivity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
  }

  /**
   * Writes each bitmap to its own PNG and shares all the files that were written in one multi-item
   * chooser.
   */
  public static void shareMultipleCards(FragmentActivity mActivity, ArrayList<Bitmap> cardBitmapList) {
    ArrayList<Uri> urls = new ArrayList<>();

    for (Bitmap bitmap : cardBitmapList) {
      try {
        // Use methods on Context to access package-specific directories on external storage.
        // This way, you don't need to request external read/write permission.
        File file =  new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "ecard_" + System.currentTimeMillis() + "_" + urls.size() + ".png");
        // The name adds the count of files written so far, so files created in the same
        // millisecond still differ, e.g. ecard_<ms>_0.png and ecard_<ms>_1.png.
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();

        Uri bmpUri = FileProvider.getUriForFile(
                mActivity, mActivity.getApplicationContext().getPackageName() + ".provider", file);

        urls.add(bmpUri);
      } catch (IOException e) {
        // A bitmap whose file fails to write is skipped and the others are still shared.
        e.printStackTrace();
      }
    }

    // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of Uris, hence
    // putParcelableArrayListExtra.
    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    shareIntent.setType("image/*");
    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urls);
    mActivity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
  }

  /**
   * Each character that still has at least four characters after it becomes "*", so only the last
   * four stay visible: "abcdefgh" becomes "****efgh", and names of four characters or fewer are
   * unchanged.
   */
  public static String convertUserNameToMaskedVersion(String userName) {
    return userName.replaceAll(".(?=.{4})", "*");
  }

  /**
   * Clears session state in order: stored preferences, then a new Retrofit client, then the stored
   * user, the telemedicine map, and the dashboard motor policies, which are reset to an empty list
   * rather than null.
   */
  public static void performSessionLogoutActivities(){
    SessionManager.getAppManager().clearPreference();
    MireraApplication.getInstance().createRetrofit();
    UserORM.clearUser(MireraApplication.getInstance());
    FTSession.telemedicineHashMap.clear();
    FTSession.Instance().setDashboardMotorPolicies(new ArrayList<>());
  }

  public static String validateAndGeneratePlaceholderValue(int stringResId, String name){
    // Fills the string resource's placeholder with name; a null or empty name gives "" instead of
    // a half-filled sentence.
    return !TextUtils.isEmpty(name) ? MireraApplication.getInstance().getString(stringResId, name) : "";
  }

  public static String encodeValueToUTF8(String value){
    try {
      // Form-URL-encodes the value as UTF-8, so "a b&c" becomes "a+b%26c"; UTF-8 is always
      // available, so the fallback of returning the raw value is not expected to run.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

}

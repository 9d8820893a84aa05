/*
 * Base activity that applies the saved language and matching layout direction before creation,
 * then offers shared helpers to subclasses. These helpers replace fragments, open activities with
 * a slide animation, rebuild the locale configuration, pass back presses to the current fragment
 * and show popup or alert dialogs. The `dialog` field tracks the popup built by
 * showDialogActivity. handlePopUpDialog closes and clears that popup before a new one is shown, on
 * pause and on destroy.
 */
package com.mirera.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.utils.RLog;

import java.util.List;
import java.util.Locale;

public class BaseActvity extends AppCompatActivity implements View.OnClickListener {
       protected Handler mGeneralHandler;

    private Context thisContext;
    public int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any saved language containing "ar" is passed as "ar"; every other value, including the
        // default "en_US", is passed as "en_US". This and the direction change run before
        // super.onCreate.
        MireraApplication.updateLanguage(this, AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar") ? "ar" : "en_US");
        forceRTLIfSupported();//force layout to RTL for ar translations
        super.onCreate(savedInstanceState);
        mGeneralHandler = new Handler();
        thisContext = this;


    }

    /**
     * With isAddToStack the fragment is tagged and pushed under stackName, so back pops it with
     * the reverse animations. Without it, no tag is set. Any exception while building or
     * committing the transaction is printed and the replacement is dropped.
     */
    public void replace(Fragment fragment, int container,
                        boolean isAddToStack, boolean isAnim,
                        String stackName) {
        try {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            if (isAnim)
                ft.setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left,
                        R.anim.exit_to_right);
            if (isAddToStack)
                ft.replace(container, fragment, stackName)
                        .addToBackStack(stackName).commit();
            else
                ft.replace(container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
    }


    public void switchActivity(Class<?> classNname){
        Intent cml=new Intent(BaseActvity.this,classNname);
        startActivity(cml);
        overridePendingTransition(R.anim.enter_from_right,
                R.anim.exit_to_left);
    }

    //force layout to RTL when the app language is Arabic
    public void forceRTLIfSupported() {
        // View.setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar")?View.LAYOUT_DIRECTION_RTL:View.LAYOUT_DIRECTION_LTR);
    }



    /**
     * While "app.first.start.taw" is true, or absent because the default is true, the stored
     * language comes from the system locale: "ar" if it contains "ar", else "en_US". Otherwise the
     * stored value is written back unchanged. This method never clears that flag.
     */
    public void changeLocaleConfiguration(){
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        if (AppPreferences.INSTANCE.isFromPref("app.first.start.taw", true)) {
            if (Locale.getDefault().toString().contains("ar")) {
                configuration.locale = Locale.getDefault();
                AppPreferences.INSTANCE.saveToPrefs("settings.language", "ar");
            } else {
                configuration.locale = Locale.getDefault();
                AppPreferences.INSTANCE.saveToPrefs("settings.language", "en_US");
            }
        } else {
            AppPreferences.INSTANCE.saveToPrefs("settings.language",AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US"));
        }
        // The language is rebuilt from the stored string, for example "ar" gives new Locale("ar").
        // It becomes the JVM default and updates the application context's resources.
        Locale locale = new Locale(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US"));
        Locale.setDefault(locale);
        configuration.locale = locale;
        resources.updateConfiguration(configuration,getApplicationContext().getResources().getDisplayMetrics());
        RLog.i("Update changeLocaleConfiguration is called"+locale);
    }



    @Override
    public void onBackPressed() {
        // Only the fragment in R.id.container is consulted. A BaseFragment returning false
        // swallows the back press, and any other fragment or an empty container falls through to
        // the default.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof BaseFragment) {
            if (((BaseFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    PopUpDialog dialog;


    /**
     * Window setup and the content view come before show(). The dialog cannot be dismissed by
     * touching outside or by the back key, so a button listener must close it.
     */
    public void showPopupDialog(PopUpDialog pupDialog) {
        pupDialog.requestWindowFeature(1);
        pupDialog.getWindow().addFlags(2);
        pupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pupDialog.setContentView(R.layout.dialog_two_buttons);
        pupDialog.setCanceledOnTouchOutside(false);
        pupDialog.setCancelable(false);
        if (pupDialog != null && pupDialog.isShowing()) {
            pupDialog.dismiss();
        }
        pupDialog.show();
    }

    /**Permissions**/
    private boolean addPermission(List<String> permissionsList, String permission) {
        // A non-zero check result adds the permission to the list. The method returns false only
        // when it added the permission and no rationale should be shown.
        if (checkSelfPermission(permission) != 0) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener,
                                    boolean isNegativeVisible) {
        // The positive button is labelled close and calls okListener. The negative button has a
        // null listener, so it only dismisses.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setMessage(message).setPositiveButton(getString(R.string.close), okListener);
        if (isNegativeVisible)
            alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        alertDialogBuilder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**Permissions**/

    public void showDialogActivity(String errorMessage, String title){
        // No dialog is shown on a finishing or destroyed activity.
        if(!isDestroyed()&&!isFinishing()) {
            // Any popup still showing is closed before the field is replaced.
            handlePopUpDialog(dialog);
             dialog = new PopUpDialog(this, R.style.AnimatedDialog);
            dialog.title = title;
            dialog.message = errorMessage;
            dialog.positiveButtonText = getResources().getString(R.string.close);
            dialog.showOnlyOneButton = true;
            dialog.positiveBtnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the field when clicked, so it closes whichever popup the
                    // field holds at that moment.
                    dialog.dismiss();
                }
            };
            showPopupDialog(dialog);
        }
    }

    @Override
    protected void onPause() {
        // Popups are closed whenever the activity leaves the foreground.
        handlePopUpDialog(dialog);
        super.onPause();    }

    @Override
    protected void onDestroy() {
        handlePopUpDialog(dialog);
        super.onDestroy();
    }

    /**
     * The parameter shadows the field. The field is set to null only when the dialog was showing,
     * so a hidden popup stays referenced.
     */
    private void handlePopUpDialog(PopUpDialog dialog) {
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            this.dialog = null;
        }
    }

}

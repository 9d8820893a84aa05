/*
 * Offers login, register or cancel in a dialog. After setContentView wires the three buttons, any
 * click dismisses first, then login or register replaces the activity's container fragment.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirera.R;
import com.mirera.base.BaseActvity;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.fragments.prelogin.RegisterFragment;

public class LoginPromptDialog extends Dialog implements View.OnClickListener {

    private final BaseActvity mBaseActvity;

    public LoginPromptDialog(BaseActvity context, int themeResId) {
        super(context, themeResId);
        this.mBaseActvity = context;

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch is what makes cancel work, since it has no case of its own.
        dismiss();
        Fragment fragment;
        switch (view.getId()) {
            case R.id.login:
                Fragment fragmentLogin = mBaseActvity.getSupportFragmentManager().findFragmentById(R.id.container);
                // Skips opening a second login screen when a LoginFragment already occupies the
                // container.
                if (fragmentLogin instanceof LoginFragment)
                    return;
                fragment = new LoginFragment();
                mBaseActvity.replace(fragment, R.id.container, true, true, null);
                break;
            case R.id.register:
                // Register has no such check, so each tap pushes a new RegisterFragment onto the
                // container.
                fragment = new RegisterFragment();
                mBaseActvity.replace(fragment, R.id.container, true, true, null);
                break;
        }
    }


}

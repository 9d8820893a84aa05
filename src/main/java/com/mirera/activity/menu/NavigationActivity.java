/*
 * Wires a toolbar, a left drawer and a fragment container into one screen host. onCreate builds
 * the drawer toggle, the row list and its tap handling, then on a fresh start shows the first page
 * through showHome. A tapped row's adapter position is turned back into a title id, and that id
 * picks the fragment for the container or the dialog to show. The login state decides which rows
 * exist and which first page appears, so logout rebuilds the rows, unlocks the drawer and runs
 * showHome again. menuIcon and the drawer lock mode together decide whether the toolbar shows its
 * button.
 */
package com.mirera.activity.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.adapters.drawer.NavigationDrawerAdaper;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.dialogs.LoginPromptDialog;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.fragments.contact.ContactUsFragment;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.fragments.insurance.TrackClaimFragment;
import com.mirera.fragments.locator.LocateBranchFragment;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.fragments.login.LoginFragment;
import com.mirera.fragments.prelogin.PrivacyPolicyFragment;
import com.mirera.fragments.prelogin.TutorialFragment;
import com.mirera.fragments.profile.MyClaimListingFragment;
import com.mirera.fragments.profile.UserProfileFragment;
import com.mirera.fragments.settings.SettingsFragment;
import com.mirera.manager.SessionManager;
import com.mirera.model.medicalproviders.response.MedicalProvider;
import com.mirera.utils.AppConstant;
import com.mirera.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The host of the app's screens after the start: a toolbar, the drawer menu and the container
 * that the fragments replace. It opens on the log-in screen, or on the home screen once logged in.
 */
public class NavigationActivity extends BaseActvity {

    /** Rows of the drawer's first list, after the header. */
    private static final int[] MAIN_TITLES = {R.string.menu_home, R.string.menu_buy_insurance,
            R.string.menu_track_claim, R.string.menu_locate_branch, R.string.menu_contact_us};
    /**
     * Kept in the same order and length as MAIN_TITLES: the two arrays go to the adapter side by
     * side, and the click mapping reads titles by the same index.
     */
    private static final int[] MAIN_ICONS = {R.drawable.nav_home, R.drawable.nav_buy_insurance,
            R.drawable.nav_track_claim, R.drawable.nav_locate_branch, R.drawable.nav_contact_us};
    /** Rows of the second list; my claims and profile need a log-in, logout shows only then. */
    private static final int[] MORE_TITLES = {R.string.menu_my_claims, R.string.menu_profile,
            R.string.menu_settings, R.string.menu_tutorial, R.string.menu_terms, R.string.menu_logout};
    /**
     * Logout must stay last here and in MORE_TITLES, because refreshNavigationAdapter drops the
     * final entry of both when nobody is logged in.
     */
    private static final int[] MORE_ICONS = {R.drawable.nav_my_claims, R.drawable.nav_profile,
            R.drawable.nav_settings, R.drawable.nav_tutorial, R.drawable.nav_terms, R.drawable.nav_logout};

    /**
     * Public, so other code can reach the toggle; its overridden setHomeAsUpIndicator also records
     * each image in menuIcon.
     */
    public ActionBarDrawerToggle drawerToggle;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    private View mainContainer;
    private SessionManager session;
    /**
     * Holds whatever provider a screen hands over through setFaxItem, for another screen to read
     * back with getFaxNumberItem; it is null until set.
     */
    private MedicalProvider faxItem;
    /** The drawer button's image that the screen shown has set. */
    private Drawable menuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        session = SessionManager.getAppManager();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        mainContainer = findViewById(R.id.container);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            /** The image is kept, and shown only while the drawer can open. */
            @Override
            public void setHomeAsUpIndicator(Drawable indicator) {
                menuIcon = indicator;
                // Passing null to the toggle brings back the theme's up arrow, so the toolbar's
                // icon is cleared as well, leaving no button while the drawer is locked.
                boolean isLocked = drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
                super.setHomeAsUpIndicator(isLocked ? null : indicator);
                if (isLocked) {
                    toolbar.setNavigationIcon(null);
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // The screens set the button's image (setHomeAsUpIndicator), which shows only in place of
        // the toggle's own arrow; a tap on it opens the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        // The toggle uses this listener only because its drawer indicator is disabled; the lock
        // check keeps a tap from opening a drawer that a screen has locked closed.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        drawerList = findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // Because onSingleTapUp returns true, onTouchEvent reports true on the lifting event of a
        // plain tap, so scrolls and flings through the list never count as a click.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        drawerList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
                View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // The row is found from the touch point before the detector sees the event; an
                // event over empty space is neither fed to the detector nor intercepted.
                if (row != null && tapDetector.onTouchEvent(event)) {
                    onDrawerItemClicked(recyclerView.getChildAdapterPosition(row));
                    return true;
                }
                return false;
            }
        });
        // The rows are built before the first page is shown, using the login state at creation.
        refreshNavigationAdapter(session.isLogin());

        // Runs only on a fresh start. After recreation the fragment manager restores the container
        // itself, and showHome would throw away the restored back stack.
        if (savedInstanceState == null) {
            showHome();
            // The flag is cleared before the buy-insurance screen opens, so it acts only once;
            // that screen goes on top of the first page just shown.
            if (AppPreferences.INSTANCE.isFromPref(Utility.ISSHOWBUYINSURANCE, false)) {
                AppPreferences.INSTANCE.setBooleanToPref(Utility.ISSHOWBUYINSURANCE, false);
                replace(new InsuranceListingFragment(), R.id.container, true, true, AppConstant.BUY_INSURANCE);
            }
        }
    }

    public SessionManager getSession() {
        return session;
    }

    public Toolbar getActivityToolbar() {
        return toolbar;
    }

    public View getMainContaiener() {
        return mainContainer;
    }

    /**
     * Shows the title in the toolbar in place of the logo.
     */
    public void changePageTitle(String title) {
        TextView appTitle = toolbar.findViewById(R.id.appTitle);
        appTitle.setText(title);
        appTitle.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.imgLogo).setVisibility(View.GONE);
        // Nothing in this method brings the logo back; the hidden logo and the toolbar colour stay
        // until other code resets them.
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_button));
    }

    /**
     * Locks the drawer closed (false), taking its button away, or lets it open again (true) with
     * the button's image back.
     */
    public void setDrawerState(boolean isEnabled) {
        // Set before the indicator call below, because the override reads this lock mode to decide
        // whether the button shows.
        drawerLayout.setDrawerLockMode(isEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setHomeAsUpIndicator(menuIcon);
    }

    /**
     * Rebuilds the drawer's rows for the logged-in or logged-out user.
     */
    public void refreshNavigationAdapter(boolean isLoggedIn) {
        ArrayList<String> titles = new ArrayList<>();
        for (int title : MAIN_TITLES) {
            titles.add(getString(title));
        }
        // When logged out, the last MORE entry (logout) is left off: 6 titles become 5, and
        // Arrays.copyOf trims MORE_ICONS to the same 5 so icons stay matched to titles.
        int moreCount = isLoggedIn ? MORE_TITLES.length : MORE_TITLES.length - 1;
        ArrayList<String> moreTitles = new ArrayList<>();
        for (int i = 0; i < moreCount; i++) {
            moreTitles.add(getString(MORE_TITLES[i]));
        }
        drawerList.setAdapter(new NavigationDrawerAdaper(this, titles, moreTitles, MAIN_ICONS,
                Arrays.copyOf(MORE_ICONS, moreCount)));
    }

    private void onDrawerItemClicked(int position) {
        // Position 0 is the header, and getChildAdapterPosition gives -1 for a row no longer
        // bound, so both are ignored.
        if (position <= 0) {
            return;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        boolean isLoggedIn = session.isLogin();
        // Rows after the header map first to MAIN_TITLES, then to MORE_TITLES. Position 3 gives
        // MAIN_TITLES[2], track claim; position 7 gives MORE_TITLES[7 - 1 - 5] = MORE_TITLES[1],
        // profile.
        int titleId = position <= MAIN_TITLES.length ? MAIN_TITLES[position - 1] : MORE_TITLES[position - 1 - MAIN_TITLES.length];
        if (titleId == R.string.menu_home) {
            showHome();
        } else if (titleId == R.string.menu_buy_insurance) {
            replace(new InsuranceListingFragment(), R.id.container, true, true, AppConstant.BUY_INSURANCE);
        } else if (titleId == R.string.menu_track_claim) {
            replace(new TrackClaimFragment(), R.id.container, true, true, AppConstant.TRACKCLAIM);
        } else if (titleId == R.string.menu_locate_branch) {
            replace(new LocateBranchFragment(), R.id.container, true, true, AppConstant.LOCATEBRANCH);
        } else if (titleId == R.string.menu_contact_us) {
            replace(new ContactUsFragment(), R.id.container, true, true, AppConstant.CONTACTUS);
        } else if (titleId == R.string.menu_my_claims || titleId == R.string.menu_profile) {
            // These two rows are listed even when logged out, so the session is checked at tap
            // time and a prompt appears in place of the screen.
            if (!isLoggedIn) {
                showLoginPrompt();
            } else {
                replace(titleId == R.string.menu_my_claims ? new MyClaimListingFragment() : new UserProfileFragment(),
                        R.id.container, true, true, null);
            }
        } else if (titleId == R.string.menu_settings) {
            replace(new SettingsFragment(), R.id.container, true, true, AppConstant.SETTINGS);
        } else if (titleId == R.string.menu_tutorial) {
            TutorialFragment tutorialFragment = new TutorialFragment();
            tutorialFragment.isFromMenu = true;
            replace(tutorialFragment, R.id.container, true, true, AppConstant.TUTORIAL);
        } else if (titleId == R.string.menu_terms) {
            replace(new PrivacyPolicyFragment(), R.id.container, true, true, AppConstant.TERMS_CONDITIONS);
        } else if (titleId == R.string.menu_logout) {
            logoutDialog();
        }
    }

    /**
     * The first page: the home screen when logged in, else the log-in screen, each on the back
     * stack under the name the screens pop back to.
     */
    private void showHome() {
        // Pops every back-stack entry first, so the first page is the only screen left under it.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The session is read at call time, so after logout this same method chooses the log-in
        // screen once isLogin reports false.
        Fragment home = session.isLogin() ? new LoggedInHomeFragment() : new LoginFragment();
        replace(home, R.id.container, true, false, session.isLogin() ? AppConstant.LOGGED_IN : AppConstant.LOGIN);
    }

    private void showLoginPrompt() {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(this, R.style.AnimatedDialog);
        // Window features must be requested before setContentView, so these calls must keep this
        // order.
        loginPromptDialog.requestWindowFeature(1);
        loginPromptDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loginPromptDialog.setContentView(R.layout.dialog_login_prompt);
        loginPromptDialog.show();
    }

    /**
     * Asks before logging out; a yes ends the session and returns to the log-in screen.
     */
    public void logoutDialog() {
        final PopUpDialog logoutDialog = new PopUpDialog(this, R.style.AnimatedDialog);
        logoutDialog.title = getString(R.string.menu_logout);
        logoutDialog.message = getString(R.string.logout_message);
        logoutDialog.positiveButtonText = getString(R.string.menu_logout);
        logoutDialog.negativeButtonText = getString(R.string.cancel);
        logoutDialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
                Utility.performSessionLogoutActivities();
                // The session is fetched again after the logout work, so this activity's later
                // isLogin checks go through the manager as it stands then.
                session = SessionManager.getAppManager();
                refreshNavigationAdapter(false);
                // A screen may have locked the drawer; unlocking it gives the logged-out first
                // page its button back.
                setDrawerState(true);
                showHome();
            }
        };
        logoutDialog.negativeBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        };
        showPopupDialog(logoutDialog);
    }

    public void setFaxItem(MedicalProvider faxItem) {
        this.faxItem = faxItem;
    }

    public MedicalProvider getFaxNumberItem() {
        return faxItem;
    }

    /**
     * The result of an activity that the screens start through this activity (the camera of
     * FileUtil.openCamera) is handed on to the screen shown, which waits for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment now in the container gets the result; if none is there, the result is
        // dropped.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Logs in and reaches the statements screen through the profile, then chooses a period in the
 * filter spinner. One test reads the statements listed for the last 30 days. The other picks a
 * custom range with the two date pickers, searches, and checks that only the server's message
 * comes back while the list stays empty.
 */
package com.mirera.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.model.statements.response.AccountStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Statements of account for a date range, from my profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementListingFragmentTest extends OnBackend {

    private NavigationActivity statements() throws InterruptedException {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        tapDrawerRow(activity, R.string.menu_profile);
        click(activity, R.id.my_statements);
        assertTrue(shown(activity) instanceof StatementListingFragment);
        return activity;
    }

    /** Picks a day in the date picker that the field opens. */
    private static void pickDate(NavigationActivity activity, int field, Calendar day) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH already counts from 0, as the picker does, so no adjustment is needed
        // here, unlike the LocalDate pickers elsewhere.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theStatementsOfTheLastThirtyDaysAreListed() throws Exception {
        NavigationActivity activity = statements();

        ((Spinner) view(activity, R.id.statementFilter)).setSelection(1);
        // Lets the spinner's selection be handled before the list is checked.
        idle();

        ListView statements = (ListView) view(activity, R.id.statementListView);
        // Statements load asynchronously; the count is checked only once the first one has
        // arrived.
        await("the statements", () -> statements.getAdapter().getCount() > 0);
        // The premium and its payment of this month; the travel premium of 75 days ago is left out.
        assertEquals(2, statements.getAdapter().getCount());
        assertEquals("ST-9001", ((AccountStatement) statements.getAdapter().getItem(0)).getS_TransNo());
        assertEquals("ST-9002", ((AccountStatement) statements.getAdapter().getItem(1)).getS_TransNo());
    }

    @Test
    public void aChosenPeriodWithoutTransactionsShowsTheServersMessage() throws Exception {
        NavigationActivity activity = statements();
        ((Spinner) view(activity, R.id.statementFilter)).setSelection(4);
        // Filter row 4 is the one with the from and to date fields that the picks below fill.
        idle();

        // A month-long window from 11 to 10 months back, well before the 75 day old travel premium
        // and this month's items, so no transaction falls in it.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -11);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, -10);
        pickDate(activity, R.id.fromdate, from);
        pickDate(activity, R.id.todate, to);
        // The search sends the chosen range, and the reply is a message instead of rows.
        click(activity, R.id.search);

        awaitMessage("No transactions were found for this period.");
        // Nothing else is asked for: the list stays empty.
        Thread.sleep(300);
        // Runs whatever arrived during the pause, so a late list update would show in the count.
        idle();
        assertEquals(0, ((ListView) view(activity, R.id.statementListView)).getAdapter().getCount());
    }
}

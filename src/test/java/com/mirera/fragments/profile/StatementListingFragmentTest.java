package com.mirera.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/**
 * Statements of account for a date range (J57), from my profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementListingFragmentTest extends OnBackend {

    @Test
    public void theStatementsOfTheLastThirtyDaysAreListed() throws Exception {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        tapDrawerRow(activity, R.string.menu_profile);
        click(activity, R.id.my_statements);
        assertTrue(shown(activity) instanceof StatementListingFragment);

        ((Spinner) view(activity, R.id.statementFilter)).setSelection(1);
        idle();

        ListView statements = (ListView) view(activity, R.id.statementListView);
        await("the statements", () -> statements.getAdapter().getCount() > 0);
        // The premium and its payment of this month; the travel premium of 75 days ago is left out.
        assertEquals(2, statements.getAdapter().getCount());
        assertEquals("ST-9001", ((AccountStatement) statements.getAdapter().getItem(0)).getS_TransNo());
        assertEquals("ST-9002", ((AccountStatement) statements.getAdapter().getItem(1)).getS_TransNo());
    }
}

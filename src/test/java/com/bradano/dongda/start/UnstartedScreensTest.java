/*
 * Robolectric tests for activities that are built directly rather than reached through the app.
 * Each screen in a table is created with a known view id from its layout, which must be found, and
 * the screen must not finish itself while starting. ShopPageActivity is also re-created to check
 * that its fragment manager holds exactly three tab pages, of which only the index page is
 * visible.
 */
package com.bradano.dongda.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginKTAct;
import com.bradano.dongda.activity.login.VerifyPhoneNumberActivity;
import com.bradano.dongda.activity.mine.ChangeMobileActivity;
import com.bradano.dongda.activity.order.OrderStatesActivity;
import com.bradano.dongda.ybq.ui.activity.ChoosePicklUpPointActivity;
import com.bradano.dongda.ybq.ui.activity.DiscountTicketActivity;
import com.bradano.dongda.ybq.ui.activity.FillInOrderActivity;
import com.bradano.dongda.ybq.ui.activity.ShopPageActivity;
import com.bradano.dongda.ybq.ui.activity.SuggestionActivity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The declared screens that nothing in the app starts: each opens with its own layout. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Test
    public void eachOpensWithItsLayout() {
        TestSupport.startServer();
        // Each row pairs an activity class with a view id that only that screen's layout is
        // expected to contain.
        Object[][] screens = {
            {ShopPageActivity.class, R.id.et_search}, {ChoosePicklUpPointActivity.class, R.id.rv},
            {DiscountTicketActivity.class, R.id.tl}, {FillInOrderActivity.class, R.id.cl_point},
            {SuggestionActivity.class, R.id.et_suggestion}, {OrderStatesActivity.class, R.id.pull_RecyclerView},
            {LoginKTAct.class, R.id.tv_forget_password}, {VerifyPhoneNumberActivity.class, R.id.et_verify_code},
            {ChangeMobileActivity.class, R.id.et_username},
        };
        for (Object[] s : screens) {
            // asSubclass throws ClassCastException if a row names a class that is not an Activity.
            Activity screen = Robolectric.buildActivity(((Class<?>) s[0]).asSubclass(Activity.class)).setup().get();
            assertNotNull(s[0] + " shows its layout", screen.findViewById((Integer) s[1]));
            assertFalse(screen.isFinishing());
        }
    }

    /** The shop page turned (re-created): its three tab pages are the restored ones, and only the first shows. */
    @Test
    public void shopPageKeepsItsThreeTabPagesWhenTurned() {
        TestSupport.startServer();
        ActivityController<ShopPageActivity> c = Robolectric.buildActivity(ShopPageActivity.class).setup();
        // Counting every fragment catches duplicates: if the re-created activity added new tab
        // pages on top of the restored ones, the size would be above 3.
        c.recreate();
        List<String> shown = new ArrayList<>();
        List<Fragment> all = c.get().getSupportFragmentManager().getFragments();
        for (Fragment f : all) {
            if (!f.isHidden()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(3, all.size());
        assertEquals(List.of("ShopIndexPageFragment"), shown);
    }
}

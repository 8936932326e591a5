/*
 * Robolectric tests that start MainActivity and drive its four tabs through their clickable
 * layouts, then read which tab page is visible from the fragment manager, where each page is
 * tagged with its index as a string. The setup resets the test server, stores the first run as
 * done and waits out any pending back-to-exit window. Each test then checks one journey: browsing
 * while logged out, the label colours, the cart tab's login gate and badge, or the back-press
 * timing. Back presses go through Exits, so a requested System.exit becomes a boolean instead of
 * ending the JVM.
 */
package com.bradano.dongda.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J2: the main shell with its four tabs, the cart tab's login gate, the message badge and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private static final int[] TABS = {R.id.layout_main_1, R.id.layout_main_2, R.id.layout_main_3, R.id.layout_main_4};
    private static final int[] LABELS = {R.id.layout_main_1_tv, R.id.layout_main_2_tv, R.id.layout_main_3_tv, R.id.layout_main_4_tv};
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        // Writes FIRST=false into the same Sysini1 preferences the splash reads, as a later run
        // would find them.
        app.getSharedPreferences("Sysini1", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        // The static isExit flag can still be set from an earlier test's back press, so setup
        // waits until it reads false; otherwise the first back press here could already exit.
        Field exit = MainActivity.class.getDeclaredField("isExit");
        exit.setAccessible(true);
        TestSupport.await(() -> {
            try {
                return !(Boolean) exit.get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static Fragment tab(MainActivity main, int i) {
        // Tab pages are tagged "0" to "3", so index 2 looks up the fragment tagged "2".
        return main.getSupportFragmentManager().findFragmentByTag("" + i);
    }

    private static int shown(MainActivity main) {
        // Tab clicks commit hide/show transactions asynchronously, so they are run first;
        // otherwise the hidden flags would still show the previous tab.
        main.getSupportFragmentManager().executePendingTransactions();
        int shown = -1;
        for (int i = 0; i < 4; i++) {
            if (!tab(main, i).isHidden()) {
                // Fails if a second page is also visible; the result is -1 when every page is
                // hidden.
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    private static void click(MainActivity main, int i) {
        main.findViewById(TABS[i]).performClick();
    }

    private static boolean back(MainActivity main) {
        // Sends only the key-down event; the result is true just when the press asked for
        // System.exit.
        return Exits.asked(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void loggedOutUserBrowsesTheTabsAndLeavesWithBackTwice() {
        MainActivity main = start();
        assertEquals(0, shown(main));
        RecyclerView icons = tab(main, 0).getView().findViewById(R.id.types_recyclerview);
        // The home page fills its icon grid from the server, so the test waits for all 10 items.
        TestSupport.await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 10);

        click(main, 1);
        assertEquals(1, shown(main));
        ListView categories = tab(main, 1).getView().findViewById(R.id.goodsclassify_list);
        TestSupport.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() >= 3);

        click(main, 2);
        // A logged-out tap on the cart starts LoginActivity and leaves the previous tab (1)
        // showing.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shown(main));

        click(main, 3);
        assertEquals(3, shown(main));
        assertEquals("登录", ((TextView) tab(main, 3).getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_massage).getVisibility());

        // The first press only shows the toast; the second within the window asks for exit and
        // finishes the activity.
        assertFalse(back(main));
        assertEquals(app.getString(R.string.again_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(back(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTabShowsOnlyItsPageAndMarksItsLabel() {
        TestSupport.login("1");
        MainActivity main = start();
        int red = app.getColor(R.color.red_c0), grey = app.getColor(R.color.text_color);
        // The order 3, 1, 2, 0 moves to every tab from a different previous tab, so a label left
        // red would be caught.
        for (int i : new int[]{3, 1, 2, 0}) {
            click(main, i);
            assertEquals(i, shown(main));
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? red : grey, ((TextView) main.findViewById(LABELS[j])).getCurrentTextColor());
            }
        }
        // The string argument is one-based here: "3" shows index 2 and "4" shows index 3, while
        // "2" leaves the cart page at index 2 showing.
        main.cutoverPage("3");
        assertEquals(2, shown(main));
        main.cutoverPage("2");
        assertEquals(2, shown(main));
        main.cutoverPage("4");
        assertEquals(3, shown(main));
    }

    @Test
    public void cartTabOpensForALoggedInUserWithTheCartAndShowsTheMessageBadge() {
        MainActivity main = start();
        click(main, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Nothing had been clicked before, so the denied tap leaves the home tab (0) showing.
        assertEquals(0, shown(main));

        // Logging in after start makes the running activity fetch the message count; the server
        // reports 2.
        TestSupport.login("1");
        TextView badge = main.findViewById(R.id.tv_mine_massage);
        TestSupport.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        click(main, 2);
        // Once logged in, the cart tap starts no activity and shows the cart page with its one
        // server item.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, shown(main));
        ListView cart = tab(main, 2).getView().findViewById(R.id.listview_shopcart);
        TestSupport.await(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 1);
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotExit() throws Exception {
        MainActivity main = start();
        assertFalse(back(main));
        // Sleeps in real time past the two-second window, so the second press counts as a new
        // first press.
        Thread.sleep(2200);
        // Clears earlier toasts so the toast checked below can only come from the second press.
        ShadowToast.reset();
        assertFalse(back(main));
        assertEquals(app.getString(R.string.again_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}

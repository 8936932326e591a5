/*
 * Static helpers the order tests share for opening and reading screens the way a user sees them.
 * start opens a screen with an optional "data" bundle, and follow opens whatever the last screen
 * started after checking its class. tab, rows, row and button find views, text and shown read
 * them, and answer, pickGoods, popupPick, tap and pullUp act on dialogs, drop-downs and touch.
 * Lists are read only after rows forces a measure and layout, and most actions end with idle so
 * queued main-thread work has run before the next assertion. order and addLine read and edit the
 * Store's order records directly.
 */
package com.bradano.dongda.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.order.MyOrderFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import shopstub.Store;

/** Starts and reads the order screens the way a user sees them (lists laid out, rows found by order number). */
final class OrderScreens {
    private OrderScreens() {
    }

    /**
     * Reads the arguments as key, value pairs: data("order_id", "4") gives a bundle mapping
     * order_id to "4"; an odd number of arguments throws on the last key.
     */
    static Bundle data(String... kv) {
        Bundle b = new Bundle();
        for (int n = 0; n < kv.length; n += 2) {
            b.putString(kv[n], kv[n + 1]);
        }
        return b;
    }

    static <T extends Activity> T start(Class<T> c, Bundle data) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // With null data the intent carries no extra at all, as when the order list is opened
        // without a preset tab.
        if (data != null) {
            i.putExtra("data", data);
        }
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Starts the screen that from last started, checking it is of class c. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // Takes the next started intent off the shadow's queue; if nothing was started it is null
        // and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MyOrderFragment tab(MyOrderActivity a, int status) {
        // Every fragment is cast to MyOrderFragment, and the tab is chosen by its status rather
        // than its position; no match fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (((MyOrderFragment) f).getStatus() == status) {
                return (MyOrderFragment) f;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    static List<View> rows(RecyclerView rv) {
        // Measures and lays out at 1080 by 20000 pixels so the RecyclerView creates child views
        // for all rows that fit in that height, such as the 18 order rows of the paging test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> l = new ArrayList<>();
        // Children are collected in layout order, top to bottom.
        for (int n = 0; n < rv.getChildCount(); n++) {
            l.add(rv.getChildAt(n));
        }
        return l;
    }

    static List<View> rows(MyOrderFragment f) {
        return rows((RecyclerView) f.getView().findViewById(R.id.pull_RecyclerView));
    }

    /** The order numbers the tab shows, top to bottom. */
    static List<String> sns(MyOrderFragment f) {
        List<String> l = new ArrayList<>();
        for (View r : rows(f)) {
            // Drops the label in front of the number so callers compare bare order numbers.
            l.add(text(r, R.id.tv_order_sn).replace("订单编号：", ""));
        }
        return l;
    }

    static View row(MyOrderFragment f, String sn) {
        for (View r : rows(f)) {
            // Matches with endsWith because the text carries the label prefix; null is returned
            // when no row matches, which the tests use to wait for a deleted row.
            if (text(r, R.id.tv_order_sn).endsWith(sn)) {
                return r;
            }
        }
        return null;
    }

    /** The order row's own buttons (the goods rows above carry a btn_confirm too). */
    static TextView button(View row, int id) {
        // Looks in the container that holds the row's cancel button, so the id found is the
        // order's own button and not the btn_confirm of a goods line above it.
        return ((View) row.findViewById(R.id.btn_cancel).getParent()).findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches from the decor view so views in fragments and anywhere else in the window are
        // found.
        return text(a.getWindow().getDecorView(), id);
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** The latest dialog: checks its title and message, then presses the given button. */
    static void answer(String title, String message, int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        assertEquals(message, shadowOf(d).getMessage().toString());
        // Presses the chosen button, then runs queued main-thread work so whatever the button does
        // happens before the caller's next assertion.
        d.getButton(which).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first ListView under root, or null if there is none.
     */
    static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                ListView l = list(((ViewGroup) root).getChildAt(n));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Taps row n of the goods picker dialog. */
    static void pickGoods(int n) {
        idle();
        // The goods dialog's list is found in its window; child n is the nth row as laid out.
        list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getChildAt(n).performClick();
        idle();
    }

    /** Taps v at fx of its width (a real touch, for views that read where they are touched). */
    static void tap(View v, float fx) {
        // Both events share down time t, and the up comes 50 ms later at the same point; for fx
        // 0.5 on a view 1000 wide, x is 500, halfway down the height.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() * fx, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Pulls the pull-to-refresh layout up from its bottom, as to load more. */
    static void pullUp(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 10 pixels above the layout's bottom edge, moves up 20 and then 300 pixels and
        // releases there, sending the four events 20 ms apart.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] ys = {y, y - 20, y - 300, y - 300};
        for (int n = 0; n < 4; n++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + n * 20, actions[n], x, ys[n], 0));
        }
    }

    /** Whether the layout shows it is loading more. */
    static boolean pulling(View layout) {
        for (int n = 0; n < ((ViewGroup) layout).getChildCount(); n++) {
            View c = ((ViewGroup) layout).getChildAt(n);
            // Only direct children are checked, and the layout counts as loading while one of them
            // shows the loading text.
            if (c instanceof TextView && ((TextView) c).getText().toString().equals("正在加载...")) {
                return true;
            }
        }
        return false;
    }

    /** Picks the entry named name in the drop-down list last shown. */
    static void popupPick(String name) {
        idle();
        // The latest popup window's content is taken to be a ListView whose items are maps with a
        // "name" key.
        ListView l = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int n = 0; n < l.getCount(); n++) {
            if (name.equals(((java.util.Map<?, ?>) l.getItemAtPosition(n)).get("name"))) {
                // Clicks with child n as the view, so the entry must be among the laid-out rows;
                // no matching entry fails the test.
                l.performItemClick(l.getChildAt(n), n, n);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Adds a second goods line (one of goods 3, rec_id 201) to the order. */
    static void addLine(String orderId) {
        // Copies order 1's first goods line and gives the copy rec_id 201 and a quantity of 1
        // before adding it to the target order.
        JsonObject l = order("1").getAsJsonArray("goods_list").get(0).getAsJsonObject().deepCopy();
        l.addProperty("rec_id", "201");
        l.addProperty("goods_number", "1");
        order(orderId).getAsJsonArray("goods_list").add(l);
    }

    static JsonObject order(String id) {
        return Store.find("orders", "order_id", id);
    }

    /**
     * Hands the wait to TestSupport so these tests poll the same way as the others.
     */
    static void await(java.util.function.BooleanSupplier done) {
        TestSupport.await(done);
    }
}

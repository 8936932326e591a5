/*
 * Static helpers that start, follow and read activities the way a user moves through the app. open
 * builds an activity through Robolectric's full setup, and follow consumes the application's next
 * started intent, checks its class and opens it. follow also records that intent in STARTED so
 * that back can later hand the finished screen's result to the one that launched it. Because of
 * this, back only works for activities created through follow. Clicks and list helpers run idle so
 * that posted work and layout complete before the next read.
 */
package com.bradano.dongda.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.activity.pay.PaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import shopstub.Store;

/** Starting, following and reading the app's screens the way a user moves through them. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> cls, Intent in) {
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /**
     * Keyed by identity, so each activity instance maps to the intent it was opened with; nothing
     * here removes entries.
     */
    private static final Map<Activity, Intent> STARTED = new IdentityHashMap<>();

    /** The screen the app started last, started the way the app asked for it. */
    static <T extends Activity> T follow(Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed only
        // once.
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        T a = open(cls, in);
        STARTED.put(a, in);
        return a;
    }

    static Intent waitStarted() {
        // peek leaves the intent queued, so a later follow still receives it.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Hands the result screen `from` finished with back to `to`, which started it. */
    static void back(Activity to, Activity from) {
        // Feeds the from screen's result code and data to to under the intent it was started with;
        // if from did not come from follow, that intent is null.
        shadowOf(to).receiveResult(STARTED.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Lets the main looper run, layout passes included. */
    static void idle() {
        // Advances the main looper clock by 50 ms, running tasks due within that window, including
        // layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets text directly without key events or idling, so any listeners react to setText only.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Every view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> l = new ArrayList<>();
        if (root.getId() == id) {
            l.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                l.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return l;
    }

    static List<View> all(Activity a, int id) {
        return all(a.getWindow().getDecorView(), id);
    }

    /** The rows of a screen's RecyclerView R.id.rv once they are drawn. */
    static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // An adapter alone is not enough; the wait also requires at least one drawn child, and
        // idle lets the remaining rows bind.
        TestSupport.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        idle();
        return rv;
    }

    static OrderConfirmActivity openCheckout(String selGoods) {
        OrderConfirmActivity c = open(OrderConfirmActivity.class, new Intent().putExtra("sel_goods", selGoods));
        TestSupport.await(() -> ((RecyclerView) c.findViewById(R.id.rv_goods)).getAdapter() != null);
        idle();
        return c;
    }

    /** Picks a payment method by its name on the checkout's payment screen. */
    static void pickPayment(OrderConfirmActivity confirm, String name) {
        // Tapping the payment row opens PaymentActivity; the choice made there returns to checkout
        // through back.
        click(confirm, R.id.cl_payment_type);
        PaymentActivity payments = follow(PaymentActivity.class);
        choose(payments, name);
        back(confirm, payments);
    }

    static void choose(PaymentActivity payments, String name) {
        RecyclerView rv = rows(payments);
        // Only rows currently laid out are searched; a method that is not drawn is reported as
        // missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_pay_name).equals(name)) {
                rv.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no payment " + name);
    }

    static void addToCart(String uid, String goodsId, int n, String... spec) {
        // The unit price is computed by the store for this goods and spec list, so the cart line
        // matches what the server would charge.
        Store.addCart(uid, Store.goods(goodsId), List.of(spec), n, Store.price(Store.goods(goodsId), List.of(spec)), "0", "0");
    }

    static String field(String key, String idField, String id, String field) {
        return Store.s(Store.find(key, idField, id), field);
    }

    static com.google.gson.JsonObject lastOrder() {
        // The last entry of the orders list is taken as the newest order, which holds while orders
        // are appended.
        return Store.list("orders").get(Store.list("orders").size() - 1).getAsJsonObject();
    }
}

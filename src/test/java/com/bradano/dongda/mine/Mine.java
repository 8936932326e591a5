package com.bradano.dongda.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import shopstub.Store;

/** What the tests of the mine area share: starting the screen an activity started, reading views, the server's state. */
final class Mine {
    private Mine() {
    }

    /** Starts the activity that from started last (with its intent), as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The system web view inside an X5 web view (X5 runs on it when its own core is not loaded). */
    static android.webkit.WebView web(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The texts of view id in every row the list shows. */
    static List<String> rows(RecyclerView rv, int id) {
        layout(rv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null) {
                l.add(text(v));
            }
        }
        return l;
    }

    /** Lets running item animations end, then lays the list out with room for every row. */
    static void layout(RecyclerView rv) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 6000);
    }

    /** View id in the n-th row that has one. */
    static View row(RecyclerView rv, int n, int id) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null && n-- == 0) {
                return v;
            }
        }
        throw new AssertionError("no row " + n);
    }

    /** A finger drawn up over v (pull up: load more). */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int y = 950; y >= 500; y -= 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    static JsonObject user(String id) {
        synchronized (Store.class) {
            return Store.find("users", "user_id", id);
        }
    }

    static List<JsonObject> rowsOf(String key, String userId) {
        synchronized (Store.class) {
            return Store.where(key, "user_id", userId);
        }
    }

    static void idle() {
        TestSupport.await(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

package com.bradano.dongda.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.common.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the front tests: a fresh server and app state, starting and following screens, tapping list rows. */
final class Front {
    private Front() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Seed data again, consent given (as WelcomeAct leaves it), logged in as userId or logged out (null). */
    static void fresh(String userId) {
        TestSupport.resetServer();
        app().getSharedPreferences("Sysini1", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        BaseApplication.user_id = "";
        if (userId != null) {
            TestSupport.login(userId);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, checked for its type. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts what the screen started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row pos of a RecyclerView as laid out, else bound by its own adapter. */
    static View row(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder laid = rv.findViewHolderForAdapterPosition(pos);
        if (laid != null) {
            return laid.itemView;
        }
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The first TextView under root showing text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tapItem(AbsListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** A finger drag on view v by dy pixels (negative = up). */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}

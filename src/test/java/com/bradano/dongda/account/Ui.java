package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.httpapi.http.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.AccountApi;

/** What a user does on the account screens: type, tap, read toasts, follow the screen started next. */
final class Ui {
    private Ui() {
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view; toasts shown before the tap are forgotten. */
    static void tap(View v) {
        ShadowToast.reset();
        v.performClick();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.iv_check)).setChecked(true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        TestSupport.await(() -> toast() != null);
        assertEquals(text, toast());
    }

    /** Waits for the next screen a starts and checks its class. */
    static Intent started(Activity a, Class<? extends Activity> type) {
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits for the next screen a starts, checks its class and starts it with the same intent. */
    static <T extends Activity> T next(Activity a, Class<T> type) {
        return Robolectric.buildActivity(type, started(a, type)).setup().get();
    }

    /** Taps "get code", waits for the countdown and the reply, and answers the phone's SMS code as the user reads it. */
    static String smsCode(Activity a, int buttonId, String phone) {
        String before = AccountApi.lastCode(phone);
        tap(a, buttonId);
        TestSupport.await(() -> AccountApi.lastCode(phone) != null && !AccountApi.lastCode(phone).equals(before)
                && !a.findViewById(buttonId).isEnabled()
                && !HttpUtil.getInstance().getRequestTagsList().contains(a.getClass().getSimpleName()));
        return AccountApi.lastCode(phone);
    }

    /** The item view of a RecyclerView row, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a list popup with the view (until its rows have arrived) and picks a row. */
    static void pick(Activity a, int id, int position) {
        ListView[] list = new ListView[1];
        TestSupport.await(() -> {
            a.findViewById(id).performClick();
            list[0] = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return list[0].getCount() > position;
        });
        list[0].performItemClick(null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen as a user does; answers the screen, finished once logged in. */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tick(a);
        type(a, R.id.et_username, phone);
        type(a, R.id.et_password, password);
        tap(a, R.id.btn_login);
        TestSupport.await(() -> a.isFinishing() || toast() != null);
        return a;
    }
}

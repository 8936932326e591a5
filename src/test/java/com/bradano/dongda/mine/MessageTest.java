/*
 * Tests the message list and detail screens against the shop server with user 1's three seeded
 * messages, newest first. The tests open a message, which marks it read, and delete messages from
 * the detail screen and from the list. They also mark all as read, load a second page, and check
 * that a refused delete still ends the wait.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.MyMessageActivity;
import com.bradano.dongda.activity.mine.MyMessageDetailActivity;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Waits on date texts, so n counts shown rows.
     */
    private static MyMessageActivity open(int n) {
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        TestSupport.await(() -> rows(rv, R.id.tv_date).size() == n);
        return a;
    }

    /**
     * Returns the visibility of row n's new-message marker: VISIBLE for unread, INVISIBLE for
     * read.
     */
    private static int dot(RecyclerView rv, int n) {
        return row(rv, n, R.id.iv_new_message).getVisibility();
    }

    @Test
    public void listDetailAndDeletes() {
        MyMessageActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(List.of("春季活动", "订单已发货", "欢迎注册"), rows(rv, R.id.tv_title));
        assertEquals(View.VISIBLE, dot(rv, 0));
        assertEquals(View.INVISIBLE, dot(rv, 2));

        row(rv, 0, R.id.cl_item).performClick();
        MyMessageDetailActivity d = next(a, MyMessageDetailActivity.class);
        TestSupport.await(() -> text(d, R.id.tv_title).equals("春季活动"));
        assertEquals("春季家电节，全场满减。", text(d, R.id.tv_detail));
        // Opening the detail marks the message read on the server; row 0 is l_id 3.
        assertEquals("1", Store.s(Store.find("messages", "l_id", "3"), "readed"));
        d.findViewById(R.id.iv_delete).performClick();
        TestSupport.await(d::isFinishing);
        // The detail's delete result is handed back, and the list drops that message.
        back(a, d);
        assertEquals(List.of("订单已发货", "欢迎注册"), rows(rv, R.id.tv_title));

        // Row 1 is now "欢迎注册"; its delete leaves one message on the server for user 1.
        row(rv, 1, R.id.btn_delete).performClick();
        TestSupport.await(() -> rows(rv, R.id.tv_title).size() == 1);
        assertEquals(List.of("订单已发货"), rows(rv, R.id.tv_title));
        assertEquals(1, rowsOf("messages", "1").size());
    }

    @Test
    public void markAllReadClearsEveryDot() {
        MyMessageActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.rv);
        a.findViewById(R.id.tv_have_read).performClick();
        // Every row's marker clears, not only the first.
        TestSupport.await(() -> dot(rv, 0) == View.INVISIBLE);
        assertEquals(View.INVISIBLE, dot(rv, 1));
        rowsOf("messages", "1").forEach(m -> assertEquals("1", Store.s(m, "readed")));
        // l_id 4 is not among user 1's messages (the loop above found them all read), so marking
        // all read must not touch it.
        assertEquals("0", Store.s(Store.find("messages", "l_id", "4"), "readed"));
    }

    @Test
    public void loadMoreBringsTheNextPage() {
        synchronized (Store.class) {
            // Ten added messages plus three seeded give 13: a first page of 10 and 3 more on
            // load-more.
            for (int i = 10; i < 20; i++) {
                Store.list("messages").add(Store.obj("l_id", "" + i, "user_id", "1", "title", "通知" + i, "message", "",
                        "receive_time", "2024-05-" + i + " 08:00:00", "readed", "0"));
            }
        }
        MyMessageActivity a = open(10);
        pullUp(a.findViewById(R.id.pull_layout));
        RecyclerView rv = a.findViewById(R.id.rv);
        TestSupport.await(() -> rows(rv, R.id.tv_title).size() > 10);
        assertEquals(13, rows(rv, R.id.tv_title).size());
        // A set of the titles also has 13 entries, so no row was loaded twice.
        assertEquals(13, new HashSet<>(rows(rv, R.id.tv_title)).size());
    }

    /** A message already gone on the server: the refused delete closes the loading dialog and keeps the row. */
    @Test
    public void aRefusedDeleteEndsTheWait() {
        MyMessageActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.rv);
        synchronized (Store.class) {
            // Removes l_id 3, shown in row 0, from the server after the list loaded, so deleting
            // that row is refused.
            Store.remove("messages", m -> Store.s(m, "l_id").equals("3"));
        }
        row(rv, 0, R.id.btn_delete).performClick();
        // The delete shows the loading dialog at once; the refusal must close it again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The refused delete leaves the row in the list.
        assertEquals(3, rows(rv, R.id.tv_title).size());
    }
}

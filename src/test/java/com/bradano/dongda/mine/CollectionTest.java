/*
 * Tests the favourites list of the mine area against the shop server, with a third favourite (rec
 * 12, goods 3) added for user 1 before each test. The tests cover opening a goods page, deleting
 * one row, and deleting selected rows in edit mode, checked through kept(). They also cover paging
 * after a failed load-more, a reload broadcast, selection not carried over between screens, and
 * ids that end with another id.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.mine.MyCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
        // Store is shared with the server thread, so rows are added under its class lock.
        synchronized (Store.class) {
            // Rec id 12 ends with the seeded rec id 2; the last test depends on that overlap.
            Store.list("collections").add(Store.obj("rec_id", "12", "user_id", "1", "goods_id", "3", "add_time", "2024-03-03 10:00:00"));
        }
    }

    /**
     * Returns the rec_ids the server still holds for user 1, in store order.
     */
    private static List<String> kept() {
        List<String> l = new ArrayList<>();
        rowsOf("collections", "1").forEach(c -> l.add(Store.s(c, "rec_id")));
        return l;
    }

    private static MyCollectionActivity open(int n) {
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Waits on goods-name texts, so n counts shown rows, not the adapter's items.
        TestSupport.await(() -> rows(rv, R.id.tv_goods_name).size() == n);
        return a;
    }

    /**
     * Rows have their own btn_delete, so the batch delete button is looked up inside cl_bottom to
     * avoid hitting a row's button.
     */
    private static View bottomDelete(MyCollectionActivity a) {
        return a.findViewById(R.id.cl_bottom).findViewById(R.id.btn_delete);
    }

    @Test
    public void listOpenDeleteOneAndDeleteSelected() {
        MyCollectionActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Row 0 is rec 12; its content click starts the goods page with that row's goods_id.
        row(rv, 0, R.id.cl_content).performClick();
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("goods_id"));

        // Row 1 is rec 2, which leaves recs 1 and 12 on the server.
        row(rv, 1, R.id.btn_delete).performClick();
        TestSupport.await(() -> rows(rv, R.id.tv_goods_name).size() == 2);
        assertEquals(List.of("1", "12"), kept());

        // The title bar's right image switches to edit mode, which shows the bottom bar with the
        // batch delete.
        a.getRight_img().performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_bottom).getVisibility());
        row(rv, 0, R.id.cb).performClick();
        bottomDelete(a).performClick();
        // After a batch delete, edit mode ends and the bottom bar is hidden again.
        TestSupport.await(() -> rows(rv, R.id.tv_goods_name).size() == 1
                && a.findViewById(R.id.cl_bottom).getVisibility() == View.GONE);
        assertEquals(List.of("1"), kept());
    }

    @Test
    public void reloadOrRetryAfterLoadMoreShowsEachRowOnce() {
        synchronized (Store.class) {
            // Ten more rows give 13 in all, one first page of 10 plus 3 left for load-more.
            for (int i = 10; i < 20; i++) {
                Store.list("collections").add(Store.obj("rec_id", "" + (100 + i), "user_id", "1", "goods_id", "1", "add_time", "2024-02-" + i + " 10:00:00"));
            }
        }
        MyCollectionActivity a = open(10);
        RecyclerView rv = a.findViewById(R.id.rv);
        // A failed load-more hides the list; "load again" asks for the failed page and appends it.
        BaseApplication.user_id = "999";
        pullUp(a.findViewById(R.id.pull_layout));
        TestSupport.await(() -> a.findViewById(R.id.NoContent).isShown());
        BaseApplication.user_id = "1";
        // Once the user is restored, "load again" asks for the same failed page and appends it: 10
        // + 3 = 13 adapter items, none doubled.
        a.findViewById(R.id.loading_again).performClick();
        TestSupport.await(() -> rv.isShown() && rv.getAdapter().getItemCount() == 13);
        // This broadcast reloads the list from the first page, so the count returns to 10 instead
        // of growing.
        a.sendBroadcast(new Intent("com.bradano.hunuoshop"));
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void batchDeleteWithNothingSelectedDeletesNothing() {
        // Ticks a row on one screen and closes it, so the second screen shows whether a selection
        // outlives its activity.
        MyCollectionActivity first = open(3);
        first.getRight_img().performClick();
        row((RecyclerView) first.findViewById(R.id.rv), 0, R.id.cb).performClick();
        first.finish();

        MyCollectionActivity a = open(3);
        a.getRight_img().performClick();
        // Nothing is ticked on the new screen, so the batch delete only shows a toast.
        bottomDelete(a).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // Waits for any server work before checking that all three favourites remain.
        Mine.idle();
        assertEquals(3, kept().size());
    }

    /** Unticking rec 2 keeps rec 12 (whose id ends with it) selected: only 12 is deleted. */
    @Test
    public void untickingOneIdKeepsAnotherEndingWithIt() {
        MyCollectionActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.rv);
        a.getRight_img().performClick();
        // Row 0 is rec 12 and row 1 is rec 2; ticking then unticking row 1 must leave only rec 12
        // selected.
        row(rv, 0, R.id.cb).performClick();
        row(rv, 1, R.id.cb).performClick();
        row(rv, 1, R.id.cb).performClick();
        bottomDelete(a).performClick();
        TestSupport.await(() -> rows(rv, R.id.tv_goods_name).size() == 2);
        assertEquals(List.of("1", "2"), kept());
    }
}

/*
 * Robolectric tests that drive the goods screens against the shopstub Store: the paged goods list
 * with its sorts and search, the empty-keyword rule, the spec popup on the detail screen, buy-now
 * checkout, the collect toggle and paged comment tabs. Each test begins with Front.fresh; with
 * null the screens ask for a login, and with "1" they act for user 1, as the login prompts and
 * collect tags show. Results come after a tap or drag, so the checks that follow wait with await
 * on an adapter count, a text or a toast instead of reading it at once.
 */
package com.bradano.dongda.front;

import static com.bradano.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.action.bean.GoodsBean;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.goods.GoodsListActivity;
import com.bradano.dongda.activity.goods.SearchProductActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {

    /**
     * Goods names in adapter order, so the sort checks can see which goods leads the list.
     */
    private static List<String> names(GridView grid) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            l.add(((GoodsBean) grid.getAdapter().getItem(i)).getGoods_name());
        }
        return l;
    }

    /**
     * Selects the last row and idles the main looper so the grid sits at its bottom, then drags
     * the pull layout by a negative distance, the pull-up that asks for the next page.
     */
    private static void loadMore(GoodsListActivity a, GridView grid) {
        grid.setSelection(grid.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Front.drag(a.findViewById(R.id.ptrl), -600);
    }

    /** Pages of 10 are appended until the last page, a reload shows page 1 again; price sorts down then up, hot by sales, new filters; a new sort or search starts again at page 1. */
    @Test
    public void goodsListSortsPagesAndRestartsAtPageOne() {
        // Adds twelve copies of goods 10 with ids 101 to 112, prices 1 to 12 and no sales, so the
        // cat_id 0 list then holds 22 goods, as the counts below show: pages of 10, 10 and 2.
        Front.fresh(null);
        for (int i = 1; i <= 12; i++) {
            JsonObject g = Store.goods("10").deepCopy();
            g.addProperty("goods_id", String.valueOf(100 + i));
            g.addProperty("goods_name", "花茶 " + i);
            g.addProperty("shop_price", String.valueOf(i));
            g.addProperty("sold_count", "0");
            Store.list("goods").add(g);
        }
        GoodsListActivity a = Front.start(GoodsListActivity.class, new Intent().putExtra("cat_id", "0"));
        GridView grid = GoodsJobsTest.list(a);
        assertEquals(10, grid.getAdapter().getCount());
        loadMore(a, grid);
        await(() -> grid.getAdapter().getCount() == 20);
        // The app broadcast makes the list reload, dropping the two loaded pages back to page 1
        // only.
        a.sendBroadcast(new Intent("com.bradano.hunuoshop"));
        await(() -> grid.getAdapter().getCount() == 10);
        loadMore(a, grid);
        await(() -> grid.getAdapter().getCount() == 20);
        loadMore(a, grid);
        await(() -> grid.getAdapter().getCount() == 22);
        // A fourth pull with 22 of 22 shown finds no page left and only shows the no-more-content
        // toast.
        loadMore(a, grid);
        assertEquals(a.getString(R.string.no_more_content), Front.toast());

        // The first tap on the price sort orders by price descending, putting the highest-priced
        // goods first, and drops back to 10 rows from the 22 loaded; the second tap flips to
        // ascending, where the added goods priced 1 and 2 lead.
        a.findViewById(R.id.layout_type_2).performClick();
        await(() -> grid.getAdapter().getCount() == 10);
        assertEquals("星辰手机 X1", names(grid).get(0));
        a.findViewById(R.id.layout_type_2).performClick();
        await(() -> names(grid).get(0).equals("花茶 1"));
        assertEquals("花茶 2", names(grid).get(1));
        // The sales sort puts a fixture goods first, since every added goods has sold_count 0.
        a.findViewById(R.id.layout_type_4).performClick();
        await(() -> names(grid).get(0).equals("手撕牛肉干"));
        // The new filter keeps only 5 goods, fewer than one page.
        a.findViewById(R.id.layout_type_3).performClick();
        await(() -> grid.getAdapter().getCount() == 5);

        ((EditText) a.findViewById(R.id.et_search)).setText("耳机");
        a.findViewById(R.id.tv_serach).performClick();
        await(() -> grid.getAdapter().getCount() == 2);
        assertTrue(names(grid).contains("山谷降噪耳机"));
    }

    /** An empty keyword is refused on the search screen; in the list it clears the keyword. */
    @Test
    public void emptySearchKeywordIsRefusedOrClearsTheListSearch() {
        Front.fresh(null);
        SearchProductActivity s = Front.start(SearchProductActivity.class, new Intent());
        // Tapping search with the keyword field left empty.
        s.findViewById(R.id.tv_serach).performClick();
        assertEquals("搜索内容不能为空", Front.toast());
        // No screen was started: the empty keyword stopped the search before it opened anything.
        assertNull(shadowOf(s).getNextStartedActivity());

        // The list opened with keyword 茶 shows its 2 matches; searching again with the field empty
        // drops the keyword and shows the first 10 of the unfiltered list.
        GoodsListActivity a = Front.start(GoodsListActivity.class, new Intent().putExtra("Keywords", "茶"));
        GridView grid = GoodsJobsTest.list(a);
        assertEquals(2, grid.getAdapter().getCount());
        a.findViewById(R.id.tv_serach).performClick();
        await(() -> grid.getAdapter().getCount() == 10);
    }

    /**
     * Taps a detail-screen button and returns the content view of the latest popup window, the
     * spec popup that button opens; used here for the attribute row, buy now and add to cart.
     */
    private static View specPopup(GoodsDetailActivity d, int button) {
        d.findViewById(button).performClick();
        return shadowOf(Front.app()).getLatestPopupWindow().getContentView();
    }

    /** Commit needs every property picked; each full pick shows its stock and price, and no stock disables buying. */
    @Test
    public void specPopupShowsStockAndPriceAndOutOfStockDisablesBuying() {
        Front.fresh("1");
        GoodsDetailActivity d = GoodsJobsTest.detail("1");
        View pop = specPopup(d, R.id.cl_attribute);
        TextView num = pop.findViewById(R.id.shopPop_num), price = pop.findViewById(R.id.shopPop_price);
        View commit = pop.findViewById(R.id.commit);
        // One property chosen out of two is not enough, so commit only shows the toast.
        Front.find(pop, "白色").performClick();
        commit.performClick();
        assertEquals(d.getString(R.string.please_choos_attr), Front.toast());
        // 白色 with 256G has no stock: the count says so, and commit is disabled and relabelled 缺货.
        Front.find(pop, "256G").performClick();
        await(() -> "暂无库存".contentEquals(num.getText()));
        assertFalse(commit.isEnabled());
        assertEquals("缺货", ((TextView) commit).getText().toString());
        // Switching the colour to 黑色 keeps 256G picked, giving a combination with stock 5 and its
        // own price.
        Front.find(pop, "黑色").performClick();
        await(() -> "库存5件".contentEquals(num.getText()));
        assertEquals("￥3399.00", price.getText().toString());
        assertTrue(commit.isEnabled());
        // With 1 chosen, the minus button leaves the quantity at 1.
        pop.findViewById(R.id.shopPop_jian).performClick();
        assertEquals("1", ((TextView) pop.findViewById(R.id.tv_buy_nums)).getText().toString());
    }

    /**
     * Sums goods_number over the user's cart rows with quick "0", leaving out the quick "1" rows
     * that buy now creates, so it measures the ordinary cart only.
     */
    private static int cartCount(String uid) {
        return Store.where("carts", "user_id", uid).stream().filter(c -> Store.s(c, "quick").equals("0"))
                .mapToInt(c -> Store.i(c, "goods_number")).sum();
    }

    /** Buy now (after the login it asks for) opens checkout with its own line and leaves the cart alone; more than the stock is refused. */
    @Test
    public void buyNowGoesToCheckoutAndLeavesTheCartAlone() {
        Front.fresh(null);
        GoodsDetailActivity d = GoodsJobsTest.detail("4");
        // Buy now while logged out: commit leads to the login screen, and once user 1 logs in the
        // pending buy now goes on to checkout without another tap.
        View pop = specPopup(d, R.id.tv_buy_now);
        pop.findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Front.next(d, LoginActivity.class);
        TestSupport.login("1");
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent confirm = Front.next(d, OrderConfirmActivity.class);
        // The buy-now line is its own cart row with quick "1", and checkout receives its rec_id as
        // sel_goods; user 1's ordinary cart still totals 3.
        JsonObject line = Store.where("carts", "quick", "1").get(0);
        assertEquals(Store.s(line, "rec_id"), confirm.getStringExtra("sel_goods"));
        assertEquals("4", Store.s(line, "goods_id"));
        assertEquals(3, cartCount("1"));

        View again = specPopup(d, R.id.tv_add_cart);
        ((EditText) again.findViewById(R.id.tv_buy_nums)).setText("16");
        again.findViewById(R.id.commit).performClick();
        await(() -> "库存不足".equals(Front.toast()));
        assertEquals(3, cartCount("1"));
    }

    /** The collect button toggles this user's collection on the server each tap, and asks for a login first. */
    @Test
    public void collectTogglesTheUsersCollection() {
        Front.fresh(null);
        // Logged out, the collect icon only asks for a login.
        GoodsDetailActivity out = GoodsJobsTest.detail("1");
        out.findViewById(R.id.img_collect_icon).performClick();
        assertEquals(out.getString(R.string.please_login), Front.toast());

        Front.fresh("1");
        // The icon's tag holds the collected state, 1 for collected and 0 for not; user 1 already
        // has goods 2 collected and not goods 1.
        assertEquals(1, GoodsJobsTest.detail("2").findViewById(R.id.img_collect_icon).getTag());
        GoodsDetailActivity d = GoodsJobsTest.detail("1");
        View icon = d.findViewById(R.id.img_collect_icon);
        assertEquals(0, icon.getTag());
        icon.performClick();
        // The tap ends with the app broadcast, so waiting for it marks the server update as done;
        // user 1 then has 3 collections.
        await(() -> shadowOf(Front.app()).getBroadcastIntents().stream().anyMatch(i -> "com.bradano.hunuoshop".equals(i.getAction())));
        assertEquals(1, icon.getTag());
        assertEquals(3, Store.where("collections", "user_id", "1").size());
        shadowOf(Front.app()).clearBroadcastIntents();
        // The text button toggles the same state: collecting again removes goods 1, back to 2
        // collections and tag 0.
        d.findViewById(R.id.tv_collect).performClick();
        await(() -> Store.where("collections", "user_id", "1").size() == 2);
        assertEquals(0, icon.getTag());
    }

    /** Switching the comment tab after a load-more shows that tab's first page only. */
    @Test
    public void commentTabsStartAgainFromTheFirstPage() {
        Front.fresh(null);
        // Twelve extra comments on goods 3 make 14 in all, as the counts below show: a first page
        // of 10 and a second of 4.
        for (int i = 0; i < 12; i++) {
            Store.goods("3").getAsJsonArray("comments").add(Store.obj("comment_id", "9" + i, "user_id", "2", "comment_rank", "5",
                    "content", "好 " + i, "add_time", "2024-04-01 10:00:0" + i % 10, "imgs", new ArrayList<>()));
        }
        GoodsDetailActivity d = GoodsJobsTest.detail("3");
        d.findViewById(R.id.tv_comments_count).performClick();
        RecyclerView comments = d.findViewById(R.id.rv_comments);
        // The adapter holds two rows besides the comments, so its count minus 2 is the number of
        // comments shown.
        await(() -> comments.getAdapter().getItemCount() - 2 == 10);
        // Scrolls to the end and drags upward to load the second page.
        comments.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        Front.drag(comments, -300);
        await(() -> comments.getAdapter().getItemCount() - 2 == 14);
        ((TabLayout) d.findViewById(R.id.tablayout_comment)).getTabAt(3).select();
        await(() -> comments.getAdapter().getItemCount() - 2 < 10);
        assertEquals(1, comments.getAdapter().getItemCount() - 2);
    }
}

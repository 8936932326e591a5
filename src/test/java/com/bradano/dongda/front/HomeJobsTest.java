/*
 * Robolectric tests of the home and category tabs of MainActivity against the shopstub Store: what
 * the home page shows from its index data, a pull-to-refresh reload and the offline fallback to
 * the last loaded copy, where each banner, ad, icon and floor leads, and how categories and brands
 * open goods lists. Each test starts from Front.fresh(null), so login-only targets first show the
 * login toast or screen. Where a tap leads is checked through the extras of the next started
 * activity, read with Front.next.
 */
package com.bradano.dongda.front;

import static com.bradano.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.TestSupport;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.goods.GoodsListActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        Front.fresh(null);
    }

    /** J3: banners, icon menu, ad grids, floors and popup from index/all; a pull reloads it with new banners; offline shows the cache. */
    @Test
    public void homePageShowsTheShopFrontReloadsAndFallsBackToItsCache() {
        // setup() takes the activity through create, start and resume; the icon menu reaching 10
        // rows marks the index data as loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = main.findViewById(R.id.types_recyclerview);
        await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 10);
        ViewPager banners = main.findViewById(R.id.home_viewpager);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_goods_ad)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_goods_ad2)).getAdapter().getItemCount());
        RecyclerView floors = main.findViewById(R.id.home_listview);
        assertEquals(3, floors.getAdapter().getItemCount());
        // The home popup is open after loading; tapping its image opens goods 6.
        PopupWindow popup = shadowOf(Front.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.home_window_image).performClick();
        assertEquals("6", Front.next(main, GoodsDetailActivity.class).getStringExtra("goods_id"));

        // Drops the first banner from the store's home data so a reload can be seen: 3 banners
        // become 2 after the pull.
        Store.db.getAsJsonObject("home").getAsJsonArray("banner").remove(0);
        pull(main.findViewById(R.id.swipe_container));
        await(() -> banners.getAdapter().getCount() == 2);
        // The screen turns the refresh indicator off once the reload has landed.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_container)).isRefreshing());

        // A null active network makes the app see no connection; a new home screen then shows 2
        // banners, the copy from the last reload rather than the first load's 3, along with the 10
        // icons.
        ConnectivityManager cm = (ConnectivityManager) Front.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager cached = offline.findViewById(R.id.home_viewpager);
        assertEquals(2, cached.getAdapter().getCount());
        assertEquals(10, ((RecyclerView) offline.findViewById(R.id.types_recyclerview)).getAdapter().getItemCount());
    }

    /** What a finished pull-down gesture does: the layout calls the listener the screen gave it. */
    private static void pull(SwipeRefreshLayout swipe) {
        try {
            // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is
            // read by reflection.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // The spinner is switched on first, as a real pull does, so the test can check that
            // the screen switches it off.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of quietly skipping the refresh.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the home screen and waits until the icon menu has any rows, that is, until the index
     * data has arrived.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView icons = main.findViewById(R.id.types_recyclerview);
        await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() > 0);
        return main;
    }

    /** J4: banner, ads, icon menu and floors open their targets; login-only targets ask for a login first. */
    @Test
    public void homeOpensBannersAdsIconsAndFloors() {
        MainActivity main = home();
        RecyclerView icons = main.findViewById(R.id.types_recyclerview), ads2 = main.findViewById(R.id.rv_goods_ad2);
        // Icon 3 needs a login: logged out, it only shows a toast.
        Front.row(icons, 3).findViewById(R.id.iv_payment_type).performClick();
        assertEquals(main.getString(R.string.please_login), Front.toast());
        // Ad 1 of the second grid also needs a login but opens the login screen; after user 1 logs
        // in it goes on to its web page, whose URL carries mallCustId=1, the user's id.
        Front.row(ads2, 1).performClick();
        Front.next(main, LoginActivity.class);
        TestSupport.login("1");
        assertEquals("https://www.shop.example/finance.html?from=app&mallCustId=1",
                Front.next(main, UrlWebViewActivity.class).getStringExtra("url"));

        ((ViewPager) main.findViewById(R.id.home_viewpager)).getChildAt(0).performClick();
        assertEquals("1", Front.next(main, GoodsDetailActivity.class).getStringExtra("goods_id"));
        Front.row(main.findViewById(R.id.rv_goods_ad), 1).performClick();
        Intent web = Front.next(main, WebViewActivity.class);
        assertEquals("https://www.shop.example/sale.html", web.getStringExtra("url"));
        assertEquals("家电节", web.getStringExtra("title"));
        Front.row(ads2, 0).performClick();
        assertEquals("2", Front.next(main, ArticleWebActivity.class).getStringExtra("ArticleId"));
        // Icon 1 opens the goods list of category 11; icon 3, now logged in, opens the orders
        // screen.
        Front.row(icons, 1).findViewById(R.id.iv_payment_type).performClick();
        assertEquals("11", Front.next(main, GoodsListActivity.class).getStringExtra("cat_id"));
        Front.row(icons, 3).findViewById(R.id.iv_payment_type).performClick();
        Front.next(main, MyOrderActivity.class);

        // A floor's header link opens the goods list with Filter is_hot, and its grid's first cell
        // opens goods 1.
        View floor = Front.row(main.findViewById(R.id.home_listview), 0);
        floor.findViewById(R.id.textView10).performClick();
        assertEquals("is_hot", Front.next(main, GoodsListActivity.class).getStringExtra("Filter"));
        Front.tapItem(floor.findViewById(R.id.home_GridView), 0);
        assertEquals("1", Front.next(main, GoodsDetailActivity.class).getStringExtra("goods_id"));

        // Icon 0 switches the main tab instead of starting a screen; idling lets the fragment
        // change run before fragment "1" is checked as shown and fragment "0" as hidden.
        Front.row(icons, 0).findViewById(R.id.iv_payment_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }

    /** J5: the category tab lists categories (one without sub-categories) and brands; a cell opens its goods list. */
    @Test
    public void categoriesShowSubCategoriesAndBrandsAndOpenTheirGoods() {
        // Adds category 4 with no ads and no sub-categories.
        Store.list("categories").add(Store.obj("cat_id", "4", "name", "图书", "cat_ad", new JsonArray(), "children", new JsonArray()));
        MainActivity main = home();
        main.findViewById(R.id.layout_main_2).performClick();
        ListView left = main.findViewById(R.id.goodsclassify_list);
        await(() -> left.getAdapter() != null);
        // The left list has 5 rows: the categories, with the added one at index 3, and the brand
        // row at index 4.
        assertEquals(5, left.getAdapter().getCount());
        RecyclerView grid = main.findViewById(R.id.rv_goods_classify);
        shadowOf(Looper.getMainLooper()).idle();
        // The first category, 数码, shows 3 cells, and cell 2 opens category 12.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("数码", ((TextView) main.findViewById(R.id.layout_type_head).findViewById(R.id.tv_type)).getText().toString());
        Front.row(grid, 2).findViewById(R.id.cl_payment_type).performClick();
        assertEquals("12", Front.next(main, GoodsListActivity.class).getStringExtra("cat_id"));

        // The added category still shows one cell though it has no sub-categories.
        Front.tapItem(left, 3);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("图书", ((TextView) main.findViewById(R.id.layout_type_head).findViewById(R.id.tv_type)).getText().toString());
        // The brand row fills the grid with 3 brands; cell 2 opens the goods list for brand_id 2,
        // and that list, started from the same intent, holds 6 goods.
        Front.tapItem(left, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        Front.row(grid, 2).findViewById(R.id.cl_payment_type).performClick();
        Intent byBrand = Front.next(main, GoodsListActivity.class);
        assertEquals("2", byBrand.getStringExtra("brand_id"));
        GoodsListActivity list = Front.start(GoodsListActivity.class, byBrand);
        GridView goods = list.findViewById(R.id.goods_GridView);
        await(() -> goods.getAdapter() != null);
        assertEquals(6, goods.getAdapter().getCount());
    }
}

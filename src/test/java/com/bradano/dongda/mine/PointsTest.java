/*
 * Robolectric tests that drive the points screens as a user would: the balance and points log, an
 * exchange from the mall through the confirm screen and an address pick to the new order, a
 * refusal when the balance is too low, and a buy tap made before the goods detail has loaded.
 * setUp resets the server, and each test then logs in a seed user. The tests check both what the
 * screens show and what the Store records afterwards. The private buy helper holds the path they
 * share, from the mall grid to the popup's submit, and hands back the detail screen so callers can
 * inspect what it did next.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.points.MyPointsActivity;
import com.bradano.dongda.activity.points.PointsConfirmActivity;
import com.bradano.dongda.activity.points.PointsGoodsDetailActivity;
import com.bradano.dongda.activity.points.PointsGoodsListActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() {
        // Runs before each test so that points spent and orders made in one test cannot leak into
        // the next; the balances asserted below (1000, 700, 200) depend on starting from the reset
        // data.
        TestSupport.resetServer();
    }

    /** From the points list to the goods detail, then buy now and the popup's submit. */
    private static PointsGoodsDetailActivity buy(PointsGoodsListActivity list, int item) {
        GridView grid = list.findViewById(R.id.goods_GridView);
        // Waits for both goods to load, since clicking a grid position before the adapter holds it
        // would have nothing to click.
        TestSupport.await(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, item, item);
        PointsGoodsDetailActivity d = next(list, PointsGoodsDetailActivity.class);
        // The goods name filling in shows the detail request has returned, so the buy button acts
        // on loaded goods.
        TestSupport.await(() -> !text(d, R.id.tv_goods_name).isEmpty());
        d.findViewById(R.id.tv_buy_now).performClick();
        // The popup's submit is what sends the exchange; the detail activity is returned so the
        // caller can check which screen it started or which toast it showed.
        popup().getContentView().findViewById(R.id.commit).performClick();
        return d;
    }

    @Test
    public void pointsLogMallAndExchange() {
        TestSupport.login("1");
        MyPointsActivity p = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        CollapsingToolbarLayout bar = p.findViewById(R.id.CollapsingToolbarLayout);
        // The balance appears as the collapsing toolbar's title, so waiting for it to read 1000
        // means the points request has returned.
        TestSupport.await(() -> "1000".equals(String.valueOf(bar.getTitle())));
        // Reads the log list from the first ViewPager page, where the test expects one +1000
        // entry.
        RecyclerView all = ((ViewPager) p.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.quans_RecyclerView);
        assertEquals(List.of("+1000"), rows(all, R.id.tv_type_money));

        p.findViewById(R.id.btn_recharge).performClick();
        PointsGoodsListActivity list = next(p, PointsGoodsListActivity.class);
        PointsGoodsDetailActivity d = buy(list, 0);
        assertEquals("玫瑰花草茶", text(d, R.id.tv_goods_name));
        assertEquals("300积分", text(d, R.id.tv_goods_price));
        // The confirm screen is only checked once the detail has started an activity, so next is
        // not called before the exchange answer arrives.
        TestSupport.await(() -> shadowOf(d).peekNextStartedActivity() != null);
        PointsConfirmActivity c = next(d, PointsConfirmActivity.class);
        assertEquals("300", text(c, R.id.tv_product_price));

        c.findViewById(R.id.cl_receive_info).performClick();
        ReceiveAddressActivity addr = next(c, ReceiveAddressActivity.class);
        RecyclerView rv = addr.findViewById(R.id.rv);
        TestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        // Picks the second of the two addresses; the order checked below carries address_id 2,
        // which ties the stored order to this tap.
        rv.getChildAt(1).performClick();
        back(c, addr);
        c.findViewById(R.id.tv_orderform_commit).performClick();
        // Submitting finishes the confirm screen once the order is placed, and the order screen it
        // started is read only after that.
        TestSupport.await(c::isFinishing);
        OrderDetailActivity order = next(c, OrderDetailActivity.class);
        // The order screen's intent carries the new order_id in its data bundle, which is used to
        // look the order up in the Store.
        JsonObject o = Store.find("orders", "order_id", order.getIntent().getBundleExtra("data").getString("order_id"));
        assertEquals("300", Store.s(o, "integral"));
        assertEquals("2", Store.s(o, "address_id"));
        // 1000 points less the 300-point price leaves 700.
        assertEquals("700", Store.s(user("1"), "pay_points"));
    }

    @Test
    public void exchangeNeedsEnoughPoints() {
        TestSupport.login("2");
        PointsGoodsListActivity list = Robolectric.buildActivity(PointsGoodsListActivity.class).setup().get();
        PointsGoodsDetailActivity d = buy(list, 0);
        // User 2 holds 200 points, below the 300 price, so the exchange is expected to end in a
        // toast rather than a new screen.
        TestSupport.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(d).getNextStartedActivity());
        // The balance stays at 200, so the refused exchange took no points.
        assertEquals("200", Store.s(user("2"), "pay_points"));
    }

    @Test
    public void buyBeforeTheDetailsHaveLoadedOpensNothing() {
        TestSupport.login("1");
        PointsGoodsDetailActivity d = Robolectric.buildActivity(PointsGoodsDetailActivity.class,
                new android.content.Intent().putExtra("Goods_id", "1")).setup().get();
        // Waits only for the loading dialog to close, not for the goods name as buy does, and then
        // expects that tapping buy opens no popup.
        TestSupport.await(() -> !d.loading_dialog.isShowing());
        d.findViewById(R.id.tv_buy_now).performClick();
        assertNull(popup());
    }
}

/*
 * Tests the mine tab of the main screen against the shop server, with server rows reset before
 * each test. One test logs in user 1 and checks the header, the counters, the order badges and the
 * feature list, then checks which screen each tapped entry starts. Another starts logged out,
 * where some entries start the login screen. After user 2 logs in, the pending screen starts and
 * the tab shows that user's data. The last test refreshes the tab after the account is removed on
 * the server and checks that the pull ends.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradano.TestSupport;
import com.bradano.common.weiget.ImgTvItemView;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.balance.MyBalanceActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleActivity;
import com.bradano.dongda.activity.mine.MyCollectionActivity;
import com.bradano.dongda.activity.mine.MyInfoActivity;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.points.MyPointsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // commit writes FIRST=false synchronously into "Sysini1", so the value is stored before
        // any MainActivity below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Sysini1", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
    }

    /**
     * Builds the main screen, switches to its fourth tab and idles the main looper, so the tab's
     * views exist before they are read.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_main_4).performClick();
        Mine.idle();
        return main;
    }

    private static String item(MainActivity main, int id) {
        return text(((ImgTvItemView) main.findViewById(id)).getTextView());
    }

    /**
     * Returns the class name of the next activity the main screen started, or null; each call
     * takes that intent off the queue, so the next call sees the next start.
     */
    private static String started(MainActivity main) {
        Intent i = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheUserAndOpensShortcutsAndFeatures() {
        TestSupport.login("1");
        MainActivity main = mineTab();
        TestSupport.await(() -> text(main, R.id.tv_user_name).equals("test"));
        assertEquals("普通会员", text(main, R.id.tv_user_rank));
        // The three shortcuts join a label and a value: 2 coupons, the 500.00 balance and 1000
        // points of user 1.
        assertEquals(List.of("优惠劵 2", "余额 500.00", "积分 1000"),
                List.of(item(main, R.id.item_my_quans), item(main, R.id.item_my_balance), item(main, R.id.item_my_points)));
        assertEquals(List.of("1", "1", "1"), List.of(text(main, R.id.await_ship_message), text(main, R.id.shipped_message), text(main, R.id.pingjia_message)));
        RecyclerView features = main.findViewById(R.id.minge_type_Recyclertview);
        assertEquals(List.of("我的信息", "发票信息", "我的收藏", "文章资讯", "我的消息", "设置"), rows(features, R.id.tv_type_name));
        // The messages entry (row 4) carries an unread count badge of "2".
        assertEquals("2", text(row(features, 4, R.id.tv_mine_massage)));

        main.findViewById(R.id.item_my_balance).performClick();
        assertEquals(MyBalanceActivity.class.getName(), started(main));
        main.findViewById(R.id.OrderType_layout2).performClick();
        Intent orders = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The second order shortcut opens the order list on the page given as the string "2" under
        // TagPage inside the "data" bundle.
        assertEquals("2", orders.getBundleExtra("data").getString("TagPage"));
        row(features, 2, R.id.cl_payment_type).performClick();
        assertEquals(MyCollectionActivity.class.getName(), started(main));
        row(features, 0, R.id.cl_payment_type).performClick();
        assertEquals(MyInfoActivity.class.getName(), started(main));
    }

    @Test
    public void loggedOutTheTabAsksForLoginThenOpensAndCounts() {
        MainActivity main = mineTab();
        assertEquals("登录", text(main, R.id.tv_user_name));
        RecyclerView features = main.findViewById(R.id.minge_type_Recyclertview);
        // Row 3, the articles, opens without login, while row 0 and the points shortcut start the
        // login screen.
        row(features, 3, R.id.cl_payment_type).performClick();
        assertEquals(ArticleActivity.class.getName(), started(main));
        row(features, 0, R.id.cl_payment_type).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.item_my_points).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        synchronized (Store.class) {
            // A coupon is added for user 2 before login, so the count shown afterwards comes from
            // a fresh load.
            Store.list("coupons").add(Store.obj("bonus_id", "9", "user_id", "2", "type_money", "5.00", "min_goods_amount", "0",
                    "use_startdate", "2024-01-01", "use_enddate", "2024-02-01", "is_used", "0"));
        }
        TestSupport.login("2");
        // Logging in starts the screen that was asked for while logged out: the points screen from
        // the last tap.
        assertEquals(MyPointsActivity.class.getName(), started(main));
        TestSupport.await(() -> text(main, R.id.tv_user_name).equals("lisi"));
        assertEquals("优惠劵 1", item(main, R.id.item_my_quans));
        // User 2 has no shipped orders, so that badge is hidden while the awaiting-shipment badge
        // shows.
        assertEquals(View.GONE, main.findViewById(R.id.shipped_message).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.await_ship_message).getVisibility());
    }

    /** The account is gone on the server (closed elsewhere): a pull on the tab ends when the reload is refused. */
    @Test
    public void aRefusedReloadEndsThePull() throws Exception {
        TestSupport.login("1");
        MainActivity main = mineTab();
        TestSupport.await(() -> text(main, R.id.tv_user_name).equals("test"));
        synchronized (Store.class) {
            // Removing the account on the server makes the tab's next reload fail.
            Store.remove("users", u -> Store.s(u, "user_id").equals("1"));
        }
        View v = main.findViewById(R.id.tv_user_name);
        // Walks up from the name view to the nearest SwipeRefreshLayout holding the tab.
        while (!(v instanceof SwipeRefreshLayout)) {
            v = (View) v.getParent();
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) v;
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the private mListener field and called directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // The refused reload still has to turn refreshing off; otherwise the spinner would spin
        // forever.
        TestSupport.await(() -> !swipe.isRefreshing());
    }
}

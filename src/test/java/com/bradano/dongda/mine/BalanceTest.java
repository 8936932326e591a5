/*
 * Drives the balance screens of the mine area against the local shop server and checks both the
 * views and the server rows they change. Each test starts from a reset server with user 1 logged
 * in. The starting balance "500.00" and the two seeded account-log rows are taken as given. The
 * first test follows the balance screen into recharge and withdraw and back, passing results
 * through Mine.next and Mine.back. The other tests cover input checks and a failing reply on their
 * own screens, then a load-more followed by a refresh on the log list.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.balance.Balance_GetCashActivity;
import com.bradano.dongda.activity.balance.Balance_RechargeActivity;
import com.bradano.dongda.activity.balance.MyBalanceActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Runs before every test, so server rows changed by one test never reach the next.
     */
    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Opens the balance screen and returns only once its collapsing title shows the balance the
     * server sent. Reads made after this call therefore see loaded data rather than the layout's
     * placeholder.
     */
    private MyBalanceActivity balance() {
        MyBalanceActivity a = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        CollapsingToolbarLayout bar = a.findViewById(R.id.CollapsingToolbarLayout);
        TestSupport.await(() -> "500.00".equals(String.valueOf(bar.getTitle())));
        return a;
    }

    @Test
    public void balanceLogRechargeAndWithdraw() {
        MyBalanceActivity a = balance();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Pages 0, 1 and 2 of the pager each hold their own list; page 0 mixes income and
        // spending, newest first.
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.quans_RecyclerView);
        assertEquals(List.of("订单 2024031009000002 消费", "充值"), rows(all, R.id.tv_type_name));
        assertEquals(List.of("-99.00", "+599.00"), rows(all, R.id.tv_type_money));
        RecyclerView in = pager.getChildAt(1).findViewById(R.id.quans_RecyclerView), out = pager.getChildAt(2).findViewById(R.id.quans_RecyclerView);
        // The income and spending pages load separately, so the test waits until each shows its
        // single row before reading them.
        TestSupport.await(() -> rows(in, R.id.tv_type_money).size() == 1 && rows(out, R.id.tv_type_money).size() == 1);
        assertEquals(List.of("+599.00", "-99.00"), List.of(rows(in, R.id.tv_type_money).get(0), rows(out, R.id.tv_type_money).get(0)));

        a.findViewById(R.id.btn_recharge).performClick();
        Balance_RechargeActivity r = next(a, Balance_RechargeActivity.class);
        // The recharge screen shows the balance handed to it in the intent, without asking the
        // server again.
        assertEquals("我的余额(500.00)", text(r, R.id.tv_my_money));
        // The payment-way rows appear only after the screen's own load ends; clicking recharge
        // earlier would send no way.
        TestSupport.await(() -> r.findViewById(R.id.cl_wx).isShown());
        ((EditText) r.findViewById(R.id.et_money)).setText("50");
        r.findViewById(R.id.bt_recharge).performClick();
        // A recharge only creates an unpaid order: the server row appears, but user_money stays at
        // 500.00 until a payment completes.
        TestSupport.await(() -> !rowsOf("recharges", "1").isEmpty());
        assertEquals("7", Store.s(rowsOf("recharges", "1").get(0), "pay_id"));
        assertEquals("0", Store.s(rowsOf("recharges", "1").get(0), "is_paid"));
        assertEquals("500.00", Store.s(user("1"), "user_money"));

        a.findViewById(R.id.btn_cash).performClick();
        Balance_GetCashActivity c = next(a, Balance_GetCashActivity.class);
        TestSupport.await(() -> text(c, R.id.tv_type_name).equals("工商银行(1234)"));
        ((EditText) c.findViewById(R.id.et_money)).setText("120");
        c.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(c::isFinishing);
        assertEquals("提现成功！", ShadowToast.getTextOfLatestToast());
        // 500.00 minus the withdrawn 120 gives 380.00, debited on the server as soon as the
        // withdrawal is accepted.
        assertEquals("380.00", Store.s(user("1"), "user_money"));
        // The result code is what lets the balance screen reload once Mine.back hands the result
        // back.
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(c).getResultCode());
        back(a, c);
        CollapsingToolbarLayout bar = a.findViewById(R.id.CollapsingToolbarLayout);
        TestSupport.await(() -> "380.00".equals(String.valueOf(bar.getTitle())));
        // After the reload, the withdrawal is the newest log row, so it sits first in the "all"
        // list.
        assertEquals("-120.00", rows(all, R.id.tv_type_money).get(0));
        // Each shown amount is coloured by its sign: red when it starts with '-', light green
        // otherwise.
        for (int i = 0; i < all.getChildCount(); i++) {
            TextView money = all.getChildAt(i).findViewById(R.id.tv_type_money);
            assertEquals(a.getColor(money.getText().charAt(0) == '-' ? R.color.red : R.color.holo_green_light), money.getCurrentTextColor());
        }
    }

    @Test
    public void rechargeChecksAmountAndSendsPickedWay() throws Exception {
        // The recharge screen reads its balance from a Bundle stored under the "data" extra, not
        // from a plain string extra.
        android.os.Bundle b = new android.os.Bundle();
        b.putString("Balance", "500.00");
        Balance_RechargeActivity r = Robolectric.buildActivity(Balance_RechargeActivity.class,
                new android.content.Intent().putExtra("data", b)).setup().get();
        TestSupport.await(() -> r.findViewById(R.id.cl_zhifubao).isShown());
        // With the amount empty, the click stops at the check and sends nothing.
        r.findViewById(R.id.bt_recharge).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.cl_zhifubao).performClick();
        ((EditText) r.findViewById(R.id.et_money)).setText("30.5");
        r.findViewById(R.id.bt_recharge).performClick();
        TestSupport.await(() -> !rowsOf("recharges", "1").isEmpty());
        assertEquals("1", Store.s(rowsOf("recharges", "1").get(0), "pay_id"));
        // The typed "30.5" reaches the server as "30.50", and pay_id follows the way picked just
        // before.
        assertEquals("30.50", Store.s(rowsOf("recharges", "1").get(0), "amount"));
        // The payment step fails in this environment; the screen stays open and the order stays
        // unpaid, so the same screen can retry.
        TestSupport.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        assertEquals("0", Store.s(rowsOf("recharges", "1").get(0), "is_paid"));

        // A reply whose data is not a recharge order is reported, not dropped.
        java.lang.reflect.Field f = shopstub.ShopServer.class.getDeclaredField("ACTS");
        // ACTS is a private static map from request path to handler, so it is opened by reflection
        // and read with a null target.
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, shopstub.ShopServer.Act> acts = (java.util.Map<String, shopstub.ShopServer.Act>) f.get(null);
        // put returns the handler it replaces; that handler is kept so the finally block can
        // restore it.
        shopstub.ShopServer.Act recharge = acts.put("payment/recharge", q -> "unreadable");
        try {
            r.findViewById(R.id.bt_recharge).performClick();
            // A reply that cannot be read as a recharge order has to end in the network-error
            // toast instead of being ignored.
            TestSupport.await(() -> r.getString(R.string.NetworkError).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // ACTS is static, so leaving the stub in place would break every later recharge in
            // this JVM.
            acts.put("payment/recharge", recharge);
        }
    }

    @Test
    public void withdrawChecksCardAmountAndBalance() {
        // User 2 has no bank card, so the withdraw screen has no card to preselect.
        TestSupport.login("2");
        Balance_GetCashActivity c = Robolectric.buildActivity(Balance_GetCashActivity.class,
                new android.content.Intent().putExtra("Balance", "0.00")).setup().get();
        // Lets the card load finish before clicking, so the toast comes from the missing card
        // rather than from a load still running.
        Mine.idle();
        ((EditText) c.findViewById(R.id.et_money)).setText("10");
        c.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        TestSupport.login("1");
        Balance_GetCashActivity d = Robolectric.buildActivity(Balance_GetCashActivity.class,
                new android.content.Intent().putExtra("Balance", "500.00")).setup().get();
        TestSupport.await(() -> text(d, R.id.tv_type_name).equals("工商银行(1234)"));
        d.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_money)).setText("500.01");
        d.findViewById(R.id.btn_commit).performClick();
        // This amount is sent to the server, which shows the loading dialog; the test waits for it
        // to close before checking that nothing changed.
        TestSupport.await(() -> !d.loading_dialog.isShowing());
        assertFalse(d.isFinishing());
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // The refused withdrawal leaves the server balance untouched.
        assertEquals("500.00", Store.s(user("1"), "user_money"));
    }

    @Test
    public void paymentRefreshAfterLoadingMoreShowsTheFirstPageOnce() {
        // Store is shared with the server thread, so seeding happens under its class lock.
        synchronized (Store.class) {
            // Twelve rows (i from 10 to 21) join the two seeded ones, 14 in all, so a first page
            // of 10 leaves 4 for load-more.
            for (int i = 10; i < 22; i++) {
                Store.list("account_log").add(Store.obj("log_id", "" + (100 + i), "user_id", "1", "change_desc", "充值" + i,
                        "change_time", "2024-05-" + i + " 08:00:00", "user_money", "1.00", "pay_points", "0"));
            }
        }
        MyBalanceActivity a = balance();
        View page = ((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(0);
        RecyclerView all = page.findViewById(R.id.quans_RecyclerView);
        TestSupport.await(() -> rows(all, R.id.tv_type_name).size() == 10);
        // Pulling up on the page's pull layout loads the next page, bringing the list from 10 to
        // 14 rows.
        pullUp(page.findViewById(R.id.pll_balance));
        TestSupport.await(() -> rows(all, R.id.tv_type_name).size() == 14);
        // The refresh event must reset paging: the list goes back to the first page of 10 rather
        // than keeping the 14 or adding 10 more.
        EventBusUtil.sendEvent(new Event<String>("mine_refresh", ""));
        TestSupport.await(() -> rows(all, R.id.tv_type_name).size() == 10);
        // The i = 21 row has the latest change time, so after the refresh it heads the list.
        assertEquals("充值21", rows(all, R.id.tv_type_name).get(0));
    }
}

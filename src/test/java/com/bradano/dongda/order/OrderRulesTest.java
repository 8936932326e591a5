/*
 * Robolectric tests for the rules the order jobs rest on. They cover which label and buttons each
 * order status shows in the list and in the detail, where the pay and view buttons lead, and that
 * confirm dialogs act only on the positive button. They also cover how an out-of-date detail
 * behaves after the order has changed, what happens when paging runs past the last page in both
 * the order list and the after-sale list, that after-sale defaults to a refund and is allowed once
 * per goods line, and that a refused comment changes nothing. The STATES table drives the status
 * test, and other tests edit Store records before opening screens. SN constants come from
 * OrderJobsTest and screen helpers from OrderScreens.
 */
package com.bradano.dongda.order;

import static com.bradano.dongda.order.OrderJobsTest.*;
import static com.bradano.dongda.order.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.order.MyOrderFragment;
import com.bradano.dongda.activity.order.OrderCommentActivity;
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.order.aftersale.AfterSaleActivity;
import com.bradano.dongda.activity.order.aftersale.AfterSaleDetailActivity;
import com.bradano.dongda.activity.order.aftersale.ApplyAfterSaleActivity;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** The rules J24-J29 rest on: buttons per status and what they do, confirm dialogs, paging, after-sale type. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /** status, order, label, cancel button (null: hidden), confirm button. */
    private static final String[][] STATES = {
            {"0", SN5, "已取消", null, "删除订单"}, {"1", SN1, "待付款", "取消订单", "去支付"},
            {"2", SN6, "待付款", "取消订单", "确认支付"}, {"3", SN3, "待发货", null, "查看订单"},
            {"4", SN4, "待收货", null, "确认收货"}, {"5", SN2, "已完成", null, "去评价"}};

    @Test
    public void eachStatusShowsItsLabelAndButtonsInTheListAndTheDetail() {
        // Order 6 is moved to status 2 so every status in STATES has a row; STATES lists it with
        // SN6.
        order("6").addProperty("status", "2");
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        for (String[] st : STATES) {
            View row = row(all, st[1]);
            // The order number is passed as the assertion message so a failure names the row that
            // broke.
            assertEquals(st[1], st[2], text(row, R.id.tv_orders_type));
            // The cancel button must be visible exactly when column 3 is non-null, which is
            // statuses 1 and 2.
            assertEquals(st[1], st[3] != null, shown(button(row, R.id.btn_cancel)));
            if (st[3] != null) {
                assertEquals(st[3], button(row, R.id.btn_cancel).getText().toString());
            }
            assertEquals(st[4], button(row, R.id.btn_confirm).getText().toString());
        }
        for (String[] st : STATES) {
            // STATES is keyed by order number, so the order_id the detail needs is looked up in
            // the Store.
            String id = Store.s(Store.find("orders", "order_sn", st[1]), "order_id");
            OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", id));
            await(() -> !text(d, R.id.order_sn).isEmpty());
            assertEquals(st[1], st[2], text(d, R.id.order_status));
            // Status 3 (awaiting shipment) is the one case whose detail hides commit2; every other
            // status shows it with the same label as the list's confirm button.
            boolean paid = st[0].equals("3");
            // The detail's commit button follows the list's cancel button: it is shown only where
            // column 3 has a label.
            assertEquals(st[1], st[3] != null, shown(d.findViewById(R.id.commit)));
            assertEquals(st[1], !paid, shown(d.findViewById(R.id.commit2)));
            if (!paid) {
                assertEquals(st[4], text(d, R.id.commit2));
            }
            View goods = ((ListView) d.findViewById(R.id.listview_goodsList)).getChildAt(0);
            // "34".contains(st[0]) is true for statuses 3 and 4, so the first goods row's
            // btn_confirm must be hidden for those and shown for 0, 1, 2 and 5; for example, st[0]
            // "4" gives true, so shown must be false.
            assertEquals(st[1], !"34".contains(st[0]), shown(goods.findViewById(R.id.btn_confirm)));
        }
    }

    @Test
    public void payAndViewButtonsOpenTheirScreens() {
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        // The pay button of the unpaid order 1 starts PaymentActivity with the order id, the shown
        // price and type 2 in its data bundle.
        button(row(all, SN1), R.id.btn_confirm).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Bundle b = pay.getBundleExtra("data");
        // The three extras are joined into one string so a single assertion checks them all.
        assertEquals("1|￥398.00|2", b.getString("order_id") + "|" + b.getString("order_price") + "|" + b.getString("type"));
        // For the paid order 3 the confirm button opens that order's detail instead of paying.
        button(row(all, SN3), R.id.btn_confirm).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("3", view.getBundleExtra("data").getString("order_id"));

        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "1"));
        await(() -> !text(d, R.id.order_sn).isEmpty());
        d.findViewById(R.id.commit2).performClick();
        Intent pay2 = shadowOf(d).getNextStartedActivity();
        assertEquals("1|2", pay2.getBundleExtra("data").getString("order_id") + "|" + pay2.getBundleExtra("data").getString("type"));
        // Paying from the detail also finishes the detail screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void confirmDialogsActOnlyWhenConfirmedAndTheDetailFollows() {
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        button(row(all, SN1), R.id.btn_cancel).performClick();
        // Pressing the negative button on both dialogs must leave orders 1 and 4 at their statuses
        // 1 and 4.
        answer("是否取消？", "您是否取消该订单？", DialogInterface.BUTTON_NEGATIVE);
        button(row(all, SN4), R.id.btn_confirm).performClick();
        answer("是否确认？", "您是否确认该订单商品已送达？", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", Store.s(order("1"), "status"));
        assertEquals("4", Store.s(order("4"), "status"));

        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "1"));
        // Two details of order 1 are loaded before any change, so stale keeps showing the unpaid
        // state after d cancels the order.
        OrderDetailActivity stale = start(OrderDetailActivity.class, data("order_id", "1"));
        await(() -> !text(d, R.id.order_sn).isEmpty() && !text(stale, R.id.order_sn).isEmpty());
        d.findViewById(R.id.commit).performClick();
        answer("是否取消？", "您是否取消该订单？", DialogInterface.BUTTON_POSITIVE);
        await(() -> text(d, R.id.order_status).equals("已取消"));
        assertEquals("删除订单", text(d, R.id.commit2));
        assertFalse(shown(d.findViewById(R.id.commit)));

        stale.findViewById(R.id.commit).performClick();
        answer("是否取消？", "您是否取消该订单？", DialogInterface.BUTTON_POSITIVE);
        // Cancelling again from the out-of-date screen must end with its loading dialog closed and
        // the order still at status 0.
        await(() -> !stale.loading_dialog.isShowing());
        assertEquals("0", Store.s(order("1"), "status"));

        d.findViewById(R.id.commit2).performClick();
        answer("是否删除？", "您是否删除该订单？", DialogInterface.BUTTON_POSITIVE);
        // After the delete the Store no longer has order 1, and the detail ends with an
        // order-missing toast and its loading dialog closed.
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.loading_dialog.isShowing());
        assertNull(order("1"));
    }

    @Test
    public void pagingPastTheLastPageSaysNoMoreAndKeepsTheList() {
        // Adds twelve copies of order 5 (n from 10 to 21) with ids 110-121 and add times in 2023,
        // older than every seed order, so they sort after the six seeds; the two-digit n keeps the
        // seconds well formed.
        for (int n = 10; n < 22; n++) {
            JsonObject o = order("5").deepCopy();
            o.addProperty("order_id", String.valueOf(100 + n));
            o.addProperty("order_sn", "20230101000000" + n);
            o.addProperty("add_time", "2023-01-01 00:00:" + n);
            Store.list("orders").add(o);
        }
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        // Six seeds plus twelve copies make 18 orders; a page holds 10, so page one shows 10 and
        // loadMore adds the remaining 8.
        assertEquals(10, sns(all).size());
        all.loadMore();
        await(() -> sns(all).size() == 18);
        // The copy with n = 10 has the oldest add time, so it is last, at index 17.
        assertEquals("2023010100000010", sns(all).get(17));
        all.loadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // An empty third page leaves the page counter at 2 and the 18 rows in place.
        assertEquals(2, all.getPage());
        assertEquals(18, sns(all).size());
        button(row(all, "2023010100000010"), R.id.btn_confirm).performClick();
        answer("是否删除？", "您是否删除该订单？", DialogInterface.BUTTON_POSITIVE);
        // Deleting an order reloads from page one, so 17 orders remain but only 10 rows show and
        // the page is back at 1.
        await(() -> sns(all).size() == 10);
        assertEquals(SN3, sns(all).get(0));
        assertEquals(1, all.getPage());

        AfterSaleActivity l = start(AfterSaleActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.rv);
        await(() -> rows(rv).size() == 1);
        View pull = l.findViewById(R.id.pull_layout);
        // The after-sale list has one record; pulling up must show the loading text and then clear
        // it, leaving that one row visible.
        pullUp(pull);
        assertTrue(pulling(pull));
        await(() -> !pulling(pull));
        assertTrue(shown(rv));
        assertEquals(1, rows(rv).size());
    }

    @Test
    public void afterSaleIsARefundUnlessReturnIsChosenAndOnlyOncePerGoods() {
        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "2"));
        await(() -> !text(d, R.id.order_sn).isEmpty());
        ((ListView) d.findViewById(R.id.listview_goodsList)).getChildAt(0).findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        ApplyAfterSaleActivity f = Robolectric.buildActivity(ApplyAfterSaleActivity.class, intent).setup().get();
        f.findViewById(R.id.rb_tuihuo).performClick();
        // Tapping return and then refund must leave only refund checked.
        f.findViewById(R.id.rb_tuikuai).performClick();
        assertTrue(((RadioButton) f.findViewById(R.id.rb_tuikuai)).isChecked());
        assertFalse(((RadioButton) f.findViewById(R.id.rb_tuihuo)).isChecked());
        f.findViewById(R.id.btn_submit).performClick();
        await(f::isFinishing);
        JsonObject back = Store.find("back_orders", "order_id", "2");
        // With refund chosen the stored back_type is "4", and with no note typed back_postscript
        // is empty; the detail then names the type as a refund.
        assertEquals("4", Store.s(back, "back_type"));
        assertEquals("", Store.s(back, "back_postscript"));
        AfterSaleDetailActivity b = start(AfterSaleDetailActivity.class, data("order_id", Store.s(back, "back_id")));
        await(() -> !text(b, R.id.tv_after_sale_sn).isEmpty());
        assertEquals("退款", text(b, R.id.tv_after_sale_type));

        // A second application for the same goods line is refused with a toast, and the form stays
        // open.
        ApplyAfterSaleActivity again = Robolectric.buildActivity(ApplyAfterSaleActivity.class, intent).setup().get();
        again.findViewById(R.id.btn_submit).performClick();
        await(() -> "该商品已申请售后".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void commentFromTheDetailNamesTheLineAndARefusalIsShown() {
        order("2").getAsJsonArray("goods_list").get(0).getAsJsonObject().addProperty("comment_state", "1");
        String before = String.valueOf(Store.goods("7").get("comments"));
        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "2"));
        await(() -> !text(d, R.id.order_sn).isEmpty());
        d.findViewById(R.id.commit2).performClick();
        pickGoods(0);
        OrderCommentActivity c = follow(d, OrderCommentActivity.class);
        assertEquals("2|7|2", c.bundle.getString("order_id") + "|" + c.bundle.getString("goods_id") + "|" + c.bundle.getString("rec_id"));
        c.findViewById(R.id.btn_submit).performClick();
        // Submitting is refused with a failure toast, the screen stays open and goods 7's comments
        // are unchanged.
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        assertEquals(before, String.valueOf(Store.goods("7").get("comments")));
    }
}

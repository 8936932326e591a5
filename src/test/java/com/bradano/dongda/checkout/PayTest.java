/*
 * Drives payment through the checkout and order screens with the shared Screens helpers, checking
 * outcomes in the stub store. submit builds a checkout from the selection "1,2", picks a payment
 * method, commits, and returns the id of the newest order. The tests then follow each screen the
 * app starts in turn, so every follow has to match the order in which activities were launched.
 * Status "1" is asserted for unpaid orders and "3" after a balance payment.
 */
package com.bradano.dongda.checkout;

import static com.bradano.dongda.checkout.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.activity.pay.PaymentActivity;
import com.bradano.dongda.activity.pay.PaymentSucceedActivity;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.bradano.dongda.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopstub.Store;

/** J22: paying by balance, WeChat and Alipay (no payment app here: unpaid), paying an unpaid order later. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    private String submit(String payment) {
        OrderConfirmActivity confirm = openCheckout("1,2");
        pickPayment(confirm, payment);
        click(confirm, R.id.tv_orderform_commit);
        // Waiting for a started activity means the commit has gone through, so lastOrder() is the
        // order just created.
        waitStarted();
        return Store.s(lastOrder(), "order_id");
    }

    private String status(String orderId) {
        // Status is read from the store, not from the screen, so it reflects what the server
        // recorded.
        return field("orders", "order_id", orderId, "status");
    }

    /** The order's row in the order list. */
    private static View row(MyOrderActivity orders, String sn) {
        // The row may not be bound when the list first appears; waiting for the sn and then idling
        // lets layout run, so that isShown() is meaningful in the filter below.
        TestSupport.await(() -> all(orders, R.id.tv_order_sn).stream().anyMatch(v -> text(v).contains(sn)));
        idle();
        // More than one view may carry the same order number; only a shown one is taken, and get()
        // fails if none is visible.
        View row = all(orders, R.id.tv_order_sn).stream().filter(v -> v.isShown() && text(v).contains(sn)).findFirst().get();
        // Climbs from the order-number text up to the enclosing ll_item row, so that buttons are
        // searched within that order only.
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps 去支付 on the order's row in the order list. */
    private static void tapToPay(MyOrderActivity orders, String sn) {
        List<View> buttons = all(row(orders, sn), R.id.btn_confirm);
        // The last btn_confirm in the row is taken as the pay button, and its label is asserted
        // before it is tapped.
        TextView pay = (TextView) buttons.get(buttons.size() - 1);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
    }

    @Test
    public void payJob() {
        String id = submit("微信支付");
        // No payment app is present, so the WeChat entry screen reports failure and the order
        // stays unpaid at status "1".
        follow(WXPayEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", status(id));

        // After the failure the app opens the order list, where the unpaid order is found by its
        // order_sn and paid again.
        tapToPay(follow(MyOrderActivity.class), field("orders", "order_id", id, "order_sn"));
        PaymentActivity pay = follow(PaymentActivity.class);
        rows(pay);
        assertEquals("(￥278.80)确认支付", text(pay, R.id.btn_submit));
        click(pay, R.id.btn_submit);
        // Submitting before a method is chosen only prompts and starts nothing.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choose(pay, "余额支付");
        click(pay, R.id.btn_submit);
        waitStarted();
        assertEquals("3", status(id));
        // The 278.80 total is taken from the balance: 500.00 − 278.80 leaves 221.20.
        assertEquals("221.20", field("users", "user_id", "1", "user_money"));

        PaymentSucceedActivity done = follow(PaymentSucceedActivity.class);
        click(done, R.id.btn_submit2);
        Bundle data = follow(MyOrderActivity.class).getIntent().getBundleExtra("data");
        // The success screen's second button opens the order list with TagPage "0".
        assertEquals("0", data.getString("TagPage"));

        // A new cart line for goods "3" with spec "107" is added, and checkout is opened from the
        // rec_id found for user 1.
        addToCart("1", "3", 1, "107");
        OrderConfirmActivity confirm = openCheckout(field("carts", "user_id", "1", "rec_id"));
        // Ticking financing before commit makes the order list show a to-be-signed button for that
        // order.
        click(confirm, R.id.cb_whether_financing);
        click(confirm, R.id.tv_orderform_commit);
        waitStarted();
        String financed = Store.s(lastOrder(), "order_id");
        follow(WXPayEntryActivity.class);
        View row = row(follow(MyOrderActivity.class), field("orders", "order_id", financed, "order_sn"));
        row.findViewById(R.id.btn_to_be_signed).performClick();
        waitStarted();
        Intent sign = follow(UrlWebViewActivity.class).getIntent();
        assertEquals("融资申请", sign.getStringExtra("title"));
        // The sign-up link carries mallCustId=1 and the financed order's id.
        assertEquals("https://www.shop.example/finance.html?from=app&mallCustId=1&order_id=" + financed, sign.getStringExtra("url"));
    }

    @Test
    public void balanceShortLeavesTheOrderUnpaid() {
        // 100.00 is below the 278.80 total, so the balance payment cannot cover the order.
        Store.find("users", "user_id", "1").addProperty("user_money", "100.00");
        String id = submit("余额支付");
        assertEquals("余额不足，订单已提交，请在待付款订单中支付", ShadowToast.getTextOfLatestToast());
        // A short balance still submits the order and opens the order list on TagPage "1".
        assertEquals("1", follow(MyOrderActivity.class).getIntent().getBundleExtra("data").getString("TagPage"));
        assertEquals("1", status(id));

        // The payment screen is opened directly with type "2", the order id and the price, in the
        // form this screen reads from its "data" bundle.
        Bundle b = new Bundle();
        b.putString("type", "2");
        b.putString("order_id", id);
        b.putString("order_price", "￥278.80");
        PaymentActivity pay = open(PaymentActivity.class, new Intent().putExtra("data", b));
        choose(pay, "余额支付");
        click(pay, R.id.btn_submit);
        TestSupport.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // On a short balance the screen stays open and neither the order status nor the balance
        // changes.
        assertFalse(pay.isFinishing());
        assertEquals("1", status(id));
        assertEquals("100.00", field("users", "user_id", "1", "user_money"));
    }

    @Test
    public void alipayEndsUnpaid() {
        // The Alipay path shows its failure toast straight after submit, with no separate entry
        // screen to follow.
        String id = submit("支付宝");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        follow(MyOrderActivity.class);
        assertEquals("1", status(id));
    }
}

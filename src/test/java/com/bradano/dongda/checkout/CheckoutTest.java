/*
 * Exercises OrderConfirmActivity, reached from the cart or through openCheckout with selected cart
 * record ids. Address, coupon and invoice screens are opened with follow and left with back, and
 * payment is chosen with pickPayment. Results are checked on the screen, then in Store's orders,
 * users, coupons and carts records, and in the broadcasts sent.
 */
package com.bradano.dongda.checkout;

import static com.bradano.dongda.checkout.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.ShopCartActivity;
import com.bradano.dongda.activity.order.InvoiceInfoActivity;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.activity.order.OrderQuansActivity;
import com.bradano.dongda.activity.pay.PaymentSucceedActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.Store;

/** J21: checkout from the cart with address, coupon, points, payment method, invoice, message. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Set by each test before the helpers below use it.
     */
    private OrderConfirmActivity confirm;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Ticks points before typing, so the typed amount replaces whatever value the tick fills in.
     */
    private void usePoints(String points) {
        ((TextView) confirm.findViewById(R.id.checkBox)).performClick();
        type(confirm, R.id.et_points, points);
    }

    /**
     * Picks the first coupon card and returns to the order screen.
     */
    private void pickCoupon() {
        click(confirm, R.id.cl_discount_ticket);
        OrderQuansActivity quans = follow(OrderQuansActivity.class);
        idle();
        all(quans, R.id.quans_cardview).get(0).performClick();
        back(confirm, quans);
    }

    @Test
    public void checkoutJob() {
        addToCart("1", "4", 1); // 山谷降噪耳机 899.00, brings the gift 玫瑰花草茶
        // Gives user "1" a balance of 2000.00, which the balance payment draws on.
        Store.find("users", "user_id", "1").addProperty("user_money", "2000.00");
        ShopCartActivity cart = open(ShopCartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class));
        TestSupport.await(() -> !all(cart, R.id.tv_goods_name).isEmpty());
        click(cart, R.id.cb_total_allcheck);
        click(cart, R.id.tv_orderform_commit);
        confirm = follow(OrderConfirmActivity.class);
        RecyclerView goods = confirm.findViewById(R.id.rv_goods);
        // Three rows: two goods, then a block whose inner list holds the gift. The total 1177.80
        // is 199 + 79.8 + 899.
        TestSupport.await(() -> goods.getChildCount() == 3);
        idle();
        assertEquals("张三 13800000001", text(confirm, R.id.tv_receive_name_and_phone));
        assertEquals("x2", text(goods.getChildAt(1), R.id.tv_number));
        RecyclerView gifts = goods.getChildAt(2).findViewById(R.id.rv);
        assertEquals("(赠品)玫瑰花草茶", text(gifts.getChildAt(0), R.id.tv_goods_name));
        assertEquals("￥0.00", text(gifts.getChildAt(0), R.id.tv_price));
        assertEquals("￥1177.80", text(confirm, R.id.tv_goods_price));
        assertEquals("微信支付", text(confirm, R.id.tv_payment_type_choose));

        click(confirm, R.id.cl_receive_info);
        ReceiveAddressActivity addresses = follow(ReceiveAddressActivity.class);
        rows(addresses).getChildAt(1).performClick();
        back(confirm, addresses);
        assertTrue(text(confirm, R.id.tv_receive_address).endsWith("南京路100号"));

        pickCoupon();
        assertEquals("-¥10.00", text(confirm, R.id.tv_discount_ticket_choose));
        // The coupon takes 10 off (1177.8 to 1167.8); 500 points take 5.0 more, leaving 1162.8.
        assertEquals("¥1167.8", text(confirm, R.id.tv_goods_price));
        usePoints("500");
        assertEquals("抵5.0元", text(confirm, R.id.tv_point_to_money));
        assertEquals("¥1162.8", text(confirm, R.id.tv_goods_price));

        click(confirm, R.id.cb_whether_financing);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_technology_fee).getVisibility());
        // Financing adds a 35.33 fee to 1162.8, giving 1198.13; unticking it restores 1162.8.
        assertEquals("￥35.33", text(confirm, R.id.tv_technology_fee));
        assertEquals("¥1198.13", text(confirm, R.id.tv_goods_price));
        click(confirm, R.id.cb_whether_financing);
        assertEquals("¥1162.8", text(confirm, R.id.tv_goods_price));

        pickPayment(confirm, "余额支付");
        assertEquals("余额支付", text(confirm, R.id.tv_payment_type_choose));

        click(confirm, R.id.cb_invoice_info);
        click(confirm, R.id.cl_invoice_type);
        InvoiceInfoActivity invoice = follow(InvoiceInfoActivity.class);
        // The invoice content fills in later, so the test waits for it before typing the company.
        TestSupport.await(() -> text(invoice, R.id.et_invoice_content).equals("商品明细"));
        type(invoice, R.id.et_name, "星河科技有限公司");
        click(invoice, R.id.right_title);
        back(confirm, invoice);
        assertEquals("普通发票", text(confirm, R.id.tv_invoice_status));

        type(confirm, R.id.et_leave_message, "工作日送货");
        click(confirm, R.id.tv_orderform_commit);
        // Paying from the balance shows the success toast and starts PaymentSucceedActivity.
        waitStarted();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        follow(PaymentSucceedActivity.class);

        JsonObject o = lastOrder();
        assertEquals("3", Store.s(o, "status"));
        assertEquals("2", Store.s(o, "address_id"));
        // The order keeps the payable amount; the balance drops by the same sum, 2000.00 - 1162.80
        // = 837.20.
        assertEquals("1162.80", Store.s(o, "order_amount"));
        // Four goods entries: the three cart goods plus the gift.
        assertEquals(4, o.getAsJsonArray("goods_list").size());
        assertEquals("10.00", Store.s(o, "bonus"));
        assertEquals("500", Store.s(o, "integral"));
        assertEquals("工作日送货", Store.s(o, "message"));
        assertEquals("星河科技有限公司", Store.s(o.getAsJsonObject("invoice"), "inv_company_name"));
        assertEquals("837.20", field("users", "user_id", "1", "user_money"));
        assertEquals("500", field("users", "user_id", "1", "pay_points"));
        assertEquals("1", field("coupons", "bonus_id", "1", "is_used"));
        assertTrue(Store.where("carts", "user_id", "1").isEmpty());
        List<String> told = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told.add(i.getAction());
        }
        // Both order broadcasts must be sent; the message lists every action seen.
        assertTrue(told.toString(), told.contains("com.bradano.AddOrder") && told.contains("com.bradano.order_list.updata"));
    }

    @Test
    public void totalFollowsCouponAndPointsUpToTheirLimit() {
        confirm = openCheckout("1,2");
        // 1500 points are capped at the order's limit of 1000, which takes 10 off: 278.8 - 10 =
        // 268.8.
        assertEquals("该订单最大可使用积分为1000", text(confirm, R.id.tv_can_use_point));
        usePoints("1500");
        assertEquals("1000.0", text(confirm, R.id.et_points));
        assertEquals("¥268.8", text(confirm, R.id.tv_goods_price));
        pickCoupon();
        // The coupon's 10 brings the total to 258.8; unticking points removes their 10 while the
        // coupon stays, giving 268.8.
        assertEquals("¥258.8", text(confirm, R.id.tv_goods_price));
        click(confirm, R.id.checkBox);
        assertEquals("¥268.8", text(confirm, R.id.tv_goods_price));
        click(confirm, R.id.tv_orderform_commit);
        waitStarted();
        assertEquals("268.80", Store.s(lastOrder(), "order_amount"));
        assertEquals("0", Store.s(lastOrder(), "integral"));
    }

    @Test
    public void checkingPointsAfterTheFieldWasClearedCountsNone() {
        // Cart records 1 and 2 cost 199 + 79.8 = 278.8.
        confirm = openCheckout("1,2");
        type(confirm, R.id.et_points, "");
        click(confirm, R.id.checkBox);
        // Ticking points with an empty field writes 0 and leaves the total unchanged.
        assertEquals("0", text(confirm, R.id.et_points));
        assertEquals("¥278.8", text(confirm, R.id.tv_goods_price));
    }

    @Test
    public void refusesAMissingAddressOrPaymentMethod() {
        // User "2" has no address: the screen asks for one, starts ReceiveAddressActivity with
        // type "1" and refuses to commit.
        TestSupport.login("2");
        addToCart("2", "8", 1);
        int orders = Store.list("orders").size();
        confirm = open(OrderConfirmActivity.class, new Intent().putExtra("sel_goods", field("carts", "user_id", "2", "rec_id")));
        TestSupport.await(() -> "请添加您的收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", follow(ReceiveAddressActivity.class).getIntent().getStringExtra("type"));
        click(confirm, R.id.tv_orderform_commit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        TestSupport.login("1");
        // Removes entries one at a time until Store.list reports no payment methods, so user "1"'s
        // commit fails for lack of one.
        while (Store.list("payments").size() > 0) {
            Store.list("payments").remove(0);
        }
        confirm = openCheckout("1");
        click(confirm, R.id.tv_orderform_commit);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Neither refusal created an order.
        assertEquals(orders, Store.list("orders").size());
    }
}

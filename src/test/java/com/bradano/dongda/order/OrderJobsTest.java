/*
 * Robolectric tests that run the order jobs end to end against user 1's seed orders: tabbed lists
 * with refresh and paging, the order detail, cancel, delete and confirm receipt behind dialogs,
 * shipment tracking, commenting on goods, and an after-sale application with its list and detail.
 * Each test starts from a reset server with user 1 logged in. It opens screens with the
 * OrderScreens helpers (start, or follow for whatever the last screen started), finds views with
 * tab, row and button, and presses dialog buttons with answer. It then checks both the views and
 * the Store records the actions changed. The last test removes user 1 on the server side and
 * expects the lists to refuse with a toast and stop loading.
 */
package com.bradano.dongda.order;

import static com.bradano.dongda.order.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.order.MyOrderFragment;
import com.bradano.dongda.activity.order.OrderCommentActivity;
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.order.ShippingStatusActivity;
import com.bradano.dongda.activity.order.aftersale.AfterSaleActivity;
import com.bradano.dongda.activity.order.aftersale.AfterSaleDetailActivity;
import com.bradano.dongda.activity.order.aftersale.ApplyAfterSaleActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopstub.Store;

/** J24-J29 as a user runs them, against the backend replacement's seed orders of user 1. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The six seed order numbers; each ends in the digit of its order_id, so SN1 belongs to
     * order("1") and SN4 to order("4") in the checks below.
     */
    static final String SN1 = "2024040112000001", SN2 = "2024031009000002", SN3 = "2024040510000003",
            SN4 = "2024040309000004", SN5 = "2024032008000005", SN6 = "2024021511000006";
    /**
     * Handed to answer to press a dialog's positive button.
     */
    static final int OK = DialogInterface.BUTTON_POSITIVE;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // Logging in as user 1 here makes every test see the same six seed orders.
        TestSupport.login("1");
    }

    @Test
    public void j24MyOrdersByTabWithRefreshAndPaging() {
        // TagPage in the data bundle picks the tab shown first; the unpaid and all fragments are
        // then looked up by status, not by position.
        MyOrderActivity a = start(MyOrderActivity.class, data("TagPage", "1"));
        MyOrderFragment unpaid = tab(a, 1), all = tab(a, 0);
        // Both fragments are awaited because the list assertions below read their rows; isFirst
        // turning false is taken as the first page having loaded.
        await(() -> !unpaid.isFirst() && !all.isFirst());
        assertEquals(Arrays.asList(SN1), sns(unpaid));
        // The all tab lists all six seed orders newest first by order number, which is not the
        // numeric order of the SN constants.
        assertEquals(Arrays.asList(SN3, SN4, SN1, SN5, SN2, SN6), sns(all));
        ((TabLayout) a.findViewById(R.id.tablayout_order)).getTabAt(3).select();
        MyOrderFragment toReceive = tab(a, 4);
        await(() -> !toReceive.isFirst());
        assertEquals(Arrays.asList(SN4), sns(toReceive));

        // Moving order 3 to status 4 in the Store makes it a second to-receive order, but the list
        // shows it only after refresh reloads from the server.
        order("3").addProperty("status", "4");
        toReceive.refresh();
        await(() -> sns(toReceive).size() == 2);
        assertEquals(Arrays.asList(SN3, SN4), sns(toReceive));
        // There are only two rows, so asking for another page gets the no-more toast and leaves
        // the list at two rows.
        toReceive.loadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sns(toReceive).size());
    }

    @Test
    public void j25OrderDetailOpenedFromTheList() {
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        // Tapping the SN4 row starts the detail screen, which follow then opens from the list
        // activity's started intent.
        row(all, SN4).performClick();
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        await(() -> !text(d, R.id.order_sn).isEmpty());
        assertEquals(SN4, text(d, R.id.order_sn));
        assertEquals("待收货", text(d, R.id.order_status));
        assertEquals("张三", text(d, R.id.receive_name));
        assertEquals("北京市 北京市 朝阳区 建国路1号", text(d, R.id.receive_address));
        assertEquals("￥899.00", text(d, R.id.tv_goods_paymoney));
        assertEquals("余额支付", text(d, R.id.tv_quans_choose));
        View goods = ((ListView) d.findViewById(R.id.listview_goodsList)).getChildAt(0);
        assertEquals("山谷降噪耳机", text(goods, R.id.tv_goods_name));
        assertEquals("X1", text(goods, R.id.tv_number));
        assertEquals("确认收货", text(d, R.id.commit2));
        // For a status-4 order the detail shows the confirm-receipt label on commit2 and hides the
        // commit button.
        assertFalse(shown(d.findViewById(R.id.commit)));
    }

    @Test
    public void j26CancelDeleteAndConfirmReceiptEachAfterADialog() {
        MyOrderActivity a = start(MyOrderActivity.class, null);
        MyOrderFragment all = tab(a, 0);
        await(() -> !all.isFirst());
        // Cancel on the unpaid order 1 raises a confirm dialog; pressing OK moves its status to 0
        // in the Store and relabels the row.
        button(row(all, SN1), R.id.btn_cancel).performClick();
        answer("是否取消？", "您是否取消该订单？", OK);
        await(() -> text(row(all, SN1), R.id.tv_orders_type).equals("已取消"));
        assertEquals("0", Store.s(order("1"), "status"));

        // Once cancelled, the same row's confirm button becomes delete, and deleting removes both
        // the row and the Store record, so row and order both return null.
        TextView delete = button(row(all, SN1), R.id.btn_confirm);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        answer("是否删除？", "您是否删除该订单？", OK);
        await(() -> row(all, SN1) == null);
        assertNull(order("1"));

        // Confirm receipt is run from the detail of order 4 instead of the list; afterwards its
        // status is 5 and commit2 offers the comment action.
        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "4"));
        await(() -> text(d, R.id.order_status).equals("待收货"));
        d.findViewById(R.id.commit2).performClick();
        answer("是否确认？", "您是否确认该订单商品已送达？", OK);
        await(() -> text(d, R.id.order_status).equals("已完成"));
        assertEquals("去评价", text(d, R.id.commit2));
        assertEquals("5", Store.s(order("4"), "status"));
    }

    @Test
    public void j27TrackingOfAPaidOrderOnceShipped() {
        OrderDetailActivity paid = start(OrderDetailActivity.class, data("order_id", "3"));
        await(() -> !text(paid, R.id.order_sn).isEmpty());
        assertEquals("待发货", text(paid, R.id.order_status));
        // While order 3 is still awaiting shipment, tapping the tracking area starts no screen.
        paid.findViewById(R.id.layout_wuliu_info).performClick();
        assertNull(shadowOf(paid).getNextStartedActivity());

        // The same order is opened a second time and the test waits for the to-receive status
        // before tapping the tracking layout, which is a different view id from the one tapped
        // above.
        OrderDetailActivity shipped = start(OrderDetailActivity.class, data("order_id", "3"));
        await(() -> text(shipped, R.id.order_status).equals("待收货"));
        shipped.findViewById(R.id.wuliu_layout).performClick();
        ShippingStatusActivity s = follow(shipped, ShippingStatusActivity.class);
        await(() -> !text(s, R.id.tv_shipping_sn).isEmpty());
        assertEquals("SF2000000003", text(s, R.id.tv_shipping_sn));
        assertEquals("运输中", text(s, R.id.tv_shipping_status));
        assertEquals("顺丰速运", text(s, R.id.tv_shipping_company));
        // Row 1 of the tracking list is checked against the waybill number shown in the header.
        assertEquals("顺丰速运 已揽收，运单号 SF2000000003",
                text(rows((RecyclerView) s.findViewById(R.id.rv)).get(1), R.id.tv_shipping_info));
    }

    @Test
    public void j28CommentOnTheGoodsOfACompletedOrder() {
        // addLine gives order 2 a second goods line with rec_id 201, and the comment written below
        // goes to that line.
        addLine("2");
        MyOrderActivity a = start(MyOrderActivity.class, data("TagPage", "4"));
        // TagPage 4 opens the completed tab, the fragment whose status is 5.
        MyOrderFragment done = tab(a, 5);
        await(() -> !done.isFirst());
        TextView go = button(row(done, SN2), R.id.btn_confirm);
        assertEquals("去评价", go.getText().toString());
        go.performClick();
        // Picks row 1 of the goods dialog, the line just added by addLine.
        pickGoods(1);
        OrderCommentActivity c = follow(a, OrderCommentActivity.class);
        // A tap at half the rating bar's width is what ends up stored as comment_rank 3.
        tap(c.findViewById(R.id.crb), 0.5f);
        ((EditText) c.findViewById(R.id.et_comment)).setText("音质不错");
        c.findViewById(R.id.btn_submit).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.isFinishing());

        JsonObject line = order("2").getAsJsonArray("goods_list").get(1).getAsJsonObject();
        assertEquals("1", Store.s(line, "comment_state"));
        JsonArray comments = Store.goods("3").getAsJsonArray("comments");
        JsonObject mine = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("3", Store.s(mine, "comment_rank"));
        assertEquals("音质不错", Store.s(mine, "content"));
        await(() -> text(list(row(done, SN2)).getChildAt(1), R.id.tv_goods_name).endsWith("(已评价)"));
    }

    @Test
    public void j29AfterSaleApplyListAndDetail() {
        addLine("2");
        OrderDetailActivity d = start(OrderDetailActivity.class, data("order_id", "2"));
        await(() -> !text(d, R.id.order_sn).isEmpty());
        // Row 1 of the detail's goods list is the line added by addLine; its after-sale button
        // must be visible before it is tapped.
        View apply = ((ListView) d.findViewById(R.id.listview_goodsList)).getChildAt(1).findViewById(R.id.btn_confirm);
        assertTrue(shown(apply));
        apply.performClick();
        ApplyAfterSaleActivity f = follow(d, ApplyAfterSaleActivity.class);
        assertEquals(SN2, text(f, R.id.tv_order_sn));
        // Chooses a return rather than a refund; the reason and the goods state are picked from
        // drop-down lists, and the note is typed in.
        f.findViewById(R.id.rb_tuihuo).performClick();
        f.findViewById(R.id.et_after_sale_reason_amount).performClick();
        popupPick("质量问题");
        f.findViewById(R.id.et_product_status_amount).performClick();
        popupPick("已收到货");
        assertEquals("已收到货", text(f, R.id.et_product_status_amount));
        ((EditText) f.findViewById(R.id.et_note_amount)).setText("外包装破损");
        f.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the form and leaves a toast saying the application awaits review.
        await(f::isFinishing);
        assertEquals("售后申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        AfterSaleActivity l = start(AfterSaleActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.rv);
        TabLayout tabs = l.findViewById(R.id.tl);
        // The list's first tab shows two after-sale records: the new one and an earlier one whose
        // status is refund success.
        await(() -> rows(rv).size() == 2);
        tabs.getTabAt(2).select();
        // Tab 2 shows only the refunded record and tab 1 only the new one under review, so the
        // tabs filter by status.
        await(() -> rows(rv).size() == 1 && text(rows(rv).get(0), R.id.tv_status).equals("退款成功"));
        tabs.getTabAt(1).select();
        await(() -> rows(rv).size() == 1 && text(rows(rv).get(0), R.id.tv_status).equals("审核中"));
        rows(rv).get(0).findViewById(R.id.btn_check_detail).performClick();
        AfterSaleDetailActivity b = follow(l, AfterSaleDetailActivity.class);
        await(() -> !text(b, R.id.tv_after_sale_sn).isEmpty());
        assertEquals(SN2, text(b, R.id.tv_order_sn));
        assertEquals("退货", text(b, R.id.tv_after_sale_type));
        assertEquals("质量问题", text(b, R.id.tv_after_sale_reason));
        assertEquals("￥199.00", text(b, R.id.tv_return_amount));
        assertEquals("山谷蓝牙耳机", text(rows((RecyclerView) b.findViewById(R.id.rv)).get(0), R.id.tv_goods_name));
        // The after-sale number shown on the detail is the back_id, which is used to find the
        // stored record and check that the typed note was saved as back_postscript.
        assertEquals("外包装破损", Store.s(Store.find("back_orders", "back_id", text(b, R.id.tv_after_sale_sn)), "back_postscript"));
    }

    @Test
    public void j24j29ListsOfALoginTheServerNoLongerKnowsSaySoAndStopLoading() {
        // Removes user 1 from the Store while the app still holds its login, so every request the
        // lists make is refused.
        Store.list("users").remove(Store.find("users", "user_id", "1"));
        MyOrderActivity a = start(MyOrderActivity.class, null);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must close the loading dialog as well as show the toast.
        assertFalse(a.loading_dialog.isShowing());

        // Clears the earlier toast so the next await cannot pass on the order list's message.
        ShadowToast.reset();
        AfterSaleActivity l = start(AfterSaleActivity.class, null);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(l.loading_dialog.isShowing());
    }
}

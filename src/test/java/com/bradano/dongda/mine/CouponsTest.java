/*
 * Tests the coupon screens against the shop server with user 1 logged in, who holds two unused
 * coupons and one used coupon. One test reads the unused and used pages of the coupon list. It
 * then opens the coupon picker from order confirmation for goods 1 and checks that only a usable
 * coupon can be chosen. The chosen id returns through the picker's result and appears as the
 * discount on the confirm screen.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.MyQuansActivity;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.activity.order.OrderQuansActivity;
import com.bradano.dongda.uitls.AppConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Pager pages are built lazily, so the page is selected and the main looper idled before its
     * list is looked up by child index.
     */
    private static RecyclerView page(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        Mine.idle();
        return pager.getChildAt(i).findViewById(R.id.quans_RecyclerView);
    }

    @Test
    public void unusedAndUsedCouponsAndTheCheckoutPicker() {
        MyQuansActivity q = Robolectric.buildActivity(MyQuansActivity.class).setup().get();
        ViewPager pager = q.findViewById(R.id.quans_pager);
        RecyclerView unused = page(pager, 0);
        TestSupport.await(() -> rows(unused, R.id.quans_money).size() == 2);
        assertEquals(List.of("¥ 10.00", "¥ 50.00"), rows(unused, R.id.quans_money));
        assertEquals(List.of("未使用", "未使用"), rows(unused, R.id.tv_use));
        // Tapping the used tab must move the pager to page 1.
        q.findViewById(R.id.layout_is_use).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView used = pager.getChildAt(1).findViewById(R.id.quans_RecyclerView);
        TestSupport.await(() -> rows(used, R.id.quans_money).size() == 1);
        assertEquals(List.of("已使用"), rows(used, R.id.tv_use));

        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("sel_goods", "1")).setup().get();
        // The confirm screen loads the order first; opening the picker before the loading dialog
        // closes would read no coupons.
        TestSupport.await(() -> !confirm.loading_dialog.isShowing());
        confirm.findViewById(R.id.cl_discount_ticket).performClick();
        OrderQuansActivity picker = next(confirm, OrderQuansActivity.class);
        ViewPager qp = picker.findViewById(R.id.quans_pager);
        // Page 1 of the picker lists coupons this order cannot use; tapping one must leave the
        // picker open.
        RecyclerView cannot = page(qp, 1);
        assertEquals(List.of("¥ 50.00"), rows(cannot, R.id.quans_money));
        row(cannot, 0, R.id.quans_cardview).performClick();
        assertFalse(picker.isFinishing());
        RecyclerView can = page(qp, 0);
        // Page 0 lists usable coupons with their spending limit as a money value.
        assertEquals(List.of("满100.00元可用"), rows(can, R.id.tv_quans_limit));
        row(can, 0, R.id.quans_cardview).performClick();
        // Picking returns the coupon's id under "id" with RequestCode_updataQuans, and Mine.back
        // hands it to the confirm screen.
        assertEquals(AppConfig.RequestCode_updataQuans, shadowOf(picker).getResultCode());
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("id"));
        back(confirm, picker);
        // The 10.00 coupon, id 1, shows as a negative amount on the confirm screen.
        assertEquals("-¥10.00", text(confirm, R.id.tv_discount_ticket_choose));
    }
}

/*
 * Builds a cart for user "1", from seeded rows plus two added in setUp, and reads ShopCartActivity
 * by goods name. names() lists the goods and then the gifts, and row() climbs from a name view to
 * the row that holds the item checkbox. Quantity changes and deletes go to the server and redraw
 * the list with a new adapter, which reloaded waits for. Selections only change the screen, so
 * idle is enough for them. The qualifiers give a tall 400dp by 2000dp screen for the ListView.
 */
package com.bradano.dongda.checkout;

import static com.bradano.dongda.checkout.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.ShopCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.Store;

/** J20: the cart by supplier, selections with their total and count, quantities, deleting, gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CartTest {
    /**
     * Set by openCart; every helper below reads this screen.
     */
    private ShopCartActivity cart;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
        // seed: 山谷蓝牙耳机 199.00 x1 (rec 1), 手撕牛肉干 39.90 x2 (rec 2), both 自营旗舰店
        addToCart("1", "2", 1, "105"); // 星辰手机 Lite 1299.00, 数码专营店 (rec 3)
        addToCart("1", "4", 1);        // 山谷降噪耳机 899.00 (rec 4), brings the gift 玫瑰花草茶
    }

    private void openCart() {
        cart = open(ShopCartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class));
        // Five lines: four goods and the one gift.
        waitRows(5);
    }

    private void waitRows(int n) {
        TestSupport.await(() -> names().size() == n);
    }

    /**
     * Gifts are collected after all goods and prefixed "gift ", so the gift always comes last in
     * the list, wherever it is drawn.
     */
    private List<String> names() {
        List<String> l = new ArrayList<>();
        for (View v : all(cart, R.id.tv_goods_name)) {
            l.add(text(v));
        }
        for (View v : all(cart, R.id.tv_gift_name)) {
            l.add("gift " + text(v));
        }
        return l;
    }

    /**
     * Walks parents until one contains cartshop_goods_check; the first goods with the name wins,
     * and an AssertionError is thrown when no row has it.
     */
    private View row(String name) {
        for (View v : all(cart, R.id.tv_goods_name)) {
            if (text(v).equals(name)) {
                View p = v;
                while (p.findViewById(R.id.cartshop_goods_check) == null) {
                    p = (View) p.getParent();
                }
                return p;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void tap(String name, int id) {
        row(name).findViewById(id).performClick();
        idle();
    }

    /** Runs the action and waits until the cart is drawn again from the server's answer. */
    private void reloaded(Runnable action) {
        // The cart counts as reloaded only when a different adapter object is set, because a
        // redraw from the server's answer installs a new one.
        Object before = ((ListView) cart.findViewById(R.id.listview_shopcart)).getAdapter();
        action.run();
        TestSupport.await(() -> ((ListView) cart.findViewById(R.id.listview_shopcart)).getAdapter() != before);
        idle();
    }

    /** Taps the row's quantity, types into the dialog and confirms. */
    private void typeQuantity(String name, String typed) {
        // The quantity view opens a dialog, and the latest dialog is taken to be that one.
        tap(name, R.id.shop_num);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edit_name)).setText(typed);
        d.findViewById(R.id.text_confirm).performClick();
    }

    /**
     * Joins the total price and the item count with a space, for example "¥79.8 共2件".
     */
    private String totals() {
        return text(cart, R.id.tv_total_price) + " " + text(cart, R.id.tv_goods_nummber);
    }

    @Test
    public void cartJob() {
        openCart();
        assertEquals("自营旗舰店", text(all(cart, R.id.cart_shopname_item).get(0)));
        assertEquals("数码专营店", text(all(cart, R.id.cart_shopname_item).get(1)));
        assertEquals(List.of("山谷蓝牙耳机", "手撕牛肉干", "山谷降噪耳机", "星辰手机 Lite", "gift 玫瑰花草茶"), names());
        assertEquals("颜色:蓝色", text(row("星辰手机 Lite"), R.id.tv_product_attr));

        tap("手撕牛肉干", R.id.cartshop_goods_check);
        // Selecting only the jerky gives 39.90 x 2 = 79.8, with a count of 2.
        assertEquals("¥79.8 共2件", totals());

        // Plus raises the jerky from 2 to 3, both on the row and in the server's cart record 2.
        reloaded(() -> tap("手撕牛肉干", R.id.shop_jia));
        assertEquals("3", text(row("手撕牛肉干"), R.id.shop_num));
        assertEquals("3", field("carts", "rec_id", "2", "goods_number"));

        reloaded(() -> typeQuantity("山谷蓝牙耳机", "4"));
        assertEquals("4", text(row("山谷蓝牙耳机"), R.id.shop_num));
        assertEquals("4", field("carts", "rec_id", "1", "goods_number"));

        // Deleting the phone drops one goods line, so five lines become four.
        tap("星辰手机 Lite", R.id.btn_delete);
        waitRows(4);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The title's right button switches the bottom button into delete mode. Deleting the two
        // selected goods leaves the headphones and their gift, and two cart records for user "1".
        cart.findViewById(R.id.layout_main).findViewById(R.id.right_title).performClick();
        assertEquals("删除", text(cart, R.id.tv_orderform_commit));
        tap("山谷蓝牙耳机", R.id.cartshop_goods_check);
        tap("手撕牛肉干", R.id.cartshop_goods_check);
        click(cart, R.id.tv_orderform_commit);
        waitRows(2);
        assertEquals(List.of("山谷降噪耳机", "gift 玫瑰花草茶"), names());
        assertEquals(2, Store.where("carts", "user_id", "1").size());
    }

    @Test
    public void totalsFollowItemsSuppliersAndAll() {
        openCart();
        tap("山谷蓝牙耳机", R.id.cartshop_goods_check);
        assertEquals("¥199.0 共1件", totals());
        // the goods that brings a gift selects the gift line too, which counts as an item at no cost
        tap("山谷降噪耳机", R.id.cartshop_goods_check);
        // 199 + 899 = 1098; the count is 3 because the gift line is selected with the headphones.
        assertEquals("¥1098.0 共3件", totals());
        tap("山谷蓝牙耳机", R.id.cartshop_goods_check);
        assertEquals("¥899.0 共2件", totals());

        click(cart, R.id.cb_total_allcheck);
        // Select-all adds 199 + 79.8 + 899 + 1299 = 2476.8, and the count is 1 + 2 + 1 + 1 + 1
        // gift = 6.
        assertEquals("¥2476.8 共6件", totals());
        click(cart, R.id.cb_total_allcheck);
        assertEquals("¥0.0 共0件", totals());

        // Supplier 1 holds only the phone, 1299. Supplier 0 then adds 199 + 79.8 + 899 for 2476.8,
        // and unticking each supplier in turn takes its goods off again.
        shopCheck(1);
        assertEquals("¥1299.0 共1件", totals());
        shopCheck(0);
        assertEquals("¥2476.8 共6件", totals());
        shopCheck(0);
        assertEquals("¥1299.0 共1件", totals());
        shopCheck(1);
        assertEquals("¥0.0 共0件", totals());

        click(cart, R.id.tv_orderform_commit);
        // Committing with nothing selected is refused on the screen.
        assertEquals("请选择结算的商品", ShadowToast.getTextOfLatestToast());
    }

    private void shopCheck(int i) {
        all(cart, R.id.cartshop_shop_check).get(i).performClick();
        idle();
    }

    @Test
    public void quantityKeepsItsFloor() {
        openCart();
        // Minus at quantity 1 still asks the server and reloads, but the quantity stays at 1.
        reloaded(() -> tap("山谷蓝牙耳机", R.id.shop_jian));
        assertEquals("1", text(row("山谷蓝牙耳机"), R.id.shop_num));
        assertEquals("1", field("carts", "rec_id", "1", "goods_number"));

        // Empty input is refused at once; "0" is answered later, so that toast is awaited and the
        // quantity stays 1.
        typeQuantity("山谷蓝牙耳机", "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        typeQuantity("山谷蓝牙耳机", "0");
        TestSupport.await(() -> "购买数量有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", field("carts", "rec_id", "1", "goods_number"));
        // Clears toasts so the next check cannot pass on the toast left by "0".
        ShadowToast.reset();
        // Eleven digits exceed Integer.MAX_VALUE; this is refused at once with the same toast, and
        // the record keeps 1.
        typeQuantity("山谷蓝牙耳机", "99999999999");
        assertEquals("购买数量有误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", field("carts", "rec_id", "1", "goods_number"));
    }
}

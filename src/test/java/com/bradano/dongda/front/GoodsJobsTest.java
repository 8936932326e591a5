/*
 * Robolectric tests of the storefront: goods lists, search, goods details, adding to cart, package
 * buying and the image browser. Each test resets the stub server through Front.fresh, logged in or
 * out, and then starts screens with Front helpers. Since loading is asynchronous, await polls
 * until views or the store show the expected state. Started intents are either just checked with
 * Front.next or opened with Front.start and Front.follow to continue the flow. Some tests edit
 * store data before a screen is opened, so that the screen loads the altered goods.
 */
package com.bradano.dongda.front;

import static android.os.Looper.getMainLooper;
import static com.bradano.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.ChooseGroupAct;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.goods.GoodsListActivity;
import com.bradano.dongda.activity.goods.ImageBrowserAcitvity;
import com.bradano.dongda.activity.goods.SearchProductActivity;
import com.bradano.dongda.activity.goods.ShopCartActivity;
import com.bradano.dongda.weiget.TouchImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Waits until the grid has an adapter with at least one goods item, since the list arrives
     * from the server asynchronously.
     */
    static GridView list(GoodsListActivity a) {
        GridView grid = a.findViewById(R.id.goods_GridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /**
     * A non-empty goods name marks the detail as loaded; later reads depend on this wait.
     */
    static GoodsDetailActivity detail(String goodsId) {
        GoodsDetailActivity d = Front.start(GoodsDetailActivity.class, new Intent().putExtra("goods_id", goodsId));
        await(() -> !Front.text(d, R.id.tv_goods_name).isEmpty());
        return d;
    }

    /** J6: a category's goods (with its sub-categories) and a floor filter; a tile opens the goods. */
    @Test
    public void goodsListShowsACategoryOrFloorAndOpensGoods() {
        Front.fresh(null);
        // Category "1" shows four goods, per the test's description including its sub-categories.
        GoodsListActivity byCat = Front.start(GoodsListActivity.class, new Intent().putExtra("cat_id", "1"));
        GridView grid = list(byCat);
        assertEquals(4, grid.getAdapter().getCount());
        // Tapping grid position 2 must open the goods with id "3", tying the grid order to the
        // goods ids.
        Front.tapItem(grid, 2);
        assertEquals("3", Front.next(byCat, GoodsDetailActivity.class).getStringExtra("goods_id"));
        // The "is_new" floor filter lists five goods.
        GridView isNew = list(Front.start(GoodsListActivity.class, new Intent().putExtra("Filter", "is_new")));
        assertEquals(5, isNew.getAdapter().getCount());
    }

    /** J7: hot words come from the server; a hot word or a typed keyword opens the matching goods list. */
    @Test
    public void searchOpensTheGoodsListForAHotWordOrATypedKeyword() {
        Front.fresh(null);
        SearchProductActivity s = Front.start(SearchProductActivity.class, new Intent());
        RecyclerView hot = s.findViewById(R.id.rv_hot_search);
        // The hot-word list is filled asynchronously, so the wait is for all six words to be
        // present.
        await(() -> hot.getAdapter().getItemCount() == 6);
        // Front.row binds the row itself if the RecyclerView has not laid it out yet.
        Front.row(hot, 0).performClick();
        Intent words = Front.next(s, GoodsListActivity.class);
        assertEquals("手机", words.getStringExtra("Keywords"));
        // The intent the search screen started is reused to open the list, which for this word
        // shows two goods.
        assertEquals(2, list(Front.start(GoodsListActivity.class, words)).getAdapter().getCount());
        ((EditText) s.findViewById(R.id.et_keyword)).setText("山谷");
        s.findViewById(R.id.tv_serach).performClick();
        // The typed keyword returns six goods.
        assertEquals(6, list(Front.start(GoodsListActivity.class, Front.next(s, GoodsListActivity.class))).getAdapter().getCount());
    }

    /** J8: details, promotion and limit, parameters, comment drawer tabs, cart badge, back home. */
    @Test
    public void goodsDetailShowsGoodsCommentsParametersAndCartBadge() {
        Front.fresh("1");
        GoodsDetailActivity d = detail("1");
        assertEquals("星辰手机 X1", Front.text(d, R.id.tv_goods_name));
        assertEquals("￥2999.00", Front.text(d, R.id.tv_goods_price));
        assertEquals("销量：120", Front.text(d, R.id.tv_goods_sales));
        // The pager counter shows three images; the image browser test later shows the same count
        // as "1/3".
        assertEquals("3", Front.text(d, R.id.tv_pager_size));
        assertEquals(View.GONE, d.findViewById(R.id.tv_limit_buy).getVisibility());
        // The cart badge comes from a separate request, so the test waits for it; user 1 already
        // holds 3 units in the seed data.
        await(() -> "3".equals(Front.text(d, R.id.tv_shopCartNum)));
        TabLayout tabs = d.findViewById(R.id.tablayout_comment);
        // Each tab label joins the name and the count with a newline; tab 0 holds all four
        // comments and tab 3 holds one.
        await(() -> "全部\n4".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("差评\n1", tabs.getTabAt(3).getText().toString());
        RecyclerView comments = d.findViewById(R.id.rv_comments);
        // The page's comment preview shows two entries.
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv_product_page_comment)).getAdapter().getItemCount());
        d.findViewById(R.id.tv_comments_count).performClick();
        tabs.getTabAt(1).select();
        // The check takes two off the drawer adapter's item count, so after choosing tab 1 the
        // adapter is expected to hold four items.
        await(() -> comments.getAdapter().getItemCount() - 2 == 2);
        d.findViewById(R.id.tv_choos_goods_parameter).performClick();
        // The parameter popup is read as the latest popup window, and it lists three parameters.
        PopupWindow params = shadowOf(Front.app()).getLatestPopupWindow();
        assertEquals(3, ((RecyclerView) params.getContentView().findViewById(R.id.rv_parameter)).getAdapter().getItemCount());

        GoodsDetailActivity promo = detail("6");
        // Goods "6" shows a limit of 2 and the cheap panel; add-to-cart is INVISIBLE, keeping its
        // space, rather than GONE.
        assertTrue(Front.text(promo, R.id.tv_limit_buy).startsWith("限购数量 :2件"));
        assertEquals(View.VISIBLE, promo.findViewById(R.id.cl_cheap).getVisibility());
        assertEquals(View.INVISIBLE, promo.findViewById(R.id.tv_add_cart).getVisibility());
        promo.findViewById(R.id.tv_home).performClick();
        // The home button finishes the detail screen.
        assertTrue(promo.isFinishing());
    }

    /** J9: pick a spec and a count, add to cart: the server's cart and the badge grow. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void choosingASpecAddsItToTheCart() {
        Front.fresh("1");
        GoodsDetailActivity d = detail("3");
        await(() -> "3".equals(Front.text(d, R.id.tv_shopCartNum)));
        d.findViewById(R.id.tv_add_cart).performClick();
        View pop = shadowOf(Front.app()).getLatestPopupWindow().getContentView();
        // Picking the label "黑色" triggers a reload of stock, so the test waits for the stock text
        // before it reads the price.
        Front.find(pop, "黑色").performClick();
        await(() -> Front.find(pop, "库存30件") != null);
        assertEquals("￥209.00", ((TextView) pop.findViewById(R.id.shopPop_price)).getText().toString());
        // The plus button raises the count to 2, and commit adds both units: the badge goes from 3
        // to 5 and the cart line stores goods_number "2".
        pop.findViewById(R.id.shopPop_add).performClick();
        pop.findViewById(R.id.commit).performClick();
        await(() -> "5".equals(Front.text(d, R.id.tv_shopCartNum)));
        assertEquals("已加入购物车", Front.toast());
        assertTrue(Store.all("carts").stream().anyMatch(c -> Store.s(c, "user_id").equals("1") && Store.s(c, "goods_id").equals("3")
                && Store.s(c, "spec").contains("108") && Store.s(c, "goods_number").equals("2")));
        // Committing again adds another two units, giving a badge of 7.
        pop.findViewById(R.id.commit).performClick();
        await(() -> "7".equals(Front.text(d, R.id.tv_shopCartNum)));

        // Nine values of one property (native graphics: labels take their real text widths): each label is
        // shown whole, and a touch on the ninth picks it.
        JsonObject cooker = Store.goods("5");
        // Each value id is "9" plus its label, for example "910L", and each spec uses that id as
        // its attr with stock 4, so picking a label selects exactly one spec.
        JsonArray values = new JsonArray(), specs = new JsonArray();
        for (String l : new String[] {"1L", "2L", "3L", "4L", "5L", "6L", "7L", "8L", "10L"}) {
            values.add(Store.obj("id", "9" + l, "label", l));
            specs.add(Store.obj("attr", "9" + l, "stock", 4, "price", "399.00"));
        }
        cooker.getAsJsonArray("properties").get(0).getAsJsonObject().add("values", values);
        // The store's goods "5" is changed before detail("5") is opened, so the detail loads nine
        // values.
        cooker.add("specs", specs);
        GoodsDetailActivity d5 = detail("5");
        d5.findViewById(R.id.tv_add_cart).performClick();
        View pop5 = shadowOf(Front.app()).getLatestPopupWindow().getContentView();
        // Idling lets the popup lay out before label sizes and positions are read.
        shadowOf(getMainLooper()).idle();
        int[] at = new int[2];
        for (int i = 0; i < values.size(); i++) {
            TextView label = Front.find(pop5, Store.s(values.get(i).getAsJsonObject(), "label"));
            label.getLocationInWindow(at);
            // Each label must be at least as wide as its measured text and must end within the
            // popup's root width.
            assertTrue(label.getWidth() >= label.getPaint().measureText(label.getText().toString())
                    && at[0] + label.getWidth() <= pop5.getRootView().getWidth());
        }
        TextView tenL = Front.find(pop5, "10L");
        tenL.getLocationInWindow(at);
        // The touch is sent to the root view at the label's window centre, so it goes through
        // normal hit-testing rather than calling the label directly.
        float x = at[0] + tenL.getWidth() / 2f, y = at[1] + tenL.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pop5.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pop5.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        // Stock 4 appears only once "10L" is selected; the new cart line then carries the spec id
        // "910L".
        await(() -> Front.find(pop5, "库存4件") != null);
        pop5.findViewById(R.id.commit).performClick();
        await(() -> Store.all("carts").stream().anyMatch(c -> Store.s(c, "goods_id").equals("5") && Store.s(c, "spec").contains("910L")));
    }

    /** J10: a goods' packages open ChooseGroupAct; buying the ticked package fills the cart and opens it. */
    @Test
    public void buyingAPackageFillsTheCart() {
        Front.fresh("1");
        // Goods "5" has no packages, so the package entry is hidden.
        assertEquals(View.GONE, detail("5").findViewById(R.id.tv_choos_group).getVisibility());
        GoodsDetailActivity d = detail("7");
        d.findViewById(R.id.tv_choos_group).performClick();
        ChooseGroupAct g = Front.follow(d, ChooseGroupAct.class);
        RecyclerView rows = g.findViewById(R.id.rv_groups);
        // Goods "7" offers four package rows.
        assertEquals(4, rows.getAdapter().getItemCount());
        g.findViewById(R.id.btn_buy).performClick();
        // Buying with no package ticked only shows a prompt.
        assertEquals("请选择需要购买的套餐", Front.toast());
        Front.row(rows, 0).findViewById(R.id.iv_check_group).performClick();
        g.findViewById(R.id.btn_buy).performClick();
        await(() -> "购买成功".equals(Front.toast()));
        Front.next(g, ShopCartActivity.class);
        // Ticking row 0 and buying creates two cart rows under package_id "2" and opens the cart.
        assertEquals(2, Store.where("carts", "package_id", "2").size());
    }

    /** J11: a gallery tap opens the browser at that image; swipe, zoom and save it. */
    @Test
    public void imageBrowserSwipesZoomsAndSavesAPicture() {
        Front.fresh(null);
        GoodsDetailActivity d = detail("1");
        ((ViewPager) d.findViewById(R.id.viewpager_goods_img)).getChildAt(0).performClick();
        ImageBrowserAcitvity b = Front.follow(d, ImageBrowserAcitvity.class);
        assertEquals("1/3", Front.text(b, R.id.imgpage_text));
        ViewPager pager = b.findViewById(R.id.imagebrowser_page);
        // Changing the page updates the counter to "2/3".
        pager.setCurrentItem(1);
        assertEquals("2/3", Front.text(b, R.id.imgpage_text));
        TouchImageView img = pager.getChildAt(1).findViewById(R.id.TouchableImageView);
        // The image loads asynchronously; zooming is only checked once a bitmap is shown.
        await(() -> img.getDrawable() instanceof BitmapDrawable);
        float[] before = new float[9], after = new float[9];
        // The matrix is copied so that "before" is a snapshot and is unaffected by the zoom that
        // follows.
        new Matrix(img.getImageMatrix()).getValues(before);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at (10, 10) make a double tap, which must change the horizontal
        // scale by more than 0.01.
        for (int i = 0; i < 2; i++) {
            img.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
            img.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        img.getImageMatrix().getValues(after);
        assertNotEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01f);
        img.performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Dialog item 0 saves the picture, which must appear as a single non-empty file under
        // ShopGallery/photo.
        shadowOf(dialog).clickOnItem(0);
        File dir = new File(Environment.getExternalStorageDirectory(), "ShopGallery/photo");
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    /** J11: a picture pressed before it has loaded is reported unsaved and not shared; a loaded one is shared readable. */
    @Test
    public void imageBrowserTellsWhenAPictureIsNotSavedAndSharesAReadableOne() {
        Front.fresh(null);
        GoodsDetailActivity d = detail("1");
        ((ViewPager) d.findViewById(R.id.viewpager_goods_img)).getChildAt(0).performClick();
        // a slow network: the browser's pictures are still loading when pressed
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().pause();
        ImageBrowserAcitvity b = Front.follow(d, ImageBrowserAcitvity.class);
        TouchImageView img = ((ViewPager) b.findViewById(R.id.imagebrowser_page)).getChildAt(0).findViewById(R.id.TouchableImageView);
        File dir = new File(Environment.getExternalStorageDirectory(), "ShopGallery/photo");
        try {
            // Item 0 (save) and item 1 (share) both report the save failure, write no file and
            // start nothing.
            for (int item = 0; item < 2; item++) {
                img.performLongClick();
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
                assertEquals("图片保存失败", Front.toast());
                assertEquals(0, dir.listFiles().length);
            }
            assertEquals(null, shadowOf(b).getNextStartedActivity());
        } finally {
            // The loader is resumed in finally, so a failing assertion cannot leave it paused.
            ImageLoader.getInstance().resume();
        }
        await(() -> img.getDrawable() instanceof BitmapDrawable);
        img.performLongClick();
        // Once the bitmap is loaded, item 1 shares it; the first stream in the started intent must
        // use a content URI.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent share = shadowOf(b).getNextStartedActivity();
        assertEquals("content", ((android.net.Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getScheme());
    }
}

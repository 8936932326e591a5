/*
 * Drives the address list and edit screens against the shop's backend replacement, which is reset
 * to seed data with user 1 logged in before each test. The tests open the list, wait on the
 * adapter's row count, tap rows or buttons, and pass the edit screen's result back by hand. They
 * then check both the shown rows and the server's Store. Seed user 1 starts with two addresses,
 * and row 0 is the default.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.userinfo.EditReceiveAddressActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.bradano.dongda.uitls.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** J19: addresses - list, add and edit with the region picker, delete, default; pick one for checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The list under test; each open call replaces it, along with rv, so the helpers read the
     * latest screen.
     */
    private ReceiveAddressActivity list;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /** Opens the list the way its caller does (type "1" pick for checkout, "2" manage, null none) and waits for n rows. */
    private void open(String type, int rows) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReceiveAddressActivity.class).putExtra("type", type);
        list = Robolectric.buildActivity(ReceiveAddressActivity.class, i).setup().get();
        rv = list.findViewById(R.id.rv);
        awaitRows(rows);
    }

    /**
     * Polls through TestSupport.await until an adapter exists and holds exactly n rows; any other
     * count keeps it waiting until its 20-second limit fails the test.
     */
    private void awaitRows(int n) {
        TestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    /**
     * Reads the text of the view id inside the row that Ui.row gives for position.
     */
    private String rowText(int position, int id) {
        return ((TextView) Ui.row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's tv_edit and returns the EditReceiveAddressActivity started from the list.
     */
    private EditReceiveAddressActivity edit(int position) {
        Ui.tap(Ui.row(rv, position).findViewById(R.id.tv_edit));
        return Ui.next(list, EditReceiveAddressActivity.class);
    }

    /** Saves the form; the list gets the result and reloads. */
    private void save(EditReceiveAddressActivity form, int rows) {
        Ui.tap(form, R.id.btn_confirm);
        Ui.awaitToast("保存成功");
        assertTrue(form.isFinishing());
        // The adapter is captured before the result is delivered, because the reload sets a new
        // one. Waiting for that change keeps awaitRows from passing on the old adapter when the
        // count stays the same, as in an edit that has 3 rows before and after.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        // Feeds the result back by hand, using the form's own intent and result code and no data
        // intent.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        TestSupport.await(() -> rv.getAdapter() != shown);
        awaitRows(rows);
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        open("2", 2);
        Ui.tap(list, R.id.btn_add_receive_address);
        EditReceiveAddressActivity add = Ui.next(list, EditReceiveAddressActivity.class);
        // Picker indices 2, 0 and 1 give 广东省, 广州市 and 越秀区 in the seed region data, as the next
        // assertion checks.
        Ui.pick(add, R.id.ll_province, 2);
        Ui.pick(add, R.id.ll_city, 0);
        Ui.pick(add, R.id.ll_district, 1);
        assertEquals("广东省 广州市 越秀区", Ui.text(add, R.id.tv_province) + " " + Ui.text(add, R.id.tv_city) + " " + Ui.text(add, R.id.tv_district));
        Ui.type(add, R.id.et_name, "李四");
        Ui.type(add, R.id.et_phone, "13912345678");
        Ui.type(add, R.id.et_detail_address, "中山五路8号");
        // The new address is appended as row 2 and is not marked as the default.
        save(add, 3);
        assertEquals("广东省广州市越秀区中山五路8号", rowText(2, R.id.tv_address));
        assertEquals("设为默认", rowText(2, R.id.tv_is_default));

        EditReceiveAddressActivity change = edit(2);
        Ui.type(change, R.id.et_detail_address, "中山五路9号");
        save(change, 3);
        assertEquals("广东省广州市越秀区中山五路9号", rowText(2, R.id.tv_address));

        // Making row 2 the default moves the label off row 0, the seed default.
        Ui.tap(Ui.row(rv, 2).findViewById(R.id.ll_is_default));
        Ui.awaitToast("设置成功");
        TestSupport.await(() -> rowText(2, R.id.tv_is_default).equals("默认地址"));
        assertEquals("设为默认", rowText(0, R.id.tv_is_default));

        // Deleting row 1 leaves two rows, with the new address shifted to position 1, and two
        // addresses for user 1 on the server.
        Ui.tap(Ui.row(rv, 1).findViewById(R.id.tv_delete));
        awaitRows(2);
        assertEquals("李四", rowText(1, R.id.tv_consignee));
        assertEquals(2, Store.where("addresses", "user_id", "1").size());
    }

    @Test
    public void editKeepsTheDefaultAndChecksTheMobile() {
        open("2", 2);
        EditReceiveAddressActivity form = edit(0);
        assertTrue(((CheckBox) form.findViewById(R.id.cb_default)).isChecked());
        // Ten digits are refused, and so are eleven digits starting with 2; the toast is read at
        // once, with no wait, and the screen stays open.
        Ui.type(form, R.id.et_phone, "1380000000");
        Ui.tap(form, R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", Ui.toast());
        Ui.type(form, R.id.et_phone, "23800000001");
        Ui.tap(form, R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", Ui.toast());
        assertFalse(form.isFinishing());

        Ui.type(form, R.id.et_phone, "13800000009");
        // Changing only the province leaves city and district unset; the save fails with a toast,
        // and the stored mobile of address 1 is unchanged.
        Ui.pick(form, R.id.ll_province, 2);
        Ui.tap(form, R.id.btn_confirm);
        TestSupport.await(() -> Ui.toast() != null);
        assertFalse(form.isFinishing());
        assertEquals("13800000001", Store.s(Store.find("addresses", "address_id", "1"), "mobile"));
        // Picking all three levels again lets the same form save, and address 1 keeps its default
        // flag.
        Ui.pick(form, R.id.ll_province, 0);
        Ui.pick(form, R.id.ll_city, 0);
        Ui.pick(form, R.id.ll_district, 0);
        save(form, 2);
        assertEquals("13800000009", rowText(0, R.id.tv_mobile));
        assertEquals("默认地址", rowText(0, R.id.tv_is_default));
    }

    @Test
    public void pickForCheckoutReturnsTheAddress() {
        // With type "2", or with no type at all, tapping a row does not finish the list.
        open("2", 2);
        Ui.tap(Ui.row(rv, 1));
        assertFalse(list.isFinishing());
        open(null, 2);
        Ui.tap(Ui.row(rv, 1));
        assertFalse(list.isFinishing());

        // Type "1" returns row 1, which is seed address 2, with RequestCode_UpdataAddress as the
        // result code and with the region parts joined by spaces before the street.
        open("1", 2);
        Ui.tap(Ui.row(rv, 1));
        assertTrue(list.isFinishing());
        assertEquals(AppConfig.RequestCode_UpdataAddress, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("2", picked.getStringExtra("address_id"));
        assertEquals("张三", picked.getStringExtra("name"));
        assertEquals("13800000001", picked.getStringExtra("phone"));
        assertEquals("上海市 上海市 黄浦区 南京路100号", picked.getStringExtra("address_detail"));
    }

    /** The server's refusals reach the user: a new address saved without picking a region. */
    @Test
    public void aNewAddressWithoutARegionIsRefused() {
        open("2", 2);
        Ui.tap(list, R.id.btn_add_receive_address);
        EditReceiveAddressActivity add = Ui.next(list, EditReceiveAddressActivity.class);
        Ui.type(add, R.id.et_name, "李四");
        Ui.type(add, R.id.et_phone, "13912345678");
        Ui.type(add, R.id.et_detail_address, "中山五路8号");
        Ui.tap(add, R.id.btn_confirm);
        Ui.awaitToast("缺少参数 province");
        assertFalse(add.isFinishing());
    }

    private void gone(String key, String field, String id) {
        // Holds the Store class lock while removing, so the change does not interleave with other
        // code that synchronizes on Store.class.
        synchronized (Store.class) {
            Store.remove(key, o -> Store.s(o, field).equals(id));
        }
    }

    /** A row removed on the server meanwhile (another device) can't be deleted or made the default. */
    @Test
    public void deletingOrDefaultingARowGoneOnTheServerIsRefused() {
        open("2", 2);
        // The list still shows address 2, so both taps reach the server for a row it no longer
        // has.
        gone("addresses", "address_id", "2");
        Ui.tap(Ui.row(rv, 1).findViewById(R.id.tv_delete));
        Ui.awaitToast("地址不存在");
        // Toasts are cleared between the two taps, so that the second message is checked on its
        // own.
        ShadowToast.reset();
        Ui.tap(Ui.row(rv, 1).findViewById(R.id.ll_is_default));
        Ui.awaitToast("地址不存在");
    }

    /** An account closed on the server meanwhile gets no list, and is told why. */
    @Test
    public void theListOfAnAccountGoneOnTheServerIsRefused() {
        // User 1 stays logged in on the device but is gone from the server, so opening the list
        // gets a refusal.
        gone("users", "user_id", "1");
        ShadowToast.reset();
        Robolectric.buildActivity(ReceiveAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReceiveAddressActivity.class).putExtra("type", "2")).setup();
        Ui.awaitToast("请先登录");
    }
}

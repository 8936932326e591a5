/*
 * Exercises the invoice screen against a freshly seeded stub server with user 1 logged in. The
 * first test loads the default invoice, switches it to the VAT type, fills in every company field
 * and saves it. It then reopens the screen to see the data come back, and saves an edit. The
 * second test opens the screen from checkout to check the client-side required-field order and the
 * result handed back. It also confirms that the mine-tab save is rejected by the server when a VAT
 * field is blank. Each test reads the saved state straight from the store rather than from the
 * views.
 */
package com.bradano.dongda.checkout;

import static com.bradano.dongda.checkout.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.InvoiceInfoActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** J23: invoice details loaded, edited and saved; a VAT invoice needs every company field. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * COMPANY and VALUES are parallel: VALUES[i] is typed into view COMPANY[i], and the prompts
     * array in the VAT test follows the same order, so reordering one means reordering all three.
     */
    private static final int[] COMPANY = {R.id.et_name, R.id.et_iaxpayer_id, R.id.et_registered_address,
            R.id.et_registered_telephone, R.id.et_bank_name, R.id.et_bank_account};
    private static final String[] VALUES = {"星河科技有限公司", "91110000123456789X", "北京市朝阳区建国路1号",
            "010-88886666", "招商银行北京分行", "6225880012345678"};

    @Before
    public void setUp() {
        // saved() reads the row of user "1", so the login id here must stay in step with it.
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /** Opened from the mine tab (save only), or with data.type "1" from the checkout (hand back and save). */
    private InvoiceInfoActivity openInvoice(String type) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class);
        // With a null type no "data" extra is attached at all, which is how the mine-tab entry is
        // reproduced.
        if (type != null) {
            Bundle b = new Bundle();
            b.putString("type", type);
            in.putExtra("data", b);
        }
        InvoiceInfoActivity a = open(InvoiceInfoActivity.class, in);
        // The invoice is loaded asynchronously; a non-empty content field is the sign that the
        // load has finished and the views are filled.
        TestSupport.await(() -> !text(a, R.id.et_invoice_content).isEmpty());
        return a;
    }

    private JsonObject saved() {
        // This is looked up again on every call, so each assertion sees the latest save rather
        // than a stale snapshot.
        return Store.find("users", "user_id", "1").getAsJsonObject("inv");
    }

    @Test
    public void invoiceJob() {
        InvoiceInfoActivity a = openInvoice(null);
        assertEquals("商品明细", text(a, R.id.et_invoice_content));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_paper_invoice)).isChecked());
        click(a, R.id.rb_zengzhishui_invoice);
        for (int i = 0; i < COMPANY.length; i++) {
            type(a, COMPANY[i], VALUES[i]);
        }
        type(a, R.id.et_invoice_content, "办公用品");
        click(a, R.id.right_title);
        // The first save of a new invoice ends with the add toast, while saving over an existing
        // one ends with the edit toast checked further down.
        TestSupport.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Store.s(saved(), "inv_type"));
        assertEquals("6225880012345678", Store.s(saved(), "inv_bank_account"));

        // A new activity instance reloads from the server, so these checks prove the data was
        // stored rather than kept in the old views.
        InvoiceInfoActivity again = openInvoice(null);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_zengzhishui_invoice)).isChecked());
        for (int i = 0; i < COMPANY.length; i++) {
            assertEquals(VALUES[i], text(again, COMPANY[i]));
        }
        assertEquals("办公用品", text(again, R.id.et_invoice_content));
        type(again, R.id.et_registered_telephone, "010-66668888");
        click(again, R.id.right_title);
        TestSupport.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The view et_registered_telephone is stored under the key inv_registration_phone, so the
        // two names differ.
        assertEquals("010-66668888", Store.s(saved(), "inv_registration_phone"));
    }

    @Test
    public void vatInvoiceNeedsEveryCompanyField() {
        InvoiceInfoActivity a = openInvoice("1");
        click(a, R.id.rb_zengzhishui_invoice);
        String[] prompts = {"请输入单位名称", "请输入纳税人识别号", "请输入注册地址", "请输入注册电话", "请输入开户银行", "请输入银行账号"};
        // Each pass presses save with fields 0..i-1 filled, expects prompt i while the screen
        // stays open, then fills field i; with i = 0 every field is empty, so the name prompt
        // comes first.
        for (int i = 0; i < COMPANY.length; i++) {
            click(a, R.id.right_title);
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            type(a, COMPANY[i], VALUES[i]);
        }
        // Once all six fields are set, save finishes the screen with RequestCode_UpdataInfo and
        // puts the invoice fields into the result extras.
        click(a, R.id.right_title);
        assertTrue(a.isFinishing());
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(a).getResultCode());
        Bundle back = shadowOf(a).getResultIntent().getExtras();
        assertEquals("1", back.getString("inv_type"));
        assertEquals("91110000123456789X", back.getString("inv_taxpayer_id"));
        // The checkout path also stores the invoice on the server, but asynchronously, so the test
        // polls instead of reading at once.
        TestSupport.await(() -> "6225880012345678".equals(Store.s(saved(), "inv_bank_account")));

        // saved from the mine tab, the server holds the VAT invoice to the same rule
        InvoiceInfoActivity mine = openInvoice(null);
        // Clearing only the bank account is enough to break the VAT rule on the server side.
        type(mine, R.id.et_bank_account, "");
        click(mine, R.id.right_title);
        TestSupport.await(() -> "增值税发票需填写完整的单位信息".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected save leaves the earlier stored account in place.
        assertEquals("6225880012345678", Store.s(saved(), "inv_bank_account"));
    }
}

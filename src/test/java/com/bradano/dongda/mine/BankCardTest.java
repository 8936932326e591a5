/*
 * Tests the bank-card flow against the shop server, starting from user 1's two seeded cards with
 * card 1 as the default. One test moves from the withdraw screen to the card list, changes the
 * default, deletes a card and adds one through the bank popup. It then picks the new card and
 * withdraws with it, checking the server's bank_cards and withdrawals rows. The other tests check
 * the order in which the add screen rejects empty fields, and changing the default after the
 * default card is deleted.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.balance.Balance_GetCashActivity;
import com.bradano.dongda.activity.mine.AddBankCardActivity;
import com.bradano.dongda.activity.mine.BankListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Scans user 1's cards on the server and returns the id of the first one flagged is_default
     * "1", or null when none is.
     */
    private static String defaultCard() {
        for (com.google.gson.JsonObject c : rowsOf("bank_cards", "1")) {
            if (Store.s(c, "is_default").equals("1")) {
                return Store.s(c, "id");
            }
        }
        return null;
    }

    @Test
    public void listDefaultDeleteAddAndPick() {
        Balance_GetCashActivity cash = Robolectric.buildActivity(Balance_GetCashActivity.class,
                new Intent().putExtra("Balance", "500.00")).setup().get();
        // The withdraw screen preselects the default card, shown as bank name plus number, so its
        // load has ended once this text appears.
        TestSupport.await(() -> text(cash, R.id.tv_type_name).equals("工商银行(1234)"));
        // linearLayout2 is the card row of the withdraw screen; tapping it opens the card list for
        // picking.
        cash.findViewById(R.id.linearLayout2).performClick();
        BankListActivity list = next(cash, BankListActivity.class);
        RecyclerView rv = list.findViewById(R.id.pull_RecyclerView);
        TestSupport.await(() -> rows(rv, R.id.tv_bank_name).size() == 2);
        assertEquals(List.of("工商银行", "建设银行"), rows(rv, R.id.tv_bank_name));
        assertEquals(List.of("1234", "5678"), rows(rv, R.id.tv_bank_num));

        // Making row 1 the default is checked on the server: card 2's id must come back from
        // defaultCard.
        row(rv, 1, R.id.ll_defult).performClick();
        TestSupport.await(() -> "2".equals(defaultCard()));
        // Deleting row 0 removes it on the server as well as from the list, leaving one card row.
        row(rv, 0, R.id.btn_delete).performClick();
        TestSupport.await(() -> rows(rv, R.id.tv_bank_name).size() == 1);
        assertEquals(1, rowsOf("bank_cards", "1").size());

        list.getRight_img().performClick();
        AddBankCardActivity add = next(list, AddBankCardActivity.class);
        // The bank names come in a popup window, found through the application's latest popup
        // rather than through the activity's views.
        add.findViewById(R.id.rl_bank_list).performClick();
        PopupWindow popup = popup();
        RecyclerView banks = popup.getContentView().findViewById(R.id.rv_bank);
        TestSupport.await(() -> rows(banks, R.id.tv_bank).size() == 3);
        // The third entry is picked; it is what fills the add screen's bank name.
        row(banks, 2, R.id.tv_bank).performClick();
        assertEquals("农业银行", text(add, R.id.tv_bank_name));
        ((EditText) add.findViewById(R.id.et_bank_number)).setText("6228480000009999");
        ((EditText) add.findViewById(R.id.et_account_branch)).setText("北京分行");
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        add.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(add::isFinishing);
        // The add screen's result is handed back to the list, which reloads and shows the new card
        // after the remaining one.
        back(list, add);
        TestSupport.await(() -> rows(rv, R.id.tv_bank_name).size() == 2);
        assertEquals(List.of("建设银行", "农业银行"), rows(rv, R.id.tv_bank_name));
        // The third text of each row joins the branch and the holder's name with a space.
        assertEquals("北京分行 张三", rows(rv, R.id.tv_bank_type).get(1));

        // A tap on a row's background picks that card and closes the list, while the delete and
        // default controls do not.
        row(rv, 1, R.id.layout_bg).performClick();
        assertTrue(list.isFinishing());
        back(cash, list);
        assertEquals("农业银行", text(cash, R.id.tv_type_name));
        ((EditText) cash.findViewById(R.id.et_money)).setText("10");
        cash.findViewById(R.id.btn_commit).performClick();
        TestSupport.await(cash::isFinishing);
        // The new card got id 3 on the server, and the withdrawal is recorded against that id, not
        // the one shown before.
        assertEquals("3", Store.s(rowsOf("withdrawals", "1").get(0), "card_id"));
    }

    @Test
    public void addCardNeedsAllFourFields() {
        // Starting the add screen with no intent extras is enough for its checks.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Before any bank is picked, the bank name is the first field checked.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_bank_list).performClick();
        RecyclerView banks = popup().getContentView().findViewById(R.id.rv_bank);
        TestSupport.await(() -> rows(banks, R.id.tv_bank).size() == 3);
        row(banks, 0, R.id.tv_bank).performClick();
        // Toasts and fields share an index: the click that shows toast i happens while field i is
        // still empty, and filling it moves the check on to field i+1.
        String[] toasts = {"银行卡号不能为空", "开户支行不能为空", "姓名不能为空"};
        int[] fields = {R.id.et_bank_number, R.id.et_account_branch, R.id.et_name};
        for (int i = 0; i < 3; i++) {
            add.findViewById(R.id.btn_commit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(fields[i])).setText(i == 0 ? "6222020000007777" : "x");
        }
        // Once server work has settled, the three refused clicks must have added no card.
        Mine.idle();
        assertEquals(2, rowsOf("bank_cards", "1").size());
        add.findViewById(R.id.btn_commit).performClick();
        // With all four fields set, the commit succeeds, the screen closes, and a third card
        // exists.
        TestSupport.await(add::isFinishing);
        assertEquals(3, rowsOf("bank_cards", "1").size());
    }

    /** After the default card is deleted, the card that takes its row can be made default. */
    @Test
    public void afterDeletingTheDefaultCardTheNextCanBeMadeDefault() {
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.pull_RecyclerView);
        TestSupport.await(() -> rows(rv, R.id.tv_bank_name).size() == 2);
        // Row 0 at start is the default card, so this removes the default.
        row(rv, 0, R.id.btn_delete).performClick();
        TestSupport.await(() -> rows(rv, R.id.tv_bank_name).size() == 1);
        row(rv, 0, R.id.ll_defult).performClick();
        // The remaining row is default once its check image is created from the check_is_icon2
        // resource; earlier row views may still show the old state, so the test waits.
        TestSupport.await(() -> shadowOf(((ImageView) row(rv, 0, R.id.cb_defuilt)).getDrawable())
                .getCreatedFromResId() == R.mipmap.check_is_icon2);
    }
}

/*
 * Robolectric tests that drive the wallet screens by clicks, from the my tab through withdrawal,
 * card binding and transaction history. Each click is followed by host.idle() so the work it posts
 * runs before the next assertion. Results are checked on views, toasts and the latest dialog, and
 * on the server's user and transaction rows.
 */
package com.renviro;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.wallet.Zgw_BindBankActivity;
import com.renviro.activity.wallet.Zgw_MyWalletActivity;
import com.renviro.activity.wallet.Zgw_TransactionRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopState.Row;
import standin.host.Host;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * By the assertions below, MEMBER starts with no bound card and 0.00, SELLER with a card
     * ending 4567 and 300.00.
     */
    private static final String MEMBER = "13800000001", SELLER = "13800000003";
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    private void click(View v) {
        // performClick returns false when the view has no click listener, so a view with no
        // handler fails here.
        assertTrue(v.performClick());
        host.idle();
    }

    /** From the start, through the my tab, to the wallet. */
    private Zgw_MyWalletActivity wallet(String phone) throws Exception {
        host = Host.launchAs(phone);
        MainActivity main = host.top(MainActivity.class);
        // Tab 5 is the my tab, which holds the wallet entry.
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        click(main.findViewById(R.id.wallet));
        return host.top(Zgw_MyWalletActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The nav bar's title: its text, and a colour that reads on the bar. */
    private static void assertTitle(android.app.Activity screen, String title) {
        TextView middle = screen.findViewById(R.id.qst_btn_middle);
        assertEquals(title, middle.getText().toString());
        // Red below 0x80 rejects a light title colour such as white, whose red channel is 0xFF.
        assertTrue(Color.red(middle.getCurrentTextColor()) < 0x80);
    }

    @Test
    public void withdrawFromTheBalance() throws Exception {
        Zgw_MyWalletActivity screen = wallet(SELLER);
        assertTitle(screen, "我的钱包");
        assertEquals("￥300.00", text(screen.getWindow().getDecorView(), R.id.account_balance));

        click(screen.findViewById(R.id.withdraw));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王**", text(dialog.getWindow().getDecorView(), R.id.real_name));
        assertEquals("尾号4567", text(dialog.getWindow().getDecorView(), R.id.bank_no));
        EditText amount = dialog.findViewById(R.id.withdraw_amount);
        // 5 is under the 10 minimum, so confirm only shows a toast.
        amount.setText("5");
        click(dialog.findViewById(R.id.confirm));
        assertEquals("您的提现金额低于10元", ShadowToast.getTextOfLatestToast());
        // 300.01 is one cent over the 300.00 balance.
        amount.setText("300.01");
        click(dialog.findViewById(R.id.confirm));
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        // The field drops the third decimal as it is set, so the amount sent is 50.55.
        amount.setText("50.555");
        assertEquals("50.55", amount.getText().toString());
        click(dialog.findViewById(R.id.confirm));

        assertFalse(dialog.isShowing());
        Row seller = host.server.state.user(SELLER);
        // 300.00 - 50.55 = 249.45 left on the server.
        assertEquals("249.45", seller.s("txmoney"));
        // The newest transaction row is the withdrawal, for this seller and amount.
        Row last = host.server.state.transactions.get(host.server.state.transactions.size() - 1);
        assertEquals(seller.s("id"), last.s("userid"));
        assertEquals("50.55", last.s("flprice"));
        // The open wallet screen shows the new balance without being reopened.
        assertEquals("￥249.45", text(screen.getWindow().getDecorView(), R.id.account_balance));
    }

    @Test
    public void bindACardWhenThereIsNone() throws Exception {
        Zgw_MyWalletActivity screen = wallet(MEMBER);
        assertEquals("￥0.00", text(screen.getWindow().getDecorView(), R.id.account_balance));
        click(screen.findViewById(R.id.withdraw));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // With no card, withdraw opens a prompt to bind one instead of the amount dialog.
        assertTrue(text(prompt.getWindow().getDecorView(), R.id.tv_tips).startsWith("您还未绑定银行卡"));
        click(prompt.findViewById(R.id.dialog_button_ok));

        Zgw_BindBankActivity form = host.top(Zgw_BindBankActivity.class);
        assertTitle(form, "绑定银行卡");
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_identify)).setText("110101199003071234");
        ((EditText) form.findViewById(R.id.et_card_num)).setText("6222020200009876543");
        ((EditText) form.findViewById(R.id.et_phone)).setText(MEMBER);
        ((EditText) form.findViewById(R.id.et_bank)).setText("建设银行");
        click(form.findViewById(R.id.submit));
        // the identity card's check character is wrong
        assertEquals("您填写的信息有误，请重新填写", ShadowToast.getTextOfLatestToast());
        // A refused form keeps the bind screen on top.
        assertSame(form, host.top());
        ((EditText) form.findViewById(R.id.et_identify)).setText("110101199003071233");
        click(form.findViewById(R.id.submit));

        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        Row me = host.server.state.user(MEMBER);
        assertEquals("6222020200009876543", me.s("bankcardid"));
        assertEquals("110101199003071233", me.s("idcard"));
        // After binding, a new wallet screen is on top, not the one the test began with.
        Zgw_MyWalletActivity again = host.top(Zgw_MyWalletActivity.class);
        assertNotSame(screen, again);
        // bound now: the balance decides
        click(again.findViewById(R.id.withdraw));
        // With a card bound, the 0.00 balance now stops the withdrawal, with a different toast
        // from the 10-yuan amount check.
        assertEquals("您的余额不满10元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionHistoryPagesByTen() throws Exception {
        // Rows are added before open() so the history loads them from its first request.
        host = Host.storedSession(SELLER);
        String seller = host.server.state.user(SELLER).s("id");
        // Eleven withdrawal rows priced 1.00 to 11.00, their times rising with i; with the
        // seller's seeded 300.00 sale income the history holds 12 rows.
        for (int i = 1; i <= 11; i++) {
            host.server.state.transactions.insert("userid", seller, "flprice", i + ".00", "fltype", "3", "exchange", "1",
                    "ctime", "2024-01-" + (10 + i) + " 10:00:00");
        }
        host.open();
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        click(main.findViewById(R.id.wallet));
        click(host.top(Zgw_MyWalletActivity.class).findViewById(R.id.tv_transation_info));
        Zgw_TransactionRecordActivity screen = host.top(Zgw_TransactionRecordActivity.class);
        assertTitle(screen, "交易记录");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<?> rows = ((com.renviro.adapter.TransactionAdapter) list.getAdapter()).data;
        // The first page holds ten of the twelve rows.
        assertEquals(10, rows.size());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("提现", text(newest, R.id.titleTextView));
        assertEquals("提现中", text(newest, R.id.typeTextView));
        // Position 0 is the latest row, i = 11, shown as an outgoing -11.00.
        assertEquals("-11.00", text(newest, R.id.priceTextView));
        assertEquals(list.getWidth(), newest.getWidth());

        // scrolled to the end: the next page holds the oldest, the sale income
        list.smoothScrollToPosition(10);
        // Scrolling to the end asks for the next page; its two rows arrive later, so the test
        // polls up to 5000 ms.
        assertTrue(host.waitFor(() -> rows.size() == 12, 5000));
        // Position 11 must be laid out before its view holder can be read.
        list.scrollToPosition(11);
        host.idle();
        View oldest = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("销售订单收入", text(oldest, R.id.titleTextView));
        assertEquals("+300.00", text(oldest, R.id.priceTextView));
    }
}

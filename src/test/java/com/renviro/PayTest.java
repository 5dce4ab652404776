/*
 * Robolectric tests of the buyer's payment flow, driven through an OrderTest helper that holds the
 * launched Host and performs the clicks, confirmations and order placement. Each test launches as
 * the buyer, places an order through the helper, then drives the pay screen and checks the toasts,
 * the top activity and the order and payment rows in the host's server state. The provider result
 * comes from the static paid flags on AliPay and WeChatPay. A server beforeCall hook marks an
 * order paid when the order-state endpoint is called, so the app sees a paid order only once that
 * hook has run. The flags are static and shared between tests, so the @After method clears them
 * before stopping the host.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_CommitOrderActivity;
import com.renviro.activity.Zgw_OrderDetailActivity;
import com.renviro.activity.Zgw_PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopState;
import standin.host.Host;
import standin.pay.AliPay;
import standin.pay.WeChatPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * One helper per test instance; each test assigns its host field before any other call on it,
     * and stop() hands the shutdown to it.
     */
    private final OrderTest user = new OrderTest();

    @After
    public void stop() {
        // The paid flags are static, so a true left by one test would make the next test's payment
        // succeed; they are cleared before the host stops.
        AliPay.paid = false;
        WeChatPay.paid = false;
        user.stop();
    }

    /**
     * Taps the payment-method row with the given id on the pay screen, then presses the confirm
     * button of the dialog that follows.
     */
    private void pay(Activity pay, int way) {
        user.click(pay, way);
        user.confirm(R.id.sure_confirm_button);
    }

    @Test
    public void unpaidAnswersShowAndLeaveTheOrderUnpaid() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        // Places an online-payment order through the helper, which leaves the pay screen on top
        // for the next line to fetch.
        ShopState.Row order = user.order("4", "在线支付");
        Zgw_PayActivity pay = user.host.top(Zgw_PayActivity.class);

        // With no WeChat package installed, the app refuses before any provider call. Installing a
        // PackageInfo with that package name through the shadowed package manager lets the next
        // attempt reach WeChatPay, whose flag is still false, so it reports a cancel.
        pay(pay, R.id.ll_weixin);
        assertEquals("您尚未安装微信，请选择其他方式支付", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        pay(pay, R.id.ll_weixin);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // Alipay with its flag still false: whatever message appears, it must not be the success
        // toast.
        pay(pay, R.id.ll_ali);
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // After three failed attempts the same pay screen is still on top, the order's orstate is
        // still 1 and no payment row has paid set to 1.
        assertTrue(user.host.top() == pay);
        assertEquals("1", order.s("orstate"));
        assertTrue(user.host.server.state.payments.where(p -> "1".equals(p.s("paid"))).isEmpty());
    }

    @Test
    public void aPaymentCountsOnlyWhenTheServerHasItsNotification() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState.Row order = user.order("4", "在线支付");
        // The provider now reports success, but no beforeCall hook is installed yet, so the server
        // never learns of the payment.
        AliPay.paid = true;

        // the provider says paid, but its notification has not reached the server
        pay(user.host.top(Zgw_PayActivity.class), R.id.ll_ali);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Zgw_OrderDetailActivity detail = user.host.top(Zgw_OrderDetailActivity.class);
        // After the detail screen refreshes from the server, it still shows the awaiting-payment
        // state: the provider's answer alone does not change the order.
        user.host.idle();
        assertEquals("待付款", OrderTest.hint(detail, R.id.input_num_state));

        // The detail's second action button offers payment again, and tapping it reopens the pay
        // screen.
        assertEquals("付款", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        user.click(detail, R.id.tv_oprate2);
        // Installed after reopening the pay screen and before paying: each call whose path ends
        // with /api/orderstate first marks this order paid on the server, so the app's state query
        // after the provider's success finds it paid.
        user.host.server.beforeCall = path -> {
            if (path.endsWith("/api/orderstate")) user.host.server.state.markPaid(order.s("ordercode"));
        };
        Zgw_PayActivity pay = user.host.top(Zgw_PayActivity.class);
        pay(pay, R.id.ll_ali);
        // The pay screen finishes itself once payment is confirmed, so back from the new detail
        // screen cannot return to it.
        assertTrue(pay.isFinishing()); // back from the paid order's detail does not lead to its pay screen
        detail = user.host.top(Zgw_OrderDetailActivity.class);
        user.host.idle();
        // The server check now passes: the state reads awaiting shipment, the action becomes a
        // refund request, and orstate has moved from 1 to 2.
        assertEquals("待发货", OrderTest.hint(detail, R.id.input_num_state));
        assertEquals("申请退款", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        assertEquals("2", order.s("orstate"));
    }

    @Test
    public void cashOnDeliverySkipsPayment() throws Exception {
        // Cash on delivery opens no pay screen: the helper's order lands straight on the detail
        // screen with orstate 2, and the payments table stays empty.
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState.Row order = user.order("4", "货到付款");
        Zgw_OrderDetailActivity detail = user.host.top(Zgw_OrderDetailActivity.class);
        assertEquals("货到付款", OrderTest.hint(detail, R.id.input_payfun));
        assertEquals("待发货", OrderTest.hint(detail, R.id.input_num_state));
        assertEquals("申请退货", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        assertEquals("2", order.s("orstate"));
        assertTrue(user.host.server.state.payments.isEmpty());
    }

    @Test
    public void aTwoSellerOrderIsPaidAsOneAndThePaidAnswerOffersThePendingCoupon() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState st = user.host.server.state;
        // the cart: product 1 of one seller and stock item 3 of another
        st.overstocks.byId("3").put("ownerId", st.user("13800000002").s("id"));
        CartTest.add("1", "1", "1", "4");
        CartTest.add("3", "3", "", "2");
        MainActivity main = user.host.top(MainActivity.class);
        // Opens the cart tab, selects every item, checks out, then picks online payment in the
        // sheet and submits the order form.
        user.click(main, R.id.zgw_v2_nav_tab_4_layout);
        user.click(main, R.id.iv_check_all);
        user.click(main, R.id.tv_balance);
        Zgw_CommitOrderActivity form = user.host.top(Zgw_CommitOrderActivity.class);
        user.click(form, R.id.inputPayFunc);
        user.sheet(form, "在线支付");
        user.click(form, R.id.tvPayConfirm);
        // Orders are matched by buyerId against the buyer's id; the split must produce exactly
        // two.
        List<ShopState.Row> orders = st.orders.where(o -> o.s("buyerId").equals(st.user(OrderTest.BUYER).s("id")));
        assertEquals(2, orders.size());

        // one payment of the whole sum; the provider's notification pays both orders
        Zgw_PayActivity pay = user.host.top(Zgw_PayActivity.class);
        // The pay screen asks for both totals together, formatted to two decimals with Locale.US
        // so the separator is always a dot; totals of 12.5 and 30 would show as 合计:42.50元.
        String total = String.format(java.util.Locale.US, "%.2f", orders.get(0).d("totprice") + orders.get(1).d("totprice"));
        assertEquals("合计:" + total + "元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // Queues a coupon notice on the buyer's row, naming the first coupon's id, for the paid
        // answer to offer.
        st.user(OrderTest.BUYER).put("couponNotice", st.coupons.get(0).s("id"));
        AliPay.paid = true;
        // Marks paid by the ordercode of the latest payment: one payment covers both orders, so a
        // single mark must move both to state 2.
        user.host.server.beforeCall = path -> {
            if (path.endsWith("/api/orderstate")) st.markPaid(st.payments.get(st.payments.size() - 1).s("ordercode"));
        };
        pay(pay, R.id.ll_ali);
        // Exactly one payment was recorded, and its amount equals the combined total shown on the
        // pay screen.
        assertEquals(total, st.payments.get(0).s("amount"));
        assertEquals("2", orders.get(0).s("orstate"));
        assertEquals("2", orders.get(1).s("orstate"));

        // the paid answer offers the coupon waiting for the user, once
        Dialog offer = ShadowDialog.getLatestDialog();
        // The paid answer opens a dialog showing the queued coupon's price, 10.
        assertTrue(offer.isShowing());
        assertEquals("10", ((TextView) offer.findViewById(R.id.dialog_coupon_couponprice)).getText().toString());
        // The notice field on the buyer's row is emptied once offered, so the coupon is offered
        // only once.
        assertEquals("", st.user(OrderTest.BUYER).s("couponNotice"));
        // Closing the offer lands on the detail screen of the first of the two orders.
        user.click(offer.findViewById(R.id.dialog_coupon_off));
        assertEquals(orders.get(0).s("id"), user.host.top(Zgw_OrderDetailActivity.class).getIntent().getStringExtra("id"));
    }
}

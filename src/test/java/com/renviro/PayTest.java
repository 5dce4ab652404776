package com.renviro;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_OrderDetailActivity;
import com.renviro.activity.Zgw_PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    private final OrderTest user = new OrderTest();

    @After
    public void stop() {
        AliPay.paid = false;
        WeChatPay.paid = false;
        user.stop();
    }

    private void pay(Activity pay, int way) {
        user.click(pay, way);
        user.confirm(R.id.sure_confirm_button);
    }

    @Test
    public void unpaidAnswersShowAndLeaveTheOrderUnpaid() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState.Row order = user.order("4", "在线支付");
        Zgw_PayActivity pay = user.host.top(Zgw_PayActivity.class);

        pay(pay, R.id.ll_weixin);
        assertEquals("您尚未安装微信，请选择其他方式支付", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        pay(pay, R.id.ll_weixin);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        pay(pay, R.id.ll_ali);
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());

        assertTrue(user.host.top() == pay);
        assertEquals("1", order.s("orstate"));
        assertTrue(user.host.server.state.payments.where(p -> "1".equals(p.s("paid"))).isEmpty());
    }

    @Test
    public void aPaymentCountsOnlyWhenTheServerHasItsNotification() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState.Row order = user.order("4", "在线支付");
        AliPay.paid = true;

        // the provider says paid, but its notification has not reached the server
        pay(user.host.top(Zgw_PayActivity.class), R.id.ll_ali);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Zgw_OrderDetailActivity detail = user.host.top(Zgw_OrderDetailActivity.class);
        user.host.idle();
        assertEquals("待付款", OrderTest.hint(detail, R.id.input_num_state));

        assertEquals("付款", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        user.click(detail, R.id.tv_oprate2);
        user.host.server.beforeCall = path -> {
            if (path.endsWith("/api/orderstate")) user.host.server.state.markPaid(order.s("ordercode"));
        };
        pay(user.host.top(Zgw_PayActivity.class), R.id.ll_ali);
        detail = user.host.top(Zgw_OrderDetailActivity.class);
        user.host.idle();
        assertEquals("待发货", OrderTest.hint(detail, R.id.input_num_state));
        assertEquals("申请退款", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        assertEquals("2", order.s("orstate"));
    }

    @Test
    public void cashOnDeliverySkipsPayment() throws Exception {
        user.host = Host.launchAs(OrderTest.BUYER);
        ShopState.Row order = user.order("4", "货到付款");
        Zgw_OrderDetailActivity detail = user.host.top(Zgw_OrderDetailActivity.class);
        assertEquals("货到付款", OrderTest.hint(detail, R.id.input_payfun));
        assertEquals("待发货", OrderTest.hint(detail, R.id.input_num_state));
        assertEquals("申请退货", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());
        assertEquals("2", order.s("orstate"));
        assertTrue(user.host.server.state.payments.isEmpty());
    }
}

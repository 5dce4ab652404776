/*
 * Robolectric tests that drive the app's ordering screens the way a user would, by clicking,
 * typing and picking action-sheet entries, against a shop server whose state the tests read and
 * change directly through host.server.state. Each test first assigns host with Host.launchAs, and
 * stop() ends it after every test; relaunchAs switches the logged-in user partway through a test.
 * The helpers build on one another: click, type and sheet act on a screen, buyNow and orderForm
 * open the order form, order places a whole order, and myOrders reaches the purchase or sales
 * list. The tests then compare on-screen texts, toasts and server rows against worked totals.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_CommentActivity;
import com.renviro.activity.Zgw_CommitOrderActivity;
import com.renviro.activity.Zgw_MyAddressActivity;
import com.renviro.activity.Zgw_MyCouponActivity;
import com.renviro.activity.Zgw_MyOrdersActivity;
import com.renviro.activity.Zgw_OrderDetailActivity;
import com.renviro.activity.Zgw_PayActivity;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_UpdateOrderActivity;
import com.renviro.bean.CommentBean;
import com.renviro.bean.ShopCarBean;
import com.renviro.constant.OrderLabels;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.service.QstService;
import com.renviro.views.Zgw_CommitOrderItemView;
import com.renviro.views.Zgw_InputItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopState;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Logins passed to launchAs and relaunchAs; BUYER's number also appears as the address phone
     * and as the author expected on the stored review.
     */
    static final String BUYER = "13800000001", SELLER = "13800000003";

    Host host;

    @After
    public void stop() {
        host.stop();
    }

    // ------------------------------------------------------------------ what the user does

    void click(View v) {
        // Each click is followed by host.idle(), so the helpers that read the screen next see the
        // result of the tap.
        v.performClick();
        host.idle();
    }

    void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Only sets the text and does not idle, since editing a field triggers no screen change these
     * tests wait on.
     */
    void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the labelled entry of the action sheet on the screen. */
    void sheet(Activity a, String label) {
        // The sheet is looked up in the activity's own decor view, so this works only for sheets
        // attached to that window, not for separate dialogs.
        ListView list = a.getWindow().getDecorView().findViewById(R.id.alertButtonListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by String.valueOf of the adapter item, so an item's toString
            // must equal the label exactly.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list, i, i);
                host.idle();
                return;
            }
        }
        // Failing here names the missing label instead of silently clicking nothing.
        throw new AssertionError("no " + label);
    }

    /** Taps the button with this id on the dialog showing. */
    void confirm(int id) {
        // Uses the most recently shown dialog, so call this right after the tap that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        host.idle();
    }

    RecyclerView list(Activity a) {
        host.idle();
        // Idles first so pending adapter updates are applied, then returns the first RecyclerView
        // found depth-first under the decor view.
        return (RecyclerView) first(a.getWindow().getDecorView(), RecyclerView.class);
    }

    View row(Activity a, int i) {
        RecyclerView list = list(a);
        // Scrolling alone does not bind the row; measuring and laying out at the list's current
        // size does, otherwise findViewHolderForAdapterPosition returns null for a position with
        // no holder.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The user swipes the list up until it stops at its end. */
    void swipeToEnd(RecyclerView list) {
        // At most five swipes of 3000 pixels, stopping early once the list can't scroll further
        // down; each swipe waits up to 3000 for the scroll to settle, which lets the list request
        // its next page.
        for (int i = 0; i < 5 && list.canScrollVertically(1); i++) {
            list.smoothScrollBy(0, 3000);
            host.waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 3000);
        }
        host.idle();
    }

    static View first(View v, Class<?> type) {
        // Pre-order depth-first search that returns v itself when it matches and null when nothing
        // in the tree does.
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts shown in a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only visible, non-empty TextViews count, including buttons and EditTexts, since both are
        // TextViews; children of a hidden group are skipped with it.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static String hint(Activity a, int id) {
        // Reads the hint of the item's hintText, not its text, which is where the detail screen
        // shows values such as the order state.
        return String.valueOf(((Zgw_InputItemView) a.findViewById(id)).hintText.getHint());
    }

    /** On the screen of product 1 (as its openers start it): "立即购买", count pieces, "确定". */
    Zgw_CommitOrderActivity buyNow(String count) {
        Activity from = host.top();
        // The extras id "1" and overType "2" are the ones the product screen's openers pass; the
        // count is typed into the quantity dialog before confirming.
        from.startActivity(new Intent(from, Zgw_ProductDetailActivity.class).putExtra("id", "1").putExtra("overType", "2"));
        Zgw_ProductDetailActivity product = host.top(Zgw_ProductDetailActivity.class);
        host.idle();
        click(product, R.id.tvBuynow);
        type(product, R.id.etAddShoppingBuyCount, count);
        click(product, R.id.btAddShoppingOk);
        return host.top(Zgw_CommitOrderActivity.class);
    }

    /** count pieces of product 1 (P0, 12.50 each, seller 3) as the product screen's "buy now" puts it. */
    static ShopCarBean product1(String count) {
        // Field values match what the product screen's buy-now puts in the order: 12.50 a piece,
        // 0.2 kg each, freight rule "2", no free-shipping threshold.
        ShopCarBean item = new ShopCarBean();
        item.setComcover("img/p1.png");
        item.setComname("6204-2RS 深沟球轴承");
        item.setComtype("1");
        item.setCombelong("1");
        item.setSailuserid("3");
        item.setShopcount(count);
        item.setLweight("0.2");
        item.setShopprice("12.50");
        item.setThanprice("0");
        item.setFreight("2");
        item.setConsolidate("0");
        item.setShopattrid("1");
        item.setShopattr("P0");
        item.setCommodityid("1");
        return item;
    }

    Zgw_CommitOrderActivity orderForm(String count) {
        ArrayList<ShopCarBean> items = new ArrayList<>();
        items.add(product1(count));
        // shoppid "0" is the value used for a direct purchase in these tests.
        return orderForm(items, "0");
    }

    Zgw_CommitOrderActivity orderForm(ArrayList<ShopCarBean> items, String shoppid) {
        Activity from = host.top();
        from.startActivity(new Intent(from, Zgw_CommitOrderActivity.class)
                .putParcelableArrayListExtra("shopCarBean", items).putExtra("shoppid", shoppid));
        host.idle();
        return host.top(Zgw_CommitOrderActivity.class);
    }

    /** Orders count pieces of product 1 to the default address, paid the given way ("在线支付" / "货到付款"). */
    ShopState.Row order(String count, String payWay) {
        // Picks the pay way from the sheet, confirms, then takes the last server order as the one
        // just created; host.top(next) checks that online payment opens the pay screen and cash on
        // delivery the order detail.
        Zgw_CommitOrderActivity form = orderForm(count);
        click(form, R.id.inputPayFunc);
        sheet(form, payWay);
        click(form, R.id.tvPayConfirm);
        ShopState.Row o = host.server.state.orders.get(host.server.state.orders.size() - 1);
        Class<? extends Activity> next = "在线支付".equals(payWay) ? Zgw_PayActivity.class : Zgw_OrderDetailActivity.class;
        host.top(next);
        host.idle();
        return o;
    }

    /** From the start: the "my" tab, then purchase ("1") or sales ("2") orders. */
    Zgw_MyOrdersActivity myOrders(String orderType) {
        MainActivity main = host.top(MainActivity.class);
        click(main, R.id.zgw_v2_nav_tab_5_layout);
        // orderType "1" opens order_pending, any other value opens order_paid.
        click(main, "1".equals(orderType) ? R.id.order_pending : R.id.order_paid);
        return host.top(Zgw_MyOrdersActivity.class);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void commitOrderWithAddressCouponInvoiceAndFreightCreatesItAndOpensPay() throws Exception {
        host = Host.launchAs(BUYER);
        // a second address the buyer keeps, in the province whose freight goes by weight
        ShopState.Row province = host.server.state.provinces.get(1);
        ShopState.Row city = host.server.state.cities.first(c -> c.s("province_id").equals(province.s("province_id")));
        host.server.state.addresses.insert("userid", host.server.state.user(BUYER).s("id"), "vname", "张三", "tel", "13800000001",
                "provinceid", province.s("province_id"), "cityid", city.s("city_id"), "address", "建设路9号", "zipcode", "200000", "defaulted", "1");
        // The address as the form and server join it: province name, city name, street.
        String there = province.s("province_name") + city.s("city_name") + "建设路9号";
        Zgw_CommitOrderActivity form = buyNow("4");
        Zgw_CommitOrderItemView seller = (Zgw_CommitOrderItemView) ((ViewGroup) form.findViewById(R.id.layoutProductContainer)).getChildAt(0);
        // the default address and its freight: 10 for the first piece, 2 for each further one
        assertEquals("张三  13800000001\n广东省广州市人民路1号", ((TextView) form.findViewById(R.id.tvAddressInfo)).getText().toString());
        assertEquals("￥16.00", ((Zgw_InputItemView) seller.findViewById(R.id.zgw_commit_order_freight)).hintText.getText().toString());
        // 4 × 12.50 = 50.00 plus 16.00 freight gives 66.00.
        assertEquals("应付: ￥66.00", ((TextView) form.findViewById(R.id.tvPayNumber)).getText().toString());

        click(form, R.id.layoutAddress);
        click(row(host.top(Zgw_MyAddressActivity.class), 1));
        assertEquals("张三  13800000001\n" + there, ((TextView) form.findViewById(R.id.tvAddressInfo)).getText().toString());
        // 0.8 kg: the first kilogram's 12
        assertEquals("￥12.00", ((Zgw_InputItemView) seller.findViewById(R.id.zgw_commit_order_freight)).hintText.getText().toString());
        // 50.00 + 12.00 freight = 62.00.
        assertEquals("应付: ￥62.00", ((TextView) form.findViewById(R.id.tvPayNumber)).getText().toString());

        click(form, R.id.inputDisAmount);
        Zgw_MyCouponActivity coupons = host.top(Zgw_MyCouponActivity.class);
        // Picking a row from the unusable tab and committing must leave the selection empty and
        // toast instead.
        click(coupons, R.id.tv_not_can_used); // a coupon that can't be used is not chosen
        click(row(coupons, 0));
        click(coupons, R.id.tv_commit);
        assertEquals("请选择优惠券", ShadowToast.getTextOfLatestToast());
        click(coupons, R.id.tv_can_used);
        click(row(coupons, 0));
        click(coupons, R.id.tv_commit);
        // The usable coupon takes 10.00 off: 62.00 − 10.00 = 52.00.
        assertEquals("应付: ￥52.00", ((TextView) form.findViewById(R.id.tvPayNumber)).getText().toString());

        click(seller.invoiceItem);
        RadioGroup open = form.findViewById(R.id.rgBillOpenOrNot), kind = form.findViewById(R.id.rgBillType);
        // First child of the open group means "issue an invoice"; the second child of the type
        // group carries the company name and tax code typed next.
        open.check(open.getChildAt(0).getId());
        kind.check(kind.getChildAt(1).getId());
        type(form, R.id.etBillCommName, "某某轴承公司");
        type(form, R.id.etBillCommCode, "91110000123456789X");
        click(form, R.id.tvBillContent);
        sheet(form, OrderLabels.partCategories[0]);
        type(form, R.id.etBillLinkman, "李四");
        type(form, R.id.etBillLinktel, "13900000000");
        type(form, R.id.etBillMailaddress, "人民路2号");
        click(form, R.id.tvBillCommit);
        assertEquals("开发票", seller.invoiceItem.hintText.getText().toString());

        click(form, R.id.inputPayFunc);
        sheet(form, "在线支付");
        click(form, R.id.tvPayConfirm);

        Zgw_PayActivity pay = host.top(Zgw_PayActivity.class);
        assertEquals("合计:52.00元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // The only order so far; orstate "1" is how the server stores it before payment.
        ShopState.Row o = host.server.state.orders.get(0);
        assertEquals("1", o.s("orstate"));
        assertEquals("52.00", o.s("totprice"));
        assertEquals("12.00", o.s("freight"));
        assertEquals(there + " 张三 13800000001", o.s("address") + " " + o.s("deliver") + " " + o.s("delivertel"));
        // billed "3" is what the server stores for the invoice kind chosen above.
        assertEquals("3 某某轴承公司 91110000123456789X " + OrderLabels.partCategories[0], o.s("billed") + " " + o.s("company") + " " + o.s("duty") + " " + o.s("billcont"));
        assertEquals("1", host.server.state.coupons.byId(o.s("preferid")).s("used"));
        // Stock drops by the 4 pieces ordered: 500 − 4 = 496.
        assertEquals("496", host.server.state.commodities.byId("1").s("stock"));
    }

    @Test
    public void commitOrderRefusesAMissingPayMethodAndGoodsOfDifferentFreightTogether() throws Exception {
        host = Host.launchAs(BUYER);
        Zgw_CommitOrderActivity form = orderForm("4");
        // With no pay method chosen the form refuses with a toast and stays open; back press then
        // leaves it so a new form can be opened.
        click(form, R.id.tvPayConfirm);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        form.onBackPressed();
        host.idle();

        // two goods of one seller, one sent free from 99 on, one charged by the freight rule
        ShopCarBean b = product1("2");
        b.setCommodityid("2");
        b.setFreight("1");
        b.setThanprice("99");
        b.setConsolidate("8");
        ArrayList<ShopCarBean> both = new ArrayList<>();
        both.add(product1("4"));
        both.add(b);
        form = orderForm(both, "0");
        click(form, R.id.inputPayFunc);
        sheet(form, "在线支付");
        click(form, R.id.tvPayConfirm);
        assertEquals("该类商品不能合买，请分开购买", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any order reaches the server.
        assertTrue(host.server.state.orders.isEmpty());
    }

    @Test
    public void myOrdersListPurchasesByStatusPageByPageWithTheActionsEachAllows() throws Exception {
        host = Host.launchAs(BUYER);
        // The first order is unpaid online; ten cash-on-delivery orders follow so the list spans
        // more than one page.
        ShopState.Row unpaid = order("4", "在线支付");
        for (int i = 0; i < 10; i++) {
            order("1", "货到付款");
        }
        // Relaunching makes the list load fresh from the server.
        host.relaunchAs(BUYER);
        Zgw_MyOrdersActivity orders = myOrders("1");
        RecyclerView list = list(orders);
        // The first page holds ten orders plus one further row, and row 0 is the newest order,
        // orders.get(10).
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // One piece costs 12.50 plus 10.00 first-piece freight, giving 22.50.
        assertEquals(Arrays.asList("订单编号:" + host.server.state.orders.get(10).s("ordercode"), "待发货", "6204-2RS 深沟球轴承",
                "商品属性:P0", "￥12.50", "x1", "共计1件商品 实付款: ", "￥22.50", "申请退货"), texts(row(orders, 0)));
        swipeToEnd(list);
        // After swiping to the end the eleventh order, the oldest, is loaded as row 10.
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("订单编号:" + unpaid.s("ordercode"), "待付款", "6204-2RS 深沟球轴承",
                "商品属性:P0", "￥12.50", "x4", "共计4件商品 实付款: ", "￥66.00", "取消订单", "付款"), texts(row(orders, 10)));

        // The second tab holds only the unpaid order, plus the further row.
        click(orders, R.id.tv_tab_2);
        assertEquals(1 + 1, list(orders).getAdapter().getItemCount());
        click(row(orders, 0).findViewById(R.id.payButton));
        confirm(R.id.tv_dialog_ok);
        // Paying through the dialog moves the order to state "8", after which the tab has no
        // orders left.
        assertEquals("8", unpaid.s("orstate"));
        assertEquals(Arrays.asList("暂无数据"), texts(list(orders)));
    }

    @Test
    public void sellerShipsThenBuyerConfirmsReceiptInTheDetailAndReviews() throws Exception {
        host = Host.launchAs(BUYER);
        ShopState.Row o = order("4", "货到付款");
        host.relaunchAs(SELLER);
        Zgw_MyOrdersActivity sales = myOrders("2");
        // In the seller's sales list this row button opens the shipping screen.
        click(row(sales, 0).findViewById(R.id.cancelButton));
        Zgw_UpdateOrderActivity ship = host.top(Zgw_UpdateOrderActivity.class);
        click(ship, R.id.tv_commit);
        // Shipping requires a tracking number; the next two fields are tracking number and
        // carrier.
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        type(ship, R.id.et_input1, "SF1234567890");
        type(ship, R.id.et_input2, "顺丰速运");
        click(ship, R.id.tv_commit);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // Shipping sets state "3" and stores carrier and tracking number.
        assertEquals("3 顺丰速运 SF1234567890", o.s("orstate") + " " + o.s("logname") + " " + o.s("lognum"));
        sales = host.top(Zgw_MyOrdersActivity.class);
        assertTrue(texts(row(sales, 0)).contains("待收货"));

        host.relaunchAs(BUYER);
        Zgw_MyOrdersActivity orders = myOrders("1");
        // The fourth tab lists orders awaiting receipt, where the shipped order is row 0.
        click(orders, R.id.tv_tab_4);
        click(row(orders, 0));
        Zgw_OrderDetailActivity detail = host.top(Zgw_OrderDetailActivity.class);
        host.idle();
        assertEquals("待收货", hint(detail, R.id.input_num_state));
        // Only the start of the countdown is checked, since its minutes depend on when the test
        // runs.
        assertTrue(((TextView) detail.findViewById(R.id.tv_leastTime)).getText().toString().startsWith("剩余9天23时"));
        assertEquals(Arrays.asList("6204-2RS 深沟球轴承", "商品属性:P0", "￥12.50", "x4"), texts(detail.findViewById(R.id.ll_comsContainer)));
        assertEquals("张三  13800000001\n广东省广州市人民路1号", ((TextView) detail.findViewById(R.id.tv_addressInfo)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_oprateTimes)).getText().toString().contains("物流单号:SF1234567890"));
        assertEquals("申请退货", ((TextView) detail.findViewById(R.id.tv_oprate1)).getText().toString());
        click(detail, R.id.tv_oprate2);
        // Confirming receipt moves the order to state "4" and turns the button into the review
        // entry.
        confirm(R.id.tv_dia_confirm);
        assertEquals("4", o.s("orstate"));
        assertEquals("去评价", ((TextView) detail.findViewById(R.id.tv_oprate2)).getText().toString());

        click(detail, R.id.tv_oprate2);
        Zgw_CommentActivity review = host.top(Zgw_CommentActivity.class);
        click(review, R.id.tv_submit);
        // Submitting without a rating is refused with a toast.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        View item = ((ViewGroup) review.findViewById(R.id.layout_container)).getChildAt(0);
        // The fourth level, index 3, gives the rating 4 checked in the stored comment below.
        click(((ViewGroup) item.findViewById(R.id.layout_levels)).getChildAt(3));
        ((EditText) item.findViewById(R.id.et_comment_content)).setText("轴承质量不错发货很快");
        click(review, R.id.tv_submit);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        host.top(Zgw_OrderDetailActivity.class);
        assertEquals("5", o.s("orstate"));
        // Reads the reviews back through the app's own Retrofit service, so the check covers what
        // the server returns, not just its rows.
        List<CommentBean> comments = QST_RetrofitApi.getDefault().create(QstService.class)
                .getCommentList("1", "10", "1", "0", "0").execute().body().getData();
        assertEquals("4 轴承质量不错发货很快 13800000001", comments.get(0).getComentfen() + " " + comments.get(0).getComdsp() + " " + comments.get(0).getTel());
    }

    @Test
    public void buyerAsksForAReturnAndTheSellerApprovesIt() throws Exception {
        host = Host.launchAs(BUYER);
        ShopState.Row o = order("4", "货到付款");
        // order() with cash on delivery left the detail screen on top.
        Zgw_OrderDetailActivity detail = host.top(Zgw_OrderDetailActivity.class);
        click(detail, R.id.tv_oprate2);
        Zgw_UpdateOrderActivity ask = host.top(Zgw_UpdateOrderActivity.class);
        click(ask, R.id.qst_text_right);
        // A return needs an explanation before it is submitted.
        assertEquals("请输入退货说明", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_content, "型号发错了需要退货");
        click(ask, R.id.qst_text_right);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // Requesting a return sets state "6" and stores the explanation as bacreason.
        assertEquals("6 型号发错了需要退货", o.s("orstate") + " " + o.s("bacreason"));
        detail = host.top(Zgw_OrderDetailActivity.class);
        host.idle();
        assertEquals("退货中", hint(detail, R.id.input_num_state));

        host.relaunchAs(SELLER);
        Zgw_MyOrdersActivity sales = myOrders("2");
        // The fifth tab lists return requests, where the same row button opens the review screen.
        click(sales, R.id.tv_tab_5);
        click(row(sales, 0).findViewById(R.id.cancelButton));
        Zgw_UpdateOrderActivity audit = host.top(Zgw_UpdateOrderActivity.class);
        type(audit, R.id.et_content, "同意退货");
        click(audit, R.id.tv_commit);
        assertEquals("已审核", ShadowToast.getTextOfLatestToast());
        assertEquals("7", o.s("orstate"));
        // Approval sets state "7" and puts the 4 pieces back: 496 + 4 = 500.
        assertEquals("500", host.server.state.commodities.byId("1").s("stock"));
    }
}

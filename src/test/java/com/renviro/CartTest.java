/*
 * Checks the cart tab against the server's cart. Items are added straight through the Retrofit
 * service with the session token, the cart tab is opened, and its RecyclerView rows are driven by
 * view id. It covers the totals of selected rows, check-out handing the selection to the commit
 * screen, and an item that goes off sale. It also covers the count buttons, deletion, and a tap
 * opening the product.
 */
package com.renviro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renviro.activity.Zgw_CommitOrderActivity;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.bean.ShopCarBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /** The member's cart holds 2 of product 1 (precision P0) and 10 of stock item 1, then the cart tab opens. */
    private RecyclerView openCart() throws Exception {
        host = Host.launchAs("13800000001");
        // Product 1 with attribute 1 and count 2, then stock item 1 with no attribute and count
        // 10. Both are added before the cart tab is opened, so the tab loads them.
        add("1", "1", "1", "2");
        add("3", "1", "", "10");
        click(host.top().findViewById(R.id.zgw_v2_nav_tab_4_layout));
        return host.top().findViewById(R.id.shopping_car_recycler_view);
    }

    /**
     * execute() runs the request synchronously, so the server cart is filled before the UI reads
     * it. It must run after login, because it sends UserSession.getToken2().
     */
    static void add(String comtype, String id, String attr, String count) throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("comtype", comtype);
        m.put("commodityid", id);
        m.put("shopattr", attr);
        m.put("shopcount", count);
        m.put("token", UserSession.getToken2());
        QST_RetrofitApi.getDefault().create(QstService.class).shoppingAdd(m).execute();
    }

    private void click(View v) {
        v.performClick();
        host.idle();
    }

    private View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so positions must be
        // on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String total() {
        return ((TextView) host.top().findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    public void selectedItemsAreTotalledAndCheckOutOpensCommitOrderWithThem() throws Exception {
        RecyclerView list = openCart();
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(java.util.Arrays.asList("6204 库存轴承", "6204-2RS 深沟球轴承", "商品属性:P0")));
        click(host.top().findViewById(R.id.tv_balance));
        assertEquals("您还没有选择任何商品", ShadowToast.getTextOfLatestToast());

        // Position 1 is the product: 2 × 12.50 gives ￥25.00 for 2 items.
        click(row(list, 1, R.id.selectIconImageView));
        assertEquals("￥25.00 (2)件", total());
        click(host.top().findViewById(R.id.iv_check_all));
        // Selecting all adds the stock item: 25.00 + 10 × 8.00 = ￥105.00, with 2 + 10 = 12 items.
        assertEquals("￥105.00 (12)件", total());

        click(host.top().findViewById(R.id.tv_balance));
        Zgw_CommitOrderActivity commit = host.top(Zgw_CommitOrderActivity.class);
        List<ShopCarBean> items = commit.getIntent().getParcelableArrayListExtra("shopCarBean");
        assertEquals(2, items.size());
        // The cart ids are joined in list order, stock row (id 2) then product (id 1), so
        // items.get(0) is the stock item.
        assertEquals("2,1", commit.getIntent().getStringExtra("shoppid"));
        assertEquals("3", items.get(0).getComtype());
        assertEquals("10", items.get(0).getShopcount());
    }

    @Test
    public void anItemNoLongerOnSaleCountsInNoTotal() throws Exception {
        host = Host.launchAs("13800000001");
        add("1", "1", "1", "2");
        add("3", "1", "", "10");
        // With the stock item off sale, even select-all totals only the product's 25.00.
        // Deselecting the product then leaves nothing counted.
        host.server.state.overstocks.byId("1").set("type", "1"); // the stock item is taken off sale
        click(host.top().findViewById(R.id.zgw_v2_nav_tab_4_layout));
        RecyclerView list = host.top().findViewById(R.id.shopping_car_recycler_view);
        click(host.top().findViewById(R.id.iv_check_all));
        assertEquals("￥25.00 (2)件", total());
        click(row(list, 1, R.id.selectIconImageView));
        assertEquals("￥0.00 (0)件", total());
    }

    @Test
    public void countButtonsAndDeleteChangeTheServersCartAndATapOpensTheItem() throws Exception {
        RecyclerView list = openCart();
        click(row(list, 1, R.id.addCountIconImageView));
        // The plus button raises the server's count from 2 to 3, and the row shows the new count.
        assertEquals("3", host.server.state.cart.byId("1").s("shopcount"));
        assertEquals("3", ((TextView) row(list, 1, R.id.countEditText)).getText().toString());
        // stock items go no lower than their minimum quantity
        click(row(list, 0, R.id.reduceCountIconImageView));
        assertEquals("10", host.server.state.cart.byId("2").s("shopcount"));

        click(row(list, 0, R.id.deleteTextView));
        // Deleting asks for confirmation first, and the server row goes only after confirmTextView
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTextView).performClick();
        host.idle();
        assertNull(host.server.state.cart.byId("2"));
        assertTrue(!host.visibleTexts().contains("6204 库存轴承"));

        // After the deletion the product is at position 0. A tap opens its detail screen with id 1
        // and overType 2.
        click(row(list, 0, R.id.statusImageView));
        Zgw_ProductDetailActivity detail = host.top(Zgw_ProductDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("id"));
        assertEquals("2", detail.getIntent().getStringExtra("overType"));
    }
}

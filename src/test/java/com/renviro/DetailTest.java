/*
 * Exercises the product and surplus detail screens, opened directly by intent the way list screens
 * open them, against Host's server. The tests cover the add-to-cart sheet with its attribute
 * choice, price and count buttons, and the presale, wholesale and minimum-quantity rules. They
 * also cover collecting, the comments tab, the permission-gated call to the seller, the banner
 * photo viewer, and the missing-item and logged-out cases. Assertions read both visible texts and
 * the server's rows.
 */
package com.renviro;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtevo.viewpager.view.CircleIndicator;
import com.obtevo.viewpager.view.QSTViewPager;
import com.renviro.activity.Zgw_CommitOrderActivity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_MyCollectionActivity;
import com.renviro.activity.Zgw_PhotoActivity;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.bean.ShopCarBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopState.Row;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    /** Opens a product as the home and market lists do. */
    private void product(String id, String overType) {
        // overType goes with the kind of item: these tests pass 2 for regular products, 3 for
        // presale product 3 and 4 for the wholesale products.
        host.top().startActivity(new Intent(host.top(), Zgw_ProductDetailActivity.class).putExtra("id", id).putExtra("overType", overType));
        host.top(Zgw_ProductDetailActivity.class);
        host.idle();
    }

    /** Opens a surplus item as the surplus market list does. */
    private void surplus(String id) {
        host.top().startActivity(new Intent(host.top(), Zgw_SurplusDetailActivity.class).putExtra("id", id));
        host.top(Zgw_SurplusDetailActivity.class);
        host.idle();
    }

    private void click(int id) {
        host.top().findViewById(id).performClick();
        host.idle();
    }

    private void type(int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
    }

    private Row cartRow(String comtype) {
        // Returns the first cart row of that comtype, or null when there is none, which the
        // minimum-quantity case checks. Products land under "1", stock under "3" and wholesale
        // under "4".
        return host.server.state.cart.first(c -> c.s("comtype").equals(comtype));
    }

    /**
     * Depth-first search in child index order that returns the view itself if it matches, or null
     * when nothing in the tree does. It is used where the pager and indicator have no id of their
     * own.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void productDetailShowsTheItemAndAddsTheChosenAttributeAndCountToTheCart() throws Exception {
        host = Host.launchAs("13800000001");
        product("1", "2");
        List<String> texts = host.visibleTexts();
        // The product's name, price 12.50 and stock 500 must all be on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("6204-2RS 深沟球轴承", "12.50", "500")));

        click(R.id.btAddShoppingAddShopCart);
        // the second precision option (P6) has its own price and stock
        RadioGroup precision = (RadioGroup) ((ViewGroup) ((ViewGroup) host.top().findViewById(R.id.ll_ll)).getChildAt(0)).getChildAt(2);
        precision.check(precision.getChildAt(1).getId());
        // Choosing the second option swaps in its own price, 18.75.
        assertEquals("18.75", ((TextView) host.top().findViewById(R.id.tvAddShoppingPrice)).getText().toString());
        type(R.id.etAddShoppingBuyCount, ""); // a cleared count starts again from 0
        // Three plus clicks from an empty count give 3, so the cart row gets count 3, attribute id
        // 2 and price 18.75.
        click(R.id.ivAddshoppingPlus);
        click(R.id.ivAddshoppingPlus);
        click(R.id.ivAddshoppingPlus);
        click(R.id.btAddShoppingOk);

        assertEquals("\u5546\u54c1\u5df2\u52a0\u5165\u8d2d\u7269\u8f66", ShadowToast.getTextOfLatestToast());
        Row row = cartRow("1");
        assertEquals("3", row.s("shopcount"));
        assertEquals("2", row.s("shopattrid"));
        assertEquals("18.75", row.s("shopprice"));
        // The basket badge shows 3 after the add.
        assertEquals("3", ((TextView) host.top().findViewById(R.id.tvBaseketCount)).getText().toString());
    }

    @Test
    public void presaleBuyNowKeepsTheMinimumAndOpensCommitOrderWithTheDeliveryTime() throws Exception {
        host = Host.launchAs("13800000001");
        product("3", "3");
        // This label is hidden for presale product 3.
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_lower_begin_now).getVisibility());
        click(R.id.tvBuynow);
        // Confirming without raising the count is refused with the minimum-quantity toast, and the
        // detail screen stays on top.
        click(R.id.btAddShoppingOk);
        assertEquals("\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u5c0f\u4e8e\u6700\u4f4e\u8d77\u5356\u91cf", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Zgw_ProductDetailActivity);

        type(R.id.etAddShoppingBuyCount, "10");
        click(R.id.btAddShoppingOk);
        Zgw_CommitOrderActivity commit = host.top(Zgw_CommitOrderActivity.class);
        ShopCarBean item = commit.getIntent().<ShopCarBean>getParcelableArrayListExtra("shopCarBean").get(0);
        // "0" as shoppid marks a purchase made without a cart row. The presale item reaches the
        // order as comtype 2 and carries its delivery text in bespoke.
        assertEquals("0", commit.getIntent().getStringExtra("shoppid"));
        assertEquals("3", item.getCommodityid());
        assertEquals("2", item.getComtype());
        assertEquals("10", item.getShopcount());
        assertEquals("15天后发货", item.getBespoke());
        assertEquals("img/p3.png", item.getComcover());
    }

    @Test
    public void wholesaleGoesToTheCartAsItsOwnKindButPresaleWholesaleOnlySellsAtOnce() throws Exception {
        host = Host.launchAs("13800000002");
        product("5", "4");
        click(R.id.btAddShoppingAddShopCart);
        type(R.id.etAddShoppingBuyCount, "100");
        click(R.id.btAddShoppingOk);
        // The wholesale product goes to the cart under comtype 4 with the typed count of 100.
        assertEquals("100", cartRow("4").s("shopcount"));

        // Finishing and idling returns to the previous screen before the next product is opened.
        host.top().finish();
        host.idle();
        product("6", "4");
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_lower_begin_now).getVisibility());
        click(R.id.btAddShoppingAddShopCart);
        // For the presale wholesale product, the sheet hides the count row and shows the delivery
        // row instead.
        assertEquals(View.GONE, host.top().findViewById(R.id.rlAddShoppingLayout).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.llAddshoppingDiliver).getVisibility());
    }

    @Test
    public void collectThenUncollectAProduct() throws Exception {
        host = Host.launchAs("13800000001");
        product("2", "2");
        click(R.id.ivCollection);
        Row c = host.server.state.collections.first(x -> x.s("comid").equals("2"));
        // Collecting a product stores comtype 1 and its name, and marks the icon selected. A
        // second tap deletes the row.
        assertEquals("1", c.s("comtype"));
        assertEquals("6305 深沟球轴承", c.s("comname"));
        assertTrue(host.top().findViewById(R.id.ivCollection).isSelected());

        click(R.id.ivCollection);
        assertEquals("\u53d6\u6d88\u6536\u85cf\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertNull(host.server.state.collections.first(x -> x.s("comid").equals("2")));
    }

    @Test
    public void commentsTabShowsTheBuyersComments() throws Exception {
        host = Host.launchAs("13800000001");
        product("1", "2");
        click(R.id.tvComment);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("质量很好，发货也快，下次还来。"));
    }

    @Test
    public void contactTheSellerAsksThenDialsTheSellersPhone() throws Exception {
        host = Host.launchAs("13800000001");
        product("1", "2");
        // the first call only brings the permission prompt; once allowed, the next call dials
        for (int attempt = 0; attempt < 2; attempt++) {
            // Opens the action sheet, picks its third entry (position 2, id 2), and checks the
            // confirmation text before submitting.
            click(R.id.tvCall);
            ListView sheet = host.top().findViewById(com.dornenia.framework.R.id.alertButtonListView);
            sheet.performItemClick(sheet.getChildAt(2), 2, 2);
            host.idle();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("\u662f\u5426\u62e8\u6253\u7535\u8bdd13800000003?", ((TextView) dialog.findViewById(R.id.tip_title)).getText().toString());
            dialog.findViewById(R.id.submit).performClick();
            host.idle();
        }
        // The dial intent is the last one sent outside the app, with a tel: URI for the seller's
        // number.
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getData().toString());
    }

    @Test
    public void bannerOpensThePhotoViewerAtThatPhotoAndATapClosesIt() throws Exception {
        host = Host.launchAs("13800000001");
        product("1", "2");
        QSTViewPager banner = find(host.top().findViewById(R.id.vpContainer), QSTViewPager.class);
        // Tapping the first banner page opens the photo viewer. The first image in its list is the
        // full URL built from the item's image path.
        banner.getChildAt(0).performClick();
        host.idle();
        Zgw_PhotoActivity photo = host.top(Zgw_PhotoActivity.class);
        assertEquals("http://www.mall.example/img/p1.png", photo.getIntent().getStringArrayListExtra("recyclerViews").get(0));
        ImageView page = (ImageView) find(photo.findViewById(R.id.indicator_container), QSTViewPager.class).getChildAt(0);
        // Waits up to 5000 ms for the page to show a decoded bitmap 64 pixels wide.
        assertTrue(host.waitFor(() -> {
            Drawable d = page.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
        }, 5000));
        // the viewer asks for animated dots: the current one grows
        View dot = find(photo.findViewById(R.id.indicator_container), CircleIndicator.class).getChildAt(0);
        // Waits up to 3000 ms for the first dot's scale to pass 1.7. A tap on the page then closes
        // the viewer.
        assertTrue(host.waitFor(() -> dot.getScaleX() > 1.7f, 3000));
        page.performClick();
        host.idle();
        assertTrue(host.top() instanceof Zgw_ProductDetailActivity);
    }

    @Test
    public void stockDetailHoldsTheMinimumQuantityAddsToTheCartAndBuysNow() throws Exception {
        host = Host.launchAs("13800000001");
        surplus("1");
        // The stock item's name, price 8.00 and quantity 300 must be on screen, with the collect
        // icon shown.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(java.util.Arrays.asList("6204 库存轴承", "8.00", "300")));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.surplusDetail_collection).getVisibility());
        click(R.id.surplusDetail_saveShoppingcar);
        EditText count = host.top().findViewById(R.id.surplusDetail_addShoppingBuyCount);
        // The count starts at the minimum of 10, and the minus button cannot take it lower.
        assertEquals("10", count.getText().toString());
        click(R.id.surplusDetail_addShoppingSub);
        assertEquals("10", count.getText().toString());
        count.setText(""); // a cleared count starts again from 0
        click(R.id.surplusDetail_addShoppingPlus);
        assertEquals("1", count.getText().toString());
        count.setText("5");
        click(R.id.surplusDetail_addShoppingCommit);
        // 5 is below the minimum of 10, so nothing reaches the cart. 12 is accepted and stored as
        // the count.
        assertEquals("商品数量不能小于最低起卖量", ShadowToast.getTextOfLatestToast());
        assertNull(cartRow("3"));

        count.setText("12");
        click(R.id.surplusDetail_addShoppingCommit);
        assertEquals("商品已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("12", cartRow("3").s("shopcount"));

        click(R.id.surplusDetail_buy);
        // Buy now reuses the sheet: the order gets comtype 3, the typed 12, and the seller's
        // server id as sailuserid.
        click(R.id.surplusDetail_addShoppingCommit);
        Zgw_CommitOrderActivity commit = host.top(Zgw_CommitOrderActivity.class);
        ShopCarBean item = commit.getIntent().<ShopCarBean>getParcelableArrayListExtra("shopCarBean").get(0);
        assertEquals("3", item.getComtype());
        assertEquals("1", item.getCommodityid());
        assertEquals("12", item.getShopcount());
        assertEquals(host.server.state.user("13800000003").s("id"), item.getSailuserid());
    }

    @Test
    public void ownStockHidesCollectAndCall() throws Exception {
        host = Host.launchAs("13800000001");
        surplus("3");
        assertTrue(host.visibleTexts().contains("32208 余货"));
        // Stock 3 belongs to the logged-in user, so both the collect and call controls are hidden.
        assertEquals(View.GONE, host.top().findViewById(R.id.surplusDetail_collection).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.ll_call).getVisibility());
    }

    @Test
    public void collectedStockIsListedInMyCollectionATapOpensItAndUncollectingDropsIt() throws Exception {
        host = Host.launchAs("13800000001");
        surplus("2");
        click(R.id.surplusDetail_collection);
        // Collected stock is stored with comtype 3.
        assertEquals("3", host.server.state.collections.first(x -> x.s("comid").equals("2")).s("comtype"));
        host.top().finish();
        host.idle();

        click(R.id.zgw_v2_nav_tab_5_layout);
        click(R.id.collection);
        Zgw_MyCollectionActivity list = host.top(Zgw_MyCollectionActivity.class);
        // My collection lists the stock's name and its ￥15.00 price, and a tap on the row reopens
        // the surplus detail with id 2.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(java.util.Arrays.asList("6305 积压库存", "￥15.00")));
        RecyclerView rows = list.findViewById(R.id.collection_recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.idle();
        assertEquals("2", host.top(Zgw_SurplusDetailActivity.class).getIntent().getStringExtra("id"));
        assertTrue(host.visibleTexts().contains("6305 积压库存"));

        // uncollected there, it leaves the list on the way back
        click(R.id.surplusDetail_collection);
        // After uncollecting on the detail screen, going back has to refresh the list so the item
        // is gone.
        host.top().finish();
        host.idle();
        assertTrue(host.top() instanceof Zgw_MyCollectionActivity);
        assertTrue(host.visibleTexts().toString(), !host.visibleTexts().contains("6305 积压库存"));
    }

    @Test
    public void aRemovedItemSaysSoAndALoggedOutUserIsSentToLogIn() throws Exception {
        host = Host.launch();
        product("99", "2");
        // An unknown id (99) shows the not-found text.
        assertTrue(host.visibleTexts().contains("\u8be5\u5546\u54c1\u4e0d\u5b58\u5728"));
        host.top().finish();
        host.idle();
        surplus("1");
        // A logged-out collect opens the login screen and stores no collection row.
        click(R.id.surplusDetail_collection);
        assertTrue(host.top() instanceof Zgw_LoginActivity);
        assertTrue(host.server.state.collections.isEmpty());
    }
}

/*
 * Robolectric tests of publishing and managing surplus-stock listings and want-to-buy posts. Tests
 * launch a Host as MEMBER or SELLER and open the publish forms from MainActivity's add button or
 * from the my tab. Each form row is filled through the input dialog it pops, the form is
 * submitted, and the tests check the toasts, the screen texts and the overstocks, wants and quotes
 * rows in the host's server state. The helpers share one pattern: every click idles the host,
 * dialogs are read through ShadowDialog.getLatestDialog, and list rows are scrolled to and waited
 * for before use. Validation tests check the refusal toast and that the seeded table sizes stay
 * unchanged.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.bean.CityBean;
import com.renviro.activity.ZgwEditAcitivty;
import com.renviro.activity.Zgw_MainSurplusActivity;
import com.renviro.activity.Zgw_MyReleaseActivity;
import com.renviro.activity.Zgw_MySurplusActivity;
import com.renviro.activity.Zgw_ReleaseProductsActivity;
import com.renviro.activity.Zgw_ReleaseProductsFindActivity;
import com.renviro.activity.Zgw_SearchActivity;
import com.renviro.activity.Zgw_SelectBrandActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.views.Zgw_InputItemView;
import com.renviro.views.cascade.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import shopserver.ShopState;
import shopserver.ShopState.Row;
import standin.host.Host;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * The seeded member, and a seller who owns seeded stock rows and whose phone appears on an
     * accepted quote.
     */
    private static final String MEMBER = "13800000001", SELLER = "13800000003";
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    private void click(View v) {
        assertTrue(v.performClick());
        host.idle();
    }

    /** Types into the field of the dialog on top and confirms it. */
    private void typeInDialog(int field, int confirm, String text) {
        // Uses whatever dialog opened last, so it must follow the click that opened it; the stock
        // and want-to-buy forms use different field and button ids, hence the parameters.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        click(d.findViewById(confirm));
    }

    private static String row(Activity a, int id) {
        // A form row shows its current value in the hint text; an untouched row reads as an empty
        // string.
        return ((Zgw_InputItemView) a.findViewById(id)).hintText.getText().toString();
    }

    /** The list row at position once it is laid out. */
    private View item(RecyclerView list, int position) {
        // Scrolls first because a RecyclerView binds only positions near the screen, then waits up
        // to 5000 ms for the holder.
        list.scrollToPosition(position);
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A screen of the "我的" tab: the main screen, tab 5, then that entry. */
    private void openFromMyTab(int entry) {
        // Needs a host already launched with MainActivity on top.
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.zgw_v2_nav_tab_5_layout));
        click(main.findViewById(entry));
    }

    /** Picks the server's n-th brand in the brand screen. */
    private String pickBrand(int n) {
        // Matches rows by displayed name, since the test knows only the server's n-th brand, not
        // its position on screen. It returns the name for later checks.
        RecyclerView brands = host.top(Zgw_SelectBrandActivity.class).findViewById(R.id.recycler_city);
        String name = host.server.state.brands.get(n).s("brandname");
        for (int i = 0; ; i++) {
            View v = item(brands, i);
            if (name.equals(((TextView) v.findViewById(R.id.brandNameText)).getText().toString())) {
                click(v);
                return name;
            }
        }
    }

    // ---------------------------------------------------------------- surplus stock

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishSurplusStockWithAPickedAndCroppedPhoto() throws Exception {
        // Native graphics mode; writes an 800x600 red PNG into Pictures for the picker to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bearing.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.add_button));
        click(main.findViewById(R.id.release_car_view));
        Zgw_ReleaseProductsActivity form = host.top(Zgw_ReleaseProductsActivity.class);
        click(form.findViewById(R.id.productName_View));
        // The name dialog reuses the coupon_code field and coupon_confirm_btn button, as do the
        // numeric rows below.
        typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, "6206 积压轴承");
        click(form.findViewById(R.id.productBrand_View));
        String brand = pickBrand(1);
        // Price, shelf time, stock and minimum sale, typed as 12, 2, 100 and 10; the form shows
        // the first two with units, as 12元 and 2年.
        int[] rows = {R.id.productPrice_View, R.id.productTime_View, R.id.productCount_View, R.id.productLeastCount_View};
        String[] values = {"12", "2", "100", "10"};
        for (int i = 0; i < rows.length; i++) {
            click(form.findViewById(rows[i]));
            typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, values[i]);
        }
        // The description is edited in its own activity, whose right title button returns the text
        // to the form.
        click(form.findViewById(R.id.productDescription_View));
        ZgwEditAcitivty edit = host.top(ZgwEditAcitivty.class);
        ((EditText) edit.findViewById(R.id.edit_container)).setText("全新未拆封");
        click(edit.findViewById(R.id.qst_text_right));
        assertSame(form, host.top());
        assertEquals(Arrays.asList(brand, "12元", "2年", "100", "10"), Arrays.asList(row(form, R.id.productBrand_View),
                row(form, R.id.productPrice_View), row(form, R.id.productTime_View), row(form, R.id.productCount_View),
                row(form, R.id.productLeastCount_View)));

        // the photo: "+" cell, "相册" in the sheet, the picker lists the file in Pictures, tap it, "完成"
        RecyclerView pictures = form.findViewById(R.id.releaseProducts_pictures);
        // Position 0 of the picture list is the add cell; row 1 of the sheet that follows is the
        // album item.
        click(item(pictures, 0).findViewById(R.id.iv_thumbnail));
        ListView sheet = form.findViewById(R.id.alertButtonListView);
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        host.idle();
        // In the picker's list, child 1 is the file cell, with the file name in its second child,
        // and child 0 is the done action. Tapping the file and then done returns to the form.
        ViewGroup picker = (ViewGroup) ((ViewGroup) host.top(PhotoPickActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) picker.getChildAt(0);
        assertEquals("bearing.png", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());
        click(list.getChildAt(1));
        click(list.getChildAt(0));
        assertSame(form, host.top());
        // After the crop the picture list holds two items: the add cell and the picked photo.
        assertTrue(host.waitFor(() -> pictures.getAdapter().getItemCount() == 2, 5000));
        click(form.findViewById(R.id.bthRelease));

        // A successful release moves to the my-surplus screen, which shows the new listing with
        // its price to two decimals and its brand.
        assertTrue(host.waitFor(() -> host.top() instanceof Zgw_MySurplusActivity, 5000));
        host.idle();
        assertEquals("积压产品发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("6206 积压轴承", "￥12.00", "品牌:" + brand)));
        ShopState st = host.server.state;
        Row stock = st.overstocks.first(o -> "6206 积压轴承".equals(o.s("overname")));
        // The server row holds the owner, the second brand's id, price 12.00 and the typed
        // numbers, the description, and type 2, the on-sale value. The edit test below shows an
        // off-sale item at 1 that moves to 2 when put on sale.
        assertEquals(Arrays.asList(st.user(MEMBER).s("id"), st.brands.get(1).s("id"), "12.00", "2", "100", "10", "全新未拆封", "2"),
                Arrays.asList(stock.s("ownerId"), stock.s("brandid"), stock.s("overprice"), stock.s("overtime"),
                        stock.s("stock"), stock.s("smallbuy"), stock.s("overdsp"), stock.s("type")));
        // one upload: the 800x600 picture, cropped to the square the app asks GalleryFinal for
        byte[] upload = st.files.get(stock.s("images"));
        // Decoding the upload must give equal width and height for the 800x600 source.
        Bitmap sent = BitmapFactory.decodeByteArray(upload, 0, upload.length);
        assertEquals(sent.getWidth(), sent.getHeight());

        // the surplus market lists it
        host.top().startActivity(new Intent(host.top(), Zgw_MainSurplusActivity.class));
        host.top(Zgw_MainSurplusActivity.class);
        host.idle();
        assertTrue(host.visibleTexts().contains("6206 积压轴承"));
    }

    @Test
    public void editAnOffSaleItemThenPutItOnSale() throws Exception {
        host = Host.launchAs(SELLER);
        // The seller's off-sale item, looked up by name to check its row after the UI changes it.
        Row stock = host.server.state.overstocks.first(o -> "6204-ZZ 下架库存".equals(o.s("overname")));
        openFromMyTab(R.id.surplus);
        Zgw_MySurplusActivity mine = host.top(Zgw_MySurplusActivity.class);
        // The off-sale tab lists that item first; its edit button opens the publish form in edit
        // mode.
        click(mine.findViewById(R.id.mySurplus_btnUnused));
        RecyclerView list = mine.findViewById(R.id.mySurplus_recycler);
        assertEquals("6204-ZZ 下架库存", ((TextView) item(list, 0).findViewById(R.id.tv_surplus_name)).getText().toString());
        click(item(list, 0).findViewById(R.id.tv_edit));

        Zgw_ReleaseProductsActivity form = host.top(Zgw_ReleaseProductsActivity.class);
        // The form fills from the row: price shown as 7.00元, shelf time as 6年, and the list holds
        // the stored picture and the add cell.
        assertEquals(Arrays.asList("6204-ZZ 下架库存", "7.00元", "6年", "50", "5"), Arrays.asList(row(form, R.id.productName_View),
                row(form, R.id.productPrice_View), row(form, R.id.productTime_View), row(form, R.id.productCount_View),
                row(form, R.id.productLeastCount_View)));
        RecyclerView pictures = form.findViewById(R.id.releaseProducts_pictures);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // a price of 0 is refused by the server: the form stays, with what was typed
        click(form.findViewById(R.id.productPrice_View));
        typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, "0");
        click(form.findViewById(R.id.bthRelease));
        // The refusal arrives from the server asynchronously, so the wait is for any toast.
        assertTrue(host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        host.idle();
        assertSame(form, host.top());
        // The generic system-error string is shown, the form stays on top, and the server price is
        // still 7.00.
        assertEquals(form.getString(R.string.err_system_error), ShadowToast.getTextOfLatestToast());
        assertEquals("7.00", stock.s("overprice"));
        click(form.findViewById(R.id.productPrice_View));
        typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, "9");
        // In edit mode the submit button reads 保存 instead of a publish label.
        assertEquals("保存", ((TextView) form.findViewById(R.id.bthRelease)).getText().toString());
        click(form.findViewById(R.id.bthRelease));
        // A new my-surplus screen opens above the earlier one, so it is told apart by being
        // another instance.
        assertTrue(host.waitFor(() -> host.top() instanceof Zgw_MySurplusActivity && host.top() != mine, 5000));
        host.idle();
        // the same row, with the new price and the stored picture kept
        assertEquals(Arrays.asList("9.00", "img/o4.png", "1"), Arrays.asList(stock.s("overprice"), stock.s("images"), stock.s("type")));
        // The update keeps the stored image path and type 1, and the table still has four rows, so
        // nothing was inserted.
        assertEquals(4, host.server.state.overstocks.size());

        Zgw_MySurplusActivity again = host.top(Zgw_MySurplusActivity.class);
        click(again.findViewById(R.id.mySurplus_btnUnused));
        RecyclerView offSale = again.findViewById(R.id.mySurplus_recycler);
        // Price shown with a currency sign and two decimals; the toggle offers to put the item on
        // sale, which moves type from 1 to 2.
        assertEquals("￥9.00", ((TextView) item(offSale, 0).findViewById(R.id.tv_surplus_price)).getText().toString());
        TextView toggle = item(offSale, 0).findViewById(R.id.tv_action);
        assertEquals("上架", toggle.getText().toString());
        click(toggle);
        assertEquals("2", stock.s("type"));
    }

    @Test
    public void myStockSearchDetailTakeOffSaleAndDelete() throws Exception {
        host = Host.launchAs(SELLER);
        ShopState st = host.server.state;
        openFromMyTab(R.id.surplus);
        Zgw_MySurplusActivity mine = host.top(Zgw_MySurplusActivity.class);
        RecyclerView list = mine.findViewById(R.id.mySurplus_recycler);
        // Asking for position 1 waits until both rows are laid out, so the text check below sees
        // both names.
        item(list, 1); // both rows laid out
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("6305 积压库存", "6204 库存轴承")));

        // search by brand: only the items of that brand stay; a brand with none empties the list
        Row stock = st.overstocks.first(o -> "6305 积压库存".equals(o.s("overname")));
        // Searching by the 6305 item's brand keeps only it; searching by the third brand, which
        // none of the seller's items use, empties the list. The last search restores the first
        // brand for the steps below.
        searchBrand(st.brands.byId(stock.s("brandid")).s("brandname"));
        assertSame(mine, host.top());
        assertTrue(host.visibleTexts().contains("6305 积压库存"));
        assertFalse(host.visibleTexts().contains("6204 库存轴承"));
        searchBrand(st.brands.get(2).s("brandname"));
        assertFalse(host.visibleTexts().contains("6305 积压库存"));
        searchBrand(st.brands.byId(stock.s("brandid")).s("brandname"));

        // The row's first child is its body; tapping it opens the detail screen with the stock id
        // as the "id" extra.
        click(((ViewGroup) item(list, 0)).getChildAt(0));
        Zgw_SurplusDetailActivity detail = host.top(Zgw_SurplusDetailActivity.class);
        assertEquals(stock.s("id"), detail.getIntent().getStringExtra("id"));
        detail.finish();
        host.idle();

        // The on-sale action takes the item off sale: type becomes 1 and the row leaves this tab.
        click(item(list, 0).findViewById(R.id.tv_action));
        assertEquals("1", stock.s("type"));
        assertFalse(host.visibleTexts().contains("6305 积压库存"));

        click(mine.findViewById(R.id.mySurplus_btnUnused));
        View row = item(list, 0);
        assertEquals("6305 积压库存", ((TextView) row.findViewById(R.id.tv_surplus_name)).getText().toString());
        // Delete in the off-sale tab asks in a dialog naming the item. Ok sets deleted to 1 on the
        // server row and drops it from the list.
        click(row.findViewById(R.id.tv_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除6305 积压库存吗？", ((TextView) confirm.findViewById(R.id.tv_tips)).getText().toString());
        click(confirm.findViewById(R.id.dialog_button_ok));
        assertEquals("1", stock.s("deleted"));
        assertFalse(host.visibleTexts().contains("6305 积压库存"));
    }

    @Test
    public void publishFormRefusesWhatItChecks() throws Exception {
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.add_button));
        click(main.findViewById(R.id.release_car_view));
        Zgw_ReleaseProductsActivity form = host.top(Zgw_ReleaseProductsActivity.class);
        // Submitting the empty form asks for a product name first.
        click(form.findViewById(R.id.bthRelease));
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
        // The minimum sale refuses input until a stock amount exists; with stock 100, typing 150
        // shows the toast and sets the row to 100.
        click(form.findViewById(R.id.productLeastCount_View));
        assertEquals("请先输入库存量", ShadowToast.getTextOfLatestToast());
        // the minimum sale can't pass the stock: typing more puts the stock back
        click(form.findViewById(R.id.productCount_View));
        typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, "100");
        click(form.findViewById(R.id.productLeastCount_View));
        typeInDialog(R.id.coupon_code, R.id.coupon_confirm_btn, "150");
        assertEquals("最低起卖量不能大于库存量", ShadowToast.getTextOfLatestToast());
        assertEquals("100", row(form, R.id.productLeastCount_View));
        // the description keeps 200 characters
        click(form.findViewById(R.id.productDescription_View));
        ZgwEditAcitivty edit = host.top(ZgwEditAcitivty.class);
        ((EditText) edit.findViewById(R.id.edit_container)).setText(new String(new char[205]).replace('\0', '轴'));
        // 205 copies of one character: the editor cuts the text to 200, shows the limit toast and
        // the 200/200 counter, and the form receives 200 characters.
        host.idle();
        assertEquals("最多只能输入200字", ShadowToast.getTextOfLatestToast());
        assertEquals("200/200", ((TextView) edit.findViewById(R.id.count)).getText().toString());
        click(edit.findViewById(R.id.qst_text_right));
        assertEquals(200, ((TextView) form.findViewById(R.id.tv_description)).getText().length());
        // No stock was published by any of these attempts: the four seeded rows remain.
        assertEquals(4, host.server.state.overstocks.size());
    }

    private void searchBrand(String brand) {
        // Opens search from the my-surplus title bar and searches by brand; the result shows in
        // the same my-surplus screen, as callers assert.
        click(host.top().findViewById(R.id.mySurplus_titlebar));
        Zgw_SearchActivity search = host.top(Zgw_SearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_brand)).setText(brand);
        click(search.findViewById(R.id.tv_search));
    }

    // ---------------------------------------------------------------- want-to-buy posts

    @Test
    public void publishAWantToBuyPostThatShowsInFind() throws Exception {
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.add_button));
        click(main.findViewById(R.id.release_product_view));
        Zgw_ReleaseProductsFindActivity form = host.top(Zgw_ReleaseProductsFindActivity.class);
        // the last contact is filled in
        assertEquals("张三", row(form, R.id.findPeople_View));
        assertEquals("13800000001", row(form, R.id.findPhone_View));

        click(form.findViewById(R.id.findTitle_View));
        typeInDialog(R.id.input_edit, R.id.price_confirm, "求购NSK 6206");
        click(form.findViewById(R.id.findBrand_View));
        String brand = pickBrand(2);
        click(form.findViewById(R.id.findCount_View));
        typeInDialog(R.id.input_edit, R.id.price_confirm, "200");
        click(form.findViewById(R.id.findPrice_View));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.min_price_edit)).setText("8");
        // The price dialog has two fields: the minimum is set directly, then typeInDialog fills
        // the maximum in the same latest dialog and confirms.
        typeInDialog(R.id.max_price_edit, R.id.price_confirm, "12");

        // area: the province wheel turned to the second province, the city wheel follows it
        click(form.findViewById(R.id.findAddress_View));
        // The area picker is a window view, last in the window manager's list; options2 holds
        // provinces and options1 cities.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(form.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View overlay = windows.get(windows.size() - 1);
        WheelView provinces = overlay.findViewById(R.id.options2), cities = overlay.findViewById(R.id.options1);
        assertTrue(host.waitFor(() -> provinces.getViewAdapter().getItemsCount() > 1 && cities.getViewAdapter().getItemsCount() > 0, 5000));
        // After the province wheel turns, the wait lasts until the city wheel has reloaded with
        // that province's cities and holds at least two, and then the second city is chosen.
        provinces.setCurrentItem(1);
        CityBean province = provinces.getViewAdapter().getCityBean(1);
        assertTrue(host.waitFor(() -> cities.getViewAdapter().getItemsCount() > 1
                && province.getProvince_id().equals(cities.getViewAdapter().getCityBean(0).getProvince_id()), 5000));
        cities.setCurrentItem(1);
        CityBean city = cities.getViewAdapter().getCityBean(1);
        click(overlay.findViewById(R.id.tv_ensure));
        // The form joins province and city with a space; the published list joins them with no
        // separator.
        assertEquals(province.getProvince_name() + " " + city.getCity_name(), row(form, R.id.findAddress_View));

        click(form.findViewById(R.id.findPeople_View));
        typeInDialog(R.id.input_edit, R.id.price_confirm, "李四");
        click(form.findViewById(R.id.findPhone_View));
        typeInDialog(R.id.input_edit, R.id.price_confirm, "13900000009");
        click(form.findViewById(R.id.findPeriod_View));
        ListView dates = form.findViewById(R.id.alertButtonListView);
        // The fourth item of the period sheet is taken; its text is the date later stored as
        // endtime.
        String date = ((TextView) dates.getChildAt(3).findViewById(R.id.tvAlert)).getText().toString();
        dates.performItemClick(dates.getChildAt(3), 3, 3);
        host.idle();
        click(form.findViewById(R.id.findSearch_button));

        Zgw_MyReleaseActivity mine = host.top(Zgw_MyReleaseActivity.class);
        host.idle();
        assertEquals("求购产品发布成功", ShadowToast.getTextOfLatestToast());
        String area = province.getProvince_name() + city.getCity_name();
        // The my-posts screen shows the title, the price range as ￥8.00-￥12.00, brand, count,
        // area, contact and date.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("求购NSK 6206", "￥8.00-￥12.00", brand, "200", area, "李四", date)));
        ShopState st = host.server.state;
        Row post = st.wants.first(w -> "求购NSK 6206".equals(w.s("wbuyname")));
        // The server row holds the owner, the brand id in wbuyid, count, the prices to two
        // decimals, region ids, end date and the typed contact; the same contact is also saved on
        // the user row.
        assertEquals(Arrays.asList(st.user(MEMBER).s("id"), st.brands.get(2).s("id"), "200", "8.00", "12.00",
                province.getProvince_id(), city.getCity_id(), date, "李四", "13900000009"),
                Arrays.asList(post.s("ownerId"), post.s("wbuyid"), post.s("wbuycount"), post.s("startprice"), post.s("endprice"),
                        post.s("provinceid"), post.s("cityid"), post.s("endtime"), post.s("wanter"), post.s("wantel")));
        assertEquals(Arrays.asList("李四", "13900000009"), Arrays.asList(st.user(MEMBER).s("wanter"), st.user(MEMBER).s("wantel")));

        // the main screen below: its Find tab (tab 2) lists the post
        mine.finish();
        host.idle();
        assertSame(main, host.top());
        click(main.findViewById(R.id.zgw_v2_nav_tab_2_layout));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("求购NSK 6206", area, "李四", date)));
    }

    @Test
    public void myPostsQuotesAcceptCallAndDelete() throws Exception {
        host = Host.launchAs(MEMBER);
        ShopState st = host.server.state;
        openFromMyTab(R.id.release);
        Zgw_MyReleaseActivity mine = host.top(Zgw_MyReleaseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The member's first active post; its action expands the quotes under it.
        assertEquals("求购6204轴承", ((TextView) item(list, 0).findViewById(R.id.tv_release_name)).getText().toString());

        click(item(list, 0).findViewById(R.id.tv_release_action));
        ViewGroup quotes = item(list, 0).findViewById(R.id.layout_contact);
        assertEquals(2, quotes.getChildCount());
        // Two quotes: a company at 10.50 and the platform at 9.80, each offering to cooperate.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("轴承贸易公司", "10.50", "平台", "9.80", "与他合作")));
        click(quotes.getChildAt(0).findViewById(R.id.tv_status));
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("确认与该商家合作吗?", ((TextView) join.findViewById(R.id.dialog_tv_content)).getText().toString());
        // Confirming the dialog accepts the first quote: the toast shows success and its cooperate
        // value goes from 1 to 2.
        click(join.findViewById(R.id.vote));
        assertEquals("合作成功", ShadowToast.getTextOfLatestToast());
        Row quote = st.quotes.first(q -> "轴承贸易公司".equals(q.s("busyname")));
        assertEquals("2", quote.s("cooperate"));

        // the accepted seller's number shows; a tap asks to call, the dial permission is granted, then it dials
        click(item(list, 0).findViewById(R.id.tv_release_action));
        quotes = item(list, 0).findViewById(R.id.layout_contact);
        assertEquals("已确认合作", ((TextView) quotes.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        TextView phone = quotes.getChildAt(0).findViewById(R.id.tv_phone);
        assertEquals("联系电话: 13800000003", phone.getText().toString());
        click(phone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.vote));
        // The last entry in host.external must be a dial intent for the accepted seller's number.
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        // delete the expired post in the second tab
        click(mine.findViewById(R.id.tv_unused));
        View expired = item(list, 0);
        assertEquals("求购6305轴承", ((TextView) expired.findViewById(R.id.tv_release_name)).getText().toString());
        click(expired.findViewById(R.id.tv_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
        assertNull(st.wants.first(w -> "求购6305轴承".equals(w.s("wbuyname"))));
        assertFalse(host.visibleTexts().contains("求购6305轴承"));
    }

    @Test
    public void wantToBuyFormRefusesWhatItChecks() throws Exception {
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        click(main.findViewById(R.id.add_button));
        click(main.findViewById(R.id.release_product_view));
        Zgw_ReleaseProductsFindActivity form = host.top(Zgw_ReleaseProductsFindActivity.class);
        // An empty form is refused for its missing title.
        click(form.findViewById(R.id.findSearch_button));
        assertEquals("请输入求购标题", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.findPrice_View));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.min_price_edit)).setText("12");
        // A minimum of 12 over a maximum of 8 is refused: the dialog stays open and the price row
        // stays empty.
        typeInDialog(R.id.max_price_edit, R.id.price_confirm, "8");
        assertEquals("输入价格区间不合理", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isShowing());
        assertEquals("", row(form, R.id.findPrice_View));
        click(form.findViewById(R.id.findPeople_View));
        // A one-character contact is refused, since names need 2 to 6 characters, and a
        // seven-digit phone is refused as well. The three seeded posts are unchanged.
        typeInDialog(R.id.input_edit, R.id.price_confirm, "李");
        assertEquals("名称为2-6位字符", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.findPhone_View));
        typeInDialog(R.id.input_edit, R.id.price_confirm, "1390000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(3, host.server.state.wants.size());
    }

    @Test
    public void aQuoteOnAnExpiredPostCannotBeAccepted() throws Exception {
        host = Host.launchAs(MEMBER);
        ShopState st = host.server.state;
        Row expired = st.wants.first(w -> "求购6305轴承".equals(w.s("wbuyname")));
        // A quote still pending (cooperate 1) is added to the expired post.
        Row quote = st.quotes.insert("wantid", expired.s("id"), "busyname", "迟到的商家", "buyprice", "20.00", "cooperate", "1",
                "contact", "13800000002", "pricetype", "2");
        openFromMyTab(R.id.release);
        Zgw_MyReleaseActivity mine = host.top(Zgw_MyReleaseActivity.class);
        click(mine.findViewById(R.id.tv_unused));
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        click(item(list, 0).findViewById(R.id.tv_release_action));
        ViewGroup quotes = item(list, 0).findViewById(R.id.layout_contact);
        // The latest dialog is kept so the test can show that tapping the status opens no
        // confirmation; only the expiry toast appears and cooperate stays 1.
        Dialog before = ShadowDialog.getLatestDialog();
        click(quotes.getChildAt(0).findViewById(R.id.tv_status));
        assertEquals("合作已过有效期", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("1", quote.s("cooperate"));
    }
}

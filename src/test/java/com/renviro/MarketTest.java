/*
 * Robolectric tests of the market screens: brand, presale, wholesale and surplus lists, with their
 * sorting, filter panels, region wheels, paging and search, plus the brand picker used when
 * publishing a product. List contents are read from each LoadMoreAdapter's data, not from visible
 * rows, so asserts see every loaded row in adapter order. addRows clones a table's first row to
 * push a list past one page, and scrollToEnd flings until the next page arrives. The region wheels
 * live in a separate window, which inWindow finds through the shadow window manager.
 */
package com.renviro;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_BrandMarketAcitvity;
import com.renviro.activity.Zgw_MainSurplusActivity;
import com.renviro.activity.Zgw_PresellMarketAcitvity;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_ReleaseProductsActivity;
import com.renviro.activity.Zgw_SearchActivity;
import com.renviro.activity.Zgw_SelectBrandActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.activity.Zgw_WholeSaleMarketAcitvity;
import com.renviro.bean.ProductBean;
import com.renviro.bean.SurplusBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.cascade.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shopserver.ShopState;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * Seeded accounts: AGENT can open wholesale, and SELLER publishes a product in the brand
     * picker test.
     */
    private static final String AGENT = "13800000002", SELLER = "13800000003";
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    private void tap(View view) {
        view.performClick();
        host.idle();
    }

    private void tap(int id) {
        tap(host.top().findViewById(id));
    }

    /**
     * setText runs the field's own watchers or filters, which is how 0013 becomes 13 in the tests
     * below.
     */
    private void type(int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
    }

    /**
     * Taps the item at that menu position on the main screen and returns the new top activity as
     * the expected screen class.
     */
    private <T extends Activity> T openFromHomeMenu(int position, Class<T> screen) {
        RecyclerView menu = (RecyclerView) host.top(MainActivity.class).findViewById(R.id.mainMenu);
        tap(menu.findViewHolderForAdapterPosition(position).itemView);
        return host.top(screen);
    }

    private LoadMoreAdapter<?> adapter(int recyclerId) {
        return (LoadMoreAdapter<?>) ((RecyclerView) host.top().findViewById(recyclerId)).getAdapter();
    }

    /** The names the grid holds, in its order. */
    private List<String> grid(int recyclerId) {
        List<String> names = new ArrayList<>();
        for (Object row : adapter(recyclerId).data) {
            names.add(row instanceof ProductBean ? ((ProductBean) row).getCommodityname() : ((SurplusBean) row).getOvername());
        }
        return names;
    }

    /** Scrolls the grid to its end and waits for the next page; returns the number of rows then. */
    private int scrollToEnd(int recyclerId) {
        RecyclerView list = (RecyclerView) host.top().findViewById(recyclerId);
        LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) list.getAdapter();
        int before = adapter.data.size();
        // a fling that stops short (rows grow as their pictures arrive) is flung again, as a user would
        for (int i = 0; i < 3 && adapter.data.size() == before; i++) {
            // Jumping back to the top first gives each fling the full distance to run.
            list.scrollToPosition(0);
            host.idle();
            list.smoothScrollToPosition(adapter.getItemCount() - 1);
            host.waitFor(() -> adapter.data.size() > before, 3000);
        }
        host.idle();
        return adapter.data.size();
    }

    /** A view of the window the screen added on top of itself (the region wheels). */
    private View inWindow(int id) {
        // Every root view the window manager holds is searched, and the first one holding the id
        // wins. The result is null when none does.
        ShadowWindowManagerImpl wm = Shadow.extract(host.top().getSystemService(Context.WINDOW_SERVICE));
        for (View root : wm.getViews()) {
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        return null;
    }

    /** Opens the region wheels, turns the province wheel to the second province and confirms. */
    private void pickSecondProvince(int addressId, int provinceWheelId, int cityWheelId, int okId) {
        tap(addressId);
        WheelView provinces = (WheelView) inWindow(provinceWheelId);
        WheelView cities = (WheelView) inWindow(cityWheelId);
        // Wheel data arrives after the tap, so the wait needs at least two provinces to turn to
        // and at least one city to compare against.
        host.waitFor(() -> provinces.getViewAdapter().getItemsCount() > 1 && cities.getViewAdapter().getItemsCount() > 0, 5000);
        String firstCity = cities.getViewAdapter().getItem(0).getCity_id();
        provinces.setCurrentItem(1);
        // The city wheel's first id changes once cities for the new province are loaded.
        // Confirming before that would keep the old cities.
        host.waitFor(() -> !cities.getViewAdapter().getItem(0).getCity_id().equals(firstCity), 5000);
        tap(inWindow(okId));
    }

    private String province(int index) {
        return host.server.state.provinces.get(index).s("province_name");
    }

    /** n copies of the table's first row, with the field changes[0] = changes[1] + i. */
    private void addRows(ShopState.Table table, int n, String... changes) {
        for (int i = 0; i < n; i++) {
            List<String> kv = new ArrayList<>();
            for (Map.Entry<String, String> e : table.get(0).entrySet()) {
                if (!e.getKey().equals("id")) kv.addAll(Arrays.asList(e.getKey(), e.getValue()));
            }
            table.insert(kv.toArray(new String[0])).set(changes).put(changes[0], changes[1] + i);
        }
    }

    @Test
    public void brandMarketListsSortsAndPages() throws Exception {
        host = Host.launch();
        // Ten copies plus the two original products make 12 rows. The first page holds 10, with
        // the newest copy, 加推轴承9, first.
        addRows(host.server.state.commodities, 10, "commodityname", "加推轴承", "lowprice", "50");
        openFromHomeMenu(1, Zgw_BrandMarketAcitvity.class);
        assertEquals(10, grid(R.id.recycler_view).size());
        assertEquals("加推轴承9", grid(R.id.recycler_view).get(0));
        assertEquals(12, scrollToEnd(R.id.recycler_view));
        assertEquals("6204-2RS 深沟球轴承", grid(R.id.recycler_view).get(11));

        // One tap on tab_2 puts the originals first. A second tap reverses the order, so after
        // paging they sit at positions 10 and 11, swapped.
        tap(R.id.tab_2);
        assertEquals(Arrays.asList("6204-2RS 深沟球轴承", "6305 深沟球轴承"), grid(R.id.recycler_view).subList(0, 2));
        tap(R.id.tab_2);
        assertEquals("加推轴承9", grid(R.id.recycler_view).get(0));
        assertEquals(12, scrollToEnd(R.id.recycler_view));
        assertEquals(Arrays.asList("6305 深沟球轴承", "6204-2RS 深沟球轴承"), grid(R.id.recycler_view).subList(10, 12));

        RecyclerView grid = (RecyclerView) host.top().findViewById(R.id.recycler_view);
        grid.scrollToPosition(0);
        host.idle();
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Zgw_ProductDetailActivity detail = host.top(Zgw_ProductDetailActivity.class);
        // A product opened from the brand market carries overType 2.
        assertEquals("2", detail.getIntent().getStringExtra("overType"));
    }

    @Test
    public void brandMarketFiltersByClassAttributeRegionAndPrice() throws Exception {
        host = Host.launch();
        Zgw_BrandMarketAcitvity market = openFromHomeMenu(1, Zgw_BrandMarketAcitvity.class);
        tap(R.id.tab_4);
        // The panel's fifth child is the precision row: child 1 is its label and child 2 its
        // options. The first option leaves only 6204-2RS.
        ViewGroup panel = (ViewGroup) ((ViewGroup) market.findViewById(R.id.nl_filter_content)).getChildAt(0);
        ViewGroup precision = (ViewGroup) panel.getChildAt(4);
        assertEquals("精度", ((TextView) precision.getChildAt(1)).getText().toString());
        tap(((RadioGroup) precision.getChildAt(2)).getChildAt(0));
        tap(R.id.tv_filter_ok);
        assertEquals(Arrays.asList("6204-2RS 深沟球轴承"), grid(R.id.recycler_view));

        tap(R.id.tab_4);
        tap(R.id.tv_filter_reset);
        assertEquals(2, grid(R.id.recycler_view).size());

        tap(R.id.tab_4);
        // The second class fills the sub-class container and, once applied, matches no product.
        RadioGroup classes = (RadioGroup) market.findViewById(R.id.class_radio_group);
        tap(classes.getChildAt(1));
        assertEquals("圆锥滚子轴承", ((TextView) ((ViewGroup) market.findViewById(R.id.ll_class_container)).getChildAt(0)).getText());
        tap(R.id.tv_filter_ok);
        assertEquals(0, grid(R.id.recycler_view).size());

        tap(R.id.tab_4);
        tap(R.id.tv_filter_reset);
        tap(R.id.tab_4);
        // The brand market's wheels use the ids city and area for the province and city wheels.
        // The address text then starts with that province and a space.
        pickSecondProvince(R.id.tv_filter_address, R.id.city, R.id.area, R.id.wheel_ok);
        assertTrue(((TextView) market.findViewById(R.id.tv_filter_address)).getText().toString().startsWith(province(1) + " "));
        tap(R.id.tv_filter_ok);
        assertEquals(Arrays.asList("6305 深沟球轴承"), grid(R.id.recycler_view));

        tap(R.id.tab_4);
        tap(R.id.tv_filter_reset);
        tap(R.id.tab_4);
        // The leading zeros are dropped, and a 13 minimum leaves only 6305.
        type(R.id.et_min_price, "0013");
        assertEquals("13", ((EditText) market.findViewById(R.id.et_min_price)).getText().toString());
        tap(R.id.tv_filter_ok);
        assertEquals(Arrays.asList("6305 深沟球轴承"), grid(R.id.recycler_view));
    }

    @Test
    public void searchFromHomeOpensTheBrandMarketAndFromAMarketReturnsTheFilters() throws Exception {
        host = Host.launch();
        tap(R.id.home_search);
        host.top(Zgw_SearchActivity.class);
        type(R.id.tv_brand, "FAG");
        tap(R.id.tv_search);
        host.top(Zgw_BrandMarketAcitvity.class);
        assertEquals(Arrays.asList("6305 深沟球轴承"), grid(R.id.recycler_view));

        // From the market the search opens again. A province typed alone must return 6204-2RS, not
        // the FAG result of the first search.
        tap(R.id.btn_search);
        host.top(Zgw_SearchActivity.class);
        type(R.id.tv_address, province(0));
        tap(R.id.tv_search);
        host.top(Zgw_BrandMarketAcitvity.class);
        assertEquals(Arrays.asList("6204-2RS 深沟球轴承"), grid(R.id.recycler_view));
    }

    @Test
    public void presaleMarketListsSortsAndFiltersPresaleProducts() throws Exception {
        host = Host.launch();
        openFromHomeMenu(2, Zgw_PresellMarketAcitvity.class);
        // The default order is 32208 first; tab3 reverses it.
        assertEquals(Arrays.asList("32208 圆锥滚子轴承(预售)", "30205 圆锥滚子轴承(预售)"), grid(R.id.recyclerView));
        tap(R.id.tab3);
        assertEquals(Arrays.asList("30205 圆锥滚子轴承(预售)", "32208 圆锥滚子轴承(预售)"), grid(R.id.recyclerView));
        tap(R.id.tab4);
        // The first class and its first sub-class together still match both presale products.
        tap(((RadioGroup) host.top().findViewById(R.id.classRadioGroup)).getChildAt(0));
        tap(((ViewGroup) host.top().findViewById(R.id.llClassContainer)).getChildAt(0));
        tap(R.id.llFilterDetermine);
        assertEquals(2, grid(R.id.recyclerView).size());
        tap(R.id.tab4);
        pickSecondProvince(R.id.tvFilterAddress, R.id.id_province, R.id.id_city, R.id.btn_confirm);
        // Zeros alone leave the field empty instead of 0.
        type(R.id.etMinPrice, "00");
        assertEquals("", ((EditText) host.top().findViewById(R.id.etMinPrice)).getText().toString());
        tap(R.id.llFilterDetermine);
        assertEquals(Arrays.asList("32208 圆锥滚子轴承(预售)"), grid(R.id.recyclerView));
        // With the region filter kept, a model search for 30205 returns nothing, although 30205 is
        // in the unfiltered list.
        tap(R.id.tv_search);
        type(R.id.tv_model, "30205");
        tap(R.id.tv_search);
        assertEquals(0, grid(R.id.recyclerView).size());
    }

    @Test
    public void wholesaleMarketListsAndFiltersByTheRegionWheels() throws Exception {
        host = Host.launchAs(AGENT);
        openFromHomeMenu(3, Zgw_WholeSaleMarketAcitvity.class);
        assertEquals(Arrays.asList("6308 深沟球轴承(批发预售)", "6206 深沟球轴承(批发)"), grid(R.id.recycler_view));
        tap(R.id.tab4);
        // Wholesale names its province and city wheels wv_city and wv_district.
        pickSecondProvince(R.id.tv_filter_address, R.id.wv_city, R.id.wv_district, R.id.tv_confirm);
        assertTrue(((TextView) host.top().findViewById(R.id.tv_filter_address)).getText().toString().startsWith(province(1) + " "));
        tap(R.id.filter_confirm);
        assertEquals(Arrays.asList("6308 深沟球轴承(批发预售)"), grid(R.id.recycler_view));
        tap(R.id.tab4);
        tap(R.id.filter_reset);
        // After a reset, tab3 lists 6206 before 6308, the reverse of the default order.
        tap(R.id.tab3);
        assertEquals(Arrays.asList("6206 深沟球轴承(批发)", "6308 深沟球轴承(批发预售)"), grid(R.id.recycler_view));
    }

    @Test
    public void surplusListSortsFiltersSearchesAndOpensAnItem() throws Exception {
        host = Host.launch();
        Zgw_MainSurplusActivity surplus = openFromHomeMenu(0, Zgw_MainSurplusActivity.class);
        // The default order is 32208 first; tab_2 reverses it.
        assertEquals(Arrays.asList("32208 余货", "6305 积压库存", "6204 库存轴承"), grid(R.id.recyclerView));
        tap(R.id.tab_2);
        assertEquals(Arrays.asList("6204 库存轴承", "6305 积压库存", "32208 余货"), grid(R.id.recyclerView));

        tap(R.id.tab_4);
        // time_2 keeps only 6204 and time_4 keeps none; time_0 then leaves the time choice open
        // for the price test.
        tap(surplus.findViewById(R.id.time_2));
        tap(R.id.confirm_filter);
        assertEquals(Arrays.asList("6204 库存轴承"), grid(R.id.recyclerView));
        tap(R.id.tab_4);
        tap(surplus.findViewById(R.id.time_4));
        tap(R.id.confirm_filter);
        assertEquals(0, grid(R.id.recyclerView).size());
        tap(R.id.tab_4);
        tap(surplus.findViewById(R.id.time_0));
        // 010 becomes 10, and the range 10 to 20 keeps only 6305.
        type(R.id.et_min_price, "010");
        assertEquals("10", ((EditText) surplus.findViewById(R.id.et_min_price)).getText().toString());
        type(R.id.et_max_price, "20");
        tap(R.id.confirm_filter);
        assertEquals(Arrays.asList("6305 积压库存"), grid(R.id.recyclerView));

        tap(R.id.search);
        Zgw_SearchActivity search = host.top(Zgw_SearchActivity.class);
        // The surplus search hides the whole address row, so the search can filter by brand only.
        assertEquals(View.GONE, ((View) search.findViewById(R.id.tv_address).getParent()).getVisibility());
        type(R.id.tv_brand, "NSK");
        tap(R.id.tv_search);
        host.top(Zgw_MainSurplusActivity.class);
        tap(R.id.tab_4);
        // Clearing both prices leaves the brand search, so only the NSK item, 32208, remains.
        type(R.id.et_min_price, "");
        type(R.id.et_max_price, "");
        tap(R.id.confirm_filter);
        assertEquals(Arrays.asList("32208 余货"), grid(R.id.recyclerView));

        // getChildAt(0) is the first laid-out child. After the filters it is overstocks row 2,
        // whose id the detail screen must receive.
        tap(((RecyclerView) surplus.findViewById(R.id.recyclerView)).getChildAt(0));
        Zgw_SurplusDetailActivity detail = host.top(Zgw_SurplusDetailActivity.class);
        assertEquals(host.server.state.overstocks.get(2).s("id"), detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void surplusListPagesByTen() throws Exception {
        host = Host.launch();
        // Ten copies plus three originals make 13 rows, 10 on the first page.
        addRows(host.server.state.overstocks, 10, "overname", "加推库存");
        openFromHomeMenu(0, Zgw_MainSurplusActivity.class);
        assertEquals(10, grid(R.id.recyclerView).size());
        assertEquals(13, scrollToEnd(R.id.recyclerView));
    }

    @Test
    public void pickABrandFromTheLocalListWithTheLetterBarAndSearch() throws Exception {
        host = Host.launchAs(SELLER);
        tap(R.id.add_button);
        tap(R.id.release_car_view);
        host.top(Zgw_ReleaseProductsActivity.class);
        tap(R.id.productBrand_View);
        Zgw_SelectBrandActivity pick = host.top(Zgw_SelectBrandActivity.class);
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.recycler_city);
        // The picker is ready once its adapter exists and holds one row per brand in the server
        // table.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == host.server.state.brands.size(), 5000);
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("F", "FAG")));

        View bar = pick.findViewById(R.id.index_area);
        // The bar is treated as 27 equal bands, and the touch falls halfway through the
        // fourteenth. For example, a 540-pixel bar gives y = 270. The test expects that band to
        // mean N.
        float nY = bar.getHeight() * 13.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, nY, 0));
        host.idle();
        assertEquals("N", ((TextView) pick.findViewById(R.id.tv_index)).getText().toString());
        View nRow = null;

        // The N row must be among the laid-out children; otherwise nRow stays null and the next
        // line throws.
        for (int i = 0; i < list.getChildCount() && nRow == null; i++) {
            if ("N".equals(((TextView) list.getChildAt(i).findViewById(R.id.indexText)).getText().toString())) nRow = list.getChildAt(i);
        }
        // The letter bar scrolls the list's parent so that the N row's top sits at the scroll
        // offset.
        assertEquals(nRow.getTop(), pick.findViewById(R.id.scrollview).getScrollY());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, nY, 0));
        // Lifting the finger must hide the tip within the waited time.
        assertTrue(host.waitFor(() -> pick.findViewById(R.id.index_tip).getVisibility() == View.GONE, 1000));

        tap(R.id.iv_head_right);
        assertEquals(View.VISIBLE, pick.findViewById(R.id.et_search_text).getVisibility());
        // Typing NS narrows the list to one brand. Tapping it returns to the publish screen with
        // NSK filled in.
        type(R.id.et_search_text, "NS");
        host.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        host.idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        host.top(Zgw_ReleaseProductsActivity.class);
        assertTrue(host.visibleTexts().contains("NSK"));
    }
}

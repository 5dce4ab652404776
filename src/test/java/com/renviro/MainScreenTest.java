/*
 * Robolectric tests of the main screen: tab switching and the login prompts a logged-out user
 * meets, the plus menu, the first-run privacy popup, the new-user coupon dialog, the cart badge,
 * the home page content and menu routing, and the agent-only wholesale entry. Tests sign in with
 * one of two seeded phone numbers through Host.launchAs or Host.storedSession, or stay logged out
 * with Host.launch. The tap and back helpers call host.idle() after each action. Two static view
 * searches, pager and withText, find views that have no usable id.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtevo.banner.BasePagerAdapter;
import com.renviro.activity.MainActivity;
import com.renviro.activity.PrivacyActivity;
import com.renviro.activity.Zgw_AgreementActivity;
import com.renviro.activity.Zgw_BrandMarketAcitvity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_MainSurplusActivity;
import com.renviro.activity.Zgw_PresellMarketAcitvity;
import com.renviro.activity.Zgw_ReleaseProductsActivity;
import com.renviro.activity.Zgw_ReleaseProductsFindActivity;
import com.renviro.activity.Zgw_ServiceCenterActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.activity.Zgw_WholeSaleMarketAcitvity;
import com.renviro.session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopState;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Phone numbers of seeded users. AGENT gets into the wholesale market; MEMBER is turned away
     * there.
     */
    private static final String MEMBER = "13800000001", AGENT = "13800000002";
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

    private void back() {
        host.top().onBackPressed();
        host.idle();
    }

    /**
     * The tag must already be in the fragment manager; otherwise f is null and the call throws.
     * Shown means both added and not hidden.
     */
    private boolean shown(String tag) {
        Fragment f = host.top(MainActivity.class).getSupportFragmentManager().findFragmentByTag(tag);
        return f.isAdded() && !f.isHidden();
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen.
     */
    private void tapHomeMenu(int position) {
        RecyclerView menu = (RecyclerView) host.top(MainActivity.class).findViewById(R.id.mainMenu);
        tap(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void tabsSwitchAndCartMyAndPlusAskALoggedOutUserToLogIn() throws Exception {
        host = Host.launch();
        // Tags fragment0 to fragment4 follow the five tabs. Tabs 2 and 3 switch fragments
        // directly, while tab 4 and the plus button send a logged-out user to login.
        assertTrue(shown("fragment0"));
        tap(R.id.zgw_v2_nav_tab_2_layout);
        assertTrue(shown("fragment1"));
        assertFalse(shown("fragment0"));
        tap(R.id.zgw_v2_nav_tab_3_layout);
        assertTrue(shown("fragment2"));

        tap(R.id.zgw_v2_nav_tab_4_layout);
        host.top(Zgw_LoginActivity.class);
        back();
        // Backing out of login leaves the first fragment showing, not the tab that was tapped.
        assertTrue(shown("fragment0"));
        tap(R.id.add_button);
        host.top(Zgw_LoginActivity.class);
        back();

        tap(R.id.zgw_v2_nav_tab_5_layout);
        Zgw_LoginActivity login = host.top(Zgw_LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(MEMBER);
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123");
        // A successful login returns to the main screen with fragment4 shown. The session token
        // must equal the server's token for that user.
        tap(R.id.tvLogin);
        host.top(MainActivity.class);
        assertTrue(shown("fragment4"));
        assertFalse(shown("fragment0"));
        assertEquals(host.server.state.user(MEMBER).s("token"), UserSession.getToken2());
    }

    @Test
    public void plusMenuOpensPublishStockAndPublishWantToBuy() throws Exception {
        host = Host.launchAs(MEMBER);
        MainActivity main = host.top(MainActivity.class);
        tap(R.id.add_button);
        // The plus menu shows its mask. After returning from a publish screen, plus_text_view is
        // gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_mask).getVisibility());
        tap(R.id.release_car_view);
        host.top(Zgw_ReleaseProductsActivity.class);
        back();
        assertEquals(View.GONE, main.findViewById(R.id.plus_text_view).getVisibility());
        tap(R.id.add_button);
        tap(R.id.release_product_view);
        host.top(Zgw_ReleaseProductsFindActivity.class);
    }

    @Test
    public void firstRunPrivacyPopupLinksToAgreementAndPrivacyUntilDismissed() throws Exception {
        host = Host.launch();
        // Launching with no first-boot flag shows the privacy popup. Its second text holds exactly
        // two links: the first opens the bundled agreement page and the second opens
        // PrivacyActivity.
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        TextView content = (TextView) popup.getContentView().findViewById(R.id.content2);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        host.idle();
        Zgw_AgreementActivity agreement = host.top(Zgw_AgreementActivity.class);
        assertEquals("file:///android_asset/Agreement.html", agreement.getIntent().getStringExtra("url"));
        back();
        links[1].onClick(content);
        host.idle();
        host.top(PrivacyActivity.class);
        back();

        tap(popup.getContentView().findViewById(R.id.todo2));
        assertFalse(popup.isShowing());
        assertEquals(1.0f, host.top().getWindow().getAttributes().alpha, 0);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("FirstBoot", Context.MODE_PRIVATE)
                .getBoolean("firstBoot", false));
        // Leaving for another screen and coming back must not show the popup again.
        tap(R.id.zgw_v2_nav_tab_4_layout);
        back();
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void newUserCouponPopupShowsUntilTapped() throws Exception {
        host = Host.storedSession(MEMBER);
        // The user's couponNotice is set to the first coupon before open(), so the first screen
        // shows that coupon's dialog with a price of 10.
        host.server.state.user(MEMBER).put("couponNotice", host.server.state.coupons.get(0).s("id"));
        host.open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10", ((TextView) dialog.findViewById(R.id.dialog_coupon_couponprice)).getText().toString());
        // Closing the dialog must set the user's hascoupon to 2. A later return to the main screen
        // must not open the dialog again.
        tap(dialog.findViewById(R.id.dialog_coupon_off));
        assertFalse(dialog.isShowing());
        assertEquals("2", UserSession.getUser().getHascoupon());
        tap(R.id.add_button);
        tap(R.id.release_car_view);
        back();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cartBadgeShowsTheServersCartCount() throws Exception {
        host = Host.storedSession(MEMBER);
        ShopState state = host.server.state;
        // Two cart rows with counts 2 and 3: the badge shows their sum, 5, not the number of rows.
        state.cart.insert("userid", state.user(MEMBER).s("id"), "comid", "1", "comtype", "1", "shopcount", "2");
        state.cart.insert("userid", state.user(MEMBER).s("id"), "comid", "2", "comtype", "1", "shopcount", "3");
        host.open();
        TextView badge = (TextView) host.top(MainActivity.class).findViewById(R.id.zgw_v2_nav_cart);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void homeShowsBannerNewsBrandsProductsAndTheMessageEntry() throws Exception {
        host = Host.launch();
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("如何辨别轴承精度等级", "SKF", "FAG", "NSK", "NTN",
                "6204-2RS 深沟球轴承", "6305 深沟球轴承", "30205 圆锥滚子轴承(预售)")));
        // The wholesale product is kept off the home page.
        assertFalse(host.visibleTexts().contains("6206 深沟球轴承(批发)"));
        // The pager is found by a view-tree search. It must hold one item per server banner, and
        // the first item must end with that banner's bannerurl.
        List<String> banners = ((BasePagerAdapter) pager(host.top().findViewById(R.id.vpContainer)).getAdapter()).items;
        assertEquals(host.server.state.banners.size(), banners.size());
        assertTrue(banners.get(0).endsWith(host.server.state.banners.get(0).s("bannerurl")));

        // The news item is found by its exact text. It must open the agreement screen on a URL
        // ending with news row 1's seekdsp.
        tap(withText(host.top().findViewById(R.id.news_flipper), "如何辨别轴承精度等级"));
        assertTrue(host.top(Zgw_AgreementActivity.class).getIntent().getStringExtra("url")
                .endsWith(host.server.state.news.get(1).s("seekdsp")));
        back();
        RecyclerView brands = (RecyclerView) host.top().findViewById(R.id.commend_recycler);
        // Tapping FAG must open the brand market showing only FAG products: 6305 appears and
        // 6204-2RS does not.
        tap(brands.findContainingItemView(withText(brands, "FAG")));
        host.top(Zgw_BrandMarketAcitvity.class);
        assertTrue(host.visibleTexts().contains("6305 深沟球轴承"));
        assertFalse(host.visibleTexts().contains("6204-2RS 深沟球轴承"));
        back();

        // For a logged-out user, the message icon and menu item 4 both lead to login.
        tap(R.id.home_message);
        host.top(Zgw_LoginActivity.class);
        back();
        tapHomeMenu(4);
        host.top(Zgw_LoginActivity.class);
    }

    /**
     * Depth-first search in pre-order that returns the first ViewPager at or under view, or null
     * if there is none. The loop condition checks ViewGroup again on each pass, so leaf views skip
     * the loop.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The same search, matching a TextView whose whole text equals text. A null result makes the
     * later tap throw.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeMenuReachesStockBrandsPresaleWholesaleAndServiceCentre() throws Exception {
        host = Host.launchAs(AGENT);
        // The array order matches the menu positions 0 to 4, so indexOf gives the position to tap
        // for each screen.
        Class<?>[] screens = {Zgw_MainSurplusActivity.class, Zgw_BrandMarketAcitvity.class, Zgw_PresellMarketAcitvity.class,
                Zgw_WholeSaleMarketAcitvity.class, Zgw_ServiceCenterActivity.class};
        for (Class<?> screen : screens) {
            tapHomeMenu(Arrays.asList(screens).indexOf(screen));
            assertTrue(screen.isInstance(host.top(screen.asSubclass(Activity.class))));
            back();
            host.top(MainActivity.class);
        }
        tap(R.id.home_message);
        host.top(Zgw_SystemMessageActivity.class);
    }

    @Test
    public void wholesaleIsForAgentsOnly() throws Exception {
        host = Host.launchAs(MEMBER);
        // Menu position 3 is wholesale. A member gets the agents-only toast and stays on the main
        // screen.
        tapHomeMenu(3);
        assertEquals("只有代理商家可以进入，抱歉!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
    }
}

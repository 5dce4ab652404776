/*
 * Robolectric tests that drive the service-centre screens the way a user would. Each test launches
 * the app as one member through Host and seeds or reads the host's server state. It opens the
 * centre from the home menu, then taps views, types into fields and moves the main looper's clock
 * forward. Finally it checks visible texts, adapter data, the top activity and server rows. The
 * host is created either in a test or lazily in openCentre, and the @After stop needs it set, so
 * every test creates one.
 */
package com.renviro;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.db.query.QueryBuilder;
import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_AgreementActivity;
import com.renviro.activity.Zgw_CheckServiceActivity;
import com.renviro.activity.Zgw_CommitCodeActivity;
import com.renviro.activity.Zgw_PayActivity;
import com.renviro.activity.Zgw_ServiceCenterActivity;
import com.renviro.activity.Zgw_ServiceSearchActivity;
import com.renviro.app.Zgw_Application;
import com.renviro.bean.SearchHistoryBean;
import com.renviro.bean.ServiceItemBean;
import com.renviro.views.LoadMoreAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopState;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceCentreTest {
    /**
     * Account passed to Host.launchAs and used as the key for every state.user lookup.
     */
    private static final String MEMBER = "13800000001";
    /**
     * JUnit makes a new instance for each test method, so this starts null in every test.
     */
    private Host host;

    @After
    public void stop() {
        // Throws a NullPointerException if a test never created a host.
        host.stop();
    }

    /** The user taps what the screen shows. */
    private void tap(View view) {
        // Fails if the view is hidden, so a tap only reaches what a user could see. The idle
        // afterwards lets any started activity or posted callback run before the next assertion.
        assertTrue(view.isShown());
        view.performClick();
        host.idle();
    }

    private void tap(int id) {
        // The id is looked up in whichever activity is on top when this is called, not the one the
        // caller last held.
        tap(host.top().findViewById(id));
    }

    /** From the home menu's "服务中心" entry. */
    private Zgw_ServiceCenterActivity openCentre() throws Exception {
        // Reuses a host that the test already launched, so server rows seeded before opening the
        // centre are kept.
        if (host == null) {
            host = Host.launchAs(MEMBER);
        }
        RecyclerView menu = (RecyclerView) host.top(MainActivity.class).findViewById(R.id.mainMenu);
        // Adapter position 4 of the main menu is the centre entry. Its holder must already be laid
        // out, or findViewHolderForAdapterPosition returns null.
        tap(menu.findViewHolderForAdapterPosition(4).itemView);
        return host.top(Zgw_ServiceCenterActivity.class);
    }

    /** The clock runs on by this much. */
    private void runClock(int seconds) {
        // Only delayed runnables that fall due inside this window fire. The trial timer, for
        // example, runs between the 14th and 15th second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.idle();
    }

    /** A finger drags the list up by its height and lets go. */
    private void drag(View list) {
        long t = SystemClock.uptimeMillis();
        // For a list 1000 px tall, the touch starts at y = 999.
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves comes 100 ms apart and rises by a tenth of y, about 99.9 px,
            // reaching y ≈ 0 at 1000 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * y / 10, 0));
        }
        // Releases the finger near the top edge 100 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private boolean overlayShown(Zgw_ServiceCenterActivity centre) {
        // isShown is also false when any ancestor is hidden.
        return centre.findViewById(R.id.rl_buy_layout).isShown();
    }

    @SuppressWarnings("unchecked")
    private static List<ServiceItemBean> rows(Zgw_ServiceCenterActivity centre) {
        // Reads the adapter's data directly, so the count includes rows that are loaded but not
        // laid out. The cast is unchecked because the element type is erased.
        return ((LoadMoreAdapter<ServiceItemBean>) ((RecyclerView) centre.findViewById(R.id.recycler_view)).getAdapter()).data;
    }

    private static List<String> titles(Zgw_ServiceCenterActivity centre) {
        List<String> titles = new ArrayList<>();
        for (ServiceItemBean row : rows(centre)) {
            // Keeps adapter order, so index 0 is the top row.
            titles.add(row.getSetitle());
        }
        return titles;
    }

    private void search(String keyword) {
        Zgw_ServiceSearchActivity search = host.top(Zgw_ServiceSearchActivity.class);
        EditText field = (EditText) search.findViewById(R.id.ed_searchView);
        field.setText(keyword);
        // Fires the same editor action as the keyboard's search key, after the text is in place.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.idle();
    }

    private static List<String> history() {
        List<String> keys = new ArrayList<>();
        // Reads the app's local database rather than the screen. The last test expects the most
        // recently used key first, so this order must give newest first.
        List<SearchHistoryBean> rows = Zgw_Application.getInitDatabase().findAll(QueryBuilder.from(SearchHistoryBean.class).orderBy("updateTime", true));
        for (SearchHistoryBean row : rows) {
            keys.add(row.getSearchKey());
        }
        return keys;
    }

    @Test
    public void centreListsArticlesPageByPageAndOpensOneAtItsServerAddress() throws Exception {
        host = Host.launchAs(MEMBER);
        for (int i = 1; i <= 9; i++) {
            // Each row's sedsp path is built from its generated id, so the detail URL can be
            // predicted later.
            ShopState.Row s = host.server.state.services.insert("setitle", "服务" + i, "content", "内容" + i, "sectime", "2024-01-0" + i + " 10:00:00");
            s.put("sedsp", "service/" + s.s("id") + ".html");
        }
        Zgw_ServiceCenterActivity centre = openCentre();
        // Nine seeded rows plus the three already on the server make 12. The first page holds 10,
        // and the row with the latest sectime ("服务9") comes first.
        assertEquals(10, rows(centre).size());
        assertEquals("服务9", titles(centre).get(0));
        // The end-of-list text must not appear while more pages remain.
        assertFalse(host.visibleTexts().contains("没有更多了"));

        RecyclerView list = (RecyclerView) centre.findViewById(R.id.recycler_view);
        drag(list);
        // Lets the load-more request from the drag finish before counting.
        host.idle();
        // The second page adds the remaining 2 rows (10 + 2 = 12), ending with an existing server
        // row.
        assertEquals(12, rows(centre).size());
        assertEquals("轴承选型服务", titles(centre).get(11));
        drag(list);
        host.idle();
        // A third drag adds nothing and shows the end text instead.
        assertEquals(12, rows(centre).size());
        assertTrue(host.visibleTexts().contains("没有更多了"));

        // Scrolls back so the holder at position 0 exists before it is tapped.
        list.scrollToPosition(0);
        host.idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Zgw_AgreementActivity page = host.top(Zgw_AgreementActivity.class);
        String id = host.server.state.services.first(s -> s.s("setitle").equals("服务9")).s("id");
        // The detail page must load the server's site base followed by that row's own sedsp path.
        assertEquals("http://www.shop.example/site/service/" + id + ".html",
                shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
        assertTrue(host.visibleTexts().contains("服务详情"));
    }

    @Test
    public void withoutAPurchaseTheTrialEndsInTheBuyOverlayWhichClosesAndBlocksSearch() throws Exception {
        Zgw_ServiceCenterActivity centre = openCentre();
        assertFalse(centre.findViewById(R.id.tv_promote).isShown());
        tap(R.id.et_search_service);
        host.top(Zgw_ServiceSearchActivity.class);
        // At 14 seconds the search screen is still on top. One more second (15 in total) brings
        // the centre back with the buy overlay.
        runClock(14);
        assertTrue(host.top() instanceof Zgw_ServiceSearchActivity);
        runClock(1);
        assertTrue(host.top() instanceof Zgw_ServiceCenterActivity);
        assertTrue(overlayShown(centre));
        assertTrue(host.visibleTexts().contains("查看费用: 1.00元/天"));

        // While the overlay shows, tapping search no longer opens the search screen.
        tap(R.id.et_search_service);
        assertTrue(host.top() instanceof Zgw_ServiceCenterActivity);
    }

    @Test
    public void aPaidPackageShowsItsEndAndNoOverlay() throws Exception {
        host = Host.launchAs(MEMBER);
        ShopState state = host.server.state;
        state.serviceOrders.insert("userid", state.user(MEMBER).s("id"), "package", "2", "sprice", "25.00",
                "paid", "0", "ordercode", "S1");
        // markPaid returns true for the inserted unpaid order, which is what sets the member's
        // serviceUntil.
        assertTrue(state.markPaid("S1"));
        Zgw_ServiceCenterActivity centre = openCentre();
        TextView promote = (TextView) centre.findViewById(R.id.tv_promote);
        assertTrue(promote.isShown());
        // Formats the expected end day from serviceUntil in milliseconds using the default time
        // zone. The regex only checks the shape of the time part.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) state.user(MEMBER).d("serviceUntil")));
        assertTrue(promote.getText().toString().matches("您购买的服务于" + end + " \\d\\d:\\d\\d:\\d\\d到期"));
        // Twenty seconds is past the 15-second trial, yet no overlay appears for a paid member.
        runClock(20);
        assertFalse(overlayShown(centre));
        tap(R.id.et_search_service);
        host.top(Zgw_ServiceSearchActivity.class);
    }

    @Test
    public void searchKeepsKeywordsInTheLocalHistoryFiltersTheListAndClears() throws Exception {
        Zgw_ServiceCenterActivity centre = openCentre();
        tap(R.id.et_search_service);
        search("库存");
        assertTrue(host.top() instanceof Zgw_ServiceCenterActivity);
        // Filtering leaves only the title that contains the keyword.
        assertEquals(Arrays.asList("库存评估服务"), titles(centre));
        tap(R.id.et_search_service);
        search("选型");
        assertEquals(Arrays.asList("轴承选型服务"), titles(centre));

        // newest first; a keyword tapped again moves up without a second row
        tap(R.id.et_search_service);
        List<String> shown = host.visibleTexts();
        // Compares from the history heading to the end, so texts above the history section are
        // ignored.
        assertEquals(Arrays.asList("历史记录", "选型", "库存", "清除历史记录"), shown.subList(shown.indexOf("历史记录"), shown.size()));
        RecyclerView list = (RecyclerView) host.top().findViewById(R.id.recyclerView);
        // Position 2 holds "库存" here, as the filtered result after the tap shows.
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(Arrays.asList("库存评估服务"), titles(centre));
        // Searching "库存" again moves it ahead of "选型" and adds no second row.
        assertEquals(Arrays.asList("库存", "选型"), history());

        tap(R.id.et_search_service);
        tap(R.id.clearText);
        assertTrue(history().isEmpty());
        assertTrue(host.visibleTexts().contains("暂无历史记录"));

        // a blank search is kept out of the history and clears the filter
        search("  ");
        assertTrue(history().isEmpty());
        // An empty filter shows all three rows stored on the server.
        assertEquals(3, rows(centre).size());
    }

    @Test
    public void buyingAPackageCreatesTheOrderAndReachesPayButTheServiceStaysUnbought() throws Exception {
        openCentre();
        // Runs the trial out so the overlay's buy entry is visible to tap.
        runClock(15);
        tap(R.id.tv_check_service);
        Zgw_CheckServiceActivity check = host.top(Zgw_CheckServiceActivity.class);
        tap(R.id.tv_pay_confirm);
        assertEquals("请选择服务套餐", ShadowToast.getTextOfLatestToast());
        // With no package chosen, only a toast appears and no order reaches the server.
        assertTrue(host.server.state.serviceOrders.isEmpty());

        // The month option maps to package "2" at 25.00.
        tap(R.id.iv_month);
        assertEquals("应付: ￥25.00", ((TextView) check.findViewById(R.id.tv_pay_num)).getText().toString());
        tap(R.id.tv_pay_confirm);
        host.top(Zgw_PayActivity.class);
        ShopState.Row order = host.server.state.serviceOrders.get(0);
        assertEquals(host.server.state.user(MEMBER).s("id"), order.s("userid"));
        assertEquals("2", order.s("package"));
        assertEquals("25.00", order.s("sprice"));
        assertTrue(host.visibleTexts().contains("合计:25.00元"));

        tap(R.id.ll_ali);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicks the dialog's confirm button directly, then lets its work run.
        confirm.findViewById(R.id.sure_confirm_button).performClick();
        host.idle();
        // After confirming, the order, the member's serviceUntil and the payment row all stay
        // unpaid, and the pay screen stays on top.
        assertEquals("0", order.s("paid"));
        assertEquals("", host.server.state.user(MEMBER).s("serviceUntil"));
        assertEquals("0", host.server.state.payments.get(0).s("paid"));
        assertTrue(host.top() instanceof Zgw_PayActivity);
    }

    @Test
    public void anAuthorisationCodeIsRefusedByTheServerAndAnEmptyOneByTheApp() throws Exception {
        Zgw_ServiceCenterActivity centre = openCentre();
        runClock(15);
        tap(R.id.tv_commit_code);
        Zgw_CommitCodeActivity code = host.top(Zgw_CommitCodeActivity.class);
        tap(R.id.tvCommit);
        // An empty code is rejected in the app, so the server records no attempt.
        assertEquals("请输入授权码", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.state.codeAttempts.isEmpty());

        ((EditText) code.findViewById(R.id.etCode)).setText("SVC-2024-0001");
        tap(R.id.tvCommit);
        // A non-empty code reaches the server, which refuses it and logs the attempt.
        assertEquals("邀请码已使用", ShadowToast.getTextOfLatestToast());
        ShopState.Row attempt = host.server.state.codeAttempts.get(0);
        assertEquals("SVC-2024-0001", attempt.s("code"));
        assertEquals("refused", attempt.s("result"));
        assertTrue(host.top() instanceof Zgw_CommitCodeActivity);
        code.onBackPressed();
        host.idle();
        assertTrue(host.top() instanceof Zgw_ServiceCenterActivity);
        // Going back after a refused code still leaves the overlay up and serviceUntil empty.
        assertTrue(overlayShown(centre));
        assertEquals("", host.server.state.user(MEMBER).s("serviceUntil"));
    }
}

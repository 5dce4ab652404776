/*
 * Robolectric tests that drive the Find and News tabs, the system message screen and list paging
 * against a Host whose server rows (host.server.state) the tests read and seed. Each test assigns
 * host through Host.launch, launchAs, or storedSession followed by open, and stop() shuts it down
 * after every test. The helpers follow each tap with host.idle(), so assertions run after that
 * call. The Find fragment is one instance for the whole JVM, so any test that filters it searches
 * again with empty strings before it ends.
 */
package com.renviro;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.webview.QstWebView;
import com.igexin.sdk.PushManager;
import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_AgreementActivity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_SearchActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.fragment.Zgw_FindFragment;
import com.renviro.fragment.Zgw_HomeFragment;
import com.renviro.fragment.Zgw_NewsFragment;
import com.renviro.views.LoadMoreAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import shopserver.ShopState;
import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindNewsTest {

    /**
     * Assigned at the start of every test; stop() calls host.stop() on it after each one.
     */
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    private void click(View view) {
        view.performClick();
        host.idle();
    }

    /** Taps a tab of the main screen and returns the fragment's view. */
    private View tab(int tabLayoutId, Fragment fragment) {
        // The result is the view of the fragment passed in, whichever tab id was clicked, so
        // callers must pair each tab id with its own fragment.
        click(host.top(MainActivity.class).findViewById(tabLayoutId));
        return fragment.getView();
    }

    /** The Find tab's search: area and brand typed on the search screen. */
    private void search(String area, String brand) {
        // The search opens from the Find fragment's own tv_search. The tv_search tapped later in
        // this method belongs to the search screen, not to this fragment.
        click(Zgw_FindFragment.getInstance().getView().findViewById(R.id.tv_search));
        Zgw_SearchActivity search = host.top(Zgw_SearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_address)).setText(area);
        ((EditText) search.findViewById(R.id.tv_brand)).setText(brand);
        click(search.findViewById(R.id.tv_search));
        // The returned activity is discarded; the call is kept only for what top does with
        // MainActivity once the search screen closes.
        host.top(MainActivity.class);
        host.idle();
    }

    /**
     * Flings the list to its end, which loads the next page, then shows the end: the list must
     * then hold {@code rows} different rows, ending with {@code last}.
     */
    private void pagesTo(RecyclerView list, int rows, String last) {
        // The list reference is read once. The wait below sees later pages only if the adapter
        // adds them to this same list object.
        List<?> data = ((LoadMoreAdapter<?>) list.getAdapter()).data;
        // Flinging to the last position starts the next page's load. Position is item count minus
        // one, so the fling always targets whatever is currently last.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.waitFor(() -> data.size() == rows, 5000);
        host.idle();
        // A second jump to the new last position brings the rows that just arrived, and the end
        // text, on screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
        // Comparing the set size catches a page that repeats rows. For example, if the second page
        // sent back rows already loaded, data could reach 13 entries while the set held fewer.
        // Equality here depends on the row type's equals.
        assertEquals(rows, new java.util.HashSet<>(data).size());
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains(last));
        assertTrue(texts.contains("没有更多了"));
    }

    @Test
    public void findListsLivePostsSearchesAndCallsThePoster() throws Exception {
        host = Host.launch();
        View find = tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        List<String> texts = host.visibleTexts();
        // The third string is the expired post, which must not appear in the live list.
        assertTrue(texts.toString(), texts.contains("求购6204轴承"));
        assertTrue(texts.contains("求购32208轴承"));
        assertFalse("expired", texts.contains("求购6305轴承"));

        // Row 2 of the wants table is the post whose province and brand feed the search. The
        // asserts below expect the 32208 post to stay and the 6204 post to drop out.
        ShopState.Row post = host.server.state.wants.get(2);
        search(post.s("province_name"), post.s("brandname"));
        texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("求购32208轴承"));
        assertFalse(texts.contains("求购6204轴承"));

        // the user refuses the call permission: nothing is dialled
        int started = host.external.size();
        // The permission callback is invoked directly with request code 8192 and a denied result,
        // with no system dialog involved.
        Zgw_FindFragment.getInstance().onRequestPermissionsResult(8192, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        host.idle();
        assertEquals(started, host.external.size());
        RecyclerView list = find.findViewById(R.id.recyclerView);
        // Position 0 is taken to be the searched post. The dialog text and the dial intent are
        // both built from that post's wantel field.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否拨打电话" + post.s("wantel") + "?", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        click(dialog.findViewById(R.id.submit_btn));
        // The confirm button must add an intent to host.external; the newest entry is read as the
        // dial request.
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + post.s("wantel"), dial.getDataString());
        search("", ""); // the Find fragment is one instance for the whole JVM: no filter left for others
    }

    @Test
    public void findSearchThatMatchesNothingShowsAnEmptyList() throws Exception {
        host = Host.launch();
        tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        // A brand that no row carries leaves the list empty, so the empty-list text shows instead
        // of rows.
        search("", "无此品牌");
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("暂无数据"));
        assertFalse(texts.contains("求购6204轴承"));
        // Searching again with empty fields must refill the list and clears the filter for other
        // tests.
        search("", "");
        assertTrue(host.visibleTexts().contains("求购6204轴承"));
    }

    @Test
    public void newsOpensAnArticleAtItsServerAddress() throws Exception {
        host = Host.launch();
        View news = tab(R.id.zgw_v2_nav_tab_3_layout, Zgw_NewsFragment.getInstance());
        // News row 2 is expected as the newest entry. The first list row opened below must be this
        // article.
        ShopState.Row newest = host.server.state.news.get(2);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains(newest.s("seektitle")));
        assertTrue(texts.contains(host.server.state.news.get(0).s("seektitle")));

        RecyclerView list = news.findViewById(R.id.recycler_view);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Zgw_AgreementActivity article = host.top(Zgw_AgreementActivity.class);
        assertTrue(host.visibleTexts().contains("资讯详情"));
        String url = shadowOf(((QstWebView) article.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl();
        // The loaded URL is the portal base joined to the row's seekdsp path.
        assertEquals("http://www.mall.example/portal/" + newest.s("seekdsp"), url);
        // The article URL is fetched with a fresh OkHttp client, outside the app, to prove the
        // server really serves that page with the title in it.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains(newest.s("seektitle")));
    }

    @Test
    public void systemMessagesListTheUsersMessagesAndClearTheUnreadMark() throws Exception {
        // A logged-in user is needed: for a logged-out user the same icon opens login instead (see
        // messageIconSendsALoggedOutUserToLogin).
        host = Host.launchAs("13800000001");
        View find = tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        // The push is delivered to whichever activity is on top, and the Find tab's message icon
        // must become selected.
        PushManager.deliverMessage(host.top());
        host.idle();
        assertTrue(find.findViewById(R.id.iv_message).isSelected());

        click(find.findViewById(R.id.iv_message));
        host.top(Zgw_SystemMessageActivity.class);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("系统消息"));
        assertTrue(texts.contains("您关注的6204轴承有新的库存。"));
        assertTrue(texts.contains("欢迎加入，完善资料可获得更多推荐。"));
        // Backing out of the message screen must clear the mark on both the Find and the News
        // fragments.
        host.top().onBackPressed();
        host.top(MainActivity.class);
        host.idle();
        assertFalse(find.findViewById(R.id.iv_message).isSelected());
        assertFalse(Zgw_NewsFragment.getInstance().getView().findViewById(R.id.iv_message).isSelected());
    }

    @Test
    public void pushedMessageLightsTheIndicatorOnTheMainTabs() throws Exception {
        host = Host.launch();
        // The News view is read without visiting its tab. The test therefore relies on that
        // fragment having a view right after launch.
        View news = Zgw_NewsFragment.getInstance().getView();
        assertFalse(news.findViewById(R.id.iv_message).isSelected());
        PushManager.deliverMessage(host.top());
        host.idle();
        // Home uses its own home_message id; Find and News share iv_message.
        assertTrue(Zgw_HomeFragment.getInstance().getView().findViewById(R.id.home_message).isSelected());
        assertTrue(Zgw_FindFragment.getInstance().getView().findViewById(R.id.iv_message).isSelected());
        assertTrue(news.findViewById(R.id.iv_message).isSelected());
    }

    @Test
    public void messageIconSendsALoggedOutUserToLogin() throws Exception {
        host = Host.launch();
        View find = tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        click(find.findViewById(R.id.iv_message));
        // The login screen is finished by hand so that the News tab can be tested from the main
        // screen next.
        host.top(Zgw_LoginActivity.class).finish();
        host.idle();
        View news = tab(R.id.zgw_v2_nav_tab_3_layout, Zgw_NewsFragment.getInstance());
        click(news.findViewById(R.id.iv_message));
        assertTrue(host.top() instanceof Zgw_LoginActivity);
    }

    @Test
    public void listsKeepTheirRowsAndSaySoWhenTheServerCannotBeReached() throws Exception {
        host = Host.launch();
        View news = tab(R.id.zgw_v2_nav_tab_3_layout, Zgw_NewsFragment.getInstance());
        // The server is stopped after the first load, so the refresh below fails while the rows
        // already shown stay in place.
        host.server.stop();
        // onRefresh is called directly instead of by a swipe gesture.
        Zgw_NewsFragment.getInstance().onRefresh();
        host.idle();
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(host.visibleTexts().contains(host.server.state.news.get(2).s("seektitle")));
        // Showing the Find tab starts its own load, which fails with a different toast text from
        // News.
        tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(host.visibleTexts().contains("求购6204轴承"));
    }

    @Test
    public void listsPageByTheLastRowsId() throws Exception {
        // storedSession leaves the app closed, so the rows seeded below exist before open() runs
        // the first load.
        host = Host.storedSession("13800000001");
        ShopState st = host.server.state;
        // The totals below are the 11 seeded rows plus the rows already there: 11 + 2 live wants =
        // 13, 11 + 3 news = 14, 11 + 2 messages = 13. The last row expected in each list is the
        // oldest original one.
        for (int i = 0; i < 11; i++) {
            // An end time far ahead keeps each seeded post live, unlike the expired 6305 post.
            st.wants.insert("wbuyname", "求购样品" + i, "endtime", "2099-12-31");
            st.news.insert("seektitle", "资讯" + i, "seekdsp", "news/x.html");
            st.messages.insert("userid", st.user("13800000001").s("id"), "infocontent", "消息" + i);
        }
        host.open();
        View find = tab(R.id.zgw_v2_nav_tab_2_layout, Zgw_FindFragment.getInstance());
        pagesTo((RecyclerView) find.findViewById(R.id.recyclerView), 13, "求购6204轴承");
        View news = tab(R.id.zgw_v2_nav_tab_3_layout, Zgw_NewsFragment.getInstance());
        pagesTo((RecyclerView) news.findViewById(R.id.recycler_view), 14, st.news.get(0).s("seektitle"));
        click(news.findViewById(R.id.iv_message));
        Zgw_SystemMessageActivity messages = host.top(Zgw_SystemMessageActivity.class);
        pagesTo((RecyclerView) messages.findViewById(R.id.systemMessage_recycler), 13, st.messages.get(0).s("infocontent"));
    }
}

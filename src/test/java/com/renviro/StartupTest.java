/*
 * Robolectric tests of the app's start-up work, each run against Host and its server state.
 * Host.storedSession seeds a saved login so the test can change server rows, hooks or the network
 * before open() starts the app; launchAs is used where nothing needs changing first. Outcomes are
 * read back through UserSession, the local BrandRepository and the saved brand_version preference.
 */
package com.renviro;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dornenia.framework.support.PrefsUtil;
import com.renviro.activity.MainActivity;
import com.renviro.bean.BrandBean;
import com.renviro.session.UserSession;
import com.renviro.utils.BrandRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work the app does as it starts: the stored login is re-checked and the brand list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aStoredLoginIsRenewedAtStart() throws Exception {
        host = Host.launchAs("13800000001");
        assertTrue(host.top() instanceof MainActivity);
        // the session now holds the server's answer, with the user id the stored one lacked
        assertEquals(host.server.state.user("13800000001").s("id"), UserSession.getUser().getUserid());
        // The stored session already holds this token (the offline case below keeps it), so the
        // renewal shows in the user id, not the token.
        assertEquals("token-13800000001", UserSession.getToken());
    }

    @Test
    public void aRefusedTokenEndsTheSessionButNoNetworkKeepsIt() throws Exception {
        host = Host.storedSession("13800000001");
        // A different token on the server's user makes the stored one fail the start-up re-login,
        // which is expected to end the session.
        host.server.state.user("13800000001").put("token", "issued-later");
        host.open();
        assertTrue(host.top() instanceof MainActivity); // test mode: login goes to home
        assertFalse(UserSession.isLoggedIn());
        // Stopped here because host is reassigned next.
        host.stop();

        host = Host.storedSession("13800000001");
        // With the server down the re-login gets no answer, and the stored session, token
        // included, is expected to stay.
        host.server.stop();
        host.open();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("token-13800000001", UserSession.getToken());
    }

    @Test
    public void withNoNetworkALaterStartGoesOnWithoutTheReLogin() throws Exception {
        host = Host.storedSession("13800000001");
        List<String> calls = new ArrayList<>();
        // Records the path of every call the server receives.
        host.server.beforeCall = calls::add;
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at start.
        shadowOf(network).setActiveNetworkInfo(null);
        host.open();
        assertTrue(host.top() instanceof MainActivity); // test mode: the start class is home too
        assertFalse(calls.toString(), calls.contains("Api/userLogin"));
        assertEquals("token-13800000001", UserSession.getToken());
    }

    private static List<String> localBrands() {
        List<String> names = new ArrayList<>();
        for (BrandBean b : new BrandRepository().getAllBrands()) names.add(b.getBrandname());
        return names;
    }

    private static String savedVersion() {
        // Gives "0" when no brand version has been saved.
        return PrefsUtil.getString2(RuntimeEnvironment.getApplication(), "brand_version", "0");
    }

    @Test
    public void aNewerBrandListIsStoredAtStart() throws Exception {
        host = Host.storedSession("13800000001");
        host.server.state.brands.insert("brandname", "测试轴承", "brindex", "C", "brandurl", "img/brand1.png");
        host.open();
        // The refresh runs after the start, so the test polls up to 5000 ms for the saved version
        // to become "2", the version it expects after one inserted brand.
        assertTrue(host.waitFor(() -> "2".equals(savedVersion()), 5000));
        List<String> names = localBrands();
        // The local list must match the server's count, not just gain the new name.
        assertEquals(host.server.state.brands.size(), names.size());
        assertTrue(names.contains("测试轴承"));
    }

    @Test
    public void anUpToDateBrandListStaysAsItIs() throws Exception {
        host = Host.storedSession("13800000001");
        // Saving "2" first makes the local version equal to what the server reports once the brand
        // below is inserted.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "brand_version", "2");
        int before = localBrands().size();
        host.server.state.brands.insert("brandname", "测试轴承", "brindex", "C", "brandurl", "img/brand1.png");
        host.open();
        // Only lets 500 ms pass for any refresh to run; the condition never holds and the result
        // is ignored.
        host.waitFor(() -> false, 500);
        assertEquals("2", savedVersion());
        List<String> names = localBrands();
        assertEquals(before, names.size());
        assertFalse(names.contains("测试轴承"));
    }
}

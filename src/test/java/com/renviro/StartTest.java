/*
 * Robolectric check that a fresh launch with no member lands on MainActivity showing all five tab
 * labels. The host is stopped after the test.
 */
package com.renviro;

import com.renviro.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.host.Host;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void firstStartShowsTheMainScreenWithItsFiveTabs() throws Exception {
        host = Host.launch();
        assertTrue(host.top() instanceof MainActivity);
        List<String> texts = host.visibleTexts();
        // Passing the list as the message prints every visible text when a label is missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "求购", "资讯", "购物车", "我的")));
    }
}

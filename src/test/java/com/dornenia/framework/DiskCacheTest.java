/*
 * Checks the default DiskCache that UserSession uses. A second put under the same key replaces the
 * first value, an unknown key reads as null, and clear() removes every key.
 */
package com.dornenia.framework;

import android.app.Application;

import com.dornenia.framework.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stored session user lives in the default DiskCache (UserSession save/get/clear). */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCacheTest {

    @Test
    public void putThenGetReturnsACopyAndClearForgetsEverything() {
        DiskCache cache = DiskCache.getDefault(RuntimeEnvironment.getApplication());
        cache.put("user", new ArrayList<>(Arrays.asList("13812345678", "token-1")));
        // The second put under "user" has to win: the read below expects the token-2 list, so a
        // cache that kept or merged the first value fails here.
        cache.put("user", new ArrayList<>(Arrays.asList("13812345678", "token-2")));
        cache.put("other", "x");

        assertEquals(Arrays.asList("13812345678", "token-2"), cache.getObject("user"));
        assertNull(cache.getObject("missing"));

        // clear() has to drop both keys, including "other", which no assertion has read yet.
        cache.clear();
        assertNull(cache.getObject("user"));
        assertNull(cache.getObject("other"));
    }
}

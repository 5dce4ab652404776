/*
 * Exercises QSTBaseActivity through a Screen subclass that records each hook call in order. One
 * test sets the navigate bar's items through its setters, reads back the left, middle and right
 * views, and clicks each one to check the listener wiring. The other builds the screen through its
 * full lifecycle and checks the hook order and its place in ActivityStack. It also checks that a
 * handler message repeats the network update and that progress HUD calls can be repeated,
 * including after destroy.
 */
package com.dornenia.framework;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.view.QSTNavigateBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The base screen every app screen stands on. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class QSTBaseActivityTest {

    /**
     * The splash layout gives the screen a real content view, so getRootView and the HUD container
     * ids resolve.
     */
    public static class Screen extends QSTBaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override public int getLayoutId() { return R.layout.qst_splash_activity; }
        @Override public void onInitBundle(android.os.Bundle bundle) { calls.add("bundle"); }
        @Override public void handleContentView(View contentView) {
            // Records whether the content view already has a parent when it is handed over. The
            // test expects true, so the hook runs after the view is attached.
            calls.add("content:" + (contentView.getParent() != null));
        }
        @Override public void updateNetworkType() { calls.add("network"); }
    }

    @Test
    public void rotatedNavBarSettersFillTheirSlotsAndToleratePassedIdsOfTheWrongType() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        final List<String> clicks = new ArrayList<>();
        screen.setNavigateBarTitle(R.string.app_name);                        // left icon, string id
        screen.setNavigateBarRightItem("订单详情", R.mipmap.sort_asc_ico, 18);    // middle title, mipmap as colour
        screen.setNavigateBarLeftItem("提交", R.color.textColor_alert_button_others, 14); // right action
        screen.setNavigateBarItem(new QSTNavigateBar.OnNavigateClickListener() {
            @Override public void onLeftClick() { clicks.add("left"); }
            @Override public void onRightClick() { clicks.add("right"); }
            @Override public void onTitleClick() { clicks.add("title"); }
        });

        // These ids come from the framework's navigate bar. The casts fix the view type each slot
        // is expected to have.
        ImageView left = (ImageView) screen.findViewById(R.id.qst_btn_left);
        TextView middle = (TextView) screen.findViewById(R.id.qst_btn_middle);
        TextView right = (TextView) screen.findViewById(R.id.qst_text_right);
        assertNotNull(left.getDrawable());
        assertEquals("订单详情", middle.getText().toString());
        assertEquals("提交", right.getText().toString());
        assertEquals(0xFF007AFF, right.getCurrentTextColor());
        left.performClick();
        middle.performClick();
        right.performClick();
        // The order in this list follows the performClick order, so each slot is bound to exactly
        // one listener method: left to onLeftClick, middle to onTitleClick, right to onRightClick.
        assertEquals("[left, title, right]", clicks.toString());
    }

    @Test
    public void createRunsHooksInOrderAndTheHandlerAndHudOutliveTheScreen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Creation must call onInitBundle, then handleContentView, then updateNetworkType, each
        // exactly once, before anything else is recorded.
        assertEquals("[bundle, content:true, network]", screen.calls.toString());
        assertSame(screen, ActivityStack.getTopActivity());
        assertNotNull(screen.getRootView());

        // Message 1000 on the screen's handler leads to a further updateNetworkType call. Idling
        // the main looper runs it, and it lands at index 3, after the three creation-time entries.
        screen.handler.sendEmptyMessage(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("network", screen.calls.get(3));

        // A dismiss with nothing shown must not throw, and a second show, even with empty text,
        // keeps the container shown. Two dismisses hide it, the extra one being harmless.
        screen.dismissProgressHud();
        screen.showProgressHud("处理中...");
        screen.showProgressHud("");
        assertTrue(screen.findViewById(R.id.sv_outmost_container).isShown());
        screen.dismissProgressHud();
        screen.dismissProgressHud();
        assertFalse(screen.findViewById(R.id.sv_outmost_container).isShown());

        // After destroy, the HUD calls must still not throw, and the screen must have left
        // ActivityStack.
        controller.pause().stop().destroy();
        screen.dismissProgressHud();
        screen.showProgressHud("");
        assertFalse(ActivityStack.getActivities().contains(screen));
    }
}

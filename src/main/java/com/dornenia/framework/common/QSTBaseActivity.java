package com.dornenia.framework.common;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenia.framework.R;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.app.WeakHandler;
import com.dornenia.framework.receiver.NetworkReceiver;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.view.QSTNavigateBar;

import java.util.Arrays;

/**
 * Base screen: a QSTNavigateBar above the content layout, a progress HUD, and the handler that
 * receives network changes (message 1000) and any message a subclass sends itself.
 * onCreate runs getContentLayoutId, onInitBundle and handleContentView in that order.
 */
public class QSTBaseActivity extends FragmentActivity {

    public android.os.Handler handler = new ScreenHandler(this);

    private View rootView;
    private QSTNavigateBar navigateBar;
    private View progressHud;
    private NetworkReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        setContentView(R.layout.qst_activity);
        rootView = findViewById(R.id.qst_root_view);
        navigateBar = (QSTNavigateBar) findViewById(R.id.navigarBar);
        ViewGroup content = (ViewGroup) findViewById(R.id.qst_content_fl);
        View contentView = content;
        int layoutId = getContentLayoutId();
        if (layoutId != 0) {
            contentView = getLayoutInflater().inflate(layoutId, content, false);
            content.addView(contentView);
        }
        onInitBundle(getIntent().getExtras());
        handleContentView(contentView);
        updateNetworkType();
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /** The content layout; by default the one getLayoutId names. */
    public int getContentLayoutId() {
        return getLayoutId();
    }

    /** 0 means no content layout. */
    public int getLayoutId() {
        return 0;
    }

    /** Called with the intent's extras once the content is in the window. */
    public void onInitBundle(Bundle bundle) {
    }

    /** Called with the inflated content root once the content is in the window. */
    public void handleContentView(View contentView) {
    }

    /** Every handler message arrives here; 1000 means the network type changed. */
    public void handleNetworkMessage(Message msg) {
        if (msg != null && msg.what == 1000) {
            updateNetworkType();
        }
    }

    /** Runs once on create and after each network change; ActivityStack.channel holds the type. */
    public void updateNetworkType() {
    }

    public View getRootView() {
        return rootView;
    }

    public void hideNavigateBar() {
        navigateBar.setVisibility(View.GONE);
    }

    /** A modal loading indicator over the screen; an empty message shows no text. */
    public void showProgressHud(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressHud == null) {
            progressHud = getLayoutInflater().inflate(R.layout.qst_progress_hud, null);
            addContentView(progressHud, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView text = (TextView) progressHud.findViewById(R.id.tvMsg);
        text.setText(msg);
        text.setVisibility(StringUtil.isEmpty(msg) ? View.GONE : View.VISIBLE);
        progressHud.setVisibility(View.VISIBLE);
    }

    /** Does nothing when no HUD is showing. */
    public void dismissProgressHud() {
        if (progressHud != null) {
            progressHud.setVisibility(View.GONE);
        }
    }

    // The setNavigateBar* names are rotated against the bar's slots: Title sets the left icon,
    // RightItem the middle title, LeftItem the right text action (onRightClick).

    public void setNavigateBarTitle(int res) {
        navigateBar.setLeftIcon(icon(res));
    }

    public void setNavigateBarRightItem(String text, int colorRes, int textSize) {
        navigateBar.setMiddleTitle(text, color(colorRes), textSize);
    }

    public void setNavigateBarLeftItem(String text, int colorRes, int textSize) {
        navigateBar.setRightTitle(text, color(colorRes), textSize);
    }

    public void setNavigateBarItem(QSTNavigateBar.NavigateBarListener listener) {
        navigateBar.setListener(listener);
    }

    public void setNavigateBarListener(QSTNavigateBar.NavigateBarListener listener) {
        navigateBar.setListener(listener);
    }

    public void setNavigateTitle(String text, int colorRes, int textSize) {
        navigateBar.setMiddleTitle(text, color(colorRes), textSize);
    }

    public void setNavigateLeftImage(int res) {
        navigateBar.setLeftIcon(icon(res));
    }

    /** Shows an image in the right slot; a click on it goes to onRightClick of the listener set after. */
    public void setRightIcon(int res) {
        ImageView right = (ImageView) navigateBar.findViewById(R.id.qst_btn_right);
        right.setImageResource(icon(res));
        right.setVisibility(View.VISIBLE);
    }

    /** Callers also pass string ids here; those get the default back icon. */
    private int icon(int res) {
        return res == -1 || isType(res, "drawable", "mipmap") ? res : R.drawable.qst_login_back;
    }

    /** Callers also pass mipmaps as the colour; those get the default title colour. */
    private int color(int res) {
        return isType(res, "color") ? res : R.color.qst_navbar_text;
    }

    private boolean isType(int res, String... types) {
        try {
            return Arrays.asList(types).contains(getResources().getResourceTypeName(res));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Static, so a pending message does not hold the screen; WeakHandler drops it once gone. */
    private static class ScreenHandler extends WeakHandler<QSTBaseActivity> {
        ScreenHandler(QSTBaseActivity owner) {
            super(owner);
        }

        @Override
        protected void handleOwnerMessage(QSTBaseActivity owner, Message msg) {
            owner.handleNetworkMessage(msg);
        }
    }
}

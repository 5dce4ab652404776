/*
 * Shows the privacy policy page from its layout resource, with the app name as the navigation
 * title and "隐私政策" on the right item. Only the left item does anything: it closes the screen.
 */
package com.renviro.activity;

import android.view.View;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;

/**
 * PrivacyActivity is opened by the "《隐私政策》" link in the home screen's privacy popup.
 */
public class PrivacyActivity extends QSTBaseActivity {

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        setNavigateBarRightItem("隐私政策", R.color.transparency, 16);
        setNavigateBarTitle(R.string.app_name);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {}

            @Override
            public void onMiddleClick() {}
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_privacy;
    }
}

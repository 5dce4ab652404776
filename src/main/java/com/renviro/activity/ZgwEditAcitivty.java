/*
 * Edits one text value passed in the "content" extra and returns it in the "result" extra.
 * handleContentView reads the request code and initial text, then applies any length limit. A text
 * watcher keeps a "current/limit" counter up to date and cuts input down to the limit. The
 * navigation bar buttons save or cancel, and the soft keyboard is opened after a 500 ms delay.
 * Only request code 6547 sets a limit of 200 and a 260 dp tall box; for any other code the limit
 * stays 0 and no truncation happens.
 */
package com.renviro.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;

public class ZgwEditAcitivty extends QSTBaseActivity {

    private EditText editText;
    private TextView countText;
    /**
     * Stays -1 when no request code is passed. In that case the save button finishes without
     * setting a result.
     */
    private int requestCode = -1;
    /**
     * Zero means no limit, since afterTextChanged truncates only when this is positive.
     */
    int maxLength = 0;


    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        setNavigateBarTitle(R.string.app_name);

        editText = (EditText) findViewById(R.id.edit_container);
        countText = (TextView) findViewById(R.id.count);
        String navigateBarTitle = "";
        if(getIntent() != null){
            requestCode = getIntent().getIntExtra("requestCode",-1);
            // A missing extra becomes an empty string, so setSelection always gets a real length.
            String content = getIntent().getStringExtra("content");
            String defaultContents = content == null ? "" : content;
            editText.setText(defaultContents);
            editText.setSelection(defaultContents.length());
            if(requestCode == 6547){
                //产品描述
                editText.setHint("请输入产品描述");
                maxLength = 200;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(260.0F));
                editText.setLayoutParams(layoutParams);
                navigateBarTitle = "编辑产品描述";
            }
            countText.setText("0/"+maxLength);
            // Shows the current length over the limit, for example "12/200"; with no limit it
            // reads "12/0".
            countText.setText(defaultContents.length()+"/"+maxLength);
        }
        editText.addTextChangedListener(new TextWatcher() {
            // Holds the latest full text from onTextChanged so afterTextChanged can check its
            // length.
            private String mCacheString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCacheString = s.toString();
                countText.setText(s.length()+"/"+maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 205 characters with a limit of 200 keeps the first 200, moves the cursor
                // to the end and shows a toast. The setText call runs the watcher again, but the
                // length then equals the limit, so it does not truncate a second time.
                if (maxLength > 0 && mCacheString.length() > maxLength) {
                    editText.setText(mCacheString.substring(0, maxLength));
                    editText.setSelection(editText.getText().length());
                    ToastUtil.show("最多只能输入"+maxLength+"字");
                }
            }
        });


        // The right item shows the page title text and also acts as save. The left item, labelled
        // "完成", finishes without setting any result.
        setNavigateBarRightItem(navigateBarTitle, R.color.transparency, 16);
        setNavigateBarLeftItem("完成", R.color.transparency, 12);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Prepending "" turns the Editable into a String holding its current text.
                String result = "" + editText.getText();
                Intent intent = new Intent();
                intent.putExtra("result",result);
                if(requestCode != -1){
                    setResult(RESULT_OK,intent);
                }
                finish();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        // Requests focus and the keyboard 500 ms later, on the UI thread through the decor view.
        // The null check skips both steps if no input method service is returned.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager innputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (innputManager != null)
                {
                    editText.requestFocus();
                    innputManager.showSoftInput(editText, 0);
                }
            }
        }, 500);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zgw_edit_layout;
    }
}

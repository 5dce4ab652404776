/*
 * Lets a logged-in user send feedback text. handleContentView sets up the navigation bar, binds
 * the views and calls setupInput, which restricts what may be typed, keeps a live "n/100" counter
 * and cuts text beyond 100 characters. The right navigation item and completeBtn, which is wired
 * by the generated binding, both submit the trimmed text once it has at least 10 characters.
 * submitFeedback posts it with the session token and closes the screen on success, and onDestroy
 * releases the bindings.
 */
package com.renviro.activity.set;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.MyService;
import com.renviro.session.UserSession;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 */

public class Zgw_FeedBackActivity extends QSTBaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_reviewnum;
    }


    private void setupInput() {

        InputFilter filter = new InputFilter() {
            // Matches any single character other than an ASCII letter, digit, underscore or one in
            // the range U+4E00 to U+9FA5, so spaces and punctuation count as disallowed.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the insertion as typed, and returning "" drops all of it.
                // For example, pasting "ab!" inserts nothing and shows the toast, because the "!"
                // matches.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtil.show("只能输入汉字,英文，数字");
                    return "";
                }
            }
        };

        feedBack.setFilters(new InputFilter[]{ filter});

        feedBack.addTextChangedListener(new TextWatcher() {
            // Holds the full text captured in onTextChanged so afterTextChanged can tell whether
            // it went past 100 characters.
            private String previousText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previousText = s.toString();
                number.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting to 105 characters gives setText with the first 100. That re-enters this
                // watcher at length 100, so no further cut happens, and the cursor is moved to the
                // end.
                if (previousText.length() > 100) {
                    feedBack.setText(previousText.substring(0, 100));
                    feedBack.setSelection(feedBack.getText().length());
                }
            }
        });
    }

    /**
     * Assigned in handleContentView and used in onDestroy to release the view references.
     */
    Unbinder unbinder;
    @OnClick({R.id.completeBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.completeBtn:
                String trim = feedBack.getText().toString().trim();
                if (StringUtil.isNotEmpty(trim)) {
                    // More than 9 means at least 10 characters after trimming. Shorter text from
                    // this button is ignored without any message, unlike the navigation bar's
                    // right item.
                    if (trim.length()>9) {
                        submitFeedback(trim);
                    }
                }


        }
    }
    @BindView(R.id.feedBack)
    EditText feedBack;

    @BindView(R.id.number)
    TextView number;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        setNavigateBarRightItem("意见反馈", 2130968699, 18);
        setNavigateBarLeftItem("提交", 2130968699, 14);
        setNavigateBarTitle(2131099738);
        unbinder = ButterKnife.bind(this);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Uses the same at-least-10-characters rule as completeBtn, but shows a resource
                // message when the text is too short.
                String trim = feedBack.getText().toString().trim();
                if(StringUtil.isNotEmpty(trim) && trim.length() > 9)
                submitFeedback(trim);

                else
                    ToastUtil.show(getResources().getString(2131492935));
            }

        });
        // Runs after binding because the filter and watcher are attached to feedBack and use
        // number.
        setupInput();
    }

    private void submitFeedback(String trim) {
        // The progress indicator is shown before the login check, so every path below, including
        // the not-logged-in branch, dismisses it.
        showProgressHud(getString(R.string.submitting));
        MyService service = QST_RetrofitApi.getDefault().create(MyService.class);
        Zgw_User user = UserSession.getUser();
        if (UserSession.isLoggedIn()) {
            Map<String, String> map = new HashMap<>();
            // The server receives the text under "sugcontent" and the session token under "token".
            map.put("sugcontent", trim);
            map.put("token", user.getToken());
            Call<BaseResBean> call = service.postFeedBack(map);
            call.enqueue(new Callback<BaseResBean>() {
                @Override
                public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                    dismissProgressHud();
                    // judgeResponse turns the body into a message. Only an exact match with the
                    // success string counts as success and closes the screen; any other message is
                    // shown as a toast and the screen stays open.
                    String s = QST_RetrofitApi.judgeResponse(response.body());
                    if ("请求成功".equals(s)) {
                        ToastUtil.show("反馈成功");
                        finish();
                    } else {
                        ToastUtil.show(s);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(getString(R.string.network_error));
                }

            });
        } else {
            dismissProgressHud();
            ToastUtil.show(getString(R.string.db_not_login));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and completeBtn's listener; calling unbind a second time would
        // throw IllegalStateException.
        unbinder.unbind();
    }
}

/*
 * Screen where the user enters a code and submits it to the payment service, returning RESULT_OK
 * to its caller when the server accepts it. handleContentView binds the views, sets up the
 * navigation bar and wires the commit button. That button refuses empty input and otherwise calls
 * submitCode. submitCode posts the code with the session token asynchronously, showing a progress
 * indicator until either callback runs.
 */
package com.renviro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.PayService;
import com.renviro.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_CommitCodeActivity extends QSTBaseActivity {
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCommit)
    TextView tvCommit;

    @Override
    public int getContentLayoutId() {
        return 2131296358;
    }


    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);

        // Must run after super.handleContentView and before tvCommit is used below, because
        // binding is what assigns etCode and tvCommit; without it the listener setup would
        // dereference null.
        ButterKnife.bind(this);

        setNavigateBarTitle(2131099738);
        setNavigateBarRightItem("输入授权码", 2130968699, 16);
        // Only the left item acts, closing the screen without a result; the middle and right
        // callbacks are empty, so the right item labelled for entering the code does nothing when
        // tapped.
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

            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns the Editable into a String. An empty
                // entry only shows a toast and sends nothing.
                if (!StringUtil.isNotEmpty(etCode.getText() + ""))
                    ToastUtil.show("请输入授权码");
                else
                    submitCode();
            }
        });

    }

    private void submitCode() {
        PayService service = QST_RetrofitApi.getDefault().create(PayService.class);

        //填充参数
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("accreditcoded", etCode.getText()+"");
        // The request body carries two entries: the typed code and the current session token.
        bodyMap.put("token", UserSession.getToken2());

        Call<BaseResBean> call = service.commitCode(bodyMap);
        showProgressHud("");
        // The call runs off the main thread. Both callbacks dismiss the progress indicator first,
        // so it never stays on screen after success, an error response or a network failure.
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                // judgeResponse reduces the body to a message; only the exact success string
                // closes the screen, and any other message is shown to the user as it is.
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if("请求成功".equals(result)){
                    // An empty Intent with RESULT_OK is the only signal the launching screen gets
                    // that the code was accepted.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtil.show(result);
                }
            }
        });
    }

}

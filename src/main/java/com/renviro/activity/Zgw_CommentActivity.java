/*
 * Collects a star rating and an optional text review for each item of one order and submits them
 * together. handleContentView reads the order id from the intent and calls loadOrderDetail. On
 * success that stores the order and calls showOrderItems, which inflates one comment view per
 * child item and inserts it at index i of layoutContainer, ahead of the container's final child.
 * On submit, submitComments reads the views back in the same order, pairs view i with child item
 * i, checks each one and posts the list with the token. On success it opens the order detail
 * screen.
 */
package com.renviro.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.OrderDetailBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.ChineseNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_CommentActivity extends QSTBaseActivity {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    /**
     * Taken from the intent extra "id". It is used both to load the order and in the submit
     * request.
     */
    private String orderId;
    /**
     * Stays null until loadOrderDetail succeeds. submitComments reads item i from it, so it relies
     * on the views having been built from this same list.
     */
    private OrderDetailBean orderDetail = null;

    /**
     * Bound to the submit view by the generated binding. The switch has only one case because only
     * that id is bound.
     */
    @OnClick(R.id.tv_submit)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitComments();
                break;
        }

    }

    /**
     * Stops at the first invalid item with a toast and sends nothing, so either every item is
     * submitted or none is.
     */
    private void submitComments() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserSession.getToken2());
        params.put("orderid", orderId);
        // Each entry is a map with the score, text, product id, comment type and product name of
        // one item, in the order shown on screen.
        List<Map<String, Object>> commentDatas = new ArrayList();
        // The last child of the container is not a comment item
        for (int i = 0; i < layoutContainer.getChildCount() - 1; i++) {
            View itemCommentView = layoutContainer.getChildAt(i);
            LinearLayout layoutLevels = itemCommentView.findViewById(R.id.layout_levels);
            EditText etCommentContent = itemCommentView.findViewById(R.id.et_comment_content);
            Map<String, Object> commentData = new HashMap<>();
            Map<String, String> orderChild = orderDetail.getChild().get(i);
            // The stars select a prefix, so the last selected index wins. For example, tapping the
            // third star selects stars 0 to 2 and stores "3".
            for (int j = 0; j < 5; j++) {
                if (layoutLevels.getChildAt(j).isSelected()) {
                    commentData.put("comentfen", j + 1 + "");
                }
            }
            // A score is required. The text may be empty, but if present it must be at least 10
            // characters. The 200-character upper limit is enforced while typing.
            if (!commentData.containsKey("comentfen")) {
                ToastUtil.show("请选择评分");
                return;
            } else if (!StringUtil.isEmpty(etCommentContent.getText() + "") && (etCommentContent.getText() + "").length() < 10) {
                ToastUtil.show("评论内容为10-200字符");
                return;
            }
            commentData.put("comdsp", etCommentContent.getText() + "");
            // The product fields come from the order's child map at the same index as the view,
            // which holds because showOrderItems inserted view i at position i.
            commentData.put("comid", orderChild.get("prodid"));
            commentData.put("comtype", orderChild.get("comtype"));
            commentData.put("prodname", orderChild.get("warename"));
            commentDatas.add(commentData);
        }
        // Sent as a list value inside the parameter map. How it is serialized depends on the
        // QstService declaration.
        params.put("comment", commentDatas);
        showProgressHud("");
        // On success the screen is replaced by the order detail screen (opened with overType "1"
        // and the same order id), and this activity finishes so Back does not return to the form.
        service.commitComment(params).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                String isSus = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(isSus)) {
                    ToastUtil.show("评论成功");
                    Intent intent = new Intent(Zgw_CommentActivity.this, Zgw_OrderDetailActivity.class);
                    intent.putExtra("overType", "1");
                    intent.putExtra("id", orderId);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(isSus);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }
        });
    }

    /**
     * Fetches the order with the session token. Only a successful result fills orderDetail and
     * builds the form, and failures just show a toast.
     */
    private void loadOrderDetail() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);

        Call<BaseResBean<Object, OrderDetailBean>> call = service.getOrderDetail(orderId, UserSession.getToken2());
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<Object, OrderDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<Object, OrderDetailBean>> call
                    , Response<BaseResBean<Object, OrderDetailBean>> response) {
                dismissProgressHud();
                BaseResBean<Object, OrderDetailBean> bean = response.body();
                String isSus = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(isSus)) {
                    // Must be assigned before showOrderItems, which reads it.
                    orderDetail = bean.getOutdata();
                    showOrderItems();
                } else {
                    ToastUtil.show(isSus);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<Object, OrderDetailBean>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }
        });
    }

    /**
     * Does nothing when the order or its child list is null or empty, and then the container keeps
     * only its existing children.
     */
    private void showOrderItems() {
        if (orderDetail != null) {
            // The non-empty check runs on each pass, so a null child list ends the loop before
            // size() is called.
            for (int i = 0; StringUtil.isCollectionNotEmpty(orderDetail.getChild()) && i < orderDetail.getChild().size(); i++) {
                View commentItemView = View.inflate(this, 2131296305, null);
                TextView tvGoodsName = commentItemView.findViewById(R.id.tv_goods_name);
                LinearLayout layoutLevels = commentItemView.findViewById(R.id.layout_levels);
                final EditText etCommentContent = commentItemView.findViewById(R.id.et_comment_content);
                final TextView tvCommentHint = commentItemView.findViewById(R.id.tv_comment_hint);
                // Labels each item with its 1-based position converted by ChineseNumberUtils,
                // followed by the item's ware name.
                tvGoodsName.setText("商品" + ChineseNumberUtils.toChinese(i + 1) + ":" + orderDetail.getChild().get(i).get("warename"));
                // Only letters, digits, underscores and CJK characters are accepted
                etCommentContent.setFilters(new InputFilter[]{
                        new InputFilter() {
                            // Matches any character that is not an ASCII letter, digit, underscore
                            // or CJK ideograph in U+4E00 to U+9FA5, so spaces and punctuation
                            // count as disallowed.
                            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                Matcher matcher = pattern.matcher(source);
                                // Returning null accepts the inserted text unchanged. Returning ""
                                // rejects the whole inserted chunk, so a paste with a single
                                // disallowed character is dropped entirely.
                                if (!matcher.find()) {
                                    return null;
                                } else {
                                    ToastUtil.show("只能输入汉字,英文，数字");
                                    return "";
                                }
                            }
                        }
                });
                etCommentContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shows the live length against the limit, for example "12/200".
                        tvCommentHint.setText((s + "").length() + "/200");
                        // Cutting to 200 characters calls setText again, which fires this method
                        // once more with length 200, so the recursion stops after one step.
                        // setSelection keeps the cursor at the end.
                        if ((s + "").length() > 200) {
                            etCommentContent.setText((s + "").substring(0, 200));
                            etCommentContent.setSelection(200);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Selecting a rating star selects it and all stars before it
                for (int j = 0; j < 5; j++) {
                    // A final copy of the loop index is needed because the anonymous listener
                    // captures it. Tapping star k selects stars 0 to k and clears the rest.
                    final int k = j;
                    layoutLevels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int l = 0; l < 5; l++) {
                                layoutLevels.getChildAt(l).setSelected(k >= l);
                            }
                        }
                    });
                }
                // Inserting at i, rather than appending, keeps the container's existing last child
                // at the end, which is why submitComments skips that child.
                layoutContainer.addView(commentItemView, i);
            }
        }
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        setNavigateBarRightItem("评价商品", 2130968699, 16);
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onMiddleClick() {

            }
        });
        // Without an intent no order is loaded, and the form stays empty.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("id");
            loadOrderDetail();
        }
    }

    @Override
    public int getContentLayoutId() {
        return 2131296357;
    }
}

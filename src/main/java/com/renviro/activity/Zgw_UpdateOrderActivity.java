/*
 * Lets a user act on one order: request a refund or a return, audit a request, or record a
 * shipment, chosen by the string extra "oprate", with the order id taken from the extra "id".
 * handleContentView reads both extras, shows the views for that mode and wires the listeners. The
 * navigation bar's right item and the commit button run the same checks and call updateOrder with
 * a status code. updateOrder posts the form asynchronously and, on success, opens the next screen
 * and finishes this one. The text watcher caps the description at 200 characters and keeps its
 * counter current.
 */
package com.renviro.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  修改订单状态
 */
public class Zgw_UpdateOrderActivity extends QSTBaseActivity implements QSTNavigateBar.NavigateBarListener , RadioGroup.OnCheckedChangeListener , TextWatcher ,View.OnClickListener{

    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.et_input1)
    EditText etInput1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.et_input2)
    EditText etInput2;
    @BindView(R.id.rg_check_state)
    RadioGroup rgCheckState;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read once in handleContentView. Every branch compares it with literal strings, so null or
     * any unlisted value leaves both submit paths doing nothing.
     */
    private String operateType ;   // 区分操作类型 ： 1 申请退款 ， 11 申请退货 ， 2 审核 ， 3 发货
    /**
     * Sent as the "id" parameter. After a refund or return request it is also passed on to the
     * order detail screen.
     */
    private String orderId ;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_zgw_updateorderactivity;
    }

    /**
     *  申请退款和申请退货 显示
     */
    private void setupRefundView() {
        // The refund label is set first and replaced when the type is "11", so a return request
        // gets its own label but shares the rest of this setup. This method only makes views
        // visible and never hides any.
        setNavigateBarRightItem("退款说明" , R.color.zgw_colorAccent ,16);
        if ("11".equals(operateType)){ // 退货
            setNavigateBarRightItem("退货说明" , R.color.zgw_colorAccent ,16);
        }
        setNavigateBarLeftItem("提交" , R.color.zgw_colorAccent ,14);
        etContent.setVisibility(View.VISIBLE);
        tvContentNum.setVisibility(View.VISIBLE);
    }

    /**
     *   审核 显示
     */
    private void setupAuditView(){
        setNavigateBarRightItem("审核" , R.color.zgw_colorAccent ,16);
        // Both the right bar item and this button submit the audit, through onRightClick and
        // onClick respectively.
        tvCommit.setText("确定审核");
        tvName1.setText("审核结果");
        tvName2.setText("原因");

        tvName1.setVisibility(View.VISIBLE);
        rgCheckState.setVisibility(View.VISIBLE);
        tvName2.setVisibility(View.VISIBLE);
        etContent.setVisibility(View.VISIBLE);
        tvContentNum.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.VISIBLE);
    }

    /**
     * 发货 显示
     */
    private void setupShipView(){
        setNavigateBarRightItem("发货" , R.color.zgw_colorAccent ,16);
        tvCommit.setText("发货");
        // Shows the two text inputs. On submit, et_input1 is read as the logistics number and
        // et_input2 as the logistics name.
        tvName1.setVisibility(View.VISIBLE);
        tvName2.setVisibility(View.VISIBLE);
        etInput1.setVisibility(View.VISIBLE);
        etInput2.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding must come before any field access below, since every view field is null until
        // then.
        ButterKnife.bind(this);
        if (getIntent() != null ){
            operateType = getIntent().getStringExtra("oprate");  // 操作状态
            orderId = getIntent().getStringExtra("id");  // 订单id
            // With no operation type only the listeners are wired, and the title and mode views
            // stay as the layout defines them.
            if (!StringUtil.isEmpty(operateType)){
                setNavigateBarTitle(R.string.zgw_update_order);
                if ("1".equals(operateType) || "11".equals(operateType)){
                    setupRefundView();
                }else if ("2".equals(operateType)){  // 审核
                    setupAuditView();
                }else if ("3".equals(operateType)){  // 发货
                    setupShipView();
                }
            }
            setNavigateBarItem(this);
            // The listener is registered before the first child is checked, so onCheckedChanged
            // runs once and colours both buttons for the initial state.
            rgCheckState.setOnCheckedChangeListener(this);
            // If the group has no first child, getChildAt returns null and the resulting exception
            // is swallowed, leaving nothing checked.
            try {
                rgCheckState.check(rgCheckState.getChildAt(0).getId());
            }catch (Exception e){}
            etContent.addTextChangedListener(this);
            // This replaces the listener attached during binding, so clicks on the commit button
            // reach onClick directly.
            tvCommit.setOnClickListener(this);
        }
    }

    @Override
    public void onLeftClick() {
        // Closes the screen without sending anything.
        finish();
    }


    @Override
    public void onRightClick() {
        // Refund and return both send status "3" with the description, audit sends "4" or "5", and
        // shipping sends "6".
        if ("1".equals(operateType)){   // 申请退款
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请输入退款说明");
                return ;
            }
                updateOrder("3" , etContent.getText() + "","");  // 更新订单
        }else if ("11".equals(operateType)){  // 申请退货
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请输入退货说明");
                return ;
            }
                updateOrder("3" , etContent.getText() + "" ,"");  // 更新订单
        }else if ("2".equals(operateType)){  // 审核
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请填写原因");
                return ;
            }
            // The first radio button maps to status "4" and the second to "5". If neither id
            // matches, nothing is sent and no message is shown.
            if (rgCheckState.getCheckedRadioButtonId() == rgCheckState.getChildAt(0).getId()){
                updateOrder("4" , etContent.getText() + "" ,""); // 更新订单
            }else if (rgCheckState.getCheckedRadioButtonId() == rgCheckState.getChildAt(1).getId()){
                updateOrder("5" , etContent.getText() + "" ,"");  // 更新订单
            }
        }else if ("3".equals(operateType)){   // 发货
            if (StringUtil.isEmpty(etInput1.getText() + "")){
                ToastUtil.show("请填写物流单号");
                return;
            }
            if (StringUtil.isEmpty(etInput2.getText() + "")){
                ToastUtil.show("请填写物流名称");
                return;
            }
            // Argument order matters: the logistics name from et_input2 goes in as reason and the
            // logistics number from et_input1 goes in as lognum.
            updateOrder("6" , etInput2.getText() + "" , etInput1.getText() + "");  // 更新订单
        }
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Assumes the group's first two children are RadioButtons. The checked one gets white text
        // and any other gets black, so after clearing both are black.
        RadioButton rbSelect = (RadioButton) group.getChildAt(0);
        RadioButton rbCancel = (RadioButton) group.getChildAt(1);
        rbSelect.setTextColor(getResources().getColor(checkedId == rbSelect.getId() ? R.color.zgw_white :R.color.zgw_textColor_black));
        rbCancel.setTextColor(getResources().getColor(checkedId == rbCancel.getId() ? R.color.zgw_white :R.color.zgw_textColor_black));
    }

    @OnClick(R.id.tv_commit)
    @Override
    public void onClick(View v) {
        if ("1".equals(operateType)){   // 申请退款
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请输入退款说明");
                return ;
            }
            updateOrder("3" , etContent.getText() + "","");  // 更新订单
        }else if ("11".equals(operateType)){  // 申请退货
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请输入退货说明");
                return ;
            }
            updateOrder("3" , etContent.getText() + "" ,"");  // 更新订单
        }else if ("2".equals(operateType)){  // 审核
            if (StringUtil.isEmpty(etContent.getText() + "")){
                ToastUtil.show("请填写原因");
                return ;
            }
            // Mirrors onRightClick exactly, so a change to one submit path has to be made in the
            // other as well.
            if (rgCheckState.getCheckedRadioButtonId() == rgCheckState.getChildAt(0).getId()){
                updateOrder("4" , etContent.getText() + "" ,""); // 更新订单
            }else if (rgCheckState.getCheckedRadioButtonId() == rgCheckState.getChildAt(1).getId()){
                updateOrder("5" , etContent.getText() + "" ,"");  // 更新订单
            }
        }else if ("3".equals(operateType)){   // 发货
            if (StringUtil.isEmpty(etInput1.getText() + "")){
                ToastUtil.show("请填写物流单号");
                return;
            }
            if (StringUtil.isEmpty(etInput2.getText() + "")){
                ToastUtil.show("请填写物流名称");
                return;
            }
            updateOrder("6" , etInput2.getText() + "" , etInput1.getText() + "");  // 更新订单
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: a paste that brings the box to 205 characters is cut to the first 200 and the
        // cursor is put at the end. setText fires this callback again with 200 characters, which
        // sets the counter to "200/200", so the early return avoids writing a stale count.
        String content = s + "";
        int max = 200 ;
        if (content.length() > max){
            etContent.setText(content.substring(0 , max));
            etContent.setSelection(max);
            return;
        }
        tvContentNum.setText(content.length() + "/" + max);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 更新订单状态  ordtype 3:申请退款/退货 4、5:审核 6:发货
     * @param ordtype  状态码
     * @param reason    原因
     * @param lognum    物流单号
     */
    private void updateOrder(String ordtype , String reason , String lognum  ){
        // Every value is a string. Reason and lognum are sent as empty strings rather than omitted
        // when unused, and the token comes from the user session.
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String ,String> params = new HashMap<>();
        params.put("id",orderId);
        params.put("ordtype",ordtype);
        params.put("token", UserSession.getToken2());
        params.put("reason",reason);
        params.put("lognum",lognum);
        Call<BaseResBean> call = service.updateOrderState(params);
        // The progress indicator is shown before enqueueing and dismissed first in both callbacks,
        // so it clears on success, on a server error and on a transport failure.
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                // judgeResponse turns the body into a message. Only the exact string "请求成功" counts
                // as success; any other text is shown to the user as it is.
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)){
                    // Refund and return requests lead to this order's detail screen with overType
                    // "1". Audit and shipping lead to the order list with orderType "2". Either
                    // way this screen finishes.
                    if ("1".equals(operateType) || "11".equals(operateType)){
                        ToastUtil.show("申请已提交");
                        Intent intent = new Intent(Zgw_UpdateOrderActivity.this , Zgw_OrderDetailActivity.class);
                        intent.putExtra("overType","1");
                        intent.putExtra("id",orderId);
                        startActivity(intent);
                        finish();
                    }else {
                        if ("2".equals(operateType)){ // 审核
                            ToastUtil.show("已审核");
                        }else if ("3".equals(operateType)){
                            ToastUtil.show("发货成功");
                        }
                        Intent intent = new Intent(Zgw_UpdateOrderActivity.this , Zgw_MyOrdersActivity.class);
                        intent.putExtra("orderType","2");
                        startActivity(intent);
                        finish();
                    }
                }else {
                    ToastUtil.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                // A transport failure shows a fixed network message and leaves the form filled, so
                // the user can submit again.
                ToastUtil.show(R.string.zgw_network_invalid);
            }
        });
    }
}

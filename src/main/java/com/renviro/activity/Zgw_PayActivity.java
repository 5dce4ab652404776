/*
 * Payment screen for an order: it shows the total, lets the user pick WeChat or Alipay, confirms
 * with a dialog, then asks the server for a pay record and launches the chosen SDK. Control runs
 * from onClick, which sets payType, to showConfirmDialog, then createPayCode, then startWeixinPay
 * or startAliPay. The SDK result comes back as an EventBus event for WeChat or through
 * AliPayResultListener for Alipay, then goes to queryPayState, an optional coupon dialog and
 * navigateAfterPay. orderId and orderType come from the launching Intent and decide where the
 * screen goes afterwards.
 */
package com.renviro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.pay.PayUtils;
import com.renviro.R;
import com.renviro.bean.EventBean;
import com.renviro.bean.PaySuccessBean;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.PayService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.utils.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_PayActivity extends QSTBaseActivity {

	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.ll_weixin)
	LinearLayout llWeixin;
	@BindView(R.id.ll_ali)
	LinearLayout llAli;
	@BindView(R.id.ll_cloud)
	LinearLayout llCloud;
	/**
	 * This comes from the Intent. When it is not empty it must parse as a double, or
	 * handleContentView throws NumberFormatException.
	 */
	private String totalPrice = "";
	private String orderId = "";// 订单id
	private String orderType = "";//订单类型
	/**
	 * onClick only ever sets "1" or "2". createPayCode also handles "3", treating it as
	 * already paid.
	 */
	private String payType;//支付方式 1 支付宝 2 微信
	/**
	 * This comes from the Intent extra "from". The value "1" makes back or left on a type "1"
	 * order just close the screen instead of opening the order detail.
	 */
	private String fromPage = "";
	private Dialog confirmDialog;//确认支付对话框
	private String wxOrderId;//微信支付的订单id
	/**
	 * Only startWeixinPay writes this: it is set on a successful reply and cleared on an error
	 * reply or failure. The WeChat result event queries it; the Alipay path carries its own code
	 * in AliPayCallback.
	 */
	private String orderCode;//与订单id绑定的订单号 用于查询
	private CouponDialog couponDialog;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_zgw_pay;
	}

	@Override
	public void handleContentView(View view) {
		super.handleContentView(view);
		setNavigateBarRightItem("支付", 2130968699, 16);
		setNavigateBarTitle(2131099738);
		// Views must be bound before the Intent block below writes to tvMoney.
		ButterKnife.bind(this);
		// This is paired with unregister in onDestroy. onEventMainThread receives the WeChat pay
		// result only while registered.
		EventBus.getDefault().register(this);
		setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
			@Override
			public void onLeftClick() {
				// Same branching as onBackPressed: type "2" just closes, and type "1" closes when
				// fromPage is "1" and otherwise opens the order detail. Any other type leaves the
				// screen open.
				if ("2".equals(orderType)) {
					finish();
				} else if ("1".equals(orderType)) {
                    if("1".equals(fromPage))
                    {
                        finish();
                    }
                    else
                    {
					    navigateAfterPay(orderId);
                    }
				}
			}

			@Override public void onMiddleClick() {

			}

			@Override public void onRightClick() {

			}
		});
		if (getIntent() != null) {
			totalPrice = getIntent().getStringExtra("totalPrice");
			orderId = getIntent().getStringExtra("orderid");
			orderType = getIntent().getStringExtra("ordertype");
			fromPage = getIntent().getStringExtra("from");
			if (!StringUtil.isEmpty(totalPrice)) {
				// Example: totalPrice "12.5" gives the three-character label, then "12.50", then
				// the unit. The span from index 3 to length minus 1 colours only "12.50".
				String text = "合计:"
						+ String.format("%.2f", Double.parseDouble(totalPrice))
						+ "元";
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_red_color)), 3, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvMoney.setText(ss);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is never called, so this replaces the system back action entirely. With an
		// orderType other than "1" or "2", back does nothing.
		if ("2".equals(orderType)) {
			finish();
		} else if ("1".equals(orderType)) {
            if("1".equals(fromPage))
            {
                finish();
            }
            else
            {
                navigateAfterPay(orderId);
            }
		}
	}

	@OnClick({R.id.ll_weixin, R.id.ll_ali, R.id.ll_cloud})
	public void onClick(View view) {
		switch (view.getId()) {
			// The choice is only recorded here. Nothing is requested until the dialog's confirm
			// button calls createPayCode.
			case R.id.ll_weixin:
				payType = "2";
				showConfirmDialog();
				break;
			case R.id.ll_ali:
				payType = "1";
				showConfirmDialog();
				break;
			// This option only shows a toast and never sets payType or opens the dialog.
			case R.id.ll_cloud:
				ToastUtil.show("闪云付");
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {
		// Only events named "wxPayResult" are handled. errCode 0 and -1 both trigger a state
		// query, so the server reply decides the navigation. -2 only toasts and stays on the
		// screen, and other codes are ignored.
		if (event != null && StringUtil.isNotEmpty(event.getName()) && event.getName().equals("wxPayResult")) {
			if (event.getErrCode() == 0 || event.getErrCode() == -1) {
				ToastUtil.show(event.getErrCode() == 0 ? "支付成功" : "支付失败");
				queryPayState(orderCode);
			} else if (event.getErrCode() == -2) {
				ToastUtil.show("取消支付");
			}
		}
	}

	/**
	 * Type "1" opens the order detail with the given id and overType "1". Type "2" opens the
	 * service center. Both then close this screen. Other types do nothing.
	 */
	private void navigateAfterPay(String id) {
		if ("1".equals(orderType)) {
			Intent odi = new Intent(this, Zgw_OrderDetailActivity.class);
			odi.putExtra("id", id);
			odi.putExtra("overType", "1");
			startActivity(odi);
			finish();
		} else if ("2".equals(orderType)) {
			startActivity(new Intent(this, Zgw_ServiceCenterActivity.class));
			finish();
		}
	}

	/**
	 * Creates the server-side pay record for the selected method. payType must already be set by
	 * onClick; it is sent as paytype and then picks the branch. The returned id and ordercode feed
	 * the method-specific request.
	 */
	private void createPayCode() {
		showProgressHud(getString(R.string.wait_later));
		PayService createpayapi = QST_RetrofitApi.getDefault().create(PayService.class);
		Map<String, String> params = new HashMap<>();
		params.put("orderid", orderId);
		params.put("ordertype", orderType);
		params.put("paytype", payType);
		params.put("token", UserSession.getToken2());
		Call<BaseResBean<Object, JsonObject>> result = createpayapi.createPayCode(params);
		result.enqueue(new Callback<BaseResBean<Object, JsonObject>>() {
			@Override
			public void onResponse(Call<BaseResBean<Object, JsonObject>> call, Response<BaseResBean<Object, JsonObject>> response) {
				dismissProgressHud();
				String resCode = QST_RetrofitApi.judgeResponse(response.body());
				if ("请求成功".equals(resCode)) {
					JsonObject outdata = response.body().getOutdata();
					// outdata must contain both keys; a missing key makes get return null and
					// getAsString throw.
					String id = outdata.get("id").getAsString();
					String ordercode = outdata.get("ordercode").getAsString();

					if (payType.equals("3")) {
						ToastUtil.show("支付成功");
						// navigateAfterPay already finishes for types "1" and "2". This extra
						// finish also closes the screen for any other order type.
						navigateAfterPay(id);
						finish();
					} else if (payType.equals("2")) {
						// WeChat is launched only if its app package is installed. Otherwise the
						// user is told to pick another method and no request is sent.
						if (PhoneUtils.isAppInstalled((Context) Zgw_PayActivity.this, "com.tencent.mm")) {
							startWeixinPay(id, ordercode);
						} else {
							ToastUtil.show("您尚未安装微信，请选择其他方式支付");
						}
					} else if (payType.equals("1")) {
						startAliPay(id, ordercode);
					}
				} else {
					ToastUtil.show(QST_RetrofitApi.judgeResponse(response.body()));
				}
			}

			@Override
			public void onFailure(Call<BaseResBean<Object, JsonObject>> call, Throwable t) {
				// The progress indicator is dismissed on both outcomes, so the screen is never
				// left blocked.
				dismissProgressHud();
				ToastUtil.show(getString(R.string.request_error));
			}
		});
    }

	/**
	 * Only the pay record id is sent. The order code travels in AliPayCallback for the later state
	 * query.
	 */
	private void startAliPay(String id, String ordercode) {
		PayService aliapi = QST_RetrofitApi.getDefault().create(PayService.class);
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		Call<BaseResBean<Object, JsonObject>> result = aliapi.aliPay(map);
		result.enqueue(new AliPayCallback(this, ordercode));
	}

	private void showConfirmDialog() {
		// A new Dialog is built on every call and replaces the field. The title reads payType, so
		// onClick must assign it before calling this.
		confirmDialog = new Dialog(this, R.style.timepicker_dialog);
		final View view = LayoutInflater.from(this).inflate(R.layout.zgw_confirm_dialog,null);
		TextView tvTitile = (TextView) view.findViewById(R.id.tv_title);
		if (tvTitile != null) {
			tvTitile.setText(new StringBuilder()
					.append("确认")
					.append("1".equals(payType) ? "支付宝" : "2".equals(payType) ? "微信" : "")
					.append("支付")
					.append(totalPrice)
					.append("元？")
					.toString());
		}
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_confirm_button);
		final TextView confirmBtn = (TextView) view.findViewById(R.id.sure_confirm_button);
		confirmBtn.setText("确定");

		Window dWindow = confirmDialog.getWindow();
		dWindow.setGravity(Gravity.CENTER);
		// 40 dp of horizontal padding on the decor view, together with MATCH_PARENT width, gives a
		// full-width dialog with a margin on each side.
		dWindow.getDecorView().setPadding(ScreenUtil.dpToPx(40.0F), 0, ScreenUtil.dpToPx(40.0F), 0);
		WindowManager.LayoutParams lp = dWindow.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dWindow.setAttributes(lp);
		confirmDialog.setContentView(view);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				// Confirming is the only way createPayCode gets called.
				createPayCode();
			}
		});
		confirmDialog.show();
	}

	/**
	 * Asks the server whether orderNum is paid. Every outcome ends in navigateAfterPay(orderId)
	 * except a paid order with hascoupon "1", which shows the coupon dialog first. Navigation uses
	 * the orderId field, not orderNum. The method is package-private so AliPayResultListener can
	 * call it.
	 */
	void queryPayState(String orderNum) {
		PayService queryapi = QST_RetrofitApi.getDefault().create(PayService.class);
		Map<String, String> map = new HashMap<>();
		map.put("orderno", orderNum);
		map.put("token", UserSession.getToken2());
		Call<BaseResBean<Object, PaySuccessBean>> state = queryapi.payState(map);
		state.enqueue(new Callback<BaseResBean<Object, PaySuccessBean>>() {
			@Override
			public void onResponse(Call<BaseResBean<Object, PaySuccessBean>> call, Response<BaseResBean<Object, PaySuccessBean>> response) {
				BaseResBean<Object, PaySuccessBean> body = response.body();
				String resCode = QST_RetrofitApi.judgeResponse(body);
				if ("请求成功".equals(resCode)) {
					PaySuccessBean data = body.getOutdata();
					if (data != null && "1".equals(data.getPaystatus())) {
						if ("1".equals(data.getHascoupon())) {
							Zgw_User couponUser = new Zgw_User();
							// The coupon fields are copied onto a Zgw_User because
							// CouponDialog.showDialog takes that type.
							couponUser.setCouponmax(data.getCouponmax());
							couponUser.setCouponprice(data.getCouponprice());
							couponUser.setCoustart(data.getCoustart());
							couponUser.setCouend(data.getCouend());
							showCouponDialog(couponUser);
						} else {
							navigateAfterPay(orderId);
						}

					} else {
						navigateAfterPay(orderId);
					}
				} else {
					navigateAfterPay(orderId);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean<Object, PaySuccessBean>> call, Throwable t) {
				navigateAfterPay(orderId);
			}
		});
	}

	/**
	 * The parameters shadow the orderId and orderCode fields. The code is copied into the field
	 * only after a successful reply, so the WeChat result event can query it.
	 */
	private void startWeixinPay(final String orderId, final String orderCode) {
		PayService weixinapi = QST_RetrofitApi.getDefault().create(PayService.class);
		Map<String, String> map = new HashMap<>();
		map.put("id", orderId);
		Call<BaseResBean<Object, JsonObject>> result = weixinapi.weixinPay(map);
		result.enqueue(new Callback<BaseResBean<Object, JsonObject>>() {
			@Override
			public void onResponse(Call<BaseResBean<Object, JsonObject>> call, Response<BaseResBean<Object, JsonObject>> response) {
				String resCode = QST_RetrofitApi.judgeResponse(response.body());
				if ("请求成功".equals(resCode)) {
					JsonObject outdata = response.body().getOutdata();
					// A success reply with null outdata does nothing: no SDK call and no message.
					// A missing key throws from getAsString.
					if (outdata != null) {
						String appid = outdata.get("appid").getAsString();
						String noncestr = outdata.get("noncestr").getAsString();
						String packagestr = outdata.get("package").getAsString();
						String partnerid = outdata.get("partnerid").getAsString();
						String paysign = outdata.get("paysign").getAsString();
						String prepayid = outdata.get("prepayid").getAsString();
						String timestamp = outdata.get("timestamp").getAsString();
						wxOrderId = orderId;
						Zgw_PayActivity.this.orderCode = orderCode;
						PayUtils.weixinPay(Zgw_PayActivity.this, appid, partnerid, prepayid, noncestr, timestamp, paysign, packagestr);
					}
				} else {
					// On an error reply the stored codes are cleared, so a later WeChat event does
					// not query an earlier order.
					wxOrderId = "";
					Zgw_PayActivity.this.orderCode = null;
					ToastUtil.show(QST_RetrofitApi.judgeResponse(response.body()));
				}
			}

			@Override
			public void onFailure(Call<BaseResBean<Object, JsonObject>> call, Throwable t) {
				Zgw_PayActivity.this.orderCode = null;
				ToastUtil.show(getString(R.string.request_error));
			}
		});
	}

	private void showCouponDialog(Zgw_User result) {
		couponDialog = new CouponDialog(this);
		DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				navigateAfterPay(orderId);
			}
		};
		// Both the button callback and the dismiss listener passed to CouponDialog call
		// navigateAfterPay(orderId).
		couponDialog.showDialog(result, new CouponDialog.CouponDialogListener() {
			@Override
			public void onClickDialog() {
				couponDialog.dismissDialog();
				couponDialog = null;
				navigateAfterPay(orderId);
			}
		}, onDismissListener);
	}
}

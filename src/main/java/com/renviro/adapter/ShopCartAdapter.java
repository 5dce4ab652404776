/*
 * Binds shopping-cart rows held in a SwipeMenuLayout: product image, title, attributes, price, a
 * read-only count, a select toggle, plus and minus buttons, and a delete action revealed by
 * swiping. Quantity changes and deletions are not applied locally. Both go through updateCartItem,
 * which posts the new quantity to the server (0 for delete) and, on success, asks
 * Zgw_ShoppingCarFragment to reload the cart. Selection changes are stored on the bean and
 * reported through onItemOperate with code 0, and taps on the image go to onItemClick.
 */
package com.renviro.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.bean.ShopCarBean;
import com.renviro.fragment.Zgw_ShoppingCarFragment;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;
import com.renviro.views.SwipeMenuLayout;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物车列表适配器
 */
public class ShopCartAdapter extends LoadMoreAdapter<ShopCarBean> {

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_layout_item_card2, null);
    }

    /**
     * Sets left-swipe, non-iOS menu behaviour and closes the menu on every bind, so a recycled row
     * never appears already swiped open.
     */
    @Override
    public void bindItemView(final LoadMoreHolder holder, final int position) {
        ((SwipeMenuLayout) holder.rootView).setIos(false).setLeftSwipe(true);

        ((SwipeMenuLayout) holder.rootView).closeMenu();

        final ImageView selectIconImageView = (ImageView) holder.rootView.findViewById(R.id.selectIconImageView);
        ImageView statusImageView = (ImageView) holder.rootView.findViewById(R.id.statusImageView);
        TextView titleTextView = (TextView) holder.rootView.findViewById(R.id.cartTitleTextView);
        TextView infoTextView = (TextView) holder.rootView.findViewById(R.id.cartInfoTextView);
        TextView priceTextView = (TextView) holder.rootView.findViewById(R.id.cartPriceTextView);
        final EditText countEditText = (EditText) holder.rootView.findViewById(R.id.countEditText);
        ImageView addCountIconImageView = (ImageView) holder.rootView.findViewById(R.id.addCountIconImageView);
        ImageView reduceCountIconImageView = (ImageView) holder.rootView.findViewById(R.id.reduceCountIconImageView);
        TextView deleteTextView = (TextView) holder.rootView.findViewById(R.id.deleteTextView);

        final ShopCarBean bean = data.get(position);
        // Only abate "1" enables the select icon, and the click handler checks the same condition
        // again.
        selectIconImageView.setEnabled("1".equals(bean.getAbate()));
        selectIconImageView.setSelected(bean.isSelect());
        RequestCreator imageRequest = Picasso.with(statusImageView.getContext()).load("http://www.shop.example/" + bean.getComcover());
        imageRequest.placeholder(R.drawable.zgw_lw_2dp_fb5d3f);
        imageRequest.error(R.drawable.zgw_lw_2dp_fb5d3f);
        imageRequest.into(statusImageView);

        titleTextView.setText(bean.getComname());
        if (StringUtil.isEmpty(bean.getShopattr())) {
            infoTextView.setText("");
        } else {
            infoTextView.setText("商品属性:" + bean.getShopattr());
        }

        priceTextView.setText("￥" + bean.getShopprice());
        // The count comes from the bean and the field is disabled, so the user cannot type into it
        // and it changes only on rebind.
        countEditText.setText(bean.getShopcount());
        countEditText.setEnabled(false);
        // The tag marks an EditText that already has the watcher, so a recycled row does not gain
        // one more watcher on each bind.
        if (countEditText.getTag(R.id.countEditText) == null) {
        countEditText.setTag(R.id.countEditText, Boolean.TRUE);
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips one leading zero per change unless the text is exactly "0". Because
                // setText fires the watcher again, "005" becomes "05" and then "5", and the cursor
                // moves to the end.
                if (!("0".equals("" + s))) {
                    if (("" + s).startsWith("0")) {
                        countEditText.setText(s.subSequence(1, s.length()));
                        countEditText.setSelection(("" + countEditText.getText()).length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        }

        View.OnClickListener addReduceCountClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current count from the field, which holds the value set from the bean
                // at bind time.
                int count = Integer.parseInt(countEditText.getText() + "");
                boolean isAdd = v.getId() == R.id.addCountIconImageView;
                //商品类型为3时,数量不超过起购量（SmallbuyI）则不能再减
                if (!isAdd && "3".equals(bean.getComtype())) {
                    if (count <= bean.getSmallbuyI())
                        return;
                }
                int newCount = count + (isAdd ? 1 : -1);
                // Clamped at 0, so a minus press at count 1 sends 0, the same value the delete
                // confirmation sends.
                newCount = newCount <= 0 ? 0 : newCount;
                // The field is not changed here; the new count appears only after a successful
                // request reloads the cart.
                updateCartItem(bean.getId(), newCount + "", countEditText);
            }
        };

        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuLayout) holder.rootView).closeMenu();
                // The swipe menu is closed before the confirmation dialog opens.
                showDeleteConfirm(bean.getId());
            }
        });

        selectIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果商品可用，才可以选择
                if ("1".equals(bean.getAbate())) {
                    selectIconImageView.setEnabled(true);
                    selectIconImageView.setSelected(!selectIconImageView.isSelected());
                    // The selection is stored on the bean, so setSelected restores it when the row
                    // is bound again.
                    bean.setSelect(selectIconImageView.isSelected());
                    if (listener != null)
                        //类型0：选中
                        listener.onItemOperate(position, 0);
                }

            }
        });

        addCountIconImageView.setOnClickListener(addReduceCountClickListener);
        reduceCountIconImageView.setOnClickListener(addReduceCountClickListener);

        statusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    /**
     * Holds one dialog at a time; each delete confirmation replaces it, and its button handlers
     * dismiss whichever dialog the field points to when clicked.
     */
    private DialogHelper dialog;

    /**
     * Posts the cart item id, the new quantity and the session token through updateShopcar.
     * Success counts only when judgeResponse returns the success text; any other text is shown as
     * a toast, and a network failure shows the server-error string.
     */
    private void updateCartItem(String id, String state, EditText countEidtText) {
        QstService server = QST_RetrofitApi.getDefault().create(QstService.class);
        Map params = new HashMap<>();
        params.put("id", id);//ID
        params.put("state", state);// 修改数量提交的值此节点为数量（如果为零则删除该购物车选项）
        params.put("token", UserSession.getToken2());//用户TOKEN
        server.updateShopcar(params).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtil.show(R.string.zhouzgw_server_error);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    //请求成功,请求加载数据
                    Zgw_ShoppingCarFragment.getInstance().loadShoppingCarData(true);
                } else {
                    ToastUtil.show(result);
                }
            }
        });
    }

    /**
     * Shows a centred confirmation dialog: cancel only dismisses it, while confirm dismisses it
     * and sends quantity 0 for the given id.
     */
    private void showDeleteConfirm(final String id){
        dialog = new DialogHelper(context);
        View confirmView = dialog.inflateDialogView(false, R.layout.zgw_layout_dialog_delete, Gravity.CENTER, 55, 0, 55, 0);
        ((TextView)confirmView.findViewById(R.id.tipTextView)).setText("确定删除该购物车选项吗?");
        TextView cancelTextView = (TextView) confirmView.findViewById(R.id.cancelTextView);
        TextView confirmTextView = (TextView) confirmView.findViewById(R.id.confirmTextView);
        confirmTextView.setText("确定");
        dialog.showDialog(confirmView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                updateCartItem(id, "0", null);
            }
        });
    }

}

/*
 * Binds one order per row of a load-more list: a header with the order code and status, one
 * inflated line per ordered product, a total line, and up to two action buttons. Which buttons
 * appear depends on viewMode (1 for buyer, anything else for seller) and on the order state code,
 * and a button is shown only when it has non-empty text. Button clicks are turned back into
 * numeric operation codes by matching the button label and passed to the inherited listener's
 * onItemOperate. A tap on the row itself goes to onItemClick.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.bean.OrderBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends LoadMoreAdapter<OrderBean> {

    /**
     * 默认实现买家订单
     */
    private int viewMode = 1;


    /**
     * 视图模式
     * 1:买家
     * 其他:卖家
     */
    public OrderAdapter(int viewMode) {
        // Any value other than 1 selects the seller button rules in bindItemView.
        this.viewMode = viewMode;
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_layout_item_order2, null);
    }


    @Override
    public void bindItemView(LoadMoreHolder holder, final int position) {
        TextView orderNOTextView = (TextView) holder.rootView.findViewById(R.id.orderNOTextView);
        TextView orderStateTextView = (TextView) holder.rootView.findViewById(R.id.orderStateTextView);
        LinearLayout orderContainerLayout = (LinearLayout) holder.rootView.findViewById(R.id.orderContainerLayout);
        TextView totalTextView = (TextView) holder.rootView.findViewById(R.id.totalTextView);
        TextView totalPriceTextView = (TextView) holder.rootView.findViewById(R.id.totalPriceTextView);
        TextView leftButton = (TextView) holder.rootView.findViewById(R.id.payButton);
        TextView rightButton = (TextView) holder.rootView.findViewById(R.id.cancelButton);
        // Both buttons start hidden on each bind, so a recycled row never keeps the buttons of a
        // previous order.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        OrderBean bean = data.get(position);
        orderNOTextView.setText("订单编号:" + bean.getOrdercode());
        // States "4" and "5" both show the same success text, and every other state shows the
        // label supplied on the bean.
        if("4".equals(bean.getOrstate()) || "5".equals(bean.getOrstate()))
            orderStateTextView.setText("交易成功");
        else
            orderStateTextView.setText(bean.getOrstateS());
        // The colour is picked from the displayed text, so states 4 and 5 are red, the returned,
        // refunded and closed labels are light gray, and any other label is orange.
        String orderStateStr = orderStateTextView.getText() + "";
        if("交易成功".equals(orderStateStr)){
            orderStateTextView.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }else if("已退货".equals(orderStateStr) || "已退款".equals(orderStateStr) || "交易关闭".equals(orderStateStr)){
            orderStateTextView.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        }else{
            orderStateTextView.setTextColor(context.getResources().getColor(R.color.text_color_orange));
        }

        //商品数据
        if (orderContainerLayout.getChildCount() > 1) {
            // Removes every child except the last, which stays in place; this clears product lines
            // left by a previous bind before new ones are inserted ahead of that last child.
            orderContainerLayout.removeViews(0, orderContainerLayout.getChildCount() - 1);
        }
        // A null count adds 0, so items with counts "2", null and "3" give a total of 5.
        int totalCount = 0;
        for (OrderBean.OrderItemBean orderItem : bean.getChild()) {
            totalCount += orderItem.getProdcount() == null ? 0 : Integer.parseInt(orderItem.getProdcount());
            View orderItemView = View.inflate(holder.rootView.getContext(), R.layout.zgw_layout_item_order_item2, null);
            ImageView imageView = (ImageView) orderItemView.findViewById(R.id.orderImageView);
            TextView titleTextView = (TextView) orderItemView.findViewById(R.id.orderItemTitleTextView);
            TextView infoTextView = (TextView) orderItemView.findViewById(R.id.orderItemInfoTextView);
            TextView priceTextView = (TextView) orderItemView.findViewById(R.id.orderItemPriceTextView);
            TextView countTextView = (TextView) orderItemView.findViewById(R.id.countTextView);
            titleTextView.setText(orderItem.getWarename());
            infoTextView.setText(StringUtil.isEmpty(orderItem.getProdattr()) ? "" : "商品属性:" + orderItem.getProdattr());
            priceTextView.setText("￥" + orderItem.getUnivalent());
            countTextView.setText("x" + orderItem.getProdcount());
            // The cover path is appended to a fixed server prefix, and the same drawable serves as
            // placeholder while loading and as the error image.
            RequestCreator request = Picasso.with(imageView.getContext()).load("http://www.shop.example/" + orderItem.getWarecover());
            request.placeholder(R.drawable.zgw_lw_2dp_fb5d3f);
            request.error(R.drawable.zgw_lw_2dp_fb5d3f);
            request.into(imageView);
            // Inserting at childCount - 1 keeps the preserved last child at the bottom of the
            // container.
            orderContainerLayout.addView(orderItemView, orderContainerLayout.getChildCount() - 1);
        }
        totalTextView.setText("共计" + totalCount + "件商品 实付款: ");
        totalPriceTextView.setText("￥" + bean.getTotprice());
        // Both labels are cleared before the rules below, so the visibility checks see only text
        // set for this order.
        leftButton.setText("");
        rightButton.setText("");
        // Buyer rules: state 1 shows cancel and pay, 2 shows refund or return, 3 shows refund or
        // return plus confirm receipt, and 4 shows review. Any other state leaves both buttons
        // hidden.
        if (viewMode == 1) {
            //买家订单
            if ("1".equals(bean.getOrstate())) {
                //待付款
                leftButton.setText("取消订单");
                rightButton.setText("付款");
                leftButton.setVisibility(StringUtil.isEmpty(leftButton.getText() + "") ? View.GONE : View.VISIBLE);
                rightButton.setVisibility(StringUtil.isEmpty(rightButton.getText() + "") ? View.GONE : View.VISIBLE);
            }else if ("2".equals(bean.getOrstate())){
                //已付款
                rightButton.setText("申请退款");
                // Buy type "2" swaps the refund label for the return label, and the click handler
                // then sends code 31 instead of 3.
                if("2".equals(bean.getBuytype()))
                    rightButton.setText("申请退货");
                leftButton.setVisibility(StringUtil.isEmpty(leftButton.getText() + "") ? View.GONE : View.VISIBLE);
                rightButton.setVisibility(StringUtil.isEmpty(rightButton.getText() + "") ? View.GONE : View.VISIBLE);
            }else if ("3".equals(bean.getOrstate())){
                //已发货
                leftButton.setText("申请退款");
                if("2".equals(bean.getBuytype()))
                    leftButton.setText("申请退货");
                // Visibility is set inside each branch, so a buyer order in an unlisted state
                // keeps both buttons GONE from the start of the bind.
                rightButton.setText("确认收货");
                leftButton.setVisibility(StringUtil.isEmpty(leftButton.getText() + "") ? View.GONE : View.VISIBLE);
                rightButton.setVisibility(StringUtil.isEmpty(rightButton.getText() + "") ? View.GONE : View.VISIBLE);
            }else if ("4".equals(bean.getOrstate())){
                //交易成功
                rightButton.setText("去评价");
                leftButton.setVisibility(StringUtil.isEmpty(leftButton.getText() + "") ? View.GONE : View.VISIBLE);
                rightButton.setVisibility(StringUtil.isEmpty(rightButton.getText() + "") ? View.GONE : View.VISIBLE);
            }
        }else{
            //卖家订单
            if("2".equals(bean.getOrstate())){
                //已付款
                rightButton.setText("发货");
            }else if("6".equals(bean.getOrstate())){
                // For sellers only the right button is ever labelled: shipping for state 2 and
                // audit for state 6. The left button stays empty and hidden.
                rightButton.setText("审核");
            }
            leftButton.setVisibility(StringUtil.isEmpty(leftButton.getText() + "") ? View.GONE : View.VISIBLE);
            rightButton.setVisibility(StringUtil.isEmpty(rightButton.getText() + "") ? View.GONE : View.VISIBLE);
        }
        //事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // One listener serves both buttons: it reads the clicked label and maps it to an operation
        // code. Cancel is 1, pay 2, refund 3, return 31, confirm receipt 4, review 5, ship 6 and
        // audit 7, so pressing the pay button sends (position, 2). The labels here must match the
        // ones set above exactly, or the click does nothing.
        View.OnClickListener operateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String text = ((TextView) v).getText() + "";

                    if("付款".equals(text))
                        listener.onItemOperate(position, 2);
                    else if("申请退款".equals(text))
                        listener.onItemOperate(position, 3);
                    else if("申请退货".equals(text))
                        listener.onItemOperate(position, 31);
                    else if("确认收货".equals(text))
                        listener.onItemOperate(position, 4);
                    else if("去评价".equals(text))
                        listener.onItemOperate(position, 5);
                    else if("发货".equals(text))
                        listener.onItemOperate(position, 6);
                    else if("审核".equals(text))
                        listener.onItemOperate(position, 7);
                    else if("取消订单".equals(text))
                        listener.onItemOperate(position, 1);
                }
            }
        };
        leftButton.setOnClickListener(operateClickListener);
        rightButton.setOnClickListener(operateClickListener);
    }

}

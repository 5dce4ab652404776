/*
 * Fixed Chinese label texts for orders, including eight part categories.
 */
package com.renviro.constant;

public class OrderLabels {

    public static final String[] partCategories = {"轴承", "轴承附件", "包装", "油脂", "密封", "卡璜", "轴承座", "主轴"};
    /**
     * Seven time labels, in the same order as refundTimeLabels. They differ only at indices 4 and
     * 5, which say refund (退款) instead of return (退货).
     */
    public static final String[] saleTimeLabels = {"提交订单时间: ", "付款时间: ", "发货时间: "
            , "确认收货时间: ", "申请退款时间: ", "退款时间: ", "交易关闭时间: "};

    public static final String[] refundTimeLabels = {"提交订单时间: ", "付款时间: ", "发货时间: "
            , "确认收货时间: ", "申请退货时间: ", "退货时间: ", "交易关闭时间: "};
}

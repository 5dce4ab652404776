/*
 * Builds one order's block on the order-confirmation screen from a list of cart items, and turns
 * it into request parameters. bindShopCars must run first: it stores the items, takes the item
 * type from the first item, adds one row per item and shows the product total. setFreightBean then
 * supplies the shipping template. getFreight uses that template with the items to compute shipping
 * and to set freightType, which both the freight row label and buildOrderParams read. The caller
 * fills the public invoice fields, and buildOrderParams copies them into the order map.
 */
package com.renviro.views;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.bean.CouponBean;
import com.renviro.bean.FreightBean;
import com.renviro.bean.ShopCarBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Zgw_CommitOrderItemView extends LinearLayout {

    LinearLayout rootView;

	LinearLayout itemContainer;
	Zgw_InputItemView freightItem, deliveryTimeItem;
	public Zgw_InputItemView invoiceItem;
	EditText messageInput;
	private final TextView totalPriceView;

	private List<ShopCarBean> shopCarItems;
	private FreightBean freightBean;
    /**
     * comType is copied from the first cart item in bindShopCars. freightType is written only by
     * getFreight: "1" means free shipping, "2" means freight is paid on delivery, and "3" means a
     * charged amount. It stays null until a branch sets it.
     */
    private String comType, freightType;
    
    /**
     * When this is false, getFreight returns 0 without touching freightType.
     */
    public boolean sameFreight=true;//商品的运费是否全部相同
    
    /********************** 对外属性 *****************************/
    public boolean needInvoice=false;
    /**
     * This is unboxed in buildOrderParams only when needInvoice is true, so it must be set before
     * an order that needs an invoice is built.
     */
    public Boolean invoiceSpecial;
    public String invoiceContent, invoiceCompany, taxpayerNo, contactName, contactPhone, mailAddress;


    public Zgw_CommitOrderItemView(Context context) {
        this(context, null);
    }

    public Zgw_CommitOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Zgw_CommitOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
	    rootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.zgw_commit_order_item, this);

        itemContainer = (LinearLayout) rootView.findViewById(R.id.zgw_commit_order_sub_order_view);
        freightItem = (Zgw_InputItemView) rootView.findViewById(R.id.zgw_commit_order_freight);
        deliveryTimeItem = (Zgw_InputItemView) rootView.findViewById(R.id.zgw_commit_order_delivery_time);
        invoiceItem = (Zgw_InputItemView) rootView.findViewById(R.id.zgw_commit_order_invoice_item);
        LinearLayout messageLayout = (LinearLayout) rootView.findViewById(R.id.zgw_commit_order_message_layout);
        messageInput = (EditText) rootView.findViewById(R.id.zgw_commit_order_message_input);
        totalPriceView = (TextView) rootView.findViewById(R.id.zgw_commit_order_total_price);

        // The filter checks each inserted chunk as a whole. If any character is not an ASCII
        // letter, digit, underscore or CJK ideograph, the entire chunk is dropped, so pasting
        // "ab!" inserts nothing.
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning null keeps the source text unchanged; returning "" below replaces it
                // with nothing.
                if (!matcher.find()) return null;
                ToastUtil.show("只能输入汉字,英文，数字");
                return "";
            }
        };
        messageInput.setFilters(new InputFilter[]{inputFilter});
    }

	
	
	/**
	 * Each call appends rows to itemContainer. The per-item layout, click target and image load
	 * are built inside the loop, and the listener is attached only to the invoice row.
	 */
	public void bindShopCars(List<ShopCarBean> shopCars,OnClickListener listener) {
	    this.shopCarItems=shopCars;

	    // The list must be non-empty. The first item's type decides the freight and delivery-time
	    // rows for the whole block.
	    this.comType=shopCars.get(0).getComtype();

	    if("3".equals(comType)){
		    freightItem.setRowWithoutArrow("运费","货到付运费",null);
	    }else {
		    freightItem.setRowWithoutArrow("运费", "", null);
	    }
        freightItem.hintText.setTextColor(getResources().getColor(R.color.all_green));
	    freightItem.hintText.setHintTextColor(getResources().getColor(R.color.all_green));
	    freightItem.arrowImage.setVisibility(INVISIBLE);
	    // The delivery-time row is shown only for type "2", or for type "4" when a bespoke text
	    // exists. Any "发货" in that text is removed before it is shown as the hint.
	    if("2".equals(comType) || ("4".equals(comType)&&!StringUtil.isEmpty(shopCars.get(0).getBespoke()))){
		    deliveryTimeItem.setRowWithoutArrow("发货时间",(StringUtil.isEmpty(shopCars.get(0).getBespoke())?"":shopCars.get(0).getBespoke()).replace("发货",""),null);
            deliveryTimeItem.hintText.setTextColor(getResources().getColor(R.color.theme_red));
	        deliveryTimeItem.hintText.setHintTextColor(getResources().getColor(R.color.theme_red));
		    deliveryTimeItem.setVisibility(VISIBLE);
	    }
	    invoiceItem.setTitleAndHint("发票","",null);


	    double totalPrice=0;
	    int totalCount=0;
        for(int i = 0;i<shopCars.size();i++){
	        final ShopCarBean shopCar = shopCars.get(i);
	        if(i>0){
		        // Each item's freight flag is compared only with the previous item's. Because the
		        // result is ANDed in, one mismatch anywhere keeps it false.
		        sameFreight=sameFreight&&shopCars.get(i).getFreight().equals(shopCars.get(i-1).getFreight());
	        }
	        View rootView = View.inflate(getContext(), R.layout.zgw_commit_order_sub_item, null);
            ImageView cover = (ImageView) rootView.findViewById(R.id.zgw_commit_order_sub_item_cover);
            TextView detail_name = (TextView) rootView.findViewById(R.id.zgw_commit_order_sub_item_detail_name);
	        TextView shopAttr = (TextView) rootView.findViewById(R.id.zgw_commit_order_sub_item_detail_shopattr);
            TextView price = (TextView) rootView.findViewById(R.id.zgw_commit_order_sub_item_price);
            TextView count = (TextView) rootView.findViewById(R.id.zgw_commit_order_sub_item_count);
	        ImageView tag = (ImageView) rootView.findViewById(R.id.zgw_commit_order_sub_item_tag);

            detail_name.setText( shopCar.getComname());
	        if(StringUtil.isEmpty(shopCar.getShopattr())){
		        shopAttr.setText("");
	        }else {
		        shopAttr.setText("商品属性:" + shopCar.getShopattr());
	        }
            price.setText("￥" + shopCar.getShopprice());
            count.setText("x" + shopCar.getShopcount());

	        // The per-row tag uses the same type rule as the delivery-time row, but it is applied
	        // to each item's own type.
	        if("2".equals(shopCar.getComtype()) || ("4".equals(shopCar.getComtype()) && !StringUtil.isEmpty(shopCar.getBespoke()))){
		        tag.setVisibility(VISIBLE);
	        }

	        rootView.setOnClickListener(new OnClickListener() {
		        @Override
		        public void onClick(View v) {
			        Intent intent = new Intent();
			        String mComType=shopCar.getComtype();
			        // Type "3" opens the surplus detail screen with no overType. Other types open
			        // the product detail screen, with overType "2" for type "1", "3" for type "2"
			        // and "4" for anything else.
			        intent.setClass(getContext(), "3".equals(mComType)?Zgw_SurplusDetailActivity.class : Zgw_ProductDetailActivity.class);
			        intent.putExtra("id", shopCar.getCommodityid());
			        if(!"3".equals(mComType)) {
				        final String overType;
				        if ("1".equals(mComType)) {
					        overType = "2";
				        } else if ("2".equals(mComType)) {
					        overType = "3";
				        } else {
					        overType = "4";
				        }
				        intent.putExtra("overType", overType);
			        }
			        getContext().startActivity(intent);
		        }
	        });
	        //加载图片
	        RequestCreator request = Picasso.with(cover.getContext()).load("http://www.mall.example/" + shopCar.getComcover());
	        request.placeholder(R.drawable.zgw_default_load_image);
	        request.error(R.drawable.zgw_default_load_image);
	        request.into(cover);

            itemContainer.addView(rootView);

	        // For items priced 10.5 ×2 and 3 ×1, the loop ends with totalCount 3 and totalPrice
	        // 24.0.
	        totalCount+=shopCar.getShopCountI();
	        totalPrice+=shopCar.getShopPriceI()*shopCar.getShopCountI();
        }
	    // For the example above, the label reads "共计3件商品 总价:￥24.00", and only the "￥24.00" part is
	    // colored.
	    setColoredPrice(totalPriceView,"￥"+String.format("%.2f", totalPrice),"共计"+totalCount+"件商品 总价:");

	    //设置发票点击事件
	    invoiceItem.setOnClickListener(listener);
    }

	//计算运费
	public double getFreight(){
		// The freight bean must already be set whenever an item's freight flag is not "1".
		if(!sameFreight){//商品的运费不相同
			return 0;
		}else if("3".equals(comType)){
			freightType="2";
			return 0;
		}
		double num=0;
		//计算包邮 满包邮的商品+非包邮商品的运费
		for(int i=0;i<shopCarItems.size();i++){
			 ShopCarBean shopCar=shopCarItems.get(i);
			 String freight=shopCar.getFreight();
			 if("1".equals(freight)){//包邮
				 // The item's own subtotal, price × count, is compared with its thanprice
				 // threshold. If the threshold is empty or not reached, the item's consolidate
				 // amount is added instead.
				 if(!StringUtil.isEmpty(shopCar.getThanprice()) && shopCar.getShopPriceI()*shopCar.getShopCountI()>=Double.parseDouble(shopCar.getThanprice())){//超过包邮金额
					 num+=0;
					 // Once an earlier item has set freightType to "3" or "2", that value is kept,
					 // because the field is checked before falling back to "1".
					 freightType="3".equals(freightType)?"3":"2".equals(freightType)?"2":"1";
				 }else {//固定运费
					 num+=Double.parseDouble(shopCar.getConsolidate());
					 freightType="3";
				 }
			 }else if("1".equals(freightBean.getType())){//货到付运费
				 freightType="2";
				 num+=0;
			 }else{
				 freightType="3";
				 //首件
				 double firstFreight=Double.parseDouble(freightBean.getFirstship());
				 //金额
				 double totalPrice=Double.parseDouble(freightBean.getFreight());
				 //是否按件数计算
				 boolean chargeType="1".equals(freightBean.getCharing());
				 if(chargeType){//件数
					 double total=0;
					 for(int j=0;j<shopCarItems.size();j++){
						 ShopCarBean item=shopCarItems.get(j);
						 total+=item.getShopCountI();
					 }

					 if(total<=firstFreight){
						 // This returns from inside the loop, so items after the first
						 // template-charged item are never visited.
						 return num+totalPrice;
					 }else{
						 double renew=Double.parseDouble(freightBean.getRenew());
						 double addProce=Double.parseDouble(freightBean.getAddship());
						 // Each step that is started is charged in full. With base 10, limit 2,
						 // step 3, renew 5 and 7 pieces: 7 − 2 = 5, big = 1 and remainder = 1, so
						 // the result is 10 + 5 × 2 = 20.
						 int big=(int)((total-firstFreight)/addProce);
						 int remainder=(total-firstFreight)%addProce==0?0:1;
						 return num+(totalPrice+renew * (big+remainder) );
					 }

				 }else{//重量
					 double total=0;
					 for(int j=0;j<shopCarItems.size();j++){
						 ShopCarBean item=shopCarItems.get(j);
						 // Weight per piece is multiplied by the count. An empty weight counts as
						 // 0.
						 total+=Double.parseDouble(StringUtil.isEmpty(item.getLweight())?"0":item.getLweight())*item.getShopCountI();
					 }

					 if(total<=firstFreight){
						 return num+totalPrice;
					 }else{
						 double renew=Double.parseDouble(freightBean.getRenew());
						 double addProce=Double.parseDouble(freightBean.getAddship());
						 int big=(int)((total-firstFreight)/addProce);
						 int remainder=(total-firstFreight)%addProce==0?0:1;
						 return num+(totalPrice+renew * (big+remainder) );
					 }
				 }
			 }
		}
		// This is reached only when no item used the template branch, so the result is the sum of
		// the consolidate amounts.
		return num;
	}

	//计算商品总价
	public double getTotalProductPrice(){
		// This uses the same price × count sum as the total shown by bindShopCars, and it is used
		// for the order total and the coupon share.
		double num=0;
		for(int i=0;i<shopCarItems.size();i++) {
			ShopCarBean shopCar = shopCarItems.get(i);
			num+=shopCar.getShopCountI()* shopCar.getShopPriceI();
		}
		return num;
	}
	
	
	public void setFreightBean(FreightBean freightBean){
		// This must follow bindShopCars, because comType and the item list come from it.
		this.freightBean=freightBean;

		// Type "3" keeps the "货到付运费" hint set in bindShopCars.
		if("3".equals(comType)){
			return;
		}

		final double freight= getFreight();

		// If getFreight left freightType null (mixed freight flags), none of these branches runs
		// and the hint text is left as it was.
		if("1".equals(freightType)){
			freightItem.hintText.setText("包邮");
		}else if("2".equals(freightType)){
			freightItem.hintText.setText("货到付运费");
		}else if("3".equals(freightType)){
			freightItem.hintText.setText("￥"+String.format("%.2f",freight));
		}

	}
	
	/********************************* 构造订单请求参数的 Map 对象 ***********************************/
	public Map<String, Object> buildOrderParams(final CouponBean selectedPoupon, double couponTotalPrice, Zgw_InputItemView paymentItem) {
		// The invoice fields become empty strings when null or empty. billed is "1" without an
		// invoice, "2" for a special invoice and "3" otherwise.
		Map<String, Object> orderMap=new HashMap<>();
		orderMap.put("billcont", StringUtil.isEmpty(invoiceContent)?"":invoiceContent);
		orderMap.put("billed", needInvoice?(invoiceSpecial?"2":"3"):"1");
		orderMap.put("company", StringUtil.isEmpty(invoiceCompany)?"":invoiceCompany);
		orderMap.put("duty", StringUtil.isEmpty(taxpayerNo)?"":taxpayerNo);
		orderMap.put("linkman", StringUtil.isEmpty(contactName)?"":contactName);
		orderMap.put("linktel", StringUtil.isEmpty(contactPhone)?"":contactPhone);
		orderMap.put("mailaddress", StringUtil.isEmpty(mailAddress)?"":mailAddress);

		// The freighttype and freight keys are added only when freightType is set. Types "1" and
		// "2" send "0".
		double freight= getFreight();
		if("1".equals(freightType)){
			orderMap.put("freighttype", "1");
			orderMap.put("freight", "0");
		}else if("2".equals(freightType)){
			orderMap.put("freighttype", "2");
			orderMap.put("freight", "0");
		}else if("3".equals(freightType)){
			orderMap.put("freighttype", "3");
			orderMap.put("freight", ""+String.format("%.2f",freight));
		}
		orderMap.put("preferential", selectedPoupon == null ? "1" : "2");
		orderMap.put("preferid", selectedPoupon == null ? "" : selectedPoupon.getId());//优惠券ID
		// The coupon is shared out in proportion to this order's product total. A coupon of 20,
		// with a product total of 60 here and a couponTotalPrice of 200, gives 6.
		orderMap.put("preferprice", selectedPoupon != null ? ""+Double.parseDouble(selectedPoupon.getCouponprice()) * getTotalProductPrice() / couponTotalPrice : "");//优惠券优惠金额
		// The payment method is read from the payment row's visible text. Any hint containing
		// "在线支付" maps to "1", and everything else maps to "2".
		boolean isOnlinePay=(paymentItem.hintText.getText()+"").contains("在线支付");
		orderMap.put("buytype", isOnlinePay ? "1" : "2");//1:在线支付
		orderMap.put("ordcomtype",shopCarItems.get(0).getCombelong());
		orderMap.put("message", ""+messageInput.getText());
		orderMap.put("selleruserid", shopCarItems.get(0).getSailuserid());

		double totalPrice=getTotalProductPrice()+getFreight();//总金额
		double  couponcprice=selectedPoupon!=null?Double.parseDouble(selectedPoupon.getCouponprice()) * getTotalProductPrice() / couponTotalPrice:0;//优惠金额
		// With products 60, freight 10 and a coupon share of 6, this sends 64.0. A share at or
		// above the total sends "0.01" instead.
		orderMap.put("totprice",totalPrice>couponcprice?totalPrice-couponcprice+"":"0.01");//实际金额

		List<Map<String,Object>> orderItem=new ArrayList<>();
		for (int i=0;i<shopCarItems.size();i++) {
			ShopCarBean shopCar=shopCarItems.get(i);
			Map<String,Object> shopcarMap=new HashMap<>();
			// The "天后发货" text is stripped so that only the remaining part of the bespoke value is
			// sent.
			shopcarMap.put("bespoke",StringUtil.isEmpty(shopCar.getBespoke())?"":shopCar.getBespoke().replaceAll("天后发货",""));
			shopcarMap.put("comtype",shopCar.getComtype());
			shopcarMap.put("prodattr",shopCar.getShopattrid()==null?"":shopCar.getShopattrid());
			shopcarMap.put("prodcount",shopCar.getShopcount());
			shopcarMap.put("prodid",shopCar.getCommodityid());
			shopcarMap.put("univalent",shopCar.getShopprice());
			shopcarMap.put("warecover",shopCar.getComcover());
			shopcarMap.put("warename",shopCar.getComname());
			orderItem.add(shopcarMap);
		}
		orderMap.put("comarr",orderItem);
		return orderMap;
	}


	private void setColoredPrice(TextView textView, String price, String prefix) {
        SpannableString spannableString = new SpannableString(prefix + price);
        // The span runs from the end of the prefix to the end of the string, so only the price is
        // colored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.all_green)), prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    };
}

/*
 * Declares, for Retrofit, the HTTP endpoints of a shopping and surplus-stock service, covering
 * finds, news, products, prices, comments, the cart, orders, addresses, published listings, the
 * wallet and withdrawal. Every method returns an unexecuted Call whose body is a BaseResBean.
 * Where the result is a list it is the first type argument and a single object is the second, with
 * Object usually filling the unused slot; write calls use the raw BaseResBean. Paths without a
 * scheme resolve against the Retrofit instance's base URL, and the full URLs on some annotations
 * bypass it. Paged lists share the count, maxid and sinceid query trio.
 */
package com.renviro.net.service;

import com.renviro.bean.AddressBean;
import com.renviro.bean.BannerBean;
import com.renviro.bean.BrandBean;
import com.renviro.bean.CollectionBean;
import com.renviro.bean.CommentBean;
import com.renviro.bean.CommitOrderResultBean;
import com.renviro.bean.CouponBean;
import com.renviro.bean.FreightBean;
import com.renviro.bean.MessageBean;
import com.renviro.bean.MyWallet;
import com.renviro.bean.NewsBean;
import com.renviro.bean.OrderBean;
import com.renviro.bean.OrderDetailBean;
import com.renviro.bean.PriceBean;
import com.renviro.bean.ProdetailAttrBean;
import com.renviro.bean.ProductAttrBean;
import com.renviro.bean.ProductBean;
import com.renviro.bean.QuoteBean;
import com.renviro.bean.ReleaseBean;
import com.renviro.bean.ReleaseContactBean;
import com.renviro.bean.ServiceItemBean;
import com.renviro.bean.ShopCarBean;
import com.renviro.bean.SurplusBean;
import com.renviro.bean.SurplusDetailBean;
import com.renviro.bean.SurplusInfoBean;
import com.renviro.bean.TransactionInfoBean;
import com.renviro.bean.Zgw_CommandProductBean;
import com.renviro.net.parambeans.BaseResBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface QstService {

    /**
     * 获取卖货-意向含有个人联系方式
     *
     * @param token 令牌ID
     */
    @GET("http://www.mall.example/api/user/wantOld")
    Call<BaseResBean<Object, ReleaseContactBean>> getHistoryContact(@Query("token") String token);

    /*----------------------------------------Find----------------------------------*/

    /**
     * 获取发现页-带货源
     */
    @GET("http://www.mall.example/api/find/wantBuy")
    Call<BaseResBean<List<ReleaseBean>, Object>> getFindData(@Query("areas") String area,
                                                             @Query("brandname") String brand,
                                                             @Query("count") String count,
                                                             @Query("maxid") String maxid,
                                                             @Query("sinceid") String sinceid);

    /**
     * 获取发现页-新闻-稿件-V
     */
    @GET("find/bearSeek")
    Call<BaseResBean<List<NewsBean>, Object>> getNewsData(@Query("count") String count,
                                                          @Query("maxid") String maxid,
                                                          @Query("sinceid") String sinceid);

    /**
     * 收藏
     *
     * @param map comid comtype token
     * @return
     */
    @POST("find/collectionAdd")
    Call<BaseResBean> collectOprate(@Body Map map);

    /*****************购物车********************/

    /**
     * 购物车列表
     */
    @GET("order/shoppingList")
    Call<BaseResBean<List<ShopCarBean>, Object>> getShoppingCarData(@Query("count") String count,
                                                                    @Query("maxid") String maxid,
                                                                    @Query("sinceid") String sinceid,
                                                                    @Query("token") String token);

    /**
     * 购物车数量修改
     *
     * @param map token shopping_number
     * @return
     */
    @POST("order/shoppingCount")
    Call<BaseResBean> updateShopcar(@Body Map map);

    /**
     * 加入购物车 shopping_id goods_id token
     * 生成订单提交时：
     * shopping id String,用户商品表id
     * quest String,用户限购数量
     * attr String,用户选择的属性集合[{"attr_id":"4d94156ff0fe73ca6ca03bad6b70a89438d6709f","attr_val":"纯黑"}]
     * token String
     * weight String,商品经手机机身获取到的毛重
     * price String,商品价格
     * bearprice String,商品运送费用(只这一个商品运费)
     */
    @POST("order/shoppingAdd")
    Call<BaseResBean> shoppingAdd(@Body Map map);

    /*----------------------------------------Goods Detail----------------------------------*/
    // 商品分类 listTab
    @GET("find/commodityType")
    Call<BaseResBean<List<Map<String, String>>, Object>> getClassData(@Query("id") String id,
                                                                      @Query("leveled") String leveled);

    /**
     * 商品可选快递的公司列表
     */
    @GET("order/orderFreight")
    Call<BaseResBean<Object, FreightBean>> getFreight(@Query("cityid") String cityid,
                                                      @Query("provinceid") String provinceid);

    /**
     * 商品筛选属性
     *
     * @return 属性列表
     */
    @GET("find/commodityAttres")
    Call<BaseResBean<List<ProductAttrBean>, Object>> getAttrData();

    /**
     * 商品详情
     *
     * @param id    商品ID
     * @param token 当使用此接口的时候是否登录的标识
     * @return
     */
    @GET("find/commodityDetail")
    Call<BaseResBean<Object, SurplusDetailBean>> getProductDetail(@Query("id") String id,
                                                                  @Query("protype") String protype,
                                                                  @Query("token") String token);

    /**
     * 商品连属性
     *
     * @param id 商品ID
     * @return
     */
    @GET("find/commodityAttr")
    Call<BaseResBean<List<ProdetailAttrBean>, Object>> getProductAttr(@Query("id") String id);

    /**
     * 商品连价格表
     *
     * @param goodsid      商品ID
     * @param protype      名字为这个的变量自己加了
     * @param token        当使用此接口的时候是否登录的标识
     * @return
     */
    @GET("find/commodityPrice")
    Call<BaseResBean<List<PriceBean>, Object>> getProductPriceList(@Query("goodsid") String goodsid,
                                                                   @Query("protype") String protype,
                                                                   @Query("token") String token);

    /**
     * 商品评论
     *
     * @param comtype 要评论的评论目标ID不能为空
     * @return
     */
    @GET("find/commodityCommend")
    Call<BaseResBean<List<CommentBean>, Object>> getCommentList(@Query("comtype") String comtype,
                                                                @Query("count") String count,
                                                                @Query("id") String id,
                                                                @Query("maxid") String maxid,
                                                                @Query("sinceid") String sinceid);

    /**
     * 卖货商品详情-意向
     *
     * @param map want_id token
     * @return wantQuote
     */
    @POST("user/wantCooperate")
    Call<BaseResBean> joinWithQuote(@Body Map map);

    /*----------------------------------------Goods List----------------------------------*/

    /**
     * 商品列表
     * areaname        [选填]区名称
     * bore            [选填]内径
     * brandname       [选填]品牌
     * cityid          [选填]市
     * comtype         [选填]单位
     * external        [选填]外径
     * formerattrid    [选填]属性ID
     * grades          [选填]等级
     * land            [选填]厚度
     * modelname       [选填]型号
     * overtype        [选填]缺的就是缓存
     * parameter       [选填]参数
     * priceend        [选填]价格
     * pricestart      [选填]价格
     * proclassid      [选填]一级分类
     * proseconid      [选填]二级分类
     * prothirdid      [选填]三级分类
     * provinceid      [选填]省份
     * stock           [必须]库存量
     * token           [选填]令牌ID
     */
    @GET("find/commodityAll")
    Call<BaseResBean<List<ProductBean>, Object>> getProductList(@Query("areaname") String areaname,
                                                                @Query("bore") String bore,
                                                                @Query("brandname") String brandname,
                                                                @Query("cityid") String cityid,
                                                                @Query("comtype") String comtype,
                                                                @Query("external") String external,
                                                                @Query("formerattrid") String formerattrid,
                                                                @Query("grades") String grades,
                                                                @Query("land") String land,
                                                                @Query("modelname") String modelname,
                                                                @Query("overtype") String overtype,
                                                                @Query("parameter") String parameter,
                                                                @Query("priceend") String priceend,
                                                                @Query("pricestart") String pricestart,
                                                                @Query("proclassid") String proclassid,
                                                                @Query("proseconid") String proseconid,
                                                                @Query("prothirdid") String prothirdid,
                                                                @Query("provinceid") String provinceid,
                                                                @Query("stock") String stock,
                                                                @Query("count") String count,
                                                                @Query("maxid") String maxid,
                                                                @Query("sinceid") String sinceid,
                                                                @Query("token") String token);

    /*----------------------------------------Surplus----------------------------------*/
    /**
     * 首页-余货
     *
     * @param overtype  缓存
     * @param parameter 筛选-型号
     * @param stock     筛选-库存量
     * @param stocktype 筛选-库存量
     * @param priceend  筛选-价格
     * @param pricestart 筛选-价格
     * @param brandname 筛选-品牌
     * @return
     */
    @GET("find/overStockFind")
    Call<BaseResBean<List<SurplusBean>, Object>> getMainSurplusList(@Query("count") String count,
                                                                    @Query("maxid") String maxid,
                                                                    @Query("sinceid") String sinceid,
                                                                    @Query("overtype") String overtype,
                                                                    @Query("parameter") String parameter,
                                                                    @Query("stock") String stock,
                                                                    @Query("stocktype") String stocktype,
                                                                    @Query("priceend") String priceend,
                                                                    @Query("pricestart") String pricestart,
                                                                    @Query("brandname") String brandname);

    /**
     * Uses the same GET path, the same id, protype and token query parameters and the same
     * SurplusDetailBean wrapper as getProductDetail, so the two methods send identical requests
     * for identical arguments. Any difference between a surplus detail and a product detail
     * request comes only from the protype value the caller passes. Each annotation is independent,
     * so if the endpoint path changes, both methods must be edited to keep them aligned.
     */
    @GET("find/commodityDetail")
    Call<BaseResBean<Object, SurplusDetailBean>> getMainSurplusDetail(@Query("id") String id,
                                                                      @Query("protype") String protype,
                                                                      @Query("token") String token);


    /*----------------------------------------Main----------------------------------*/

    // 主页-品牌
    @GET("http://www.mall.example/api/find/groomBrand")
    Call<BaseResBean<List<BrandBean>, Object>> getMainCommandBrand();

    // 主页-推荐商品
    @GET("http://www.mall.example/api/find/groomCommodity")
    Call<BaseResBean<List<Zgw_CommandProductBean>, Object>> getMainCommandProduct(@Query("count") String count,
                                                                                  @Query("maxid") String maxid,
                                                                                  @Query("sinceid") String sinceid);

    // 主页-新闻
    @GET("http://www.mall.example/api/find/seekList")
    Call<BaseResBean<List<NewsBean>, Object>> getMainNewList();

    /**
     * 首页-广告
     *
     * @param token 当使用此接口的时候是否登录的标识
     */
    @GET("http://www.mall.example/api/find/banner")
    Call<BaseResBean<List<BannerBean>, Object>> getMainBanner(@Query("token") String token);

    //**************************************发货**************************************
    @POST("http://www.mall.example/api/user/overstockAdd")
    @Multipart
    Call<BaseResBean> releaseProduct(@PartMap Map<String, RequestBody> posMap,
                                     @Part("brandid") String brandid,
                                     @Part("id") String id,
                                     @Part("overdsp") String overdsp,
                                     @Part("overname") String overname,
                                     @Part("overprice") String overprice,
                                     @Part("overtime") String overtime,
                                     @Part("smallbuy") String smallbuy,
                                     @Part("stock") String stock,
                                     @Part("token") String token
    );

    //**************************************求货**************************************
    @POST("http://www.mall.example/api/user/wantBuyAdd")
    Call<BaseResBean> releaseProductFind(@Body Map<String, String> map);

    // 余货/求购 地址列表
    @GET("find/addressList")
    Call<BaseResBean<List<AddressBean>, Object>> getMyAddress(@Query("token") String token);

    // 余货/求购 保存修改
    @POST("find/addressAdd")
    Call<BaseResBean> saveOrUpdateAddress(@Body Map map);

    //**************************************设置默认地址**************************************

    /**
     * 设置默认地址
     *
     * @param map addressid state token
     * @return
     */
    @POST("find/addressChangeState")
    Call<BaseResBean> updateAddressDefault(@Body Map map);

    //**************************************我的**************************************
    // 余货/求购 我的求购
    @GET("user/myPublish")
    Call<BaseResBean<List<ReleaseBean>, Object>> getMyRelease(@Query("count") String count, @Query("maxid") String maxid,
                                                              @Query("sinceid") String sinceid, @Query("token") String token,
                                                              @Query("type") String type);

    // 余货/求购 物品报价
    @GET("user/myPublishDetail")
    Call<BaseResBean<List<QuoteBean>, Object>> getMyReleaseQuote(@Query("id") String id,
                                                                 @Query("token") String token);

    // 余货/求购 删除我的求购
    @POST("user/wantDelete")
    Call<BaseResBean> deleteMyRelease(@Body Map map);

    // 我的收藏
    @GET("find/collectionList")
    Call<BaseResBean<List<CollectionBean>, Object>> getMyCollections(@Query("count") String count, @Query("maxid") String maxid,
                                                                     @Query("sinceid") String sinceid, @Query("token") String token);

    // 我的订单
    @GET("order/orderList")
    Call<BaseResBean<List<OrderBean>, Object>> getMyOrders(@Query("count") String page, @Query("maxid") String maxid,
                                                           @Query("sinceid") String sinceid, @Query("ordertype") String ordertype,
                                                           @Query("state") String state, @Query("token") String token);

    // 我的优惠卷
    @GET("user/myCoupon")
    Call<BaseResBean<List<CouponBean>, Object>> getMyCoupon(@Query("coutype") String coutype, @Query("count") String count,
                                                            @Query("maxid") String maxid, @Query("sinceid") String sinceid,
                                                            @Query("token") String token);

    // 我的钱包
    @GET("user/myWallet")
    Call<BaseResBean<Object, MyWallet>> getMyWallet(@Query("token") String token);

    // 我的交易
    @GET("user/myTransaction")
    Call<BaseResBean<List<TransactionInfoBean>, Object>> getTranstionInfo(@Query("count") String count, @Query("maxid") String maxid,
                                                                          @Query("sinceid") String sinceid, @Query("token") String token);

    // 系统消息
    @GET("find/systemInformation")
    Call<BaseResBean<List<MessageBean>, Object>> getSystemMessage(@Query("count") String count, @Query("maxid") String maxid,
                                                                  @Query("sinceid") String sinceid, @Query("token") String token);

    // 服务管家
    @GET("user/serviceList")
    Call<BaseResBean<List<ServiceItemBean>, ServiceItemBean>> getServices(@Query("count") String count, @Query("maxid") String maxid,
                                                                          @Query("sinceid") String sinceid, @Query("token") String token,
                                                                          @Query("setitle") String setitle);

    /**
     * 提现
     *
     * @param map price(提现金额) titleruquiries(发出请求标题) token(令牌ID)
     */
    @POST("user/getMoney")
    Call<BaseResBean> withDraw(@Body Map map);

    // 我的库存
    @GET("user/overstockList")
    Call<BaseResBean<List<SurplusBean>, Object>> getMySurplus(@Query("count") String count, @Query("maxid") String maxid,
                                                              @Query("sinceid") String sinceid, @Query("token") String token,
                                                              @Query("brandname") String brandname, @Query("type") String type);

    // 编辑或者刷新或者删除 我的库存
    @POST("user/overStockChange")
    Call<BaseResBean> oprateMySurplus(@Body Map map);

    /**
     * 查看我的库存详细信息
     *
     * @param id    库存详细信息ID
     * @param token 令牌ID
     */
    @GET("user/overStockDetail")
    Call<BaseResBean<Object, SurplusInfoBean>> getSurplusInfo(@Query("id") String id, @Query("token") String token);

    //**************************************删除地址**************************************

    /**
     * 删除地址
     *
     * @param map addressid  token
     * @return
     */
    @POST("find/addressDelete")
    Call<BaseResBean> deleteAddress(@Body Map map);

    // 支付**************************************绑定银行卡*****************************************

    /**
     * 绑定银行卡
     *
     * @param map cardname bankname banknumber
     * @return
     */
    @POST("user/addBank")
    Call<BaseResBean> bindCard(@Body Map map);

    // 提交订单  bidid token shopping_id address_id
    @POST("order/orderAdd")
    Call<BaseResBean<Object, CommitOrderResultBean>> createOrder(@Body Map map);

    // Order oprate
    @POST("order/orderChange")
    Call<BaseResBean> updateOrderState(@Body Map map);

    // 订单详情
    @GET("order/orderDetail")
    Call<BaseResBean<Object, OrderDetailBean>> getOrderDetail(@Query("id") String orderId, @Query("token") String token);

    // 提交订单评论
    @POST("order/orderComment")
    Call<BaseResBean> commitComment(@Body Map map);

    //**************************************其他**********************************************

    /**
     * 更新品牌
     */
    @GET("find/getBrand")
    Call<BaseResBean<List<BrandBean>, Map<String, String>>> updateAllBrand(@Query("vnumb") String vnumb);
}

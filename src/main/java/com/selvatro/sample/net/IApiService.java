/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, with one method per
 * relative path under api/v1, grouped by home, login, shop, recycle, personal and Alipay. Inputs
 * take one of three forms: a Map sent as query parameters through @QueryMap, a Map serialized as
 * the request body through @Body, or, for the picture upload, a list of multipart parts. Each
 * result arrives as an RxJava Observable of a response bean. The interface holds no state, and
 * nothing in it makes one call depend on another. Some state-changing actions, such as
 * goodsFavorite, setDefaultAddress, cancelGoodsFavorite and outFolk, are declared as GETs, so
 * their inputs travel in the URL.
 */
package com.selvatro.sample.net;

import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.common.bean.BaseResultBean;
import com.selvatro.sample.ui.home.bean.EnterOutAccountBean;
import com.selvatro.sample.ui.home.bean.EnterOutAccountListBean;
import com.selvatro.sample.ui.home.bean.ExchangeBean;
import com.selvatro.sample.ui.home.bean.ExchangePayBean;
import com.selvatro.sample.ui.home.bean.HomeDataBean;
import com.selvatro.sample.ui.home.bean.RankListDataBean;
import com.selvatro.sample.ui.home.bean.RechargeRecordBean;
import com.selvatro.sample.ui.login.beans.AliAuthBean;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.beans.AreaBean;
import com.selvatro.sample.ui.login.beans.CityBean;
import com.selvatro.sample.ui.login.beans.CodeBean;
import com.selvatro.sample.ui.login.beans.OverInfoBean;
import com.selvatro.sample.ui.login.beans.RecoverRangebean;
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.ui.login.beans.SplashADBean;
import com.selvatro.sample.ui.my.beans.CollectListBean;
import com.selvatro.sample.ui.my.beans.GetPwdBean;
import com.selvatro.sample.ui.my.beans.IntegralBean;
import com.selvatro.sample.ui.my.beans.KnowledgeListBean;
import com.selvatro.sample.ui.my.beans.MsgListBean;
import com.selvatro.sample.ui.my.beans.MsgReadBean;
import com.selvatro.sample.ui.my.beans.MyFamilyBean;
import com.selvatro.sample.ui.my.beans.ShareInfoBean;
import com.selvatro.sample.ui.my.beans.UpdateBean;
import com.selvatro.sample.ui.my.beans.UpdateUserInfoBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.ui.recover.bean.FamilyRecordBean;
import com.selvatro.sample.ui.recover.bean.FamilyRecordDetailBean;
import com.selvatro.sample.ui.recover.bean.HSGoRecoverBean;
import com.selvatro.sample.ui.recover.bean.HSOrderGetBean;
import com.selvatro.sample.ui.recover.bean.HSOrderListBean;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;
import com.selvatro.sample.ui.recover.bean.RecoverSubmitBean;
import com.selvatro.sample.ui.shop.bean.AddCarbean;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.bean.CategoryBean;
import com.selvatro.sample.ui.shop.bean.DefaultAddressBean;
import com.selvatro.sample.ui.shop.bean.ProinceCityBean;
import com.selvatro.sample.ui.shop.bean.SearchBean;
import com.selvatro.sample.ui.shop.bean.ShopBannerBean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopCollectBean;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.ui.shop.bean.ShopConfirmBean;
import com.selvatro.sample.ui.shop.bean.ShopCreateOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopHomeListBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopPayBean;
import com.selvatro.sample.ui.shop.bean.ShopStyleBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface IApiService {

    /**********************************************************************
     * 首页操作
     *********************************************************************/
    // 首页
    @GET("api/v1/home/index")
    Observable<HomeDataBean> requestHomeData();

    // 启动页广告
    @GET("api/v1/action/getStartAd")
    Observable<SplashADBean> requestSplashAD();

    // 进出账查询
    @GET("api/v1/home/enteraccount")
    Observable<EnterOutAccountBean> requestEnterAccount(@QueryMap Map<String, Object> params);

    @GET("api/v1/home/outaccount")
    Observable<EnterOutAccountBean> requestOutAccount(@QueryMap Map<String, Object> params);

    /**
     * This uses exactly the same GET path as requestEnterAccount. The only difference is that the
     * response body is converted into EnterOutAccountListBean instead of EnterOutAccountBean.
     * Retrofit builds the request only from the annotation and the map, so any difference in what
     * the server returns has to come from the parameters the caller supplies. Changing the path
     * here without changing requestEnterAccount, or the reverse, would split two callers that now
     * reach one endpoint.
     */
    @GET("api/v1/home/enteraccount")
    Observable<EnterOutAccountListBean> requestEnterAccountList(@QueryMap Map<String, Object> params);


    /**
     * This is the list-typed counterpart of requestOutAccount, with the same outaccount path and
     * the same query-map input, decoded into EnterOutAccountListBean. If the two are given the
     * same map, the requests are identical; only the bean Retrofit converts the response into
     * differs. Keep the two path strings in step when either one is edited.
     */
    @GET("api/v1/home/outaccount")
    Observable<EnterOutAccountListBean> requestOutAccountList(@QueryMap Map<String, Object> params);

    // 兑换-行情
    @GET("api/v1/home/exchange")
    Observable<ExchangeBean> requestExchange();

    // 兑换-兑换记录
    @POST("api/v1/home/rechargelog")
    Observable<RechargeRecordBean> requestExchangeLog(@Body Map<String, Object> params);

    /**
     * Unlike the quote that requestExchange reads, this method sends its parameters as a request
     * body, serialized by the configured converter, and converts the response into
     * ExchangePayBean. A null map is rejected with IllegalArgumentException before anything is
     * sent. Each subscription to the returned Observable makes a fresh HTTP call, so
     * resubscribing, for example through a retry operator, sends the recharge request to the
     * server again.
     */
    @POST("api/v1/home/recharge")
    Observable<ExchangePayBean> requestPayForExchange(@Body Map<String, Object> params);

    // 排名
    @GET("api/v1/home/order")
    Observable<RankListDataBean> requestAreaRankSort(@QueryMap Map<String, Object> params);


    /**********************************************************************
    * 登录/注册
    *********************************************************************/
    // 获取区划
    @GET("api/v1/action/proinceCityArea")
    Observable<ProinceCityBean> requestProinceCityByAreaCode(@QueryMap Map<String, Object> params);

    // 获取验证码
    @POST("api/v1/code/sendCode")
    Observable<CodeBean> requestCodeByPhone(@Body Map<String, Object> params);

    // 注册
    @POST("api/v1/action/register")
    Observable<RegisterBean> requestRegisterByPhone(@Body Map<String, Object> params);

    // 登录
    @POST("api/v1/action/login")
    Observable<RegisterBean> requestLoginByPhone(@Body Map<String, Object> params);

    // 忘记密码
    @POST("api/v1/action/forgetPassword")
    Observable<GetPwdBean> requestGetPwd(@Body Map<String, Object> params);


    /**********************************************************************
     * 商城操作
     *********************************************************************/
    //商城首页轮播图
    @GET("api/v1/shop/banner")
    Observable<ShopBannerBean> requestShopHomeBanner();

    //商城首页商品列表
    @GET("api/v1/shop/goodsrow")
    Observable<ShopHomeListBean> requestShopHomeList(@QueryMap Map<String, Object> params);

    //商品分类
    @GET("api/v1/shop/category")
    Observable<CategoryBean> requestShopCategory();

    //分类商品
    @GET("api/v1/shop/search")
    Observable<SearchBean> requestShopTypeAndSearch(@QueryMap Map<String, Object> params);

    //商品详情
    @GET("api/v1/shop/gdetail")
    Observable<ShopDetailBean> requestShopDetailByID(@QueryMap Map<String, Object> params);

    //商品规格
    @GET("api/v1/shop/gspec")
    Observable<ShopStyleBean> requestShopStyleByID(@QueryMap Map<String, Object> params);

    //收藏商品
    @GET("api/v1/shop/goodsFavorite")
    Observable<ShopCollectBean> requestShopCollectByID(@QueryMap Map<String, Object> params);

    //商品评价
    @GET("api/v1/shop/gcomment")
    Observable<ShopCommentBean> requestShopCommentByID(@QueryMap Map<String, Object> params);

    //购物车数据
    @GET("api/v1/shop/memberCartList")
    Observable<ShopCarListBean> requestShopCarList(@QueryMap Map<String, Object> params);

    //提交订单
    @GET("api/v1/shop/checkout")
    Observable<ShopConfirmBean> requestShopConfirmOrderByIDs(@QueryMap Map<String, Object> params);

    //立即购买
    @GET("api/v1/shop/buynow")
    Observable<ShopConfirmBean> requestShopBuyByID(@QueryMap Map<String, Object> params);

    //创建订单
    @POST("api/v1/shop/createorder")
    Observable<ShopCreateOrderBean> requestShopCreateOrderBySN(@Body Map<String, Object> params);

    //支付
    @POST("api/v1/shop/dopay")
    Observable<ShopPayBean> requestShopPayBySN(@Body Map<String, Object> params);

    //重新支付
    @POST("api/v1/shop/rePay")
    Observable<ShopPayBean> requestShopRepayBtSN(@Body Map<String, Object> params);

    //获取我的订单(全部,待支付,待发货,待收货，退款售后)
    @GET("api/v1/personal/getOrderList")
    Observable<ShopOrderBean> requestShopOrderListByState(@QueryMap Map<String, Object> params);

    //立即评价分享
    @POST("api/v1/personal/addGoodsComment")
    Observable<BaseHandlerBean> requestShopOrderCommentByID(@Body Map<String, Object> params);

    //取消订单
    @POST("api/v1/personal/cancelOrder")
    Observable<BaseHandlerBean> requestShopCancelOrderByID(@Body Map<String, Object> params);

    //确认收货
    @POST("api/v1/personal/finishOrder")
    Observable<BaseHandlerBean> requestShopFinishOrderByID(@Body Map<String, Object> params);

    //物流详情
    @GET("api/v1/personal/getOrderDetailed")
    Observable<ShopOrderDetailBean> requestShopOrderDetailByID(@QueryMap Map<String, Object> params);

    //添加购物车
    @POST("api/v1/shop/addCart")
    Observable<AddCarbean> requestAddCarByID(@Body Map<String, Object> params);

    //更新购物车
    @POST("api/v1/shop/editMemberCartSku")
    Observable<AddCarbean> requestUpdateCarByID(@Body Map<String, Object> params);

    //删除购物车
    @POST("api/v1/shop/delMemberCart")
    Observable<AddCarbean> requestDelCarByID(@Body Map<String, Object> params);

    //取消收藏商品
    @GET("api/v1/personal/cancelGoodsFavorite")
    Observable<BaseResponse> requestCancelMemberFavoriteByIDs(@QueryMap Map<String, Object> params);

    //获取收藏列表
    @GET("api/v1/personal/getMemberFavoriteList")
    Observable<CollectListBean> requestMemberFavoriteList(@QueryMap Map<String, Object> params);

    //获取收货地址
    @GET("api/v1/personal/getMemberAddressList")
    Observable<AddressListBean> requestMemberAddressListByID();

    //添加收货地址
    @POST("api/v1/personal/addMemberAddress")
    Observable<BaseResponse> requestAddMemberAddressByInfo(@Body Map<String, Object> params);

    //编辑收货地址
    @POST("api/v1/personal/editMemberAddress")
    Observable<BaseResponse> requestUpdateMemberAddressByID(@Body Map<String, Object> params);

    //删除收货地址
    @POST("api/v1/personal/delMemberAddress")
    Observable<BaseResponse> requestDelMemberAddressByID(@Body Map<String, Object> params);

    //设置默认地址
    @GET("api/v1/personal/setDefaultAddress")
    Observable<BaseResponse> requestSetDetaultAddressByID(@QueryMap Map<String, Object> params);

    //获取默认地址
    @GET("api/v1/shop/defaultAddress")
    Observable<DefaultAddressBean> requestGetDefaultAddress();

    /**********************************************************************
     * 回收
     *********************************************************************/
    // 获取下单入口信息
    @GET("api/v1/recycle/index")
    Observable<RecoverListBean> requestRecycleList(@QueryMap Map<String, Object> params);

    // 验证是否能取消订单
    @POST("api/v1/recycle/cancelCheck")
    Observable<BaseHandlerBean> requestRecycleCheckCancelOrder();

    // 提交预约下单
    @POST("api/v1/recycle/appointment")
    Observable<RecoverSubmitBean> requestRecycleSubmit(@Body Map<String, Object> params);

    // 上门回收-取消订单
    @POST("api/v1/recycle/canclebill")
    Observable<HSOrderGetBean> requestRecycleHSCancelOrderBySN(@Body Map<String, Object> params);

    // 上门回收-回收中订单查询
    @POST("api/v1/recycle/billList")
    Observable<HSOrderListBean> requestRecycleHSOrderList(@Body Map<String, Object> params);

    // 上门回收-订单回收中查询
    @POST("api/v1/recycle/getbill")
    Observable<HSOrderGetBean> requestRecycleHSOrderGetBySN(@Body Map<String, Object> params);

    // 上门回收-已上门订单
    @POST("api/v1/recycle/goRecycle")
    Observable<HSGoRecoverBean> requestRecycleGoOrderBySN(@Body Map<String, Object> params);

    // 上门回收-取消上门
    @POST("api/v1/recycle/breakbill")
    Observable<HSOrderGetBean> requestRecycleCancelOrderBySN(@Body Map<String, Object> params);

    // 上门回收-付款
    @POST("api/v1/recycle/doneRecycle")
    Observable<HSGoRecoverBean> requestRecyclePayOrderBySN(@Body Map<String, Object> params);

    // 我的回收的订单
    @POST("api/v1/recycle/mybill")
    Observable<FamilyRecordBean> requestRecycleFamilyOrderList(@Body Map<String, Object> params);

    // 亲属回收的订单详情
    @POST("api/v1/recycle/bill")
    Observable<FamilyRecordDetailBean> requestRecycleFamilyOrderDetailBySN(@Body Map<String, Object> params);


    /**********************************************************************
     * 我的
     *********************************************************************/
    //获取客户资料
    @GET("api/v1/personal/memberInfo")
    Observable<UserInfoBean> requestUserInfo();

    //上传图片
    @Multipart
    @POST("api/v1/action/uploadPicture")
    Observable<UploadImageBean> requestUploadPicture(@Part List<MultipartBody.Part> images);

    //获取消息列表
    @POST("api/v1/personal/mesage")
    Observable<MsgListBean> requestMsgListByType(@Body Map<String, Object> params);

    //读取提示消息
    @GET("api/v1/personal/readMesageTip")
    Observable<YQFamilyBean> requestReadMsgTipByID(@QueryMap Map<String, Object> params);

    //标记已读消息
    @POST("api/v1/personal/readMesage")
    Observable<MsgReadBean> requestReadMsgByID(@Body Map<String, Object> params);

    //发送邀请
    @POST("api/v1/personal/folk")
    Observable<YQFamilyBean> requestYQFamilyByPhone(@Body Map<String, Object> params);

    //撤回邀请
    @POST("api/v1/personal/cancelFolk")
    Observable<YQFamilyBean> requestYQFamilyCancelByID(@Body Map<String, Object> params);

    //删除邀请
    @POST("api/v1/personal/delFolk")
    Observable<YQFamilyBean> requestYQFamilyDelByID(@Body Map<String, Object> params);

    //同意邀请
    @POST("api/v1/personal/doneFolk")
    Observable<YQFamilyBean> requestYQFamilyDoneByID(@Body Map<String, Object> params);

    //退出家庭
    @GET("api/v1/personal/outFolk")
    Observable<YQFamilyBean> requestYQFamilyOut();

    //踢出家庭
    @POST("api/v1/personal/kickFolk")
    Observable<YQFamilyBean> requestYQFamilyOutByID(@Body Map<String, Object> params);

    //我的家庭
    @GET("api/v1/personal/myFamily")
    Observable<MyFamilyBean> requestMyFamilyList(@QueryMap Map<String, Object> params);

    //积分记录
    @GET("api/v1/personal/integralLog")
    Observable<IntegralBean> requestIntegralList(@QueryMap Map<String, Object> params);

    //获取分享二维码
    @GET("api/v1/personal/shareQrcod")
    Observable<ShareInfoBean> requestShareInfo();

    //简述区域
    @GET("api/v1/action/district")
    Observable<AreaBean> requestAreaByAdcode(@QueryMap Map<String, Object> params);

    //查询街道
    @GET("api/v1/action/getEstate")
    Observable<RecoverRangebean> requestAreaListByStreetID(@QueryMap Map<String, Object> params);

    //上传街道回收列表
    @POST("api/v1/personal/setEstate")
    Observable<BaseResultBean> requestRecoverRangeByAreaIDs(@Body Map<String, Object> params);

    //知识库列表
    @GET("api/v1/action/article")
    Observable<KnowledgeListBean> requestKnowledgeList(@QueryMap Map<String, Object> params);

    //提交实名信息
    @POST("api/v1/action/identity")
    Observable<OverInfoBean> requestOverUserInfo(@Body Map<String, Object> params);

    //修改密码
    @POST("api/v1/personal/updatePassword")
    Observable<UpdateBean> requestUpdatePwd(@Body Map<String, Object> params);

    //修改手机号
    @POST("api/v1/personal/updateMobile")
    Observable<UpdateBean> requestUpdatePhone(@Body Map<String, Object> params);

    //修改昵称、头像
    @POST("api/v1/personal/updateinfo")
    Observable<UpdateUserInfoBean> requestUpdateUserInfo(@Body Map<String, Object> params);

    //修改身份
    @POST("api/v1/personal/updateIdentity")
    Observable<BaseHandlerBean> requestUpdateUserType(@Body Map<String, Object> params);

    //城市
    @GET("api/v1/action/pcadistrict")
    Observable<CityBean> requestCity();

    /**********************************************************************
     * 支付宝操作
     *********************************************************************/
    //获取支付宝认证id
    @GET("api/v1/action/getTarget")
    Observable<AlipayLoginBean> requestAlipayTarget();

    /**
     * This method takes its input as query parameters, while requestAlipayTarget just above sends
     * none. Both are plain GETs under api/v1/action, and this one converts its result into
     * AliAuthBean. Because the values travel in the URL query string, everything the caller puts
     * in the map ends up in the request line. An empty map produces the bare path with no query
     * string.
     */
    @GET("api/v1/action/alipayAuth")
    Observable<AliAuthBean> requestAlipayLoginAuth(@QueryMap Map<String, Object> params);

}

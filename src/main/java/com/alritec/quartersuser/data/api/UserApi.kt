package com.alritec.quartersuser.data.api

import com.alritec.quartersuser.data.procotol.AddPropertyReq
import com.alritec.quartersuser.data.procotol.AddShopsReq
import com.alritec.quartersuser.data.procotol.AllChoseContentReq
import com.alritec.quartersuser.data.procotol.AmountReq
import com.alritec.quartersuser.data.procotol.AreaResp
import com.alritec.quartersuser.data.procotol.BannerResp
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.BbFbxqReq
import com.alritec.quartersuser.data.procotol.BbFwflResp
import com.alritec.quartersuser.data.procotol.BbMyInfoResponseResp
import com.alritec.quartersuser.data.procotol.BbMyMoneyResp
import com.alritec.quartersuser.data.procotol.BbOrderDdzxOrderXqResp
import com.alritec.quartersuser.data.procotol.BbOrderDdzxResp
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.BbQsSsReq
import com.alritec.quartersuser.data.procotol.BbQspjResp
import com.alritec.quartersuser.data.procotol.BbShimingResp
import com.alritec.quartersuser.data.procotol.BbTsbsReq
import com.alritec.quartersuser.data.procotol.BbTsyyResp
import com.alritec.quartersuser.data.procotol.BbUserInfoReq
import com.alritec.quartersuser.data.procotol.BbUserPjReq
import com.alritec.quartersuser.data.procotol.BbUserTsXqResp
import com.alritec.quartersuser.data.procotol.BbmyPjListResp
import com.alritec.quartersuser.data.procotol.BindPhoneReq
import com.alritec.quartersuser.data.procotol.BindPhoneResp
import com.alritec.quartersuser.data.procotol.BindTgmReq
import com.alritec.quartersuser.data.procotol.BindWxReq
import com.alritec.quartersuser.data.procotol.BsbxCommitReq
import com.alritec.quartersuser.data.procotol.BsbxListResp
import com.alritec.quartersuser.data.procotol.CancleOrderReq
import com.alritec.quartersuser.data.procotol.Cert_imgReq
import com.alritec.quartersuser.data.procotol.ChangePwdReq
import com.alritec.quartersuser.data.procotol.ChangeShopsReq
import com.alritec.quartersuser.data.procotol.ChoseContentResp
import com.alritec.quartersuser.data.procotol.ChosePeopleXqResp
import com.alritec.quartersuser.data.procotol.CityResp
import com.alritec.quartersuser.data.procotol.CommitOrderReq
import com.alritec.quartersuser.data.procotol.CommitOrderResp
import com.alritec.quartersuser.data.procotol.CommitPjReq
import com.alritec.quartersuser.data.procotol.CountDataListResp
import com.alritec.quartersuser.data.procotol.CuidanReq
import com.alritec.quartersuser.data.procotol.DataListResp
import com.alritec.quartersuser.data.procotol.DjsListResp
import com.alritec.quartersuser.data.procotol.FwddTsXqResp
import com.alritec.quartersuser.data.procotol.FwddYfkCancleOrderReq
import com.alritec.quartersuser.data.procotol.GroupPeopleResp
import com.alritec.quartersuser.data.procotol.GrxxSmrzReq
import com.alritec.quartersuser.data.procotol.HomeBbDataListResp
import com.alritec.quartersuser.data.procotol.HomeFwdjResp
import com.alritec.quartersuser.data.procotol.HomeLjspResp
import com.alritec.quartersuser.data.procotol.HomeUserInfoReq
import com.alritec.quartersuser.data.procotol.HomeWdzjServiceResp
import com.alritec.quartersuser.data.procotol.IdReq
import com.alritec.quartersuser.data.procotol.JdalListResp
import com.alritec.quartersuser.data.procotol.KhhListResp
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp
import com.alritec.quartersuser.data.procotol.LifeServiceResp
import com.alritec.quartersuser.data.procotol.LifeServiceTsWorkeReq
import com.alritec.quartersuser.data.procotol.LifeServiceXiadanReq
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.data.procotol.LoginReq
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.MapQuartersResp
import com.alritec.quartersuser.data.procotol.MessageSnResp
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp
import com.alritec.quartersuser.data.procotol.MyBankListResp
import com.alritec.quartersuser.data.procotol.MyBzjMxListResp
import com.alritec.quartersuser.data.procotol.MyBzjResp
import com.alritec.quartersuser.data.procotol.MyOrderScddResp
import com.alritec.quartersuser.data.procotol.MyTousuListResp
import com.alritec.quartersuser.data.procotol.NewVersionResp
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.PayMentResultResp
import com.alritec.quartersuser.data.procotol.PaymentResp
import com.alritec.quartersuser.data.procotol.PjglListResp
import com.alritec.quartersuser.data.procotol.PostAddyhkReq
import com.alritec.quartersuser.data.procotol.PostBbChangePhoneReq
import com.alritec.quartersuser.data.procotol.PostCallPhoneReq
import com.alritec.quartersuser.data.procotol.PostGroupGlyReq
import com.alritec.quartersuser.data.procotol.PostPayMentResp
import com.alritec.quartersuser.data.procotol.PostPaymentReq
import com.alritec.quartersuser.data.procotol.PostWytsReq
import com.alritec.quartersuser.data.procotol.ProvinceResp
import com.alritec.quartersuser.data.procotol.PuidReq
import com.alritec.quartersuser.data.procotol.QggResp
import com.alritec.quartersuser.data.procotol.QsTsListResp
import com.alritec.quartersuser.data.procotol.RefreshTokenResp
import com.alritec.quartersuser.data.procotol.RegisterReq
import com.alritec.quartersuser.data.procotol.RegisterResp
import com.alritec.quartersuser.data.procotol.ScddPingjiaReq
import com.alritec.quartersuser.data.procotol.ScddPostTkReq
import com.alritec.quartersuser.data.procotol.ScddTklyResp
import com.alritec.quartersuser.data.procotol.ScddTkxqResp
import com.alritec.quartersuser.data.procotol.SendAddFriendReq
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.data.procotol.ShopsHomePjResp
import com.alritec.quartersuser.data.procotol.ShopsListResp
import com.alritec.quartersuser.data.procotol.SnAmountReq
import com.alritec.quartersuser.data.procotol.SnCodeReq
import com.alritec.quartersuser.data.procotol.SnReq
import com.alritec.quartersuser.data.procotol.TestResp
import com.alritec.quartersuser.data.procotol.TokenReq
import com.alritec.quartersuser.data.procotol.TuikuanXqResp
import com.alritec.quartersuser.data.procotol.UnBindWxReq
import com.alritec.quartersuser.data.procotol.UserShopsItemResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.data.procotol.WdfwRzReq
import com.alritec.quartersuser.data.procotol.WdzjResp
import com.alritec.quartersuser.data.procotol.WjmmReq
import com.alritec.quartersuser.data.procotol.WyPeopleResp
import com.alritec.quartersuser.data.procotol.WyTslyResp
import com.alritec.quartersuser.data.procotol.XqListResp
import com.alritec.quartersuser.data.procotol.chat.AddGroupReq
import com.alritec.quartersuser.data.procotol.chat.AddUserAddressReq
import com.alritec.quartersuser.data.procotol.chat.ChatGroupSqglyReq
import com.alritec.quartersuser.data.procotol.chat.DataListReq
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp
import com.alritec.quartersuser.data.procotol.chat.GroupFriendResp
import com.alritec.quartersuser.data.procotol.chat.HmdListResp
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp
import com.alritec.quartersuser.data.procotol.chat.NewFriendListResp
import com.alritec.quartersuser.data.procotol.chat.PostQggReq
import com.alritec.quartersuser.data.procotol.friendIdReq
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.mvp.bangbang.DjjeJInduListResp
import com.alritec.quartersuser.mvp.bangbang.DjjeListResp
import com.alritec.quartersuser.mvp.bangbang.WdqbZhmxListResp

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
描述:  定义请求api 接口
 */
interface UserApi {

    /**
     * 验证码登录
     */
    @POST("/v1/passport/login")
    suspend fun LoginYzm(@Body req: LoginReq): RegisterResp

    /**
     * 注册
     */
    @POST("/v1/passport/register")
    suspend fun Register(@Body req: RegisterReq): RegisterResp

    /**
     * 刷新token
     */
    @POST("/v1/passport/token")
    suspend fun RefreShToken(@Body req: TokenReq): RefreshTokenResp



    /**
     * 获取用户信息
     */
    @GET("/v1/user/account/profile")
    suspend fun getUserInfo(): LoginUserInfo


    /**
     * 获取验证码图片
     */
    @GET("/v1/passport/captcha")
    suspend fun getToken(@QueryMap req: Map<String, String?>): TestResp


    /**
     * 获取城市列表
     */
    @GET("/v1/location/city")
    suspend fun getCity(): CountDataListResp<CityResp>

    /**
     * 获取省份列表
     */
    @GET("/v1/location/province")
    suspend fun getProvince(): CountDataListResp<ProvinceResp>


    /**
     * 获取城市区县列表
     */
    @GET("/v1/location/area")
    suspend fun getArea(@Query("city_code") city_code: String): CountDataListResp<AreaResp>

    /**
     * 获取banner页
     */
    @GET("v1/public/system/advertises")
    suspend fun getBannerList(@Query("cityCode") cityCode: String): CountDataListResp<BannerResp>

    /**
     * 获取地图小区列表
     */
    @GET("/v1/estate/estates")
    suspend fun getMapQuartersList(@QueryMap req: Map<String, String?>): CountDataListResp<MapQuartersResp>

    /**
     * 获取系统公告列表
     */
    @GET("/v1/system/notices")
    suspend fun getNoticeList(@QueryMap req: Map<String, String?>): CountDataListResp<NoticeListResp>

    /**
     * 获取用户小区列表
     */
    @GET("/v1/user/owner/estate/properties")
    suspend fun getUserXqList(): CountDataListResp<XqListResp>

    /**
     * 获取用户默认小区
     */
    @GET("/v1/user/owner/estate/properties")
    suspend fun getUserXqDefault(@Query("default") default: String): CountDataListResp<XqListResp>

    /**
     * 切换当前小区
     */
    @POST("/v1/user/owner/estate/property/current")
    suspend fun setDqxq(
        @Body req: IdReq,
    ): ResponseBody

    /**
     * 设置默认小区
     */
    @POST("/v1/user/owner/estate/property/default")
    suspend fun SetUserXqDefault(
        @Body req: IdReq,
    ): ResponseBody

    /**
     * 添加小区
     */
    @POST("/v1/user/owner/estate/property")
    suspend fun AddProperTy(
        @Body req: AddPropertyReq,
    ): Unit

    /**
     * 获取商城推荐分类列表
     */
    @GET("v1/public/mall/category/recommend/list")
    suspend fun getLjspList(): CountDataListResp<HomeLjspResp>

    /**
     * 获取首页商城推荐分类
     */
    @GET("v1/public/mall/category/recommend/home")
    suspend fun getHomeLjspList(): CountDataListResp<HomeLjspResp>

    /**
     * 获取接单大厅列表
     */
    @GET("v1/worker/task/lobby")
    suspend fun getBbDatingList(): HomeBbDataListResp

    /**
     * 通过pcid获取接单大厅列表
     */
    @GET("v1/worker/task/lobby")
    suspend fun getBbDatingPcidList(@Query("pcid") pcid: String): HomeBbDataListResp

    /**
     * 获取oss上传凭证
     */
    @GET("/v1/system/aliosssts")
    suspend fun getOssToken(): OssTokenResp

    /**
     * 获取服务订单详情
     */
    @GET("/v1/user/service/order")
    suspend fun getOrderXq(@Query("sn") sn: String): LifeServiceOrderListResp

    /**
     * 获取服务订单投诉详情
     */
    @GET("v1/user/service/order/complain")
    suspend fun getTsWorderXq(@Query("sn") sn: String): FwddTsXqResp

    /**
     * 获取服务订单退款详情
     */
    @GET("/v1/user/service/order/refund")
    suspend fun getTuikuanXq(@Query("sn") sn: String): TuikuanXqResp

    /**
     * 获取服务订单列表
     */
    @GET("v1/user/service/orders")
    suspend fun getLifeServiceOrderList(@Query("fetch") fetch: String): CountDataListResp<LifeServiceOrderListResp>



    /**
     * 经典案例详情
     */
    @GET("v1/service/order/classic/detail")
    suspend fun getJdalXq(@Query("order_id") order_id: String): JdalListResp


    /**
     * 获取经典案例列表
     */
    @GET("v1/service/order/classic")
    suspend fun getJdalList(@Query("puid") puid: String): CountDataListResp<JdalListResp>

    /**
     * 获取服务分类列表
     */
    @GET("v1/public/service/categories")
    suspend fun getLifeServiceList(@Query("fetch") fetch: String): CountDataListResp<LifeServiceResp>

    /**
     * 获取服务提供商列表
     */
    @GET("v1/user/service/providers")
    suspend fun getLifePeopleList(@QueryMap req: Map<String, String>): CountDataListResp<LifeChosePeopleResp>

    /**
     * 下单接口
     */
    @POST("v1/user/service/order")
    suspend fun PostLifeServiceXidan(
        @Body req: LifeServiceXiadanReq
    ): MsgSnOrderSnResp

    /**
     * 修改订单接口
     */
    @PUT("v1/user/service/order")
    suspend fun ChangeOrder(
        @Body req: LifeServiceXiadanReq
    ): MsgSnOrderSnResp

    /**
     * 获取服务商首页信息
     */
    @GET("v1/service/providers")
    suspend fun getLifeServicePeopleXq(@QueryMap req: Map<String, String>): CountDataListResp<ChosePeopleXqResp>

    /**
     * 获取服务浏览记录
     */
    @GET("/v1/user/service/history/visit")
    suspend fun getLifeHomeZj(): CountDataListResp<HomeWdzjServiceResp>

    /**
     * 获取服务详情
     */
    @GET("v1/service/service")
    suspend fun getServiceXq(@QueryMap req: Map<String, String>): LifeServiceXqResp


    /**
     * 获取服务商服务列表
     */
    @GET("v1/service/services")
    suspend fun getPeopleWorkList(@QueryMap req: Map<String, String>): CountDataListResp<LifePeopleWorkResp>

    /**
     * 提交服务评价
     */
    @POST("/v1/user/service/evaluate")
    suspend fun CommitPj(@Body req: CommitPjReq): ResponseBody

    /**
     * 获取服务评价列表
     */
    @GET("v1/service/evaluates")
    suspend fun getLifeServicePjList(@QueryMap req: Map<String, String>): CountDataListResp<PjglListResp>

    /**
     * 登陆后绑定微信
     */
    @PUT("/v1/user/account/wechat")
    suspend fun BindWx(@Body req: BindWxReq): ResponseBody

    /**
     * 解绑微信
     */
    @POST("/v1/user/account/unbind")
    suspend fun UnBindWx(@Body req: UnBindWxReq): ResponseBody

    /**
     * 获取群管理员列表
     */
    @GET("/v1/user/message/groupadmin")
    suspend fun getGroupGly(@QueryMap req: Map<String, String?>): CountDataListResp<GroupPeopleResp>

    /**
     * 获取群聊成员列表
     */
    @GET("/v1/user/message/groupuser")
    suspend fun getGroupPeopleList(@QueryMap req: Map<String, String?>): CountDataListResp<GroupPeopleResp>

    /**
     * 首页推荐服务列表
     */
    @GET("v1/public/service/category/recommend/home")
    suspend fun getFwdjlist(): CountDataListResp<HomeFwdjResp>

    /**
     * 记录拨打电话
     */
    @POST("v1/user/service/history/call")
    suspend fun PostCallPhone(
        @Body req: PostCallPhoneReq
    ): ResponseBody

    /**
     * 绑定推广码
     */
    @POST("/v1/user/market/track")
    suspend fun PostBindTgm(
        @Body req: BindTgmReq
    ): ResponseBody

    /**
     * 记录服务浏览
     */
    @POST("/v1/user/service/history/visit")
    suspend fun PostLifeHomeZj(
        @Body req: PuidReq
    ): ResponseBody

    /**
     * 获取接单订单列表
     */
    @GET("v1/worker/task/orders")
    suspend fun getBbDdzxList(@Query("status") status: String?): DataListResp<BbOrderDdzxResp>

    /**
     * 获取投诉原因
     */
    @GET("v1/public/task/complain/reasons")
    suspend fun getBbTsyyList(@Query("type") type: String): DataListResp<BbTsyyResp>

    /**
     * 获取接单订单详情
     */
    @GET("v1/worker/task/order")
    suspend fun getBbDdzxOrderXq(@Query("sn") sn: String): BbOrderDdzxOrderXqResp


    /**
     * 获取评价列表
     */
    @GET("v1/worker/task/evaluates")
    suspend fun BbQSPjList(@QueryMap req: Map<String, String?>): BbQspjResp

    /**
     * 获取任务分类列表
     */
    @GET("v1/public/task/category/tree")
    suspend fun getBbfwflList(): DataListResp<BbFwflResp>

    /**
     * 提交任务订单
     */
    @POST("v1/user/task/order")
    suspend fun BbCommitTask(@Body req: BbFbxqReq): MessageSnResp

    /**
     * 修改任务订单
     */
    @PUT("v1/user/task/order")
    suspend fun BbChangeOrder(@Body req: BbFbxqReq): ResponseBody

    /**
     * 任务订单加价
     */
    @PUT("v1/user/task/order/rise")
    suspend fun BbAddMoney(@Body req: SnAmountReq): MsgSnOrderSnResp

    /**
     * 取消任务订单
     */
    @PUT("v1/user/task/order/cancel")
    suspend fun BbCancleOrder(@Body req: BbCancleOrderReq): ResponseBody

    /**
     * 拒绝取消任务订单
     */
    @PUT("v1/user/task/order/cancel/refuse")
    suspend fun BbNoCancleOrder(@Body req: SnReq): ResponseBody

    /**
     * 同意取消任务订单
     */
    @PUT("v1/user/task/order/cancel/approve")
    suspend fun BbOkCancleOrder(@Body req: SnReq): ResponseBody

    /**
     * 评价任务订单
     */
    @POST("v1/user/task/evaluate")
    suspend fun BbUserPj(@Body req: BbUserPjReq): ResponseBody

    /**
     * 我的评价列表
     */
    @GET("v1/user/task/evaluates")
    suspend fun getBbMypjList(): CountDataListResp<BbmyPjListResp>

    /**
     * 我的投诉列表
     */
    @GET("v1/user/task/order/complains")
    suspend fun getMyTousuList(): DataListResp<MyTousuListResp>

    /**
     * 获取店铺列表
     */
    @GET("v1/user/mall/shops")
    suspend fun getDianpuList(@Query("spid") spid: String): CountDataListResp<ShopsListResp>

    /**
     * 商家首页接口
     */
    @GET("v1/user/mall/shop/detail")
    suspend fun getShopsHomeData(@Query("shop_id") shop_id: String): ShopsHomeData

    /**
     * 获取商户评价列表
     */
    @GET("v1/mall/evaluates")
    suspend fun getShopsPjList(@QueryMap req: Map<String, String?>): ShopsHomePjResp

    /**
     * 商户首页商品列表
     * 参数1：商户id shop_id
     * 参数2：分类 type
     */
    @GET("v1/user/mall/cartget")
    suspend fun getShopsHomeShop(@Query("shop_id") shop_id: String,@Query("type") type: String): DataListResp<UserShopsItemResp>

    /**
     * 用户地址添加
     */
    @POST("v1/user/account/address")
    suspend fun AddShopsAddress(@Body req: AddUserAddressReq):ResponseBody

    /**
     * 用户地址修改
     */
    @PUT("v1/user/account/address")
    suspend fun ChangeShopsAddress(@Body req: AddUserAddressReq):ResponseBody

    /**
     *用户地址列表
     */
    @GET("v1/user/account/address")
    suspend fun getShopsAddressList(): CountDataListResp<ShopsAddressItemResp>

    /**
     * 删除用户购物车商品
     */
    @HTTP(method = "DELETE",  path = "v1/user/mall/cart", hasBody = true)
    suspend fun DelectShops(@Query("product_id") product_id: String):ResponseBody

    /**
     * 修改购物车商品数量
     */
    @PUT("v1/user/mall/cart")
    suspend fun ChangeShops(@Body req: ChangeShopsReq):ResponseBody

    /**
     * 添加进购物车
     */
    @POST("v1/user/mall/cart")
    suspend fun AddShops(@Body req: AddShopsReq):ResponseBody

    /**
     * 获取购物车列表
     */
    @GET("v1//user/mall/cart")
    suspend fun getUserShopsList(): CountDataListResp<UserShopsResp>

    /**
     * 支持的在线支付方式
     */
    @GET("v1/user/finance/payment")
    suspend fun getPaymentMessage(@QueryMap req: Map<String, String?>): PaymentResp

    /**
     * 获取支付结果
     */
    @GET("/v1/user/finance/payment/result")
    suspend fun getPaymentResult(@Query("sn") sn:String): PayMentResultResp

    /**
     * 发起支付
     */
    @POST("v1/user/finance/payment")
    suspend fun PostPayMent(
        @Body req: PostPaymentReq
    ): PostPayMentResp

    /**
     * 提交商城订单
     */
    @POST("v1/user/mall/order")
    suspend fun CommitOrder(@Body req: CommitOrderReq):CommitOrderResp
    /**
     * 商城-我的订单
     */
    @GET("v1/user/mall/orders")
    suspend fun getMyOrderScddList(@QueryMap req: Map<String, String?>): CountDataListResp<MyOrderScddResp>

    /**
     * 商城-评价管理
     */
    @GET("/v1/user/mall/evaluates")
    suspend fun getScpjList(): CountDataListResp<PjglListResp>

    /**
     * 商城-我的足迹
     */
    @GET("v1/user/mall/footmark")
    suspend fun getWdzjList(): CountDataListResp<WdzjResp>

    /**
     * 取消订单
     */
    @PUT("v1/user/mall/order/cancel")
    suspend fun CancleOrder(@Body req: CancleOrderReq): ResponseBody

    /**
     * 催单
     */
    @PUT("v1/user/mall/order/urge")
    suspend fun Cuidan(@Body req: CuidanReq): ResponseBody

    /**
     * 商城订单详情
     */
    @GET("v1/user/mall/order")
    suspend fun getScddOrderXq(@Query("sn") sn: String): MyOrderScddResp



    /**
     * 黑名单列表
     */
    @GET("/v1/user/message/nopassfriend")
    suspend fun getHmdList(): CountDataListResp<HmdListResp>


    /**
     * 商城-订单管理-退款详情
     */
    @GET("v1/user/mall/order/refund/detail")
    suspend fun getScddTuikuanxq(@Query("sn") sn:String): ScddTkxqResp

    /**
     * 商城-订单管理-退款详情
     */
    @GET("v1/user/mall/order/refund/detail")
    suspend fun getScddTkxq(@Query("sn") sn:String): ScddTkxqResp

    /**
     * 商城-订单管理-申请退款
     */
    @POST("v1/user/mall/order/refund")
    suspend fun PostTk(@Body req: ScddPostTkReq): ResponseBody

    /**
     * 投诉任务订单
     */
    @POST("v1/user/task/order/complain")
    suspend fun PostTsbs(@Body req: BbTsbsReq): ResponseBody

    /**
     * 商城订单评价
     */
    @POST("v1/user/mall/evaluate")
    suspend fun ScddPostPj(@Body req: ScddPingjiaReq): ResponseBody

    /**
     * 商城订单确认完成
     */
    @PUT("v1/user/mall/order/confirm")
    suspend fun ScddQrwc(@Body req: SnReq): ResponseBody

    /**
     * 商城-订单管理-退款理由
     */
    @GET("v1/mall/refunditem")
    suspend fun getScddContentList(): DataListResp<ChoseContentResp>

    /**
     * 服务订单原因列表
     */
    @GET("/v1/user/service/order/reasons")
    suspend fun getFwddreasons(@Query("type") type: String): DataListResp<ChoseContentResp>

    /**
     * 查看退款记录
     */
    @GET("/v1/user/service/order/refunds")
    suspend fun getFwddTkjl(@Query("sn") sn: String): CountDataListResp<TuikuanXqResp>

    /**
     * 商城-订单管理-退款理由
     */
    @GET("v1/mall/refunditem")
    suspend fun getScddtkly(): DataListResp<ScddTklyResp>

    /**
     * 服务评价列表
     */
    @GET("/v1/user/service/evaluates")
    suspend fun getFwPjList(): CountDataListResp<PjglListResp>

    /**
     * 商城-订单管理-取消订单
     */
    @PUT("v1/user/mall/order/cancel")
    suspend fun ScddYfkCancleOrder(@Body req: CancleOrderReq): ResponseBody

    /**
     * 服务订单-投诉服务人员
     */
    @POST("v1/user/service/order/complain")
    suspend fun LifeServiceTsWorker(@Body req: LifeServiceTsWorkeReq): ResponseBody

    /**
     * 服务订单-取消投诉申请
     */
    @PUT("v1/user/service/order/complain/cancel")
    suspend fun PostFwddCancleTs(@Body req: SnReq): ResponseBody

    /**
     * 服务订单-撤销退款申请
     */
    @PUT("v1/user/service/order/refund/cancel")
    suspend fun LifeServiceCancleTuikuan(@Body req: SnReq): ResponseBody

    /**
     * 服务订单-申请退款
     */
    @PUT("v1/user/service/order/refund")
    suspend fun LifeServiceYfkCancleOrder(@Body req: FwddYfkCancleOrderReq): ResponseBody

    /**
     * 服务订单-取消订单
     */
    @PUT("v1/user/service/order/cancel")
    suspend fun LifeServiceCancleOrder(@Body req: SnReq): ResponseBody

    /**
     * 服务订单-完成
     */
    @PUT("v1/user/service/order/finish")
    suspend fun LifeServiceFinishOrder(@Body req: SnReq): ResponseBody

    /**
     * 前端-个人信息-修改个人信息
     */
    @PUT("/v1/user/account/profile")
    suspend fun PostUserInfo(@Body req: HomeUserInfoReq): ResponseBody

    /**
     * 前端-个人信息-实名认证
     */
    @POST("v1/user/account/certification")
    suspend fun PostSmrz(@Body req: GrxxSmrzReq): ResponseBody

    /**
     * 接单人拒绝取消订单
     */
    @PUT("v1/worker/task/order/cancel/refuse")
    suspend fun RefuseCancleOrder(@Body req: SnReq): ResponseBody

    /**
     * 房屋认证
     */
    @POST("/v1/user/estate/property/certificate")
    suspend fun PostWdfwRz(@Body req: WdfwRzReq): ResponseBody

    /**
     * 忘记密码
     */
    @POST("/v1/user/account/password/forget")
    suspend fun PostWjmm(@Body req: WjmmReq): ResponseBody

    /**
     * 未登录-忘记密码
     */
    @POST("/v1/passport/password/forget")
    suspend fun PostWdlWjmm(@Body req: WjmmReq): ResponseBody

    /**
     * 修改密码
     */
    @PUT("/v1/user/account/password")
    suspend fun PostChangePwd(@Body req: ChangePwdReq): ResponseBody

    /**
     * 意见反馈理由获取
     */
    @GET("/v1/system/feedbackclass")
    suspend fun getYjfkReason(): CountDataListResp<ChoseContentResp>

    /**
     * 获取投诉理由
     */
    @GET("/v1/system/reason")
    suspend fun getWyTsly(): CountDataListResp<WyTslyResp>

    /**
     * 获取基本信息
     */
    @GET("v1/worker")
    suspend fun getBbMyInfo(): BbMyInfoResponseResp

    /**
     * 修改基本信息
     */
    @PUT("/v1/worker")
    suspend fun PostBbUserInfo(@Body req: BbUserInfoReq): ResponseBody


    /**
     * 提交实名认证
     */
    @POST("v1/worker/task/certification")
    suspend fun PostBbsmrz(@Body req: Cert_imgReq): ResponseBody

    /**
     * 获取实名认证信息
     */
    @GET("v1/worker/task/certification")
    suspend fun getBbShiming(): BbShimingResp

    /**
     * 获取我发布的任务订单列表
     */
    @GET("v1/user/task/orders")
    suspend fun getBbPfddList(@Query("status") status: String?): DataListResp<BbPfddXqResp>

    /**
     * 获取我发布的任务订单详情
     */
    @GET("v1/user/task/order")
    suspend fun getPfddOrderXq(@Query("sn") sn: String): BbPfddXqResp

    /**
     * 接单
     */
    @PUT("v1/worker/task/order/take")
    suspend fun PostBbJiedan(@Body req: SnReq): ResponseBody

    /**
     * 接单人取消订单
     */
    @PUT("v1/worker/task/order/cancel")
    suspend fun BbQsCancleOrder(@Body req: BbCancleOrderReq): ResponseBody

    /**
     * 接单人同意取消订单
     */
    @PUT("v1/worker/task/order/cancel/approve")
    suspend fun BbqsAgreeCancleOrder(@Body req: SnReq): ResponseBody

    /**
     * 添加银行卡
     */
    @POST("/v1/worker/finance/bankcard")
    suspend fun PostAddYhk(@Body req: PostAddyhkReq): ResponseBody

    /**
     * 获取投诉对象列表
     */
    @GET("/v1/company/complainants")
    suspend fun getPeopleList(): CountDataListResp<WyPeopleResp>

    /**
     * 投诉详情
     */
    @GET("v1/worker/task/order/complain")
    suspend fun getQsTsXq(@Query("sn") sn:String): QsTsListResp

    /**
     * 报事报修列表
     */
    @GET("/v1/system/reports")
    suspend fun getBsbxList(): CountDataListResp<BsbxListResp>

    /**
     * 投诉
     */
    @POST("/v1/system/complain")
    suspend fun PostWyts(@Body req: PostWytsReq): ResponseBody

    /**
     * 投诉列表
     */
    @GET("v1/worker/task/order/complains")
    suspend fun getQstsList(@QueryMap req:Map<String, String?>): DataListResp<QsTsListResp>

    /**
     * 意见反馈
     */
    @POST("/v1/user/feedback")
    suspend fun PostYjfk(@Body req: AllChoseContentReq): ResponseBody

    /**
     * 提交报事报修
     */
    @POST("/v1/system/report")
    suspend fun BsbxCommit(@Body req: BsbxCommitReq): ResponseBody

    /**
     * 绑定手机号
     */
    @POST("/v1/user/account/phone")
    suspend fun BindPhone(@Body req: BindPhoneReq): BindPhoneResp

    /**
     * 更换手机号
     */
    @PUT("/v1/worker/phone")
    suspend fun PostBbChangePhone(@Body req: PostBbChangePhoneReq): ResponseBody

    /**
     * 输入完成码
     */
    @PUT("v1/worker/task/order/finish")
    suspend fun InputWcm(@Body req: SnCodeReq): ResponseBody

    /**
     * 输入取件码
     */
    @PUT("v1/worker/task/order/pickup")
    suspend fun InputQjm(@Body req: SnCodeReq): ResponseBody

    /**
     * 投诉成立
     */
    @POST("v1/worker/task/order/complain/success")
    suspend fun PostQstsSuccese(@Body req: SnReq): ResponseBody

    /**
     * 投诉申诉
     */
    @POST("v1/worker/task/order/complain/appeal")
    suspend fun PostQsSs(@Body req: BbQsSsReq): ResponseBody

    /**
     * 保证金充值
     */
    @POST("v1/worker/task/bond")
    suspend fun PostBzj(@Body req: AmountReq): MessageSnResp

    /**
     * 保证金退款
     */
    @POST("v1/worker/task/bond/refund")
    suspend fun RefudeBzj(): ResponseBody

    /**
     * 获取我的保证金
     */
    @GET("v1/worker/task/bond")
    suspend fun getMybzj(): MyBzjResp

    /**
     * 获取我的余额
     */
    @GET("v1/worker/finance/balance")
    suspend fun getBbMyMoney(): BbMyMoneyResp

    /**
     * 保证金明细
     */
    @GET("v1/worker/task/bond/logs")
    suspend fun getBzjMxList(): DataListResp<MyBzjMxListResp>

    /**
     * 获取我的银行卡列表
     */
    @GET("/v1/worker/finance/bankcards")
    suspend fun getBbBankList(): CountDataListResp<MyBankListResp>

    /**
     * 获取开户行列表
     */
    @GET("/v1/finance/banks")
    suspend fun getKhhList(): CountDataListResp<KhhListResp>

    /**
     * 冻结金额-解除申请
     */
    @POST("/v1/worker/finance/exception/revoke")
    suspend fun PostDjjeJcsq(@Body req: AllChoseContentReq): ResponseBody

    /**
     * 钱包转账明细
     */
    @GET("/v1/worker/finance/transactions")
    suspend fun getWdqbZhmxList(@Query("month") month: String?): CountDataListResp<WdqbZhmxListResp>

    /**
     * 钱包转账明细详情
     */
    @GET("/v1/worker/finance/transaction")
    suspend fun getWdqbZhmxXq(@Query("sn") sn: String): WdqbZhmxListResp

    /**
     * 待结算列表
     */
    @GET("/v1/worker/finance/settlements")
    suspend fun getDjsList(): CountDataListResp<DjsListResp>

    /**
     * 待结算详情
     */
    @GET("/v1/worker/finance/settlement")
    suspend fun getDjsXq(@Query("sn") sn: String): DjsListResp

    /**
     * 冻结金额
     */
    @GET("/v1/worker/finance/exceptions")
    suspend fun getDjjeList(): CountDataListResp<DjjeListResp>

    /**
     * 冻结金额-详情
     */
    @GET("/v1/worker/finance/exception")
    suspend fun getDjjeXq(@Query("sn") sn: String): DjjeListResp

    /**
     * 冻结金额-进度
     */
    @GET("/v1/worker/finance/exception/logs")
    suspend fun getDjjeJinduList(@Query("sn") sn: String): CountDataListResp<DjjeJInduListResp>

    /**
     * 冻结金额-原因
     */
    @GET("/v1/worker/finance/config/reasons")
    suspend fun getSqjdReason(@Query("type") type: String): CountDataListResp<ChoseContentResp>

    /**
     * 获取任务订单投诉详情
     */
    @GET("v1/user/task/order/complain")
    suspend fun getUserTsxq(@Query("sn") sn: String): BbUserTsXqResp


    /*------聊天相关接口------*/

    /**
     * 搜索用户
     */
    @GET("v1/user/message/searchfriend")
    suspend fun getSearchFriend(@Query("phone_number") phone_number: String): MsgSearchFriendResp

    /**
     * 创建群聊
     */
    @POST("v1/user/message/group")
    suspend fun AddGroup(@Body req: AddGroupReq): ResponseBody

    /**
     * 我的群聊
     */
    @GET("v1/user/message/groups")
    suspend fun getMyGroupList(@QueryMap req: Map<String, String?>): DataListResp<MyGroupListResp>

    /**
     * 我的群聊详情
     */
    @GET("v1/user/message/groupdetails")
    suspend fun getMyGroupInfo(@QueryMap req: Map<String, String?>): GroupChatInfoResp


    /**
     * 发送添加申请
     */
    @POST("v1/user/message/friend")
    suspend fun SendAddFriend(@Body req: SendAddFriendReq): ResponseBody

    /**
     * 新朋友列表
     */
    @GET("/v1/user/message/nopassfriend")
    suspend fun getNewFriendList(): CountDataListResp<NewFriendListResp>

    /**
     * 通讯录列表
     */
    @GET("v1/user/message/friends")
    suspend fun getTxlFriendList(): DataListResp<getTxlFriendResp>

    /**
     * 获取关联好友
     */
    @PUT("v1/user/message/correlation")
    suspend fun getGroupFriendResp(@Body reqList:DataListReq): DataListResp<GroupFriendResp>

    /**
     * 申请管理员
     */
    @POST("v1/user/message/applyforadmin")
    suspend fun ChatGroupSqgly(@Body req: ChatGroupSqglyReq): ResponseBody

    /**
     * 退出群聊
     */
    @HTTP(method = "DELETE",  path = "v1/user/message/quitgroup", hasBody = true)
    suspend fun LoginOutGroup(@Query("group_id") group_id: String):ResponseBody

    /**
     * 解散群聊
     */
    @HTTP(method = "DELETE",  path = "v1/user/message/group", hasBody = true)
    suspend fun DelectGroup(@Query("group_id") group_id: String):ResponseBody

    /**
     * 删除好友
     */
    @HTTP(method = "DELETE",  path = "v1/user/message/friend", hasBody = true)
    suspend fun ChatDelectFriend(@Body req: friendIdReq): ResponseBody

    /**
     * 获取群公告
     */
    @GET("/v1/user/message/getannouncement")
    suspend fun getQgg(@Query("group_id") group_id: String): QggResp

    /**
     * 发布群公告
     */
    @PUT("/v1/user/message/getannouncement")
    suspend fun PostQgg(@Body req: PostQggReq): ResponseBody

    /**
     * 群主设置管理员
     */
    @PUT("/v1/user/message/groupadmin")
    suspend fun PostGroupGly(@Body req: PostGroupGlyReq): ResponseBody

    /**
     * 获取新版本
     */
    @GET("/v1/system/release")
    suspend fun getNewVersion(
        @Query("platform") platform: String,
        @Query("product") product: String
    ): NewVersionResp

}

/*
 * Builds the request parameters for the app's network calls. Each function copies its arguments
 * into a fresh request object from data.procotol or a new HashMap of string keys, adding fixed
 * protocol values where needed. Optional fields are added only when isStringEmpty reports them
 * non-empty. Int paging arguments become strings with toString, so page 2 and limit 20 are sent as
 * "2" and "20". No state is shared between calls, and every returned object belongs to the caller.
 */
package com.alritec.quartersuser.common

import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.config.ScddOrderStatusUtils
import com.alritec.quartersuser.data.procotol.AddPropertyReq
import com.alritec.quartersuser.data.procotol.AddShopsReq
import com.alritec.quartersuser.data.procotol.ChangeShopsReq
import com.alritec.quartersuser.data.procotol.LoginReq
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp
import com.alritec.quartersuser.data.procotol.PostPaymentReq
import com.alritec.quartersuser.data.procotol.RegisterReq
import com.alritec.quartersuser.data.procotol.SendAddFriendReq

object PostParamUtils {

    /**
     * 注册参数
     */
    fun getRegisterReq(phone:String,pwd:String,yzm:String): RegisterReq {
        var req=RegisterReq()
        // A fixed "1" is the same identity_type value that getLoginReq's comment gives for
        // password sign-in.
        req.identity_type="1"
        req.identifier=phone
        req.certificate=pwd
        req.captcha=yzm
        return req
    }

    /**
     * 登陆参数
     */
    fun getLoginReq(phone:String,certificate:String,identity_type:String):LoginReq{
        var req=LoginReq()
        // 登陆方式，1：密码登陆，2：微信登陆
        req.identity_type=identity_type
        req.identifier=phone
        req.certificate=certificate
        return req
    }
    /**
     * 微信登陆
     * @param wxCode 微信登陆获取的 code的值
     */
    fun getWxLoginReq(wxCode:String):LoginReq{
        var req=LoginReq()
        // identity_type "2" selects WeChat login, and the WeChat code fills both identifier and
        // certificate because this login has no phone or password.
        req.identity_type="2"
        req.identifier=wxCode
        req.certificate=wxCode
        return req
    }
    /**
     * 小区里的参数
     */
    fun getQuartersReq(point:String,city_code:String): HashMap<String,String> {
        val map=HashMap<String,String>()
        map["point"]=point
        map["city_code"]=city_code
        return map
    }

    /**
     * 添加 房源的参数
     */
    fun getAddPropertyReq(estate_id:String,doorplate:String,
                          tower_title:String,unit_title:String):AddPropertyReq{
        val req=AddPropertyReq()
        req.estate_id=estate_id
        req.doorplate=doorplate
        // Tower and unit are optional: when empty they are not set on req, so a property can be
        // added with only the estate and doorplate.
        if(!isStringEmpty(tower_title)){
            req.tower_title=tower_title
        }
        if(!isStringEmpty(unit_title)){
            req.unit_title=unit_title
        }
        return req
    }

    /**
     * 生活服务-精选人物-参数
     */
    fun getLifeChosePeopleReq(pcid:String,cid:String,page:Int,limit:Int): HashMap<String,String> {
        val map=HashMap<String,String>()
        // cid is optional while pcid, page and limit are always sent; for example, pcid "3", cid
        // "", page 1 and limit 10 give {pcid=3, page=1, limit=10}.
        if(!isStringEmpty(cid)){
            map["cid"]=cid
        }
        map["pcid"]=pcid
        map["page"]=page.toString()
        map["limit"]=limit.toString()
        return map
    }

    /**
     * 生活服务-精选人物详情-参数
     */
    fun getLifeChosePeopleXqReq(puid:String): HashMap<String,String> {
        val map=HashMap<String,String>()
        map["puid"]=puid;
        return map
    }

    /**
     * 生活服务--服务项目详情--参数
     */
    fun getServiceXqReq(id:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["id"]=id
        return map
    }

    /**
     * 生活服务--人物详情--作品列表--参数
     */
    fun getPeopleWorkListReq(puid:String,page:Int,limit:Int):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["puid"]=puid
        map["page"]=page.toString()
        map["limit"]=limit.toString()
        return map
    }

    /**
     * 添加购物车--参数
     */
    fun getAddShopsReq(shop_id:String,product_id:String):AddShopsReq{
        val req=AddShopsReq()
        req.shop_id=shop_id
        req.product_id=product_id
        // The quantity is fixed at "1" here; getChangeShopsReq carries any other quantity as a
        // string passed through unchanged.
        req.number="1"
        return req
    }

    /**
     * 修改购物车数量加减的 参数
     */
    fun getChangeShopsReq(product_id:String,number:String):ChangeShopsReq{
        val req=ChangeShopsReq()
        req.product_id=product_id
        req.number=number
        return req
    }

    /**
     *   车商订单列表
     */
    fun getScddOrderReq(tab:Int):HashMap<String,String>{
        val map=HashMap<String,String>()
        // Each tab adds at most one key: the in-progress tab sends filter=process, daipingjia
        // sends trade_status=100 and tuikuan sends filter=refund. Any other tab returns an empty
        // map.
        if(tab== ScddOrderStatusUtils.tab_jinxingzhonog){
            map["filter"]="process"
        }else  if(tab==ScddOrderStatusUtils.daipingjia){
            map["trade_status"]="100"
        }else  if(tab==ScddOrderStatusUtils.tuikuan){
            map["filter"]="refund"
        }
        return map
    }

    /**
     * 我-支付结果提交的bizContent内参数
     */
    fun getPaymentMsgMap(sn:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["sn"]=sn
        return map
    }

    /**
     * 添加好友的参数
     */
    fun sendAddFriend(data: MsgSearchFriendResp, remarks:String,add_msg:String): SendAddFriendReq {
        val req= SendAddFriendReq()
        // friend_id comes from the search result's uid, while origin and user_type are always "1".
        req.friend_id=data.uid
        req.remarks=remarks
        req.add_msg=add_msg
        req.origin="1"
        req.user_type="1"
        return req
    }

    fun getPostPaymenReq(sn:String,method:String,amount:String):PostPaymentReq{
        val req= PostPaymentReq()
        req.sn=sn
        req.method=method
        req.amount=amount
        return req
    }

    /**
     * 我的工会列表 参数
     * @param type: 1 单元楼币 2 分组币
     */
    fun getMyGroupListReq(type: String,tower_id:String,unit_id:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["type"]=type
        // tower_id and unit_id are sent only when type is "2"; for any other type those arguments
        // are ignored.
        if(type=="2"){
            map["tower_id"]=tower_id
            map["unit_id"]=unit_id
        }
        return map
    }

    /**
     * 我的工会 信息
     * @param type: 1 单元楼币 2 分组币
     */
    fun getMyGroupInfo(group_id: String,type:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["type"]=type
        map["group_id"]=group_id
        return map
    }


    /**
     * 我-我的投诉列表-参数
     */
    fun getMyTsListReq(status:String): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The status value picks the key: "finish" is sent as filter, while "1" or "64" is sent as
        // status. Any other value, including an empty one, returns an empty map.
        when(status){
            // 已处理，
            "finish" -> map["filter"]=status
            // 待处理，
            "1" ,"64"-> map["status"]=status
        }
        return map
    }

    /**
     * 首页 评价列表-参数
     * @param mode: 1 商品评价 2 服务评论
     */
    fun getShopsHomePjListReq(mode:Int,shop_id:String,product_id:String): HashMap<String, String> {
        val map=HashMap<String, String>()
        // shop_id and product_id are each added only when non-empty, and mode is never put in the
        // map, so two empty ids give an empty map.
        if (!isStringEmpty(shop_id)){
            map["shop_id"]=shop_id
        }
        if (!isStringEmpty(product_id)){
            map["product_id"]=product_id
        }
        return map
    }

    /**
     * 生活服务-服务评价-参数
     */
    fun getLifeServicePjglReq(puid:String,filter:String,page:Int,limit:Int):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["puid"]=puid
        // filter is always sent, even when empty, unlike the optional keys in the other builders.
        map["filter"]=filter
        map["page"]=page.toString()
        map["limit"]=limit.toString()
        return map
    }

    /**
     * 消息-消息列表-参数
     * @param type 1 公告 ，2 消息
     */
    fun getNoticeListReq(type: String,page: Int,limit: Int):HashMap<String,String>{
        val map=HashMap<String,String>()
        // An empty type is left out, so the request then carries only page and limit.
        if(!isStringEmpty(type)){
            map["type"]=type
        }
        map["page"]=page.toString()
        map["limit"]=limit.toString()
        return map
    }

    /**
     * 公会-管理-新邻居审核 附近邻居/本单元邻居
     * @param group_id 公会id
     *  @param type 1 全部 2 附近3 单元
     */
    fun getGroupGlyList(group_id:String, type:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        // Both keys are always sent, and type is passed through exactly as the caller gives it.
        map["group_id"]=group_id
        map["type"]=type
        return map
    }

    /**
     * 帮帮-我-评价参数
     * @param page 页码
     */
    fun getBbWdpjMap(page: Int,limit: Int):HashMap<String,String>{
        val map=HashMap<String,String>()
        // Only paging is sent; for example, page 3 and limit 15 give {page=3, limit=15}.
        map["page"]=page.toString()
        map["limit"]=limit.toString()
        return map
    }


}

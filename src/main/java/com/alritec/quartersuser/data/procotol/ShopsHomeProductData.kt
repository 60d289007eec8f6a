package com.alritec.quartersuser.data.procotol

/**
 * All fields are Strings, even price, stock and sales, so parse them before doing arithmetic; type
 * is compared as the text "1" or "2".
 */
data class ShopsHomeProductData(
    val id:String,//商品id
    val title:String,//商品名称
    val cid:String,//分类id
    val shop_id:String,//商家id
    val shop_name:String,//商家名称
    val imgs:String,//详情图
    val type:String,//1代表普通商品 2代表优惠券商品
    val content:String,//详情
    val status:String,//商品状态
    val sale_status:String,
    val display_price:String,//展示价格
    val price:String,//商品价格
    val comments:String,//商品评论数
    val score:String,//评分
    val rating:String,//评分星级
    val category:String,//高亮分类
    val stock:String,//库存
    val desc:String,//商品介绍
    val sales:String,//已销售的数量
    val shop_collect:String,//商家收藏数量
    val delivery:String,//配送费
    val extend:List<ProductExtend>//展示属性
):CommonConfig() {
}

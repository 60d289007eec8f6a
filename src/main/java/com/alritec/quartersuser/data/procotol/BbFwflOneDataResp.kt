package com.alritec.quartersuser.data.procotol

/**
 * Every field is a non-null String, including amounts, sort order and flags, so callers must
 * convert numbers themselves.
 */
data class BbFwflOneDataResp @JvmOverloads constructor(
    val id : String,//服务列表id
    val title : String,//服务名称
    val icon :String,//服务图标
    val status :String,//状态
    val default_amt : String,//默认开价
    val pid : String,// 服务父id
    val name : String,//名称英文标识路由
    val rpc : String,//rpc类型
    val desc : String, //描述
    val sort : String,// 排序
    val create_time : String,// 创建时间
    val update_time : String,// 更新时间
    val require_field : String,//序列化字符串
    val code_check : String//是否校验信用分

) {
}

package com.alritec.quartersuser.data.procotol

//    services : [服务详情]
data class HomeFwdjResp(
    val id: String,
    val title: String,
    val icon: String,
    val status: String,
    val pid: String,
    val name: String,
    val cert: String,
    val desc: String
) :
    CommonConfig() {
//    id: 服务id
//    title: 服务标题
//    icon: 图标
//    status: 状态
//    pid: 级别ID
//    name: 服务类别名称
//    cert: 认证服务
//    desc: 服务描述
}

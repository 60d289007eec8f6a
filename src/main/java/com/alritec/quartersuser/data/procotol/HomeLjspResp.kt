package com.alritec.quartersuser.data.procotol

//    nv_services : []
data class HomeLjspResp(
    val id: String,
    val title: String,
    val icon: String,
    val status: String,
    val pid: String,
    val name: String,
    val desc: String
) :
    CommonConfig()

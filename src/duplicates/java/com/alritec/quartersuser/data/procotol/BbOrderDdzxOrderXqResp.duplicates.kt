package com.alritec.quartersuser.data.procotol

// The second copies of five classes that BbOrderDdzxOrderXqResp.kt declared beside their own files;
// the build keeps the copies in their own files (see README).

data class requireResp(
        val color: String,
        val size: String,
        val count: String,
        val content: String,
        val remark: String,
        val other_mt: String,
)

data class workerResp(
        val head: String,
        val name: String,//师傅名字
        val telephone: String,
        val uid: String,
        val score: String,//师傅评分星等
        val uid_plain: String,
)

/**
 * The street line is in address here, while the pickup and delivery types name it avaddress.
 */
data class reserve_addrResp(//用于维修、维保
        val shi: String,
        val xian: String,
        val xiang: String,
        val address: String,
        val longitude: String,//经度
        val latitude: String,//纬度
        val aname: String,
        val aphone: String,
)


data class pickup_addrResp(
        val shi: String,//市
        val xian: String,//县
        val xiang: String,//乡镇
        val aname: String,//名字
        val aphone: String,//手机号码
        val avaddress: String,//详细地址
        val longitude: String,//经度
        val latitude: String,//纬度
)

/**
 * This type has no longitude or latitude, so only the reserve and pickup addresses carry
 * coordinates.
 */
data class delivery_addrResp(
        val shi: String,
        val xian: String,
        val xiang: String,
        val aname: String,
        val aphone: String,
        val avaddress: String,
)

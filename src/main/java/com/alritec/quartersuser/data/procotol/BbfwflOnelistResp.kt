package com.alritec.quartersuser.data.procotol

/**
 * 所有一级二级数据
 */
data class BbfwflOnelistResp(
    val data: BbFwflTwoDataResp,
)

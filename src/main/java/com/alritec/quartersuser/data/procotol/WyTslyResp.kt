package com.alritec.quartersuser.data.procotol

/**
 * 物业投诉留言
 */
data class WyTslyResp (
    /**
     * 留言ID
     */
    val id: String,
    /**
     * 留言内容
     */
    val content: String,
    /**
     * 状态  -1 # 审核不通过, 0 # 未审核, 1 # 已审核
     */
    val status: String

)

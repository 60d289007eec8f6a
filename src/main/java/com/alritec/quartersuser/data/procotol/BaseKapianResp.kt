/*
 * Groups a title, item and text lists, a type and an order that may be null.
 */
package com.alritec.quartersuser.data.procotol

class BaseKapianResp(
    val title: String,
    val item: List<BaseKapianItemResp>,
    val text: List<BaseKapianTextResp>,
    val type: String,
    val order: BaseKapianOrder?
)

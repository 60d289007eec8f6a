package com.alritec.quartersuser.data.procotol

/**
 * One label/value row of a chat card (BaseKapianResp.item).
 */
class BaseKapianItemResp(val label: String, val value: String)

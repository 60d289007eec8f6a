package com.alritec.quartersuser.data.procotol

/**
 * A reason to choose from (refund, complaint, feedback, unfreeze).
 */
class ChoseContentResp(val index: String, val title: String)

/*
 * Data class of five strings, so instances compare by value and get copy.
 */
package com.alritec.quartersuser.data.procotol

data class FwddTsXqResp(
      val reason: String,
      val remark: String,
      val attach: String,
      val create_time: String,
      val user_status: String
)

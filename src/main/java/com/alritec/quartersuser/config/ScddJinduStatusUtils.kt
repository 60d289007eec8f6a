/*
 * Maps four refund progress keys to display text.
 */
package com.alritec.quartersuser.config

class ScddJinduStatusUtils {

    companion object{
        fun getjinduStr(key:String):String{
            val map:HashMap<String,String> = HashMap<String, String>().apply {
                put("submit","退款发起")
                put("refuse","退款被商家拒绝")
                put("approve","退款通过")
                put("cancel","退款被取消")
            }

            // getValue throws NoSuchElementException for any key other than submit, refuse,
            // approve or cancel.
            return map.getValue(key)
        }
    }
}

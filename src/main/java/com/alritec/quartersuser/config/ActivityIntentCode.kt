/*
 * Holds shared integer request and result codes and string keys as companion values, plus a helper
 * that builds a StartToShopsHomeResp from an id and a title. The request code (100) and the result
 * code (101) are different numbers, so a caller can tell the two apart.
 */
package com.alritec.quartersuser.config

import com.alritec.quartersuser.data.procotol.StartToShopsHomeResp

class ActivityIntentCode {

    companion object{

        val requestCode_shopsaddress:Int = 100
        val resultCode_shopsaddress:Int = 101
        val data_shopsaddress:String = "ShopsAddressItemResp"

        val startToShopsPayment:String = "ShopsPayment"
        val startToShopsCommitOrder:String = "ShopsCommitOrder"
        val startToShopsXq:String = "StartToShopsXq"
        val startToScddTk:String = "StartToScddTk"
        val startToScddTkxq:String = "StartToScddTkxq"
        val startToLifeServiceXiadan:String = "StartToLifeServiceXiadan"
        val startToShopsHome:String = "StartToShopsHome"
        val StartToBbpfddOrderXq:String = "StartToBbpfddOrderXq"
        val StartToBbpfddTsqs:String = "StartToBbpfddTsqs"

        val msgSearchFriendResp:String = "MsgSearchFriendResp"







        /**
         * Creates a new instance on every call and sets only id and title; any other fields keep
         * their defaults.
         */
        fun getShopsHomeResp(id:String,title:String):StartToShopsHomeResp{
            val shopsHomeResp:StartToShopsHomeResp = StartToShopsHomeResp()

            shopsHomeResp.id = id
            shopsHomeResp.title = title

            return shopsHomeResp
        }
    }

}

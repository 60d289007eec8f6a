package com.alritec.quartersuser.config

import com.alritec.quartersuser.data.procotol.StartToShopsHomeResp

class ActivityIntentCode {

    companion object{

        /**
         * Request and result codes for the shop address picker. The picked item is passed under
         * the data_shopsaddress key.
         */
        val requestCode_shopsaddress:Int = 100
        val resultCode_shopsaddress:Int = 101
        val data_shopsaddress:String = "ShopsAddressItemResp"

        val StartToShopsPayment:String = "ShopsPayment"
        val StartToShopsCommitOrder:String = "ShopsCommitOrder"
        val StartToShopsXq:String = "StartToShopsXq"
        val StartToScddTk:String = "StartToScddTk"
        val StartToScddTkxq:String = "StartToScddTkxq"
        val StartToLifeServiceXiadan:String = "StartToLifeServiceXiadan"
        val StartToShopsHome:String = "StartToShopsHome"
        val StartToBbpfddOrderXq:String = "StartToBbpfddOrderXq"
        val StartToBbpfddTsqs:String = "StartToBbpfddTsqs"

        val MsgSearchFriendResp:String = "MsgSearchFriendResp"







        /**
         * Builds a new StartToShopsHomeResp with only id and title set. Every other field keeps
         * its default.
         */
        fun getShopsHomeResp(id:String,title:String):StartToShopsHomeResp{
            val shopsHomeResp:StartToShopsHomeResp = StartToShopsHomeResp()

            shopsHomeResp.id = id
            shopsHomeResp.title = title

            return shopsHomeResp
        }
    }

}

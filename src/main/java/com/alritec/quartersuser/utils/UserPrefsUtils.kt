/*
 * Keeps the logged-in user, the chosen community and city, and a few flags in the app's preference
 * store through AppPrefsUtils. Objects are saved as JSON with toJson and read back with
 * CommonConfig.fromJson; plain values are saved as they are. Each put and its matching get use the
 * same key, so a getter returns what the last put stored. The chosen-community record is cleared
 * by saving an empty string, which getUserChoseXqData turns back into null.
 */
package com.alritec.quartersuser.utils

import com.garrilio.baselibrary.data.CommonConfig
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.AppPrefsUtils
import com.alritec.quartersuser.data.procotol.BbMyInfoResp
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.XqListResp

object UserPrefsUtils {

    /**
     * Saves the uid under its own key so getUserUid can read it without parsing the JSON. Use this
     * rather than putLoginJson when the user changes, because putLoginJson leaves "uidStr" as it
     * was.
     */
    fun putLoginUserInfo(data: LoginUserInfo) {
        AppPrefsUtils.putString("uidStr", data.uid)
        putLoginJson(data)
    }

    fun putLoginJson(data: LoginUserInfo) {
        AppPrefsUtils.putString("loginjson", data.toJson())
    }

    /**
     * Reads back only what putLoginJson stored, so it reflects the last login object that was
     * saved.
     */
    fun getLoginData(): LoginUserInfo {
        return CommonConfig.fromJson(AppPrefsUtils.getString("loginjson"), LoginUserInfo::class.java)
    }


    fun putBbUserInfo(data: BbMyInfoResp) {
        AppPrefsUtils.putString("BbMyInfoResp", data.toJson())
    }
    fun getBbUserInfo(): BbMyInfoResp? {
        return CommonConfig.fromJson(AppPrefsUtils.getString("BbMyInfoResp"), BbMyInfoResp::class.java)
    }

    fun getUserUid(): String {
        return AppPrefsUtils.getString("uidStr")
    }

    fun putUserChoseXqId(choseid: String){
        AppPrefsUtils.putString("choseid",choseid)
    }
    fun getUserChoseXqId(): String?{
        return AppPrefsUtils.getString("choseid")
    }

    fun putUserChoseStr(choseStr: String){
        AppPrefsUtils.putString("choseStr",choseStr)
    }
    fun getUserChoseStr(): String?{
        return AppPrefsUtils.getString("choseStr")
    }

    fun putChoseCityCode(cityCode: String){
        AppPrefsUtils.putString("cityCode",cityCode)
    }
    fun getChoseCityCode(): String{
        return AppPrefsUtils.getString("cityCode")
    }

    fun putChoseCityName(CityName: String){
        AppPrefsUtils.putString("CityName",CityName)
    }
    fun getChoseCityName(): String?{
        return AppPrefsUtils.getString("CityName")
    }
    fun putUserChoseAddressXq(addrssXq: String){
        AppPrefsUtils.putString("addrssXq",addrssXq)
    }
    fun getUserChoseAddressXq(): String{
        return AppPrefsUtils.getString("addrssXq")
    }

    /**
     * A null clears the selection by saving an empty string instead of removing the key.
     */
    fun putUserChoseXqJson(xqListResp: XqListResp?){
        if(xqListResp==null){
            AppPrefsUtils.putString("UserChoseXq","")
        }else{
            AppPrefsUtils.putString("UserChoseXq",xqListResp.toJson())
        }
    }
    fun getUserChoseXqData(): XqListResp?{
        // An empty or never-set value skips the parser and returns null, which means no community
        // is chosen. The key is read twice.
        if(!AppPrefsUtils.getString("UserChoseXq").isStringEmpty()){
            return CommonConfig.fromJson(AppPrefsUtils.getString("UserChoseXq"), XqListResp::class.java)
        }
        return null
    }

    //是否协议
    fun putIsXy(ysXieyi: Boolean){
        AppPrefsUtils.putBoolean("ysXieyi",ysXieyi)
    }
    fun getIsXy(): Boolean{
        return AppPrefsUtils.getBoolean("ysXieyi")
    }

    /**
     * Saved as a Long under "MsgSeqNum", so a caller can later read the last sequence number it
     * stored.
     */
    fun putMsgSeqNum(seqNum: Long){
        AppPrefsUtils.putLong("MsgSeqNum",seqNum)
    }
    fun getMsgSeqNum(): Long{
        return AppPrefsUtils.getLong("MsgSeqNum")
    }
}

/*
 * Helpers that open app screens through Anko's startActivity, passing extras as key/value pairs.
 * Each method takes the calling Activity plus a payload, and an integer mode that picks either the
 * destination screen or how the payload is read. startChatActivity is the most involved. It casts
 * its generic data to the type that the mode implies and copies fields into a fresh StartChatResp.
 * It then always opens NewChatActivity with that object's JSON under the "StartChatResp" key.
 */
package com.alritec.quartersuser.utils

import android.app.Activity
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.activity.LifeServiceXiadanActivity
import com.alritec.quartersuser.activity.ShopsCommitOrderActivity
import com.alritec.quartersuser.activity.ShopsDdfwCommiOrderActivity
import com.alritec.quartersuser.activity.ShopsPaymentActivity
import com.alritec.quartersuser.activity.ShopsProductXqActivity
import com.alritec.quartersuser.activity.chat.NewChatActivity
import com.alritec.quartersuser.config.ActivityIntentCode
import com.alritec.quartersuser.data.procotol.BbOrderDdzxOrderXqResp
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp
import com.alritec.quartersuser.data.procotol.LifeServiceXqResp
import com.alritec.quartersuser.data.procotol.ShopsHomeData
import com.alritec.quartersuser.data.procotol.ShopsHomeProductData
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.data.procotol.chat.Group_users
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.data.procotol.getTxlFriendResp
import com.alritec.quartersuser.ext.getSendTargetType
import org.jetbrains.anko.startActivity
import zome.chat.ChatMessage

class IntentStartUtils {
    companion object {
        //到家服务详情页 下单
        fun StartLifeServicePeopeoXiadanActivity(
            context: Activity,
            mode: Int,
            data: LifeServiceXqResp
        ) {
            // Both branches start the same screen with the same extras, and the target tells them
            // apart only by the forwarded "mode" extra. Any other mode value starts nothing.
            when (mode) {
                0 -> {//选择达人的主页
                    context.startActivity<LifeServiceXiadanActivity>(
                        ActivityIntentCode.startToLifeServiceXiadan to data.toJson(),
                        "mode" to mode
                    )
                }
                1 -> {//选择商家的主页
                    context.startActivity<LifeServiceXiadanActivity>(
                        ActivityIntentCode.startToLifeServiceXiadan to data.toJson(),
                        "mode" to mode
                    )
                }
            }
        }

        //商城商品确认订单页
        fun startShopsCommitOrderActivity(context: Activity, mode: Int, data: UserShopsResp) {
            // The mode picks the destination activity, but both get the UserShopsResp object
            // itself rather than JSON, under the same key. It must therefore be a type that Anko's
            // intent extras accept, such as Serializable or Parcelable. Any mode other than 0 or 1
            // starts nothing.
            when (mode) {
                0 -> {//商城
                    context.startActivity<ShopsCommitOrderActivity>(
                        ActivityIntentCode.startToShopsCommitOrder to data
                    )
                }
                1 -> {//达达服务
                    context.startActivity<ShopsDdfwCommiOrderActivity>(
                        ActivityIntentCode.startToShopsCommitOrder to data
                    )
                }
            }

        }

        //商城商品详情页面
        fun StartShopsProductXqActivity(
            context: Activity,
            mode: Int,
            data: ShopsHomeProductData
        ) {
            // Unlike the other methods, this one does not branch on mode. The mode value is
            // forwarded as the "mode" extra for the product screen to interpret.
            context.startActivity<ShopsProductXqActivity>(
                "mode" to mode,
                ActivityIntentCode.startToShopsXq to data.toJson()
            )
        }
        //支付选择页面
        fun StartShopsPaymentActivity(context: Activity,sn:String,type:Int){
            // The order serial number and type are forwarded unchanged. The payment screen reads
            // them under the keys "sn" and "type".
            context.startActivity<ShopsPaymentActivity>(
                "sn" to sn,
                "type" to type
            )
        }
        //聊天页面
        fun <T>startChatActivity(
            context: Activity,
            mode: Int,
            data: T
        ) {
            // A new object is built on every call, and any field a branch does not set keeps its
            // constructed default.
            val mChat = StartChatResp()
            // The mode fixes the runtime type that data must have. Each `as` cast throws
            // ClassCastException on a mismatch, and otherwise smart-casts data for the rest of its
            // branch. A mode outside 0–7 skips every branch and still opens the chat with a
            // default StartChatResp.
            when (mode) {
                0 -> {//通讯录朋友
                    data as getTxlFriendResp
                    mChat.avatar = data.avatar
                    mChat.friend_id = data.friend_id
                    mChat.nick_name = data.nick_name
                    mChat.chatName = data.nick_name
                    mChat.remarks = data.remarks
                    mChat.targetType=ChatMessage.TargetType.TT_USER
                }
                1 -> {//消息聊天
                    data as MyChatListData
                    mChat.avatar = data.avatar
                    mChat.friend_id = data.myTargetId
                    // The conversation's stored target type goes through getSendTargetType before
                    // it is used as the chat target type.
                    mChat.targetType=data.myTargetType.getSendTargetType()
                    mChat.nick_name = data.nick_name
                    mChat.name = data.name
                    // Here remarks is filled from nick_name, not from a remarks field.
                    mChat.remarks = data.nick_name
                    mChat.mySendType=data.mySendType
                    // The title falls back to the real name. For example, when isStringEmpty
                    // reports nick_name as empty and name is "Li", chatName becomes "Li".
                    if (!data.nick_name.isStringEmpty()){
                        mChat.chatName = data.nick_name
                    }else{
                        mChat.chatName = data.name
                    }
                }
                2 -> {//商家主页
                    data as ShopsHomeData
                    // The chat peer is the shop itself: its id becomes friend_id and its title
                    // serves as both names.
                    mChat.friend_id = data.shop.id
                    mChat.nick_name = data.shop.title
                    mChat.chatName = data.shop.title
                    mChat.targetType=ChatMessage.TargetType.TT_SHOP
                }
                3 -> {//到家服务
                    // Three types give the worker's puid, name (an order's provider) and avatar. Any other type leaves
                    // them unset but still opens the chat as TT_SERVICE.
                    if (data is LifeChosePeopleResp){
                        data.let {
                            mChat.friend_id = it.puid
                            mChat.chatName = it.name
                            mChat.avatar = it.avatar
                        }
                    }else if (data is LifeServiceXqResp){
                        data.let {
                            mChat.friend_id = it.puid
                            mChat.chatName = it.name
                            mChat.avatar = it.avatar
                        }
                    }else if (data is LifeServiceOrderListResp){
                        data.let {
                            mChat.friend_id = it.puid
                            mChat.chatName = it.provider
                            mChat.avatar = it.avatar
                        }
                    }
                    mChat.targetType=ChatMessage.TargetType.TT_SERVICE
                }
                4 -> {//群组
                    data as MyGroupListResp
                    mChat.friend_id = data.id
                    mChat.chatName = data.name
                    mChat.group_type = data.group_type
                    // For example, group_type "2" maps to TT_SYSGROUP, as "1" and "3" do. "0"
                    // gives TT_GROUP and "4" gives TT_LIVE. Any other value leaves targetType at
                    // its default.
                    when(data.group_type){
                        "0"->{//0=普通群
                            mChat.targetType=ChatMessage.TargetType.TT_GROUP
                        }
                        "1"->{//1=小区群
                            mChat.targetType=ChatMessage.TargetType.TT_SYSGROUP
                        }
                        "2"->{//2=业主群组
                            mChat.targetType=ChatMessage.TargetType.TT_SYSGROUP
                        }
                        "3"->{//3=警情群组
                            mChat.targetType=ChatMessage.TargetType.TT_SYSGROUP
                        }
                        "4"->{//聚会群组
                            mChat.targetType=ChatMessage.TargetType.TT_LIVE
                        }

                    }
                }
                5 -> {//创建群组
                    // A member picked while creating a group opens as a one-to-one user chat,
                    // keyed by uid instead of friend_id.
                    data as Group_users
                    mChat.avatar = data.avatar
                    mChat.friend_id = data.uid
                    mChat.nick_name = data.nick_name
                    mChat.chatName = data.nick_name
                    mChat.targetType=ChatMessage.TargetType.TT_USER
                }
                6 -> {//设备服务
                    data as BbPfddXqResp
                    // The peer id comes from wuid, while both display names come from the nested
                    // worker object.
                    mChat.friend_id = data.wuid
                    mChat.nick_name = data.worker.name
                    mChat.chatName = data.worker.name
                    mChat.targetType=ChatMessage.TargetType.TT_TASK
                }
                7 -> {//达达服务下单聊天
                    data as BbOrderDdzxOrderXqResp
                    mChat.friend_id = data.uid
                    // If pickup_addr or its name is null, the safe call yields null and toString()
                    // turns it into the text "null", which is then used as both names.
                    mChat.nick_name = data.pickup_addr?.name.toString()
                    mChat.chatName = data.pickup_addr?.name.toString()
                    mChat.targetType=ChatMessage.TargetType.TT_USER
                    // The target is a plain user, but the sender type is fixed to the numeric
                    // value of ST_TASK, unlike in the other branches.
                    mChat.mySendType= ChatMessage.SenderType.ST_TASK.number
                }
            }
            //跳转聊天
            context.startActivity<NewChatActivity>(
                "StartChatResp" to mChat.toJson(),
            )
        }
    }
}

/*
 * Reads and writes chat data in the ObjectBox store: single messages and message lists, friend
 * profiles, conversation list entries, and the message queries and deletions built on them. Friend
 * and conversation saves first look for a stored row and copy its boxId, so the later put
 * overwrites that row instead of adding a second one. A new conversation gets its name, nick_name
 * and avatar from OteherHttpUtils.getFriendResp, while an existing one copies them from the stored
 * row. Each query helper runs an ObjectBox query, copies the results into a new ArrayList and
 * closes the query. The delete helpers reuse those queries to find the boxIds to remove.
 */
package com.alritec.quartersuser.im

import android.util.Log

import com.garrilio.baselibrary.data.EventMessage
import com.garrilio.baselibrary.utils.EventBusUtils
import com.garrilio.baselibrary.utils.LogUtils
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.chat.ChatFriendInfoData
import com.alritec.quartersuser.data.procotol.chat.ChatFriendInfoData_
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp_
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.MyChatListData_
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.ext.getTargetAppStr
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.utils.OteherHttpUtils
import com.alritec.quartersuser.utils.UserPrefsUtils

import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.query
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

/**
 * Describe:数据库工具类
 */
class MySqlUtils {

    /**
     * Every member sits in the companion object, so callers use MySqlUtils.name() without an
     * instance, and the only shared state is ObjectBox.store.
     */
    companion object {

        //插入聊天数据
        fun putChatMsgData(myMessageData: Any?) {
            try {
                // The box is picked from the object's runtime class, so any entity type can be
                // passed in. A null argument writes nothing, and only IllegalArgumentException
                // from put is caught and logged.
                myMessageData?.let { ObjectBox.store.boxFor(it.javaClass).put(it) }
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }
        }


        //循环插入
        fun putListChatMsgData(mlist: MutableList<Any>) {
            // A box holds a single entity type, so items are grouped by runtime class and each
            // group is written with one put. For example, three objects of class A and one of
            // class B become two puts, and an empty list makes no put at all.
            mlist.groupBy { it.javaClass }.forEach { (cls, items) ->
                ObjectBox.store.boxFor(cls).put(*items.toTypedArray())
            }
        }

        //插入好友数据
        fun putFriendInfoData(friendInfoData: ChatFriendInfoData) {
            // The lookup runs before the remote fetch and matches friendid case-insensitively.
            // Only the first stored match is used.
            val dataInfo = QueryFriendData(friendInfoData.friendid)
            // The fetch runs whether or not a row exists, so name, nick_name and avatar are
            // refreshed from the response on every save.
            val dataBean = OteherHttpUtils.getFriendResp(
                friendInfoData.friendid, friendInfoData.myTargetType.getTargetAppStr(), "1"
            )

            friendInfoData.name = dataBean.name
            friendInfoData.nick_name = dataBean.nick_name
            friendInfoData.avatar = dataBean.avatar
            //如果没有保存记录，就保存
            if (dataInfo == null) {
                try {
                    ObjectBox.store.boxFor<ChatFriendInfoData>().put(friendInfoData)
                } catch (e: IllegalArgumentException) {
                    Log.e("objectUtils", "IllegalArgumentException")
                    e.printStackTrace()
                }
            } else { //如果已经有了数据了

                // Copying the stored boxId makes put replace that row rather than insert a
                // duplicate with the same friendid.
                friendInfoData.boxId = dataInfo.boxId
                try {
                    ObjectBox.store.boxFor<ChatFriendInfoData>().put(friendInfoData)
                } catch (e: IllegalArgumentException) {
                    Log.e("objectUtils", "IllegalArgumentException")
                    e.printStackTrace()
                }
            }

        }

        //插入临时会话记录,如果保存过，修改之前数据
        fun putTemporaryChatData(chatListData: MyChatListData) {

            LogUtils.print(
                Log.ERROR,
                "putTemporaryChatData",
                "查询参数id:" + UserPrefsUtils.getUserUid() + "targetID:" + chatListData.myTargetId
            )
            // Which stored rows count as the same conversation depends on the target id and the
            // group type, as set out in QueryTemporaryChatData.
            val data = QueryTemporaryChatData(chatListData)

            // When no row matches, the display fields come from the remote lookup. The third
            // argument is "2" when the type is XIAOQUN and "1" for any other type, and boxId keeps
            // the value the caller passed.
            if (data.isEmpty()) {
                val isGroup = ChatDataUtils.getIsGroupType(chatListData.myTargetType)

                var groupStr = ""
                when (isGroup) {
                    IsGroupType.XIAOQUN -> groupStr = "2"
                    else -> groupStr = "1"
                }

                val dataBean = OteherHttpUtils.getFriendResp(
                    chatListData.myTargetId, chatListData.myTargetType.getTargetAppStr(), groupStr
                )

                chatListData.name = dataBean.name
                chatListData.nick_name = dataBean.nick_name
                chatListData.avatar = dataBean.avatar
                LogUtils.print(Log.ERROR, "putTemporaryChatData", "会话列表保存数据")
            } else if (data.size == 1) {
                // With exactly one match, the stored boxId and display fields are reused and no
                // network call is made. With two or more matches, neither branch runs, so the
                // object is written with its own boxId and fields unchanged.
                chatListData.boxId = data[0].boxId

                //如果已经有网络请求过的数据了就替换
                chatListData.name = data[0].name
                chatListData.nick_name = data[0].nick_name
                chatListData.avatar = data[0].avatar

                LogUtils.print(Log.ERROR, "putTemporaryChatData", "会话列表修改数据")

            }
            // The put runs in all three cases: new, single match and multiple matches.
            try {
                ObjectBox.store.boxFor<MyChatListData>().put(chatListData)
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }

            // The refresh event is posted after the write, even when put threw the caught
            // exception, and it carries the same object.
            EventBusUtils.post(EventMessage(EventButCode.REFRESH_HHLB, chatListData))
        }

        //查询数据库用户信息，返回ChatFriendInfobead
        fun QueryFriendData(friendId: String): ChatFriendInfoData? {
            var mInfoList: MutableList<ChatFriendInfoData>
            // Matches friendid case-insensitively. The query is closed right after find, and the
            // first result is returned, or null when there is none.
            var mQuery = ObjectBox.store.boxFor<ChatFriendInfoData>().query {
                equal(
                    ChatFriendInfoData_.friendid,
                    friendId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            }
            mInfoList = ArrayList()
            mInfoList.addAll(mQuery.find())
            mQuery.close()
            if (mInfoList.isNotEmpty()) return mInfoList[0]
            else return null
        }

        //查询是否有临时会话数据,查询条件，用户ID&&targetID，返回MyChatListData
        fun QueryTemporaryChatData(chatListData: MyChatListData): MutableList<MyChatListData> {
            // The three rules are exclusive and are checked in this order. A target id of "1"
            // takes precedence over the group type.
            var mQuery: Query<MyChatListData>
            var mInfoList: MutableList<MyChatListData> = ArrayList()
            val isGroup = ChatDataUtils.getIsGroupType(chatListData.myTargetType)

            if (chatListData.myTargetId == "1") {
                // For target id "1", rows match on MyTargetId "1" plus senderType. uid is not
                // compared, so rows of any user can match.
                mQuery = ObjectBox.store.boxFor<MyChatListData>().query {
                    equal(
                        MyChatListData_.MyTargetId,
                        "1",
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                    and()

                    equal(
                        MyChatListData_.senderType,
                        chatListData.senderType,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                }
                mInfoList.addAll(mQuery.find())
                mQuery.close()
            } else if (isGroup == IsGroupType.XIAOQUN) {
                //查询系列小群
                mQuery = ObjectBox.store.boxFor<MyChatListData>().query {
                    // XIAOQUN conversations match on the targetID property alone, not on
                    // MyTargetId.
                    equal(
                        MyChatListData_.targetID,
                        chatListData.myTargetId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                }
                mInfoList.addAll(mQuery.find())
                mQuery.close()
            } else if (isGroup == IsGroupType.GRLT) {
                // GRLT conversations must match uid, MyTargetId, MySendType and MyTargetType. Int
                // fields are widened to long to compare with the long properties.
                mQuery = ObjectBox.store.boxFor<MyChatListData>().query {
                    equal(
                        MyChatListData_.uid,
                        chatListData.uid,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                    and()
                    equal(
                        MyChatListData_.MyTargetId,
                        chatListData.myTargetId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                    and()
                    equal(MyChatListData_.MySendType, chatListData.mySendType.toLong())
                    and()
                    equal(MyChatListData_.MyTargetType, chatListData.myTargetType.toLong())
                }
                mInfoList.addAll(mQuery.find())
                mQuery.close()
            }

            // For any other group type no query runs and the list is empty. putTemporaryChatData
            // then treats the entry as new, and removeHhlb removes nothing.
            return mInfoList
        }

        //查询该用户的所有会话数据
        fun QueryTemporaryChatList(uid: String): MutableList<MyChatListData> {
            var mInfoList: MutableList<MyChatListData>
            // Returns every conversation row whose uid equals the argument, ignoring case.
            var mQuery = ObjectBox.store.boxFor<MyChatListData>().query {
                equal(MyChatListData_.uid, uid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }
            mInfoList = ArrayList()
            mInfoList.addAll(mQuery.find())
            mQuery.close()
            return mInfoList

        }

        //删除该条会话数据
        fun removeHhlb(data: MyChatListData) {
            // Rows are found by the same rules as putTemporaryChatData, and only the first match
            // is removed. The boxId of the passed object itself is not used.
            val bean = QueryTemporaryChatData(data)
            if (bean.isNotEmpty()) {
                try {
                    ObjectBox.store.boxFor<MyChatListData>().remove(bean[0].boxId)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }

        //修改该条会话数据已读
        fun setChatIsRead(data: MyChatListData) {
            // The caller's object is changed in place and then written with whatever boxId it
            // already holds.
            data.isRead = true
            try {
                ObjectBox.store.boxFor<MyChatListData>().put(data)
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }
        }

        //通过用户ID获取个人的聊天数据,查询条件，用户ID&&targetID，返回MyAllChatMessageResp
        fun QueryPeopleChatData(
            userId: String,
            friend_id: String,
            mySendType: Int,
            myTargetType: Int
        ): MutableList<MyAllChatMessageResp> {
            var mInfoList: MutableList<MyAllChatMessageResp>
            // All four conditions must hold. The string comparisons ignore case, and the Int
            // arguments are widened to long for the long properties.
            var mQuery = ObjectBox.store.boxFor<MyAllChatMessageResp>().query {
                equal(MyAllChatMessageResp_.uid, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                and()
                equal(
                    MyAllChatMessageResp_.MyTargetId,
                    friend_id,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                and()
                equal(MyAllChatMessageResp_.MySendType, mySendType.toLong())
                and()
                equal(MyAllChatMessageResp_.MyTargetType, myTargetType.toLong())
            }
            mInfoList = ArrayList()
            mInfoList.addAll(mQuery.find())
            mQuery.close()
            return mInfoList

        }

        //通过群ID获取群聊天数据,查询条件，群ID，返回MyAllChatMessageResp
        fun QueryGroupChatData(groupId: String): MutableList<MyAllChatMessageResp> {
            // Group messages match on targetID alone, ignoring case, with no filter on uid or send
            // type.
            var mQuery = ObjectBox.store.boxFor<MyAllChatMessageResp>().query {
                equal(
                    MyAllChatMessageResp_.targetID,
                    groupId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            }
            var mInfoList: MutableList<MyAllChatMessageResp> = ArrayList()
            mInfoList.addAll(mQuery.find())
            mQuery.close()
            return mInfoList

        }

        //获取系列小群功能通知
        fun QueryFwtzList(sendType: String): MutableList<MyAllChatMessageResp> {
            var mQuery = ObjectBox.store.boxFor<MyAllChatMessageResp>().query {
                // Only messages whose type equals "12" and whose senderType equals sendType are
                // returned, both compared without regard to case.
                equal(MyAllChatMessageResp_.type, "12", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                and()
                equal(
                    MyAllChatMessageResp_.senderType,
                    sendType,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            }
            var mInfoList: MutableList<MyAllChatMessageResp> = ArrayList()
            mInfoList.addAll(mQuery.find())
            mQuery.close()
            return mInfoList

        }

        //清空和该ID的所有数据
        fun removeChatMsg(userId: String, friend_id: String, mySendType: Int, myTargetType: Int) {
            // The four criteria are passed straight to QueryPeopleChatData. The matching boxIds
            // are collected and removed in a single removeByIds call, and an empty result passes
            // an empty id list.
            val list = QueryPeopleChatData(userId, friend_id, mySendType, myTargetType)
            val ids: MutableList<Long> = mutableListOf()
            for (i in list.indices) {
                ids.add(list[i].boxId)
            }

            try {
                ObjectBox.store.boxFor<MyAllChatMessageResp>().removeByIds(ids)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

        //删除群关联的所有数据
        fun removeGroupChatMst(groupId: String) {
            // Every message whose targetID matches groupId is collected through QueryGroupChatData
            // and removed in one call.
            val list = QueryGroupChatData(groupId)
            val ids: MutableList<Long> = mutableListOf()
            for (i in list.indices) {
                ids.add(list[i].boxId)
            }

            try {
                ObjectBox.store.boxFor<MyAllChatMessageResp>().removeByIds(ids)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }


    }


}

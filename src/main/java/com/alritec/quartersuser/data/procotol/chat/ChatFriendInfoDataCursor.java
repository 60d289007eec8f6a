/*
 * Writes a ChatFriendInfoData object into the ObjectBox store through a native cursor and returns
 * the key it is stored under. put splits the object's eight strings and two ints into three
 * collect calls on the same cursor handle. The first call opens the record with PUT_FLAG_FIRST,
 * the middle one adds to it, and only the last, with PUT_FLAG_COMPLETE, passes the key and gets
 * back the assigned id. ChatFriendInfoData_ hands the Factory to the store, which uses it to build
 * this cursor for each transaction.
 */
package com.alritec.quartersuser.data.procotol.chat;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated DAO to access entity data in a {@link io.objectbox.Box} using a {@link io.objectbox.Cursor}.
 */
// Make the DAO class internal to hide it from users.
@SuppressWarnings("unused")
@Internal
public final class ChatFriendInfoDataCursor extends Cursor<ChatFriendInfoData> {
    private final static ChatFriendInfoData_.ChatFriendInfoDataIdGetter ID_GETTER = ChatFriendInfoData_.__ID_GETTER;

    /**
     * These property ids are read once from ChatFriendInfoData_; app, for example, has id 7 there.
     */
    private final static int __ID_app = ChatFriendInfoData_.app.id;
    private final static int __ID_type = ChatFriendInfoData_.type.id;
    private final static int __ID_MyTargetId = ChatFriendInfoData_.MyTargetId.id;
    private final static int __ID_MyTargetType = ChatFriendInfoData_.MyTargetType.id;
    private final static int __ID_MySendType = ChatFriendInfoData_.MySendType.id;
    private final static int __ID_friendid = ChatFriendInfoData_.friendid.id;
    private final static int __ID_name = ChatFriendInfoData_.name.id;
    private final static int __ID_nick_name = ChatFriendInfoData_.nick_name.id;
    private final static int __ID_remark = ChatFriendInfoData_.remark.id;
    private final static int __ID_avatar = ChatFriendInfoData_.avatar.id;

    public ChatFriendInfoDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatFriendInfoData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatFriendInfoData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ChatFriendInfoData entity) {
        String app = entity.getApp();
        // A slot id of 0 tells the collect call to skip that value, so a null app is left
        // unwritten rather than stored; when app is set, the slot id is 7.
        int __id1 = app != null ? __ID_app : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String myTargetId = entity.getMyTargetId();
        int __id3 = myTargetId != null ? __ID_MyTargetId : 0;
        String friendid = entity.getFriendid();
        int __id4 = friendid != null ? __ID_friendid : 0;

        // Takes up to four strings; the key is 0 because it is only passed on the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, app, __id2, type, __id3, myTargetId, __id4, friendid);

        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String nick_name = entity.getNick_name();
        int __id6 = nick_name != null ? __ID_nick_name : 0;
        String remark = entity.getRemark();
        int __id7 = remark != null ? __ID_remark : 0;
        String avatar = entity.getAvatar();
        int __id8 = avatar != null ? __ID_avatar : 0;

        collect400000(cursor, 0, 0, __id5, name, __id6, nick_name, __id7, remark, __id8, avatar);

        // collect004000 takes four long slots, so the two int fields go in as longs and the last
        // two slots stay empty with id 0. entity.getBoxId() is the key; a new object with boxId 0
        // gets a fresh id from the store.
        long __assignedId = collect004000(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE, __ID_MyTargetType, entity.getMyTargetType(), __ID_MySendType, entity.getMySendType(), 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates this record instead of
        // adding another.
        entity.setBoxId(__assignedId);

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatFriendInfoData> {
        @Override
        public Cursor<ChatFriendInfoData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatFriendInfoDataCursor(tx, cursor, boxStore);
        }
    }
}

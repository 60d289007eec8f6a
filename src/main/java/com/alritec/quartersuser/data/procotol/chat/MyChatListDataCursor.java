/*
 * Writes a MyChatListData object into the ObjectBox store through a native cursor and returns the
 * key it is stored under. put gathers thirteen string fields, three ints and one boolean into four
 * collect calls on one cursor. The first three calls each carry four strings, with the first
 * flagged PUT_FLAG_FIRST and the next two unflagged; a completing call flagged PUT_FLAG_COMPLETE
 * then takes the key and returns the id. A null string sets its slot id to 0, so it is not
 * written. MyChatListData_ supplies this cursor to the store through the Factory for each
 * transaction.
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
public final class MyChatListDataCursor extends Cursor<MyChatListData> {
    /**
     * Reads boxId for getId below.
     */
    private final static MyChatListData_.MyChatListDataIdGetter ID_GETTER = MyChatListData_.__ID_GETTER;

    private final static int __ID_id = MyChatListData_.id.id;
    private final static int __ID_senderType = MyChatListData_.senderType.id;
    private final static int __ID_content = MyChatListData_.content.id;
    private final static int __ID_app = MyChatListData_.app.id;
    private final static int __ID_type = MyChatListData_.type.id;
    private final static int __ID_targetID = MyChatListData_.targetID.id;
    private final static int __ID_target = MyChatListData_.target.id;
    private final static int __ID_seq = MyChatListData_.seq.id;
    private final static int __ID_sendTime = MyChatListData_.sendTime.id;
    private final static int __ID_MyTargetId = MyChatListData_.MyTargetId.id;
    private final static int __ID_MyTargetType = MyChatListData_.MyTargetType.id;
    private final static int __ID_MySendType = MyChatListData_.MySendType.id;
    private final static int __ID_uid = MyChatListData_.uid.id;
    /**
     * isRead is a boolean, which put stores as a long value of 1 or 0.
     */
    private final static int __ID_isRead = MyChatListData_.isRead.id;
    private final static int __ID_name = MyChatListData_.name.id;
    private final static int __ID_nick_name = MyChatListData_.nick_name.id;
    private final static int __ID_avatar = MyChatListData_.avatar.id;

    public MyChatListDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyChatListData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MyChatListData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MyChatListData entity) {
        String id = entity.getId();
        // A slot id of 0 tells the native side to skip the value, so a null id is left out;
        // otherwise the value goes in under the id property's id.
        int __id1 = id != null ? __ID_id : 0;
        String senderType = entity.getSenderType();
        int __id3 = senderType != null ? __ID_senderType : 0;
        String content = entity.getContent();
        int __id4 = content != null ? __ID_content : 0;
        String app = entity.getApp();
        int __id5 = app != null ? __ID_app : 0;

        // The key stays 0 on the opening and middle calls; only the completing call carries it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id3, senderType, __id4, content, __id5, app);

        String type = entity.getType();
        int __id6 = type != null ? __ID_type : 0;
        String targetID = entity.getTargetID();
        int __id7 = targetID != null ? __ID_targetID : 0;
        String seq = entity.getSeq();
        int __id9 = seq != null ? __ID_seq : 0;
        String sendTime = entity.getSendTime();
        int __id10 = sendTime != null ? __ID_sendTime : 0;

        collect400000(cursor, 0, 0, __id6, type, __id7, targetID, __id9, seq, __id10, sendTime);

        String myTargetId = entity.getMyTargetId();
        int __id12 = myTargetId != null ? __ID_MyTargetId : 0;
        String uid = entity.getUid();
        int __id11 = uid != null ? __ID_uid : 0;
        String name = entity.getName();
        int __id14 = name != null ? __ID_name : 0;
        String nick_name = entity.getNick_name();
        int __id15 = nick_name != null ? __ID_nick_name : 0;

        // The third batch fills all four string slots, so avatar, the thirteenth string, spills
        // into the completing call.
        collect400000(cursor, 0, 0, __id12, myTargetId, __id11, uid, __id14, name, __id15, nick_name);

        String avatar = entity.getAvatar();
        int __id13 = avatar != null ? __ID_avatar : 0;

        // The slots of collect313311 are three strings, a byte array, three longs, three ints, a
        // float and a double. Only the first string slot is used, for avatar. target, MyTargetType
        // and MySendType fill the three long slots, and isRead takes the first int slot, sending 1
        // when true and 0 when false. With boxId 0 the store assigns a new id.
        long __assignedId = collect313311(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE,
                __id13, avatar, 0, null, 0, null, 0, null,
                __ID_target, entity.getTarget(), __ID_MyTargetType, entity.getMyTargetType(),
                __ID_MySendType, entity.getMySendType(), __ID_isRead, entity.isRead() ? 1 : 0,
                0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the key back lets a later put of this object update the record rather than add a
        // new one.
        entity.setBoxId(__assignedId);

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<MyChatListData> {
        @Override
        public Cursor<MyChatListData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call makes a new cursor bound to the given transaction and native handle.
            return new MyChatListDataCursor(tx, cursor, boxStore);
        }
    }
}

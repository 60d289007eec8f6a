/*
 * Writes a MyAllChatMessageResp object into the ObjectBox store through a native cursor and
 * returns its key. put sends the ten string fields and three int fields over three collect calls
 * on the same cursor. The first call is marked PUT_FLAG_FIRST, the second is unmarked, and the
 * last is marked PUT_FLAG_COMPLETE, carries the key and returns the id. Each property reaches the
 * native side as a pair of property id and value, where an id of 0 means the slot is empty.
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
public final class MyAllChatMessageRespCursor extends Cursor<MyAllChatMessageResp> {
    /**
     * A shared getter that reads boxId, used by getId below.
     */
    private final static MyAllChatMessageResp_.MyAllChatMessageRespIdGetter ID_GETTER = MyAllChatMessageResp_.__ID_GETTER;

    /**
     * The string field id is an ordinary property with id 2 in MyAllChatMessageResp_; the record's
     * key is boxId.
     */
    private final static int __ID_id = MyAllChatMessageResp_.id.id;
    private final static int __ID_uid = MyAllChatMessageResp_.uid.id;
    private final static int __ID_senderType = MyAllChatMessageResp_.senderType.id;
    private final static int __ID_content = MyAllChatMessageResp_.content.id;
    private final static int __ID_app = MyAllChatMessageResp_.app.id;
    private final static int __ID_type = MyAllChatMessageResp_.type.id;
    private final static int __ID_targetID = MyAllChatMessageResp_.targetID.id;
    private final static int __ID_target = MyAllChatMessageResp_.target.id;
    private final static int __ID_seq = MyAllChatMessageResp_.seq.id;
    private final static int __ID_sendTime = MyAllChatMessageResp_.sendTime.id;
    private final static int __ID_MyTargetId = MyAllChatMessageResp_.MyTargetId.id;
    private final static int __ID_MyTargetType = MyAllChatMessageResp_.MyTargetType.id;
    private final static int __ID_MySendType = MyAllChatMessageResp_.MySendType.id;

    public MyAllChatMessageRespCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyAllChatMessageResp_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MyAllChatMessageResp entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MyAllChatMessageResp entity) {
        String id = entity.getId();
        // A null value turns the slot id to 0, so the value is left out rather than written; a
        // non-null id goes in under property id 2.
        int __id1 = id != null ? __ID_id : 0;
        String uid = entity.getUid();
        int __id2 = uid != null ? __ID_uid : 0;
        String senderType = entity.getSenderType();
        int __id3 = senderType != null ? __ID_senderType : 0;
        String content = entity.getContent();
        int __id4 = content != null ? __ID_content : 0;

        // The first of three calls; the key stays 0 until the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, uid, __id3, senderType, __id4, content);

        String app = entity.getApp();
        int __id5 = app != null ? __ID_app : 0;
        String type = entity.getType();
        int __id6 = type != null ? __ID_type : 0;
        String targetID = entity.getTargetID();
        int __id7 = targetID != null ? __ID_targetID : 0;
        String seq = entity.getSeq();
        int __id9 = seq != null ? __ID_seq : 0;

        collect400000(cursor, 0, 0, __id5, app, __id6, type, __id7, targetID, __id9, seq);

        String sendTime = entity.getSendTime();
        int __id10 = sendTime != null ? __ID_sendTime : 0;
        String myTargetId = entity.getMyTargetId();
        int __id12 = myTargetId != null ? __ID_MyTargetId : 0;

        // The slots of collect313311 are, in order, three strings, one byte array, three longs,
        // three ints, a float and a double. sendTime and myTargetId use two string slots, while
        // the third string slot and the byte array stay empty. target, MyTargetType and MySendType
        // ride in the long slots, and every remaining slot has id 0. With boxId 0 the store
        // assigns a new id; otherwise the record with that key is overwritten.
        long __assignedId = collect313311(cursor, entity.getBoxId(), PUT_FLAG_COMPLETE,
                __id10, sendTime, __id12, myTargetId, 0, null, 0, null,
                __ID_target, entity.getTarget(), __ID_MyTargetType, entity.getMyTargetType(),
                __ID_MySendType, entity.getMySendType(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Stores the key back on the object so that its next put updates the same record.
        entity.setBoxId(__assignedId);

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<MyAllChatMessageResp> {
        @Override
        public Cursor<MyAllChatMessageResp> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyAllChatMessageRespCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Describes the MyAllChatMessageResp entity to the ObjectBox store: its name, entity id 4,
 * fourteen properties, the boxId key, the getter for that key and the cursor factory. All values
 * sit in static constants and the EntityInfo methods only return them, so __INSTANCE and the
 * Property constants can be handed straight to queries. MyAllChatMessageRespCursor reads each
 * property's id and __ID_GETTER from here when it writes objects.
 */
package com.alritec.quartersuser.data.procotol.chat;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MyAllChatMessageResp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MyAllChatMessageResp_ implements EntityInfo<MyAllChatMessageResp> {

    public static final String __DB_NAME = "MyAllChatMessageResp";
    public static final Class<MyAllChatMessageResp> __ENTITY_CLASS = MyAllChatMessageResp.class;
    public static final String __ENTITY_NAME = "MyAllChatMessageResp";
    public static final int __ENTITY_ID = 4;
    public static final CursorFactory<MyAllChatMessageResp> __CURSOR_FACTORY = new MyAllChatMessageRespCursor.Factory();
    static final MyAllChatMessageRespIdGetter __ID_GETTER = new MyAllChatMessageRespIdGetter();
    /**
     * Must stay above the Property fields: they take __INSTANCE in their constructors, and static
     * fields initialise top to bottom, so moving it down would give them null.
     */
    public static final MyAllChatMessageResp_ __INSTANCE = new MyAllChatMessageResp_();

    /**
     * The key property: ordinal 0, property id 1, flagged true as the id. The ordinals follow the
     * order of __ALL_PROPERTIES, from 0 to 13.
     */
    public static final Property<MyAllChatMessageResp> boxId = new Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    /**
     * The String id is plain data with property id 2, separate from the long boxId key.
     */
    public static final Property<MyAllChatMessageResp> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<MyAllChatMessageResp> uid = new Property<>(__INSTANCE, 2, 11, String.class, "uid");
    public static final Property<MyAllChatMessageResp> senderType = new Property<>(__INSTANCE, 3, 3, String.class, "senderType");
    public static final Property<MyAllChatMessageResp> content = new Property<>(__INSTANCE, 4, 4, String.class, "content");
    public static final Property<MyAllChatMessageResp> app = new Property<>(__INSTANCE, 5, 5, String.class, "app");
    public static final Property<MyAllChatMessageResp> type = new Property<>(__INSTANCE, 6, 6, String.class, "type");
    public static final Property<MyAllChatMessageResp> targetID = new Property<>(__INSTANCE, 7, 7, String.class, "targetID");
    /**
     * target is declared as int, and the cursor writes it through a long slot together with
     * MyTargetType and MySendType.
     */
    public static final Property<MyAllChatMessageResp> target = new Property<>(__INSTANCE, 8, 8, int.class, "target");
    public static final Property<MyAllChatMessageResp> seq = new Property<>(__INSTANCE, 9, 9, String.class, "seq");
    public static final Property<MyAllChatMessageResp> sendTime = new Property<>(__INSTANCE, 10, 10, String.class, "sendTime");
    public static final Property<MyAllChatMessageResp> MyTargetId = new Property<>(__INSTANCE, 11, 12, String.class, "myTargetId");
    public static final Property<MyAllChatMessageResp> MyTargetType = new Property<>(__INSTANCE, 12, 13, int.class, "myTargetType");
    /**
     * Property ids do not line up with ordinals: MySendType has ordinal 13 but id 16, and uid has
     * ordinal 2 but id 11. The cursor addresses values by id.
     */
    public static final Property<MyAllChatMessageResp> MySendType = new Property<>(__INSTANCE, 13, 16, int.class, "mySendType");
    @SuppressWarnings("unchecked")
    public static final Property<MyAllChatMessageResp>[] __ALL_PROPERTIES = new Property[]{
            boxId,
            id,
            uid,
            senderType,
            content,
            app,
            type,
            targetID,
            target,
            seq,
            sendTime,
            MyTargetId,
            MyTargetType,
            MySendType,
    };
    /**
     * This is the same object as boxId and is what getIdProperty returns.
     */
    public static final Property<MyAllChatMessageResp> __ID_PROPERTY = boxId;

    @Override
    public Class<MyAllChatMessageResp> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<MyAllChatMessageResp>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyAllChatMessageResp> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyAllChatMessageResp> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyAllChatMessageResp> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class MyAllChatMessageRespIdGetter implements IdGetter<MyAllChatMessageResp> {
        @Override
        public long getId(MyAllChatMessageResp object) {
            // Returns boxId, the long key, not the String id field.
            return object.getBoxId();
        }
    }


}

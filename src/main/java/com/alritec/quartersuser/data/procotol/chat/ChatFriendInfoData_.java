/*
 * Describes the ChatFriendInfoData entity to the ObjectBox store: its name, entity id 6, eleven
 * properties, the boxId key and how to read it. Static constants hold every value, and each
 * EntityInfo method only returns one of them. ChatFriendInfoDataCursor reads the property ids and
 * __ID_GETTER from here, and the store builds cursors through __CURSOR_FACTORY.
 */
package com.alritec.quartersuser.data.procotol.chat;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChatFriendInfoData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChatFriendInfoData_ implements EntityInfo<ChatFriendInfoData> {

    public static final String __DB_NAME = "ChatFriendInfoData";
    public static final Class<ChatFriendInfoData> __ENTITY_CLASS = ChatFriendInfoData.class;
    public static final String __ENTITY_NAME = "ChatFriendInfoData";
    public static final int __ENTITY_ID = 6;
    public static final CursorFactory<ChatFriendInfoData> __CURSOR_FACTORY = new ChatFriendInfoDataCursor.Factory();
    static final ChatFriendInfoDataIdGetter __ID_GETTER = new ChatFriendInfoDataIdGetter();
    /**
     * Declared above the Property fields because each Property is built with __INSTANCE; static
     * fields initialise in order, so a later declaration would hand them null.
     */
    public static final ChatFriendInfoData_ __INSTANCE = new ChatFriendInfoData_();

    /**
     * boxId is the key: ordinal 0, property id 1, marked true as the id property. The ordinals 0
     * to 10 match the positions in __ALL_PROPERTIES.
     */
    public static final Property<ChatFriendInfoData> boxId = new Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    public static final Property<ChatFriendInfoData> app = new Property<>(__INSTANCE, 1, 7, String.class, "app");
    public static final Property<ChatFriendInfoData> type = new Property<>(__INSTANCE, 2, 8, String.class, "type");
    /**
     * The ordinal and the property id differ here (3 and 14). The cursor writes by the id, while
     * the ordinal gives the place in __ALL_PROPERTIES. The constant is MyTargetId, but its name
     * string is myTargetId.
     */
    public static final Property<ChatFriendInfoData> MyTargetId = new Property<>(__INSTANCE, 3, 14, String.class, "myTargetId");
    public static final Property<ChatFriendInfoData> MyTargetType = new Property<>(__INSTANCE, 4, 15, int.class, "myTargetType");
    public static final Property<ChatFriendInfoData> MySendType = new Property<>(__INSTANCE, 5, 16, int.class, "mySendType");
    public static final Property<ChatFriendInfoData> friendid = new Property<>(__INSTANCE, 6, 10, String.class, "friendid");
    public static final Property<ChatFriendInfoData> name = new Property<>(__INSTANCE, 7, 3, String.class, "name");
    public static final Property<ChatFriendInfoData> nick_name = new Property<>(__INSTANCE, 8, 4, String.class, "nick_name");
    public static final Property<ChatFriendInfoData> remark = new Property<>(__INSTANCE, 9, 5, String.class, "remark");
    public static final Property<ChatFriendInfoData> avatar = new Property<>(__INSTANCE, 10, 9, String.class, "avatar");
    @SuppressWarnings("unchecked")
    public static final Property<ChatFriendInfoData>[] __ALL_PROPERTIES = new Property[]{
            boxId,
            app,
            type,
            MyTargetId,
            MyTargetType,
            MySendType,
            friendid,
            name,
            nick_name,
            remark,
            avatar,
    };
    /**
     * This is the same object as boxId, so queries and getIdProperty agree on the key.
     */
    public static final Property<ChatFriendInfoData> __ID_PROPERTY = boxId;

    @Override
    public Class<ChatFriendInfoData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ChatFriendInfoData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChatFriendInfoData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChatFriendInfoData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatFriendInfoData> getCursorFactory() {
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
    static final class ChatFriendInfoDataIdGetter implements IdGetter<ChatFriendInfoData> {
        @Override
        public long getId(ChatFriendInfoData object) {
            // Reads boxId, the long key that the cursor's put fills in, not any of the string
            // fields.
            return object.getBoxId();
        }
    }


}

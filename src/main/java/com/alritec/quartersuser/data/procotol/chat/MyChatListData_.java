/*
 * Describes the MyChatListData entity to ObjectBox. Each static Property names one stored field
 * with its position and property id, and queries use these descriptors. The store reads and writes
 * objects through the cursor factory and takes each object's id from boxId through the IdGetter.
 * The EntityInfo methods only hand out these static fields, so the descriptors, the array of all
 * of them and the id property must agree with each other and with the entity class.
 */
package com.alritec.quartersuser.data.procotol.chat;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MyChatListData" (entity id 5 and the property ids of MyObjectBox). Can be
 * used for QueryBuilder and for referencing DB names.
 */
public final class MyChatListData_ implements EntityInfo<MyChatListData> {

    public static final String __DB_NAME = "MyChatListData";
    public static final Class<MyChatListData> __ENTITY_CLASS = MyChatListData.class;
    public static final String __ENTITY_NAME = "MyChatListData";
    public static final int __ENTITY_ID = 5;
    public static final CursorFactory<MyChatListData> __CURSOR_FACTORY = new MyChatListDataCursor.Factory();
    static final MyChatListDataIdGetter __ID_GETTER = new MyChatListDataIdGetter();
    /**
     * Must be created before the Property fields below: static fields start in source order, so
     * moving this line after them would give each Property a null entity.
     */
    public static final MyChatListData_ __INSTANCE = new MyChatListData_();

    /**
     * The arguments are the entity, the position (ordinal), the property id, the Java type and the
     * name; for boxId the extra true marks it as the id property and the last argument is its name
     * in the database.
     */
    public static final Property<MyChatListData> boxId = new Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    public static final Property<MyChatListData> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<MyChatListData> senderType = new Property<>(__INSTANCE, 2, 3, String.class, "senderType");
    public static final Property<MyChatListData> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");
    public static final Property<MyChatListData> app = new Property<>(__INSTANCE, 4, 5, String.class, "app");
    public static final Property<MyChatListData> type = new Property<>(__INSTANCE, 5, 6, String.class, "type");
    /**
     * Property ids need not follow the positions: targetID keeps id 16 at position 6, and it is
     * the id that links a descriptor to the stored values.
     */
    public static final Property<MyChatListData> targetID = new Property<>(__INSTANCE, 6, 16, String.class, "targetID");
    public static final Property<MyChatListData> target = new Property<>(__INSTANCE, 7, 8, int.class, "target");
    public static final Property<MyChatListData> seq = new Property<>(__INSTANCE, 8, 9, String.class, "seq");
    public static final Property<MyChatListData> sendTime = new Property<>(__INSTANCE, 9, 10, String.class, "sendTime");
    /**
     * The Java field is MyTargetId while the stored name is myTargetId; queries refer to the
     * field, and the database uses the name.
     */
    public static final Property<MyChatListData> MyTargetId = new Property<>(__INSTANCE, 10, 15, String.class, "myTargetId");
    public static final Property<MyChatListData> MyTargetType = new Property<>(__INSTANCE, 11, 26, int.class, "myTargetType");
    public static final Property<MyChatListData> MySendType = new Property<>(__INSTANCE, 12, 27, int.class, "mySendType");
    public static final Property<MyChatListData> uid = new Property<>(__INSTANCE, 13, 22, String.class, "uid");
    public static final Property<MyChatListData> isRead = new Property<>(__INSTANCE, 14, 21, boolean.class, "isRead");
    public static final Property<MyChatListData> name = new Property<>(__INSTANCE, 15, 17, String.class, "name");
    public static final Property<MyChatListData> nick_name = new Property<>(__INSTANCE, 16, 18, String.class, "nick_name");
    public static final Property<MyChatListData> avatar = new Property<>(__INSTANCE, 17, 19, String.class, "avatar");
    /**
     * Listed in ordinal order, so each property's index in this array equals its second
     * constructor argument, 0 to 17 for the 18 properties.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MyChatListData>[] __ALL_PROPERTIES = new Property[]{
            boxId,
            id,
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
            uid,
            isRead,
            name,
            nick_name,
            avatar,
    };
    public static final Property<MyChatListData> __ID_PROPERTY = boxId;

    @Override
    public Class<MyChatListData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<MyChatListData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyChatListData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyChatListData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyChatListData> getCursorFactory() {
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
    static final class MyChatListDataIdGetter implements IdGetter<MyChatListData> {
        @Override
        public long getId(MyChatListData object) {
            // Returns the long boxId; ObjectBox treats 0 as an object not yet stored and gives it
            // an id when it is put.
            return object.getBoxId();
        }
    }
}

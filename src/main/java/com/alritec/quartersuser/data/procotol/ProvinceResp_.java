/*
 * Describes the ProvinceResp entity to the ObjectBox store: its name, its entity id, three
 * properties, which one is the key, how to read that key from an object and how to build cursors
 * for it. Every value sits in a static constant, and each EntityInfo method only returns one of
 * them, so the single __INSTANCE and the Property constants can be passed straight to queries.
 */
package com.alritec.quartersuser.data.procotol;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ProvinceResp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ProvinceResp_ implements EntityInfo<ProvinceResp> {

    public static final String __DB_NAME = "ProvinceResp";
    public static final Class<ProvinceResp> __ENTITY_CLASS = ProvinceResp.class;
    public static final String __ENTITY_NAME = "ProvinceResp";
    public static final int __ENTITY_ID = 1;
    public static final CursorFactory<ProvinceResp> __CURSOR_FACTORY = new ProvinceRespCursor.Factory();
    static final ProvinceRespIdGetter __ID_GETTER = new ProvinceRespIdGetter();
    /**
     * __INSTANCE must be declared above the Property fields, because static fields initialise top
     * to bottom and each Property takes __INSTANCE; moving it lower would pass them null.
     */
    public static final ProvinceResp_ __INSTANCE = new ProvinceResp_();

    /**
     * The arguments are the ordinal (the slot in __ALL_PROPERTIES), the property id, the Java type
     * and the name; true marks id as the key property.
     */
    public static final Property<ProvinceResp> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<ProvinceResp> code = new Property<>(__INSTANCE, 1, 5, String.class, "code");
    public static final Property<ProvinceResp> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    @SuppressWarnings("unchecked")
    public static final Property<ProvinceResp>[] __ALL_PROPERTIES = new Property[]{
            id,
            code,
            name,
    };
    public static final Property<ProvinceResp> __ID_PROPERTY = id;

    @Override
    public Class<ProvinceResp> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ProvinceResp>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProvinceResp> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProvinceResp> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProvinceResp> getCursorFactory() {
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
    static final class ProvinceRespIdGetter implements IdGetter<ProvinceResp> {
        @Override
        public long getId(ProvinceResp object) {
            // The key is the object's long id, the same property named in __ID_PROPERTY.
            return object.getId();
        }
    }


}

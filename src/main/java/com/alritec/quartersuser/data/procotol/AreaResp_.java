/*
 * Describes the AreaResp entity to ObjectBox: its store name, its entity id, its four properties
 * with their model ids, the id getter and the cursor factory that AreaRespCursor uses.
 * MyObjectBox.builder hands the shared __INSTANCE to BoxStoreBuilder.
 */
package com.alritec.quartersuser.data.procotol;

/**
 * Properties for entity "AreaResp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AreaResp_ implements io.objectbox.EntityInfo<AreaResp> {

    public static final Class<AreaResp> __ENTITY_CLASS = AreaResp.class;

    public static final String __DB_NAME = "AreaResp";

    /**
     * Must equal the id given to AreaResp in MyObjectBox.buildEntityAreaResp, which is 3.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "AreaResp";

    public static final io.objectbox.internal.CursorFactory<AreaResp> __CURSOR_FACTORY = new AreaRespCursor.Factory();

    static final AreaRespIdGetter __ID_GETTER = new AreaRespIdGetter();

    /**
     * Declared before the properties because each Property constructor takes __INSTANCE. Static
     * fields initialise in order, so moving it below them would hand them null.
     */
    public final static AreaResp_ __INSTANCE = new AreaResp_();

    /**
     * The arguments are ordinal, model property id, Java type, name, an id flag and the database
     * name. Ids 1 to 4 must match the ids set in buildEntityAreaResp.
     */
    public final static io.objectbox.Property<AreaResp> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<AreaResp> code = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "code");
    public final static io.objectbox.Property<AreaResp> name = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static io.objectbox.Property<AreaResp> city_code = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "city_code");
    /**
     * Kept in ordinal order, 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<AreaResp>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            code,
            name,
            city_code
    };

    public final static io.objectbox.Property<AreaResp> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<AreaResp> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.Property<AreaResp>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<AreaResp> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<AreaResp> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AreaResp> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity; AreaRespCursor.getId delegates here, and 0 marks an
     * object not yet put.
     */
    static final class AreaRespIdGetter implements io.objectbox.internal.IdGetter<AreaResp> {
        @Override
        public long getId(AreaResp entity) {
            return entity.getId();
        }
    }


}

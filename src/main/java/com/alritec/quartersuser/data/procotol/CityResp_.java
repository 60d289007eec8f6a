/*
 * Describes CityResp to ObjectBox: its store name, entity id 2, four properties with their model
 * ids, the id getter and the cursor factory used by CityRespCursor. MyObjectBox.builder registers
 * the shared __INSTANCE.
 */
package com.alritec.quartersuser.data.procotol;

/**
 * Properties for entity "CityResp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CityResp_ implements io.objectbox.EntityInfo<CityResp> {

    public static final Class<CityResp> __ENTITY_CLASS = CityResp.class;

    public static final String __DB_NAME = "CityResp";

    /**
     * Must match entity id 2 in MyObjectBox.buildEntityCityResp.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "CityResp";

    public static final io.objectbox.internal.CursorFactory<CityResp> __CURSOR_FACTORY = new CityRespCursor.Factory();

    static final CityRespIdGetter __ID_GETTER = new CityRespIdGetter();

    /**
     * Has to stay above the Property fields, which take it as their first argument, because static
     * fields initialise in order.
     */
    public final static CityResp_ __INSTANCE = new CityResp_();

    public final static io.objectbox.Property<CityResp> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 but model id 4: the ordinal is the position in __ALL_PROPERTIES, while the id must
     * equal the one buildEntityCityResp gives code. name and province_code likewise carry ids 2
     * and 3.
     */
    public final static io.objectbox.Property<CityResp> code = new io.objectbox.Property<>(__INSTANCE, 1, 4, String.class, "code");
    public final static io.objectbox.Property<CityResp> name = new io.objectbox.Property<>(__INSTANCE, 2, 2, String.class, "name");
    public final static io.objectbox.Property<CityResp> province_code = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "province_code");
    /**
     * Listed by ordinal, not by model id.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<CityResp>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            code,
            name,
            province_code
    };

    public final static io.objectbox.Property<CityResp> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CityResp> getEntityClass() {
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
    public io.objectbox.Property<CityResp>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<CityResp> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<CityResp> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<CityResp> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the entity's own id; CityRespCursor.getId delegates here.
     */
    static final class CityRespIdGetter implements io.objectbox.internal.IdGetter<CityResp> {
        @Override
        public long getId(CityResp entity) {
            return entity.getId();
        }
    }


}

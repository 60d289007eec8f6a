/*
 * Writes AreaResp entities into ObjectBox. The Factory creates one cursor per transaction, and put
 * packs code, name and city_code into a single native collect call, using property ids read from
 * AreaResp_ when the class loads.
 */
package com.alritec.quartersuser.data.procotol;

import io.objectbox.Cursor;

/**
 * Cursor for once database transaction allowing to
 * put, update and delete of entities of type AreaResp.
 */
public final class AreaRespCursor extends Cursor<AreaResp> {

    private final static AreaResp_.AreaRespIdGetter ID_GETTER = AreaResp_.__ID_GETTER;


    private final static int __ID_code = AreaResp_.code.id;
    private final static int __ID_name = AreaResp_.name.id;
    private final static int __ID_city_code = AreaResp_.city_code.id;

    @Override
    public final long getId(AreaResp entity) {
        return ID_GETTER.getId(entity);
    }

    public AreaRespCursor(io.objectbox.Transaction tx, long dbCursor, io.objectbox.BoxStore boxStore) {
        super(tx, dbCursor, AreaResp_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(AreaResp entity) {
        int __id1 = 0;
        int __id2 = 0;
        int __id3 = 0;
        String code = entity.getCode();
        // A null string is sent with id 0, so that property is left out; for example, a null code
        // keeps __id1 at 0.
        __id1 = code != null ? __ID_code : 0;
        String name = entity.getName();
        __id2 = name != null ? __ID_name : 0;
        String city_code = entity.getCity_code();
        __id3 = city_code != null ? __ID_city_code : 0;
        // Every property fits in this one call, so it is flagged both FIRST and COMPLETE, and the
        // remaining slots are zero padding. An entity id of 0 gets a new id from the store.
        long key = collect313311(cursor, entity.getId(),
                io.objectbox.Cursor.PUT_FLAG_FIRST|io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __id1, code, __id2, name, __id3, city_code,
                0, null, 0, 0, 0, 0, 0, 0,
                0, 0, 0,0, 0, 0, 0, 0, 0, 0);
        // Writing the key back makes the next put of this object an update.
        entity.setId(key);
        return key;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<AreaResp> {
        public io.objectbox.Cursor<AreaResp> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new AreaRespCursor(tx, cursor, boxStore);
        }
    }


}

/*
 * Writes ProvinceResp entities into ObjectBox. The Factory creates one cursor per transaction, and
 * put sends the two string properties, code and name, in one native collect call, using property
 * ids read from ProvinceResp_ at class load.
 */
package com.alritec.quartersuser.data.procotol;

import io.objectbox.Cursor;

/**
 * Cursor for once database transaction allowing to
 * put, update and delete of entities of type ProvinceResp.
 */
public final class ProvinceRespCursor extends Cursor<ProvinceResp> {

    private final static ProvinceResp_.ProvinceRespIdGetter ID_GETTER = ProvinceResp_.__ID_GETTER;


    private final static int __ID_code = ProvinceResp_.code.id;
    private final static int __ID_name = ProvinceResp_.name.id;

    @Override
    public final long getId(ProvinceResp entity) {
        return ID_GETTER.getId(entity);
    }

    public ProvinceRespCursor(io.objectbox.Transaction tx, long dbCursor, io.objectbox.BoxStore boxStore) {
        super(tx, dbCursor, ProvinceResp_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(ProvinceResp entity) {
        int __id1 = 0;
        String code = entity.getCode();
        // A null string goes with id 0, which leaves that property unwritten.
        __id1 = code != null ? __ID_code : 0;
        int __id2 = 0;
        String name = entity.getName();
        __id2 = name != null ? __ID_name : 0;
        // Only two of the string slots are used; the third is passed as 0 and null, just like the
        // padding.
        long key = collect313311(cursor, entity.getId(),
                io.objectbox.Cursor.PUT_FLAG_FIRST|io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __id1, code, __id2, name, 0, null,
                0, null, 0, 0, 0, 0, 0, 0,
                0, 0, 0,0, 0, 0, 0, 0, 0, 0);
        // The store's key is written back, so the entity then carries its stored id.
        entity.setId(key);
        return key;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<ProvinceResp> {
        public io.objectbox.Cursor<ProvinceResp> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new ProvinceRespCursor(tx, cursor, boxStore);
        }
    }


}

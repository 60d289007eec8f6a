/*
 * Writes CityResp entities into ObjectBox. The Factory makes one cursor per transaction, put packs
 * code, name and province_code into a single native collect call, and getId goes through the
 * getter shared with CityResp_.
 */
package com.alritec.quartersuser.data.procotol;

import io.objectbox.Cursor;

/**
 * Cursor for once database transaction allowing to
 * put, update and delete of entities of type CityResp.
 */
public final class CityRespCursor extends Cursor<CityResp> {

    private final static CityResp_.CityRespIdGetter ID_GETTER = CityResp_.__ID_GETTER;


    private final static int __ID_code = CityResp_.code.id;
    private final static int __ID_name = CityResp_.name.id;
    private final static int __ID_province_code = CityResp_.province_code.id;

    @Override
    public final long getId(CityResp entity) {
        return ID_GETTER.getId(entity);
    }

    public CityRespCursor(io.objectbox.Transaction tx, long dbCursor, io.objectbox.BoxStore boxStore) {
        super(tx, dbCursor, CityResp_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(CityResp entity) {
        int __id1 = 0;
        String code = entity.getCode();
        // A null value is sent with property id 0 so its slot is skipped; for example, a null code
        // leaves __id1 at 0.
        __id1 = code != null ? __ID_code : 0;
        int __id2 = 0;
        String name = entity.getName();
        __id2 = name != null ? __ID_name : 0;
        int __id3 = 0;
        String province_code = entity.getProvince_code();
        __id3 = province_code != null ? __ID_province_code : 0;
        // All properties fit in this one call, hence both the FIRST and COMPLETE flags; the
        // numeric slots are zero padding. An entity id of 0 makes the store assign a new one.
        long key = collect313311(cursor, entity.getId(),
                io.objectbox.Cursor.PUT_FLAG_FIRST|io.objectbox.Cursor.PUT_FLAG_COMPLETE,
                __id1, code, __id2, name, __id3, province_code,
                0, null, 0, 0, 0, 0, 0, 0,
                0, 0, 0,0, 0, 0, 0, 0, 0, 0);
        // Stores the key on the entity so that the next put updates that row.
        entity.setId(key);
        return key;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<CityResp> {
        public io.objectbox.Cursor<CityResp> createCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
            return new CityRespCursor(tx, cursor, boxStore);
        }
    }


}

/*
 * Lets a sectioned list adapter mix titled header rows with LifeServiceResp item rows, picked by
 * which constructor is called.
 */
package com.alritec.quartersuser.data.procotol

import com.chad.library.adapter.base.entity.SectionEntity

class LifeServiceRirhtData : SectionEntity<LifeServiceResp> {
    constructor(isHeader: Boolean, header: String?) : super(isHeader, header) {

    }

    constructor(t: LifeServiceResp?) : super(t) {

    }
}

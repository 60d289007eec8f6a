/*
 * Request holder with one mutable String id property.
 */
package com.alritec.quartersuser.data.procotol

class IdReq {
    var id=""
}

/*
 * Wraps a single mutable puid string that starts out empty.
 */
package com.alritec.quartersuser.data.procotol

class PuidReq {
    var puid: String = ""
}

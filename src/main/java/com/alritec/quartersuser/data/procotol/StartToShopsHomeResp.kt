/*
 * Serializable holder of id and title, both defaulting to empty strings.
 */
package com.alritec.quartersuser.data.procotol

import java.io.Serializable

class StartToShopsHomeResp:Serializable {
    var id=""
    var title=""
}

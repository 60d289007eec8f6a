/*
 * Request holding an sn plus an initially empty list of ScddReplyReq entries.
 */
package com.alritec.quartersuser.data.procotol

import java.util.ArrayList

class ScddPingjiaReq {
    var sn: String=""
    var reply: MutableList<ScddReplyReq> = ArrayList()

}

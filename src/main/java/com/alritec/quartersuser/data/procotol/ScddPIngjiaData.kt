/*
 * Mutable product record whose every string field starts empty rather than null.
 */
package com.alritec.quartersuser.data.procotol

class ScddPIngjiaData {

    var product_title: String = ""
    var showimgs: String = ""
    var product_id: String = ""
    var score: String = ""
    var content: String = ""
    var commitImgs: String = ""
}

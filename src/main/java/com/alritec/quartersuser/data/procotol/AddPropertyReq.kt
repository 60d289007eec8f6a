/*
 * Mutable holder of estate, doorplate, tower and unit strings; the two lateinit titles throw if
 * read before they are assigned.
 */
package com.alritec.quartersuser.data.procotol

class AddPropertyReq {
    var estate_id:String=""
    var doorplate:String=""
    lateinit var tower_title:String
    lateinit var unit_title:String
}

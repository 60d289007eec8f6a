/*
 * Holds a title and a time string, assigned once in the init block and read-only afterwards.
 */
package com.alritec.quartersuser.data.procotol

class DdjlData constructor(title:String,time:String){
   val title:String
   val time:String
    init {
        this.title=title
        this.time=time
    }
}

/*
 * Mutable request fields that default to empty strings, except type, an Int defaulting to 1.
 */
package com.alritec.quartersuser.data.procotol

class BsbxCommitReq {
     /*报事内容*/
     var content: String = ""
     var user:String=""
     var contract:String=""
     var imgs = ""
     var type:Int=1
     /*地址*/
     var address:String=""
     var area:String=""
}

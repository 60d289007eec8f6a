/*
 * Mutable request holding sn, score and content strings, each empty by default.
 */
package com.alritec.quartersuser.data.procotol

class CommitPjReq{
    var sn:String=""
    var score:String=""
    var content:String=""
}

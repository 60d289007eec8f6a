/*
 * Holds one list entry as read-only String fields, with the related user and order carried as
 * nested JdalUser and JdalOrder objects.
 */
package com.alritec.quartersuser.data.procotol

/**
 * This is a plain class, not a data class, so two instances compare equal only by reference.
 */
class JdalListResp (
        val category:String,
        val order_id:String,
        val content:String,
        val imgbefore:String,
        val imgafter:String,
        val status:String,
        val puid:String,
        val amount:String,
        val service:String,
        val address:String,
        val provider:String,
        val name:String,
        val avatar:String,
        val order_time:String,
        val finish_time:String,
        val user:JdalUser,
        val order:JdalOrder
): CommonConfig()

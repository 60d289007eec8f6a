/*
 * Carries thirteen read-only string fields, including title, price, unit and images, and inherits
 * whatever CommonConfig adds to them.
 */
package com.alritec.quartersuser.data.procotol

class LifePeopleWorkResp(
    val id: String,
    val puid: String,
    val cid: String,
    val title: String,
    val pcategory: String,
    val content: String,
    val price: String,
    val unit: String,
    val orders: String,
    val rating: String,
    val cover_img: String,
    val category: String,
    val imgsrc: String
) : CommonConfig()

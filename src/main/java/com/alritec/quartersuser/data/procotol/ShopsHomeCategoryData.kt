/*
 * Holds one shop category entry; every field, ids included, is a String.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsHomeCategoryData(val id:String,val title:String,val icon:String,val status:String,val pid:String,val name:String,val desc:String,val shop_id:String)

/*
 * Groups one shop record with its category and product lists.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsHomeData (val shop: ShopsListResp,val category:List<ShopsHomeCategoryData>,val product:List<ShopsHomeProductData>)

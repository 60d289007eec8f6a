package com.alritec.quartersuser.data.procotol.chat

import android.graphics.drawable.Drawable

/**
 * A tab of the emoji panel: its icon, its name and whether it is the chosen tab.
 */
class ImageModel {
    var icon: Drawable? = null
    var flag = ""
    var selected = false
}

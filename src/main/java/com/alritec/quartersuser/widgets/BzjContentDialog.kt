/*
 * A plain dialog that only shows the dialog_bzj_content layout, with no listeners or state.
 */
package com.alritec.quartersuser.widgets

import android.app.Dialog
import android.content.Context
import com.alritec.quartersuser.R

class BzjContentDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_bzj_content)
    }
}

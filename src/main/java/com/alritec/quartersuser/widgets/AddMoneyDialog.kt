/*
 * Dialog that shows the dialog_addmoney layout and exposes its confirm button and amount field for
 * the caller to wire up.
 */
package com.alritec.quartersuser.widgets

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.EditText

import com.alritec.quartersuser.R

class AddMoneyDialog : Dialog {

    constructor(context: Context):super(context)

    /**
     * Runs on construction, after the Dialog superclass, so both lateinit views are bound before
     * any caller reads them.
     */
    init{
        setContentView(R.layout.dialog_addmoney)
        bt_addmoney_ok = findViewById(R.id.bt_addmoney_ok)
        et_addmoney_money  = findViewById(R.id.et_addmoney_money)

    }

    lateinit var bt_addmoney_ok: Button
    lateinit var et_addmoney_money: EditText



}

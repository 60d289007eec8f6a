/*
 * Limits a number being typed to at most beforeDot digits before the dot and afterDot digits after
 * it, where -1 means no limit. Each rule makes at most one edit to the Editable and returns. That
 * edit fires the watcher again, so the remaining rules are checked on the new text.
 */
package com.garrilio.baselibrary.widgets

import android.text.Editable
import android.text.TextWatcher

class EltianqiWatcher(val beforeDot:Int,val afterDot:Int):TextWatcher {


    override fun afterTextChanged(editable: Editable?) {
        val s = editable.toString()
        val dot = s.indexOf(".")
        // A leading dot gets a 1 in front of it, so ".5" becomes "1.5".
        if(dot == 0){
            editable?.insert(0,"1")
            return
        }

        if(s == "00"){
            editable?.delete(1,2)
            return
        }

        // "05" loses its zero and becomes "5", while "0.5" is kept because its dot is at index 1.
        if(s.startsWith("0") && s.length>1){
            if(dot  == -1 || dot >1){
                editable?.delete(0,1)
                return
            }
        }
        if(dot < 0 && beforeDot == -1){
            //小数点还未出现
            return
        }
        if(dot < 0 && beforeDot != -1){
            if(s.length > beforeDot){
                editable?.delete(beforeDot,beforeDot+1)
            }
            return
        }
        if(dot > beforeDot && beforeDot > 0){
            editable?.delete(beforeDot,beforeDot+1)
            return
        }
        if(s.length - dot -1 > afterDot && afterDot != -1){
            editable?.delete(dot+afterDot+1,dot+afterDot+2)
            return
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


}

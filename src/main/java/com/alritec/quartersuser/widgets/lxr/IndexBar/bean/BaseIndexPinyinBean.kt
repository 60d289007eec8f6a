package com.alritec.quartersuser.widgets.lxr.IndexBar.bean

/**
 * A row of a list with an IndexBar: getTarget() is the text it is indexed by. IndexBar sets
 * baseIndexTag, the first letter of its pinyin (A-Z, or "#"), which groups and orders the rows.
 */
abstract class BaseIndexPinyinBean {
    @Transient
    var baseIndexTag: String? = null

    abstract fun getTarget(): String
}

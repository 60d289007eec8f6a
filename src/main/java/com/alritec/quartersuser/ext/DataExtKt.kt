/*
 * Converts between "|"- or comma-delimited strings and lists, turns numeric and date text into
 * fixed formats, and deep-copies lists through an in-memory serialization round trip. Most helpers
 * catch their own exceptions and fall back to null, 0, 0.0 or "". A list joined by
 * getPostImgReqStr splits back the same way in getImageList as long as no item contains "|".
 */
package com.alritec.quartersuser.ext

import android.content.Context
import android.widget.TextView
import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.data.procotol.GroupPeopleResp
import com.alritec.quartersuser.utils.CopyButtonLibrary
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 获取字符串用|分隔的list
 */
fun String.getStrFGNullList(): List<String>? {
    // Splits on every "|" and keeps empty pieces, so "a||b" gives ["a", "", "b"]. When
    // isStringEmpty(this) is true the list stays empty, and null comes back only if something
    // throws.
    return try{
        var list = mutableListOf<String>()
        if(!isStringEmpty(this)){
            val parts = this.split("|")
            var i = 0
            val length = parts.size
            if (length > 0) {
                do {
                    val j: Int = i++
                    list.add(parts[j])
                } while (i < length)
            }
        }
        list
    }catch (e: Exception){
        null
    }
}

/**
 * Out-of-range or reversed indexes yield "" instead of throwing.
 */
fun String.MySubString(start:Int,end:Int):String{
    return try {
        this.subSequence(start,end).toString()
    }catch (e:Exception){
        ""
    }
}

/**
 * 获取被@人的Uid 用逗号分隔
 */
fun List<GroupPeopleResp>.getPostDouhaoStr(): String {
    // Joins member uids with commas and no trailing comma, so three members give "u1,u2,u3"; an
    // empty list gives "".
    var idStr = ""
    if (this.size > 0) {
        var i = 0
        val length = this.size
        do {
            val j:Int = i++
            if (j == (this.size - 1)) {
                idStr += this.get(j).uid
            } else {
                idStr += this.get(j).uid + ","
            }
        } while (i < length)
    }
    return idStr
}

/**
 * 获取List 用|分隔
 */
fun List<String>.getPostImgReqStr(): String {
    // ["x", "y"] becomes "x|y"; an empty list becomes "".
    var idStr = ""
    if (this.size > 0) {
        var i = 0
        val length = this.size
        do {
            val j:Int = i++
            if (j == (this.size - 1)) {
                idStr += this.get(j)
            } else {
                idStr += this.get(j) + "|"
            }
        } while (i < length)
    }
    return idStr
}

/**
 * 获取字符串用|分隔的list
 */
fun String.getImageList(): MutableList<String>? {
    return try{
        var list = mutableListOf<String>()
        if(!isStringEmpty(this)){
            val parts = this.split("|")
            var i = 0
            val length = parts.size
            if (length > 0) {
                do {
                    val j: Int = i++
                    list.add(parts[j])
                } while (i < length)
            }
        }
        list
    }catch (e: Exception){
        null
    }
}

/**
 * 根据textView内容复制到剪切板
 */
fun TextView.copy(context: Context) {
    CopyButtonLibrary(context, this).init()
}

/**
 * 获取时间h之前的数字字符串
 */
fun String.getHTime(): String {
    // Returns the text before the first "h", so "12h30" gives "12"; text without an "h" comes back
    // whole.
    return try {
        val split = this.split("h")
        split[0]
    } catch (e: Exception) {
        ""
    }
}

/**
 * 格式化字符串
 */
fun String?.dealDateFormat(): String? {
    var returnValue: String? = null
    var date: Date? = null
    var sdformat: DateFormat? = null
    try {
        // Input must match this pattern; on success the output keeps the same fields with a space
        // in place of the T.
        val simple: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val parsed: Date = simple.parse(this ?: return returnValue)
        // Date.toString prints English day and month names, so it is parsed back with Locale.UK.
        date = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.UK).parse(parsed.toString())
        // Set only after both parses succeed, so a ParseException leaves it null and the function
        // returns null.
        sdformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return if (sdformat != null) sdformat.format(date) else returnValue
}

fun Double.toDoubleOne(): Double {
    // Rounds to one decimal: 3.14159 formats as "3.1 " and parses, with the space trimmed, as 3.1.
    return DecimalFormat("0.0 ").format(this).toDouble()
}

fun String?.toDoubleTwo(): Double {
    return try{
        if(isStringEmpty(this) || this == null) return 0.0
        if(this.toDoubleMy() <= 0.00)return 0.0;
        // Keeps at most two decimals and drops trailing zeros, so "3.456" becomes 3.46 and "2.50"
        // becomes 2.5.
        DecimalFormat("0.##").format(this.toDouble()).toDouble()
    }catch (e: Exception){
        0.0
    }
}

fun String?.toDoubleMy(): Double {
    // Only null or empty input falls back to 0.0; other non-numeric text throws
    // NumberFormatException.
    return if(isStringEmpty(this) || this == null) 0.0 else this.toDouble()
}

fun String?.toIntMy(): Int {
    return if(isStringEmpty(this) || this == null) 0 else
        try{
            this.toInt()
        }catch (e: Exception){
            0
        }
}

/**
 * 集合深度拷贝 （此解决了immutableList）
 */
fun <T> depCopy(srcList: List<T>?): MutableList<T>? {
    // The list and its elements must be Serializable. Otherwise writeObject throws
    // NotSerializableException, an IOException, and null is returned. A null srcList reads back as
    // null.
    try {
        //将该对象序列化成流,
        // 因为写在流里的是对象的一个拷贝，
        // 而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
        val byteOut = ByteArrayOutputStream()
        val out = ObjectOutputStream(byteOut)
        out.writeObject(srcList);

        //将流序列化成对象
        val byteIn = ByteArrayInputStream(byteOut.toByteArray());
        val input = ObjectInputStream(byteIn);
        return input.readObject() as MutableList<T>?
    } catch (e: IOException) {
        e.printStackTrace();
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    }
    return null
}

// The same helpers in the plain-call form that many screens use.
@JvmName("mySubStringOf") fun MySubString(s: String, start: Int, end: Int) = s.MySubString(start, end)
/**
 * JvmName gives each wrapper its own JVM name. Without it, copy(v, context) and the extension
 * TextView.copy(context) would both compile to copy(TextView, Context) and clash.
 */
@JvmName("copyOf") fun copy(v: TextView, context: Context) = v.copy(context)
@JvmName("dealDateFormatOf") fun dealDateFormat(s: String?) = s.dealDateFormat()
@JvmName("getImageListOf") fun getImageList(s: String) = s.getImageList()
@JvmName("getPostImgReqStrOf") fun getPostImgReqStr(list: List<String>) = list.getPostImgReqStr()
@JvmName("getStrFGNullListOf") fun getStrFGNullList(s: String) = s.getStrFGNullList()
@JvmName("toDoubleMyOf") fun toDoubleMy(s: String?) = s.toDoubleMy()
@JvmName("toDoubleOneOf") fun toDoubleOne(d: Double) = d.toDoubleOne()

/** The extension form that the cart screen calls. */
@JvmName("depCopyOf") fun <T> List<T>?.depCopy(): MutableList<T>? = depCopy(this)

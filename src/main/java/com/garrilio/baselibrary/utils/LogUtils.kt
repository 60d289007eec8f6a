/*
 * Prints log text at a given priority, and splits text whose byte form exceeds 4000 bytes into
 * numbered segments cut by cutStr.
 */
package com.garrilio.baselibrary.utils

import android.util.Log

object LogUtils {
    fun e(tag: String?, content: String) = print(Log.ERROR, tag, content)

    fun print(priority: Int, tag: String?, content: String) {
        //不超过规定长度1/4时，直接打印
        if (content.length < 1000) {
            Log.println(priority, tag, content)
            return
        }


        //获取字节码
        var bytes = content.toByteArray()
        //查看现有长度，超过规定大小分段打印，否则直接打印
        val limit = 4000
        if (limit >= bytes.size) {
            Log.println(priority, tag, content)
            return
        }


        //分段打印
        var count = 1
        // For 9000 ASCII bytes, each pass removes 3999 bytes because cutStr drops one character,
        // leaving 5001 and then 1002, which the last call prints as segment 3.
        while (limit < bytes.size) {
            //截取打印
            val cut: String? = cutStr(bytes, limit)
            Log.println(priority, tag, String.format("分段打印(%s):%s", count, cut))
            //删除信息
            cut!!.toByteArray().size.let { bytes = bytes.copyOfRange(it, bytes.size) }
            count++
        }


        //打印剩余的
        Log.println(priority, tag, String.format("分段打印(%s):%s", count, String(bytes)))
    }


    /**
     * Returns null for a length below 1 or for null bytes, and returns the whole text when the
     * length covers every byte.
     */
    fun cutStr(bytes: ByteArray?, subLength: Int): String? {
        if (subLength < 1 || bytes == null) return null

        if (subLength >= bytes.size) return String(bytes)

        //截取
        val cut = String(bytes.copyOf(subLength))

        //截取位置可能落在多字节字符中间，因此去掉最后一个字符
        return cut.substring(0, cut.length - 1)
    }
}

/*
 * Turns text into a lowercase hexadecimal MD5 digest and builds a two-level image path from that
 * digest.
 */
package com.alritec.quartersuser.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Utils{
    fun getPostImgFile(text:String):String{
        val md5 = encode(text)
        // For example, the digest "ab12cd…" gives the path "ab/12/ab12cd….jpg". If encode returned
        // "", subSequence would throw.
        val b1 = md5.subSequence(0,2)
        val b2 = md5.subSequence(2,4)
        return "$b1/$b2/$md5.jpg"
    }
    fun encode(text:String):String{
        try {
            val instance = MessageDigest.getInstance("MD5")
            val digest=instance.digest(text.toByteArray())
            val sb=StringBuffer()
            digest.forEach {
                // Masking with 0xff maps negative bytes into 0..255, and the padding keeps each
                // byte at two digits, so the result is always 32 characters.
                val i =it.toInt() and 0xff
                var hexString=Integer.toHexString(i)
                if (hexString.length<2){
                    hexString="0$hexString"
                }
                sb.append(hexString)
            }
            return sb.toString()
        }catch (e : NoSuchAlgorithmException){
            e.printStackTrace()
        }
        return ""
    }
}

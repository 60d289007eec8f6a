package com.alritec.quartersuser.data.procotol

/**
 * 阿里云 OSS 临时访问凭证
 */
data class OssTokenResp constructor(val StatusCode:String,val AccessKeySecret:String,val Expiration:String,val AccessKeyId:String,val SecurityToken:String)

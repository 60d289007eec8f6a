package com.alritec.quartersuser.utils

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.utils.LogUtils

/**
 * Uploads a local file with the Aliyun OSS SDK to the bucket at BaseLibraryConstant.OSS_ENDPOINT,
 * signed with the STS token of GET /v1/system/aliosssts, and reports the object's public URL
 * (endpoint/bucket/key) on the UI thread.
 */
class OssPostPhotoUtils private constructor() {

    interface PostImageOnClick {
        fun OnSuccese(getImagePath: String)
        fun OnFail()
    }

    private var postImageOnClick: PostImageOnClick? = null

    /** null lets go of the last listener, as a screen does when it is destroyed. */
    fun setPostImageOnClick(listener: PostImageOnClick?) {
        postImageOnClick = listener
    }

    /** Reports to the listener set with setPostImageOnClick (the one set when the upload starts). */
    fun PostPhowo(data: OssTokenResp, objectKey: String, outFilePath: String, activity: Activity) =
        upload(data, objectKey, outFilePath, activity, postImageOnClick)

    fun PostPhowoFragment(data: OssTokenResp, objectKey: String, outFilePath: String, activity: Activity, listener: PostImageOnClick) =
        upload(data, objectKey, outFilePath, activity, listener)

    /**
     * Uploads every (object key, picture) waiting in [pending] for this token and empties it. A picture
     * still in [shown] when its upload ends has its path put first in [paths] (newest first, as [shown])
     * and kept in [uploaded]; one deleted meanwhile is dropped. A failed picture is taken off [shown],
     * [redraw] shows the list again and a toast says so.
     */
    fun PostPending(data: OssTokenResp, pending: MutableList<Pair<String, String>>, activity: Activity, shown: MutableList<String>,
                    paths: MutableList<String>, uploaded: MutableMap<String, String>, redraw: () -> Unit) {
        val waiting = ArrayList(pending)
        pending.clear()
        waiting.forEach { (key, picture) ->
            upload(data, key, picture, activity, object : PostImageOnClick {
                override fun OnSuccese(getImagePath: String) {
                    if (picture !in shown) return // deleted while uploading
                    paths.add(0, getImagePath)
                    uploaded[picture] = getImagePath
                }

                override fun OnFail() {
                    shown.remove(picture)
                    redraw()
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun upload(data: OssTokenResp, objectKey: String, outFilePath: String, activity: Activity, listener: PostImageOnClick?) {
        val config = ClientConfiguration().apply {
            isHttpDnsEnable = false
            maxErrorRetry = 1
        }
        val oss = OSSClient(
            activity.applicationContext, BaseLibraryConstant.OSS_ENDPOINT,
            OSSStsTokenCredentialProvider(data.AccessKeyId, data.AccessKeySecret, data.SecurityToken), config
        )
        oss.asyncPutObject(PutObjectRequest(BUCKET, objectKey, outFilePath),
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    val url = oss.presignPublicObjectURL(BUCKET, objectKey)
                    activity.runOnUiThread { listener?.OnSuccese(url) }
                }

                override fun onFailure(request: PutObjectRequest, client: ClientException?, service: ServiceException?) {
                    LogUtils.print(Log.ERROR, "OssPostPhotoUtils", "$objectKey: ${client ?: service}")
                    activity.runOnUiThread { listener?.OnFail() }
                }
            })
    }

    companion object {
        private const val BUCKET = "quarters"

        val getInstance: OssPostPhotoUtils by lazy { OssPostPhotoUtils() }
    }
}

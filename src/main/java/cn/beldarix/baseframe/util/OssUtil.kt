package cn.beldarix.baseframe.util

import android.content.Context
import cn.beldarix.baseframe.base.App
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File
import java.net.URI
import java.util.UUID

val OSS_BUCKET_NAME: String = System.getProperty("oss.bucket", "homeapp")

/**
 * Callbacks arrive on the SDK's worker threads.
 */
interface OSSUploadProgressCallback {
    /** current is the percentage done; the sizes are formatted like "1.5MB". */
    fun onUploading(current: Int, currentSize: String, totalSize: String)

    /** fileName is the public URL of the uploaded object, filePath the local path given. */
    fun onSuccess(fileName: String, filePath: String)

    fun onFail() {}
}

fun app(context: Context): App = context.applicationContext as App
@JvmName("appOf") fun Context.app(): App = app(this)

fun oss(app: App): OSSClient = App.ossClient
@JvmName("ossOf") fun App.oss(): OSSClient = oss(this)

/**
 * Uploads the local file at filePath into the folder dir under a new unique name, keeping the
 * file's extension.
 */
fun upload(client: OSSClient, filePath: String, dir: String, callback: OSSUploadProgressCallback) {
    val ext = File(filePath).extension.let { if (it.isEmpty()) "" else ".$it" }
    val objectKey = "$dir/${UUID.randomUUID().toString().replace("-", "")}$ext"
    val request = PutObjectRequest(OSS_BUCKET_NAME, objectKey, filePath)
    request.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
        val percent = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 0
        callback.onUploading(percent, formatFileSize(currentSize), formatFileSize(totalSize))
    }
    client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            // An IP endpoint (host:port) takes the object at <endpoint>/<key>; the public link drops the port.
            val url = if (OSSUtils.isValidateIP(URI(App.ossEndpoint).host ?: "")) "${App.ossEndpoint}/$objectKey"
                else client.presignPublicObjectURL(OSS_BUCKET_NAME, objectKey)
            callback.onSuccess(url, filePath)
        }

        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            clientException?.printStackTrace()
            serviceException?.let { LogUtil.show(it.rawMessage ?: it.toString(), "oss") }
            callback.onFail()
        }
    })
}

@JvmName("uploadWith")
fun OSSClient.upload(filePath: String, dir: String, callback: OSSUploadProgressCallback) = upload(this, filePath, dir, callback)

/** OSS video snapshot of the first second, as a suffix for the video's URL; width 0 keeps the video's size. */
@JvmOverloads
fun getOssVodThumb(width: Int = 0): String = "?x-oss-process=video/snapshot,t_1000,f_jpg,w_$width,h_0,m_fast"

/*
 * Takes a photo or video with the system camera into a cache file shared through FileProvider,
 * reports it over EventBus, then finishes. onCreate either captures at once or lets the user
 * choose; capture creates the file and starts the camera; onActivityResult reads that same file.
 * The file path survives recreation through the instance state.
 */
package homeapp.hzy.app.module.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity

import cn.beldarix.baseframe.basebean.TakePhotoEvent
import cn.beldarix.baseframe.basebean.VideoEventBean
import cn.beldarix.baseframe.util.AppUtil

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * 拍照/录像：用系统相机拍到缓存目录，拍照发TakePhotoEvent，录像发VideoEventBean（时长毫秒）
 * mode：BUTTON_STATE_ONLY_CAPTURE 只拍照，BUTTON_STATE_BOTH 拍照或录像
 */
class VodCameraActivity : AppCompatActivity() {
    private lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved path means the camera was already launched before recreation, so the file is
        // restored and the camera is not started again.
        val savedPath = savedInstanceState?.getString(KEY_FILE)
        if (savedPath != null) {
            file = File(savedPath)
            return
        }
        if (intent.getIntExtra("mode", BUTTON_STATE_BOTH) == BUTTON_STATE_ONLY_CAPTURE) {
            capture(false)
        } else {
            // Item 1 is "录像", so only that item records video; cancelling the chooser closes the
            // activity.
            AlertDialog.Builder(this).setItems(arrayOf("拍照", "录像")) { _, which -> capture(which == 1) }
                .setOnCancelListener { finish() }.show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because file stays unset while the chooser dialog is still open.
        if (::file.isInitialized) outState.putString(KEY_FILE, file.absolutePath)
    }

    private fun capture(isVideo: Boolean) {
        // The name is camera_ plus the current milliseconds; the external cache dir is used when
        // present, otherwise the internal one.
        file = File(externalCacheDir ?: cacheDir, "camera_${System.currentTimeMillis()}" + if (isVideo) ".mp4" else ".jpg")
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(if (isVideo) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // With no app able to handle the intent, the activity just closes and nothing is posted.
        if (intent.resolveActivity(packageManager) == null) {
            finish()
            return
        }
        startActivityForResult(intent, if (isVideo) REQUEST_VIDEO else REQUEST_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Events are posted only for RESULT_OK with the file present; any request code other than
        // REQUEST_PHOTO counts as video.
        if (resultCode == Activity.RESULT_OK && file.exists()) {
            if (requestCode == REQUEST_PHOTO) {
                EventBus.getDefault().post(TakePhotoEvent().apply { path = file.absolutePath })
            } else {
                val info = AppUtil.getVideoInfo(this, file.absolutePath)
                EventBus.getDefault().post(VideoEventBean().apply {
                    path = file.absolutePath
                    thumbPath = info.thumbPath
                    duration = info.duration
                })
            }
        }
        finish()
    }

    companion object {
        const val BUTTON_STATE_ONLY_CAPTURE = 257
        const val BUTTON_STATE_BOTH = 259
        private const val REQUEST_PHOTO = 1
        private const val REQUEST_VIDEO = 2
        private const val KEY_FILE = "file"

        fun newInstance(mContext: Activity, mode: Int = BUTTON_STATE_BOTH) {
            mContext.startActivity(Intent(mContext, VodCameraActivity::class.java).putExtra("mode", mode))
        }
    }
}

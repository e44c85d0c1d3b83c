/*
 * A long press starts a MediaRecorder writing to a new timestamped .amr file in the cache. Touches
 * are acted on only while that recorder exists, so a failed start leaves the button idle until the
 * next long press. Each stop, sent or not, releases the recorder and resets the button before
 * handing the file to the listener or deleting it.
 */
package homeapp.hzy.app.widget.record

import android.content.Context
import android.graphics.Color
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import java.io.File

/**
 * Hold-to-talk button: a long press records from the microphone with MediaRecorder, sliding up
 * more than 50dp and releasing cancels, releasing sends seconds and file path to the listener.
 * Recordings under one second are deleted.
 */
class AudioRecorderButton(mContext: Context, attributeSet: AttributeSet? = null) : TypeFaceTextView(mContext, attributeSet) {
    private var mListener: AudioRecorderFinishListener? = null
    private var recorder: MediaRecorder? = null
    private var filePath: String? = null
    private var startTime = 0L
    private var isCancel = false

    init {
        gravity = Gravity.CENTER
        showState(false)
        setOnLongClickListener {
            startRecord()
            true
        }
    }

    fun setAudioRecorderFinishListener(listener: AudioRecorderFinishListener) {
        mListener = listener
    }

    /**
     * event.y is measured from the view's top, so it goes negative above the button, and sliding
     * back down clears the cancel flag. Returning super's result keeps long-press detection
     * working.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (recorder != null) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    isCancel = event.y < -StringUtil.dp2px(50f)
                    showState(true)
                }
                MotionEvent.ACTION_UP -> stopRecord(!isCancel)
                MotionEvent.ACTION_CANCEL -> stopRecord(false)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun showState(recording: Boolean) {
        text = if (!recording) "按住 说话" else if (isCancel) "松开手指，取消发送" else "松开 结束"
        setBackgroundColor(if (!recording) Color.parseColor("#EEEEEE") else if (isCancel) Color.parseColor("#F8BBBB") else Color.parseColor("#BDBDBD"))
    }

    private fun startRecord() {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "record")
        dir.mkdirs()
        filePath = File(dir, "${System.currentTimeMillis()}.amr").absolutePath
        isCancel = false
        val mediaRecorder = MediaRecorder()
        try {
            // MediaRecorder needs this order: source, format, encoder, file, then prepare and
            // start. On any failure the recorder is released and never stored.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(filePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        startTime = System.currentTimeMillis()
        showState(true)
    }

    private fun stopRecord(isSend: Boolean) {
        // The time is taken before stopping, so the check below uses how long the button was held.
        // stop() throws when too little was recorded, hence the catch, and release still runs. For
        // example, 0.8 s is deleted even when sending, while 2.5 s goes to the listener.
        val seconds = (System.currentTimeMillis() - startTime) / 1000f
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recorder?.release()
        recorder = null
        isCancel = false
        showState(false)
        if (isSend && seconds >= 1f) {
            mListener?.onFinishRecorder(seconds, filePath)
        } else {
            FileUtils.deleteFile(filePath)
        }
    }

    interface AudioRecorderFinishListener {
        fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?)
    }
}

/*
 * register() must be called to start listening and unregister() to stop. Without a proximity
 * sensor, register() does nothing and the output never switches on its own. isSpeakerOn starts
 * true, but the audio mode is only changed by the first switch or by a direct setSpeakerPhoneOn
 * call.
 */
package homeapp.hzy.app.widget.record

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager

/**
 * Switches voice playback between the loudspeaker and the earpiece: the proximity sensor turns the
 * speaker off while the phone is held to the ear and on again when it is taken away.
 */
class AudioModeManager(context: Context) : SensorEventListener {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    private var speakerListener: onSpeakerListener? = null
    private var isSpeakerOn = true

    fun register() {
        sensor?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    fun unregister() {
        sensorManager.unregisterListener(this)
    }

    fun setOnSpeakerListener(listener: onSpeakerListener) {
        speakerListener = listener
    }

    fun setSpeakerPhoneOn(on: Boolean) {
        isSpeakerOn = on
        audioManager.mode = if (on) AudioManager.MODE_NORMAL else AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = on
    }

    /**
     * A reading below the sensor's maximum range counts as near, and the switch happens only when
     * near and the speaker state agree. For example, with range 5, a reading of 0 while the
     * speaker is on turns it off and reports false, and a second near reading changes nothing.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val near = event.values[0] < (sensor?.maximumRange ?: 0f)
        if (near == isSpeakerOn) {
            setSpeakerPhoneOn(!near)
            speakerListener?.onSpeakerChanged(!near)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    interface onSpeakerListener {
        fun onSpeakerChanged(isSpeakerOn: Boolean)
    }
}

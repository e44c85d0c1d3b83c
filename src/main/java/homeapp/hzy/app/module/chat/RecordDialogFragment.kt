/*
 * Shows a centred dialog holding an AudioRecorderLayout and reports each finished recording to the
 * rest of the app through the default EventBus. The recorder's finish listener reaches the dialog
 * through a weak reference. It builds a RecordEvent with the file path, the whole seconds and a
 * tag taken from the host context, posts it, and then dismisses the dialog. onStart measures the
 * root layout and sizes the dialog window to that natural height.
 */
package homeapp.hzy.app.module.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.LogUtil
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.record.AudioRecorderLayout
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class RecordDialogFragment: BaseDialogFragment() {

    /**
     * Read from the arguments in onCreate; newInstance always stores 0 here.
     */
    private var type :Int  = 0
    companion object {
        fun newInstance(): RecordDialogFragment {
            val fragment = RecordDialogFragment()
            val args = Bundle()
            args.putInt("type",0)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return getMView()!!.findViewById(R.id.root_layout) as FrameLayout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            type = args.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_dialog
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView){

        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    public override fun onStart() {
        super.onStart()
        (getMView()!!.findViewById(R.id.root_layout) as FrameLayout).measure(0, 0)
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height; the dialog is then sized to it, centred, with MATCH_PARENT and the platform
        // dialog animation.
        setDialogHeight((getMView()!!.findViewById(R.id.root_layout) as FrameLayout).measuredHeight, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)

    }

    private fun initRecord(){
        (getMView()!!.findViewById(R.id.record_layout) as AudioRecorderLayout).setAudioRecorderFinishListener(AudioRecorderListener(this))

    }

    class AudioRecorderListener(recordDialogFragment: RecordDialogFragment) :AudioRecorderLayout.AudioRecorderFinishListener{

        /**
         * Holding the dialog weakly keeps the recorder widget from keeping a dismissed fragment
         * alive.
         */
        private val weakReference = WeakReference(recordDialogFragment)
        override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
            LogUtil.show("===============录音完成====$audioSeconds========${audioSeconds.toInt()}=======$audioFilePath","record")
            val fragment = weakReference.get()
            // If the fragment has already been collected, the recording is dropped: nothing is
            // posted and nothing is dismissed.
            if (fragment != null){
                val recordEvent = RecordEvent()
                recordEvent.audioFilePath = audioFilePath?:""
                // toInt truncates toward zero, so 3.9 seconds is reported as 3.
                recordEvent.audioSeconds = audioSeconds.toInt()
                // The tag is the host context's hash as a string, so a subscriber can compare it
                // with its own context's hash to pick out events from its own dialog.
                recordEvent.eventType = fragment.mContext.hashCode().toString()
                EventBus.getDefault().post(recordEvent)
                // Posting comes before dismiss, so subscribers receive the event while the dialog
                // is still attached.
                fragment.dismiss()
            }

        }

    }

    class RecordEvent{
        var audioSeconds:Int = 0
        var audioFilePath:String = ""
        var eventType:String = ""
    }
    override fun initView(mView: View) {

        initRecord()

    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot){

        }
    }

}

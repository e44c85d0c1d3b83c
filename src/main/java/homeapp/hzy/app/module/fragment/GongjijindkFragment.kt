/*
 * Collects a loan amount and a term in years and opens FangdaijsResultActivity with them.
 * newInstance stores type, isUpdate and objectId in the arguments, and onCreate reads them back.
 * initView wires two options where only one can be selected, an amount field edited through an
 * input dialog, and a year seek bar whose labels show years and years × 12. onCreateView and
 * setUserVisibleHint both call initRootLayout and initData. initData builds an in-memory option
 * list, which changeKind shows in a picker; the chosen entry is stored in optionKindLilv and
 * categoryIdLilv.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FangdaijsResultActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

class GongjijindkFragment :  BaseFragment() {
    private var type: Int = 0
    private var objectId: Int = 0
    private var isUpdate: Boolean = false

    /**
     * Index of the last picked option. It is passed back to the picker as its starting selection.
     */
    private var optionKindLilv: Int = 0
    /**
     * mListKindLilv and mListKindStrLilv are parallel lists. Index i in the string list is the
     * name of entry i in the bean list, so one picker index reads both.
     */
    private var mListKindLilv: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrLilv: ArrayList<String> = ArrayList()
    /**
     * Id of the picked option. The default "0" equals the id given to the first built option.
     */
    private var categoryIdLilv: String = "0"

    companion object {
        /**
         * Selects the option list in requestKindList and changeKind. Any other value matches no
         * when branch and does nothing there.
         */
        val TYPE_LILV: Int = 1

        fun newInstance(
            type: Int = 0,
            isUpdate: Boolean = false,
            objectId: Int = 0
        ): GongjijindkFragment {
            // The bundle keys must match the ones onCreate reads.
            return GongjijindkFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putBoolean("isUpdate", isUpdate)
                    putInt("objectId", objectId)
                }
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_gongjijin_daikuan

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the fields keep their defaults of 0 and false.
        arguments?.let {
            type = it.getInt("type")
            objectId = it.getInt("objectId")
            isUpdate = it.getBoolean("isUpdate")
        }
    }

    override fun initView(mView: View) {
        mView.findViewById<SmartRefreshLayout>(R.id.srl).apply {
            // Pull-to-refresh is enabled only when the fragment was created with isUpdate true.
            setEnableRefresh(isUpdate)
            setOnRefreshListener {
            }
        }
        // The first option starts selected. The two click listeners below always leave exactly one
        // of the pair selected.
        mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = true
        mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).setOnClickListener {
            mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = true
            mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).isSelected = false
        }
        mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).setOnClickListener {
            mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).isSelected = true
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).setOnClickListener {
            // The field's content view is the dialog target, so the confirmed text is written
            // straight back into it. The input is limited to 11 characters, numbers only, with
            // isInputFloat left false.
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentText(),11,true)
        }
        // The seek bar ranges over 0 to 50 years and starts at 20, so the initial labels read
        // "20年(240期)" and "20年".
        mView.findViewById<SeekBar>(R.id.seek_bar).max = 50
        mView.findViewById<SeekBar>(R.id.seek_bar).progress = 20
        mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian).text =
                "${mView.findViewById<SeekBar>(R.id.seek_bar).progress}年(${mView.findViewById<SeekBar>(R.id.seek_bar).progress * 12}期)"
        mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian_seekbar_text).text =
                "${mView.findViewById<SeekBar>(R.id.seek_bar).progress}年"

        StringUtil.initSeekBarTouch(mView.findViewById<FrameLayout>(R.id.seek_bar_layout) as ViewGroup, mView.findViewById<SeekBar>(R.id.seek_bar), object : StringUtil
            .SeekBarEventListener {
            override fun seekBarEvent(event: MotionEvent) {
                //按住SeekBar时要处理的内容
                if (event.action == MotionEvent.ACTION_DOWN) {

                }
                //放开SeekBar时要处理的内容
                if (event.action == MotionEvent.ACTION_UP) {
                }
            }

        })
        mView.findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 is displayed as 1, so dragging to 0 shows "1年(12期)" rather than a
                // zero term.
                var pro = progress
                if (pro == 0) {
                    pro = 1
                }
                mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian).text = "${pro}年(${pro * 12}期)"
                mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian_seekbar_text).text = "${pro}年"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            if (!mContext.isFastClick()) {
                // If the amount field reports itself empty, the click stops before any parsing.
                if (mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentIsEmptyMust(mContext)) {
                    return@setOnClickListener
                }
                FangdaijsResultActivity.newInstance(mContext, fundAmount = mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentTextStr().toDouble(),
                        fundYears = maxOf(mView.findViewById<SeekBar>(R.id.seek_bar).progress, 1))
            }

        }
    }

    /**
     * Opens a dialog prefilled with the view's hint and current text. On confirm, the entered
     * content replaces the view's text. Repeated fast clicks return without opening a second
     * dialog.
     */
    private fun openInputContentDialog(textView: TextView,
                                       maxLength: Int = 60,
                                       isInputNumber: Boolean = false,
                                       isInputFloat: Boolean = false) {
        if (mContext.isFastClick()) {
            return
        }
        val mDialog = InputContentDialogFragment.newInstance(textView.hint
            .toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
        mDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                textView.text = content
            }
        })
        // The dialog is shown on the child fragment manager and tagged with its class name.
        mDialog.show(childFragmentManager, InputContentDialogFragment::class.java.name)
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Deferred setup runs only once the view exists, the page is visible and the root layout
        // has not yet been initialised.
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The same setup also runs here, before the view is returned.
        initRootLayout()
        initData()
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Every onStart clears all sticky events held by EventBusUtil.
        EventBusUtil.removeAllSticky()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initData() {
        requestKindList(TYPE_LILV)
    }

    private fun requestData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    /**
     * 分类
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        // mContext is cast to Activity to hide the soft keyboard, so this requires an Activity
        // context.
        AppUtil.hideInput(mContext as Activity)
        when (type) {
            // The list is built only while it is empty, so later calls reuse it. Ids 0 to 3 are
            // paired by index with the four names.
            TYPE_LILV -> if (mListKindStrLilv.isEmpty()) {
                val name = arrayOf("按最新LPR", "选择2", "选择3", "选择4")
                val id = arrayOf(0, 1, 2, 3)
                mListKindLilv.clear()
                mListKindStrLilv.clear()
                // mapIndexed is used only for its side effect of filling mListKindLilv; its result
                // is not kept.
                id.mapIndexed { index, i ->
                    val kindInfoBean = KindInfoBean()
                    kindInfoBean.id = i.toString(); kindInfoBean.name = name[index]
                    mListKindLilv.add(kindInfoBean)
                }
                mListKindLilv.forEach {
                    mListKindStrLilv.add(it.name)
                }
                // When a text view is given, the picker opens right after the list is built.
                // initData passes none, so at startup the list is only filled.
                textView?.let {
                    changeKind(it, type)
                }

            } else {
                textView?.let {
                    changeKind(it, type)
                }
            }
        }
    }

    private fun changeKind(textView: TextView, type: Int) {
        if (mContext.isFastClick()) {
            return
        }
        AppUtil.hideInput(mContext as Activity)
        when (type) {
            TYPE_LILV -> {
                // An empty list shows a toast instead of a picker.
                if (mListKindStrLilv.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    // The picker starts at optionKindLilv. A pick of index 2 sets the text to
                    // "选择3", optionKindLilv to 2 and categoryIdLilv to "2".
                    val pickerView = AppUtil.initStringPickerView(
                        mContext, optionKindLilv, mListKindStrLilv, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                        textView.text = mListKindStrLilv[options1]
                        this@GongjijindkFragment.optionKindLilv = options1
                        this@GongjijindkFragment.categoryIdLilv = mListKindLilv[options1].id
                    })
                    pickerView.show()
                }
            }
        }
    }
}

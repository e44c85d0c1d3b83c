/*
 * Collects two loan amounts, two loan terms in years and a rate made of an LPR value plus a
 * basis-point margin, then passes them to FangdaijsResultActivity. The view is built in
 * onCreateView, or in setUserVisibleHint when the fragment becomes visible and its root is not yet
 * initialised; both paths call initRootLayout and then initData, which fills the rate-mode option
 * list. Text fields are edited through InputContentDialogFragment, and its confirmed text is
 * written back into the field's TextView. Two TextWatchers recompute the lilvgongshi formula
 * whenever lpr_text or jidian changes. The confirm button checks five fields in order and stops at
 * the first empty one.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

/**
 * 功能：组合贷款计算
 */
class ZuhedkFragment : BaseFragment() {

    /**是否可下拉刷新*/
    private var isUpdate = false
    /**对象ID*/
    private var objectId = 0
    /**类型*/
    private var type = 0
    /**当前选中的利率方式下标*/
    private var optionKindLilv = 0
    /**
     * These two lists are index-aligned: mListKindStrLilv holds the names of the beans in
     * mListKindLilv at the same positions, so one picker index selects both the label and the bean
     * whose id is stored.
     */
    private var mListKindLilv = ArrayList<KindInfoBean>()
    private var mListKindStrLilv = ArrayList<String>()
    /**当前选中的利率方式ID*/
    private var categoryIdLilv = "0"

    /**
     * Reads root_layout from mView, so it only works once mView has been inflated.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    /**
     * Reads the arguments that newInstance writes; a missing "type" or "objectId" gives 0 and a
     * missing "isUpdate" gives false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("type")
            objectId = getInt("objectId",0)
            isUpdate = getBoolean("isUpdate",false)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Every sticky event is cleared each time this fragment starts, not only on its first start.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun getLayoutId(): Int = R.layout.fragment_zuhe_daikuan

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){
        }
    }

    /**
     * 切换页面时，首次可见则初始化页面
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The nested checks build the page only when the view exists, the fragment is visible and
        // the root is not yet initialised, so switching back to an already-built page does not run
        // initRootLayout or initData again.
        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot()){
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Builds the root and the rate-mode list here as well, then returns the mView prepared by the
     * base class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Gives the bar a range of 0 to 50 with a start value of 20, so the label first reads
     * "20年(240期)" and the bubble reads "20年". The touch callback passed to
     * StringUtil.initSeekBarTouch does nothing with down or up events.
     */
    private fun setSeekBar(seek_bar: SeekBar,daikuanqixian: TextView,daikuanqixian_seekbar_text: TextView,seek_bar_layout: ViewGroup){
        seek_bar.max = 50
        seek_bar.progress = 20
        daikuanqixian.text = "${seek_bar.progress}年(" + "${seek_bar.progress * 12}期)"
        daikuanqixian_seekbar_text.text = "${seek_bar.progress}年"
        StringUtil.initSeekBarTouch(seek_bar_layout,seek_bar,object : StringUtil.SeekBarEventListener{
            override fun seekBarEvent(event: MotionEvent) {
                if (event.action === MotionEvent.ACTION_DOWN) {
                }
                if (event.action === MotionEvent.ACTION_UP) {

                }
            }
        })
        seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label shows 1 when progress is 0, for example 0 gives "1年(12期)" and 35 gives
            // "35年(420期)". The bar's own progress still stays 0, which is why the confirm handler
            // clamps it again with maxOf.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 贷款期限最少为1年
                val xiaofeieVaule = if (progress == 0){
                    1
                }else{
                    progress
                }
                daikuanqixian.text = "${xiaofeieVaule}年(" + "${xiaofeieVaule * 12}期)"
                daikuanqixian_seekbar_text.text = "${xiaofeieVaule}年"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }


    override fun initView(mView: View) {
        // Pull-to-refresh is enabled only when the isUpdate argument was true, and its refresh
        // listener does nothing.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).run {
            setEnableRefresh(isUpdate)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {

        }

        // The two repayment options act as a pair: dengebenxi_select starts selected, and clicking
        // either one selects it and clears the other.
        mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = true
        mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).setOnClickListener {
            mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = true
            mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).isSelected = false
        }
        mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).setOnClickListener {
            mView.findViewById<TypeFaceTextView>(R.id.dengebenxi_select).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.dengebenjin_select).isSelected = true
        }


        // Both amount fields open a numeric-only input dialog limited to 11 characters, and the
        // dialog writes the result back into the field's own text view.
        mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).contentText,
                11,
                true)
        }

        mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge_gongjijin).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge_gongjijin).contentText,
                11,
                true)
        }

        // Each seek bar gets its own labels and touch area, so the two terms change independently
        // of each other.
        setSeekBar(mView.findViewById(R.id.seek_bar),mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian),mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian_seekbar_text),mView.findViewById<FrameLayout>(R.id.seek_bar_layout))


        setSeekBar(mView.findViewById(R.id.seek_bar_gongjijin),mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian_gongjijin),mView.findViewById<TypeFaceTextView>(R.id.daikuanqixian_seekbar_text_gongjijin),mView.findViewById<FrameLayout>(R.id.seek_bar_layout_gongjijin))

        // The options already exist because initData ran, so this click only opens the picker and
        // shows the choice in lilvfangshi.
        mView.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).setOnClickListener {
            requestKindList(TYPE_LILV,mView.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).contentText)
        }

        // Unlike the amount fields and jidian, lpr_text also passes isInputFloat as true, so the
        // dialog for this field is the one that allows a decimal value.
        mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentText,
                11,
                true,
                true)
        }

        mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val lpr = if (mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentTextStr.isEmpty()){
                    "0"
                }else{
                    mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentTextStr
                }
                val jidian = if (mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentTextStr.isEmpty()){
                    "0"
                }else{
                    mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentTextStr
                }
                // The rate shown is lpr + jidian / 100, and an empty field counts as "0". For
                // example, lpr "4.2" and jidian "50" give 4.2 + 0.5 = 4.7%.
                mView.findViewById<LayoutTextWithEdit>(R.id.lilvgongshi).contentText.text = "$lpr% + $jidian" + "BP‰ = ${lpr.toDouble() + jidian.toDouble() / 100}%"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        mView.findViewById<LayoutTextWithEdit>(R.id.jidian).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentText,
                11,
                true)
        }

        // This watcher mirrors the one on lpr_text. The only difference is that its output string
        // has no space after "=".
        mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val lpr = if (mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentTextStr.isEmpty()){
                    "0"
                }else{
                    mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).contentTextStr
                }
                val jidian = if (mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentTextStr.isEmpty()){
                    "0"
                }else{
                    mView.findViewById<LayoutTextWithEdit>(R.id.jidian).contentTextStr
                }
                mView.findViewById<LayoutTextWithEdit>(R.id.lilvgongshi).contentText.text = "$lpr% + $jidian" + "BP‰ =${lpr.toDouble() + jidian.toDouble() / 100}%"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // isFastClick guards against a double submit. The required fields are checked in a fixed
        // order (amount, rate mode, LPR, margin, second amount), and the first empty one ends the
        // click.
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            if (!mContext.isFastClick()){
                if (mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentIsEmptyMust(mContext)){
                    return@setOnClickListener
                }
                if (mView.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).getContentIsEmptyMust(mContext)){
                    return@setOnClickListener
                }
                if (mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).getContentIsEmptyMust(mContext)){
                    return@setOnClickListener
                }
                if (mView.findViewById<LayoutTextWithEdit>(R.id.jidian).getContentIsEmptyMust(mContext)){
                    return@setOnClickListener
                }
                if (mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge_gongjijin).getContentIsEmptyMust(mContext)){
                    return@setOnClickListener
                }

                // The rate uses the same sum as the lilvgongshi label, so lpr 4.2 and jidian 30
                // give 4.2 + 0.3 = 4.5. Both terms are clamped so that a progress of 0 is sent as
                // 1 year, which matches the seek bar labels.
                FangdaijsResultActivity.newInstance(mContext, amount = mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentTextStr().toDouble(),
                        rate = mView.findViewById<LayoutTextWithEdit>(R.id.lpr_text).getContentTextStr().toDouble() + mView.findViewById<LayoutTextWithEdit>(R.id.jidian).getContentTextStr().toDouble() / 100,
                        years = maxOf(mView.findViewById<SeekBar>(R.id.seek_bar).progress, 1),
                        fundAmount = mView.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge_gongjijin).getContentTextStr().toDouble(),
                        fundYears = maxOf(mView.findViewById<SeekBar>(R.id.seek_bar_gongjijin).progress, 1))
            }

        }
    }

    /**
     * 输入信息dialog
     * @param lickableItemStr TextView 显示输入内容的控件
     * @param maxLength Int 最大输入长度
     * @param isInputNumber Boolean 纯数字
     * @param isInputFloat Boolean 有理数
     */
    private fun openInputContentDialog(lickableItemStr: TextView,maxLength: Int = 60,isInputNumber: Boolean = false,isInputFloat: Boolean = false){
        // The dialog is filled with the target view's hint and current text. On confirm the new
        // content replaces that text; for lpr_text and jidian this triggers their TextWatchers and
        // updates the formula line.
        if (!mContext.isFastClick()) {
            val inputContentDialogFragment =
                InputContentDialogFragment.newInstance(
                    contentHint = lickableItemStr.hint.toString(),
                    content = lickableItemStr.text.toString(),
                    maxLength = maxLength,
                    isInputNumber = isInputNumber,
                    isInputFloat = isInputFloat
                )
            inputContentDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    lickableItemStr.text = content
                }
            })
            inputContentDialogFragment.show(
                childFragmentManager,
                InputContentDialogFragment::class.java.name
            )
        }
    }

    /**
     * No TextView is passed here, so the option list is built but no picker opens.
     */
    private fun initData() {
        requestKindList(TYPE_LILV)
    }

    private fun requestData(){

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){
        }
    }

    /**
     * 获取类型
     * @param type Int
     * @param textView TextView? 不为空时弹出选择框
     */
    fun requestKindList(type: Int,textView: TextView? = null){
            // Hides the soft keyboard before anything else. The option list is built only on the
            // first call, while it is still empty; later calls reuse it. A non-null textView then
            // opens the picker through changeKind.
            AppUtil.hideInput(mContext)
        when(type){
            TYPE_LILV->{
                if (mListKindStrLilv.isEmpty()){
                    this.mListKindLilv.clear()
                    this.mListKindStrLilv.clear()
                    val resultList: MutableList<KindInfoBean> = mutableListOf()
                    // Each of the four fixed names is paired by index with an id from 0 to 3, and
                    // each id is stored as its string form.
                    val names = arrayOf("按最新LPR", "选择2", "选择3", "选择4")
                    val ids = arrayOf(0, 1, 2, 3)
                    (0 until names.size).mapTo(resultList) {
                        KindInfoBean().apply {
                            id = ids[it].toString()
                            name = names[it]
                        }
                    }
                    this.mListKindLilv.addAll(resultList)
                    this.mListKindLilv.forEach {
                        this.mListKindStrLilv.add(it.name)
                    }
                    textView?.run {
                        changeKind(this,type)
                    }
                }else{
                    textView?.run {
                        changeKind(this,type)
                    }
                }
            }
        }
    }

    /**
     * 选择类型
     * @param textView TextView 显示选中结果的控件
     * @param type Int
     */
    private fun changeKind(textView: TextView,type: Int) {
        // The picker opens on the last chosen index, optionKindLilv. Choosing index 2 sets the
        // text to "选择3", optionKindLilv to 2 and categoryIdLilv to "2".
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            when(type){
                TYPE_LILV->{
                    if (mListKindStrLilv.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                        return
                    }
                    val pvOptions = AppUtil.initStringPickerView(
                        mContext,
                        optionKindLilv,
                        mListKindStrLilv,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(
                                options1: Int,
                                noName1: Int,
                                noName2: Int,
                                noName3: Int,
                                noName4: View?
                            ) {
                                textView.text = mListKindStrLilv[options1]
                                optionKindLilv = options1
                                categoryIdLilv = mListKindLilv[options1].id
                            }
                        })

                    pvOptions.show()
                }
            }

        }
    }


    /**
     * TYPE_LILV is the only type value that requestKindList and changeKind handle. Any other value
     * only hides the keyboard.
     */
    companion object {
        //利率方式类型
        val TYPE_LILV = 1

        /**
         * @param type 类型
         * @param isUpdate 是否可下拉刷新
         * @param objectId 对象ID
         */
        fun newInstance(
            type: Int = 0,
            isUpdate:Boolean = false,
            objectId:Int = 0
        ): ZuhedkFragment {
            // The bundle keys match the ones onCreate reads back, so the three values reach the
            // fragment's fields when it is created.
            val fragment = ZuhedkFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isUpdate", isUpdate)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Drives a loan input form where the user enters a total amount, an LPR value and a 基点 count
 * through a numeric input dialog, picks the rate method from a fixed picker list, and sets the
 * term in years on a seek bar. Two TextWatchers keep lilvgongshi showing the combined rate
 * whenever either number changes. Once the four required fields hold content, the confirm button
 * passes the amount, the combined rate and the year count to FangdaijsResultActivity.
 * requestKindList builds the picker's option lists once from initData at view creation, and
 * changeKind then reuses them on each click.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FangdaijsResultActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

import kotlinx.android.synthetic.main.fragment_shangye_daikuan.view.*

/**
 * des:商业贷款
 *
 */
class ShangydkFragment : BaseFragment() {


    // TYPE_LILV (1) is the only kind type that requestKindList and changeKind act on, and any
    // other type passes through both without effect.
    companion object {
        val TYPE_LILV = 0x01
        /**
         * The bundle keys written here are the ones onCreate reads back, so renaming one side
         * alone makes that value fall back to its default.
         */
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0): ShangydkFragment {
            val f = ShangydkFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isUpdate", isUpdate)
            bundle.putInt("objectId", objectId)
            f.arguments = bundle
            return f
        }
    }

    private var isUpdate = false
    private var objectId = 0

    // Index of the last chosen picker row, starting at 0; changeKind passes it so the picker
    // reopens on that row.
    private var optionKindLilv = 0
    private var type = 0

    // These are parallel lists in which a bean and its display name share an index, which is how a
    // picker position maps back to an id.
    private var mListKindLilv = ArrayList<KindInfoBean>()
    private var mListKindStrLilv = ArrayList<String>()

    // Id of the chosen rate method, "0" until the user picks a row.
    private var categoryIdLilv = "0"

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shangye_daikuan
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {

        }
    }

    // Initializes the root and data only when isInitView() holds, the fragment becomes visible and
    // isInitRoot() is still false.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot()) {

                    initRootLayout()

                    initData()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults of type 0, objectId 0 and isUpdate
        // false.
        if (arguments != null) {
            type = arguments!!.getInt("type")
            objectId = arguments!!.getInt("objectId")
            isUpdate = arguments!!.getBoolean("isUpdate")
        }
    }

    override fun onPause() {
        super.onPause()


    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so sticky events are dropped again each time the fragment comes
        // back to the foreground.
        EventBusUtil.removeAllSticky()

    }
    // initData already runs here, so the rate-method lists exist before the first tap on
    // lilvfangshi.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()

        initData()
        return getMView()
    }

    override fun initView(mView: View) {
        with(mView) {




            // Pull-to-refresh is switched on only when the fragment was created with isUpdate =
            // true.
            srl.setEnableRefresh(isUpdate)

            srl.setOnRefreshListener {
            }


            // The two pairs below act as radio groups, where each click selects its own view and
            // clears the other, and the first view of each pair starts selected.
            dengebenxi_select.setSelected(true)


            dengebenxi_select.setOnClickListener {
                dengebenxi_select.setSelected(true)
                dengebenjin_select.setSelected(false)
            }

            dengebenjin_select.setOnClickListener {
                dengebenxi_select.setSelected(false)
                dengebenjin_select.setSelected(true)
            }

            daikuanzonge_select.setSelected(true)


            daikuanzonge_select.setOnClickListener {
                daikuanzonge_select.setSelected(true)
                danjia_select.setSelected(false)
            }

            danjia_select.setOnClickListener {
                daikuanzonge_select.setSelected(false)
                danjia_select.setSelected(true)
            }

            daikuanzonge.setOnClickListener {

                // Allows 11 characters with number input, and the float flag is left off here,
                // unlike the LPR field.
                openInputContentDialog(daikuanzonge.getContentText(), 11, true)

            }

            // The term range is 0 to 50, and the default 20 gives the label "20年(240期)" with
            // twelve 期 per year.
            seek_bar.max = 50

            seek_bar.progress = 20

            daikuanqixian.text = seek_bar.getProgress().toString() + "年(" + seek_bar.getProgress() * 12 + "期)"
            daikuanqixian_seekbar_text.text = seek_bar.getProgress().toString() + "年"


            StringUtil.initSeekBarTouch(seek_bar_layout, seek_bar, object : StringUtil.SeekBarEventListener {

                override fun seekBarEvent(event: MotionEvent) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                    }

                    if (event.action == MotionEvent.ACTION_UP) {

                    }
                }
            })


            seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    var pro = progress
                    // A progress of 0 is shown as 1 year (12期), which matches the maxOf(progress,
                    // 1) that is sent on confirm.
                    if (pro == 0) {
                        pro = 1
                    }

                    daikuanqixian.setText(pro.toString() + "年(" + pro * 12 + "期)")

                    daikuanqixian_seekbar_text.setText(pro.toString() + "年")

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })



            lilvfangshi.setOnClickListener {

                // Passing the TextView makes requestKindList open the picker rather than only fill
                // the lists.
                requestKindList(TYPE_LILV, lilvfangshi.getContentText())

            }




            lpr_text.setOnClickListener {

                // The fourth argument turns on decimal input, since an LPR value such as 4.65
                // needs a point.
                openInputContentDialog(lpr_text.getContentText(), 11, true, true)

            }




            lpr_text.getContentText().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                    val lprStr: String
                    if (lpr_text.getContentTextStr().length == 0) lprStr = "0"
                    else lprStr = lpr_text.getContentTextStr()
                    val jidianStr: String
                    if (jidian.getContentTextStr().length == 0) jidianStr = "0"
                    else jidianStr = jidian.getContentTextStr()

                    // Shows LPR% plus the basis points divided by 100 as a percent. For
                    // example, LPR "4.65" and 基点 "50" give 4.65 + 0.5 = 5.15. An empty field
                    // counts as "0". A non-empty field must parse as a number. The sum is a
                    // Double, so it prints in Double form.
                    lilvgongshi.getContentText().setText(lprStr + "% + " + jidianStr + "BP‰ = " + (lprStr.toDouble() + (jidianStr.toDouble() / 100)) + "%")
                }
            })





            jidian.setOnClickListener {

                openInputContentDialog(jidian.getContentText(), 11, true)

            }



            // Applies the same formula as the LPR watcher, so the label follows whichever of the
            // two fields changed last, and text written back by the input dialog also lands here.
            jidian.getContentText().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                    val lprStr: String
                    if (lpr_text.getContentTextStr().length == 0) lprStr = "0"
                    else lprStr = lpr_text.getContentTextStr()
                    val jidianStr: String
                    if (jidian.getContentTextStr().length == 0) jidianStr = "0"
                    else jidianStr = jidian.getContentTextStr()
                    lilvgongshi.getContentText().setText(lprStr + "% + " + jidianStr + "BP‰ =" + (lprStr.toDouble() + (jidianStr.toDouble() / 100)) + "%")
                }
            })



            confirm_text.setOnClickListener {

                // Because && short-circuits, the checks stop at the first field that
                // getContentIsEmptyMust reports.
                if (!mContext.isFastClick()) {
                    if (!daikuanzonge.getContentIsEmptyMust(mContext) &&
                            !lilvfangshi.getContentIsEmptyMust(mContext) &&
                            !lpr_text.getContentIsEmptyMust(mContext) &&
                            !jidian.getContentIsEmptyMust(mContext)) {
                        FangdaijsResultActivity.newInstance(mContext, amount = daikuanzonge.getContentTextStr().toDouble(),
                                rate = lpr_text.getContentTextStr().toDouble() + jidian.getContentTextStr().toDouble() / 100, years = maxOf(seek_bar.progress, 1))
                    }
                }
            }

        }
    }

    // Seeds the dialog with the view's hint and current text, and on confirm writes the content
    // back into the same TextView, which fires any TextWatcher attached to it. Nothing opens while
    // isFastClick() reports true.
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val inputContentDialogFragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            inputContentDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            })
            inputContentDialogFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }




    private fun initData() {

        // Called with no TextView, so it only builds the cached lists and opens no picker.
        requestKindList(TYPE_LILV)

    }

    private fun requestData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()


    }

    // The lists are built only while they are empty, and later calls reuse them. The soft keyboard
    // is hidden before anything else happens.
    fun requestKindList(type: Int, textView: TextView? = null) {

        AppUtil.hideInput(mContext as Activity)

        if (type == TYPE_LILV) {
            // A filled name list means the lists were built earlier, so only the picker is shown.
            if (!mListKindStrLilv.isEmpty()) {
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                mListKindLilv.clear()
                mListKindStrLilv.clear()

                val list = ArrayList<KindInfoBean>()

                // Ids are the array indices as strings from "0" to "3", so picking the third title
                // sets categoryIdLilv to "2".
                val titles = arrayOf("按最新LPR", "选择2", "选择3", "选择4")
                for (i in titles.indices) {
                    val bean = KindInfoBean()
                    bean.id = i.toString()
                    bean.name = titles[i]
                    list.add(bean)
                }


                mListKindLilv.addAll(list)

                for (bean in mListKindLilv) {
                    mListKindStrLilv.add(bean.name)
                }

                if (textView != null) {
                    changeKind(textView, type)
                }
            }
        }

    }

    // Shows a toast instead of a picker when the name list is empty, and it does nothing while
    // isFastClick() reports true.
    private fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {

            AppUtil.hideInput(mContext as Activity)
            if (type == TYPE_LILV) {
                if (mListKindStrLilv.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindLilv, mListKindStrLilv, object : OptionsPickerView.OnOptionsSelectListener {
                        // options1 indexes both parallel lists, so the shown name, the saved row
                        // and the id stay in step.
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View) {
                            textView.text = mListKindStrLilv.get(options1)
                            optionKindLilv = options1
                            categoryIdLilv = mListKindLilv.get(options1).id
                        }
                    })
                    pvOptions.show()
                }
            }

        }
    }


}

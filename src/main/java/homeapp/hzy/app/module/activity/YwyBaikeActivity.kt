/*
 * Lets the user enter a wiki entry name and pick an entry category, then hands both to
 * CreateBaikeActivity. On start it shows the loading view and fetches the category list once,
 * caching the category beans and their names in two lists whose indexes match. Tapping the
 * category row reuses that cache, or fetches it first and then opens a wheel picker whose choice
 * sets the shown name, the remembered index and categoryIdCtlx. The confirm button reads the two
 * rows and categoryIdCtlx. A FinishEvent received through EventBus closes the screen.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import kotlinx.android.synthetic.main.activity_ywy_baike.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class YwyBaikeActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ywy_baike
    }

    override fun getEmptyLayout(): View {
        return root_layout as LinearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Passes the view's hint and current text into the input dialog, so the dialog opens
     * prefilled. Confirming writes the entered content back into the same TextView, which is where
     * the confirm button later reads it. Rapid repeat taps are ignored, so only one dialog opens.
     */
    private fun openInputContentDialog(textView:TextView, maxLength:Int = 60, isInputNumber:Boolean = false, isInputFloat:Boolean = false){
        if(!mContext.isFastClick()){
            val inputContentDialogFragment = InputContentDialogFragment.newInstance(textView.hint.toString(),textView.text.toString(),maxLength, isInputNumber, isInputFloat)
            inputContentDialogFragment.mOnDismissListener = object:BaseDialogFragment.OnDismissListener{
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            }
            inputContentDialogFragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Any FinishEvent that reaches this subscriber closes the screen, and the handler runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FinishEvent) {
        finish()
    }

    /**
     * Carries no data, because its type alone is the signal to finish.
     */
    class FinishEvent{

    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "房享家百科"
        citiaoming.setOnClickListener {
            openInputContentDialog(citiaoming.getContentText())
        }
        // Passing the row's TextView makes the picker open once the list is available, even if it
        // still has to be fetched first.
        citiaofenlei.setOnClickListener {
            requestKindList(TYPE_CITIAOLEIXING, citiaofenlei.getContentText())
        }
        confirm_text.setOnClickListener {
            if(!isFastClick()){
                // Both rows must be non-empty. categoryIdCtlx stays "0" until a category is picked
                // from the picker.
                if(!citiaoming.getContentIsEmpty(mContext) && !citiaofenlei.getContentIsEmpty(mContext)){
                    CreateBaikeActivity.newInstance(mContext, citiaoming.getContentText().text.toString(),citiaofenlei.getContentText().text.toString(),categoryIdCtlx, null, 0)
                }
            }
        }
        // Runs last, after every click listener is attached.
        initData()
    }

    /**
     * Shows the loading view, and the first successful response replaces it through
     * showContentView.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        /*错误重试*/
        super.retry()
        // Fetches again without a TextView, so a retry refills the cache but opens no picker.
        requestData()
    }

    /*
    * 请求数据
    * */
    private fun requestData(){
        // No TextView is passed, so this only prefetches the categories.
        requestKindList(TYPE_CITIAOLEIXING)
    }



    override fun onPause() {
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    // ********************************** 词条类型 **************************************

    private var mListKindCtlx:ArrayList<KindInfoBean> = ArrayList() //词条类型
    /**
     * Holds the names at the same indexes as mListKindCtlx, so a picker index also selects the
     * matching bean.
     */
    private var mListKindStrCtlx:ArrayList<String> = ArrayList() //词条类型
    /**
     * The last picked index, reused as the picker's starting position.
     */
    private var optionKindCtlx:Int = 0
    private var categoryIdCtlx:String = "0"

    private fun requestKindList(type:Int, textView:TextView? = null){
        AppUtil.hideInput(mContext)
        when(type){
            TYPE_CITIAOLEIXING -> {/*词条类型*/
                // The list is fetched only while the name cache is empty. If the server returns an
                // empty list, every later tap fetches again, and a null data field leaves the old
                // cache untouched.
                if(mListKindStrCtlx.isEmpty()){
                    mContext.addSub().add(HttpClient.create().kindList(9).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this@YwyBaikeActivity) {
                                // Replaces the loading view even when data is null.
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    showContentView()
                                    val data = t.data
                                    if (data != null) {
                                        // Clears both lists before refilling, so they stay the
                                        // same length and keep matching indexes.
                                        mListKindCtlx.clear()
                                        mListKindStrCtlx.clear()
                                        mListKindCtlx.addAll(data)
                                        mListKindCtlx.forEach {
                                            mListKindStrCtlx.add(it.name)
                                        }
                                        // A TextView is present only when the user tapped the row,
                                        // so only that case opens the picker.
                                        if(textView != null){
                                            changeKind(textView,type)
                                        }
                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                }
                            }))
                }else{
                    if(textView != null){
                        changeKind(textView,type)
                    }
                }
            }
        }

    }
    fun changeKind(textView: TextView,type:Int){
        if(!mContext.isFastClick()){
            AppUtil.hideInput(mContext)
            when(type){
                TYPE_CITIAOLEIXING -> {/*词条类型*/
                    // An empty cache at this point means the fetch returned nothing, so a toast is
                    // shown instead of an empty picker.
                    if(mListKindStrCtlx.isEmpty()){
                        mContext.showToast("暂无词条类型可选")
                    }else{
                        // Example: picking index 2 sets the text to mListKindStrCtlx[2], sets
                        // optionKindCtlx to 2 and sets categoryIdCtlx to mListKindCtlx[2].id.
                        AppUtil.initStringPickerView(mContext, optionKindCtlx, mListKindStrCtlx, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                            textView.text = mListKindStrCtlx[options1]
                            optionKindCtlx = options1
                            this.categoryIdCtlx = mListKindCtlx[options1].id
                        }).show()
                    }
                }
            }
        }
    }

    private fun initViewData(info: PersonInfoBean){

    }
    companion object {
        /**
         * The only value that requestKindList and changeKind handle. Any other type does nothing.
         */
        val TYPE_CITIAOLEIXING = 1

        /**
         * Starts the screen with no extras.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, YwyBaikeActivity::class.java))
        }
    }
}

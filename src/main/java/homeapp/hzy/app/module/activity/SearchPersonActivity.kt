/*
 * Runs a people search screen that keeps a per-type keyword history in LitePal. Keywords from the
 * search button, the search text, the keyboard search action or a history chip all go through
 * insertHistory. It stores the keyword, trims the oldest rows, redraws the chips through
 * getHistoryData, and hands the keyword to every PersonFragment in mList to search. The history
 * panel and the result pager swap visibility: a search shows the pager, and emptying the field
 * brings history back only when every fragment reports hidden content. The "type" extra scopes
 * every history query and delete, so it is read in onCreate before initView runs.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.db.HistoryLitePal
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.fragment.PersonFragment
import homeapp.hzy.app.widget.HistoryLayout

import kotlinx.android.synthetic.main.activity_search_person.*

import org.litepal.LitePal
import org.litepal.crud.callback.FindMultiCallback

class SearchPersonActivity : AppBaseActivity() {
    /**
     * Overwritten in onCreate by the "searchHint" extra and shown as the edit text hint.
     */
    private var searchHint: String = "搜索"
    /**
     * Used only when the "type" extra is absent. newInstance sends 2 by default, so rows saved
     * from that entry point carry type 2.
     */
    private var type: Int=1
    // maximum number of history entries kept per type
    private val MAX_NUM=10
    /**
     * Mirror of the last history query result, newest first, rebuilt on each getHistoryData
     * callback.
     */
    private val mListHistory = ArrayList<HistoryLitePal>()
    private val mListHot = ArrayList<KindInfoBean>()
    /**
     * Result pages. After initViewpager it holds exactly one PersonFragment, and every search loop
     * walks this list.
     */
    private val mList = ArrayList<PersonFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mFragment: PersonFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_search_person
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }
    override fun onStart() {
        super.onStart()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be read before initView, since the hint and the history query depend on
        // them.
        type = intent.getIntExtra("type",type)
        searchHint = intent.getStringExtra("searchHint")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Shows the right-hand icon only while the field has text, so the clear area in setRect is
     * visible only when there is something to clear.
     */
    private fun setDrawable(mContext: Context,editText: EditText,rightResource:Int) {
        if (editText.length() < 1) {//edit使图片显示消失
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null);
            editText.compoundDrawablePadding = StringUtil.dp2px(6f)
        }
    }

    private fun setRect(editText: EditText, event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val rect = Rect();
        editText.getLocalVisibleRect(rect);

        // With a visible rect of left 0 and right 300 px and 48dp at 144 px, left becomes 156, so
        // touches with x from 156 to 299 inside the vertical bounds clear the text.
        rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
        //判断当前触摸点是否点击到drawableRight

        if (rect.contains(x, y)) {
            // Clearing fires afterTextChanged with empty text, which may bring the history panel
            // back.
            editText.setText("");
        }
    }
    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout, true, true)
        search_edit.setHint(searchHint)
        search_edit.filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        search_imgbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // FastClickUtil drops rapid repeat taps so one press does not save two history
                // rows.
                if (!FastClickUtil.isFastClick()) {
                    AppUtil.hideInput(getMContext() as Activity)
                    var keyword = search_edit.text.toString()
                    if (!TextUtils.isEmpty(keyword)) {
                        insertHistory(keyword)

                    }
                }
            }
        })
        search_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    AppUtil.hideInput(getMContext() as Activity)
                    var keyword = search_edit.text.toString()
                    if (!TextUtils.isEmpty(keyword)) {
                        insertHistory(keyword)

                    }
                }
            }
        })
        search_edit.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, ev: MotionEvent): Boolean {
                setRect(search_edit,ev)
                // Returning false lets the EditText still handle the touch, so the cursor and
                // keyboard behave normally.
                return false
            }
        })
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (search_edit.text.length == 0) {
                    var isShowHistory: Boolean = true
                    // History returns only if no fragment still shows content; otherwise the
                    // previous results stay on screen.
                    for (i in 0 until mList.size) {
                        var fragment = mList[i]
                        if (!fragment.isHideContent()) {
                            isShowHistory = false
                        }
                    }
                    if (isShowHistory){
                        history_layout.visibility = View.VISIBLE
                        viewpager_layout.visibility = View.INVISIBLE
                    }



                }
                // Runs on every change, so the clear icon tracks whether the field is empty.
                setDrawable(getMContext(),search_edit,R.drawable.ic_delete_gray)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(getMContext() as Activity)
                    var keyword = search_edit.text.toString()
                    if (!TextUtils.isEmpty(keyword)) {
                        insertHistory(keyword)

                    }
                }
                // Returning false leaves the default editor action handling in place after the
                // search.
                return false
            }
        })
        delete_history.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    var  dialog: AppTipDialogFragment = AppTipDialogFragment.newInstance("是否删除历史搜索记录?")
                    dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            super.onConfirmClick()
                            // Deletes only rows of the current type, then reloads so the history
                            // tip section hides.
                            LitePal.deleteAll(HistoryLitePal::class.java, "type=?", type.toString())
                            getHistoryData()
                        }
                    })
                    dialog.show(getSupportFragmentManager(), AppTipDialogFragment::class.java.getName());
                }
            }
        })
        requestHotData()
        getHistoryData()
        // The empty listener makes the layout clickable, so taps on its blank area are consumed by
        // it.
        history_layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        // Builds the pager without starting a search, because initViewpager defaults
        // isRequestSearch to false.
        initData()
    }

    private fun initData() {
        initViewpager()
    }

    override fun retry() {
        super.retry()
    }


    fun getHistoryData() {
        // Loads asynchronously, newest first. A null list leaves the current chips and visibility
        // untouched.
        LitePal.where("type=?", type.toString()).order("time desc").findAsync(HistoryLitePal::class.java).listen(object :
            FindMultiCallback<HistoryLitePal> {
            override fun onFinish(list: List<HistoryLitePal>?) {
                list?.let {
                    mListHistory.clear()
                    mListHistory.addAll(it)
                    if (mListHistory.isEmpty()) {
                        search_history_tip_layout.visibility = View.GONE
                    } else {
                        search_history_tip_layout.visibility = View.VISIBLE
                        // Clears old chips before adding new ones so repeated reloads do not
                        // duplicate them. When the list is empty, the tip section is hidden
                        // instead.
                        auto_layout_history.removeAllViews()
                        for (i in 0 until mListHistory.size) {
                            var item = mListHistory[i]
                            var itemView: HistoryLayout = HistoryLayout(getMContext())
                            itemView.isClickable = true
                            // Captured per item, so each chip's listener searches with its own
                            // keyword.
                            var keyword = item.keyword
                            itemView.findViewById<TypeFaceTextView>(R.id.text_item).text = keyword

                            itemView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Setting the text fires afterTextChanged, and setSelection
                                    // puts the cursor after the last character.
                                    search_edit.setText(keyword)
                                    search_edit.setSelection(keyword.length)
                                    AppUtil.hideInput(getMContext() as Activity)
                                    insertHistory(keyword)
                                }
                            })
                            auto_layout_history.addView(itemView)
                        }

                    }

                }
            }

        })
    }

    private fun requestHotData() {

    }
    /**
     * Saves the keyword and starts the search at once. The history write finishes later in the
     * database callback.
     */
    fun insertHistory(keyword: String) {
        if (keyword.length > 0) {
            var item = HistoryLitePal()
            item.keyword = keyword
            item.type = type
            // Stored as a millisecond string. Values with the same digit count, such as 13, sort
            // by "time desc" in the same order as the numbers.
            item.time = System.currentTimeMillis().toString()
            LitePal.where("type=?", type.toString()).order("time desc").findAsync(HistoryLitePal::class.java).listen(object :
                FindMultiCallback<HistoryLitePal> {
                override fun onFinish(list: List<HistoryLitePal>?) {
                    list?.let {
                        // The query returns newest first, so index MAX_NUM-1 onward are the oldest entries.
                        // Removing every row with those time strings before saving keeps the stored
                        // history for this type at MAX_NUM, for example 10 rows becoming 9 and
                        // then 10 again. The trim runs whenever the count is at least MAX_NUM.
                        if (it.size >= MAX_NUM) {
                            for (i in MAX_NUM - 1 until it.size) {
                                // Matches on the exact time string, so every row sharing that
                                // timestamp is removed.
                                LitePal.deleteAll(HistoryLitePal::class.java, "time=?", it.get(i).time)
                            }
                        }
                    }
                    // The save runs after the trim inside the callback, so the new row is not part
                    // of the list just counted.
                    item.saveOrUpdate()
                    getHistoryData()
                }

            })

            // The view switch and fragment requests happen right away, without waiting for the
            // history write.
            history_layout.visibility = View.INVISIBLE
            viewpager_layout.visibility = View.VISIBLE
            for (i in 0 until mList.size) {
                var fragment = mList[i]
                fragment.setKeyWord(keyword)
                fragment.requestSearchData(true)
            }
        } else {
            // An empty keyword still shows the pager and asks each fragment to search with "".
            history_layout.visibility = View.INVISIBLE
            viewpager_layout.visibility = View.VISIBLE
            for (i in 0 until mList.size) {
                var fragment = mList[i]
                fragment.setKeyWord("")
                fragment.requestSearchData(true)
            }
        }

    }
    /**
     * tab_layout is hidden and titleList stays empty because only one page exists. mFragment and
     * mAdapter are replaced on every call.
     */
    private fun initViewpager(isRequestSearch: Boolean = false) {
        mList.clear()
        val titleList = ArrayList<String>()
        tab_layout.visibility = View.GONE
        mFragment = PersonFragment.newInstance(true)
        mList.add(mFragment)

        // Keeps all pages alive offscreen; with one fragment the limit is 1.
        viewpager.setOffscreenPageLimit(mList.size);

        mAdapter = FragmentAdapter(supportFragmentManager, mList, titleList)
        viewpager.setAdapter(mAdapter)
        tab_layout.setupWithViewPager(viewpager)
        // When true, the current text is pushed to each fragment. Empty text skips the request.
        if (isRequestSearch) {
            var keyword = search_edit.text.toString()
            if (keyword.length > 0) {
                for (i in 0 until mList.size) {
                    var fragment = mList[i]
                    fragment.setKeyWord(keyword)
                    fragment.requestSearchData(true)
                }
            }
        }

    }

    companion object {
        /**
         * Starts the activity directly and returns nothing. The defaults give the hint shown when
         * no hint is passed and type 2.
         */
        fun newInstance(mContext:Context,searchHint: String = "请输入电话或昵称" ,type:Int=2) {
            mContext.startActivity(Intent(mContext,SearchPersonActivity::class.java).putExtra("searchHint",searchHint)
                .putExtra("type",type) )


        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

}

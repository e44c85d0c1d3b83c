/*
 * Lists the current user's shops in a pull-to-refresh RecyclerView, in a mode set by the isSearch
 * extra. In list mode the shops load at start and the header button opens this same screen in
 * search mode. In search mode nothing loads until a query is submitted. Every load goes through
 * requestData, which refetches the full list, filters it by name and rebinds the adapter, while
 * searchContent keeps the last query for refresh, load-more and retry.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_mendian_list.*
import kotlinx.android.synthetic.main.item_mendian.view.*
import rx.android.schedulers.AndroidSchedulers

class WodeMendListActivity : AppBaseActivity() {
    /**
     * Read from the intent before initView runs; it decides whether the search bar, bind labels
     * and header button appear and whether data loads at start.
     */
    var isSearch = false
    private var title: String = ""
    /**
     * Last query given to requestData; an empty string matches every shop name.
     */
    private var searchContent: String = ""
    /**
     * Shared with the adapter by reference; requestData clears and refills it in place.
     */
    private val mList = ArrayList<DataInfoBean>()
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_mendian_list
    }

    override fun getEmptyLayout(): View {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts a title extra, so launching through it gives this non-null
        // String a value.
        title = this.intent.getStringExtra("title")
        isSearch = this.intent.getBooleanExtra("isSearch", isSearch)
        // Must follow reading both extras, because initView and initData branch on isSearch.
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Shows the clear icon only while the field has text; afterTextChanged calls this on each
     * edit, so the icon goes away once the text is emptied.
     */
    private fun setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6f)
        }
    }

    private fun setRect(editText: EditText, event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val rect = Rect()
        editText.getLocalVisibleRect(rect)
        // Turns the visible rect into the rightmost 48dp strip where the clear icon sits: with
        // left 0, right 300px and 3x density, left becomes 300 - 0 - 144 = 156, so a touch at x
        // from 156 up to 300 clears the text.
        rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
        if (rect.contains(x, y)) {//判断是否点在删除图标的区域
            editText.setText("")
        }
    }

    override fun initView() {
        search_layout.visibility = if (isSearch) View.VISIBLE else View.GONE
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = title
        fabiao_text.text = "去绑定"
        fabiao_text.setOnClickListener {
            if (!isFastClick()) {
                // Starts a new instance of this screen in search mode rather than changing this
                // one.
                WodeMendListActivity.newInstance(mContext, "选择门店", true)
            }
        }
        // Must be assigned before initData runs, since the response handler calls
        // notifyDataSetChanged on this lateinit field.
        mAdapter = initMainRecyclerAdapter(mContext, recycler_view, mList)
        srl.setOnRefreshListener {
            // Both listeners reuse searchContent, so pulling in search mode repeats the last
            // submitted query.
            requestData(true, searchContent)
        }
        srl.setOnLoadmoreListener {
            requestData(false, searchContent)
        }
        search_edit.hint = "搜索门店"
        // Drops emoji through the shared filter and caps input at 100 characters.
        search_edit.filters = arrayOf<InputFilter>(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        search_imgbtn.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                //隐藏软键盘
                AppUtil.hideInput(mContext as Activity)
                var content = search_edit.text.toString()
                // An empty field sends no request, so searchContent and the shown rows stay from
                // the previous search.
                if (!TextUtils.isEmpty(content)) {
                    requestData(true, content)
                }
            }
        }
        search_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                //隐藏软键盘
                AppUtil.hideInput(mContext as Activity)
                var content = search_edit.text.toString()
                if (!TextUtils.isEmpty(content)) {
                    requestData(true, content)
                }
            }
        }
        search_edit.setOnTouchListener { v, event ->
            setRect(search_edit, event)
            // Returning false leaves the touch to the EditText, so focus and cursor handling still
            // run.
            false
        }
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setDrawable(mContext, search_edit, R.drawable.ic_delete_gray)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(mContext as Activity)
                    var content = search_edit.text.toString()
                    if (!TextUtils.isEmpty(content)) {
                        requestData(true, content)
                    }
                }
                return false
            }
        })
        initData()
    }

    private fun initData() {
        // In search mode the list stays empty until the first query is submitted.
        if (!isSearch) {
            showLoading()
            requestData(true)
        }

    }

    override fun retry() {
        super.retry()
        requestData(true, searchContent)
    }

    // isFirst resets paging to page 1. The list is always cleared and refilled with the user's
    // shops (user/listByShopAdminUser), those named with str when one is given, so load-more
    // replaces rows rather than appending.
    private fun requestData(isFirst: Boolean, str: String = "") {
        searchContent = str
        if (isFirst) {
            setPageNum(1)
        }
        // The callback is moved to the main thread because next touches views and the adapter; the
        // subscription goes into mContext.addSub().
        mContext.addSub().add(HttpClient.create().kindListMendian(mContext.userID).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                        mList.clear()
                        // contains("") is true, so an empty str keeps every shop; with str "ab" a
                        // shop named "xaby" is kept and one named "ba" is dropped. Null data
                        // leaves the list empty.
                        t.data?.filter { it.name.contains(str) }?.forEach {
                            mList.add(DataInfoBean().apply { id = it.id.toInt(); title = it.name })
                        }
                        mAdapter.notifyDataSetChanged()
                        showContentView()
                        // The header button is made visible only in list mode, once a response has
                        // arrived.
                        if (!isSearch) {
                            fabiao_text.visibility = View.VISIBLE
                        }
                        // Both finish calls run on each response because one handler serves
                        // refresh and load-more.
                        srl.finishLoadmore()
                        srl.finishRefresh()
                    }
                }))
    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {


        var mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_mendian, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        val mInfo = list[position]
                        holder.itemView.run {
                            name_message.text = mInfo.title ?: ""
                            bangding_text.visibility = if (isSearch) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (!baseActivity.isFastClick()) {
                    var info = list[position]
                    // list is the same object as mList, so position indexes the rows just bound;
                    // the detail screen gets the row's id and the whole bean.
                    MenDianDetailActivity.newInstance(mContext, info.getId(),info)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(baseActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val itemDecoration = LinearItemDecoration.Builder(baseActivity).setShowLastLine(false)
                .setSpan(R.dimen.dp_05).setRightPadding(R.dimen.dp_12).setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        val animator = recyclerView.itemAnimator
        // A zero change duration makes changed items redraw without the default cross-fade.
        animator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        fun newInstance(mContext: Context, title: String = "我的门店", isSearch: Boolean = false) {
            mContext.startActivity(Intent(mContext, WodeMendListActivity::class.java)
                    .putExtra("title", title).putExtra("isSearch", isSearch))
        }
    }
}

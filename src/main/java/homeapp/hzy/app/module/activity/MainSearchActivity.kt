/*
 * Runs a search inside one list type, with a history layer of past keywords and a results fragment
 * in the same page; changeStatus shows one of them at a time. History rows are stored with LitePal
 * per type, so each list keeps its own keywords. A search saves the keyword, switches to results,
 * hands the keyword to the fragment and reloads history. Tapping a history row fills the box and
 * runs the same path.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import cn.beldarix.baseframe.db.HistoryLitePal
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.MainListChusFragment
import homeapp.hzy.app.widget.HistoryLayout

import kotlinx.android.synthetic.main.activity_main_search.*

import org.litepal.LitePal
import org.litepal.crud.callback.FindMultiCallback

/**
 * 列表内搜索: 搜索历史层 + 搜索模式的 MainListChusFragment (列表类型由调用方给出)
 */
class MainSearchActivity : AppBaseActivity() {
    /**
     * Both fields keep these defaults when the starting intent lacks the extras.
     */
    private var type = 0
    private var faburenId = "-1"
    /**
     * Created in initView, which must run before any search reaches it.
     */
    private lateinit var mFragment: MainListChusFragment

    companion object {
        fun newInstance(mContext: Context, type: Int, faburenId: String = "-1") {
            mContext.startActivity(Intent(mContext, MainSearchActivity::class.java).putExtra("type", type).putExtra("faburenId", faburenId))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main_search

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", type)
        faburenId = intent.getStringExtra("faburenId") ?: faburenId
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        mFragment = MainListChusFragment.newInstance(type, false, true)
        mFragment.faburenId = faburenId
        // Added once into viewpager_layout, which stays hidden until the first search.
        supportFragmentManager.beginTransaction().add(R.id.viewpager_layout, mFragment).commitAllowingStateLoss()
        // Returning false leaves the editor action unhandled here, so default handling still runs.
        search_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(search_edit.text.toString())
            }
            false
        }
        search_text.setOnClickListener { search(search_edit.text.toString()) }
        delete_history.setOnClickListener {
            // Only this type's history is removed; other lists keep theirs.
            LitePal.deleteAll(HistoryLitePal::class.java, "type=?", type.toString())
            getHistoryData()
        }
        changeStatus(0)
        getHistoryData()
    }

    /**
     * 0: 显示搜索历史; 1: 显示搜索结果
     */
    fun changeStatus(status: Int) {
        history_layout.visibility = if (status == 0) View.VISIBLE else View.GONE
        viewpager_layout.visibility = if (status == 1) View.VISIBLE else View.GONE
    }

    private fun search(keyword: String) {
        AppUtil.hideInput(mContext as Activity)
        // An empty keyword is not saved, but it still switches to results and runs the request
        // with it.
        if (keyword.isNotEmpty()) {
            // A repeated keyword moves to the top instead of being listed twice.
            LitePal.deleteAll(HistoryLitePal::class.java, "type=? and keyword=?", type.toString(), keyword)
            val bean = HistoryLitePal()
            bean.keyword = keyword
            bean.type = type
            // The save time orders the history, newest first, in getHistoryData.
            bean.time = System.currentTimeMillis().toString()
            bean.save()
        }
        changeStatus(1)
        // The keyword is set before the request so the request uses it.
        mFragment.setKeyWord(keyword)
        mFragment.requestSearchData(true)
        // Reloaded so the keyword just saved shows at the top.
        getHistoryData()
    }

    private fun getHistoryData() {
        LitePal.where("type=?", type.toString()).order("time desc").findAsync(HistoryLitePal::class.java)
                .listen(object : FindMultiCallback<HistoryLitePal> {
                    override fun onFinish(listResult: List<HistoryLitePal>?) {
                        // Cleared first, so each reload rebuilds the rows rather than appending to
                        // them.
                        auto_layout_history.removeAllViews()
                        // Null and empty results both hide the history header.
                        search_history_tip_layout.visibility = if (listResult.isNullOrEmpty()) View.GONE else View.VISIBLE
                        for (bean in listResult ?: return) {
                            val item = HistoryLayout(mContext)
                            item.findViewById<TypeFaceTextView>(R.id.text_item).text = bean.keyword
                            // Tapping a row puts its keyword in the box with the cursor at the end
                            // and searches again, which moves the keyword to the top.
                            item.setOnClickListener {
                                search_edit.setText(bean.keyword)
                                search_edit.setSelection(bean.keyword.length)
                                search(bean.keyword)
                            }
                            auto_layout_history.addView(item)
                        }
                    }
                })
    }
}

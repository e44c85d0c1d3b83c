/*
 * Shows one NotifyListFragment for a notification type, built from the title and image resource in
 * the launching intent. newInstance starts the screen only when the caller's isNoLoginToLogin()
 * returns true. onCreate copies the extras into fields, and initView builds a single-page pager. A
 * header text labelled for management passes clicks on to the visible fragment, and
 * setBianjiVisibility lets other code show or hide that text.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.NotifyListFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager.*

class SysNotifyListActivity : AppBaseActivity() {
    private var type: Int = 0
    private var title: String = ""
    private var imgResource: Int = 0
    private val mList = ArrayList<NotifyListFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mFragment: NotifyListFragment
    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an int extra is missing, type and imgResource keep their default of 0.
        type = intent.getIntExtra("type", type)
        imgResource = intent.getIntExtra("imgResource", imgResource)
        title = intent.getStringExtra("title")

        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        initData()
        initViewpager()
    }

    fun setBianjiVisibility(visibility: Int) {
        fabiao_text.visibility = visibility
    }

    private fun initData() {

    }

    private fun initViewpager() {
        mList.clear()
        val mTitle = ArrayList<String>()
        mTitle.add(title)

        biaoti_text.text = title
        fabiao_text.text = "管理"
        fabiao_text.setOnClickListener({
            // The click goes to the fragment the pager is showing, and the header text is passed
            // so the fragment can change it. With one page, this is always mList[0].
            mList.get(viewpager.currentItem).changeTextStatus(fabiao_text)
        })
        mFragment = (NotifyListFragment.newInstance(type, title, imgResource))
        mList.add(mFragment)

        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        tab_layout.setupWithViewPager(viewpager)

        for (i in 0 until mList.size) {
            // A null tab ends initViewpager at once. The remaining tabs are not styled, and the
            // tab layout is not hidden below.
            val tabAt = tab_layout.getTabAt(i) ?: return
            //修改xtablayout的样式
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_tab_text, null)
            tabAt.setCustomView(view)
            val tabText: TypeFaceTextView = view.findViewById(R.id.tab_text)
            tabText.text = mTitle[i]
            if (i == 0) {
                view.isSelected = true
            } else {
                view.isSelected = false
            }
        }

        // With a single page, the tab strip is removed from the layout, so only the header title
        // shows.
        tab_layout.visibility = View.GONE

    }


    companion object {
        fun newInstance(mContext: BaseActivity, type: Int, title: String, imgResource: Int) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, SysNotifyListActivity::class.java)
                        .putExtra("type", type)
                        .putExtra("title", title)
                        .putExtra("imgResource", imgResource))
            }
        }
    }
}

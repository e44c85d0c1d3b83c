/*
 * Opens a single-page list screen after a login check, reading a type code and a title from the
 * launching intent. The type code decides which one fragment goes into the ViewPager and whether
 * the bottom bar is shown. It also feeds the bottom bar's two buttons, which open other list
 * screens. onCreate stores the extras before calling initView, which sets the header and then
 * builds the pager.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.MainListChusFragment
import homeapp.hzy.app.module.fragment.QiugouzuMainMineTabFragment
import kotlinx.android.synthetic.main.activity_viewpager_chuz.*

class ChushouListActivity : AppBaseActivity() {
    // Defaults to 0 when the intent has no "type" extra, and 0 matches no named branch in
    // initViewpager, so it lands in the else case.
    private var type: Int = 0
    private lateinit var mAdapter: FragmentAdapter
    private var title: String = ""

    companion object {
        const val TYPE_QIUGOU = 1
        const val TYPE_QIUZU = 2
        const val TYPE_CHUZ = 3
        const val TYPE_CHUS = 4
        /**
         * The intent is started only when mContext.isNoLoginToLogin() returns true; otherwise this
         * call opens nothing.
         */
        fun newInstance(mContext: BaseActivity, type: Int, title: String) {

            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, ChushouListActivity::class.java)
                        .putExtra("title", title)
                        .putExtra("type", type))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_viewpager_chuz
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current field value (0) serves as the fallback for a missing extra.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = title
        initData()
        initViewpager()

    }

    private fun initData() {


    }


    private val mList = ArrayList<BaseFragment>()

    private fun initViewpager() {
        // Clearing first keeps a repeat call from stacking extra pages behind the first one.
        mList.clear()
        when (type) {
            TYPE_QIUZU -> {
                bot_layout.visibility = View.GONE
                // Here the raw type (2) is forwarded, while the else branch always forwards
                // TYPE_QIUGOU (1), even for 0 or any unknown code.
                mList.add(QiugouzuMainMineTabFragment.newInstance(type))
            }
            TYPE_CHUS -> {
                // Only the two MainListChusFragment cases show the bar; for example, TYPE_CHUS
                // shows it and creates MainListChusFragment.newInstance(16).
                bot_layout.visibility = View.VISIBLE
                mList.add(MainListChusFragment.newInstance(16))
            }
            TYPE_CHUZ -> {
                bot_layout.visibility = View.VISIBLE
                mList.add(MainListChusFragment.newInstance(15))
            }
            else -> {
                bot_layout.visibility = View.GONE
                mList.add(QiugouzuMainMineTabFragment.newInstance(TYPE_QIUGOU))
            }
        }

        add_fangyuan.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Sale listings open the store list with 0, rentals with 1
            MendianFangyListActivity.newInstance(mContext, "门店信息", if (type == TYPE_CHUS) 0 else 1, true)

        }
        gongxiangguanli.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Receives the unchanged type, so an unknown code reaches this screen as is even
            // though the pager treated it as TYPE_QIUGOU.
            GongxFangyListActivity.newInstance(mContext, type)
        }
        // With one page, this equals 1, so the single fragment is kept attached.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter


    }

    override fun onDestroy() {
        super.onDestroy()

    }

}

/*
 * Shows the current user's own listings for one of four listing kinds, chosen by the "type" extra,
 * with a filter-tab bar and a pop-up filter panel over them. newInstance starts the activity with
 * the type and title, and onCreate reads them before initView sets the header and builds a
 * ViewPager holding a single fragment for that type. The filter fields hold the current choices
 * for each category; select and selectList write them from single or multi-part selections. The
 * tab bar toggles the layout_select panel, and back or finish closes that panel before leaving the
 * screen.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.ChuShouzuMineTabFragment
import homeapp.hzy.app.module.fragment.QiugouzuMineTabFragment

import kotlinx.android.synthetic.main.activity_viewpager_chuz_shaix.*
import kotlinx.android.synthetic.main.item_select_view.view.*

class ChuShouMineListActivity : AppBaseActivity() {
    // Pager adapter over mList; created in initViewpager, so it must not be read before onCreate
    // has run.
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>
    private var type = 0
    private var title = ""
    // Category ids start at "0" and range bounds at "-1"; select and selectList overwrite them
    // from the user's choices.
    private var quyuId = "0"
    private var leixingId = "0"
    private var huxingId = "0"
    private var zujinMin = "-1"
    private var zujinMax = "-1"
    private var guishuId = "0"
    private var loucengId = "0"
    private var mianjiMin = "-1"
    private var mianjiMax = "-1"
    private var zhuangxiuId = "0"
    private var chaoxiangId = "0"
    private var chuzufangshiId = "0"
    private var fukuanfangshiId = "0"


    // These tab type codes 0 to 4 line up index by index with the labels that initListData builds,
    // and initMainRecyclerAdapter uses them to choose which panel to open.
    private var TYPE_QUYU = 0
    private val TYPE_LEIXING = 1
    private val TYPE_HUXING = 2
    private val TYPE_ZUJIN = 3
    private val TYPE_GENGDUO = 4
    private val mList = ArrayList<BaseFragment>()


    private val mListKind = ArrayList<KindInfoBean>()

    // These listing-type codes go into the "type" extra and decide which fragment initViewpager
    // creates.
    companion object {
        const val TYPE_QIUGOU = 1
        const val TYPE_QIUZU = 2
        const val TYPE_CHUZ = 3
        const val TYPE_CHUS = 4
        // Starts the screen without returning anything; the caller supplies a Context that can
        // start activities.
        fun newInstance(
            mContext: Context, type: Int,
            title: String
        ) {
            mContext.startActivity(
                Intent(mContext, ChuShouMineListActivity::class.java).putExtra("title", title)
                    .putExtra("type", type)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_viewpager_chuz_shaix
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, type stays 0, which matches none of the companion codes and so
        // falls to the TYPE_QIUGOU fragment in initViewpager.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun initView() {
        // Applies the immersive full-screen style and offsets header_layout so the title does not
        // sit under the status bar.
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = title
        initData()
        initViewpager()
    }

    // Single-choice categories: only area and layout codes change a field, and any other type code
    // is ignored.
    private fun select(type: Int, categoryId: String, isConfirm: Boolean) {
        when (type) {
            TYPE_QUYU -> quyuId = categoryId
            TYPE_HUXING -> huxingId = categoryId
        }
    }

    // Multi-part selections take values from fixed positions in beanList; an empty list leaves
    // every field unchanged.
    private fun selectList(type: Int, beanList: ArrayList<KindInfoBean>) {
        when (type) {
            TYPE_LEIXING -> {
                if (beanList.isNotEmpty()) leixingId = beanList[0].id
            }

            TYPE_ZUJIN -> {
                if (beanList.isNotEmpty()) {
                    zujinMin = beanList[0].min
                    zujinMax = beanList[0].max
                }

            }

            TYPE_GENGDUO -> {
                if (beanList.isNotEmpty()) {

                    // The TYPE_CHUS layout has no rental-method or payment entries, so the fields
                    // sit at different positions than in the other branch.
                    if (this.type == TYPE_CHUS) {
                        guishuId = beanList[0].id
                        // A missing position falls back to entry 0 instead of going out of range.
                        loucengId = beanList[if (beanList.size > 1) 1 else 0].id
                        mianjiMin = beanList[if (beanList.size > 2) 2 else 0].min
                        mianjiMax = beanList[if (beanList.size > 2) 2 else 0].max
                        zhuangxiuId = beanList[if (beanList.size > 3) 3 else 0].id
                        chaoxiangId = beanList[if (beanList.size > 4) 4 else 0].id
                    } else {
                        // Example: with three entries here, guishuId takes [0], chuzufangshiId
                        // [1], loucengId [2], and mianjiMin, mianjiMax, zhuangxiuId, chaoxiangId
                        // and fukuanfangshiId all fall back to entry 0 because size is not above
                        // 3.
                        guishuId = beanList[0].id
                        chuzufangshiId = beanList[if (beanList.size > 1) 1 else 0].id
                        loucengId = beanList[if (beanList.size > 2) 2 else 0].id
                        mianjiMin = beanList[if (beanList.size > 3) 3 else 0].min
                        mianjiMax = beanList[if (beanList.size > 3) 3 else 0].max
                        zhuangxiuId = beanList[if (beanList.size > 4) 4 else 0].id
                        chaoxiangId = beanList[if (beanList.size > 5) 5 else 0].id
                        fukuanfangshiId = beanList[if (beanList.size > 6) 6 else 0].id
                    }

                }
            }
        }
    }


    private fun initData() {
    }


    private fun initViewpager() {
        // Clearing first stops a second call from stacking fragments in the pager.
        mList.clear()
        when (type) {
            TYPE_QIUZU -> mList.add(
                QiugouzuMineTabFragment.newInstance(
                    TYPE_QIUZU
                )
            )
            TYPE_CHUZ -> mList.add(
                ChuShouzuMineTabFragment.newInstance(
                    TYPE_CHUZ
                )
            )
            TYPE_CHUS -> mList.add(
                ChuShouzuMineTabFragment.newInstance(
                    TYPE_CHUS
                )
            )
            else -> mList.add(
                QiugouzuMineTabFragment.newInstance(
                    TYPE_QIUGOU
                )
            )
        }
        // The limit equals the page count (one here), so every page stays in memory.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initListData() {
        mListKind.clear()
        // Builds one tab bean per label, pairing each label with the type code at the same index.
        var quyuName = arrayOf("区域", "类型", "户型", "租金", "更多")
        var quyuTYPE = arrayOf(TYPE_QUYU, TYPE_LEIXING, TYPE_HUXING, TYPE_ZUJIN, TYPE_GENGDUO)

        // For TYPE_CHUS, the fourth tab (the price range) gets a different label; its type code
        // stays TYPE_ZUJIN.
        if (type == TYPE_CHUS) {
            quyuName[3] = "售价"
        }

        for (i in quyuName.indices) {
            var kindBean = KindInfoBean()
            kindBean.name = quyuName[i]
            kindBean.type = quyuTYPE[i]
            mListKind.add(kindBean)
        }
        // mAdapterKind must already be initialised, or this lateinit access throws.
        mAdapterKind.notifyDataSetChanged()
    }



    //初始化一级分类
    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity, recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Declared lateinit so the click listener below can refer to the adapter it is attached
        // to.
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.item_select_view,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(
                holder: RecyclerView.ViewHolder,
                position: Int
            ) {
                if (holder is MainViewHolder) {
                    // Reads from the list passed in, which is the same list the adapter was built
                    // on, so positions match.
                    val kind = list[position]
                    val v: View = holder.itemView
                    v.select_text_item.text = kind.name
                    v.select_text_item.isSelected = kind.isSelect
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(
                position: Int,
                holder: RecyclerView.ViewHolder
            ) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(
                position: Int,
                holder: RecyclerView.ViewHolder
            ) {
                // Drops clicks that come too fast one after another, so a double tap does not open
                // and then close the panel.
                if (isFastClick()) return
                val kindInfo = list[position]
                // Tapping the open tab closes the panel; tapping any other tab clears every flag
                // first, so at most one tab is highlighted.
                if (kindInfo.isSelect) {
                    kindInfo.isSelect = false
                    layout_select.hideSelectLayout()
                    mAdapter.notifyDataSetChanged()
                } else {
                    for (item in list) item.isSelect = false
                    kindInfo.isSelect = true
                    mAdapter.notifyDataSetChanged()
                    layout_select.showSelectLayout()
                    val type = kindInfo.type
                    // Each tab type maps to one panel; TYPE_LEIXING opens showZhuangxSelect, and
                    // an unknown type opens the panel without filling it.
                    if (type == TYPE_QUYU) {
                        layout_select.showQuyuSelect()
                    } else if (type == TYPE_HUXING) {
                        layout_select.showHuXingSelect()
                    } else if (type == TYPE_LEIXING) {
                        layout_select.showZhuangxSelect()
                    } else if (type == TYPE_ZUJIN) {
                        layout_select.showZujinSelect()
                    } else if (type == TYPE_GENGDUO) {
                        layout_select.showMoreSelect()
                    }
                }
            }
        })
        val gridLayoutManager =
            GridLayoutManager(baseActivity, 5)
        gridLayoutManager.orientation =
            GridLayoutManager.VERTICAL
        val itemAnimator =
            recyclerView.itemAnimator!! //防止刷新闪烁的问题
        // The !! above throws if the RecyclerView has no item animator.
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    override fun onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen when the panel is
        // already hidden.
        if (layout_select.layoutSelect.visibility == View.VISIBLE) {
            layout_select.hideSelectLayout()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // Any call to finish while the panel is visible only closes the panel, so a caller may
        // need to call finish again to actually leave.
        if (layout_select.layoutSelect.visibility == View.VISIBLE) {
            layout_select.hideSelectLayout()
        } else {
            super.finish()
        }
    }
}

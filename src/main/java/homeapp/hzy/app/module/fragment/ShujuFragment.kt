/*
 * A fragment that shows four fixed entries (sell, rent out, want to buy, want to rent), each with
 * an icon, a title and a count, in a vertical list inside a pull-to-refresh layout. newInstance
 * puts an int under "type" in the arguments, and onCreate reads it back. onCreateView, or
 * setUserVisibleHint when the root has not been built yet, builds the root layout and calls
 * initData. initData shows the loading state, then requestData resets the page, shows the content
 * and ends any refresh animation. Tapping a row opens ChuShouMineListActivity in a mode chosen
 * from the row's type, but only when isNoLoginToLogin returns true.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.ChuShouMineListActivity

/**
 * 描述：我的数据
 */
class ShujuFragment : BaseFragment() {
    /**
     * These codes go into each row's typeBase, and the click handler compares against them to pick
     * the activity mode. For example, TYPE_CHUSHOU (1) opens mode 4.
     */
    private val TYPE_CHUSHOU:Int = 1//出售
    private var TYPE_CHUZU:Int = 0//出租
    private val TYPE_QIUZU:Int = 2//求租
    private val TYPE_QIUGOU:Int= 3//求购
    companion object {
        /**
         * The type is stored in the arguments bundle under "type", so Android hands it back when
         * it recreates the fragment. onCreate reads it from there.
         */
        fun newInstance(type: Int ): ShujuFragment{
            val fragment = ShujuFragment()
            val args = Bundle()
            args.putInt("type",type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This stays 0 when the fragment was created without arguments.
     */
    private var type = 0
    private var mAdapterFabu:BaseRecyclerAdapter<BaseDataBean>?= null
    /**
     * The adapter gets this same list object and reads rows from it by position. initListFabuData
     * clears it first, so a second initView does not duplicate the four rows.
     */
    private val mListFabu = ArrayList<BaseDataBean>() //内容集合

    /**
     * The empty layout is the refresh layout, so the id must exist in fragment_recycler_srl.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)//按照实际xml布局中的名字
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }
    /**
     * 点击底部导航时滚动到顶部并刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root is built, the srl and recycler views cannot be looked up.
        if (isInitRoot()) {
            if (mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0);
                // The drag rate is lowered to 1 only for the immediate autoRefresh(0), then set
                // back to 2.5 for manual pulls.
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)//防止马达出现
                mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)//恢复马达
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is lazy setup: it builds the root and loads data the first time the page becomes
        // visible after its view exists.
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // mView is assigned by the base class, so it must be set before initRootLayout and the
        // return below use it.
        initRootLayout()
        initData()
        return mView
    }
    /**
     * The order of adds sets the row positions: 0 sell, 1 rent out, 2 want to buy, 3 want to rent.
     */
    private fun initListFabuData() {
        mListFabu.clear()
        var bean = BaseDataBean() //初始化导航列表
        bean.imgResourceBase = R.drawable.wd_chushou
        bean.titleBase = "出售"
        bean.typeBase = TYPE_CHUSHOU
        mListFabu.add(bean)
        bean = BaseDataBean()
        bean.imgResourceBase = R.drawable.wd_chuzu
        bean.titleBase = "出租"
        bean.typeBase = TYPE_CHUZU
        mListFabu.add(bean)
        var bean2 = BaseDataBean()
        bean2.imgResourceBase = R.drawable.wd_qiugou
        bean2.titleBase = "求购"
        bean2.typeBase = TYPE_QIUGOU
        mListFabu.add(bean2)
        var bean3 = BaseDataBean()
        bean3.imgResourceBase = R.drawable.wd_qiuzu
        bean3.titleBase = "求租"
        bean3.typeBase = TYPE_QIUZU
        mListFabu.add(bean3)
    }
    override fun initView(mView: View) {
        // The list is filled before the adapter is created, so the first bind already has all four
        // rows.
        initListFabuData()
        mAdapterFabu = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mListFabu)
        mContext.initSrlMaterialHeader(mView.findViewById(R.id.srl))
        // 设置刷新事件监听
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh runs the same first-page path as the initial load.
                requestData(true)
            }
        })
    }

    /**
     * Fragment数据的初始化
     */
    private fun initData() {
        // requestData calls showContentView synchronously, so the loading state is replaced within
        // the same call.
        showLoading()
        requestData(true)
    }
    override fun onResume() {
        super.onResume()
    }

    private fun initViewData(){
    }

    private fun requestData(isFirst: Boolean) {
        // true resets paging to page 1, and false keeps the current page.
        if (isFirst) {
            setPageNum(1)//所有响应集合界面都应重置setPageNum
        }
        showContentView()
        // Both load-more and refresh are finished, so whichever gesture started this call stops
        // animating.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        initViewData()
    }
    /**
     * 初始化Recyclerview适配器
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        val mAdapter: BaseRecyclerAdapter<BaseDataBean> = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_mine_shuju, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.run {
                        // list is the same object as mListFabu, so the position indexes the rows
                        // built in initListFabuData.
                        val info = list[position]
                        (findViewById<ImageView>(R.id.order_img)).setBackgroundResource(info.imgResourceBase)
                        (findViewById<TypeFaceTextView>(R.id.order_text)).setText(info.titleBase)
                        (findViewById<TypeFaceTextView>(R.id.order_num_text)).setText(10.toString())

                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick filters out repeated taps before any navigation happens.
                if (!baseActivity.isFastClick()) {
                    val info = list[(position)]
                    var infoType = info.typeBase
                    //跳转加判断
                    if (infoType == TYPE_CHUZU) {//出租
                        if (baseActivity.isNoLoginToLogin()){
                            ChuShouMineListActivity.newInstance(mContext, 3,"出租")
                        }
                    }else if (infoType == TYPE_CHUSHOU){//出售
                        if (baseActivity.isNoLoginToLogin()){
                            ChuShouMineListActivity.newInstance(mContext, 4,"出售")
                        }
                    } else if (infoType == TYPE_QIUZU) {//求租
                        if (baseActivity.isNoLoginToLogin()){
                            ChuShouMineListActivity.newInstance(mContext, 2,"求租")
                        }
                    } else if (infoType == TYPE_QIUGOU) {//求购
                        if (baseActivity.isNoLoginToLogin()){
                            ChuShouMineListActivity.newInstance(mContext, 1,"求购")
                        }
                    }
                }
            }
        })
        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // The !! throws if the recycler view has no item animator. A zero change duration makes
        // item changes redraw without a cross-fade.
        val itemAnimator: RecyclerView.ItemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}

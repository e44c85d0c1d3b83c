/*
 * Shows the orders for one type as three status tabs, each a paged OrderListFragment list,
 * building the tabs only once the fragment is visible. The type comes from the arguments set in
 * newInstance and is read in onCreate. initViewpager then creates the pages and their custom tab
 * views, and wires tab clicks to the pager. returnSubTitle and changeTextStatus pass through to
 * whichever page is current, and the TextView given to changeTextStatus is kept so each tab switch
 * can refresh its text.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout
import homeapp.hzy.app.R
import kotlinx.android.synthetic.main.fragment_tab_viewpager.view.*
import kotlinx.android.synthetic.main.item_tab_text.view.*

class OrderTabFragment : BaseFragment(){
    companion object {
        const val TYPE_SHOP=0
        const val TYPE_DECORATE=1
        /**
         * The type is stored under "type" and read back in onCreate; the default 0 is TYPE_SHOP.
         */
        fun newInstance(type:Int= 0) :OrderTabFragment{
            val fragment=OrderTabFragment()
            val  bundle=Bundle()
            bundle.putInt("type",type)
            fragment.arguments=bundle
            return fragment
        }
    }
    private var type=0
    private lateinit var mAdapter:FragmentAdapter
    private val mList= ArrayList<OrderListFragment>()
    private var bianjiText: TextView?=null
    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle=arguments
        if (bundle!=null){
            // Without arguments, type stays 0.
            this.type= bundle.getInt("type")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_viewpager
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Builds the pages the first time the fragment becomes visible after its view exists; the
        // isInitRoot check stops a second build on later visibility changes.
        if (isInitView()&&isVisibleToUser&&!isInitRoot()){
            initRootLayout()
            initData()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both branches do the same work when visible; when not visible, building waits for
        // setUserVisibleHint.
        if (isHasPrentFragment()&&isUserVisible()){
            initRootLayout()
            initData()
        }else if (!isHasPrentFragment()&&isUserVisible()){
            initRootLayout()
            initData()
        }
        return mView
    }
    override fun initView(mView: View) {

    }

    private fun initData() {
        initViewpager()
    }

    private fun initViewpager(){
        mList.clear()
        val titles= mutableListOf<String>()
        titles.add("已下单")
        titles.add("进行中")
        titles.add("历史订单")
        // There is one page per title: every page gets this fragment's type, and its tab's index as status.
        titles.forEachIndexed { index, _ ->
            mList.add(OrderListFragment.newInstance(this.type, index))
        }
        // With the limit equal to the page count (3), every page stays alive, so switching tabs
        // never recreates a list.
        mView.viewpager.offscreenPageLimit= mList.size
        mAdapter= FragmentAdapter(childFragmentManager,mList)
        mView.viewpager.adapter=mAdapter
        mView.tab_layout.setupWithViewPager(mView.viewpager)
        for (i in 0 until mList.size){
            val tabBase=mView.tab_layout.getTabAt(i)?:return
            val tabView= LayoutInflater.from(mContext).inflate(R.layout.item_tab_text,null)
            tabBase.customView=tabView
            val tabTitle=tabView.tab_text
            tabTitle.text=titles[i]
            // Only the first tab starts selected, matching the pager's initial item 0.
            tabView.isSelected=i==0
        }
        mView.tab_layout.setOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Passing false jumps to the page without the smooth-scroll animation, then shows
                // the new page's subtitle in the stored text view.
                mView.viewpager.setCurrentItem(tab.position,false)
                bianjiText?.text=returnSubTitle()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

        })
    }

    // Returns "管理" until the pages exist; after that, the current page decides.
    fun returnSubTitle():String{
        return if (!isInitRoot()){
            "管理"
        }else{
            if (mList.isEmpty()){
                "管理"
            }else{
                mList[mView.viewpager.currentItem].returnSubTitle()
            }
        }
    }

   // Before initialisation this does nothing and stores no view, so later tab switches update no
   // text until it is called again.
   fun changeTextStatus(textview: TextView){
       if (isInitRoot()){
           bianjiText=textview
           if (mList.isNotEmpty())
           mList[mView.viewpager.currentItem].changeTextStatus(textview)
       }
   }
}

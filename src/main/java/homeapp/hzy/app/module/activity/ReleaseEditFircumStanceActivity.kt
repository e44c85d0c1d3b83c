/*
 * Hosts a single FabuQiuzuFragment page in edit mode for an existing 求租 post. The post arrives as
 * the TYPE_DATA extra and reaches the fragment as a sticky event posted before the fragment is
 * created. The TITLE and ID extras set the header and the fragment. When a RefreshData event
 * arrives, the page marks its result as RESULT_OK for the caller.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FabuChushouFragment
import homeapp.hzy.app.module.fragment.FabuQiuzuFragment
import homeapp.hzy.app.module.fragment.MainListChusFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 编辑已发布的求租需求: 表单由 FabuQiuzuFragment(修改模式) 从 TYPE_DATA 填入, 提交成功后返回 RESULT_OK
 */
class ReleaseEditFircumStanceActivity : AppBaseActivity() {
    private val mList = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.activity_viewpager

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        // The keyboard neither resizes nor pans the window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = intent.getStringExtra(TITLE) ?: ""
        val info = intent.getSerializableExtra(TYPE_DATA) as QiuGouzuInfoBean?
        if (info != null) {
            // FabuQiuzuFragment takes the post to edit from this sticky event (type 2 = 求租)
            val event = FabuChushouFragment.ChuShouDataEvent()
            event.type = 2
            event.infoQiugou = info
            // Because the event is sticky, the fragment still gets it when it subscribes later.
            EventBusUtil.postSticky(event)
        }
        mList.clear()
        // A missing ID extra gives 0.
        mList.add(FabuQiuzuFragment.newInstance(2, true, intent.getIntExtra(ID, 0)))
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // With one page, this keeps that page alive.
        viewPager.offscreenPageLimit = mList.size
        viewPager.adapter = FragmentAdapter(supportFragmentManager, mList)
    }

    /**
     * 修改提交成功(列表需刷新), 返回时告诉调用方
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainListChusFragment.RefreshData) {
        // Only records the result; the page stays open until the user leaves it.
        setResult(Activity.RESULT_OK)
    }

    /**
     * Intent extra keys; initView reads ID, TYPE_DATA and TITLE.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
        const val TYPE_DATA = "typeData"
        const val FROM_LAUNCH_TAG = "fromLaunchTag"
        const val TITLE = "title"
    }
}

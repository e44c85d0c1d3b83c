/*
 * Opens a friends list screen that hosts a single FriendFragment inside the shared tab and
 * ViewPager layout, with the tab strip hidden. newInstance packs every option into intent extras,
 * and onCreate copies them back into the fields before initView reads them. initView sets up the
 * header: the confirm text appears only when isAte or isYuedan holds, and the right image button
 * appears only when isFromChat holds. initViewpager then builds the fragment from the same fields
 * and, when the confirm text is visible, gives that view to the fragment.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FriendFragment
import android.support.v4.view.ViewPager

class FriendListActivity : AppBaseActivity() {
    private var isYuedan: Boolean=false
    private var isFromChat = false
    private var isSelectSingle =false
    private lateinit var mFragment: FriendFragment
    private var objectId: Int = 0
    private var ate: String = ""
    /**
     * Defaults to true, so unless a caller passes false the header confirm text is shown and
     * handed to the fragment.
     */
    private var isAte: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    private fun initData() {

    }

    private lateinit var mAdapter: FragmentAdapter
    private val mList = arrayListOf<FriendFragment>()

    companion object {
        // The activity starts only when isNoLoginToLogin() returns true; otherwise nothing is
        // launched. Each argument is stored under an extra key that matches its parameter name,
        // and onCreate reads it back under that key.
        fun newInstance(
            mContext: BaseActivity, ate: String = "", isAte: Boolean = true,
            isYuedan: Boolean = false,   objectId: Int = 0,isFromChat:Boolean = false,isSelectSingle: Boolean = false
        ) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, FriendListActivity::class.java)
                    .putExtra("ate", ate).putExtra("isAte", isAte).putExtra("objectId", objectId)
                    .putExtra("isYuedan", isYuedan).putExtra("isSelectSingle", isSelectSingle)
                        .putExtra("isFromChat", isFromChat)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ate = intent.getStringExtra("ate")
        // Each read falls back to the field's current value, so a missing extra keeps the default
        // declared above.
        isYuedan = intent.getBooleanExtra("isYuedan", isYuedan)
        isFromChat = intent.getBooleanExtra("isFromChat", isFromChat)
        isAte = intent.getBooleanExtra("isAte", isAte)
        isSelectSingle = intent.getBooleanExtra("isSelectSingle", isSelectSingle)
        objectId = intent.getIntExtra("objectId", objectId)
        // Called only after every field is filled, because the header visibility and the fragment
        // arguments branch on these values.
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
        findViewById<View>(R.id.tab_layout_view_line).visibility = View.GONE
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "好友"
        // The condition is an OR: isAte=false with isYuedan=true still shows the confirm text.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility =
            if (isAte || isYuedan) View.VISIBLE else View.GONE
        findViewById<ImageButton>(R.id.more_img).visibility =
            if (isFromChat) View.VISIBLE else View.GONE
        // The button is visible only in the chat case, and only then does it get this drawable; in
        // every other case it stays hidden.
        if(isFromChat)
            findViewById<ImageButton>(R.id.more_img).setImageResource(R.drawable.xx_tjhy)
        findViewById<ImageButton>(R.id.more_img).setOnClickListener {
            // The search screen opens only when isFastClick() returns false.
            if(!isFastClick()){

                    SearchPersonActivity. newInstance(mContext)
            }
        }
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "确定"
        initData()
        initViewpager()
    }

    private fun initViewpager() {
        // Cleared first so that a repeated call does not add a second fragment to the pager.
        mList.clear()
        mFragment = FriendFragment.newInstance(isAte, ate, isYuedan,objectId,isSelectSingle,isFromChat
                )

        mList.add(mFragment)
        // Uses the same condition that made the confirm text visible, so the fragment receives the
        // view only when it is on screen.
        if(isAte||isYuedan)
            mFragment.setConfirmText(findViewById(R.id.fabiao_text))
        // The limit equals the list size (1 here), so every page stays attached.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // The strip is linked to the pager even though initView hid it.
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}

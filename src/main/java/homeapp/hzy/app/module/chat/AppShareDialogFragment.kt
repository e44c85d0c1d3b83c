/*
 * Shows a grid of share targets in a dialog and acts on the one the user taps. newInstance packs
 * the arguments into a Bundle, and onCreate reads them back into fields. initView then fills in
 * default texts, builds the item list and binds it to a grid RecyclerView. Tapping an item's icon
 * or label calls clickItem with that item's type code. clickItem builds a share URL from the
 * template, the current user's id and objectId. It then shares, copies, opens feedback or notifies
 * mOnDismissListener, and finally closes the dialog.
 */
package homeapp.hzy.app.module.chat

import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.ShareBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import com.umeng.socialize.bean.SHARE_MEDIA
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import org.greenrobot.eventbus.EventBus

class AppShareDialogFragment : BaseDialogFragment() {
    private var mAdapter: BaseRecyclerAdapter<ShareBean>? = null
    /**
     * Zero means no specific item. In that case the friend and delete/report entries are hidden,
     * and clickItem uses the download page as the URL template.
     */
    private var objectId: Int = 0
    // 用户id
    private var userId: Int = 0
    // 是否允许主动取消
    private var isCancel: Boolean = true
    // Title
    private var titleText = ""
    /**
     * Template passed as the first argument of url_base_format when objectId is nonzero. If it is
     * empty, clickItem replaces it with share_download_html and keeps that value.
     */
    private var htmlTemp = ""
    // 内容
    private var contentText = ""
    // 图片url
    private var imageUrl = ""
    // 图片显示列数
    private var spanCount = 3

    /**
     * Relies on mView already holding the inflated layout; the !! throws if it does not.
     */
    override fun getEmptyLayout(): View {
        val view = mView!!.findViewById<LinearLayout>(R.id.root_layout)
        return view as View
    }

    companion object {
        /**
         * spanCount defaults to 4 here. onCreate overwrites the field's 3 from these arguments, so
         * 3 only applies to a fragment created without arguments.
         */
        fun newInstance(objectId: Int = 0,userId: Int = 0, htmlTemp: String = "", titleText: String = "",
                        contentText: String = "", imageUrl: String = "",
                        spanCount: Int = 4, isCancel: Boolean = true): AppShareDialogFragment {
            val fragment = AppShareDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("spanCount", spanCount)
            bundle.putString("imageUrl", imageUrl)
            bundle.putString("htmlTemp", htmlTemp)
            bundle.putString("titleText", titleText)
            bundle.putString("contentText", contentText)
            bundle.putInt("objectId", objectId)
            bundle.putInt("userId", userId)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = getArguments()
        // Arguments exist only when the fragment was created through newInstance; otherwise every
        // field keeps its initial value.
        if (bundle != null) {
            objectId = bundle!!.getInt("objectId")
            userId = bundle!!.getInt("userId")
            titleText = bundle!!.getString("titleText")
            htmlTemp = bundle!!.getString("htmlTemp")
            imageUrl = bundle!!.getString("imageUrl")
            contentText = bundle!!.getString("contentText")
            spanCount = bundle!!.getInt("spanCount")
            isCancel = bundle!!.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_share_app
    }

    private var isFirstVisible = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && isFirstVisible) {
            isFirstVisible = false// 第一次显示页面
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns mView as set up by the base class and initRootLayout, instead of inflating a layout
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(view: View) {
        // An empty title or content becomes the app name. clickItem's Moments branch compares
        // titleText with the app name to decide whether to append the content.
        if (titleText.length == 0) {
            titleText = getString(R.string.app_name)
        }
        if (contentText.length == 0) {
            contentText = getString(R.string.app_name)
        }
        // 设置是否需要点击外部取消显示
        dialog.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. So when isCancel is false, Back is swallowed and the
        // dialog stays open. When isCancel is true, the listener returns false and the default
        // Back handling cancels the dialog.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel// 取消
        })
        view.findViewById<TypeFaceTextView>(R.id.cancel_text_share).setOnClickListener {
            // FastClickUtil drops taps that come in quick succession, so one press cannot trigger
            // the action twice.
            if (!FastClickUtil.isFastClick()) {
                this@AppShareDialogFragment.dismiss()
            }
        }
        // Must run before the adapter is created, because the adapter is given mList itself and
        // shows whatever it holds.
        initShareData()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initPickRecyclerAdapter(recyclerView, mList)
    }

    /**
     * Shared by initShareData and the adapter. It is cleared before refilling, so a second
     * initView does not duplicate entries.
     */
    private val mList = ArrayList<ShareBean>()
    private fun initShareData() {
        mList.clear()
        var bean = ShareBean()
        bean.type = 3
        bean.imgResource = R.drawable.fenxiang_wx
        bean.text = "微信"
        mList.add(bean)
        bean = ShareBean()
        bean.type = 2
        bean.imgResource = R.drawable.fenxaing_pyq
        bean.text = "朋友圈"
        mList.add(bean)

        // Friend targets need a logged-in user and an item. Example: userID 7 with objectId 0
        // gives three entries (WeChat, Moments, copy link). With objectId 5 owned by user 7, it
        // gives six entries, which fill two rows at spanCount 4.
        if (mContext.userID != 0 && objectId != 0) {
            bean = ShareBean()
            bean.type = 20
            bean.imgResource = R.drawable.fx_hy
            bean.text = "好友"
            mList.add(bean)
            bean = ShareBean()
            bean.type = 21
            bean.imgResource = R.drawable.fx_qbhy
            bean.text = "全部好友"
            mList.add(bean)
        }
        bean = ShareBean()
        bean.type = 8
        bean.imgResource = R.drawable.fenxaing_fz
        bean.text = "复制链接"
        mList.add(bean)
        // One's own item can be deleted (14), another's reported (12).
        if (objectId != 0) {
            bean = ShareBean()
            // Checking userID != 0 stops a logged-out viewer (id 0) from matching an item whose
            // userId is also 0 and being offered delete.
            if (mContext.userID != 0 && userId == mContext.userID) {
                bean.type = 14
                bean.imgResource = R.drawable.fx_sc
                bean.text = "删除"
            } else {
                bean.type = 12
                bean.imgResource = R.drawable.fx_jb
                bean.text = "举报"
            }
            mList.add(bean)
        }
    }

    override fun onStart() {
        // Clears every sticky event on the default bus each time the dialog starts, including
        // events meant for other subscribers.
        EventBus.getDefault().removeAllStickyEvents()
        super.onStart()
        // 动态调整Dialog的高度
        mView!!.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        val loginLayout = mView!!.findViewById<LinearLayout?>(R.id.root_layout) as LinearLayout
        setDialogHeight(loginLayout.measuredHeight)
    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun retry() {
        super.retry()

    }

    /**
     * Example: objectId 5 with an empty htmlTemp stores share_download_html into htmlTemp. url1
     * then becomes url_base_format filled with that template, the current userID and "5". With
     * objectId 0, "0" is passed as the object argument.
     */
    fun clickItem(type: Int) {
        var url: String
        if (objectId != 0) {
            if (htmlTemp.length == 0) {
                htmlTemp = getString(R.string.share_download_html)
            }
            url = htmlTemp
        } else {
            url = getString(R.string.share_download_html)
        }
        var url1 = getString(R.string.url_base_format, url, mContext.userID.toString(), objectId.toString())
        when (type) {
            // For Moments, a custom title is joined with the content by a space. The default
            // app-name title is shared alone.
            2 -> {
                mContext.shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, url1, if (titleText != getString(R.string.app_name)) titleText + " " + contentText else titleText, contentText, imageUrl)
            }
            3 -> {
                mContext.shareContent(SHARE_MEDIA.WEIXIN, url1, titleText, contentText, imageUrl)
            }
            // Codes 4, 5 and 40 are never added by initShareData. They run only when a caller
            // passes them to this public method.
            4 -> {
                mContext.shareContent(SHARE_MEDIA.QZONE, url1, titleText, contentText, imageUrl)
            }
            5 -> {
                mContext.shareContent(SHARE_MEDIA.SINA, url1, titleText, contentText, imageUrl)
            }
            8 -> {
                val manager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager)
                manager.text = url1
                mContext.showToast("链接已复制")
            }
            12 -> {
                YijianFankuiActivity.newInstance(mContext, true,
                        objectId, YijianFankuiActivity.TYPE_ZIXUN)
            }
            // Delete passes objectId to the listener. If no listener is set, nothing happens
            // beyond the dismiss below.
            14 -> {
                setClearAlpha(false)
                mOnDismissListener?.onDismissClick(objectId)
            }
            // Both friend entries hand their own type code (20 or 21) to the listener, which tells
            // the two apart.
            20 -> {
                mOnDismissListener?.onConfirmClick(type)
            }
            21 -> {
                mOnDismissListener?.onConfirmClick(type)
            }
            40 -> {
                mContext.shareContent(SHARE_MEDIA.QQ, url1, titleText, contentText, imageUrl)
            }
        }
        // Runs for every code, including unknown ones, so any tap closes the dialog.
        this.dismiss()
    }


    /**
     * Icon and label are both wired to clickItem with the bound item's type, so either one
     * triggers the same action.
     */
    private fun initPickRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ShareBean>): BaseRecyclerAdapter<ShareBean> {
        val adapter = object : BaseRecyclerAdapter<ShareBean>(R.layout.item_share_app, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val itemView = holder.itemView
                    val imageView = itemView.findViewById<ImageView>(R.id.image_share)
                    // The icon is set as the view's background, so it stretches to the ImageView's
                    // bounds.
                    imageView.setBackgroundResource(info.imgResource)
                    val textView = itemView.findViewById<TypeFaceTextView>(R.id.text_share)
                    textView.text = info.text
                    itemView.findViewById<ImageView>(R.id.image_share).setOnClickListener {
                        if (!FastClickUtil.isFastClick()) {
                            clickItem(info.type)
                        }
                    }
                    itemView.findViewById<TypeFaceTextView>(R.id.text_share).setOnClickListener {
                        if (!FastClickUtil.isFastClick()) {
                            clickItem(info.type)
                        }
                    }
                }
            }
        }
        // 设置布局：每行显示spanCount个
        val layoutManager1 = GridLayoutManager(mContext, spanCount)
        layoutManager1.orientation = GridLayoutManager.VERTICAL
        // A zero change duration makes item updates redraw at once without the default cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager1
        recyclerView.adapter = adapter
        return adapter
    }
}

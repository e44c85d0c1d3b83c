/*
 * Shows a person header row (avatar, name, VIP badge, follow button, sign, time, view and like
 * counts) in one of three fixed modes: comment, sign, or default time-with-follow. The constructor
 * runs init once to read two XML flags, inflate the row into this layout, size the avatar and set
 * each child's starting visibility. setData must be called afterwards to bind a DataInfoBean's
 * user and post fields. Its click handlers hand follow, like and profile actions to the hosting
 * BaseActivity.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UserInfoActivity

class LayoutPerson : FrameLayout {

    /**
     * Inflating with this as root attaches the row and returns this same FrameLayout, so every
     * lookup below searches its own children.
     */
    private lateinit var view: View
    /**
     * Set only in init from XML; it chooses the compact comment look and enables the like button
     * in setData.
     */
    private var isComment = false
    private var isShowSign = false

    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext, attributeSet)
    }

    /**
     * The two flags are read by position in the styleable array, so index 0 and 1 depend on the
     * attribute order declared there; absent attributes keep false.
     */
    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LayoutPerson)
        this.isComment = typedArray.getBoolean(0, isComment)
        this.isShowSign = typedArray.getBoolean(1, isShowSign)
        typedArray.recycle()
        view = LayoutInflater.from(mContext).inflate(R.layout.item_person_top, this)
        // Because view is this layout, this replaces its own layout params with full width and
        // content height.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Comment mode uses a 38dp avatar and a gray name, and shows only the like count among the
        // extra fields; isShowSign is ignored here.
        if (isComment) {
            val with = StringUtil.dp2px(38f)
            viewSetLayoutParamsWh(view.findViewById(R.id.header_icon_person_layout), with, with)
            view.findViewById<TypeFaceTextView>(R.id.name_person).setTextColor(view.resources.getColor(R.color.gray_9))
            view.findViewById<TypeFaceTextView>(R.id.sign_person).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.time_person).visibility = View.GONE
            view.findViewById<ImageView>(R.id.sex_person).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.dianzan_text_person).visibility = View.VISIBLE
            view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.view_person).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.view_person_right_layout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.view_time_layout).visibility = View.GONE
        } else {
            // Default modes use a 52dp avatar and a black name; the block below hides everything
            // first and then re-shows fields per sign flag.
            val with = StringUtil.dp2px(52f)
            viewSetLayoutParamsWh(view.findViewById(R.id.header_icon_person_layout), with, with)
            view.findViewById<TypeFaceTextView>(R.id.name_person).setTextColor(view.resources.getColor(R.color.black))
            view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.view_person).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.view_person_right_layout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.view_time_layout).visibility = View.GONE

            view.findViewById<ImageView>(R.id.sex_person).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.dianzan_text_person).visibility = View.GONE
            // Sign mode shows the sign instead of the time; otherwise the follow button, time
            // layout and time text are shown.
            if (isShowSign) {
                view.findViewById<TypeFaceTextView>(R.id.sign_person).visibility = View.VISIBLE
                view.findViewById<TypeFaceTextView>(R.id.time_person).visibility = View.GONE
            } else {
                view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.view_time_layout).visibility = View.VISIBLE
                view.findViewById<TypeFaceTextView>(R.id.sign_person).visibility = View.GONE
                view.findViewById<TypeFaceTextView>(R.id.time_person).visibility = View.VISIBLE
            }
        }
    }


    /**
     * Input that is not a DataInfoBean is ignored and leaves the row unchanged; isFromMine forces
     * the follow button hidden.
     */
    fun setData(data: BaseDataBean, mContext: BaseActivity, eventType: String, isFromMine: Boolean = false) {
        if (data is DataInfoBean) {
            val info = data.userInfo
            view.findViewById<FrameLayout>(R.id.header_icon_person_layout).setOnClickListener {
                // Skips repeated taps and does not open the profile when UserInfoActivity is
                // already in the foreground.
                if (!mContext.isFastClick() && !AppManager.isForeground(mContext, UserInfoActivity::class.java.name)) {
                    UserInfoActivity.newInstance(mContext, info.userId)
                }
            }
            val headIcon = info.headIcon
            // A null or empty headIcon falls back to the bundled default avatar.
            if (headIcon.isNullOrEmpty()) {
                view.findViewById<CircleImageView>(R.id.header_icon_person).setCircleImageUrl(R.drawable.morentouxiang)
            } else {
                view.findViewById<CircleImageView>(R.id.header_icon_person).setCircleImageUrl(info.headIcon)
            }

            // INVISIBLE rather than GONE keeps the badge's space reserved when vipStatus is 0.
            view.findViewById<ImageView>(R.id.vip_tip_person_name).visibility = if (info.vipStatus != 0)
                View.VISIBLE else View.INVISIBLE

            // Follow button precedence: isFromMine hides it, then comment mode hides it, otherwise
            // it shows for everyone except the signed-in user.
            if (isFromMine) {
                view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.GONE
            } else if (isComment) {
                view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.GONE
            } else {
                //自己不显示关注按钮
                if (info.userId != mContext.getUserID()) {
                    view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.VISIBLE
                } else {
                    view.findViewById<TypeFaceTextView>(R.id.care_text_person).visibility = View.GONE
                }

            }
            // Label and selected state follow isCare even when the button is hidden; 0 means not
            // yet followed.
            view.findViewById<TypeFaceTextView>(R.id.care_text_person).text = if (info.isCare == 0)
                "+关注" else "取消关注"

            view.findViewById<TypeFaceTextView>(R.id.care_text_person).isSelected = info.isCare != 0
            view.findViewById<TypeFaceTextView>(R.id.care_text_person).setOnClickListener {
                if (!mContext.isFastClick()) {
                    // The follow request goes through the host activity, which receives the button
                    // view and eventType.
                    mContext.requestCare(info.userId, view.findViewById(R.id.care_text_person), eventType)
                }
            }
            view.findViewById<TypeFaceTextView>(R.id.name_person).isSelected = info.vipStatus != 0
            // An empty nickname shows the app name followed by a user suffix.
            view.findViewById<TypeFaceTextView>(R.id.name_person).text =
                    if (info.nickname.isNullOrEmpty())
                        mContext.getString(R.string.app_name) + "用户" else info.nickname
            // The view count fills both view_person and view_person_right, although init hides
            // both in every mode.
            view.findViewById<TypeFaceTextView>(R.id.view_person).text = "浏览${data.viewNum}次"
            view.findViewById<TypeFaceTextView>(R.id.view_person_right).text = data.viewNum
            view.findViewById<TypeFaceTextView>(R.id.time_person).text = toSumTime(data.createTime)
            view.findViewById<TypeFaceTextView>(R.id.sign_person).text = info.sign
            // Only in sign mode does an empty sign hide the row; other modes keep the visibility
            // set in init.
            if (isShowSign) { //个性签名
                view.findViewById<TypeFaceTextView>(R.id.sign_person).visibility = if (info.sign.isNullOrEmpty())
                    View.GONE else View.VISIBLE
            }
            view.findViewById<ImageView>(R.id.sex_person).isSelected = info.sex != 0

            // Like count, selected state and click handler are bound only in comment mode, the
            // only mode where init shows this text.
            if (isComment) {
                view.findViewById<TypeFaceTextView>(R.id.dianzan_text_person).isSelected = data.isPraise != 0
                view.findViewById<TypeFaceTextView>(R.id.dianzan_text_person).text = data.praiseNum
                view.findViewById<TypeFaceTextView>(R.id.dianzan_text_person).setOnClickListener {
                    if (!mContext.isFastClick()) {
                        mContext.requestLike(1, data.id, view.findViewById(R.id.dianzan_text_person), eventType)
                    }
                }
            }
        }
    }
}

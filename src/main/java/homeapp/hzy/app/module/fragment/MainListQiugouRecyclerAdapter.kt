/*
 * Binds each bean into a row that has a swipe menu and a card that slides aside in selection mode,
 * and sends row clicks back to the owning fragment. The fragment's type number decides which swipe
 * actions appear, their labels, whether swiping is enabled and which timestamp is shown. The swipe
 * handlers call the fragment's request methods, and the edit action starts an activity for result.
 * In selection mode, card taps toggle the bean's isSelectBase flag and its membership in the
 * fragment's mListId, then update the fragment's delete and select-all controls. Otherwise a tap
 * opens QiugouDetailActivity with the hash code of the adapter held in mAdapter.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.AppConstance
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.mycardview.CardView

import com.github.florent37.viewanimator.ViewAnimator
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.QiugouDetailActivity
import homeapp.hzy.app.module.activity.ReleaseEditFircumStanceActivity

import kotlin.jvm.internal.Ref

/**
 * The constructor's list parameter is not a property, so list inside initView is a member
 * inherited from BaseRecyclerAdapter. layoutId and datas go to the base constructor.
 * mAdapter.element is read only when a row is tapped and must be non-null by then, or the !!
 * throws.
 */
class MainListQiugouRecyclerAdapter(val fragment: MainListQiugouFragment, list: ArrayList<QiuGouzuInfoBean>, val baseActivity: BaseActivity
                                    , val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<QiuGouzuInfoBean>>, layoutId: Int, datas: MutableList<QiuGouzuInfoBean>)
    : BaseRecyclerAdapter<QiuGouzuInfoBean>(layoutId, datas) {
    /**
     * Holders are recycled, so every visibility, selection flag, label and click listener is set
     * in both branches. No state from a previously bound item survives into this row.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val view = holder.itemView
            // The card's shift is the sum of two dp offsets converted to pixels, and it is applied
            // together with showing select_tip_img.
            val translationX = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
            if (info.isShowBianjiBase) {
                // A duration of 0 makes the shift immediate, so a recycled row jumps to its place
                // instead of animating on every bind.
                ViewAnimator.animate(view.findViewById<CardView>(R.id.content_layout)).translationX(0f, translationX.toFloat()).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
            } else {
                // The animation starts from whatever translation the recycled card has now and
                // ends at 0, so a card left shifted by an earlier item is reset.
                ViewAnimator.animate(view.findViewById<CardView>(R.id.content_layout)).translationX(view.findViewById<CardView>(R.id.content_layout).translationX, 0f).interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
            }
            // Selection is kept on the bean rather than the view, so it survives scrolling and
            // recycling.
            view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.isSelectBase
            // A null or empty floorName falls back to the literal 无, so the label never ends right
            // after the colon.
            val floorName = if (info.floorName.isNullOrEmpty()) "无" else info.floorName
            view.findViewById<TypeFaceTextView>(R.id.yixiangquyu_text).text = AppUtil.SingleKeyWordClickToUserInfo(view.findViewById<TypeFaceTextView>(R.id.yixiangquyu_text), baseActivity, "意向区域：","意向区域：$floorName",R.color.gray_6,"",0,"")
            val description = if (info.description.isNullOrEmpty()) "无" else info.description
            view.findViewById<TypeFaceTextView>(R.id.xuqiumiaoshu_text).text = AppUtil.SingleKeyWordClickToUserInfo(view.findViewById<TypeFaceTextView>(R.id.xuqiumiaoshu_text), baseActivity, "需求描述：","需求描述：$description",R.color.gray_6,"",0,"")
            setCircleImageUrl(view.findViewById<CircleImageView>(R.id.head_img),info.userInfo.headIcon)
            view.findViewById<TypeFaceTextView>(R.id.name_text).text = info.userInfo.nickname
            view.findViewById<TypeFaceTextView>(R.id.renzheng_text).text = info.userInfo.shopName
            // The shop label is hidden whenever shopName is null or empty.
            view.findViewById<TypeFaceTextView>(R.id.renzheng_text).visibility = if (!info.userInfo.shopName.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Types 31 and 32 show shareCreateTime, and every other type shows createTime.
            if (fragment.type == 32 || fragment.type == 31) {
                view.findViewById<TypeFaceTextView>(R.id.time_text).text = info.shareCreateTime.toSumTime()
            } else {
                view.findViewById<TypeFaceTextView>(R.id.time_text).text = info.createTime.toSumTime()
            }
            // Swiping is enabled only for types 17, 170, 18, 180, 13, 130, 14 and 140. For other
            // types the menu below is still configured but cannot be opened by swiping.
            view.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_message).isSwipeEnable = fragment.type == 17 || fragment.type == 170 || fragment.type == 18 || fragment.type == 180 || fragment.type == 13 || fragment.type == 130 || fragment.type == 14 || fragment.type == 140
            // Types 17, 170, 18 and 180 get the 删除 and re-edit actions, and all other types get 刷新
            // and the transfer action.
            if (fragment.type != 17 && fragment.type != 170 && fragment.type != 18 && fragment.type != 180) {
                view.findViewById<TextView>(R.id.delete_message).text = "刷新"
                view.findViewById<TextView>(R.id.delete_message).setOnClickListener {
                    // This branch sends 1 as the first argument, while the delete branch sends 2.
                    // An entityId of 0 falls back to id: id 5 with entityId 0 sends 5, and
                    // entityId 9 sends 9.
                    fragment.requestDeleteStatusRefresh(1
                            , if(info.entityId==0){
                        info.id
                    }else{
                        info.entityId
                    }
                            , info.userId,0)
                }
                var strTemp = ""
                // Types 13 and 14 get 内部\n转外部, and every other type here gets 外部\n转内部. The \n
                // splits the label over two lines.
                if (fragment.type != 14 && fragment.type != 13) {
                    strTemp = "外部\n转内部"
                } else {
                    strTemp = "内部\n转外部"
                }
                view.findViewById<TextView>(R.id.bianji_message).text = strTemp
                view.findViewById<TextView>(R.id.bianji_message).setOnClickListener {
                    // Only types 13 and 130 pass 1 as the sixth argument. Type 14 shows the same
                    // label as 13 but passes 0, like every other type in this branch.
                    if (fragment.type == 13 || fragment.type == 130) {
                        // fromShareUser is never null (an empty bean when there is none). adapterPosition
                        // is read at click time, so it reflects inserts and removals made after
                        // binding.
                        fragment.requestOutExternal(0,0,"取消",info.id, info.fromShareUser!!,1,holder.adapterPosition)
                    } else {
                        fragment.requestOutExternal(0,0,"取消",info.id, info.fromShareUser!!,0,holder.adapterPosition)
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.delete_message).text = "删除"
                view.findViewById<TextView>(R.id.delete_message).setOnClickListener {
                    // The edit flag is cleared and the bean is dropped from mListId before the
                    // request, so the fragment's selection set no longer holds the item being
                    // deleted.
                    info.isShowBianjiBase = false
                    fragment.mListId.remove(info)
                    fragment.requestDeleteStatusRefresh(2
                            , if(info.entityId==0){
                        info.id
                    }else{
                        info.entityId
                    }
                            , info.userId,0)
                }
                val strTemp = "重新\n编辑"
                view.findViewById<TextView>(R.id.bianji_message).text = strTemp
                view.findViewById<TextView>(R.id.bianji_message).setOnClickListener {
                    val intentQuiZu = Intent(fragment.mContext, ReleaseEditFircumStanceActivity::class.java)
                    intentQuiZu.putExtra(ReleaseEditFircumStanceActivity.ID, info.id)
                    // The activity is started through fragment.startActivityForResult, so its
                    // result returns to the fragment's onActivityResult with request code 100.
                    intentQuiZu.putExtra(ReleaseEditFircumStanceActivity.TYPE, 183)
                    // The whole bean goes into the Intent as an extra, which requires
                    // QiuGouzuInfoBean to be Serializable or Parcelable.
                    intentQuiZu.putExtra(ReleaseEditFircumStanceActivity.TYPE_DATA, info)
                    intentQuiZu.putExtra(ReleaseEditFircumStanceActivity.FROM_LAUNCH_TAG, AppConstance.FROM_GUANLI_ADVER)
                    intentQuiZu.putExtra(ReleaseEditFircumStanceActivity.TITLE, "编辑发布的求租需求")
                    fragment.startActivityForResult(intentQuiZu,100)
                }
            }
            // Every row is dimmed to 0.6 alpha while isRequestDeleteList() returns true, and shows
            // at full alpha otherwise.
            view.findViewById<FrameLayout>(R.id.content_layout_parent).alpha = if (!fragment.isRequestDeleteList()) {
                1f
            } else {
                0.6f
            }
            view.findViewById<FrameLayout>(R.id.content_layout_parent).setOnClickListener {
                // In selection mode a tap toggles selection instead of opening the detail. The
                // view flag, the bean flag and mListId are changed together, so they stay in step.
                if (info.isShowBianjiBase) {
                    if (view.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.isSelectBase = false
                        fragment.mListId.remove(info)
                    } else {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.isSelectBase = true
                        fragment.mListId.add(info)
                    }
                    // Select-all switches to 清空 only when the size of mListId equals the size of
                    // list. For example, 3 of 3 selected shows 清空, and 2 of 3 shows 全选. An empty
                    // selection also deselects the delete control.
                    if (fragment.mListId.size>0){
                        fragment.mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        if (fragment.mListId.size==list.size){
                            fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                            fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                        }else{
                            fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        }
                    }else{
                        fragment.mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    }
                } else if(!baseActivity.isFastClick()){
                    if (fragment.isQiugou()){
                        // The two calls differ only in the mode number (1 or 2), the title, and
                        // the types that set the boolean: 17 and 170 here, 18 and 180 below. An
                        // isSecondaryShare of 0 sends 0, and any other value sends info.id.
                        QiugouDetailActivity.newInstance(fragment.mContext,
                            1, if (info.entityId==0){
                                info.id
                            }else{
                                info.entityId
                            }, info.userId,
                                "求购需求详情", info, fragment.type == 17 || fragment.type == 170,
                                mAdapter.element!!.hashCode().toString(), if (info.isSecondaryShare == 0) {
                            0
                        } else {
                            info.id
                        }, 0)
                    }else{
                        QiugouDetailActivity.newInstance(fragment.mContext,
                                2, if (info.entityId==0){
                            info.id
                        }else{
                            info.entityId
                        }, info.userId, "求租需求详情", info, fragment.type == 18 || fragment.type == 180,
                                mAdapter.element!!.hashCode().toString(), if (info.isSecondaryShare == 0) {
                            0
                        } else {
                            info.id
                        }, 0)
                    }
                }
            }
        }
    }

    /**
     * Rows use a plain MainViewHolder. initView ignores any holder that is not one.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

}

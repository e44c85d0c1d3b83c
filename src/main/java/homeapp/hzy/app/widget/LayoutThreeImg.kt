/*
 * Binds one article record with three photos into a card view: the constructor inflates the card
 * layout into the frame once, and setData fills it. setData acts only when given a DataInfoBean.
 * It wires a tap to open the article detail screen, sizes three square image slots from the screen
 * width, loads the first three photo URLs, and fills in the pin label, author, comment count and
 * time.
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

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.WenzhangDetailActivity

class LayoutThreeImg:FrameLayout {
    private lateinit var view:View
    constructor(mContext: Context,attributeSet: AttributeSet? = null):super(mContext,attributeSet){
        init(mContext)
    }

    private fun init(mContext: Context) {
        // With this as root, the layout is attached to the frame, so view is the frame itself and
        // later lookups search its inflated children.
        view=LayoutInflater.from(mContext).inflate(R.layout.item_wenzhang_three_photo,this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card takes the full width and a
        // height set by its content.
        view.layoutParams= ViewGroup.LayoutParams(-1,-2)
    }
    fun setData(info:BaseDataBean,mContext:BaseActivity,eventType:String){
        if(info is DataInfoBean){
            // setOnClickListener replaces any earlier listener, so a rebound card opens the info
            // captured by the latest call.
            view.findViewById<LinearLayout>(R.id.root_layout_wz_three).setOnClickListener {
                if(!mContext.isFastClick())
                    WenzhangDetailActivity.newInstance(mContext,info.id,eventType,info)
            }
            view.findViewById<TypeFaceTextView>(R.id.content_text_wz_three).text= if(info.title==null || info.title.isEmpty()) "文章标题" else info.title
            val marginA=StringUtil.dp2px(12f)
            val marginB=StringUtil.dp2px(2f)
            // three square images share the row width between the outer and inner margins
            val itemW=(App.displayW-2*marginA-2*marginB)/3
            val itemH=itemW
            view.findViewById<ImageView>(R.id.img_wz_three_1).viewSetLayoutParamsWh(itemW,itemH)
            view.findViewById<ImageView>(R.id.img_wz_three_2).viewSetLayoutParamsWh(itemW,itemH)
            view.findViewById<ImageView>(R.id.img_wz_three_3).viewSetLayoutParamsWh(itemW,itemH)
            val images=StringUtil.getPhotoRealList(info.photo)
            view.findViewById<ImageView>(R.id.img_wz_three_1).setImageURLRound(images[0])
            view.findViewById<ImageView>(R.id.img_wz_three_2).setImageURLRound(images[1])
            view.findViewById<ImageView>(R.id.img_wz_three_3).setImageURLRound(images[2])
            // Any nonzero isTop shows the pinned label, while zero hides it with GONE so it takes
            // no space.
            view.findViewById<TypeFaceTextView>(R.id.zhiding_wz_bot).visibility= if(info.isTop!=0) View.VISIBLE else View.GONE
            view.findViewById<TypeFaceTextView>(R.id.fabu_name_wz_bot).text=info.userInfo.nickname
            view.findViewById<TypeFaceTextView>(R.id.pinglun_wz_bot).text="${info.commentNum}评论"
            view.findViewById<TypeFaceTextView>(R.id.time_wz_bot).text=toSumTime(info.createTime)
        }

    }
}

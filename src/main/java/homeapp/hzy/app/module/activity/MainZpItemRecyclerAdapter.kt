/*
 * Binds each CreateBaikeBean into a row with a photo picker, a name field, a link field and a
 * delete button. The picker is set up with the bean's request code and photo list, and it is
 * stored back on the bean. Taps on the name, link and delete views are handled by separate
 * listener classes that receive this adapter. Through it they reach the activity, the list and the
 * shared Ref to the adapter they refresh.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.MainViewHolder

import homeapp.hzy.app.R
import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.util.ArrayList

import kotlin.jvm.internal.Ref

//<editor-fold desc="参与相关">
class MainZpItemRecyclerAdapter(val activity: CreateBaikeActivity,
                                   list: ArrayList<CreateBaikeBean>,
                                   private val baseActivity: BaseActivity,
                                   val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<CreateBaikeBean>>,
                                   layoutId: Int,
                                   dataList: MutableList<CreateBaikeBean>)
    : BaseRecyclerAdapter<CreateBaikeBean>(layoutId, dataList) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        //创建百科任写-参与-参与作品
        if (holder is MainViewHolder) {
            val info = list[position]
            val itemView = holder.itemView
            val layoutPhotoSelect: LayoutPhotoSelect = itemView.findViewById(R.id.layout_photo_select_cyzp_item_zp)
            layoutPhotoSelect.initData(baseActivity, CreateBaikeActivity.SELECT_LIMIT_NUM_CANYU,
                    info.requestCode, null, App.displayW, 4,
                    R.drawable.fb_jsl_sctp)
            val photoList = info.photoList
            // Photos come from the bean on every bind, so a recycled row shows this entry's
            // photos, not those of the row it showed before.
            layoutPhotoSelect.setData(baseActivity, photoList)
            // Keeps the picker on the bean, so code holding the bean can reach this row's picker;
            // it is the same view found above.
            info.layoutPhotoSelect = itemView.findViewById(R.id.layout_photo_select_cyzp_item_zp)
            run {

                // One variable is reused for both fields: first to fill their texts from name and
                // url, then to attach their tap listeners.
                var zuopinmingchengItemZp: LayoutTextWithEdit = itemView.findViewById(R.id.zuopinmingcheng_item_zp)
                zuopinmingchengItemZp.contentText.text = info.name
                zuopinmingchengItemZp = itemView.findViewById(R.id.zuopinlianjie_item_zp)
                zuopinmingchengItemZp.contentText.text = info.url
                zuopinmingchengItemZp = itemView.findViewById(R.id.zuopinmingcheng_item_zp)
                zuopinmingchengItemZp.setOnClickListener(CreateBaikeZpNameClickListener(itemView, this, info, position))
                zuopinmingchengItemZp = itemView.findViewById(R.id.zuopinlianjie_item_zp)
                zuopinmingchengItemZp.setOnClickListener(CreateBaikeZpLinkClickListener(itemView, this, info, position))
                val deleteBaikeItemZp: ImageButton = itemView.findViewById(R.id.delete_baike_item_zp)
                // The listeners keep the bean and the position from bind time.
                deleteBaikeItemZp.setOnClickListener(CreateBaikeZpDeleteClickListener(this, info, position))
            }
        }
    }


}//</editor-fold>

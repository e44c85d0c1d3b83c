/*
 * Handles a tap on one row of the list adapter. In edit mode (info.isShowBianjiBase) it toggles
 * that row's selection, keeping the tick image, the bean's selectBase and the fragment's mListId
 * in step, and then refreshes the fragment's delete and select-all controls. Outside edit mode,
 * unless isFastClick reports a repeat tap, it opens ChusDetailActivity. The arguments for that
 * screen come from one of four branches, chosen by whether the fragment requests the collect list
 * and whether isChushou is true.
 */
package homeapp.hzy.app.module.fragment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.ChusDetailActivity

class ChusItemClickListener(private val outer: MainRecyclerAdapter,
                            private val info: ChuShouZuInfoBean,
                            private val holder: RecyclerView.ViewHolder,
                            private val view: View): View.OnClickListener{
    override fun onClick(it: View?) {
        // In edit mode a tap only changes selection and never opens the detail screen.
        if (info.isShowBianjiBase){

            // The image's isSelected state is read as the current selection, so view must be the
            // row view that holds select_tip_img.
            if (view.findViewById<ImageButton>(R.id.select_tip_img).isSelected){

                view.findViewById<ImageButton>(R.id.select_tip_img).isSelected =false
                info.selectBase = false
                // mListId stores the bean objects themselves, so remove finds the entry through
                // the bean's equality.
                outer.fragment.mListId.remove(info)


            }else{

                view.findViewById<ImageButton>(R.id.select_tip_img).isSelected =true
                info.selectBase = true
                outer.fragment.mListId.add(info)
            }

            // After each toggle the footer is worked out from counts alone: with 5 rows, selecting
            // the fifth makes the size 5, which equals list.size, so select-all becomes selected
            // and reads 清空; deselecting one drops the size to 4 and it reads 全选 again.
            if (outer.fragment.mListId.size>0){
                //有选中数据 则可以删除
                outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true

                // An equal count with outer.list is taken to mean that every row is selected.
                if (outer.fragment.mListId.size==outer.list.size){
                    outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                    outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"

                }else{

                    //全选
                    outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                }

            }else{
                //删除
                outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                //全选
                outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                outer.fragment.mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            }
        }else{
            // isFastClick on the adapter's baseActivity stops a double tap from opening the detail
            // screen twice.
            if (!outer.baseActivity.isFastClick()) {


                //请求收藏列表
                if (outer.fragment.isRequestCollectList()) {
                    //如果是出售的主列表
                    if (outer.fragment.isChushou()) {
                        // Collect-list sale branch: entityId is passed unchanged and the adapter's
                        // hash code is passed as a string. The share flag and share id both come
                        // from collectUserShareId, with 0 when it is unset. The flag after the
                        // bean is true only for fragment.type 20 or 200.
                        ChusDetailActivity.newInstance(outer.fragment.mContext as Context,
                                4, info.entityId, info.userId, "出售房源详情",
                                info, (outer.fragment.type == 20
                                || outer.fragment.type == 200), info.collectUserShareId != 0, outer.hashCode().toString(),
                                if (info.collectUserShareId!=0) info.collectUserShareId else 0, 0)
                    } else {

                        // Rent counterpart of the call above: it passes 3 and the rent title, and
                        // the flag is true for type 19 or 190.
                        ChusDetailActivity.newInstance(outer.fragment.mContext as Context,
                                3, info.entityId, info.userId, "出租房源详情",
                                info, (outer.fragment.type == 19 || outer.fragment.type == 190), info.collectUserShareId != 0, outer.hashCode().toString()
                                , if (info.collectUserShareId!=0) info.collectUserShareId else 0, 0)
                    }
                } else {

                    //如果是出售的主列表
                    if (outer.fragment.isChushou()) {
                        // Outside the collect list, entityId falls back to info.id when it is 0.
                        // The share flag is true only for type 34. info.id is sent as the share id
                        // when isSecondaryShare is non-zero, otherwise 0.
                        ChusDetailActivity.newInstance(outer.fragment.mContext as Context,
                                4, if (info.entityId==0) info.id else info.entityId, info.userId, "出售房源详情",
                                info, (outer.fragment.type == 20 || outer.fragment.type== 200), outer.fragment.type == 34, outer.hashCode().toString(),
                                if (info.isSecondaryShare!=0) info.id else 0, 0)
                    } else {

                        // Rent counterpart: the flag comes from type 19 or 190 and the share flag
                        // from type 33, with the same id fallback and secondary-share rule.
                        ChusDetailActivity.newInstance(outer.fragment.mContext as Context,
                                3, if (info.entityId==0) info.id else info.entityId, info.userId, "出租房源详情",
                                info, (outer.fragment.type == 19 || outer.fragment.type== 190), outer.fragment.type == 33, outer.hashCode().toString(), if (info.isSecondaryShare!=0) info.id else 0, 0)
                    }
                }
            }
        }
    }
}

/*
 * Lets the user create or edit an address: a region, a map location, a detailed address, a contact
 * name and phone, a sexType choice and an optional tag. newInstance puts every value into Intent
 * extras. onCreate reads them into fields, and initView fills the views from those fields and
 * wires the listeners. Two paths write the shared province, city and country fields: the wheel
 * region picker in showChoose, and SearchAddressEvent results in eventInfo. The submit button
 * checks the inputs in a fixed order, then calls requestCreateUpdateAddress.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.getDistrict
import cn.beldarix.baseframe.util.getProvince
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import kotlinx.android.synthetic.main.activity_address_update.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//创建，修改地址
class AddressUpdateActivity : AppBaseActivity() {

    /**
     * Holds the launcher together with the integer codes that sexType and tagType use in the
     * extras, the fields and the views.
     */
    companion object {

        /**
         * Each argument goes into an extra whose key matches what onCreate reads. The defaults
         * give an empty "new address" form with tagType TAG_JIA and sexType SEX_NAN.
         */
        fun newInstance(
                mContext: Context,
                isUpdate: Boolean = false, //是否修改地址
                addressId: Int = 0,//修改地址的id
                area: String = "",//区域
                mapArea: String = "",//地图区域
                addressName: String = "",//详细地址
                province: String = "",//省
                city: String = "",//市
                country: String = "",//区
                lat: Double = 0.0,//纬度
                lng: Double = 0.0,//经度
                name: String = "",//收货人
                phone: String = "",//收货人手机
                sexType: Int = 0,
                tagType: Int = TAG_JIA
        ) {
            mContext.startActivity(Intent(mContext, AddressUpdateActivity::class.java)
                    .putExtra("isUpdate", isUpdate)
                    .putExtra("area", area)
                    .putExtra("addressId", addressId)
                    .putExtra("mapArea", mapArea)
                    .putExtra("addressName", addressName)
                    .putExtra("province", province)
                    .putExtra("city", city)
                    .putExtra("country", country)
                    .putExtra("name", name)
                    .putExtra("phone", phone)
                    .putExtra("lat", lat)
                    .putExtra("lng", lng)
                    .putExtra("sexType", sexType)
            .putExtra("tagType",tagType)
            )
        }

        /**
         * initSexTag maps SEX_NAN to the first button and treats any other value, not just SEX_NV,
         * as the second.
         */
        const val SEX_NAN = 0
        const val SEX_NV = 1
        /**
         * TAG_NO means no tag is selected. The tag buttons set it when the user taps the tag that
         * is already selected.
         */
        const val TAG_NO = -1
        const val TAG_JIA = 0
        const val TAG_GONGSI = 1
        const val TAG_XUEXIAO = 2


    }

    override fun getLayoutId() = R.layout.activity_address_update

    override fun getEmptyLayout() = findViewById<NestedScrollView>(R.id.root_layout)

    /**
     * Decides the title and the submit text, and whether the delete action is shown.
     */
    private var isUpdate = false

    /**
     * lat and lng are set only from the extras and from SearchAddressEvent; they stay 0.0 when
     * neither supplies a value.
     */
    private var lat = 0.0

    private var lng = 0.0

    private var addressId = 0

    private var sexType: Int = SEX_NAN
    private var tagType: Int = TAG_JIA//-1 无标签，0 家，1 公司，2 学校

    private var city = "" //市
    /**
     * These hold the picker positions of the last selection and are passed back into
     * initCityPickView, so the picker reopens where the user left it. They start at 0.
     */
    private var option1 = 0 //一级菜单
    private var option2 = 0
    private var option3 = 0

    /**
     * These hold the ids of the province, city and district entries chosen in the picker.
     */
    private var option1Id = "" //一级菜单
    private var option2Id = ""
    private var option3Id = ""
    /**
     * area is the picker text shown in area_text_address. mapArea is the place name that goes
     * after province, city and country in map_quyu_text_address.
     */
    private var area = "" //区域
    private var mapArea = "" //地图区域

    /**
     * Set at the start of initView. showChoose can only run from a click listener that initView
     * registers, so it is set by then.
     */
    private lateinit var mOptionData: OptionData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before initView, because initView copies these fields into the
        // views. The keys have to match the ones in newInstance.
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        lat = intent.getDoubleExtra("lat", lat)
        lng = intent.getDoubleExtra("lng", lng)
        addressId = intent.getIntExtra("addressId", addressId)
        sexType = intent.getIntExtra("sexType", sexType)
        tagType = intent.getIntExtra("tagType",tagType)
        area = intent.getStringExtra("area")
        mapArea = intent.getStringExtra("mapArea")
        addressName = intent.getStringExtra("addressName")
        province = intent.getStringExtra("province")
        city = intent.getStringExtra("city")
        phone = intent.getStringExtra("phone")
        name = intent.getStringExtra("name")
        country = intent.getStringExtra("country")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stores both codes and syncs the selected state of the buttons. Example: tag = TAG_NO (-1)
     * falls to the else branch, and all three tag buttons are cleared.
     */
    private fun initSexTag(sex: Int, tag: Int) {
        sexType = sex
        tagType = tag
        when (sex) {
            SEX_NAN -> {
                xingbie_nan.isSelected = true
                xingbie_nv.isSelected = false
            }

            else -> {
                xingbie_nan.isSelected = false
                xingbie_nv.isSelected = true
            }
        }
        when (tag) {
            TAG_JIA -> {
                sign_jia.isSelected = true
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
            }

            TAG_GONGSI -> {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = true
                sign_xuexiao.isSelected = false
            }

            TAG_XUEXIAO -> {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = true
            }

            else -> {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
            }
        }

    }

    override fun initView() {

        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        // Loads the three-level area lists that the region picker shows.
        mOptionData = OptionData()
        mOptionData.getAreaList(mContext)

        // The two sexType buttons act like radio buttons: a tap selects its own button and clears
        // the other.
        xingbie_nan.setOnClickListener {
            xingbie_nan.isSelected = true
            xingbie_nv.isSelected = false
            sexType = SEX_NAN
        }

        xingbie_nv.setOnClickListener {
            xingbie_nan.isSelected = false
            xingbie_nv.isSelected = true
            sexType = SEX_NV
        }
        // Each tag button toggles. Tapping the selected tag clears all three and sets TAG_NO;
        // tapping another selects only that one. Example: with TAG_GONGSI selected, tapping
        // sign_gongsi gives TAG_NO, then tapping sign_jia gives TAG_JIA.
        sign_jia.setOnClickListener {
            if (sign_jia.isSelected) {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
                tagType = TAG_NO
            } else {
                sign_jia.isSelected = true
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
                tagType = TAG_JIA
            }
        }

        sign_gongsi.setOnClickListener {
            if (sign_gongsi.isSelected) {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
                tagType = TAG_NO
            } else {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = true
                sign_xuexiao.isSelected = false
                tagType = TAG_GONGSI
            }
        }

        sign_xuexiao.setOnClickListener {
            if (sign_xuexiao.isSelected) {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = false
                tagType = TAG_NO
            } else {
                sign_jia.isSelected = false
                sign_gongsi.isSelected = false
                sign_xuexiao.isSelected = true
                tagType = TAG_XUEXIAO
            }
        }
        biaoti_text.text = if (isUpdate) "修改地址" else "新建地址"//修改地址
        tijiao_text.text = if (isUpdate) "确认修改" else "新建地址"//修改地址
        fabiao_text.visibility = if (isUpdate) View.VISIBLE else View.GONE//修改地址
        fabiao_text.text = "删除"
        fabiao_text.setTextColor(resources.getColor(R.color.main_color))
        // The confirmation dialog calls requestDeleteAddress only from onConfirmClick. A dismissal
        // without confirming does nothing.
        fabiao_text.setOnClickListener {
            if (!isFastClick()) {
                val dialog = AppTipDialogFragment.newInstance("确定删除该地址吗？")
                dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteAddress()
                    }
                })
                dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        }

        AppUtil.setInputFilterEmoji(name_edit_address, 12)
        AppUtil.setInputFilterEmoji(xiangxidizhi_edit_address, 100)
        // The checks run in order: map location, detailed address, name, then phone through
        // StringUtil.isPhoneNo. The first failure shows a toast and stops the submit. The picker
        // text, sexType and tagType are not checked.
        tijiao_text.setOnClickListener {
            if (!isFastClick()) {
                val mapquyu = map_quyu_text_address.text.toString()
                if (mapquyu.isEmpty()) {
                    showToast(this, "请选择收货地址")
                    return@setOnClickListener
                }
                val address = xiangxidizhi_edit_address.text.toString()
                if (address.isEmpty()) {
                    showToast(this, "请填写详细地址")
                    return@setOnClickListener
                }
                val name = name_edit_address.text.toString()
                if (name.isEmpty()) {
                    showToast(this, "请填写收货人的姓名")
                    return@setOnClickListener
                }
                val phone = phone_edit_address.text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast(this, "请填写收货手机号码")
                    return@setOnClickListener
                }
                requestCreateUpdateAddress()
            }
        }


        initSexTag(sexType, tagType)

        area_text_address.text = area
        // Example: province "A", city "B", country "C" and mapArea "D" show "ABCD". With all
        // defaults empty, the text is empty, so submitting asks for a map location.
        map_quyu_text_address.text = province + city + country + mapArea
        xiangxidizhi_edit_address.setText(addressName)
        xiangxidizhi_edit_address.setSelection(addressName.length)
        name_edit_address.setText(name)
        name_edit_address.setSelection(name.length)
        phone_edit_address.setText(phone)
        phone_edit_address.setSelection(phone.length)

        // This runs after the map text has been set, so the saved city, province and district do
        // not show here. They only feed the city passed to SearchAddressActivity and the city
        // comparison in showChoose.
        if (city.isEmpty()) {
            city = getCity(sharedPreferences(this))
            province = getProvince(sharedPreferences(this))
            country = getDistrict(sharedPreferences(this))
        }

        area_text_address.setOnClickListener {
            AppUtil.hideInput(this@AddressUpdateActivity as Activity)
            showChoose()
        }

        // Opens the search screen with the current city. Its result arrives through eventInfo.
        map_quyu_text_address.setOnClickListener {
            if (!isFastClick()) {
                SearchAddressActivity.newInstance(mContext, city)
            }
        }

        initData()

    }

    /**
     * Replaces the province, city, country, mapArea, lat and lng with the search result and
     * rebuilds the map text. The picker text and the option positions stay unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        mapArea = event.addressName
        lat = event.latitude
        lng = event.longitude
        province = event.addressProvince
        city = event.addressCity
        country = event.addressArea


        map_quyu_text_address.text = province + city + country + mapArea
    }

    /**
     * Beyond the base retry, this only resets the page number to 1 through requestDongtai(true).
     */
    override fun retry() {
        super.retry()
        requestDongtai(true)
    }

    private fun initData() {
    }

    private fun requestDongtai(isFirst: Boolean) {
        if (isFirst) {
            setPageNum(1)//如果是第一次请求则页码重置为1
        }
    }


    //删除地址
    fun requestDeleteAddress(){

    }

    private var province = ""
    private var country = ""
    private var addressName = ""
    private var name = ""
    private var phone = ""
    /**
     * The picker gets three parallel lists indexed as [province], [province][city] and
     * [province][city][district]. The selected positions index all three.
     */
    private fun showChoose() {
        AppUtil.hideInput(this as Activity)
        val pickerView = AppUtil.initCityPickView(mContext, option1, option2, option3,
                mOptionData.areaList1, mOptionData.areaList2, mOptionData.areaList3, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = (mOptionData.areaList1[options1].getName()
                        + mOptionData.areaList2[options1][options2].getName()
                        + mOptionData.areaList3[options1][options2][options3].getName())

                option1Id = mOptionData.areaList1[options1].id
                option2Id = mOptionData.areaList2[options1][options2].id
                option3Id = mOptionData.areaList3[options1][options2][options3].id
                // If a non-empty stored city differs from the newly picked city, the map text is
                // cleared, so submit asks for a map location again. Example: stored "X", picked
                // "Y", map text "". An empty stored city never clears it.
                if (!city.isNullOrEmpty() && city != mOptionData.areaList2[options1][options2].getName()) {
                    map_quyu_text_address.text = ""
                }

                // The picker overwrites province, city and country but leaves mapArea, lat and lng
                // as they were.
                province = mOptionData.areaList1[options1].getName()
                city = mOptionData.areaList2[options1][options2].getName()
                country = mOptionData.areaList3[options1][options2][options3].getName()
                area_text_address.text = tx

                // Saved so that the next showChoose opens at this selection.
                option1 = options1
                option2 = options2
                option3 = options3
            }
        })
        pickerView.show()
    }

    /**
     * Shows a centered toast and closes the screen, whether the screen was opened to create or to
     * edit.
     */
    private fun requestCreateUpdateAddress() {
        showToastCenterText(this, "创建成功")
        finish()
    }


}

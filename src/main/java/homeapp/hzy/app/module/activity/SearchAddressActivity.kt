/*
 * Lets the user pick an address from a Baidu map and a list of nearby or searched places, then
 * returns the choice through EventBus and closes. initView wires the search box, the city picker
 * and the relocate button, centres the map on the stored coordinates, and builds the list adapter
 * over mList. Every search goes through requestDongtai and poiSearch. A non-empty adapter keyword
 * runs a paged city POI search. An empty keyword first reverse-geocodes the map centre in
 * GeoListener, which picks a keyword and starts that POI search. PoiSearchResultListener fills or
 * appends mList and advances pageNum, and tapping a row calls postEvent, which posts a
 * SearchAddressEvent and finishes.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.PoiSortComparator
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.getLatitude
import cn.beldarix.baseframe.util.getLongitude
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.utils.DistanceUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_search_address.*
import kotlinx.android.synthetic.main.item_address.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchAddressActivity : AppBaseActivity() {



    companion object {
        /**
         * Starts the screen with the two extras that onCreate reads back; searchHint falls back to
         * the given default when the caller passes none.
         */
        fun newInstance(mContext :Context,city: String, searchHint :String = "请输入地址") {
            mContext.startActivity(Intent(mContext, SearchAddressActivity::class.java).putExtra("searchHint",searchHint)
                .putExtra("city",city))
        }
    }

    /**
     * Assigned only in initMap; every use goes through a safe call, so map work requested before
     * then is silently skipped.
     */
    private var baiduMap: BaiduMap? = null
    override fun getLayoutId(): Int = R.layout.activity_search_address

    override fun getEmptyLayout(): View {

        return root_layout
    }

    /**
     * The MapView lifecycle is forwarded by hand here, in onResume and in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    /**
     * A latitude of exactly 0.0 counts as "no fix", the same sentinel addMarker checks. On a real
     * fix the map is re-centred, the city is reloaded from preferences, and the keyword is
     * cleared, so the next search reverse-geocodes the new centre.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainActivity.RefreshLocation) {
        if (event.latitude != 0.0) {
            addMarker(event.latitude, event.longitude, R.drawable.wodeweizhi, 1)
            city = getCity(sharedPreferences(mContext))
            mAdapter.setKeyWord("")
            requestDongtai()
        }
    }


    /**
     * 添加标点
     */
    private fun addMarker(lat: Double, lon: Double, resource: Int, type: Int) {
        // Does nothing for latitude 0.0, so the map keeps its previous marker and listeners.
        if (lat != 0.0) {
            // Clearing first keeps a single marker on the map, because every call re-adds its own
            // overlay below.
            baiduMap?.clear()
            val builder = MapStatus.Builder()
            // Starts at zoom 18. Once the map has loaded, the view is fitted to this single point
            // and then zoomed out by one level.
            builder.zoom(18.0f)
            builder.target(LatLng(lat, lon))
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            // The first search happens here, after the map has loaded, with an empty keyword so
            // that poiSearch takes the reverse-geocode path for this point.
            baiduMap?.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
                /**
                 * 当加载地图操作执行完毕后，会回调该接口
                 */
                override
                fun onMapLoaded() {
                    //显示地图中可见区域的经纬度范围
                    val latlngBuilder = LatLngBounds.Builder()
                    //可见区域以内的经纬度坐标，应该被显示在可见区域范围内
                    latlngBuilder.include(LatLng(lat, lon))

                    // A bounds built from one point just centres on it, and the following
                    // zoomBy(-1) backs off one level from whatever zoom that produces.
                    baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latlngBuilder.build()))
                    baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomBy(-1.0f))

                    mAdapter.setKeyWord("")
                    requestDongtai()

                }
            })
            //创建OnMapStatusChangeListener 对象，用于监听地图的状态相关参数变化
            baiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                /**
                 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
                 * @param status 地图状态改变开始时的地图状态
                 */
                override fun onMapStatusChangeStart(status: MapStatus?) {

                }

                /**
                 * 地图状态开始改变，p1 为改变的原因
                 */
                override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {

                }

                /**
                 * 地图状态变化中
                 */
                override fun onMapStatusChange(p0: MapStatus?) {

                }

                /**
                 * 地图状态改变结束
                 * @param status 地图状态改变结束后的地图状态
                 */
                override fun onMapStatusChangeFinish(status: MapStatus?) {
                    // Each time a pan or zoom settles, the map is cleared and the marker is
                    // redrawn at the new centre. With the keyword emptied, requestDongtai lists
                    // places around wherever the user dragged the map.
                    LogUtil.show("======onMapStatusChangeFinish======","map")

                    baiduMap?.let { baiduMap ->
                        baiduMap.clear()
                        val markerBundle = Bundle()
                        // Type 1 matches the marker added in initMap, so the click listener treats
                        // the redrawn marker the same as the original.
                        markerBundle.putInt("type", 1)
                        baiduMap.addOverlay(MarkerOptions()
                            .position(baiduMap.mapStatus.target)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.wodeweizhi))
                            .extraInfo(markerBundle))
                    }

                    mAdapter.setKeyWord("")
                    requestDongtai()

                }

            })
            //定义Maker坐标点
            val point = LatLng(lat, lon)

            //构建Marker图标
            var bitmap: BitmapDescriptor?= null
            bitmap = BitmapDescriptorFactory.fromResource(resource)


            //构建MarkerOption，用于在地图上添加Marker
            val bundle = Bundle()
            // The type goes into the marker's extraInfo; the click listener only checks that this
            // key exists before logging the position.
            bundle.putInt("type", type)
            val option = MarkerOptions()
                .position(point)
                .icon(bitmap)
                .extraInfo(bundle)

            //在地图上添加Marker，并显示
            baiduMap?.addOverlay(option)

            baiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
                override fun onMarkerClick( marker: Marker?): Boolean {
                    marker?.run {
                        var bundle = marker.extraInfo
                        if (bundle != null && bundle.containsKey("type")) {
                            LogUtil.show("===lat"+marker.position.latitude+"===lng"+marker.position.longitude+"=======",
                                "mapview")

                        }

                    }
                    // Returning true reports the click as consumed, so the SDK's default
                    // marker-click handling is suppressed.
                    return true
                }

            })
        }

    }

    /**
     * 百度地图
     * */
    private fun initMap(lat : Double, lon : Double) {
        // Hides the scale bar and the zoom buttons.
        mapview.showScaleControl(false) //地图定位比例尺
        mapview.showZoomControls(false) //移除图内缩放按钮

        // Hides the map's child at index 1, but only when that child is an ImageView, so a
        // different child layout is left alone.
        val childLogo = mapview.getChildAt(1)
        if (childLogo is ImageView) {
            childLogo.visibility = View.GONE
        }
        //地图控件
        var myLat = getLatitude(sharedPreferences(this))
        // myLat and myLng are only logged; the marker uses the lat and lon parameters.
        var myLng = getLongitude(sharedPreferences(this))

        LogUtil.show("==myLat====${myLat}=====myLng====${myLng}=","mapview")
        val baiduMap = mapview.getMap()
        this.baiduMap = baiduMap

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL)
        baiduMap.setTrafficEnabled(true)
        baiduMap.uiSettings.isCompassEnabled = false
        baiduMap.uiSettings.isScrollGesturesEnabled = true //允许滚动
        baiduMap.uiSettings.isZoomGesturesEnabled = true //允许缩放
        baiduMap.uiSettings.isRotateGesturesEnabled = false //禁止旋转
        baiduMap.uiSettings.setAllGesturesEnabled(true)//允许所有手势

        // The map sits inside a scrolling parent. On ACTION_DOWN the parent is told not to
        // intercept, so a drag moves the map instead of scrolling the page; UP or CANCEL hands
        // interception back.
        baiduMap.setOnMapTouchListener(object :BaiduMap.OnMapTouchListener {
            override fun onTouch(event: MotionEvent?) {
                //如果是拖动，就让 scrollView 不拦截事件：requestDisallowInterceptTouchEvent(true);
                //如果不是拖动，就让 scrollView 拦截事件：
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    //如果是拖动，就让 scrollView 不拦截事件：
                    mapview.getParent().requestDisallowInterceptTouchEvent(true)
                } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    //如果不是拖动，就让 scrollView 拦截事件：
                    mapview.getParent().requestDisallowInterceptTouchEvent(false)
                }
            }

        })

        // The same marker type 1 is used here and in the redraw after each map move.
        addMarker(lat,lon, R.drawable.wodeweizhi, 1)

        baiduMap.showMapPoi(true)
    }

    /**
     * Overwritten from the intent extra in onCreate; this value is never shown.
     */
    private var searchHint = "搜索"

    /**
     * An empty city makes each search fall back to the city stored in preferences.
     */
    private var city = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before initView, which puts searchHint on the edit box and city
        // on the area label.
        searchHint =intent.getStringExtra("searchHint")
        city =intent.getStringExtra("city")
        initView()

    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun initView() {
        // pageNum is reset before any search, so the first request asks for page 0.
        pageNum = 0

        StringUtil.setFullScreenAndMargin(immersionBar, mContext, view_temp, true, true)
        //地址对象
        mOptionData = OptionData()
        // Loads the area lists that showChoose reads by index.
        mOptionData.getAreaList(mContext)

        //创建POI检索实例
        poiSearch = PoiSearch.newInstance()

        search_edit.hint = searchHint
        // Blocks emoji and caps input at 12 characters.
        search_edit.filters = arrayOf(AppUtil.getInputFilterEmoji(),InputFilter.LengthFilter(12))
        search_imgbtn.setOnClickListener {
            // A fast repeat tap or an empty box does nothing, so an empty search never replaces
            // the current list from this button.
            if (!FastClickUtil.isFastClick()){
                AppUtil.hideInput(mContext as Activity)
                //搜索操作

                val tempText = search_edit.getText().toString()

                if (!TextUtils.isEmpty(tempText)){

                    mAdapter.setKeyWord(tempText)
                    requestDongtai()

                }
            }


        }
        // Searches on every edit that leaves non-empty text. Clearing the box starts no search and
        // keeps the old results and keyword.
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tempText = search_edit.getText().toString()

                if (tempText.length > 0){
                    mAdapter.setKeyWord(tempText)
                    requestDongtai()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


        })

        address_area_text_top.setOnClickListener {
            if (!isFastClick()){
                AppUtil.hideInput(this as Activity)
                showChoose()
            }
        }
        address_area_text_top.text =city

        chongxindingwei_address_top.setOnClickListener {
            if (!isFastClick()){
                // "定位中..." doubles as a busy flag. While the label shows it, further taps post
                // nothing, which prevents stacked location requests. The TextView travels inside
                // the event so the receiver can update the label.
                if (address_area_text_top.text.toString() != "定位中..."){
                    address_area_text_top.text="定位中..."
                    val refreshLocation= MainActivity.RefreshLocation()
                    refreshLocation.addressTipTextCity = (
                        address_area_text_top as TextView
                    )
                    EventBus.getDefault().post(refreshLocation)
                }

            }

        }

        // The map listeners registered here read mAdapter, which is only assigned further down, so
        // they depend on firing later, after initView returns.
        initMap(getLatitude(sharedPreferences(mContext  )), getLongitude(sharedPreferences(mContext  )))

        search_edit.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 3 is EditorInfo.IME_ACTION_SEARCH. The keyboard's search key runs the same
                // empty-check and search as the button, and returning false leaves the default
                // editor handling in place.
                if (actionId == 3){
                    AppUtil.hideInput(mContext as Activity)
                    //搜索操作

                    val tempText = search_edit.getText().toString()

                    if (!TextUtils.isEmpty(tempText)){
                        mAdapter.setKeyWord(tempText)
                        requestDongtai()
                    }
                }


                return false
            }

        })


        // The adapter is built over mList itself, so the result listener mutates that list and
        // then calls notifyDataSetChanged.
        mAdapter = initRecyclerAdapter(mContext,recycler_view,mList)

        //------------------------下拉刷新
        srl.setEnableRefresh(false)
        // Load-more stays off until a result page of a full 20 items turns it on in
        // PoiSearchResultListener.
        srl.setEnableLoadmore(false)

        initSrlScroll(srl, nest_scroll_view)
        srl.setOnRefreshListener {
            requestDongtai()
        }
        srl.setOnLoadmoreListener {
            // Load-more passes isFirst false, so the next page is appended rather than replacing
            // the list.
            requestDongtai(false)
        }
        initData()




    }

    /**
     * 因为scrollview嵌套recyclerview 滑动事件冲突，需要判断什么时候执行上下滑动刷新
     * */
    private fun initSrlScroll(srl: SmartRefreshLayout, nest_scroll_view: NestedScrollView) {
        // The list scrolls inside a NestedScrollView, so SmartRefreshLayout cannot tell by itself
        // when the list end is reached. canRefresh always refuses pull-to-refresh.
        srl.setScrollBoundaryDecider(object : ScrollBoundaryDecider{
            override fun canRefresh(content: View?): Boolean {

                return false
            }

            override fun canLoadmore(content: View?): Boolean {
                // Load-more is allowed only when more than 10 items are listed and the outer
                // scroll view is at its bottom. The bottom is scrollY equal to child height minus
                // view height plus both paddings: with a 2000 px child, an 800 px view and no
                // padding, that is 1200. A scroll view that cannot scroll counts as being at the
                // bottom.
                if (mList.size > 10) {
                    if (nest_scroll_view.canScrollVertically(0)) {
                        if (nest_scroll_view.scrollY != (nest_scroll_view.getChildAt(0).getMeasuredHeight() - nest_scroll_view.measuredHeight + nest_scroll_view.paddingBottom+ nest_scroll_view.paddingTop)) {
                            return false
                        }
                    }
                } else {
                    return false
                }
                return true

            }

        })
    }

    private fun initData() {
    }

    override fun retry() {
        super.retry()
        // A retry reloads the first page with the current keyword.
        requestDongtai()
    }

    override fun onDestroy() {
        // RefreshLocation2 is posted before teardown. The search, geocoder and map objects are
        // released after super.onDestroy.
        EventBus.getDefault().post(MainActivity.RefreshLocation2())
        super.onDestroy()
        poiSearch.destroy()
        geocoder?.destroy()
        mapview.onDestroy()
    }

    //创建POI检索实例
    private lateinit var poiSearch: PoiSearch
    /**
     * 搜索
     * */
    private fun poiSearch(isFirst: Boolean = true) {
        // A new search restarts from page 0; load-more keeps the pageNum left by the last
        // successful result.
        if (isFirst){
            pageNum = 0
        }
        // The listener is replaced on every call so that its isFirst flag matches this request;
        // the search object holds only one listener.
        poiSearch.setOnGetPoiSearchResultListener(PoiSearchResultListener(this,isFirst))
        if (mAdapter.getKeyWord().length >0 ) {

            val option = PoiCitySearchOption() // 设置请求参数
            option.city(if(city.length == 0) getCity(sharedPreferences(mContext)) else city)

              option.keyword(mAdapter.getKeyWord())
            // A page size of 20 is the threshold the result listener uses to detect the last page.
            option.mPageCapacity = 20
            option.mPageNum = pageNum
            // 发起请求
            poiSearch.searchInCity(option)
        } else {

            // With no keyword, the map centre is reverse-geocoded first. The geocoder is created
            // once and reused, and nothing happens if the map is not yet initialised.
            baiduMap?.let { baiduMap ->
                if (geocoder == null) {
                    geocoder = GeoCoder.newInstance()
                    //创建地址解析实例
                    geocoder?.setOnGetGeoCodeResultListener(GeoListener(this))
                }

                geocoder?.reverseGeoCode(ReverseGeoCodeOption().location(baiduMap.mapStatus.target))
            }
        }
    }
    //创建地址解析实例
    private var geocoder: GeoCoder? = null
    /**
     * Holds the activity weakly, so a late geocode result neither keeps a finished screen alive
     * nor touches it once it is gone.
     */
    class GeoListener(activity: SearchAddressActivity) : OnGetGeoCoderResultListener {
        val weakReference: WeakReference<SearchAddressActivity> = WeakReference(activity)

        override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
        }

        /**
         * Turns the reverse-geocode result into a city POI search. The keyword is the first POI's
         * name, or "小区" when the POI list is empty, missing or its first name is null. A null
         * result starts nothing. The keyword is also stored on the adapter, so later load-more
         * pages search it directly instead of geocoding again.
         */
        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            weakReference.get()?.let { weakReference ->
                result?.let { result ->
                    result.poiList?.let { list ->
                        if (list.isEmpty()){
                            val option = PoiCitySearchOption() // 设置请求参数

                            option.city(if(weakReference.city.length == 0) getCity(sharedPreferences(weakReference)) else weakReference.city)

                            var keyWord="小区"
                            option.keyword(keyWord)
                            option.mPageCapacity = 20
                            // Uses whatever pageNum poiSearch left, which is 0 for a first-page
                            // request.
                            option.mPageNum = weakReference.pageNum
                            weakReference.mAdapter.setKeyWord(keyWord)
                            // 发起请求
                            weakReference.poiSearch.searchInCity(option)
                        }else{
                            val address= list[0]

                            val option = PoiCitySearchOption() // 设置请求参数

                            option.city(if(weakReference.city.length == 0) getCity(sharedPreferences(weakReference)) else weakReference.city)

                            var keyWord=if(address.name == null) "小区" else address.name
                            option.keyword(keyWord)
                            LogUtil.show("===address.featureName:${address.name}=========","map")
                            option.mPageCapacity = 20
                            option.mPageNum = weakReference.pageNum
                            weakReference.mAdapter.setKeyWord(keyWord)
                            // 发起请求
                            weakReference.poiSearch.searchInCity(option)
                        }


                    } ?: kotlin.run {
                        val option = PoiCitySearchOption() // 设置请求参数

                        option.city(if(weakReference.city.length == 0) getCity(sharedPreferences(weakReference)) else weakReference.city)

                        var keyWord="小区"
                        option.keyword(keyWord)
                        option.mPageCapacity = 20
                        option.mPageNum = weakReference.pageNum
                        weakReference.mAdapter.setKeyWord(keyWord)
                        // 发起请求
                        weakReference.poiSearch.searchInCity(option)
                    }


                }
            }


        }
    }

    /**
     * The loading view is shown only while the content is hidden, so repeated searches over
     * visible results keep the list on screen.
     */
    private fun requestDongtai(isFirst : Boolean = true) {

        if (isHideContent()){
            showLoading()
        }
        poiSearch(isFirst)
    }

    private lateinit var mOptionData : OptionData

    /**
     * Picker indices, remembered so the next opening of the picker starts at the last selection.
     */
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""


    /**
     * 选择区域地址
     */
    private fun showChoose() {


        AppUtil.hideInput(this@SearchAddressActivity)
        val pickerView = AppUtil.initCityPickView(
            mContext, option1,option2,option3, mOptionData.getAreaList1(), mOptionData.getAreaList2(), null,
            object : OptionsPickerView.OnOptionsSelectListener {
                // Picking the city that is already active does nothing. Otherwise the city and the
                // label are updated and the search reruns with the unchanged keyword, so an empty
                // keyword geocodes the map centre again but searches the new city.
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                    if (city != mOptionData.getAreaList2()[options1][option2].name){

                        val tx =
                            mOptionData.getAreaList1()[options1].name +
                                    mOptionData.getAreaList2()[options1][option2].name +
                                    mOptionData.getAreaList3()[options1][option2][options3].name

                        option1Id =mOptionData.getAreaList1()[options1].id
                        option2Id = mOptionData.getAreaList2()[options1][option2].id
                        option3Id =  mOptionData.getAreaList3()[options1][option2][options3].id
                        city = mOptionData.getAreaList2()[options1][option2].name
                        address_area_text_top.text = city

                        this@SearchAddressActivity.option1 = options1
                        this@SearchAddressActivity.option2 = option2
                        this@SearchAddressActivity.option3 = options3

                        requestDongtai()



                    }

                }

            })
        pickerView.show()

    }

    /**
     * Packs the chosen POI into a SearchAddressEvent, posts it, and closes the screen. onDestroy
     * then posts RefreshLocation2.
     */
    private fun postEvent(
        addressProvince: String, addressCity: String, addressArea : String, addressName : String,
        longitude : Double, latitude: Double, address: String) {
        val event = SearchAddressEvent()
        event.setAddressProvince(addressProvince)//省
        event.setAddressCity(addressCity)//市
        event.setAddressArea(addressArea)//区县
        event.setAddressName(addressName)//详细地址name
        event.setLongitude(longitude)//经度
        event.setLatitude(latitude)//纬度
        event.setAddress(address)//详细地址full
        EventBus.getDefault().post(event)

        AppUtil.hideInput(this)
        finish()
    }

    /**
     * isFirst is fixed per request and decides whether a successful page replaces or extends
     * mList.
     */
    class PoiSearchResultListener(activity: SearchAddressActivity, val isFirst: Boolean) :
        OnGetPoiSearchResultListener {

        private val weakReference: WeakReference<SearchAddressActivity> = WeakReference(activity)

        override fun onGetPoiResult(result: PoiResult?) {
            // A null result or a collected activity is ignored entirely, so the load-more spinner
            // is not stopped in that case.
            weakReference.get()?.let { activity ->
                result?.let {
                    // Both the spinner and the loading state end before the success check, so they
                    // are cleared on failures too.
                    activity.srl.finishLoadmore()
                    activity.showContentView()
                    // Success is judged by comparing enum names; a null error name falls into the
                    // failure branch.
                    if (SearchResult.ERRORNO.NO_ERROR.name == it.error?.name) {
                        // pageNum ends up as the next page to request: the first page sets it to
                        // 1, and each load-more adds one. For example, request page 0, then 1,
                        // then pageNum becomes 2.
                        activity.pageNum = if (isFirst) 1 else activity.pageNum + 1
                        val tempList = ArrayList<PoiInfo>()

                        //成功，得到结果
                        it.allPoi?.forEach {
                            if (it!= null){
                                // Straight-line distance from the stored own location to the POI,
                                // rounded to whole metres with pattern "0". The adapter later
                                // shows it in kilometres.
                                val df = DecimalFormat("0")//取整
                                var distance = df.format(
                                    DistanceUtil.getDistance(LatLng(getLatitude(sharedPreferences(activity)), getLongitude(sharedPreferences(
                                        activity  ))), it.location))
                                it.distance = distance.toInt()
                            }

                            tempList.add(it)
                        }



                        // A short page marks the end. 20 items keep load-more on, while 7 turn it
                        // off.
                        activity.isLastPage = tempList.size < 20
                        activity.srl.setEnableLoadmore(!activity.isLastPage)
                        // Each page is ordered by PoiSortComparator on its own before being
                        // appended, so order holds within a page, not across pages.
                        Collections.sort(tempList, PoiSortComparator())
                        // An empty successful page changes nothing, even for a first-page search,
                        // so the earlier results stay visible.
                        if (tempList.isNotEmpty()) {
                            if (isFirst) {
                                activity.mList.clear()
                            }

                            activity.mList.addAll(tempList)
                            activity.mAdapter.notifyDataSetChanged()
                        }
                    } else {
                        LogUtil.show("poi检索失败====${it.status}=======${it.error?.name}")

                        // Failures on a load-more page are only logged and keep the list. On a
                        // first page, the error name picks the message, only RESULT_NOT_FOUND also
                        // turns load-more off, and the list is emptied.
                        if (isFirst) {
                            when (it.error?.name) {
                                SearchResult.ERRORNO.NETWORK_ERROR.name -> {
                                    activity.setFailView("网络错误，请重试")
                                }
                                SearchResult.ERRORNO.NETWORK_TIME_OUT.name -> {
                                    activity.setFailView("请求超时，请重试")
                                }
                                SearchResult.ERRORNO.RESULT_NOT_FOUND.name -> {
                                    activity.setNoDataView("无匹配结果")
                                    activity.isLastPage = true
                                    activity.srl.setEnableLoadmore(!activity.isLastPage)
                                }
                                else -> {
                                    activity.setFailView("检索失败，请重试")
                                }
                            }
                            activity.mList.clear()
                            activity.mAdapter.notifyDataSetChanged()
                        }
                    }


                }
            }

        }

        /**
         * Detail and indoor searches are never issued here, so these callbacks are empty.
         */
        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
            //获取Place详情页检索结果

        }

        override fun onGetPoiDetailResult(result: PoiDetailResult?) {
        }

        override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {

        }
    }


    /**
     * Besides binding rows, the adapter stores the current search keyword; poiSearch reads it to
     * choose the search path.
     */
    private lateinit var mAdapter : BaseRecyclerAdapter<PoiInfo>


    private var mList = ArrayList<PoiInfo>()

    private fun initRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: HeaderRecyclerView, list: ArrayList<PoiInfo>):BaseRecyclerAdapter<PoiInfo> {
        // Nested scrolling is turned off so that the outer NestedScrollView does all the
        // scrolling, which is what canLoadmore measures.
        recyclerView.setNestedScrollingEnabled(false)
        // Declared lateinit so that the row binder can read this adapter's keyword from inside its
        // own initializer.
        lateinit var mAdapter : BaseRecyclerAdapter<PoiInfo>
        val df = DecimalFormat("0.00")//格式化小数，不足的补0
        mAdapter = object : BaseRecyclerAdapter<PoiInfo>(R.layout.item_address, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when(holder){
                    is MainViewHolder -> {
                        val data = list.get(position)
                        val view = holder.itemView
                        // Each row passes the current keyword along with the name and the address
                        // to AppUtil.putStr.
                        view.name.text = AppUtil.putStr(baseActivity,mAdapter.getKeyWord(),data.name)
                        view.address.text = AppUtil.putStr(baseActivity,mAdapter.getKeyWord(),data.address)
                        // Metres to kilometres with two decimals: 1234 gives "1.23KM" and 500
                        // gives "0.50KM".
                        var distance = df.format((data.distance.toFloat()/1000.0f))
                        view.distance.text = "${distance}KM"
                        // Choosing happens through this row click; the adapter-level item listener
                        // below is empty.
                        view.layout_address.setOnClickListener {
                            postEvent(data.province, data.city, data.area, data.name,data.location.longitude,data.location.latitude, data.address)
                        }


                    }
                }

            }


        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, viewHolder: RecyclerView.ViewHolder) {
            }

        })
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val decoration = LinearItemDecoration.Builder(baseActivity)
            .setColorResource(R.color.gray_e1)
            .setLeftPadding(R.dimen.dp_12)
            .setRightPadding(R.dimen.dp_12)
            .setSpan(R.dimen.dp_05)
            .setShowLastLine(false)
            .build()
        recyclerView.addItemDecoration(decoration)
        // A zero change duration stops change animations when notifyDataSetChanged refreshes the
        // rows.
        recyclerView.itemAnimator?.changeDuration = 0 //解决动画
        recyclerView.layoutManager = layoutManager
        recyclerView.setAdapter(mAdapter)


        return mAdapter
    }



}

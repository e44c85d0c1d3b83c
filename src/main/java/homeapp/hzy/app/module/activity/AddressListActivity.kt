/*
 * Shows the user's address list under a Baidu map that marks the current location, with keyword
 * search, a button that opens the new-address screen and a "relocate" action. The list sits in a
 * RecyclerView inside a SmartRefreshLayout; every search trigger and load-more goes through
 * requestData, which resets the page number on a fresh query and closes any pending refresh or
 * load-more. The map is built lazily by the first RefreshLocation event with a non-zero latitude,
 * and later events only move the marker. The activity forwards the map view's lifecycle calls in
 * onResume, onPause and onDestroy.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.getLatitude
import cn.beldarix.baseframe.util.getLocationDesc
import cn.beldarix.baseframe.util.getLongitude
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressListActivity : AppBaseActivity() {

    /**
     * Null until the first usable RefreshLocation event arrives; the location handler uses this
     * null check to decide between building the map and just moving the marker.
     */
    private var baiduMap: BaiduMap? = null
    private lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
    private val mList = ArrayList<BaseDataBean>()
    /**
     * Taken from the launch intent in onCreate; it stays false when the caller passes nothing.
     */
    private var isSelectAddress = false

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }

    /**
     * Hands the base class the refresh layout as the view to use for its empty state.
     */
    override fun getEmptyLayout(): View {
        return findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field's current value, false, is the default when the extra is absent.
        isSelectAddress = intent.getBooleanExtra("isSelectAddress", isSelectAddress)
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshAddressListEvent) {
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainActivity.RefreshLocation) {
        // A latitude of exactly 0.0 counts as no fix, so such events change nothing on the map.
        if (event.latitude != 0.0) {
            if (baiduMap == null) {
                initMap(event.latitude, event.longitude)
            } else {
                addMarker(event.latitude, event.longitude, R.drawable.sy_weizhi, 1)
            }
        }
    }

    /**
     * Every call leaves at most one marker of its own, because the map is cleared first; lat 0.0
     * is ignored here as well. The type value is stored in the marker's extra bundle so the click
     * listener can tell this marker apart.
     */
    private fun addMarker(lat: Double, lon: Double, resource: Int, type: Int) {
        if (lat != 0.0) {
            baiduMap?.clear()
            var builder = MapStatus.Builder()
            builder.zoom(18.0f)
            builder.target(LatLng(lat, lon))
            // Jumps straight to zoom 18 on the point, so something is visible before the map
            // finishes loading.
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            // Once the map has loaded, the view is fitted to bounds around the single point and
            // then zoomed out one level, e.g. from the fitted level to one step wider, to show
            // some of the surroundings.
            baiduMap?.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
                override fun onMapLoaded() {
                    val latlngbuilder = LatLngBounds.Builder()
                    latlngbuilder.include(LatLng(lat, lon))
                    baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latlngbuilder.build()))
                    baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomBy(-1.0f))
                }
            })
            val point = LatLng(lat, lon)
            val bitmap = BitmapDescriptorFactory.fromResource(resource)
            var bundle = Bundle()
            bundle.putInt("type", type)
            val option = MarkerOptions().position(point).icon(bitmap).extraInfo(bundle)
            baiduMap?.addOverlay(option)
            // The listener is replaced on each call; returning true consumes the click, so the
            // map's default marker handling does not run.
            baiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker?): Boolean {
                    if (marker?.extraInfo != null && marker.extraInfo.containsKey("type")) {
                        LogUtil.show("===lat" + marker.position.latitude + "===lng" + marker.position.longitude + "=======", "mapview")
                    }
                    return true
                }
            })
        }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), findViewById<RelativeLayout>(R.id.header_layout))
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "我的收货地址"

        val jifenguize = findViewById<TypeFaceTextView>(R.id.jifenguize)
        jifenguize.visibility = View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.jifenguize).text = "新建地址"
        findViewById<TypeFaceTextView>(R.id.jifenguize).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Guards against double taps opening two new-address screens.
                if (!FastClickUtil.isFastClick()) {
                    AddressUpdateActivity.newInstance(getMContext(), false)
                }
            }
        })

        // mAdapter is lateinit and must be set here before any search listener or requestData
        // reads it.
        mAdapter = initMainRecyclerAdapter(getMContext(), findViewById(R.id.recycler_view), mList)

        findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    AppUtil.hideInput(getMContext())
                    var keyword: String = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                    // The adapter keeps the keyword, and a fresh first-page request follows.
                    mAdapter.keyWord = keyword
                    requestData(true)
                }
            }
        })
        findViewById<TypeFaceEditText>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            // Runs on every keystroke, so typing "ab" triggers two first-page requests, one for
            // "a" and one for "ab".
            override fun afterTextChanged(s: Editable?) {
                var keyword: String = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                mAdapter.keyWord = keyword
                requestData(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TypeFaceEditText>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(getMContext())
                    var keyword: String = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                    mAdapter.keyWord = keyword
                    requestData(true)
                }
                // Returning false lets the editor still apply its default handling after the
                // search runs.
                return false
            }

        })

        // Shows the last location description read from shared preferences until a new fix
        // replaces it.
        findViewById<TypeFaceTextView>(R.id.address_area_text_top).text = getLocationDesc(sharedPreferences(getMContext()))
        findViewById<TypeFaceTextView>(R.id.chongxindingwei_address_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isFastClick()) {
                    // While the label already shows the in-progress text, further taps post
                    // nothing, so one relocation request is pending at a time.
                    if (findViewById<TypeFaceTextView>(R.id.address_area_text_top).text.toString() != "定位中...") {
                        findViewById<TypeFaceTextView>(R.id.address_area_text_top).text = "定位中..."
                        var event = MainActivity.RefreshLocation()
                        // The text view travels with the event so whoever handles it can write the
                        // resolved address back into this label.
                        event.addressTipText = findViewById(R.id.address_area_text_top)
                        EventBus.getDefault().post(event)
                    }
                }
            }
        })

        // Pull-to-refresh is turned off; the refresh listener below then only matters if refresh
        // is enabled again, while load-more stays active.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })
        initData()
    }


    private fun initData() {
        showLoading()
        requestData(true)
    }

    override fun retry() {
        super.retry()
        requestData(true)
    }

    /**
     * isFirst=true restarts paging at page 1; false keeps the current page for a load-more. Both
     * refresh and load-more indicators are always finished, so neither spinner is left running.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            setPageNum(1)
        }

        setNoDataView(R.drawable.shdz_tupian, "一个地址也没有")
        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_address_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Every row hides its sign_text view.
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.sign_text).visibility = View.GONE
                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (!FastClickUtil.isFastClick()) {
                    val bean = list[position]
                }
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        })
        val mLinearLayoutManager = LinearLayoutManager(baseActivity)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Draws a thin gray divider with no side padding between rows and none after the last row.
        val mLinearItemDecoration = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(0F)
                .setLeftPadding(0F)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(mLinearItemDecoration)
        // The !! throws if the RecyclerView has no item animator; a zero change duration makes
        // changed rows redraw without the cross-fade.
        val defaultItemAnimator: RecyclerView.ItemAnimator = recyclerView.itemAnimator!!
        defaultItemAnimator.changeDuration = 0
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter

    }

    override fun onDestroy() {
        // Posted before teardown so listeners elsewhere learn that this screen is closing.
        EventBus.getDefault().post(MainActivity.RefreshLocation2())
        super.onDestroy()
        // The map view has to get onDestroy from the activity, just as it gets onPause and
        // onResume below.
        findViewById<TextureMapView>(R.id.mapview).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mapview).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mapview).onResume()
    }

    /**
     * Called once, from the first RefreshLocation event with a non-zero latitude; it stores the
     * BaiduMap in the field, and that is what routes later events to addMarker instead.
     */
    private fun initMap(lat: Double, lon: Double) {
        findViewById<TextureMapView>(R.id.mapview).showScaleControl(false)
        findViewById<TextureMapView>(R.id.mapview).showZoomControls(false)
        // The map's second child is the logo image; hide it
        val child = findViewById<TextureMapView>(R.id.mapview).getChildAt(1)
        if (child != null && (child is ImageView)) {
            child.setVisibility(View.GONE)
        }
        // The saved coordinates are only logged; the marker uses the lat and lon passed in.
        var myLat = getLatitude(sharedPreferences(this))
        var myLng = getLongitude(sharedPreferences(this))
        LogUtil.show("==myLat====" + myLat + "=====myLng====" + myLng + "=", "mapview")
        val baiduMap = findViewById<TextureMapView>(R.id.mapview).map
        this.baiduMap = baiduMap
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        // Shows the traffic layer on the normal map type.
        baiduMap.isTrafficEnabled = true
        val uiSettings = baiduMap.uiSettings
        uiSettings.isCompassEnabled = false
        val uiSettings2 = baiduMap.uiSettings
        uiSettings2.isScrollGesturesEnabled = true
        val uiSettings3 = baiduMap.uiSettings
        uiSettings3.isZoomGesturesEnabled = true
        val uiSettings4 = baiduMap.uiSettings
        uiSettings4.isRotateGesturesEnabled = false
        // Enables all gestures after the separate settings above, so this call decides the final
        // gesture state, rotation included.
        baiduMap.uiSettings.setAllGesturesEnabled(true)
        baiduMap.setOnMapTouchListener(object : BaiduMap.OnMapTouchListener {
            override fun onTouch(event: MotionEvent?) {
                // On touch down the map's parent is told not to intercept, so a scrolling
                // container cannot take a drag meant for the map; ACTION_UP or ACTION_CANCEL hands
                // interception back.
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    findViewById<TextureMapView>(R.id.mapview)?.parent!!.requestDisallowInterceptTouchEvent(true)
                } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    findViewById<TextureMapView>(R.id.mapview)?.parent!!.requestDisallowInterceptTouchEvent(false)
                }
            }


        })
        // Places the first marker after the map is set up, with the same icon and type 1 that
        // later location events use.
        addMarker(lat, lon, R.drawable.sy_weizhi, 1)
        baiduMap.showMapPoi(true)

    }

    companion object {
        /**
         * isSelectAddress defaults to false and goes in as the intent extra that onCreate reads.
         */
        fun newInstance(mContext: Context, isSelectAddress: Boolean = false) {
            mContext.startActivity(Intent(mContext, AddressListActivity::class.java)
                    .putExtra("isSelectAddress", isSelectAddress)
            )
        }
    }

    /**
     * Carries no data; posting it is enough to make this screen reload its list.
     */
    class RefreshAddressListEvent


}

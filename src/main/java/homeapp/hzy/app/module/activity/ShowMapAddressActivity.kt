/*
 * Shows a single location on a Baidu map. The page centres on the latitude and longitude extras at
 * zoom 18, drops a marker there and shows the name and address text below. newInstance builds the
 * intent from the coordinates and an optional SearchAddressEvent. The MapView follows the
 * activity's lifecycle through onResume, onPause and onDestroy.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.util.StringUtil

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_show_map_address.*

/**
 * 查看聊天中发送的位置: 地图标出经纬度, 下方显示地址
 */
class ShowMapAddressActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_show_map_address

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "位置信息"
        // Missing coordinates fall back to 0.0, so the map then shows latitude 0, longitude 0.
        val lat = intent.getDoubleExtra("latitude", 0.0)
        val lon = intent.getDoubleExtra("longitude", 0.0)
        // Null address extras show as empty text.
        address_name_text.text = intent.getStringExtra("addressName") ?: ""
        address_detail_text.text = intent.getStringExtra("address") ?: ""
        mapview.showZoomControls(false)
        val baiduMap = mapview.map
        val builder = MapStatus.Builder()
        builder.zoom(18.0f)
        // The centre and the marker use the same point.
        builder.target(LatLng(lat, lon))
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        baiduMap.addOverlay(MarkerOptions().position(LatLng(lat, lon)).icon(BitmapDescriptorFactory.fromResource(R.drawable.sy_weizhi)))
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the map view resumes and pauses with the page.
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapview.onDestroy()
        super.onDestroy()
    }

    companion object {
        fun newInstance(mContext: Context, latitude: Double, longitude: Double, addressEvent: SearchAddressEvent?) {
            // A null addressEvent puts null extras, which initView shows as empty text.
            mContext.startActivity(Intent(mContext, ShowMapAddressActivity::class.java)
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
                    .putExtra("addressName", addressEvent?.addressName)
                    .putExtra("address", addressEvent?.address))
        }
    }
}

/*
 * Lets the user pick a city for whichever screen opened it: from a row of fixed hot cities, from a
 * searchable list of all areas grouped by pinyin initial, or from the device's located city. Each
 * pick posts a CitySelectEvent on EventBus and then finishes the activity. initView wires the
 * views, starts location and loads the area data; initCityData then flattens the areas into
 * listCityTemp, tags each with a letter, sorts them and copies them into mListCity, which the city
 * adapter displays. Location fixes come back from LocationListener as a RefreshLocationCity event,
 * and eventInfo turns that event into either a new request or the located-city rows.
 */
package homeapp.hzy.app.module.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.Area
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.getLatitude
import cn.beldarix.baseframe.util.getLongitude
import cn.beldarix.baseframe.util.setCity
import cn.beldarix.baseframe.util.setDistrict
import cn.beldarix.baseframe.util.setLatitude
import cn.beldarix.baseframe.util.setLocationDesc
import cn.beldarix.baseframe.util.setLongitude
import cn.beldarix.baseframe.util.setProvince
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.widget.AutoLineLayout
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.widget.LayoutCity

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectCityActivity : AppBaseActivity() {

    /**
     * Supplies the first pinyin letter and the full pinyin for each area name during initCityData.
     */
    private val mParser: CharacterParser = CharacterParser.getInstance()
    /**
     * The full sorted area list, which search never filters. It is the source that requestData
     * filters from, and the list the hot-city and located-city clicks search to find an id.
     */
    private val listCityTemp = ArrayList<Area>()
    /**
     * The same list instance the city adapter was built with, so it is always cleared and refilled
     * in place and then notified, never reassigned. The scroll listener, the letter click and
     * updateTitleTip all index into it.
     */
    val mListCity = ArrayList<Area>()
    /**
     * Holds the 27 index entries, "#" followed by A to Z, that initLetter adds and the side letter
     * list shows.
     */
    private val mListLetter = ArrayList<Area>()

    /**
     * Read from the launching intent and copied unchanged into every CitySelectEvent, so a
     * subscriber can tell which caller the choice belongs to. It stays 0 when the extra is
     * missing.
     */
    private var fromType = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_select_city
    }


    companion object {
        /**
         * The code shown never branches on these values. It only passes whichever one the caller
         * sent through fromType.
         */
        const val TYPE_MAIN = 1
        const val TYPE_SELECT = 2
        const val TYPE_UPDATE = 3

        /**
         * Kept in the companion object, so all instances share one slot. Each initLocation call
         * overwrites it, and onDestroy unregisters whatever it holds at that moment.
         */
        private lateinit var mLocationListener: BDAbstractLocationListener

        /**
         * The extra key "fromType" must match the key onCreate reads, or fromType stays 0.
         */
        fun newInstance(mContext: Context, fromType: Int) {
            mContext.startActivity(Intent(mContext, SelectCityActivity::class.java)
                    .putExtra("fromType", fromType))
        }


    }


    /**
     * Posted when a city is chosen. cityId stays "" when the pick came from a name lookup that
     * matched nothing in listCityTemp.
     */
    class CitySelectEvent {
        var fromType = 0
        var cityName = ""
        var cityId = ""
    }

    /**
     * Posted by LocationListener for both successful and failed fixes. A latitude of 0.0 marks
     * failure, and eventInfo checks for it.
     */
    class RefreshLocationCity {
        var latitude = 0.0
        var longitude = 0.0
        var address = ""
        var addressDesc = ""
        var city = ""
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        // Detaches the listener and stops the client before the base teardown, so no location
        // callbacks reach a finished activity.
        mLocationClient?.unRegisterLocationListener(mLocationListener)
        mLocationClient?.stop()
        super.onDestroy()
    }

    /**
     * 设置空布局挂载组件
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the field's current value, 0, when the intent has no extra.
        fromType = intent.getIntExtra("fromType", fromType)
        initView()
    }

    private lateinit var mOptionData: OptionData

    override fun initView() {
        // Shows a placeholder in the located-city line until requestUploadLocation replaces it
        // with a real city.
        findViewById<TypeFaceTextView>(R.id.dingweichengshi_tip).text = getString(R.string.dingwei_city_fromat, "定位中...")
        initLocation()
        // OptionData must load the area list here, before initData reaches initCityData, because
        // initCityData reads getAreaList2 from it.
        mOptionData= OptionData()
        mOptionData.getAreaList(getMContext())
        // The floating letter header over the city list. It has to be assigned before initData,
        // because updateTitleTip and the scroll listener write to it.
        titleLayout = findViewById(R.id.title_tip_text_layout)
        titleText = findViewById(R.id.title_tip_text)
        //获取头部的高度
        findViewById<LinearLayout>(R.id.title_tip_text_layout).post(object : Runnable {
            override fun run() {
                titleLayoutHeight = findViewById<LinearLayout>(R.id.title_tip_text_layout).getHeight()
            }
        })
        AppUtil.setInputFilterEmoji(findViewById(R.id.search_edit), 12)
        //搜索按钮
        findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The button ignores an empty box. Clearing the search is handled by the text
                // watcher, which also reacts to empty text.
                if (!FastClickUtil.isFastClick()) {
                    AppUtil.hideInput(getMContext() as Activity)
                    val message = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                    if (!TextUtils.isEmpty(message)) {
                        mAdapterCity.setKeyWord(message)
                        requestData()
                    }
                }
            }
        })
        // 搜索框文字变化时重新过滤
        findViewById<TypeFaceEditText>(R.id.search_edit)
                .addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Runs on every edit, including the one that empties the box. An empty keyword
                    // makes requestData restore the full list.
                    override fun afterTextChanged(s: Editable?) {
                        val message = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                        mAdapterCity.setKeyWord(message)

                        requestData()
                    }
                })

        // 搜索框的键盘搜索键点击回调
        findViewById<TypeFaceEditText>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // Only the search key is handled. Returning false lets the editor's default action
                // still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    AppUtil.hideInput(getMContext() as Activity)

                    val message = findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                    if (!TextUtils.isEmpty(message)) {
                        mAdapterCity.setKeyWord(message)
                        requestData()
                    }
                }
                return false
            }
        })
        // Both adapters have to exist before initData, because initCityData notifies them;
        // touching a lateinit adapter earlier would throw.
        mAdapterCity = initCityRecyclerAdapter(getMContext(), findViewById(R.id.recycler_view_city), mListCity)
        mAdapterLetter = initLetterRecyclerAdapter(getMContext(), findViewById(R.id.recycler_view_city_letter), mListLetter)

        initData()
    }

    /**
     * Rebuilds mListCity from listCityTemp using the adapter's current keyword, then refreshes the
     * floating header. Matching is a case-insensitive substring test on the name alone, not on
     * pinyin, so the keyword "ZHOU" matches a name such as "Zhouzhuang".
     */
    private fun requestData() {

        // An empty keyword always restores the whole list and the content view, even when
        // listCityTemp is itself empty.
        if (mAdapterCity.getKeyWord().isEmpty()) {
            showContentView()
            mListCity.clear()
            mListCity.addAll(listCityTemp)
            mAdapterCity.notifyDataSetChanged()
            updateTitleTip()

        } else {

            mListCity.clear()
            for (it in listCityTemp) {
                if (it.name.contains(mAdapterCity.getKeyWord(), true)) {
                    mListCity.add(it)
                }
            }
            mAdapterCity.notifyDataSetChanged()
            updateTitleTip()
            // The no-data view appears only when a non-empty keyword filters out every city.
            if (mListCity.isEmpty()) {
                setNoDataView()
            } else {
                showContentView()
            }
        }
    }


    private fun initCityData() {

        // Six fixed names are shown as chips in the auto-wrapping layout above the list, in this
        // order.
        val hotCitys = ArrayList<String>()
        hotCitys.add("北京")
        hotCitys.add("上海")
        hotCitys.add("广州")
        hotCitys.add("深圳")
        hotCitys.add("南京")
        hotCitys.add("杭州")
        // Clears the chips first, so calling initCityData again does not add duplicates.
        findViewById<AutoLineLayout>(R.id.auto_layout).removeAllViews()
        for (it in hotCitys) {
            val cityLayout = LayoutCity(getMContext())

            cityLayout.findViewById<TypeFaceTextView>(R.id.hot_city_text).text = it
            cityLayout.findViewById<TypeFaceTextView>(R.id.hot_city_text).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (!FastClickUtil.isFastClick()) {
                        val cityEvent = CitySelectEvent()
                        cityEvent.cityName = cityLayout.findViewById<TypeFaceTextView>(R.id.hot_city_text).text.toString()
                        // Searches listCityTemp, the full list, so an active search filter does
                        // not hide the city.
                        // The first name containing the hot-city text wins; if none matches,
                        // cityId stays "".
                        for (vv in listCityTemp) {
                            if (vv.name.contains(cityEvent.cityName, true)) {
                                cityEvent.cityId = vv.id
                                break
                            }
                        }
                        cityEvent.fromType = fromType
                        EventBus.getDefault().post(cityEvent)
                        finish()
                    }
                }
            })
            findViewById<AutoLineLayout>(R.id.auto_layout).addView(cityLayout)

        }

        // Emptied before the rebuild, because the loop below only appends.
        listCityTemp.clear()

        // getAreaList2 returns a list of lists, which is flattened here into one list. Entries
        // with a null or empty name are skipped and never reach the city list.
        mOptionData.getAreaList2().forEach(){list->
            list.forEach { it ->
                if (!it.name.isNullOrEmpty()) {
                    val sortStr = mParser.getPinYinFirst(it.name)
                    val pinyin = mParser.getFullPinYin(it.name)
                    LogUtil.show("==pinyin:$pinyin===sortStr:$sortStr====it.name:${it.name}", "选择")
                    it.letterFull = pinyin
                    // The regex is case-sensitive and needs exactly one character. So "B" becomes
                    // "B", while "b", "", or any multi-character result becomes "#".
                    if (sortStr.matches(Regex("[A-Z]"))) {
                        it.letter = sortStr
                    } else {
                        it.letter = "#"
                    }
                    listCityTemp.add(it)
                }
            }
        }
        // The adapter shows a letter header only where a row's letter differs from the row before
        // it. So each letter gets one header only if this comparator keeps equal letters next to
        // each other.
        Collections.sort(listCityTemp, PinyinComparator())
        mListLetter.clear()
        mListCity.clear()

        // The letter index is refilled here, in the same step as the city list, and both adapters
        // are then notified together.
        initLetter()
        mListCity.addAll(listCityTemp)


        mAdapterLetter.notifyDataSetChanged()
        mAdapterCity.notifyDataSetChanged()
        updateTitleTip()
        showContentView()
    }

    /**
     * Adds "#" first and then A through Z in order. The letter adapter's positions therefore run 0
     * for "#", 1 for "A", up to 26 for "Z".
     */
    private fun initLetter() {
        var bean = Area()
        bean.letter = "#"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "A"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "B"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "C"
        mListLetter.add(bean)


        bean = Area()
        bean.letter = "D"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "E"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "F"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "G"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "H"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "I"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "J"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "K"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "L"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "M"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "N"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "O"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "P"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "Q"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "R"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "S"
        mListLetter.add(bean)


        bean = Area()
        bean.letter = "T"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "U"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "V"
        mListLetter.add(bean)
        bean = Area()
        bean.letter = "W"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "X"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "Y"
        mListLetter.add(bean)

        bean = Area()
        bean.letter = "Z"
        mListLetter.add(bean)
    }

    /**
     * 失败重试
     */
    override fun retry() {

        // Re-runs the keyword filter against the areas already loaded; it does not reload
        // OptionData.
        super.retry()

        requestData()

    }


    /**
     * 初始化数据
     */
    private fun initData() {

        // The loading state lasts only while initCityData runs, since that method ends with
        // showContentView.
        showLoading()

        initCityData()
    }


    private lateinit var mAdapterCity: BaseRecyclerAdapter<Area>
    private lateinit var mAdapterLetter: BaseRecyclerAdapter<Area>

    /**
     * Binds a row per area, with a letter header and the name with the keyword highlighted. The
     * same method adds the scroll listener that moves the floating header.
     */
    private fun initCityRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<Area>): BaseRecyclerAdapter<Area> {
        lateinit var adapter: BaseRecyclerAdapter<Area>
        val layoutId = R.layout.item_city_select
        adapter = object : BaseRecyclerAdapter<Area>(layoutId, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val itemView = holder.itemView
                    itemView.findViewById<TypeFaceTextView>(R.id.title_tip_text).text = info.letter
                    // A header is shown at position 0 and wherever the letter changes. With
                    // letters [A, A, B], headers appear at positions 0 and 2.
                    if (position == 0) {
                        itemView.findViewById<LinearLayout>(R.id.title_tip_text_layout).visibility = View.VISIBLE
                    } else {
                        if (info.letter == list[position - 1].letter) {
                            itemView.findViewById<LinearLayout>(R.id.title_tip_text_layout).visibility = View.GONE
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.title_tip_text_layout).visibility = View.VISIBLE
                        }
                    }

                    // The current keyword inside the name is highlighted in main_color, so while
                    // filtering the matched part stands out.
                    itemView.findViewById<TypeFaceTextView>(R.id.city_text_item).text = AppUtil.putStrSearch(baseActivity,adapter.getKeyWord(),info.name,R.color.main_color)
                    itemView.findViewById<TypeFaceTextView>(R.id.city_text_item).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            // A row click sends the row's own id and name, so unlike the
                            // name-based clicks its cityId is never empty.
                            if (!FastClickUtil.isFastClick()) {
                                val cityEvent = CitySelectEvent()
                                cityEvent.cityName = info.name
                                cityEvent.cityId = info.id
                                cityEvent.fromType = fromType

                                EventBus.getDefault().post(cityEvent)
                                finish()
                            }
                        }
                    })
                }
            }

        }

        //滚动监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            // Handles the push-up effect of the sticky header. mCurrentPosition is the first
            // visible row as of the last updateTitleTip, and the row after it is checked. If that
            // row shows its own header and its top is within the floating header's height, the
            // floating header moves up by the overlap. For example, a height of 60 and a next top
            // of 40 give y = -(60 - 40) = -20.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mListCity.isNotEmpty() && mListLetter.isNotEmpty()) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val linearLayoutManager = layoutManager
                        val viewh = linearLayoutManager.findViewByPosition(mCurrentPosition + 1)
                        if (viewh != null && viewh.top <= titleLayoutHeight) {
                            val layin = viewh.findViewById<LinearLayout>(R.id.title_tip_text_layout)
                            if (layin.visibility == View.VISIBLE) {
                                LogUtil.show("====nextView.top=======" + viewh.top + "========titleLayoutHeight======" + titleLayoutHeight, "manager")
                                titleLayout.y = -(titleLayoutHeight - viewh.top).toFloat()
                            } else {
                                titleLayout.y = 0f
                            }
                        } else {
                            titleLayout.y = 0f
                        }

                        // Once the first visible row changes, the header is put back at 0 and
                        // takes the new row's letter.
                        val toppos = linearLayoutManager.findFirstVisibleItemPosition()
                        if (mCurrentPosition != toppos) {
                            titleLayout.y = 0f
                            updateTitleTip()
                        }
                    }
                }
            }
        })

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops notifyDataSetChanged from cross-fading rows during search.
        // The !! throws if the RecyclerView has no item animator.
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initLetterRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<Area>): BaseRecyclerAdapter<Area> {
        val layoutId = R.layout.item_city_letter
        var mAdapter = object : BaseRecyclerAdapter<Area>(layoutId, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val itemView = holder.itemView
                    itemView.findViewById<TypeFaceTextView>(R.id.letter_text_item).text = info.letter
                    // The selected state follows each entry's isSelect flag.
                    itemView.findViewById<TypeFaceTextView>(R.id.letter_text_item).isSelected = info.isSelect
                }
            }

        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Finds the first row in mListCity whose letter equals the tapped letter and scrolls
            // it to the top with offset 0. Because it searches mListCity, a filtered list only
            // jumps within the current results, and a letter missing from them does nothing.
            override fun onItemClickListener(pos: Int, holder: RecyclerView.ViewHolder) {
                if (!FastClickUtil.isFastClick()) {
                    val info = list[pos]
                    scrollToPositionLetter(pos)
                    var selectPosition = 0
                    val letter = info.letter
                    var isFind = false
                    // The labelled run block lets return@breaking leave forEachIndexed at the
                    // first match, so the earliest row of that letter is chosen.
                    run breaking@{
                        mListCity.forEachIndexed { index, it ->
                            if (it.letter == letter) {
                                selectPosition = index
                                isFind = true
                                return@breaking
                            }
                        }
                    }
                    if (isFind) {
                        val cityLayoutManager = findViewById<RecyclerView>(R.id.recycler_view_city).layoutManager
                        if (cityLayoutManager is LinearLayoutManager) {
                            cityLayoutManager.scrollToPositionWithOffset(selectPosition, 0)
                        }
                    }

                }
            }
        })

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val animator = recyclerView.itemAnimator!!
        animator.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 滚动到指定pos
     */
    private fun scrollToPositionLetter(pos: Int) {
    }

    /**
     * 标题置顶显示处理
     */
    private fun updateTitleTip() {
        // The cast works because initCityRecyclerAdapter installs a LinearLayoutManager. The range
        // check skips the -1 returned when no row is visible, and also any stale position after
        // the list shrinks.
        val layoutManager = findViewById<RecyclerView>(R.id.recycler_view_city).layoutManager as LinearLayoutManager
        mCurrentPosition = layoutManager.findFirstVisibleItemPosition()
        if (mCurrentPosition >= 0 && mCurrentPosition <= mListCity.size - 1) {
            val o = mListCity[mCurrentPosition]
            titleText.setText(o.letter)
        }
    }

    private lateinit var titleText: TextView
    private lateinit var titleLayout: LinearLayout

    /**
     * 获取头部悬浮的高度
     */
    private var titleLayoutHeight = 0

    /**
     * The index of the first visible city row, set only by updateTitleTip. onScrolled looks at the
     * row after it.
     */
    var mCurrentPosition = 0


    /**
     * 定位
     */
    private var mLocationClient: LocationClient? = null

    /**
     * Creates a new client on each call and registers the shared listener with it. It asks for
     * address, location description and nearby POIs, with GPS on and high-accuracy mode.
     */
    private fun initLocation() {

        mLocationListener = LocationListener(this)
        mLocationClient = LocationClient(applicationContext)

        //注册监听函数
        mLocationClient?.registerLocationListener(mLocationListener)
        val option = LocationClientOption()
        option.setIsNeedLocationPoiList(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedAddress(true)
        option.setCoorType("bd09ll")

        // 1000 * 60 * 60 = 3,600,000 ms, so the client repeats a fix once an hour after the first
        // one.
        option.scanSpan = 1000 * 60 * 60
        option.isOpenGps = true //设置使用gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient?.setLocOption(option)
        mLocationClient?.start()

    }

    /**
     * Builds the client if it does not exist yet; otherwise it just asks the existing client for
     * one more fix.
     */
    private fun requestLocation() {
        if (mLocationClient == null) {
            initLocation()
        } else {
            mLocationClient?.requestLocation()
        }
    }

    /**
     * 显示定位到的城市
     */
    private fun requestUploadLocation(jingdu: Double, weidu: Double, city: String) {

        // Called from eventInfo with the city read from preferences. It fills both located-city
        // views and gives each one a click that posts a CitySelectEvent for that city and
        // finishes.
        findViewById<TypeFaceTextView>(R.id.dingweichengshi_tip).text = getString(R.string.dingwei_city_fromat, city)
        findViewById<TypeFaceTextView>(R.id.dingweichengshi_tip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!FastClickUtil.isFastClick()) {
                    val cityEvent = CitySelectEvent()
                    cityEvent.cityName = city
                    // Looks up the id in the full list, by substring like the hot-city row.
                    // cityId stays "" if no name matches.
                    for (vv in listCityTemp) {
                        if (vv.name.contains(cityEvent.cityName, true)) {
                            cityEvent.cityId = vv.id
                            break
                        }
                    }
                    cityEvent.fromType = fromType
                    EventBus.getDefault().post(cityEvent)
                    finish()
                }

            }
        })
        // The current-location view uses the same name lookup and posts the same event as the line
        // above.
        findViewById<TypeFaceTextView>(R.id.dangqiandingwei).text = city
        findViewById<TypeFaceTextView>(R.id.dangqiandingwei).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!FastClickUtil.isFastClick()) {
                    val cityEvent = CitySelectEvent()
                    cityEvent.cityName = city
                    for (vv in listCityTemp) {
                        if (vv.name.contains(cityEvent.cityName, true)) {
                            cityEvent.cityId = vv.id
                            break
                        }
                    }
                    cityEvent.fromType = fromType
                    EventBus.getDefault().post(cityEvent)
                    finish()
                }

            }
        })
    }

    /**
     * 实现定位监听
     */
    class LocationListener(activity: SelectCityActivity) : BDAbstractLocationListener() {

        /**
         * A weak reference, so the listener, which is kept in the companion object, does not hold
         * the activity in memory. Callbacks that arrive after the activity is collected return at
         * once.
         */
        private val weakReference = WeakReference(activity)

        override fun onReceiveLocation(location: BDLocation?) {
            val mContext = weakReference.get() ?: return
            location?.let {

                mContext.let {
                    LogUtil.show("${it.getString(R.string.app_name)}===返回码===========${location.locType}", "address")
                    // Only GPS and network fix types count as success. Every other type posts the
                    // failure event, and a null location posts nothing.
                    if (location.locType == BDLocation.TypeGpsLocation || location.locType == BDLocation.TypeNetWorkLocation) {
                        val weidu = location.latitude
                        val jingdu = location.longitude
                        val address = location.address
                        LogUtil.show("${it.getString(R.string.app_name)}======纬度====${weidu}==============经度====${jingdu}========返回码===========${location.locType}====${location.addrStr}===${address?.province}---${address?.city}--${address?.district}-${address?.street}-${location.locationDescribe}----${location.locTypeDescription}", "address")
                        // Latitude, longitude and description are saved before the address is
                        // checked. The event below reads latitude and longitude back from these
                        // preferences.
                        setLatitude(sharedPreferences(it), weidu)
                        setLongitude(sharedPreferences(it), jingdu)
                        setLocationDesc(sharedPreferences(it),location.locationDescribe)
                        // When the address is null nothing is posted, although the coordinates are
                        // already saved.
                        address?.let { a ->

                            val addressReal = if (a.province.isNullOrEmpty() || a.city.isNullOrEmpty() || a.district.isNullOrEmpty()) {
                                "安徽省合肥市"
                            } else {
                                // Province, city and district are stored only when all three are
                                // present. When any is missing, the fixed fallback string above
                                // becomes the address and these preferences keep their earlier
                                // values.
                                setProvince(sharedPreferences(it),a.province)
                                setCity(sharedPreferences(it),a.city)
                                setDistrict(sharedPreferences(it),a.district)
                                // Joins the parts with no separator. Province "P", city "C",
                                // district "D" and street "S" give "PCDS".
                                a.province + a.city + a.district + a.street
                            }


                            // The city is read from preferences, so on the fallback branch it is
                            // whatever setCity stored before.
                            val cityEvent = RefreshLocationCity()
                            cityEvent.latitude = getLatitude(sharedPreferences(it))
                            cityEvent.longitude = getLongitude(sharedPreferences(it))
                            cityEvent.address = addressReal
                            cityEvent.city = getCity(sharedPreferences(it))
                            cityEvent.addressDesc = location.locationDescribe
                            EventBus.getDefault().post(cityEvent)
                        }
                    } else {
                        LogUtil.show("定位失败")
                        // The failure event carries latitude 0.0, which makes eventInfo call
                        // requestLocation again.
                        val cityEvent = RefreshLocationCity()
                        cityEvent.latitude = 0.0
                        cityEvent.longitude = 0.0
                        cityEvent.address = ""
                        cityEvent.city = "定位失败"
                        cityEvent.addressDesc = "定位失败"
                        EventBus.getDefault().post(cityEvent)
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshLocationCity) {
        // Any event with a latitude of exactly 0.0, including the failure event, starts a new
        // location request instead of showing a city.
        if (event.latitude == 0.0) {
            //重新定位
            requestLocation()
        } else {
            requestUploadLocation(event.longitude, event.latitude, event.city)
        }
    }
}

/*
 * Builds the option lists a profile screen can choose from, and loads a three-level area tree from
 * the bundled addr.json asset. Fixed label lists are filled by hard-coded adds. Age, height and
 * income each get a min list plus a max list of lists, in which index i of the max list holds the
 * min entries from i to the end. The constructor fills only the sex, kind and ganqing lists. The
 * others, and areaList1..3, are populated by getAreaList(baseActivity, isBianji), so reading
 * areaList1..3 before that call throws. Every init method clears its list before adding, so
 * calling it again replaces the contents and does not duplicate them.
 */
package cn.beldarix.baseframe.util

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.Area
import cn.beldarix.baseframe.basebean.AreaBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The list fields are vals whose contents are cleared and refilled in place, so a reference a
 * caller took earlier sees the new contents after getAreaList runs.
 */
class OptionData {
    /**
     * 年龄下限
     */
    val mListAgeMin: ArrayList<String> = ArrayList()

    /**
     * 年龄上限
     */
    val mListAgeMax: ArrayList<ArrayList<String>> = ArrayList()

    /**
     * 用户性别的集合
     */
    val mListSex: ArrayList<String> = ArrayList()

    /**
     * 用户分类的集合
     */
    val mListKind: ArrayList<String> = ArrayList()

    /**
     * 学历的集合
     */
    val mListXueli: ArrayList<String> = ArrayList()

    /**
     * 收入的集合
     */
    val mListShouru: ArrayList<String> = ArrayList()

    /**
     * 身高下限的集合
     */
    val mListShengaoMin: ArrayList<String> = ArrayList()

    /**
     * 身高上限的集合
     */
    val mListShengaoMax: ArrayList<ArrayList<String>> = ArrayList()

    /**
     * 收入下限集合
     */
    val mListShouruMin: ArrayList<String> = ArrayList()

    /**
     * 收入上限集合
     */
    val mListShouruMax: ArrayList<ArrayList<String>> = ArrayList()

    /**
     * 民族集合
     */
    val mListMinzu: ArrayList<String> = ArrayList()

    /**
     * 标签集合
     */
    val mListTag: ArrayList<String> = ArrayList()

    /**
     * 身高集合
     */
    val mListShengao: ArrayList<String> = ArrayList()

    /**
     * 体型集合
     */
    val mListTixing: ArrayList<String> = ArrayList()

    /**
     * 是否有房
     */
    val mListZhufang: ArrayList<String> = ArrayList()

    /**
     * 是否有车
     */
    val mListChe: ArrayList<String> = ArrayList()

    /**
     * 婚姻状态
     */
    val mListHunyin: ArrayList<String> = ArrayList()

    /**
     * 感情状态
     */
    val mListGanqing: ArrayList<String> = ArrayList()

    /**
     * 职业
     */
    val mListJob: ArrayList<String> = ArrayList()

    /**
     * 星座
     */
    val mListXingzuo: ArrayList<String> = ArrayList()

    /**
     * Renaming the generated getter to areaList1Ref keeps it from clashing on the JVM with the
     * explicit getAreaList1() below, which has the same signature; the same holds for areaList2
     * and areaList3.
     */
    @get:JvmName("areaList1Ref")
    lateinit var areaList1: MutableList<Area>
    @get:JvmName("areaList2Ref")
    lateinit var areaList2: MutableList<MutableList<Area>>
    @get:JvmName("areaList3Ref")
    lateinit var areaList3: MutableList<MutableList<MutableList<Area>>>
    /**
     * These return the lateinit fields directly and throw UninitializedPropertyAccessException
     * until getAreaList(baseActivity, isBianji) has assigned them.
     */
    fun getAreaList1(): MutableList<Area> = areaList1
    fun getAreaList2(): MutableList<MutableList<Area>> = areaList2
    fun getAreaList3(): MutableList<MutableList<MutableList<Area>>> = areaList3

    lateinit var areaBeanList1: MutableList<AreaBean>
    lateinit var areaBeanList2: MutableList<MutableList<AreaBean>>
    lateinit var areaBeanList3: MutableList<MutableList<MutableList<AreaBean>>>
    lateinit var areaBeanList4: MutableList<MutableList<MutableList<MutableList<AreaBean>>>>

    /**
     * Only these three lists are ready after construction; age, height, income, education and the
     * rest stay empty until getAreaList is called.
     */
    init {
        initSexData()
        initKindData()
        initGanqingData()
    }


    /**
     * 获取区域列表
     */
    fun getAreaList(baseActivity: BaseActivity, isBianji: Boolean = false) {
        // Kind and sex were already filled by init; running them again is harmless because each
        // clears first.
        initAgeMinMax()
        initKindData()
        initShengaoMinMax()
        initShouruMinMax()
        initShengaoData()
        initTixingData()
        initSexData()
        initXueliData()
        initShouruData()
        initHunyinData()
        // Constellation, ethnicity, job, housing and car lists are filled only when isBianji is
        // true, so they stay empty (or keep older contents) otherwise.
        if (isBianji) {
            initBianjiData()
        }
        val json: String
        val stringBuilder = StringBuilder()
        // AssetManager.open throws IOException if the asset is missing, and that exception
        // propagates out of this method. forEachLine closes the reader when it finishes and drops
        // line terminators, which does not matter for JSON.
        val inputStream = baseActivity.assets.open("addr.json")
        inputStream.bufferedReader().forEachLine {
            stringBuilder.append(it)
        }
        json = stringBuilder.toString()
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a list of
        // Area objects rather than a list of maps.
        this.areaList1 = Gson().fromJson(json, object : TypeToken<MutableList<Area>>() {

        }.type)
        // New lists are assigned on every call, so a repeated call rebuilds the tree instead of
        // appending to it.
        areaList2 = ArrayList()
        areaList3 = ArrayList()
        // areaList2[j] is the child list of top-level entry j, and areaList3[j][k] is the child
        // list of entry k under it. For example, if entry 0 has 2 children that each have 3
        // children, then areaList2[0] has size 2, areaList3[0] has size 2 and areaList3[0][1] has
        // size 3.
        for (j in areaList1.indices) {
            // The child list itself is added, not a copy, so a change made through areaList2 also
            // shows through areaList1[j].child.
            areaList2.add(areaList1[j].child)
            val listLevel2 = areaList1[j].child
            val listLevel3 = ArrayList<MutableList<Area>>()
            for (v in listLevel2) {
                listLevel3.add(v.child)
            }
            areaList3.add(listLevel3)
        }
    }

    fun getAreaListLevelFour(baseActivity: BaseActivity, areaListListener: AreaListListener) {
    }

    fun getAreaList(baseActivity: BaseActivity, areaListListener: AreaListListener) {
    }

    fun getTagList(baseActivity: BaseActivity, areaListListener: AreaListListener) {
    }

    /**
     * 初始化编辑时候的列表
     */
    private fun initBianjiData() {
        initXingzuoData()
        initMinzuData()
        initZheyiData()
        initzhufangData()
        initCheData()

    }

    /**
     * 初始化身高的列表
     */
    private fun initShengaoData() {
        // The range 100..200 is inclusive, giving 101 entries from "100cm" to "200cm".
        mListShengao.clear()
        for (i in 100..200) {
            mListShengao.add("${i}cm")
        }
    }

    /**
     * 初始化体型数据
     */
    private fun initTixingData() {
        mListTixing.clear()
        mListTixing.add("偏瘦")
        mListTixing.add("瘦")
        mListTixing.add("正常")
        mListTixing.add("微胖")
        mListTixing.add("胖")

    }

    private fun initSexData() {
        mListSex.clear()
        mListSex.add("男")
        mListSex.add("女")
    }

    private fun initGanqingData() {
        mListGanqing.clear()
        mListGanqing.add("单身")
        mListGanqing.add("已婚")
        mListGanqing.add("保密")
    }

    private fun initKindData() {
        mListKind.clear()
        mListKind.add("分类1")
        mListKind.add("分类2")
        mListKind.add("分类3")
        mListKind.add("分类4")
        mListKind.add("分类5")

    }

    private fun initShouruData() {
        mListShouru.clear()
        // Gives 29 entries, from "2K" to "30K".
        for (i in 2..30) {
            mListShouru.add("${i}K")
        }
    }

    private fun initXueliData() {
        mListXueli.clear()
        mListXueli.add("小学")
        mListXueli.add("初中")
        mListXueli.add("高中")
        mListXueli.add("专科")
        mListXueli.add("本科")
        mListXueli.add("硕士")
        mListXueli.add("博士")
        mListXueli.add("博士后")

    }

    /**
     * 初始化身高下限和身高上限
     * 每个下限对应的上限为从该下限开始到末尾的值
     */
    private fun initShengaoMinMax() {
        // mListShengaoMax[i] repeats mListShengaoMin from index i onward, so any max picked for a
        // chosen min is never below it. Index 0 gives 101 entries (100cm..200cm), while index 100
        // gives only ["200cm"], which makes 5151 strings in total.
        mListShengaoMin.clear()
        mListShengaoMax.clear()
        for (i in 100..200) {
            mListShengaoMin.add("${i}cm")
        }
        // This fills the min list completely before building the tails, because each tail reads up
        // to mListShengaoMin.size.
        mListShengaoMin.forEachIndexed { index, _ ->
            val listTmp = ArrayList<String>()
            for (i in index until mListShengaoMin.size) {
                listTmp.add(mListShengaoMin[i])
            }
            mListShengaoMax.add(listTmp)
        }
    }

    /**
     * 初始化收入下限和收入上限
     * 每个下限对应的上限为从该下限开始到末尾的值
     */
    private fun initShouruMinMax() {
        // There are 29 mins from 2K to 30K; for example, mListShouruMax[3] starts at "5K" and has
        // 26 entries.
        mListShouruMin.clear()
        mListShouruMax.clear()
        for (i in 2..30) {
            mListShouruMin.add("${i}K")
        }
        mListShouruMin.forEachIndexed { index, _ ->
            val listTmp = ArrayList<String>()
            for (i in index until mListShouruMin.size) {
                listTmp.add(mListShouruMin[i])
            }
            mListShouruMax.add(listTmp)
        }
    }

    /**
     * 初始化年龄下限和年龄上限
     * 每个下限对应的上限为从该下限开始到末尾的值
     */
    private fun initAgeMinMax() {
        // The ages 18..60 give 43 entries. mListAgeMax[0] has all 43, and mListAgeMax[42] is just
        // ["60岁"].
        mListAgeMin.clear()
        mListAgeMax.clear()
        for (i in 18..60) {
            mListAgeMin.add("${i}岁")
        }
        mListAgeMin.forEachIndexed { index, _ ->
            val listTmp = ArrayList<String>()
            for (i in index until mListAgeMin.size) {
                listTmp.add(mListAgeMin[i])
            }
            mListAgeMax.add(listTmp)
        }
    }

    private fun initMinzuData() {
        mListMinzu.clear()
        mListMinzu.add("汉族")
        mListMinzu.add("壮族")
        mListMinzu.add("满族")
        mListMinzu.add("回族")
        mListMinzu.add("苗族")
        mListMinzu.add("维吾尔族")
        mListMinzu.add("土家族")
        mListMinzu.add("彝族")
        mListMinzu.add("蒙古族")
        mListMinzu.add("藏族")
        mListMinzu.add("布依族")
        mListMinzu.add("侗族")
        mListMinzu.add("瑶族")
        mListMinzu.add("朝鲜族")
        mListMinzu.add("白族")
        mListMinzu.add("哈尼族")
        mListMinzu.add("哈萨克族")
        mListMinzu.add("黎族")
        mListMinzu.add("傣族")
        mListMinzu.add("畲族")
        mListMinzu.add("傈僳族")
        mListMinzu.add("仡佬族")
        mListMinzu.add("东乡族")
        mListMinzu.add("高山族")
        mListMinzu.add("拉祜族")
        mListMinzu.add("水族")
        mListMinzu.add("佤族")
        mListMinzu.add("纳西族")
        mListMinzu.add("羌族")
        mListMinzu.add("土族")
        mListMinzu.add("仫佬族")
        mListMinzu.add("锡伯族")
        mListMinzu.add("柯尔克孜族")
        mListMinzu.add("达斡尔族")
        mListMinzu.add("景颇族")
        mListMinzu.add("毛南族")
        mListMinzu.add("撒拉族")
        mListMinzu.add("塔吉克族")
        mListMinzu.add("阿昌族")
        mListMinzu.add("普米族")
        mListMinzu.add("鄂温克族")
        mListMinzu.add("怒族")
        mListMinzu.add("京族")
        mListMinzu.add("基诺族")
        mListMinzu.add("德昂族")
        mListMinzu.add("保安族")
        mListMinzu.add("俄罗斯族")
        mListMinzu.add("裕固族")
        mListMinzu.add("乌兹别克族")
        mListMinzu.add("门巴族")
        mListMinzu.add("鄂伦春族")
        mListMinzu.add("独龙族")
        mListMinzu.add("塔塔尔族")
        mListMinzu.add("赫哲族")
        mListMinzu.add("珞巴族")
        mListMinzu.add("布朗族")
    }

    private fun initzhufangData() {
        mListZhufang.clear()
        mListZhufang.add("无房")
        mListZhufang.add("一套房")
        mListZhufang.add("两套房")
        mListZhufang.add("三套房")
    }

    private fun initCheData() {
        mListChe.clear()
        mListChe.add("无车")
        mListChe.add("普通私家车")
        mListChe.add("豪车")
    }

    private fun initHunyinData() {
        mListHunyin.clear()
        mListHunyin.add("未婚")
        mListHunyin.add("离异")
    }

    /**
     * Despite the method name, this fills mListJob.
     */
    private fun initZheyiData() {
        mListJob.clear()
        mListJob.add("互联网")
        mListJob.add("厨师")
        mListJob.add("医生")
        mListJob.add("护士")
        mListJob.add("机械")
        mListJob.add("其他")
    }

    private fun initXingzuoData() {
        mListXingzuo.clear()
        mListXingzuo.add("白羊座")
        mListXingzuo.add("金牛座")
        mListXingzuo.add("双子座")
        mListXingzuo.add("巨蟹座")
        mListXingzuo.add("狮子座")
        mListXingzuo.add("处女座")
        mListXingzuo.add("天秤座")
        mListXingzuo.add("天蝎座")
        mListXingzuo.add("射手座")
        mListXingzuo.add("摩羯座")
        mListXingzuo.add("水瓶座")
        mListXingzuo.add("双鱼座")
    }

    /**
     * 地址
     */
    interface AreaListListener {
        fun areaListListener()
    }
}

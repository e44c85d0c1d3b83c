/*
 * Turns Chinese text into lowercase ASCII pinyin through one shared ICU transliterator, and
 * derives an uppercase first letter from it.
 */
package homeapp.hzy.app.module.guide

import android.icu.text.Transliterator

/**
 * 汉字转拼音, 用于城市列表排序和字母索引
 */
class CharacterParser private constructor() {
    /**
     * Han-Latin yields pinyin with tone marks, which Latin-ASCII then strips to plain letters.
     */
    private val transliterator: Transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII")

    /** 全拼(小写, 无空格), 非汉字原样保留 */
    fun getFullPinYin(chs: String): String {
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase()
    }

    /** 首字母(大写) */
    fun getPinYinFirst(chs: String): String {
        // An empty input yields an empty string, not a letter.
        return getFullPinYin(chs).take(1).toUpperCase()
    }

    companion object {
        private val single by lazy { CharacterParser() }

        fun getInstance(): CharacterParser = single
    }
}

/*
 * Reads and writes stored login, profile, location and settings values in one private preferences
 * file, each under a fixed key. Many values come both as a plain function taking the preferences
 * and as a Kotlin extension. Some get a JvmName so the two forms don't clash on the JVM. Missing
 * strings read as empty, missing ints as 0, and every write goes through apply().
 */
package cn.beldarix.baseframe.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Name of the preferences file; changing it leaves every value stored under the old name unread.
 */
private const val SP_NAME = "baseframe_sp"

fun sharedPreferences(context: Context): SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

/**
 * The plain function and this extension would both compile to sharedPreferences(Context), so the
 * JvmName keeps them apart.
 */
@JvmName("sharedPreferencesOf")
fun Context.sharedPreferences(): SharedPreferences = sharedPreferences(this)

/**
 * A missing key reads as an empty string, never null.
 */
private fun SharedPreferences.str(key: String): String = getString(key, "") ?: ""
/**
 * apply() updates memory at once and writes to disk in the background with no result; putting a
 * null string removes the key.
 */
private fun SharedPreferences.putStr(key: String, value: String?) = edit().putString(key, value).apply()
private fun SharedPreferences.putInt(key: String, value: Int) = edit().putInt(key, value).apply()
private fun SharedPreferences.putBool(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
/**
 * Doubles are kept as strings; "31.2" reads as 31.2, while a missing or unparsable value such as
 * "abc" reads as 0.0.
 */
private fun SharedPreferences.dbl(key: String): Double = str(key).toDoubleOrNull() ?: 0.0

fun getToken(sp: SharedPreferences): String = sp.str("token")
@JvmName("getTokenExt") fun SharedPreferences.getToken(): String = getToken(this)
fun SharedPreferences.setToken(token: String) = putStr("token", token)

/**
 * A missing id reads as 0.
 */
fun getId(sp: SharedPreferences): Int = sp.getInt("id", 0)
@JvmName("getIdExt") fun SharedPreferences.getId(): Int = getId(this)
fun SharedPreferences.setId(id: Int) = putInt("id", id)

fun getName(sp: SharedPreferences): String = sp.str("name")
fun setName(sp: SharedPreferences, name: String?) = sp.putStr("name", name)
@JvmName("setNameExt") fun SharedPreferences.setName(name: String?) = setName(this, name)
/**
 * The property's getter would compile to getName(SharedPreferences), the same as the plain
 * function, hence its renamed getter.
 */
val SharedPreferences.name: String @JvmName("nameOf") get() = getName(this)

fun getPhone(sp: SharedPreferences): String = sp.str("phone")
fun SharedPreferences.setPhone(phone: String) = putStr("phone", phone)

fun getUrl(sp: SharedPreferences): String = sp.str("url")
fun setUrl(sp: SharedPreferences, url: String?) = sp.putStr("url", url)
@JvmName("setUrlExt") fun SharedPreferences.setUrl(url: String?) = setUrl(this, url)
val SharedPreferences.url: String @JvmName("urlOf") get() = getUrl(this)

fun getCity(sp: SharedPreferences): String = sp.str("city")
@JvmName("getCityExt") fun SharedPreferences.getCity(): String = getCity(this)
fun setCity(sp: SharedPreferences, city: String?) = sp.putStr("city", city)
val SharedPreferences.city: String @JvmName("cityOf") get() = getCity(this)

fun getDistrict(sp: SharedPreferences): String = sp.str("district")
fun setDistrict(sp: SharedPreferences, district: String?) = sp.putStr("district", district)

fun getProvince(sp: SharedPreferences): String = sp.str("province")
fun setProvince(sp: SharedPreferences, province: String?) = sp.putStr("province", province)

fun getLatitude(sp: SharedPreferences): Double = sp.dbl("latitude")
/**
 * Stored through toString(), so 31.2 becomes "31.2" and getLatitude parses it back.
 */
fun setLatitude(sp: SharedPreferences, latitude: Double) = sp.putStr("latitude", latitude.toString())

fun getLongitude(sp: SharedPreferences): Double = sp.dbl("longitude")
fun setLongitude(sp: SharedPreferences, longitude: Double) = sp.putStr("longitude", longitude.toString())

fun getLocationDesc(sp: SharedPreferences): String = sp.str("locationDesc")
fun setLocationDesc(sp: SharedPreferences, desc: String?) = sp.putStr("locationDesc", desc)

fun getQuyuId(sp: SharedPreferences): String = sp.str("quyuId")
@JvmName("getQuyuIdExt") fun SharedPreferences.getQuyuId(): String = getQuyuId(this)
fun setQuyuId(sp: SharedPreferences, id: String?) = sp.putStr("quyuId", id)

fun SharedPreferences.getQuyuName(): String = str("quyuName")
fun setQuyuName(sp: SharedPreferences, name: String?) = sp.putStr("quyuName", name)

fun getCompanyId(sp: SharedPreferences): Int = sp.getInt("companyId", 0)
@JvmName("getCompanyIdExt") fun SharedPreferences.getCompanyId(): Int = getCompanyId(this)
fun setCompanyId(sp: SharedPreferences, id: Int) = sp.putInt("companyId", id)

fun SharedPreferences.getRenzhengStatus(): Int = getInt("renzhengStatus", 0)
fun setRenzhengStatus(sp: SharedPreferences, status: Int) = sp.putInt("renzhengStatus", status)
@JvmName("setRenzhengStatusExt") fun SharedPreferences.setRenzhengStatus(status: Int) = setRenzhengStatus(this, status)

fun setIsAdmin(sp: SharedPreferences, isAdmin: Int) = sp.putInt("isAdmin", isAdmin)
@JvmName("setIsAdminExt") fun SharedPreferences.setIsAdmin(isAdmin: Int) = setIsAdmin(this, isAdmin)

fun SharedPreferences.setVipStatus(status: Int) = putInt("vipStatus", status)

/**
 * Notifications count as on until set otherwise.
 */
fun SharedPreferences.getMessageNotify(): Boolean = getBoolean("messageNotify", true)
fun SharedPreferences.setMessageNotify(notify: Boolean) = putBool("messageNotify", notify)

/** True until setFirstResumeApp() is called. */
fun SharedPreferences.getFirstResumeApp(): Boolean = getBoolean("firstResumeApp", true)
fun SharedPreferences.setFirstResumeApp() = putBool("firstResumeApp", false)

/** True until setFirstGongyueApp() is called. */
fun SharedPreferences.getFirstGongyueApp(): Boolean = getBoolean("firstGongyueApp", true)
fun SharedPreferences.setFirstGongyueApp() = putBool("firstGongyueApp", false)

fun setTikuVersionLatestLocalSaving(sp: SharedPreferences, saving: Boolean) = sp.putBool("tikuVersionLatestLocalSaving", saving)

/**
 * Reads 0 until a height has been saved.
 */
fun getKeyBoardHeight(sp: SharedPreferences): Int = sp.getInt("keyBoardHeight", 0)
fun setKeyBoardHeight(sp: SharedPreferences, height: Int) = sp.putInt("keyBoardHeight", height)

/**
 * Unlike the other string getters, this returns null when nothing was stored.
 */
fun getPhoneIMEI(sp: SharedPreferences): String? = sp.getString("phoneIMEI", null)
fun setPhoneIMEI(sp: SharedPreferences, imei: String) = sp.putStr("phoneIMEI", imei)

/*
 * Writes the time picked in a TimePickerView into a text view, formatted with the SimpleDateFormat
 * given at construction; the view argument is not read.
 */
package homeapp.hzy.app.module.activity

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 选择时间监听
 */
class ChooseDateListener(private val sdf: SimpleDateFormat, private val textView: TextView) : TimePickerView.OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val time = sdf.format(date)
        textView.text = time
    }
}

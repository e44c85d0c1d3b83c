/*
 * Formats the date chosen in a wheel time picker with the supplied SimpleDateFormat and writes the
 * resulting string into the bound TextView.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

// 时间选择
internal class DatePickListener(private val sdf: SimpleDateFormat, private val textView: TextView) : TimePickerView.OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        val time = sdf.format(date)
        textView.text = time
    }
}

/*
 * Takes the date picked in a TimePickerView, formats it with the supplied SimpleDateFormat, and
 * writes the result into the bound TextView, replacing its earlier text.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

internal class DateSelectListener(private val sdf: SimpleDateFormat, private val textView: TextView) : TimePickerView.OnTimeSelectListener {

    override fun onTimeSelect(date: Date, v: View) {
        val time = sdf.format(date)
        textView.text = time
    }
}

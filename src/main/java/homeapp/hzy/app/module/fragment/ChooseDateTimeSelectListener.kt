/*
 * Writes a wheel picker's selected date into the bound TextView, formatted by the supplied
 * SimpleDateFormat.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

internal class ChooseDateTimeSelectListener(private val sdf: SimpleDateFormat,
                                            private val textView: TextView) : TimePickerView.OnTimeSelectListener {

    override fun onTimeSelect(date: Date, v: View?) {
        // The pattern and time zone both come from the shared format, so the caller controls the
        // exact text.
        val time = sdf.format(date)
        textView.text = time
    }
}

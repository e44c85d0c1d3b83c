/*
 * Time picker callback that formats the chosen date with the given SimpleDateFormat and shows the
 * resulting string in the stored text view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

class TimeSelectListener(private val sdf: SimpleDateFormat,
                         private val textView: TextView) : TimePickerView.OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        val time = sdf.format(date)
        textView.text = time
    }
}

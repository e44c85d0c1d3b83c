/*
 * Formats the date chosen in a wheel time picker with the given SimpleDateFormat and writes the
 * result into the bound text view.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import java.text.SimpleDateFormat
import java.util.Date

internal class ChooseDateJiheTimeSelectListener(
    private val sdf: SimpleDateFormat,
    private val textView: TextView
) : TimePickerView.OnTimeSelectListener {


    override fun onTimeSelect(date: Date, view: View?) {
        val time = sdf.format(date)
        textView.text = time
    }
}

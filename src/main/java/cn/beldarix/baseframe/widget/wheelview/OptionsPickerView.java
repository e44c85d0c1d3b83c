/*
 * Shows up to three NumberPicker wheels whose contents cascade from one another. Every refill goes
 * through setSelectOptions: it fills the first wheel, then reads that wheel's clamped value to
 * choose the second wheel's list, and reads both values to choose the third wheel's list. Moving
 * the first wheel resets the second and third to index 0. Moving the second wheel resets the third
 * to 0. The three lists are held by reference between setPicker and confirm.
 */
package cn.beldarix.baseframe.widget.wheelview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picker of one to three linked wheels: the second wheel lists list2[first], the third
 * list3[first][second]. Items show as String.valueOf(item). Confirm reports the chosen indexes
 * (options4 is always 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<T> list1;
    private List<List<T>> list2;
    private List<List<List<T>>> list3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        // Refills both dependent wheels from the new first index, so a stale second or third index
        // is never kept.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setSelectOptions(newVal, 0, 0);
            }
        });
        // Keeps the first wheel's value and restarts the third wheel at 0. The third wheel has no
        // listener; its value is read only on confirm.
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setSelectOptions(wheel1.getValue(), newVal, 0);
            }
        });
    }

    public void setPicker(List<T> list1) {
        setPicker(list1, null, null);
    }

    /**
     * list2 and list3 may be null, which hides those wheels. Every call restarts the selection at
     * 0, 0, 0.
     */
    public void setPicker(List<T> list1, List<List<T>> list2, List<List<List<T>>> list3) {
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /**
     * Selects the given indexes and refills the dependent wheels. Out-of-range indexes are
     * clamped to the list.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, list1, option1);
        // Reads wheel1 after fill so the clamped index is used. For example, with three items in
        // list1 and option1 of 5, the first wheel lands on 2 and the second wheel shows list2[2].
        // If list2 is shorter than list1, the second wheel is hidden for the first indexes it
        // lacks.
        List<T> second = list2 == null || list2.size() <= wheel1.getValue() ? null : list2.get(wheel1.getValue());
        fill(wheel2, second, option2);
        List<List<T>> thirdAll = list3 == null || list3.size() <= wheel1.getValue() ? null : list3.get(wheel1.getValue());
        // The third list needs both outer indexes in range; otherwise the third wheel is hidden.
        List<T> third = thirdAll == null || thirdAll.size() <= wheel2.getValue() ? null : thirdAll.get(wheel2.getValue());
        fill(wheel3, third, option3);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        // Only null hides the wheel. An empty, non-null list keeps it visible with a single blank
        // label.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int count = items == null ? 0 : items.size();
        // At least one label keeps the maximum from dropping below the minimum of 0. A count of 0
        // leaves the single "" label at value 0.
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The old labels are dropped first, because NumberPicker checks them against the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        // Clamps into the label range. For example, -1 becomes 0, and 10 with four labels becomes
        // 3.
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), 0, v);
        }
    }
}

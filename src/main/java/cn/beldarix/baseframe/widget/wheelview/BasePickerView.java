/*
 * The constructor builds a bottom Dialog entirely in code: a bar with cancel, title and confirm
 * labels above wheelRow, which subclasses fill through addWheel. Cancel only dismisses. Confirm
 * first calls the subclass's onSubmit with the clicked view and then dismisses, so onSubmit reads
 * the wheels while they are still shown. show, dismiss, isShowing and the dismiss listener all
 * pass through to the one dialog.
 */
package cn.beldarix.baseframe.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.beldarix.baseframe.R;

/**
 * Bottom dialog shared by the pickers: a bar with cancel, title and confirm above a row of wheels.
 * Confirm hands over to onSubmit and closes the dialog.
 */
abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheelRow;
    private final Dialog dialog;
    private final TextView titleText;

    BasePickerView(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", Color.GRAY);
        titleText = barText("", Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        final TextView submit = barText("确定", context.getResources().getColor(R.color.main_color));
        bar.addView(cancel);
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        wheelRow = new LinearLayout(context);
        root.addView(wheelRow);
        dialog = new Dialog(context);
        // Must come before setContentView, since a window feature can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the white root
            // sit flush along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Style resource for the window's enter and exit animation.
            window.setWindowAnimations(R.style.AnimToUp);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        // 12 dp in pixels, used on all four sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    /**
     * Adds a wheel that takes an equal share of the row. Typing into it is blocked, so it only
     * scrolls.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        // Dismisses only a showing dialog, so a second call, or a call before show, does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

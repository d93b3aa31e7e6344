/*
 * Shows a date wheel as a bottom sheet. The constructor inflates the layout, styles the wheel date
 * picker, and attaches the cancel and confirm listeners. prepareContent stretches the window to
 * full screen width, sizes its height to the content, and pins it to the bottom. The chosen date
 * reaches callers through the public listener field, which the confirm listener reads at click
 * time, so it can be set any time before the user confirms.
 */
package com.mobile.aozao.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.lannedor.app.base.dialog.BaseDialog;
import com.lannedor.common.util.AppInitializer;
import com.aigestudio.wheelpicker.WheelDatePicker;
import com.fenvitia.mobile.aozao.R;

import java.util.Date;

public final class DatePickerDialog extends BaseDialog
{
    public DatePickerDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.date_picker_dialog);
        WheelDatePicker datePicker = (WheelDatePicker) this.findViewById(R.id.date_picker);

        // Five rows are visible on a curved wheel, with rows away from the center drawn faded.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setCurved(true);
        // Cyclic wheels wrap around from the last value back to the first.
        datePicker.setCyclic(true);
        datePicker.setSelectedItemTextColor(context.getResources().getColor(R.color.colorLightDark));

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        this.findViewById(R.id.cancel_tv).setOnClickListener(new DateCancelClickListener(this));
        this.findViewById(R.id.confirm_tv).setOnClickListener(new DateConfirmClickListener(this, datePicker));
    }

    @Override
    protected final void prepareContent()
    {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = AppInitializer.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
    }

    public interface DateSelectListener
    {
        void onDateSelected(Date date);
    }

    public DateSelectListener listener;
}

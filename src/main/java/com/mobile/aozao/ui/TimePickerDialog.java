/*
 * Shows a time wheel as a bottom sheet. The constructor inflates the layout, styles the wheel time
 * picker, and attaches the cancel and confirm listeners. prepareContent stretches the window to
 * full screen width, sizes its height to the content, and pins it to the bottom. The chosen time
 * reaches callers through the public listener field, which the confirm listener reads at click
 * time.
 */
package com.mobile.aozao.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.lannedor.app.base.dialog.BaseDialog;
import com.lannedor.common.util.AppInitializer;
import com.aigestudio.wheelpicker.WheelTimePicker;
import com.fenvitia.mobile.aozao.R;

import java.util.Date;

public final class TimePickerDialog extends BaseDialog
{
    public TimePickerDialog(Context context)
    {
        super(context);
        this.setContentView(R.layout.time_picker_dialog);
        WheelTimePicker datePicker = (WheelTimePicker) this.findViewById(R.id.time_picker);

        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setCurved(true);
        // Cyclic wheels wrap around from the last value back to the first.
        datePicker.setCyclic(true);
        datePicker.setSelectedItemTextColor(context.getResources().getColor(R.color.colorLightDark));

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        this.findViewById(R.id.cancel_tv).setOnClickListener(new TimeCancelClickListener(this));
        this.findViewById(R.id.confirm_tv).setOnClickListener(new TimeConfirmClickListener(this, datePicker));
    }

    public interface TimeSelectListener
    {
        void onTimeSelected(Date date);
    }

    /**
     * The confirm listener reads this at click time and checks it for null, so it may be set after
     * the dialog is built.
     */
    public TimeSelectListener listener;

    @Override
    protected final void prepareContent()
    {
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = AppInitializer.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
    }
}

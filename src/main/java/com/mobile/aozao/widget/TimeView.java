/*
 * Custom view that draws a clock-style dial: a ring with a horizontal divider, the alarm time and
 * an alarm icon above it, today's date below it, and up to two icons placed on the ring at given
 * angles, each with a tick and a prebuilt label bitmap. Callers fill the public text, angle and
 * label fields. Nothing here redraws when those fields change, so callers must invalidate the
 * view; onDraw reads the fields on each pass and hands each set hand to drawHand. createLabel
 * turns a string into a label bitmap sized to the text. Sizes are fixed in dp or sp at
 * construction, so the dial radius does not follow the view's size.
 */
package com.mobile.aozao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.lannedor.common.geometry.GeometryUtil;
import com.fenvitia.mobile.aozao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeView extends View {
    private Context context;
    private Paint circlePaint;
    private Paint timePaint;
    private Paint linePaint;
    private Paint datePaint;
    /**
     * Public 24-hour "HH:mm" formatter; none of this class's own drawing uses it.
     */
    public SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private float radius = 0;
    private float strokeWidth = 0;
    /**
     * gap insets the divider and the text from the ring's left side, textOffset spaces text from
     * the divider, and tickLength and padding size the tick and the spacing outside each hand
     * icon.
     */
    private float gap;
    private float textOffset;
    private float tickLength;
    private float padding;

    public String upTimeText;
    /**
     * Degrees, turned clockwise from the top of the dial because drawHand passes the value to
     * Canvas.rotate; drawHand's label placement expects 0 up to but not including 360.
     */
    public float upTimeAngle;

    public String sleepTimeText;
    /**
     * Same convention as upTimeAngle; this hand is drawn only while sleepTimeText is non-empty.
     */
    public float sleepTimeAngle;

    private Bitmap sunIcon,moonIcon,alarmIcon;
   /**
    * Label bitmaps drawn beyond each hand's tick, for example ones built by createLabel; each must
    * be non-null whenever its matching text is non-empty, because drawHand reads its size.
    */
   public Bitmap upTimeLabel,sleepTimeLabel;

    public String alarmTimeText;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // Each dimension is converted once from dp with the current display metrics, e.g. 62.5dp
        // at density 2.0 gives a 125px radius.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62.5f, dm);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm);
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, dm);
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, dm);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#6589c9"));
        circlePaint.setStrokeWidth(strokeWidth);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(this.context.getResources().getColor(R.color.colorWhite));
        linePaint.setStrokeWidth(strokeWidth);

        timePaint = new Paint();
        timePaint.setTypeface(Typeface.DEFAULT);
        timePaint.setAntiAlias(true);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setColor(this.context.getResources().getColor(R.color.colorWhite));
        // Text sizes are in sp, so they also follow the user's font scale.
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, this.context.getResources().getDisplayMetrics()));


        datePaint = new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setStyle(Paint.Style.FILL);
        timePaint.setTypeface(Typeface.DEFAULT);
        datePaint.setColor(this.context.getResources().getColor(R.color.colorWhite));
        datePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.context.getResources().getDisplayMetrics()));

        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(R.color.colorWhite));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.context.getResources().getDisplayMetrics()));

        datePaint.setAntiAlias(true);
        datePaint.setStyle(Paint.Style.FILL);
        timePaint.setTypeface(Typeface.DEFAULT);


        // Both formats use the default locale; "E" yields the weekday name, which onDraw shortens.
        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("dd/MM E");
        // Icons are decoded once and kept for the view's lifetime.
        sunIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_taiyang);
        moonIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_yueliang);
        alarmIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_naozhong);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is centred on the view using integer halves of its width and height.
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, circlePaint);

        float startX = this.getWidth() / 2 - radius;
        // The divider runs through the centre and is inset by gap from both sides of the ring.
        canvas.drawLine(startX + gap, this.getHeight() / 2, this.getWidth() / 2 + radius - gap, this.getHeight() / 2, linePaint);

        // Until bindData gives the alarm time, only the dial is drawn. The text's baseline sits
        // textOffset above the divider.
        if (TextUtils.isEmpty(alarmTimeText)) {
            return;
        }
        canvas.drawText(alarmTimeText, this.getWidth() / 2 - radius + gap, this.getHeight() / 2 - textOffset, timePaint);
        float timeWidth = timePaint.measureText(alarmTimeText);
        // The icon follows the text with half its own width as spacing, and its bottom rests on
        // the text baseline.
        canvas.drawBitmap(alarmIcon, this.getWidth() / 2 - radius + gap + timeWidth + alarmIcon.getWidth() / 2, this.getHeight() / 2 - textOffset - alarmIcon.getHeight(), null);

        // The date is taken from the current clock on every draw, not from alarmTimeText. The long
        // weekday prefix is swapped for the short form.
        String dateText = dateFormat.format(Calendar.getInstance().getTime()).replaceAll("星期","周");

        // The date's baseline sits 2 * textOffset below the divider, at the same left inset as the
        // time.
        canvas.drawText(dateText, this.getWidth() / 2 - radius + gap, this.getHeight() / 2 + 2 * textOffset, datePaint);

        // A hand's text only switches it on; the text itself is not drawn, only its label bitmap.
        if(!TextUtils.isEmpty(upTimeText)){
            drawHand(canvas,sunIcon,upTimeAngle,upTimeLabel);
        }

        if(!TextUtils.isEmpty(sleepTimeText)){
            drawHand(canvas,moonIcon,sleepTimeAngle,sleepTimeLabel);
        }

    }

    /**
     * Draws one hand: the icon on the ring at angle, a radial tick outside it, and the label
     * outside the tick.
     */
    private void drawHand(Canvas canvas,Bitmap bitmap,float angle,Bitmap labelBitmap) {
        Point o,p1,p2,p3;
        o = new Point(this.getWidth() / 2, this.getHeight() / 2);

        // Rotating about the centre and drawing the icon centred at the ring's top puts it on the
        // ring at angle; restore keeps that rotation away from the tick and label, which are
        // placed with computed points instead.
        canvas.save();
        canvas.rotate(angle, this.getWidth() / 2, this.getHeight() / 2);
        p1 = new Point(this.getWidth() / 2, (int) (this.getHeight() / 2 - radius));
        canvas.drawBitmap(bitmap,p1.x-bitmap.getWidth()/2,p1.y-bitmap.getHeight()/2,null);
        canvas.restore();

        // The tick starts past half the icon's width plus padding; e.g. radius 125px, a 40px icon
        // and 6px padding give 151, a 24px tickLength gives an end of 175, and the label point
        // lands at 181.
        int tickStart = (int) (radius + bitmap.getWidth() / 2 + padding);
        int tickEnd = (int) (tickStart + tickLength);

        // Both tick ends and the label point come from GeometryUtil.getPointOnCircle at the same
        // angle and at increasing radii.
        p1 = GeometryUtil.getPointOnCircle(o, tickStart, angle);
        p2 = GeometryUtil.getPointOnCircle(o, tickEnd, angle);

        canvas.drawLine(p1.x,p1.y,p2.x,p2.y,linePaint);

        int labelStart = (int) (tickEnd + padding);
        p3 = GeometryUtil.getPointOnCircle(o, labelStart, angle);
        int width = labelBitmap.getWidth();
        int height = labelBitmap.getHeight();
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        // dp becomes the label's centre, offset so that the label edge facing the dial touches p3:
        // at 0 p3 is the bottom-edge midpoint, at 45 the bottom-left corner, at 90 the left-edge
        // midpoint, and so on round the dial, with the offsets interpolated linearly inside each
        // 45-degree sector. E.g. angle 22.5 and halfWidth 40 give dp.x = p3.x + 40 - 40 * 22.5 /
        // 45 = p3.x + 20.
        Point dp = new Point();
        if (angle >= 0 && angle < 45) {
            dp.y = p3.y - halfHeight;
            dp.x = (int) (p3.x + halfWidth - halfWidth * (45 - angle) / 45);
        }else if (angle >= 45 && angle < 90) {
            dp.x = p3.x + halfWidth;
            dp.y = (int) (p3.y - halfHeight * (90 - angle) / 45);
        }else if (angle >= 90 && angle < 135) {
            dp.x = p3.x + halfWidth;
            dp.y = (int) (p3.y + halfHeight - halfHeight * (135 - angle) / 45);
        }else if (angle >= 135 && angle < 180) {
            dp.y = p3.y + halfHeight;
            dp.x = (int) (p3.x + halfWidth * (180 - angle) / 45);
        } else if (angle >= 180 && angle < 225) {
            dp.y = p3.y + halfHeight;
            dp.x = (int) (p3.x - halfWidth + halfWidth * (225 - angle) / 45);
        } else if (angle >= 225 && angle < 270) {
            dp.x = p3.x - halfWidth;
            dp.y = (int) (p3.y + halfHeight * (270 - angle) / 45);
        } else if (angle >= 270 && angle < 315) {
            dp.x = p3.x - halfWidth;
            dp.y = (int) (p3.y - halfHeight + halfHeight * (315 - angle) / 45);
        }  else  { // 315-360
            dp.y = p3.y - halfHeight;
            dp.x = (int) (p3.x - halfWidth * (360 - angle) / 45);
        }

        // drawBitmap wants the top-left corner, so the half sizes are taken back off the centre.
        canvas.drawBitmap(labelBitmap, dp.x - halfWidth, dp.y - halfHeight, null);

    }
    /**
     * Not used by this view's own drawing; the constructor sets it to white at 14sp.
     */
    public Paint textPaint;

    /**
     * The bitmap is as wide as the text's advance and as tall as ascent to descent, rounded up;
     * drawing at baseline -ascent puts the top of the ascent at row 0. An empty string gives width
     * 0, which Bitmap.createBitmap rejects with an exception.
     */
    public static Bitmap createLabel(String text, Paint p) {
        int width = (int) p.measureText(text);
        int height = (int) Math.ceil(p.getFontMetrics().descent - p.getFontMetrics().ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -p.getFontMetrics().ascent, p);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }


}

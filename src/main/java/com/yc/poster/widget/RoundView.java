package com.yc.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yc.basis.utils.DeviceUtils;
import com.yc.poster.R;

public class RoundView extends View {
    private int color;
    /**
     * The circle is drawn with radius (width − margin)/2, leaving margin in all across its width.
     */
    private int margin = DeviceUtils.dip2px(10);
    private Paint paint;

    public RoundView(Context context) {
        this(context,null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        color = getResources().getColor(R.color.color_F3F3F3);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The color is kept in the field as well as the paint, so getColor returns what was last set.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width only; on a view shorter than it is wide, the circle is
        // clipped at top and bottom. For example, a 100×60 view with margin of 20 gives radius 40,
        // which is more than half the height of 30.
        canvas.drawCircle( getWidth()/2f,  getHeight() /2f , (getWidth() - margin)/2f,paint);
    }
}

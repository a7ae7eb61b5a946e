/*
 * Paints a blue bar from the left edge whose width is the view width times progress/100;
 * setProgress clamps the value to 0–100 and requests a redraw.
 */
package com.app.baseframework.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述 : 网页加载进度细线，从左到右按进度(0-100)绘制
 */
public class LineProgressView extends View {
    private static final int MAX = 100;

    private Paint paint;
    private int progress;

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
    }

    /**
     * 描述 : 设置进度
     * 参数 : @param progress 0-100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by a float keeps fractional widths: progress 1 on a 150px view draws 1.5px,
        // where integer division would give 1.
        canvas.drawRect(0, 0, getWidth() * progress / (float) MAX, getHeight(), paint);
    }
}

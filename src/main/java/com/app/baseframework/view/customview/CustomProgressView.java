/*
 * Draws a gray 270-degree arc centered in the view and spins it by scheduling its own redraw about
 * every 30 ms from onDraw. Each frame advances the start angle by 12 degrees, so a full turn takes
 * 30 frames. stop() clears the running flag, which ends the redraw loop at the next draw, and
 * hides the view.
 */
package com.app.baseframework.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述 : 加载中的转圈提示，在onDraw中绘制；stop()后停止并隐藏
 */
public class CustomProgressView extends View {
    /** 每帧转过的角度 */
    private static final int STEP_ANGLE = 12;
    /** 刷新间隔(ms) */
    private static final long FRAME_DELAY = 30;

    private Paint paint;
    private RectF oval = new RectF();
    private float maxRadius;
    private int startAngle;
    private boolean isRunning = true;

    public CustomProgressView(Context context) {
        super(context);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // The arc radius is capped at 16dp: at density 2 that is 32px, drawn with a 6px stroke.
        maxRadius = 16 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.GRAY);
        // The minimum size leaves room for the stroke on both sides: at density 2 this is 2*(32+6)
        // = 76px.
        setMinimumWidth((int) (2 * (maxRadius + paint.getStrokeWidth())));
        setMinimumHeight((int) (2 * (maxRadius + paint.getStrokeWidth())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning) {
            return;
        }
        // 在视图中间画一段缺口圆弧，每帧转动一次
        float radius = Math.min(maxRadius,
                Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth());
        // The radius shrinks to fit small views; a view no larger than twice the stroke width
        // gives zero or less, so nothing is drawn, though the angle keeps advancing.
        if (radius > 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(oval, startAngle, 270, false, paint);
        }
        startAngle = (startAngle + STEP_ANGLE) % 360;
        // Scheduling the next frame here is what keeps the animation running; the early return
        // once stopped is what ends it.
        postInvalidateDelayed(FRAME_DELAY);
    }

    /**
     * 描述 : 停止转动并隐藏
     */
    public void stop() {
        isRunning = false;
        setVisibility(View.GONE);
    }
}

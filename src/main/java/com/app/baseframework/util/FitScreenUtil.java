package com.app.baseframework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 摘要：  图片适配屏幕工具
 */
public class FitScreenUtil {

    /**
     * Shows drawableRes in imageView at the full screen width, the height following the image's
     * aspect ratio.
     */
    public static void selfFitImage(Context context, ImageView imageView, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Drawables without a size of their own (a colour, say) keep the height they had.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            params.width = screenWidth;
            params.height = screenWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
    }
}

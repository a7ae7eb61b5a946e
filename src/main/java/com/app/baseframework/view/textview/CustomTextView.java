/*
 * Extends TextView with helpers that add to the end of the current text instead of replacing it:
 * images as ImageSpans laid over a placeholder string, styled text runs described by maps, and an
 * endless single-line marquee. Both picture methods go through appendImageSpan, so each image adds
 * the placeholder's characters to the text, and getText() includes them.
 */
package com.app.baseframework.view.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 描述 : 可追加图片、多样式文字，可一直跑马灯的TextView
 */
public class CustomTextView extends TextView {
    /** 图片占位的文字 */
    private static final String IMAGE_PLACEHOLDER = "[img]";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 描述 : 追加资源图片
     * 参数 : @param res drawable资源id
     */
    public void appendPicture(int res) {
        Drawable drawable = getResources().getDrawable(res);
        // Bounds must be set before the drawable goes into an ImageSpan; using the intrinsic size
        // shows the drawable at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        appendImageSpan(new ImageSpan(drawable));
    }

    /**
     * 描述 : 追加本地图片
     * 参数 : @param path 图片文件路径，读不出图片时不追加
     */
    public void appendPicture(String path) {
        // Decodes the whole file at full size with no sampling; a missing or unreadable file gives
        // null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        appendImageSpan(new ImageSpan(getContext(), bitmap));
    }

    private void appendImageSpan(ImageSpan imageSpan) {
        SpannableString ss = new SpannableString(IMAGE_PLACEHOLDER);
        // The span covers the whole placeholder so the image stands in for it; EXCLUSIVE_EXCLUSIVE
        // keeps text appended later outside the span.
        ss.setSpan(imageSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(ss);
    }

    /**
     * 描述 : 依次追加多段文字；每段一个map: string 文字，color 颜色(Integer)，size 字号(Integer,dip)，
     * 有delete键加删除线，有underline键加下划线
     */
    public void appendSpannableStringFromList(List<HashMap<String, Object>> list) {
        for (HashMap<String, Object> map : list) {
            Object text = map.get("string");
            if (text == null) {
                // A map with no "string" entry is skipped even if it carries styles.
                continue;
            }
            SpannableString ss = new SpannableString(text.toString());
            int len = ss.length();
            if (map.get("color") != null) {
                // The value is cast to Integer, so a color stored as any other type throws
                // ClassCastException.
                ss.setSpan(new ForegroundColorSpan((Integer) map.get("color")), 0, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (map.get("size") != null) {
                // true makes the size count in dip: 14 becomes 28px at density 2.
                ss.setSpan(new AbsoluteSizeSpan((Integer) map.get("size"), true), 0, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the presence of the key counts, so "delete" mapped to false or null still adds
            // a strikethrough.
            if (map.containsKey("delete")) {
                ss.setSpan(new StrikethroughSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (map.containsKey("underline")) {
                ss.setSpan(new UnderlineSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            append(ss);
        }
    }

    /**
     * 描述 : 单行无限循环跑马灯，不需要获得焦点
     */
    public void setMarqueeForever() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        // A marquee scrolls only on a selected or focused view; selecting it makes it scroll
        // without taking focus.
        setSelected(true);
    }
}

package com.evtetec.pelretia.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Locale;

/**
 * Helpers for views, drawables and text.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setTextAppearance(TextView textView, int style) {
        TextViewCompat.setTextAppearance(textView, style);
    }

    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The height the view wants at its current width, whatever height it has now; 0 when there is no view (a
     * list not laid out yet has no first row).
     */
    public static int getRealHeight(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Parses the HTML and then links the plain URLs, phone numbers etc. the mask asks for, keeping
     * the links the HTML already had. Null for null input.
     */
    public static Spannable linkifyHtml(String html, int linkifyMask) {
        if (html == null) {
            return null;
        }
        Spannable text = new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        URLSpan[] htmlLinks = text.getSpans(0, text.length(), URLSpan.class);
        int[][] positions = new int[htmlLinks.length][2];
        for (int i = 0; i < htmlLinks.length; i++) {
            positions[i][0] = text.getSpanStart(htmlLinks[i]);
            positions[i][1] = text.getSpanEnd(htmlLinks[i]);
        }
        // Linkify drops the spans it does not make itself, so the HTML links are put back after.
        Linkify.addLinks(text, linkifyMask);
        for (int i = 0; i < htmlLinks.length; i++) {
            text.setSpan(htmlLinks[i], positions[i][0], positions[i][1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static Bitmap bitmapScale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Gives the view a generated id if it has none.
     */
    public static void setIdToView(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }

    /**
     * Background with a stroke and rounded corners, all given as resources.
     */
    public static void setBorder(Context context, View view, int widthDimenRes, int colorRes, int radiusDimenRes) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(context.getResources().getDimensionPixelSize(widthDimenRes),
                ContextCompat.getColor(context, colorRes));
        border.setCornerRadius(context.getResources().getDimension(radiusDimenRes));
        view.setBackground(border);
    }

    /**
     * Tag of the view of a day, as year-month-day with the month counted from 0 as in Calendar.
     */
    public static String buildDateTag(int year, int month, int dayOfMonth) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, dayOfMonth);
    }

    /**
     * The first drawable while selected, the second otherwise.
     */
    public static StateListDrawable makeStateListDrawable(Drawable selected, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_selected }, selected);
        states.addState(new int[] {}, normal);
        return states;
    }

    /**
     * A box filled with a colour resource (unfilled when it is -1) and, unless the stroke colour is -1,
     * outlined with another.
     */
    public static GradientDrawable getDrawableBox(Context context, int colorRes, int strokeColorRes,
            int strokeWidthDimenRes) {
        GradientDrawable box = new GradientDrawable();
        box.setShape(GradientDrawable.RECTANGLE);
        if (colorRes != -1) {
            box.setColor(ContextCompat.getColor(context, colorRes));
        }
        if (strokeColorRes != -1) {
            box.setStroke(context.getResources().getDimensionPixelSize(strokeWidthDimenRes),
                    ContextCompat.getColor(context, strokeColorRes));
        }
        return box;
    }

    /**
     * Whether the screen has rounded corners at the bottom, which cut into content laid to the
     * edges.
     */
    public static boolean isCurvedScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return false;
        }
        WindowInsets insets = windowManager.getCurrentWindowMetrics().getWindowInsets();
        RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
        return corner != null && corner.getRadius() > 0;
    }

    /**
     * The activity behind the context, unwrapping context wrappers; null if there is none.
     */
    public static Activity extractActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

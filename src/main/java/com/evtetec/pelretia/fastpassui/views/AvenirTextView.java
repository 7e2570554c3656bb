/*
 * Text view that picks its typeface from the font_name string array by an index given in XML, and
 * can shift its drawing downward to trim space above the text. The attribute constructors read the
 * index and the padding flag, load the array, then build the typeface from the asset at that
 * index. The context-only constructor just loads the array and leaves the typeface alone.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.pelretia.fastpassui.R;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class AvenirTextView extends AppCompatTextView {

    private List<String> fontList;
    private boolean removePaddingFont;


    public AvenirTextView(Context context) {
        super(context);
        initAvenir(context);
    }

    public AvenirTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAvenirCustom(context, attrs);
    }

    public void setRemovePaaddingFont(boolean value) {
        removePaddingFont = value;
    }

    public AvenirTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAvenirCustom(context, attrs);
    }


    private void initAvenirCustom(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AvenirTextView, 0, 0);
        // avenir_type is used as an index into font_name, so it must be below the array's length;
        // it defaults to 0.
        int type = a.getInteger(R.styleable.AvenirTextView_avenir_type, 0);
        setRemovePaaddingFont(a.getBoolean(R.styleable.AvenirTextView_remove_padding_font, false));
        a.recycle();
        initAvenir(context, type);
    }

    private void initAvenir(Context context) {
        fontList = Lists.newArrayList();
        String[] array = context.getResources().getStringArray(R.array.font_name);
        fontList.addAll(Arrays.asList(array));
    }

    private void initAvenir(Context context, int type) {

        initAvenir(context);

        // Inside the layout editor the typeface is left unchanged.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.DEFAULT;

            if (fontList.size() > 0) {
                String path = fontList.get(type);
                customFont = Typeface.createFromAsset(getContext().getAssets(), path);
            } else if (type == 1) {
                // With an empty font array, type 1 falls back to the platform bold typeface and
                // any other type keeps the default.
                customFont = Typeface.DEFAULT_BOLD;
            }
            setTypeface(customFont);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (removePaddingFont) {
            // Moves the canvas down by height minus baseline minus one pixel; with a height of 40
            // and a baseline of 32 the text is drawn 7 pixels lower.
            canvas.translate(0, getHeight() - getBaseline() - 1);
        }
        super.onDraw(canvas);
    }


}

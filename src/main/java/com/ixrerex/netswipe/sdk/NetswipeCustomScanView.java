/*
 * A scan view that reads its ratio from the custom ratio XML attribute when initialized; its three
 * constructors pass straight through to the superclass.
 */
package com.ixrerex.netswipe.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixrerex.mobile.sdk.R;

import jumiomobile.ch;

/**
 * Scan view whose aspect ratio can be set via the {@code ratio} custom attribute.
 */
public final class NetswipeCustomScanView extends ch
{

    public NetswipeCustomScanView(final Context context)
    {
        super(context);
    }

    public NetswipeCustomScanView(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public NetswipeCustomScanView(final Context context, final AttributeSet attributeSet, final int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void init(final Context context, final AttributeSet attributeSet)
    {
        // Reads ratio from the styled attributes, defaulting to 0.0f when the attribute is absent.
        // The finally block recycles the TypedArray even if the read throws.
        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.NetswipeCustomScanView, 0, 0);

        try
        {
            ratio = attributes.getFloat(R.styleable.NetswipeCustomScanView_ratio, 0.0f);
        }

        finally
        {
            attributes.recycle();
        }
    }

}

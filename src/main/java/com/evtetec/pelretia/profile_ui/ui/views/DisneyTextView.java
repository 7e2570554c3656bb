/*
 * Text view that makes embedded links tappable and strips link underlines when it is built. Every
 * constructor funnels into the three-argument one, which calls the superclass and then the
 * one-time setup.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.AccessibilityUtil;

/**
 * Link Movement Method Text view.
 */
@Deprecated
public class DisneyTextView extends AppCompatTextView {

    public DisneyTextView(Context context) {
        // A null attribute set falls through to the three-argument constructor, so the setup still
        // runs.
        this(context, null);
    }

    public DisneyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisneyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // if voice over, this needs to be setup to use talkback for the links to work
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Link taps via LinkMovementMethod are turned on only when voice-over is off. With
        // voice-over on, the view is still marked important for accessibility so the screen reader
        // can reach the links.
        if (!AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Underlines are removed only for text present at construction; text set later is not
        // processed here.
        if (getText() != null) {
            DisneyFonts.removeUnderlines(this);
        }
    }
}

/*
 * A header bar that wraps a toolbar, a title that fades between texts when it changes, and a
 * container on the right for callers to fill with their own views. Every constructor inflates the
 * layout into this frame. It then zeroes the toolbar insets, gives the title switcher its text
 * view factory and fade animations, and looks up the right container.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.dine.ui.R;

public class SnowballHeader extends FrameLayout {

    private Toolbar mToolbar;
    private TextSwitcher mHeaderViewTitle;
    private RelativeLayout mRightViewContainer;

    public SnowballHeader(Context context) {
        super(context);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeHeaderView(context);

    }

    private void initializeHeaderView(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dine_snowball_header, this, true);

        mToolbar = (Toolbar) view.findViewById(R.id.dine_toolbar);
        //Remove content inset
        mToolbar.setContentInsetsAbsolute(0,0);

        mHeaderViewTitle = (TextSwitcher) view.findViewById(R.id.ts_dine_header_screen_name);
        // Each text view made here fills the width and is centered, so a title of a different
        // length still sits in the middle during the fade.
        mHeaderViewTitle.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                );

                textView.setLayoutParams(params);
                textView.setTextAppearance(context, R.style.Avenir_Black_H2_D_Bold_ExtraBold);

                return textView;
            }
        });

        // Set once here, so each later setHeaderTitle call cross-fades from the old title to the
        // new one.
        mHeaderViewTitle.setInAnimation(context, R.anim.abc_fade_in);
        mHeaderViewTitle.setOutAnimation(context, R.anim.abc_fade_out);

        mRightViewContainer = (RelativeLayout) view.findViewById(R.id.dine_header_right_container);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Replacing these fields changes only what the getters and setHeaderTitle use; the views
     * already inflated into the header stay where they are.
     */
    public void setToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    public TextSwitcher getHeaderViewTitle() {
        return mHeaderViewTitle;
    }

    public void setHeaderViewTitle(TextSwitcher mHeaderViewTitle) {
        this.mHeaderViewTitle = mHeaderViewTitle;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    public void setHeaderTitle(String title){
        mHeaderViewTitle.setText(title);
    }
}

/*
 * Tab layout that swaps a tab's text appearance on selection changes, reporting each selection to
 * the Sensors Data tracker. Selected and unselected style resource ids come from XML attributes,
 * and both fall back to TabsTextAppearance. The layout registers itself as its own selection
 * listener. The setters only affect later selection changes; tabs already styled keep their look
 * until they are selected or unselected again.
 */
package com.evtetec.pelretia.support.widget.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DisneyTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    private int tabSelectedStyle;

    private int tabUnselectedStyle;

    public DisneyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A zero defStyleAttr means no theme attribute supplies defaults; values come only from
        // the XML attrs or the fallback style.
        int defStyleAttr = 0;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor preview nothing is read and no listener is added, so both style ids
        // stay 0.
        if (!isInEditMode()) {

            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.disneyTabLayout, defStyleAttr, 0);

            int tabSelectedStyleDefault = R.style.TabsTextAppearance;

            tabSelectedStyle = styledAttributes.getResourceId(R.styleable.disneyTabLayout_tab_selected_style, tabSelectedStyleDefault);
            tabUnselectedStyle = styledAttributes.getResourceId(R.styleable.disneyTabLayout_tab_unselected_style, tabSelectedStyleDefault);

            styledAttributes.getBoolean(R.styleable.disneyTabLayout_tab_show_gray_bar, false);

            styledAttributes.recycle();

            addOnTabSelectedListener(this);
        }
    }


    public void setTabUnselectedStyle(int tabUnselectedStyle){
        this.tabUnselectedStyle = tabUnselectedStyle;
    }

    public void setTabSelectedStyle(int tabSelectedStyle){
        this.tabSelectedStyle = tabSelectedStyle;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(Tab tab) {
        if (tab.getCustomView() != null){
            ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTextAppearance(getContext(),tabSelectedStyle);
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tab.getCustomView() != null){
            ((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTextAppearance(getContext(),tabUnselectedStyle);
        }
    }

    @Override
    public void onTabReselected(Tab tab) {
    }
}

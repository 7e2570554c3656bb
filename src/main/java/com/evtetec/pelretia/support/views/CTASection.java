/*
 * Wraps a horizontally scrolling RecyclerView that fills the width and wraps its height. The list
 * is backed by one CTAAdapter, which holds the items and the click listener. The section passes
 * items, the listener and scroll listeners on to that adapter and list, and holds no state of its
 * own.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.adapter.CTAAdapter;
import com.evtetec.pelretia.support.decorators.CTAItemDecorator;

import java.util.List;

/**
 * A horizontal row of calls to action. Taps go to the listener set with
 * {@link #setCtaListener(CTAListener)}.
 */
public class CTASection extends FrameLayout {

    private final CTAAdapter ctaAdapter = new CTAAdapter();
    private final RecyclerView recyclerView;

    public CTASection(Context context) {
        this(context, null);
    }

    public CTASection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTASection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // Tells the list that adapter changes do not alter its own size, so it skips laying out
        // itself again for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(ctaAdapter);
        recyclerView.addItemDecoration(new CTAItemDecorator(context));
        // Added as the only child, matching the frame's width and wrapping the row's height.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the actions shown.
     */
    public void setUpCTAs(List<? extends CallToAction> callToActionList) {
        ctaAdapter.addItems(callToActionList);
    }

    public void setCtaListener(CTAListener ctaListener) {
        ctaAdapter.setCtaListener(ctaListener);
    }

    /**
     * Goes to the inner list, since the frame itself never scrolls.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public interface CTAListener {
        void onCallToActionClicked(CallToAction callToAction);
    }
}

/*
 * Hosts a horizontal RecyclerView of call-to-action items, inflated from the support module's
 * section layout. Callers pass the items and a listener through to the adapter. When the section's
 * width changes, the next layout pass tells the adapter its whole data set changed, so the items
 * are rebound for the new size.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facilityui.adapters.FacilityCTASectionRecycleViewAdapter;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.decorators.CTAItemDecorator;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.List;

public class FacilityRecyclerViewSection extends FrameLayout {
    private RecyclerView facilityRecyclerView;
    private FacilityCTASectionRecycleViewAdapter facilityCTASectionRecycleViewAdapter;
    private boolean redrawItems;

    public FacilityRecyclerViewSection(Context context) {
        this(context, null);
    }

    @SuppressWarnings("SameParameterValue")
    public FacilityRecyclerViewSection(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public FacilityRecyclerViewSection(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview nothing is inflated and the adapter stays null, so
        // setUpCTAs and setCtaListener must not be called there.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.cta_section_layout, this, true);

            facilityCTASectionRecycleViewAdapter = new FacilityCTASectionRecycleViewAdapter();
            facilityRecyclerView = findViewById(R.id.cta_section_recyclerview);
            // A fixed size tells the RecyclerView that changes in adapter content do not change
            // its own size.
            facilityRecyclerView.setHasFixedSize(true);
            facilityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            facilityRecyclerView.setAdapter(facilityCTASectionRecycleViewAdapter);
            facilityRecyclerView.addItemDecoration(new CTAItemDecorator(context));
        }
    }

    public void setUpCTAs(List<? extends CallToAction> callToActionList) {
        facilityCTASectionRecycleViewAdapter.addItems(callToActionList);
    }

    public void setCtaListener(CTASection.CTAListener listener) {
        facilityCTASectionRecycleViewAdapter.setCtaListener(listener);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // the width has changed, so the items need to be redrawn on the next layout
        if (newWidth > 0 && newWidth != oldWidth) {
            // A zero width is ignored, so hiding the section does not schedule a rebind; only a
            // real change to a positive width does.
            redrawItems = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check covers edit mode. The flag is cleared before notifying, so each width
        // change causes one full rebind.
        if (redrawItems && facilityCTASectionRecycleViewAdapter != null) {
            redrawItems = false;
            // redraw recyclerView adapter to fit new size
            facilityCTASectionRecycleViewAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Binds a list of CallToAction entries into RecyclerView cells. Each cell shows either a
 * text-based icon button or a text label with a drawable above it. addItems replaces the whole
 * list and refreshes every cell. onBindViewHolder sizes each cell from the RecyclerView's measured
 * width, which the adapter only has after onAttachedToRecyclerView, so attaching must come before
 * binding. Taps on either view are debounced and passed, with the holder's currently bound
 * CallToAction, to the listener from setCtaListener, if one is set. Each cell's content
 * description joins the item's description, its 1-based position and a button suffix.
 */
package com.evtetec.pelretia.support.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.util.CtaOnTouchListener;
import com.evtetec.pelretia.support.util.DrawableColorFilterSwitcher;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Recycler adapter for Call to Action.
 */
public class CTAAdapter extends RecyclerView.Adapter<CTAAdapter.CTAViewHolder> {

    /**
     * Stored on attach; onBindViewHolder reads its measured width, so binding before attach would
     * dereference null.
     */
    private RecyclerView recyclerView;
    /**
     * The adapter's own list: addItems copies entries into it, so later changes to the caller's
     * list are not seen here.
     */
    private List<CallToAction> callsToAction = Lists.newArrayList();
    /**
     * May stay null; both click handlers check it before calling.
     */
    private CTASection.CTAListener ctaListener;

    @Override
    public CTAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CTAViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final CTAViewHolder ctaViewHolder, int position) {
        final Context context = ctaViewHolder.itemView.getContext();
        boolean iconLayout;

        final CallToAction ctaData = callsToAction.get(position);
        // Recycled holders keep the click listeners made at creation, so they read this field to
        // report whichever item is bound now.
        ctaViewHolder.callToAction = ctaData;
        ctaViewHolder.ctaText.setText(ctaData.text(context));

        //Compare the identifiers of both string resources since they are int identifiers.
        if (ctaData.iconStringResource() != R.string.empty_string) {
            iconLayout = true;
            ctaViewHolder.button.setVisibility(View.VISIBLE);
            ctaViewHolder.button.setText(ctaData.iconStringResource());
            ctaViewHolder.button.setTextColor(ctaViewHolder.itemView.getResources().getColor(R.color.icon_default_color));
            // Clears any top drawable left on this recycled text view by an earlier drawable-style
            // bind.
            ctaViewHolder.ctaText.setCompoundDrawables(null, null, null, null);
            ctaViewHolder.button.setOnTouchListener(new CtaOnTouchListener(context, R.color.dark_blue_icon_tapped, R.color
                                                            .icon_default_color));
        } else {
            // If not icon Text
            iconLayout = false;
            ctaViewHolder.button.setVisibility(View.GONE);

            // Drawable style: the icon button is hidden and the icon is drawn above the text
            // instead.
            Drawable d = ContextCompat.getDrawable(context, ctaData.iconResource());
            Resources res = context.getResources();
            int defaultDrawableSize = res.getDimensionPixelSize(R.dimen.cta_icon_size);
            int mediumDrawableSize =  res.getDimensionPixelSize(R.dimen.special_cta_icon_size);
            final int padding = ctaData.iconTop(context);
            // For default size, width is the drawable's intrinsic width and bottom is
            // cta_icon_size; otherwise both use special_cta_icon_size. The top offset is iconTop.
            int right = ctaData.isSupportDefaultSize() ? d.getIntrinsicWidth() : mediumDrawableSize;
            int bottom = ctaData.isSupportDefaultSize() ? defaultDrawableSize : mediumDrawableSize;
            // setCompoundDrawables uses the bounds exactly as set, so they must be fixed before
            // attaching the drawable.
            d.setBounds(0, padding, right, bottom);

            // Items that do not support the default colour rest with a transparent colour instead
            // of icon_default_color.
            @ColorRes int colorIdInt = ctaData.isSupportDefaultColor() ? R.color.icon_default_color : R.color.transparent;
            int noSelectionColor = ContextCompat.getColor(context, colorIdInt);
            int touchSelectionColorId = ContextCompat.getColor(context, R.color.dark_blue_icon_tapped);

            ctaViewHolder.ctaText.setCompoundDrawables(null, d, null, null);

            DrawableColorFilterSwitcher drawableColorFilterSwitcher;
            drawableColorFilterSwitcher = new DrawableColorFilterSwitcher(d, noSelectionColor, touchSelectionColorId);

            // The touch listener gets the same drawable instance attached above, plus the resting
            // and tapped colours.
            ctaViewHolder.ctaText.setOnTouchListener(drawableColorFilterSwitcher);
        }

        Resources res = context.getResources();
        // Both margins are doubled because each applies to the left and right sides.
        int margin_normal = res.getDimensionPixelSize(R.dimen.margin_normal) * 2;
        int margin_medium = res.getDimensionPixelSize(R.dimen.margin_medium) * 2;

        // split the available width between up to three visible items
        int ctaWidth;
        // Example: width 1080, margin_normal 16 (32 doubled), margin_medium 8 (16 doubled), two
        // items gives (1080-32)/2-16 = 508. Binding only happens for existing positions, so the
        // size is never zero here.
        if (callsToAction.size() <= 3) {
            ctaWidth = (recyclerView.getMeasuredWidth() - margin_normal)/callsToAction.size() - margin_medium;
        } else {
            // With more than three items the width is fixed at a third, minus margin_small as
            // well. With margin_small 4 it is 1048/3-16-4 = 329.
            ctaWidth = (recyclerView.getMeasuredWidth() - margin_normal)/3 - margin_medium - res.getDimensionPixelSize(R.dimen.margin_small);
        }

        LinearLayout.MarginLayoutParams params;
        // The icon layout puts its margins on the button container and the text layout on the text
        // view. The params object is changed in place and never reassigned.
        if (iconLayout) {
            params = (LinearLayout.MarginLayoutParams) ctaViewHolder.buttonContainer.getLayoutParams();
        } else {
            params = (LinearLayout.MarginLayoutParams) ctaViewHolder.ctaText.getLayoutParams();
        }
        // The width is applied to the text view in both layouts.
        ctaViewHolder.ctaText.setWidth(ctaWidth);
        int marT = res.getDimensionPixelSize(R.dimen.special_cta_top_margin);

        // Non-default sizes use the special drawable padding; default sizes restore the layout's own.
        if(!ctaData.isSupportDefaultSize()){
             // Non-default sizes use the special drawable padding. Default sizes restore the
             // padding recorded when the holder was made, because a recycled holder may still
             // carry the special value.
             int drawablePadding = res.getDimensionPixelSize(R.dimen.special_cta_drawable_padding);
             ctaViewHolder.ctaText.setCompoundDrawablePadding(drawablePadding);
        } else {
             ctaViewHolder.ctaText.setCompoundDrawablePadding(ctaViewHolder.defaultDrawablePadding);
        }

        // Each bind resets both side margins to margin_medium so edge margins from a recycled
        // holder's earlier position do not remain. The top margin becomes special_cta_top_margin
        // only for non-default sizes.
        params.setMargins(res.getDimensionPixelSize(R.dimen.margin_medium), ctaData.isSupportDefaultSize() ? params.topMargin : marT, res.getDimensionPixelSize(R.dimen.margin_medium), params.bottomMargin);

        // The first item gets a wider left margin. With three or fewer items margin_medium is
        // added, e.g. 16+8 = 24. A single item gets both edge margins.
        if (position == 0) {
            int margin = res.getDimensionPixelSize(R.dimen.margin_normal);
            if (callsToAction.size() <= 3) {
                margin += res.getDimensionPixelSize(R.dimen.margin_medium);
            }
            params.setMargins(margin, params.topMargin, params.rightMargin, params.bottomMargin);
        }
        if (position == callsToAction.size() - 1) {
            int margin = res.getDimensionPixelSize(R.dimen.margin_normal);
            if (callsToAction.size() <= 3) {
                margin += res.getDimensionPixelSize(R.dimen.margin_medium);
            }
            params.setMargins(params.leftMargin, params.topMargin, margin, params.bottomMargin);
        }

        // a11y
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder
                .appendWithSeparator(ctaData.contentDescription(context))
                .appendPosition(position + 1, getItemCount())
                .appendWithSeparator(R.string.accessibility_button_suffix);
        ctaViewHolder.itemView.setContentDescription(contentDescriptionBuilder.toString());
    }

    @Override
    public int getItemCount() {
        return callsToAction.size();
    }

    public void addItems(List<? extends CallToAction> callsToAction) {
        // Clears and then adds, so each call replaces the list rather than appending. A full
        // refresh follows because any cell's width may change.
        this.callsToAction.clear();
        this.callsToAction.addAll(callsToAction);
        notifyDataSetChanged();
    }

    /**
     * Views are looked up and click listeners created once per holder. Binding only swaps
     * callToAction and the appearance.
     */
    public class CTAViewHolder extends RecyclerView.ViewHolder {
        CallToAction callToAction;
        LinearLayout buttonContainer;
        TextView button;
        TextView ctaText;
        int defaultDrawablePadding;

        public CTAViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cta_section_button_layout, parent, false));
            buttonContainer = (LinearLayout) itemView.findViewById(R.id.cta_button);
            button = (TextView) itemView.findViewById(R.id.finder_detail_icon_cta);
            // The 1000 ms debounce drops repeated taps within a second.
            button.setOnClickListener(new DebouncedOnClickListener(1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    if (null != ctaListener) {
                        ctaListener.onCallToActionClicked(callToAction);
                    }
                }
            });
            ctaText = (TextView) itemView.findViewById(R.id.finder_detail_text);
            // Captured before any bind changes it, so default-size items can get the layout's own
            // padding back.
            defaultDrawablePadding = ctaText.getCompoundDrawablePadding();
            ctaText.setOnClickListener(new DebouncedOnClickListener(1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    if (null != ctaListener) {
                        ctaListener.onCallToActionClicked(callToAction);
                    }
                }
            });
        }
    }

    public void setCtaListener(CTASection.CTAListener ctaListener) {
        this.ctaListener = ctaListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView whose measured width the bind-time width calculation needs.
        this.recyclerView = recyclerView;
    }
}

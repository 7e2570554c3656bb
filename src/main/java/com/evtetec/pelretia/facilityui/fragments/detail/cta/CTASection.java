/*
 * Shows a horizontal, evenly spaced row of call to action buttons inside a FrameLayout. Every
 * constructor ends in init, which inflates the section layout and wires a RecyclerView to a
 * private adapter and a spacing decoration. setUpCTAs swaps the adapter's items. Each bound button
 * shows the item's label and top icon, tints the icon while pressed, and sends debounced clicks to
 * the hosting context through CTAListener. The hosting context must implement CTAListener, and
 * setUpCTAs relies on init having built the adapter.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.views.DrawableColorFilter;
import com.evtetec.pelretia.support.decorators.LineDividerOrientation;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This class is a call to action control which provides functionality to call
 * up an action through a button or icon.
 */

public class CTASection extends FrameLayout {

  private CTAAdapter ctaAdapter;
  private CTAListener ctaListener;

  public CTASection(final Context context) {
    this(context, null);
  }

  public CTASection(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CTASection(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  public void setUpCTAs(final List<? extends CallToAction> callToActionList) {
    ctaAdapter.addItems(callToActionList);
  }

  private void init(Context context) {
    // Skip the setup when shown in the layout editor
    if (!isInEditMode()) {
      // The cast throws ClassCastException unless the context passed to the constructor implements
      // CTAListener.
      ctaListener = (CTAListener) context;
      // Inflate the section layout
      final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
      // attachToRoot is true, so the inflated views become children of this section, and
      // findViewById below can find the recycler.
      inflater.inflate(R.layout.cta_section, this, true);

      //setup the list
      ctaAdapter = new CTAAdapter();
      RecyclerView recyclerView = (RecyclerView)findViewById(R.id.cta_recycler);
      recyclerView.setHasFixedSize(true);
      // A horizontal layout that is not reversed, so the first call to action sits at the left.
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setAdapter(ctaAdapter);
      recyclerView.addItemDecoration(new SpacingItemDecoration(context));
    }

  }

  private class CTAViewHolder extends RecyclerView.ViewHolder {
    TextView button;

    public CTAViewHolder(ViewGroup itemView) {
      // The parent supplies layout params, but attachToRoot is false because RecyclerView attaches
      // item views itself.
      super(LayoutInflater.from(getContext()).inflate(R.layout.cta_button, itemView, false));
      button = (TextView)this.itemView.findViewById(R.id.finder_detail_map);
    }
  }

  private class CTAAdapter extends RecyclerView.Adapter<CTAViewHolder> {
    /**
     * addItems replaces this list wholesale. Its size drives getItemCount.
     */
    private List<CallToAction> callToActions = Lists.newArrayList();

    @Override
    public CTAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new CTAViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CTAViewHolder holder, int position) {
      final CallToAction callToAction = callToActions.get(position);
      holder.button.setText(callToAction.textResource());
      // Add the button suffix for accessibility
      AccessibilityUtil.addButtonSuffix(holder.button, callToAction.textResource());
      // The icon goes in the top slot, with text at 0 for no drawable elsewhere. That is why index
      // 1 is read back further down.
      holder.button.setCompoundDrawablesWithIntrinsicBounds(0, callToAction.iconResource(), 0, 0);
      // A new listener is set on each bind, so a recycled holder always reports the item it
      // currently shows.
      holder.button.setOnClickListener(new DebouncedOnClickListener(getResources().getInteger(R.integer.minimum_interval_between_clicks)) {
        @Override public void onDebouncedClick(View v) {
          ctaListener.onCallToActionClicked(callToAction);
        }
      });
      //add a color filter that will allow to colour change on held down
      Drawable callButtonDrawable = holder.button.getCompoundDrawables()[1];
      DrawableColorFilter filter = new DrawableColorFilter(
          callButtonDrawable, 
          getResources().getColor(R.color.icon_default_color),
          getResources().getColor(R.color.dark_blue_icon_tapped));

      // The filter is installed as the touch listener, so it sees presses without replacing the
      // click listener above.
      holder.button.setOnTouchListener(filter);
    }

    @Override
    public int getItemCount() {
      return callToActions.size();
    }

    /**
     * Replaces the items rather than appending. An empty list empties the row, and
     * notifyDataSetChanged rebinds every visible button.
     */
    public void addItems(List<? extends CallToAction> callToActionList) {
      callToActions.clear();
      callToActions.addAll(callToActionList);
      notifyDataSetChanged();
    }
  }

  /**
   * Implemented by the context that hosts the section, and called once per debounced click.
   */
  public interface CTAListener {
    void onCallToActionClicked(CallToAction callToAction);
  }

  private class SpacingItemDecoration extends LineDividerItemDecoration {

    public SpacingItemDecoration(Context context) {
      super(context, 10, 10, LineDividerOrientation.VERTICAL);
    }

    /**
     * Centres the buttons by giving each one equal padding on both sides. It assumes every button
     * is as wide as this one. Example: parent 1080px, button 200px, 3 items gives blank space
     * 1080-600=480 and side padding 480/6=80. If margin_normal is 16px, then 80>16, so each button
     * gets 80px per side and the row fills exactly 1080px.
     */
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int totalWidth = parent.getMeasuredWidth();
      // MeasureSpec 0 is UNSPECIFIED, so the button is measured at its natural size before any
      // offsets are applied.
      view.measure(0, 0);

      int buttonWidth = view.getMeasuredWidth() * state.getItemCount();
      int minMargin = getResources().getDimensionPixelOffset(R.dimen.margin_normal);
      int blankSpace = totalWidth-buttonWidth;

      // The blank space is split into two gaps per item, one on each side. A row wider than the
      // parent makes this negative, and the minimum margin is used instead.
      int sidePadding = blankSpace / (state.getItemCount() * 2);
      //if the padding is not more than the desired margin, use the minimum margin instead
      if(sidePadding <= minMargin) {
        outRect.set(minMargin, 0, minMargin, 0);
      } else {
        outRect.set(sidePadding, 0, sidePadding, 0);
      }
    }
  }

}

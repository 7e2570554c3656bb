/*
 * Shows a horizontal carousel of CarouselItem titles with a blank cell at each end, so list index
 * i sits at adapter position i+1. selectedPosition is kept in adapter terms, and
 * setSelectedPosition and getSelectedPosition convert from and to list indexes. A selection can
 * come from a tap, an accessibility click event or selectItemInTheMiddle, which uses the child
 * under the horizontal centre. Each new selection snaps the carousel, rebinds every cell to
 * restyle it and tells the carousel's listener. updateSelectedIcon shows the centred item's icon
 * in a separate text view.
 */
package com.evtetec.pelretia.support.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.evtetec.pelretia.support.fragments.CarouselFragment.CarouselItem;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {

    /**
     * Implemented by the carousel's host, which does the snapping and supplies the selection
     * listener.
     */
    public interface CarouselViewInterface {
        void snapToGrid(View view);

        CarouselFragment.CarouselListener getCarouselListener();
    }

    private final Context context;
    private List<CarouselItem> carouselItems;
    /**
     * An adapter position. The initial 0 is the leading blank, so nothing is selected and
     * getSelectedPosition returns -1 until a selection is set.
     */
    private int selectedPosition = 0;
    private CarouselViewInterface carousel;

    public CarouselAdapter(Context context, CarouselViewInterface carousel, List<CarouselItem> carouselItems) {
        this.context = context;
        this.carousel = carousel;
        this.carouselItems = carouselItems;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Converts a list index to an adapter position, e.g. index 0 becomes position 1.
        this.selectedPosition = selectedPosition + 1;
    }

    public int getSelectedPosition() {
        return selectedPosition - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // view type 2 is the blank padding item at either end
        if (viewType == 2) {
            // Half the parent's measured width, which lets the first and last real items scroll to
            // the middle.
            int width = parent.getMeasuredWidth() / 2;
            FrameLayout carouselBlankItem = new FrameLayout(context);
            carouselBlankItem.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // Not focusable, so focus skips the padding cells.
            carouselBlankItem.setFocusable(false);
            v = carouselBlankItem;
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_carousel, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Blank cells have no text view and need no binding.
        if (!isBlank(position)) {
            // position-1 maps past the leading blank to the list index.
            int titleResourceId = carouselItems.get(position-1).getTitleResourceId();
            holder.carouselItemText.setText(carouselItems.get(position-1).getTitleResourceId());
            // The selected state is passed along so the spoken suffix can reflect it.
            AccessibilityUtil.addButtonSuffix(holder.carouselItemText, titleResourceId, position == selectedPosition);
            // A new delegate is made on each bind so it carries the position this holder now
            // shows.
            holder.carouselItem.setAccessibilityDelegate(new CarouselItemAccessibilityDispatcher(position));
            holder.carouselItem.setClickable(true);

            if (position == selectedPosition) {
                setTextAppearance(context, holder.carouselItemText, R.style.CarouselSelected);
            } else {
                setTextAppearance(context, holder.carouselItemText, R.style.CarouselUnselected);
            }
        }
    }

    private void setTextAppearance(Context context, TextView textView, int resId) {
        // API 23 and up has the one-argument form; older versions need the Context variant.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(context, resId);
        }
    }

    public ArrayList<CarouselItem> getCarouselItems() {
        // Returns a new list, so changes by the caller do not touch the adapter's items.
        return Lists.newArrayList(carouselItems);
    }

    @Override
    public int getItemCount() {
        // one blank item at each end
        return carouselItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isBlank(position) ? 2 : 1;
    }

    /**
     * NO_POSITION (-1) counts as blank, so lookups that found no laid-out child select nothing.
     */
    private boolean isBlank(int position) {
        return position == 0
                || position == getItemCount() - 1
                || position == RecyclerView.NO_POSITION;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView carouselItemText;
        private final View carouselItem;

        public ViewHolder(View itemView) {
            super(itemView);
            carouselItem = itemView.findViewById(R.id.carousel_item);
            carouselItemText = (TextView) itemView.findViewById(R.id.carousel_item_text);
        }
    }

    public void itemClicked(View view, int position) {
        selectItem(view, position);
    }

    private void selectItem(View view, int position) {
        // Reselecting the current item or a blank does nothing. Otherwise the field is updated
        // before the full refresh so every cell restyles against the new selection, and the
        // listener gets the list item at position-1.
        if (position != selectedPosition && !isBlank(position)) {
            selectedPosition = position;
            carousel.snapToGrid(view);
            notifyDataSetChanged();
            carousel.getCarouselListener().onCarouselItemSelected(carouselItems.get(position - 1));
        }
    }

    /**
     * This method will select and snap to the item that is in the middle of a recyclerView
     * only when this position is different than the selectedPosition
     */
    public void selectItemInTheMiddle(RecyclerView carouselList) {
        View view = findViewInTheMiddle(carouselList);
        // The layout position is an adapter position, so it can be passed straight to selectItem.
        int position = carouselList.getChildLayoutPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            selectItem(view, position);
        }
    }

    /**
     * Updates the selected icon text to the icon of the item
     * currently in the middle of the list
     */
    public void updateSelectedIcon(RecyclerView carouselList, TextView iconSelectedText) {
        View view = findViewInTheMiddle(carouselList);
        int currentPosition = carouselList.getChildLayoutPosition(view);

        // A blank or NO_POSITION result leaves the text unchanged. An icon of 0 means there is no
        // icon resource, so the text is cleared.
        if (!isBlank(currentPosition)) {
            CarouselItem item = carouselItems.get(currentPosition - 1);
            if (item.getIcon() != 0) {
                iconSelectedText.setText(item.getIcon());
            } else {
                iconSelectedText.setText(R.string.empty_string);
            }
        }

    }

    public View findViewInTheMiddle(RecyclerView carouselList) {
        // Finds the child crossing the horizontal centre at the top edge (y = 0).
        return carouselList.findChildViewUnder(carouselList.getWidth() / 2, 0F);
    }

    private class CarouselItemAccessibilityDispatcher extends View.AccessibilityDelegate {
        private final int position;

        public CarouselItemAccessibilityDispatcher(int position) {
            this.position = position;
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);

            // An accessibility click selects the item through the same path as a tap.
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                selectItem(host, position);
            }
        }
    }
}

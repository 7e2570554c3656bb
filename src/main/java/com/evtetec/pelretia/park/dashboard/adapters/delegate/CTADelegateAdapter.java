/*
 * Binds a dashboard row that shows a section of call-to-action buttons. Binding drops disabled
 * toggle CTAs before handing the list to the CTASection. On the first bind with a non-empty action
 * list, it attaches the activity's scroll listener to the section. Clicks pass through a 1500 ms
 * debounce, then the hosting DashboardItemsListener, found from the row's context, opens the
 * tapped CTA's navigation entry.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA;
import com.evtetec.pelretia.park.dashboard.models.ClickToActionItem;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;
import com.evtetec.pelretia.support.views.DebounceClick;
import com.evtetec.pelretia.support.views.OnScrollListenerProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CTADelegateAdapter implements DelegateAdapter<CTADelegateAdapter.CTAViewHolder, ClickToActionItem> {

  @Inject
  public CTADelegateAdapter() {
  }

  @Override
  public CTAViewHolder onCreateViewHolder(ViewGroup parent) {
    return new CTAViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(CTAViewHolder viewHolder, ClickToActionItem item) {
    viewHolder.item = item;
    viewHolder.ctaSection.setUpCTAs(getEnableCTAs(item));
    List<CallToAction> actionList = item.getActionList();
    // The flag limits the scroll listener to one per holder across rebinds. The host Activity must
    // implement OnScrollListenerProvider, or the cast throws ClassCastException.
    if (actionList != null && actionList.size() > 0 && !viewHolder.scrollListenerAdded) {
      OnScrollListenerProvider onScrollListenerProvider = (OnScrollListenerProvider) ViewUtil
          .extractActivityFromContext(viewHolder.itemView.getContext());
      viewHolder.ctaSection.addOnScrollListener(onScrollListenerProvider.getOnScrollListener());
      viewHolder.scrollListenerAdded = true;
    }
  }

  /**
   * Before showing the CTAs remove all that are disabled.
   */
  private List<? extends CallToAction> getEnableCTAs(ClickToActionItem item) {
    // Works on a copy, so removals never change the item's own list, and a null list yields an
    // empty result. Only ToggleCTA entries can be dropped, and only when getEnable is false, so
    // [plain, toggle off, toggle on] becomes [plain, toggle on].
    List<CallToAction> callToActions = Lists.newArrayList();
    if (item.getActionList() != null) {
      callToActions.addAll(item.getActionList());
    }
    // Removal goes through the iterator, which avoids the ConcurrentModificationException a direct
    // list remove would raise mid-loop.
    Iterator<CallToAction> iterator = callToActions.iterator();
    while (iterator.hasNext()) {
      CallToAction callToAction = iterator.next();
      if (callToAction instanceof ToggleCTA) {
        ToggleCTA toggleCTA = (ToggleCTA) callToAction;
        if (!toggleCTA.getEnable()) {
          iterator.remove();
        }
      }
    }
    return callToActions;
  }

  public class CTAViewHolder extends RecyclerView.ViewHolder {
    ClickToActionItem item;
    CTASection ctaSection;
    /**
     * Set once the scroll listener is attached; the holder keeps it across rebinds.
     */
    boolean scrollListenerAdded;

    public CTAViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_cta_section, parent, false));
      ctaSection = (CTASection) itemView;
      // One debouncer is created per section, so taps on any of its CTAs share the same 1500 ms
      // window.
      ctaSection.setCtaListener(new DebouncedOnClickListener(1500, ctaSection) {
        @Override
        public void onDebouncedClick(CallToAction cta) {
          handleClickListener(cta);
        }
      });
    }

    private void handleClickListener(CallToAction cta) {
      Context context = itemView.getContext();
      // Unwraps at most one ContextWrapper before requiring the listener, the same lookup the
      // footer adapter uses.
      if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      Preconditions.checkArgument(context instanceof DashboardItemsListener, "The Activity should implement DashboardItemsListener");
      DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;
      dashboardItemsListener.onItemClicked(cta.getNavigationEntry());
    }
  }

  /**
   * Adapts CTASection's click callback to a debounced one: onDebouncedClick runs only when
   * DebounceClick accepts the click for the stored view.
   */
  private abstract class DebouncedOnClickListener implements CTASection.CTAListener {
    private DebounceClick debounceClick;
    private View view;

    public DebouncedOnClickListener(long debouncingMillis, android.view.View view) {
      debounceClick = new DebounceClick(debouncingMillis);
      this.view = view;
    }

    public abstract void onDebouncedClick(CallToAction cta);

    @Override
    public void onCallToActionClicked(CallToAction cta) {
      if (debounceClick.debounceClick(view)) {
        onDebouncedClick(cta);
      }
    }
  }
}

/*
 * Drives the FastPass landing list. Rows live in one flat list of FadeOut items: each date header
 * followed by its entitlements, plus an optional uncapped-guests banner, loading, empty-state and
 * FAQ rows. Each row is drawn by the delegate adapter registered under that row's view type.
 * Public methods replace or edit the list and send the matching RecyclerView notifications. Cancel
 * flows insert a cancel row right after a date header, and animator listeners re-apply fade state
 * once item animations finish. Clicks coming from the delegates are forwarded to
 * FastPassLandingAdapterListener.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassButtonAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class FastPassLandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		FastPassButtonAdapter.FastPassButtonListener,
		FastPassCancelAdapter.FastPassCancelActions<FastPassPartyModelGroupByDate>,
		FastPassCardAdapter.FastPassCardListener,
		FastPassLandingDateHeaderAdapter.FastPassLandingDateHeaderListener,
	 	FastPassNoExperienceAdapter.FastPassNoExperienceListener, FastPassNonStandardPartyAdapter.FastPassCardListener, FastPassUncappedGuestsAdapter.FastPassUncappedGuestsButtonListener {

	/**
	 * One shared empty-state row, reused on every call, so that items.contains can tell whether
	 * the empty state is already showing.
	 */
	private final FadeOut noExperiencesItem = new FadeOut() {

		@Override
		public void setFadeOut(boolean shouldFadeOut) {
			// do nothing, it can't fade out
		}

		@Override
		public int getViewType() {
			// Must equal the key that FastPassNoExperienceAdapter is registered under in the
			// constructor, or onCreateViewHolder finds no delegate for this row.
			return 10019;
		}
	};

	private final FadeOut faqButtonItem;
	private final FastPassLoadingAdapter.FastPassLoadingViewType loadingViewType;

	/**
	 * Rows in display order, where list index equals adapter position. Every change must be
	 * followed by a notify call whose indexes describe the list before and after that change.
	 */
	private final List<FadeOut> items = Lists.newArrayList();

	private final FastPassLandingAdapterListener listener;
	private final FastPassItemAnimator animator;

	/**
	 * The groups from the last setAdapterValues call. cancelledEntitlement searches these for the
	 * entitlement's owner, so they are null until setAdapterValues has run.
	 */
	private List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates;

	private final Context context;

	/**
	 * Maps each view type to its delegate. Any view type a row in items can return must have an
	 * entry here.
	 */
	private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

	private final FadeOut showPlansForGuests;

	@Override
	public void onClickItem(FastPassNonStandardPartyModel item, View view) {
		listener.onClickItem(item, view);
	}

	public FastPassLandingAdapter(Context context, Time dateCalculator, FastPassLandingAdapterListener listener,
								  FastPassItemAnimator animator) {
		this.listener = listener;
		this.context = context;

		this.animator = animator;

		this.faqButtonItem = new FastPassButtonAdapter.FastPassButtonViewType(context.getString(R.string.fp_btn_view_faq));

		this.loadingViewType = new FastPassLoadingAdapter.FastPassLoadingViewType();
		loadingViewType.setLoadingText(context.getString(R.string.fp_tv_loading_fast_pass));

		this.showPlansForGuests = new FastPassUncappedGuestsAdapter.FastPassUncappedGuestsViewType();

		// The initial capacity of 9 matches the nine delegates registered below.
		delegateAdapters = new SparseArrayCompat<>(9);
		delegateAdapters.put(10020, new FastPassCardAdapter(context, this, dateCalculator));
		delegateAdapters.put(10063, new FastPassNonStandardPartyAdapter(context, dateCalculator, this));
		delegateAdapters.put(10019, new FastPassNoExperienceAdapter(this));
		delegateAdapters.put(10018, new FastPassButtonAdapter(this,
				R.layout.fp_fast_pass_white_button));
		delegateAdapters.put(10012, new FastPassLandingDateHeaderAdapter(context, dateCalculator, this));
		delegateAdapters.put(10005, new FastPassLoadingAdapter<>(false, R.layout.fp_item_loading_complete_screen));
		delegateAdapters.put(10029, new FastPassCancelAdapter<>(this));
		delegateAdapters.put(10007, new EmptyListDelegateAdapter());
		// The key is read from the banner row itself, so the row's view type and the registration
		// cannot drift apart.
		delegateAdapters.put(showPlansForGuests.getViewType(), new FastPassUncappedGuestsAdapter(this));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType comes from getItemViewType, which is the row's own getViewType, so the lookup
		// finds the delegate registered for that row.
		DelegateAdapter delegate = delegateAdapters.get(viewType);
		return delegate.onCreateViewHolder(parent);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The delegate is a raw type, so the row is passed through unchecked as its model.
		RecyclerViewType model = items.get(position);
		DelegateAdapter delegateAdapter = delegateAdapters.get(model.getViewType());
		delegateAdapter.onBindViewHolder(holder, model);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		RecyclerViewType recyclerViewType = items.get(position);
		return recyclerViewType.getViewType();
	}

	@Override
	public void onCreateFastPassClicked() {
		listener.onCreateFastPassClicked();
	}

	public int getPosition(FastPassPartyModelGroupByDate date) {
		// indexOf matches using equals and returns -1 when the group is not shown.
		return items.indexOf(date);
	}

	@Override
	public void onClickItem(FastPassPartyModel fastPassPartyModel, View view) {
		listener.onClickItem(fastPassPartyModel, view);
	}

	@Override
	public void onClicked(FastPassButtonAdapter.FastPassButtonViewType model) {
		listener.onFAQClicked();
	}

	@Override
	public void onCancelAllItemClicked(final FastPassPartyModelGroupByDate partyModelGroupByDate) {
		// Marks the group as being cancelled and inserts the cancel row below its header. Starting
		// in confirmation mode, not loading, makes the user confirm before anything is cancelled.
		FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> cancellingViewType =
				createAndAddCancelView(partyModelGroupByDate);
		cancellingViewType.setShowConfirmationDialog(true);
		cancellingViewType.setShowLoading(false);
		// Fading is deferred until running animations end, so the other rows fade only after the
		// insert animation settles.
		animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
			@Override
			public void animationsFinished() {
				fadeInOrFadeOutElements(partyModelGroupByDate);
			}
		});
		listener.onCancelAllItemClicked();
		// Looked up after insertion, so this is the header position plus one.
		notifyItemInserted(items.indexOf(cancellingViewType));
	}

	@Override
	public void cancelElement(FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> cancellingViewType) {
		// Runs when the user confirms. It switches the same cancel row to loading, refreshes it in
		// place, and then asks the listener to cancel the group.
		FastPassPartyModelGroupByDate partyModelGroupByDate = cancellingViewType.getElementToCancel();
		cancellingViewType.setShowConfirmationDialog(false);
		cancellingViewType.setShowLoading(true);
		int index = items.indexOf(cancellingViewType);
		notifyItemChanged(index);
		listener.onCancelAllItemClickedConfirmed(partyModelGroupByDate);
	}

	@Override
	public void undoCancel(FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> viewType) {
		final FastPassPartyModelGroupByDate partyModelGroupByDate = viewType.getElementToCancel();
		// The flag is cleared first so the deferred fadeInOrFadeOutElements clears the fade on
		// every row.
		partyModelGroupByDate.setBeingCancelled(false);
		// The position is captured before removal because notifyItemRemoved needs the old index.
		final int startPosition = items.indexOf(viewType);
		items.remove(viewType);
		animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
			@Override
			public void animationsFinished() {
				fadeInOrFadeOutElements(partyModelGroupByDate);
			}
		});

		listener.onUndoCancelAllItemClicked();
		notifyItemRemoved(startPosition);
	}

	public void showCancelLoading(final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate) {
		// Inserts a cancel row that is already loading, with no confirmation step, for a
		// cancellation started elsewhere. The deferred callback sets the cancelling flag again
		// before fading the other rows.
		FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> cancelViewType = createAndAddCancelView(
				fastPassPartyModelGroupByDate);
		cancelViewType.setShowConfirmationDialog(false);
		cancelViewType.setShowLoading(true);
		animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
			@Override
			public void animationsFinished() {
				fastPassPartyModelGroupByDate.setBeingCancelled(true);
				fadeInOrFadeOutElements(fastPassPartyModelGroupByDate);
			}
		});
		int indexOf = items.indexOf(cancelViewType);
		notifyItemInserted(indexOf);
	}

	public void setAdapterValues(List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates, boolean showNonStandardView) {
		this.fastPassPartyModelGroupByDates = fastPassPartyModelGroupByDates;
		// With no groups and no banner, the empty-state screen is shown instead of a rebuilt list.
		if (fastPassPartyModelGroupByDates.isEmpty() && !showNonStandardView) {
			showNoExperiencesScreen();
		} else {
			// The old rows are removed and notified as one range before new rows are added, so
			// each notify call matches the list at that moment.
			int size = items.size();
			items.clear();
			notifyItemRangeRemoved(0, size);

			// When requested, the uncapped-guests banner becomes the first row.
			if (showNonStandardView && !items.contains(showPlansForGuests)) {
				items.add(showPlansForGuests);
			}
			for (FastPassPartyModelGroupByDate container : fastPassPartyModelGroupByDates) {
				// Groups whose entitlements are null are skipped, header included. Every other
				// group adds its header followed by its entitlements.
				if (container.getAllEntitlements() != null) {
					items.add(container);
					items.addAll(container.getAllEntitlements());
				}
			}
			// The FAQ button is always the last row. Example: a banner plus two groups with 2 and
			// 1 entitlements gives 1 + 3 + 2 + 1 = 7 rows inserted at 0.
			items.add(faqButtonItem);
			notifyItemRangeInserted(0, items.size());
		}
	}

	public void showNoExperiencesScreen() {
		// Does nothing if the empty state is already shown. Otherwise it replaces every row with
		// the empty-state row and the FAQ button.
		if (!items.contains(noExperiencesItem)) {
			int size = items.size();
			items.clear();
			notifyItemRangeRemoved(0, size);
			items.add(noExperiencesItem);
			items.add(faqButtonItem);
			notifyItemRangeInserted(0, 2);
		}
	}

	public void showLoadingFastPass() {
		// Does nothing if the loading row is already present. Otherwise it replaces every row with
		// that single loading row.
		if(!items.contains(loadingViewType)) {
			int size = items.size();
			items.clear();
			notifyItemRangeRemoved(0, size);
			items.add(loadingViewType);
			notifyItemInserted(0);
		}
	}

	public void removeLoadingFastPass() {
		// Removes only the loading row and leaves any other rows in place.
		if(items.contains(loadingViewType)) {
			int index = items.indexOf(loadingViewType);
			items.remove(loadingViewType);
			notifyItemRemoved(index);
		}
	}

	/**
	 * Returns the group that contained the cancelled entitlement, or null if the entitlement
	 * is not shown or no group contains it.
	 */
	public FastPassPartyModelGroupByDate cancelledEntitlement(FastPassPartyModel fastPassPartyModel) {
		// The entitlement row fades at once and leaves its owning group's model. Removing the row
		// itself, and possibly its header, waits until animations finish.
		FastPassPartyModelGroupByDate partyModelGroupByDate = null;
		if (items.contains(fastPassPartyModel)) {
			final int position = items.indexOf(fastPassPartyModel);
			// The instance held in items is used rather than the argument, because that instance
			// carries the fade state the row is drawn with.
			final FastPassPartyModel partyModelOnItems = (FastPassPartyModel) items.get(position);
			Optional<FastPassPartyModelGroupByDate> optionalAnswer = FluentIterable.from(fastPassPartyModelGroupByDates)
					.firstMatch(FastPassPartyModelGroupByDate.createPredicateToFoundPartyModelContainer((partyModelOnItems)));
			if (optionalAnswer.isPresent()) {
				partyModelGroupByDate = optionalAnswer.get();
				partyModelGroupByDate.remove(partyModelOnItems);
			}
			partyModelOnItems.setFadeOut(true);
			notifyItemChanged(position);

			animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
				@Override
				public void animationsFinished() {
					RecyclerViewType nextItem = items.get(position + 1);
					RecyclerViewType prevItem = items.get(position - 1);
					int sizeToRemove = 1;
					int auxPosition = position;
					boolean shouldRemoveEmptyItem = false;
					// If the previous row is a header and the next row is another header or the
					// FAQ button, this was the header's last entitlement, so the header goes too.
					// Example: header at 3, entitlement at 4, FAQ at 5 gives a removal of (3, 2).
					if (prevItem instanceof FastPassPartyModelGroupByDate) {
						if (nextItem instanceof FastPassPartyModelGroupByDate || nextItem == faqButtonItem) {
							items.remove(prevItem);
							auxPosition = position - 1;
							sizeToRemove = 2;
						}
					}
					items.remove(partyModelOnItems);

					// If only the FAQ button is left, it is removed as well, the removed range
					// grows by one, and an empty-list message row is inserted at the top.
					if (items.size() == 1 && items.contains(faqButtonItem)) {
						shouldRemoveEmptyItem = true;
					}

					if (shouldRemoveEmptyItem) {
						items.remove(faqButtonItem);
						notifyItemRangeRemoved(auxPosition, sizeToRemove + 1);
						items.add(0, new EmptyListDelegateAdapter.EmptyListViewType(context.getString(R.string.fp_view_itinerary_no_user_plans)));
						notifyItemInserted(0);
					} else
						notifyItemRangeRemoved(auxPosition, sizeToRemove);
				}
			});
		}

		return partyModelGroupByDate;
	}

	public void cancelledEntitlementsForDate(final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate) {
		// Removes a whole group after its cancellation finished: the header, an optional cancel
		// row and the group's entitlements, as one contiguous range starting at the header.
		if (items.contains(fastPassPartyModelGroupByDate)) {
			// The flag is cleared so the deferred fade pass restores all the remaining rows.
			fastPassPartyModelGroupByDate.setBeingCancelled(false);
			animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
				@Override
				public void animationsFinished() {
					fadeInOrFadeOutElements(fastPassPartyModelGroupByDate);
				}
			});
			int position = items.indexOf(fastPassPartyModelGroupByDate);
			int size = 1;
			// A cancel row, when present, sits directly below the header, where
			// createAndAddCancelView puts it.
			FadeOut fadeOut = items.get(position + 1);
			if (fadeOut instanceof FastPassCancelAdapter.FastPassCancelViewType) {
				items.remove(position + 1);
				size++;
			}
			items.remove(fastPassPartyModelGroupByDate);
			items.removeAll(fastPassPartyModelGroupByDate.getFastPassPartyModelList());
			// size counts the header, the cancel row and the entitlements. Example: a header at 2
			// with a cancel row and 3 entitlements gives a removal of (2, 5).
			size += fastPassPartyModelGroupByDate.getFastPassPartyModelList().size();
			boolean shouldRemoveEmptyItem = false;
			if (items.size() == 1 && items.contains(faqButtonItem)) {
				shouldRemoveEmptyItem = true;
			}
			// When only the FAQ button would remain, it is included in the same removal and an
			// empty-list message row replaces it.
			if (shouldRemoveEmptyItem) {
				size++;
				items.remove(faqButtonItem);
			}
			notifyItemRangeRemoved(position, size);
			if (shouldRemoveEmptyItem) {
				items.add(0, new EmptyListDelegateAdapter.EmptyListViewType(context.getString(R.string.fp_view_itinerary_no_user_plans)));
				notifyItemInserted(0);

			}
		}
	}

	public void removeCancelView(final FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate) {
		// Does nothing when the group's header is not shown or no cancel row follows it. Otherwise
		// it removes the cancel row, and once animations finish it clears the cancelling flag and
		// restores fades.
		final int position = items.indexOf(fastPassPartyModelGroupByDate);
		if (position != -1) {
			int cancelViewPosition = position + 1;
			if (position < items.size() && items.get(cancelViewPosition) instanceof FastPassCancelAdapter.FastPassCancelViewType) {
				items.remove(cancelViewPosition);
				notifyItemRemoved(cancelViewPosition);
				animator.addAnimationListener(new FastPassItemAnimator.AnimationListener() {
					@Override
					public void animationsFinished() {
						fastPassPartyModelGroupByDate.setBeingCancelled(false);
						fadeInOrFadeOutElements(fastPassPartyModelGroupByDate);
					}
				});
			}
		}
	}

    @Override
    public void bookForUncappedGuests() {
        listener.onBookForUncappedGuestsButtonClicked();
    }


	/**
	 * Receives the user actions the landing list forwards, including each step of a cancel-all.
	 */
	public interface FastPassLandingAdapterListener {
		void onCreateFastPassClicked();

		void onClickItem(FastPassPartyModel fastPassPartyModel, View view);

		void onFAQClicked();

		void onCancelAllItemClicked();

		void onUndoCancelAllItemClicked();

		void onCancelAllItemClickedConfirmed(FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate);

		void onClickItem(FastPassNonStandardPartyModel item, View view);

        void onBookForUncappedGuestsButtonClicked();
    }

	private FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> createAndAddCancelView(
			FastPassPartyModelGroupByDate partyModelGroupByDate) {
		// Callers must send the insert notification themselves. If the group is not in items,
		// indexOf gives -1 and the cancel row lands at position 0.
		partyModelGroupByDate.setBeingCancelled(true);

		int position = items.indexOf(partyModelGroupByDate);
		position++;

		FastPassCancelAdapter.FastPassCancelViewType<FastPassPartyModelGroupByDate> fastPassCancelViewType = new FastPassCancelAdapter.FastPassCancelViewType<>(
				partyModelGroupByDate,
				context.getString(R.string.fp_cancel_all_title),
				context.getString(R.string.fp_cancel_all_sub_title),
				context.getString(R.string.fp_cancel_no),
				context.getString(R.string.fp_yes_remove_experience)
		);
		items.add(position, fastPassCancelViewType);

		return fastPassCancelViewType;
	}

	private void fadeInOrFadeOutElements(FastPassPartyModelGroupByDate partyModelGroupByDate) {

		// Every row's fade flag follows the group's cancelling state, so clearing that state
		// un-fades all rows. The group's own entitlements also copy its cancelling flag.
		for (FadeOut fadeOut : items) {
			final boolean isPartyModelGroupByDate = fadeOut == partyModelGroupByDate;
			// contains matches using equals against the group's entitlement list.
			final boolean isRelatedEntitlement = partyModelGroupByDate.getFastPassPartyModelList().contains(fadeOut);

			final boolean isRelated = isPartyModelGroupByDate || isRelatedEntitlement;

			// Everything except the group being cancelled fades out while a cancellation is in progress
			boolean shouldFadeOut = !isRelated && partyModelGroupByDate.isBeingCancelled();
			fadeOut.setFadeOut(shouldFadeOut);

			if (fadeOut instanceof FastPassPartyModel && isRelated) {
				((FastPassPartyModel) fadeOut).setBeingCancelled(partyModelGroupByDate.isBeingCancelled());
			}
		}

		// All rows are rebound, so each delegate redraws the fade state just set.
		notifyItemRangeChanged(0, items.size());
	}
}

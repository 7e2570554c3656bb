/*
 * Provides the single "select all" row in the delegated party list. Its state lives in a
 * SelectAllViewType item. A tap computes the opposite of the item's checked flag and passes it to
 * FastPassSelectAllExtensionListener, both to apply and to track, instead of keeping its own
 * state. The adapter remembers the last bound holder, so forceState can set the checkbox from
 * outside without a rebind.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.myplanlib.models.FastPassViewTypeConstants;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;

@DLRFastPassInteractionEnforce("MyPlanFastpassPartyAdapterEnforcer")
public class MyPlanFastPassSelectAllAdapter implements DelegateAdapter<MyPlanFastPassSelectAllAdapter.DLRSelectAllViewHolder,
		MyPlanFastPassSelectAllAdapter.SelectAllViewType> {

	/**
	 * List item for the row; taps negate its checked flag and binds display it.
	 */
	public static class SelectAllViewType implements RecyclerViewType {
		private boolean selectAllChecked;

		public boolean isSelectAllChecked() {
			return selectAllChecked;
		}

		public void setSelectAllChecked(boolean selectAllChecked) {
			this.selectAllChecked = selectAllChecked;
		}

		@Override
		public int getViewType() {
			return FastPassViewTypeConstants.SELECT_ALL_PARTY_MEMBERS;
		}
	}

	public class DLRSelectAllViewHolder extends AnimateRecyclerViewHolder {

		private CheckBox selectAllCheckBox;
		private SelectAllViewType item;
		private View.OnClickListener clickListener;

		public DLRSelectAllViewHolder(final ViewGroup parent, final boolean selectAllChecked) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.myplan_fp_select_all, parent, false));

			selectAllCheckBox = itemView.findViewById(R.id.fp_select_all_check_box);
			setState(selectAllChecked);
			selectAllCheckBox.setButtonDrawable(R.drawable.selector_chkbox);

			// Relies on item having been set by onBindViewHolder; if item is checked, a tap
			// requests false, and if not, true.
			clickListener = new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					final boolean requestedState = !item.isSelectAllChecked();
					listener.selectAllPartyMembers(requestedState);
					// This reports the requested state, whichever of the row or checkbox was tapped.
					listener.trackSelectAll(requestedState);
				}
			};

			// One handler serves both the row and the checkbox, and onBindViewHolder sets both
			// again on each bind.
			itemView.setOnClickListener(clickListener);
			selectAllCheckBox.setOnClickListener(clickListener);
		}

		public void setState(final boolean state){
			selectAllCheckBox.setChecked(state);
		}


		private String getSelectAllDescription() {
			Context context = itemView.getContext();
			final String selectedContentDesc;
			// Reads the checkbox rather than item, so it must run after setState to describe the
			// state just bound.
			if (selectAllCheckBox.isChecked()) {
				selectedContentDesc = context.getString(R.string.dlr_fp_accessibility_choose_party_member_checked);
			} else {
				selectedContentDesc = context.getString(R.string.dlr_fp_accessibility_choose_party_member_not_checked);
			}
			return selectedContentDesc + context.getString(R.string.fp_accessibility_comma) + context.getString(R.string.accessibility_checkbox)
					+ context.getString(R.string.fp_accessibility_comma) + context.getString(R.string.fp_accessibility_dot_separator)
					+ context.getString(R.string.dlr_fp_accessibility_select_all_button);
		}

	}

	private final boolean selectAllCheckedInit;
	private boolean shadowedSelectAllCheckedInit;
	private FastPassSelectAllExtensionListener listener;
	private MyPlanFastPassInteractionEnforcementManager enforcementManager;
	private DLRSelectAllViewHolder shadowedSelectAllViewHolder;

	public MyPlanFastPassSelectAllAdapter(final boolean selectAllCheckedInit, final FastPassSelectAllExtensionListener listener,
										  final MyPlanFastPassInteractionEnforcementManager enforcementManager) {
		this.selectAllCheckedInit = selectAllCheckedInit;
		// Passed to each new holder as its initial checkbox state; the first bind then replaces it
		// with the item's flag.
		this.shadowedSelectAllCheckedInit = selectAllCheckedInit;
		this.listener = listener;
		this.listener = listener;
		this.enforcementManager = enforcementManager;
	}

	@Override
	public DLRSelectAllViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new DLRSelectAllViewHolder(parent, shadowedSelectAllCheckedInit);
	}

	@Override
	public void onBindViewHolder(final DLRSelectAllViewHolder holder, final SelectAllViewType selectAll) {
		// Only the most recently bound holder is kept, and it is the one forceState updates.
		shadowedSelectAllViewHolder = holder;
		holder.item = selectAll;
		holder.setState(selectAll.isSelectAllChecked());
		// Must follow setState, because getSelectAllDescription reads the checkbox.
		holder.itemView.setContentDescription(holder.getSelectAllDescription());
		holder.selectAllCheckBox.setOnClickListener(holder.clickListener);
		holder.itemView.setOnClickListener(holder.clickListener);
	}

	/**
	 * Changes only the checkbox; item, content description and listener are untouched. Before the
	 * first bind it does nothing.
	 */
	void forceState(final boolean forcedState) {
		if (null != shadowedSelectAllViewHolder) {
			shadowedSelectAllViewHolder.setState(forcedState);
		}
	}

	public interface FastPassSelectAllExtensionListener {
		void selectAllPartyMembers(boolean doSelectAllCheck);
		void trackSelectAll(boolean isSelectAllChecked);
	}
}

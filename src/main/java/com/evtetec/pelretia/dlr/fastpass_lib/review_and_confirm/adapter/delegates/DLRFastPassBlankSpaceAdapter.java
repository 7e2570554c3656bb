/*
 * Renders a spacer row in a delegate-based list: the holder inflates a fixed layout, and each bind
 * resizes the Space inside it to the model's height, so one view type can produce gaps of any
 * size.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBlankSpaceViewModel;

public class DLRFastPassBlankSpaceAdapter implements DelegateAdapter<DLRFastPassBlankSpaceAdapter.DLRFastPassBlankSpaceViewHolder, DLRFastPassBlankSpaceViewModel> {

	@Override
	public DLRFastPassBlankSpaceViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DLRFastPassBlankSpaceViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(DLRFastPassBlankSpaceViewHolder holder, DLRFastPassBlankSpaceViewModel viewModel) {
		final View root = holder.itemView;
		Space myView = (Space) root.findViewById(R.id.dlr_review_and_confirm_extra_space);
		// Writes the height into the Space's existing layout params, in pixels as Android layout
		// params use, on every bind, so a recycled holder takes the new model's height.
		myView.getLayoutParams().height = viewModel.height;
	}

	class DLRFastPassBlankSpaceViewHolder extends RecyclerView.ViewHolder {

		DLRFastPassBlankSpaceViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_blank_space,
					parent, false));
		}
	}
}

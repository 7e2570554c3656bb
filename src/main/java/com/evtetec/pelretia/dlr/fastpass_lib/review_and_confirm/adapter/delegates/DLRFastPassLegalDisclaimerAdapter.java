/*
 * Shows a legal disclaimer row whose text is always the legal_disclaimer string resource. The view
 * model carries no data and only reports the disclaimer view type from the shared constants.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;

public class DLRFastPassLegalDisclaimerAdapter implements DelegateAdapter<DLRFastPassLegalDisclaimerAdapter.DLRFastPassLegalDisClaimerViewHolder, DLRFastPassLegalDisclaimerAdapter.LegalDisclaimerViewType> {

	private final Context context;

	public DLRFastPassLegalDisclaimerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public DLRFastPassLegalDisClaimerViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DLRFastPassLegalDisClaimerViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(DLRFastPassLegalDisClaimerViewHolder holder, LegalDisclaimerViewType viewModel) {
		final View root = holder.itemView;

		// The TextView is looked up on every bind instead of being kept in the holder, and the
		// same text is set each time.
		TextView legalDisclaimerTextView = (TextView) root.findViewById(R.id.dlr_review_and_confirm_legal_disclaimer);

		legalDisclaimerTextView.setText(context.getResources().getString(R.string.legal_disclaimer));

	}

	class DLRFastPassLegalDisClaimerViewHolder extends RecyclerView.ViewHolder {

		DLRFastPassLegalDisClaimerViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_legal_disclaimer, parent, false));
		}
	}

	public static class LegalDisclaimerViewType implements RecyclerViewType {

		/**
		 * Has no fields, so every instance binds the same way and the type only selects this
		 * delegate.
		 */
		public LegalDisclaimerViewType() {
		// Use default empty constructor
		}


		@Override
		public int getViewType() {
			return DLRFastPassViewTypeConstants.LEGAL_DISCLAIMER;
		}


	}
}

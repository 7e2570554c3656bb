/*
 * Shows a bundle's policy text as one RecyclerView row, reusing the generic fp_facet layout.
 * Binding hides every part of that layout except the description, which receives the policy string
 * parsed as HTML. PolicyViewType carries the string and reports the view type that routes rows to
 * this adapter.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;

public class SHDRPremiumBundleDetailPolicyAdapter implements DelegateAdapter<SHDRPremiumBundleDetailPolicyAdapter.FacetViewHolder, SHDRPremiumBundleDetailPolicyAdapter.PolicyViewType> {

	@Override
	public FacetViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FacetViewHolder(parent);
	}


	@Override
	public void onBindViewHolder(FacetViewHolder holder, final PolicyViewType item) {

		// INVISIBLE keeps the divider's space in the layout, while GONE on the three text views
		// removes theirs, so only the description and the divider's gap remain.
		holder.topLine.setVisibility(View.INVISIBLE);
		holder.footerText.setVisibility(View.GONE);
		holder.headerText.setVisibility(View.GONE);
		holder.valueText.setVisibility(View.GONE);
		holder.description.setVisibility(View.VISIBLE);
		// The policy is parsed as HTML, so any tags in it become styled text instead of appearing
		// literally.
		holder.description.setText(Html.fromHtml(item.getPolicy()));
	}

	public static class PolicyViewType implements RecyclerViewType {

		private String policy;

		public PolicyViewType() {
		}

		public String getPolicy() {
			return policy;
		}

		public void setPolicy(String policy) {
			this.policy = policy;
		}

		@Override
		public int getViewType() {
			return SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_POLICY_VIEW_TYPE;
		}
	}

	class FacetViewHolder extends RecyclerView.ViewHolder {

		private final View topLine;
		private final TextView footerText;
		private final TextView headerText;
		private final TextView valueText;
		private final TextView description;

		public FacetViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_facet, parent, false));
			topLine = itemView.findViewById(R.id.top_line);
			footerText = (TextView) itemView.findViewById(R.id.textViewFooter);
			headerText = (TextView) itemView.findViewById(R.id.textViewHeader);
			valueText = (TextView) itemView.findViewById(R.id.textViewValue);
			description = (TextView) itemView.findViewById(R.id.textViewDescription);

			// Inflating with the parent but without attaching gives layout params of the parent's
			// type, so this cast holds when the parent is a RecyclerView.
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			// The params object is changed in place, which makes the row as tall as its content.
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
}

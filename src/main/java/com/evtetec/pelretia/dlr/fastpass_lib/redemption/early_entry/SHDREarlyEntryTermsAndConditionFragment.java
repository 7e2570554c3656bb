/*
 * Shows the terms text of an early entry policy for one order. The list response and the order
 * come from the fragment arguments or, after recreation, from saved state under the same two keys.
 * onAttach captures the host's FastPassMainActions and onCreateView finds the content view.
 * onActivityCreated then shows the header, sets a default title and calls setUpUI, which needs the
 * order, the response and the content view from those earlier lifecycle steps.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.early_entry;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDescription;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryProduct;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;

/**
 * Shows the terms and condition information.
 */
public class SHDREarlyEntryTermsAndConditionFragment extends FastPassTranslucentSecondLevelFragment {
	/**
	 * Its product instance id selects which product instance's policies setUpUI reads.
	 */
	private SHDREarlyEntryOrder order;
	private SHDREarlyEntryListResponse response;
	/**
	 * Assigned in onCreateView; setUpUI writes the rendered terms into it, so setUpUI must run
	 * after the view exists.
	 */
	private TextView contentTextView;
	/**
	 * Host cast in onAttach; onActivityCreated uses it to show the header.
	 */
	private FastPassBaseFragment.FastPassMainActions actions;

	/**
	 * Stores both objects as Serializable arguments under the keys that onCreate and
	 * onSaveInstanceState also use.
	 */
	public static SHDREarlyEntryTermsAndConditionFragment newInstance(SHDREarlyEntryListResponse response,
			SHDREarlyEntryOrder order) {
		SHDREarlyEntryTermsAndConditionFragment fragment = new SHDREarlyEntryTermsAndConditionFragment();

		Bundle args = new Bundle();
		args.putSerializable("arg_early_entry_response", response);
		args.putSerializable("arg_early_entry_order", order);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null state means first creation, so the values come from the arguments set by
		// newInstance; otherwise the values written by onSaveInstanceState are read.
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			order = (SHDREarlyEntryOrder) bundle.getSerializable("arg_early_entry_order");
			response = (SHDREarlyEntryListResponse) bundle.getSerializable("arg_early_entry_response");
		} else {
			order = (SHDREarlyEntryOrder) savedInstanceState.getSerializable("arg_early_entry_order");
			response = (SHDREarlyEntryListResponse) savedInstanceState
					.getSerializable("arg_early_entry_response");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each value is written only when present, so a missing one is left out of the saved
		// state.
		if (order != null) {
			outState.putParcelable("arg_early_entry_order", order);
		}
		if (response != null) {
			outState.putSerializable("arg_early_entry_response", response);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actions.showHeader(true);
		getActivity().setTitle(getResources().getString(R.string.early_entry_tc_title));
		setUpUI();
		analyticsHelper.trackStateWithSTEM("tools/epep/howtoredeemepep",
				getClass().getSimpleName(), analyticsHelper.getDefaultContext());
	}

	private void setUpUI() {
		// Replaces the default title and fills the content by scanning the order's product
		// instance policies in order. A title description updates the activity title each time one
		// is found, and the first policy with a disclaimer description fills the content view and
		// ends the scan. With policies [title A], [title B, disclaimer], [title C], the title
		// becomes B and C is never read. If no policy has a disclaimer, the view keeps the text
		// from its layout.
		SHDREarlyEntryPolicyId termsAndConditionContentPolicyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_DISCLAIMER;
		SHDREarlyEntryPolicyId termsAndConditionTitlePolicyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_TITLE;
		for (SHDREarlyEntryPolicy policy : response.getProductInstances().get(order.getProductInstanceId())
				.getPolicies()) {
			if (policy.getDescriptions() != null && policy.getDescriptions().get(termsAndConditionTitlePolicyId) != null) {
				CharSequence title = Html.fromHtml(policy.getDescriptions().get(termsAndConditionTitlePolicyId).getText());
				getActivity().setTitle(title);
			}
			if (policy.getDescriptions() != null && policy.getDescriptions().get(termsAndConditionContentPolicyId) != null) {
				// The disclaimer is HTML, parsed with no image getter and with ListTagHandler as
				// the tag handler.
				CharSequence content = Html.fromHtml(policy.getDescriptions().get(termsAndConditionContentPolicyId)
						.getText(), null, new ListTagHandler());
				contentTextView.setText(new SpannableStringBuilder(content));
				contentTextView.setText(content);
				// Makes the links in the rendered HTML clickable.
				contentTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.early_entry_terms_and_condition, container, false);
		contentTextView = (TextView) view.findViewById(R.id.terms_and_condition_content);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time if the host cannot supply the actions that onActivityCreated needs
		// later.
		if (!(context instanceof FastPassBaseFragment.FastPassMainActions)) {
			throw new ClassCastException(context.toString() + " must implement "
					+ FastPassBaseFragment.FastPassMainActions.class.getSimpleName());
		}
		actions = (FastPassBaseFragment.FastPassMainActions) context;
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
		// Ignores the passed component; the application must implement
		// DLRFastPassUIComponentProvider, or the cast throws ClassCastException.
		DLRFastPassUIComponent component = ((DLRFastPassUIComponentProvider) getActivity().getApplication())
				.getDLRFastPassUIComponent();
		component.inject(this);
	}

	@Override
	protected String getHeaderContentDescription() {
		return null;
	}
}

/*
 * Shows a popup with the pop-up texts of a list of checkout policies rendered as HTML, and reports
 * a guest information state to analytics whenever it becomes visible. The policies and the web
 * store id arrive through the arguments set by newInstance and are copied into the saved state; on
 * recreation the saved state is preferred. onCreate refuses to continue without both values and
 * initializes the analytics helper for the store that later tracking uses.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.collect.ImmutableList;

import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

public class TicketSalesCheckoutPopupFragment extends SalesBaseFragment {

    private static final String ARGS_PARAM = "checkout_pop_up_args";
    private static final String KEY_WEB_STORE_ID = "key_web_store_id";
    private ImmutableList<Policy> checkoutPopupPolicies;
	private WebStoreId webStoreId;

	public TicketSalesCheckoutPopupFragment() {
        // Empty constructor required for fragment manager
    }

	public static TicketSalesCheckoutPopupFragment newInstance(ImmutableList<Policy> policies, WebStoreId webStoreId) {
		TicketSalesCheckoutPopupFragment fragment = new TicketSalesCheckoutPopupFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGS_PARAM, policies);
		// The store id is stored by its enum name and turned back into a WebStoreId with
		// WebStoreId.valueOf.
		args.putString(KEY_WEB_STORE_ID, webStoreId.name());
		fragment.setArguments(args);
		return fragment;
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Saved state wins over arguments. The store id is read from it only when present, and the
        // null check below catches its absence.
        if (savedInstanceState != null) {
            checkoutPopupPolicies = (ImmutableList<Policy>) savedInstanceState.getSerializable(ARGS_PARAM);
            if(savedInstanceState.containsKey(KEY_WEB_STORE_ID)){
				webStoreId = WebStoreId.valueOf(savedInstanceState.getString(KEY_WEB_STORE_ID));
			}
        } else if (bundle != null) {
            checkoutPopupPolicies = (ImmutableList<Policy>) bundle.getSerializable(ARGS_PARAM);
            webStoreId = WebStoreId.valueOf(bundle.getString(KEY_WEB_STORE_ID));
        }

        // Reached when neither source supplied both values, for example when the fragment was
        // built with the empty constructor and given no arguments.
        if (checkoutPopupPolicies == null || webStoreId == null) {
            throw new IllegalArgumentException(TicketSalesCheckoutPopupFragment.class.getSimpleName()
                + " launched without arguments. Please use "
                + TicketSalesCheckoutPopupFragment.class.getSimpleName() + ".newInstance() method.");
        }
		// Must run here, before onVisible calls trackGuestInformationState through the same
		// helper.
		ticketSalesAnalyticsHelper.initHelper(webStoreId);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_sales_fragment_checkout_pop_up, container, false);

        displayPolicies((TextView) view.findViewById(R.id.pop_up_message_ticket_sales));

        return view;
    }

	@Override
	protected void onVisible() {
		super.onVisible();
		trackGuestInformationState();
	}

	@Override
	protected CharSequence getTitle() {
		return getText(R.string.ticket_sales_checkout_pop_up_title);
	}

	private void displayPolicies(TextView policyDescription) {
		policyDescription.setText(parsePolicies(checkoutPopupPolicies));
		policyDescription.setMovementMethod(SafeLinkMovementMethod.getInstance());
	}

	/**
	 * Joins each policy's POP_UP description with no separator, skipping null or empty ones, then
	 * parses the result as HTML with ListTagHandler handling list tags. For policies with the
	 * texts "<b>A</b>", an empty string and "B", the parsed source is "<b>A</b>B". An empty list
	 * gives an empty result.
	 */
	protected CharSequence parsePolicies(List<Policy> policies) {
        Preconditions.checkNotNull(policies, "policies should not be null");

		StringBuilder policiesConcat = new StringBuilder();
		String policyItem;

		for (Policy policy : policies) {
			policyItem = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.POP_UP);
			if (!TextUtils.isEmpty(policyItem)) {
				policiesConcat.append(policyItem);
			}
		}

		return Html.fromHtml(policiesConcat.toString(),null,new ListTagHandler());
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARGS_PARAM, checkoutPopupPolicies);
        // Guarded so that a missing store id does not throw during the save; onCreate then rejects
        // the restored state.
        if(webStoreId != null) {
			outState.putString(KEY_WEB_STORE_ID,webStoreId.name());
		}
    }

	private void trackGuestInformationState() {
		Map<String,String> contextData = ticketSalesAnalyticsHelper.getDefaultContext();
		// Sends the fixed page path together with the class name and the helper's default context
		// data.
		ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmandpurchase/guestinformation", getClass().getSimpleName(), contextData);
	}

	@Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}

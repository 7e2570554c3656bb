/*
 * Shows the title and HTML description for ineligible parties, read from the
 * OrderPartyDescriptionsMap passed in. While resumed, it registers itself as the confirmation
 * panel listener and forwards the yes-cancel and no-return actions to the host activity. The host
 * activity must implement OnOrderLinkingPartyListener.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingPartyListener;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyDescriptionsMap;

import java.util.Map;

public class OrderLinkingPartyDescriptionFragment extends OrderLinkingPanelBaseFragment implements ConfirmPanelListener {

    public static OrderLinkingPartyDescriptionFragment newInstance(final OrderPartyDescriptionsMap descriptionsMap) {
        final OrderLinkingPartyDescriptionFragment fragment = new OrderLinkingPartyDescriptionFragment();
        final Bundle args = new Bundle();
        // Stored under "orders_uneligible_description", the key that onCreate reads and
        // onSaveInstanceState writes.
        args.putSerializable("orders_uneligible_description", descriptionsMap);
        fragment.setArguments(args);
        return fragment;
    }

    private OrderPartyDescriptionsMap descriptionsMap;
    private OnOrderLinkingPartyListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_linking_party_description, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        final TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
        // The description is set only when its key is present; otherwise the layout's own text
        // remains. The HTML is parsed with no image getter and with ListTagHandler as the tag
        // handler for list tags.
        if(descriptionsMap.containsKey(OrderPartyDescriptionsMap.DescriptionsKey.NONELIGIBLE_DESC)) {
            descriptionTextView.setText(Html.fromHtml(descriptionsMap.get(OrderPartyDescriptionsMap.DescriptionsKey.NONELIGIBLE_DESC)
                    .getText(), null, new ListTagHandler()));
        }

        // If there is no title entry, null is passed, which clears the header title.
        if(descriptionsMap.containsKey(OrderPartyDescriptionsMap.DescriptionsKey.NONELIGIBLE_TITLE)) {
            setTitle(descriptionsMap.get(OrderPartyDescriptionsMap.DescriptionsKey.NONELIGIBLE_TITLE).getText());
        } else {
            setTitle(null);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Saved state takes precedence over the arguments from newInstance.
        if (savedInstanceState != null) {
            descriptionsMap = (OrderPartyDescriptionsMap) savedInstanceState
                    .getSerializable("orders_uneligible_description");
        } else if (savedInstanceState == null) {
            descriptionsMap = (OrderPartyDescriptionsMap) args
                    .getSerializable("orders_uneligible_description");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        trackState();
        // Registering here and detaching in onPause means panel actions reach this fragment only
        // while it is resumed.
        enableConfirmPanel(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        disableConfirmPanel();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("orders_uneligible_description", descriptionsMap);
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener interface fails at attach time.
            listener = (OnOrderLinkingPartyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + OnOrderLinkingPartyListener.class.getSimpleName());
        }
    }

    private void setTitle(final String title) {
        // The header is looked up in the activity's layout, not in this fragment's view, so the
        // activity must be attached and must contain snowball_header.
        final SnowballHeader snowballHeader = (SnowballHeader) getActivity().findViewById(R.id.snowball_header);
        snowballHeader.setHeaderTitle(title);
    }

    @Override
    public void onYesCancel() {
        // The listener is assigned in onAttach; the null check guards calls made before that.
        if (listener != null) {
            listener.onYesCancel();
        }
    }

    @Override
    public void onNoReturn() {
        if (listener != null) {
            listener.onNoReturn();
        }
    }

    private void trackState() {
        final Map<String, String> data = analyticsHelper.getDefaultContext();
        // The state is recorded under a fixed page path, with this class's simple name as the
        // second argument.
        analyticsHelper.trackStateWithSTEM("commerce/epepsales/importantdetails", getClass().getSimpleName(), data);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

}

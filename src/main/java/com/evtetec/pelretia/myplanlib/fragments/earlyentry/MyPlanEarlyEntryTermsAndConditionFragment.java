/*
 * Shows the early entry terms and conditions screen for one DisplayCard, whose model is an
 * SHDREarlyEntryOrder. The lifecycle methods depend on each other in order: onAttach stores the
 * host as MyPlanMainActions, and onCreateView binds contentTextView. onActivityCreated then
 * injects dependencies, shows the header, sets a default title and calls setUpUI. setUpUI looks up
 * two policies in the card's policy map, using keys read from the @SerializedName annotations on
 * enum constants. It renders the HOW_TO_USE description HTML of the title policy as the activity
 * title, and that of the disclaimer policy as link-enabled body text.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Description;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.google.gson.annotations.SerializedName;

/**
 * Fragment for Terms & Condition
 */

public class MyPlanEarlyEntryTermsAndConditionFragment extends MyPlanBaseFragment {

    private DisplayCard response;
    private SHDREarlyEntryOrder order;
    private MyPlanBaseFragment.MyPlanMainActions actions;
    private TextView contentTextView;


    /**
     * Stores the whole card, not just the order, as a Serializable under "arg_early_entry_order";
     * onCreate reads it back under that key on first creation.
     */
    public static MyPlanEarlyEntryTermsAndConditionFragment newInstance(DisplayCard card) {
        MyPlanEarlyEntryTermsAndConditionFragment fragment = new MyPlanEarlyEntryTermsAndConditionFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_early_entry_order", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance reads the card from its arguments, while a restored instance reads it
        // from the "arg_early_entry_response" key written by onSaveInstanceState. In both cases
        // the card must be non-null, because its model is read right away.
        if (savedInstanceState == null) {
            response = (DisplayCard) getArguments().getSerializable("arg_early_entry_order");
        } else {
            response = (DisplayCard) savedInstanceState.getSerializable("arg_early_entry_response");
        }
        order = (SHDREarlyEntryOrder) response.getModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are null-checked because a save can happen before onCreate has filled them
        // in.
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
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        // actions is set in onAttach, which the framework calls before this method, so it is
        // non-null here.
        actions.showHeader(true);
        // Default title; setUpUI replaces it with the title policy's HTML text when that policy
        // and description exist.
        getActivity().setTitle(getResources().getString(R.string.early_entry_tc_title));
        setUpUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("tools/epep/howtoredeemepep", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    private void setUpUI() {

        SHDREarlyEntryPolicyId policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_DISCLAIMER;
        SHDREarlyEntryPolicyId titlepolicyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_TITLE;

        try {
            // Reflects on the enum constant's public field to read its @SerializedName value,
            // which is the JSON key the policies map is indexed by. The enum constant's own name
            // is not used as the key.
            SerializedName middle = SHDREarlyEntryPolicyId.class.getField(titlepolicyId.name()).getAnnotation(SerializedName.class);
            Policy titleModel = response.getPolicies().get(middle.value());
            // The title is only changed when the policy, its description map and the HOW_TO_USE
            // entry are all present; otherwise the default title stays.
            if (titleModel != null && titleModel.getDescriptions() != null) {
                SerializedName dis = SHDREarlyEntryPolicyId.DescriptionsKey.class.getField(SHDREarlyEntryPolicyId.DescriptionsKey.HOW_TO_USE.name()).getAnnotation(SerializedName.class);
                if (titleModel.getDescriptions().get(dis.value()) != null) {
                    String content = titleModel.getDescriptions().get(dis.value()).getText();
                    Spanned htmlContent = Html.fromHtml(content);
                    getActivity().setTitle(htmlContent);
                }
            }

           middle = SHDREarlyEntryPolicyId.class.getField(policyId.name()).getAnnotation(SerializedName.class);
            Policy disclaimer = response.getPolicies().get(middle.value());
            if (disclaimer != null && disclaimer.getDescriptions() != null) {
                SerializedName dis = SHDREarlyEntryPolicyId.DescriptionsKey.class.getField(SHDREarlyEntryPolicyId.DescriptionsKey.HOW_TO_USE.name()).getAnnotation(SerializedName.class);
                if (disclaimer.getDescriptions().get(dis.value()) != null) {
                    String content = disclaimer.getDescriptions().get(dis.value()).getText();
                    // ListTagHandler is passed so that list tags in the disclaimer HTML are
                    // handled by that helper and not by the default fromHtml handling.
                    Spanned htmlContent = Html.fromHtml(content, null, new ListTagHandler());
                    contentTextView.setText(new SpannableStringBuilder(htmlContent));
                    contentTextView.setText(htmlContent);
                    // The link movement method makes anchors in the rendered HTML clickable.
                    contentTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
                }
            }

        } catch (NoSuchFieldException e) {
            ExceptionHandler.normal(e).handleException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myplan_early_entry_terms_and_condition, container, false);
        contentTextView = (TextView) view.findViewById(R.id.terms_and_condition_content);
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement MyPlanMainActions; otherwise attaching fails straight
        // away with a ClassCastException naming the missing interface.
        if (!(activity instanceof MyPlanMainActions)) {
            throw new ClassCastException(activity.toString() + " must implement " + MyPlanMainActions.class.getSimpleName());
        } else {
            actions = (MyPlanMainActions) activity;
        }
    }
}

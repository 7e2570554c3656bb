/*
 * Gives facial pass screens a shared shell whose content view is always pass_base_activity.
 * Subclasses add their own views into its fragment container, and a pull-down control either
 * toggles a leave-confirmation panel or leaves at once. onCreate finds the shell views and wires
 * their listeners before it calls the initViews hook, so subclasses can call addViewToContainer
 * there. Confirming the panel calls the abstract onLeavePageConfirmed. The yes, no, pull-down and
 * back actions each report an analytics action that subclasses may override.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

/**
 * facialPass base activity with a pull-down leave confirmation panel
 */

public abstract class FacialPassConfirmPanelActivity extends SecondLevelActivity {

    /**
     * Shell views, looked up once in initConfirmPanel and then used by the listeners and
     * reverseConfirmPanel.
     */
    private LinearLayout    confirmLinearLayout;
    private View            confirmLeaveView;
    private View            cancelLeaveView;
    private ImageView       arrowImage;
    private View            panelGoBackTouch;
    private FrameLayout     contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Order matters here: the listeners need the views found first, and a subclass initViews
        // relies on contentContainer already being set.
        initConfirmPanel();
        setListeners();
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed id is ignored and every call installs pass_base_activity, so a subclass
        // layout never replaces the shell and must be added through addViewToContainer.
        super.setContentView(R.layout.pass_base_activity);
    }


    /**
     * sub class override this method to initial self views
     */
    protected void initViews(){

    }

    /**
     *   initial common views
     */

    private void initConfirmPanel() {
        confirmLinearLayout = (LinearLayout)findViewById(R.id.confirm_panel);
        arrowImage = (ImageView) findViewById(R.id.pulldown_image);
        cancelLeaveView = findViewById(R.id.confirm_panel_no);
        confirmLeaveView = findViewById(R.id.confirm_panel_yes);
        panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
        contentContainer = (FrameLayout)findViewById(R.id.fragment_container);
    }

    /**
     * set common listeners
     */

    private void setListeners() {
        // All four controls use DebouncedOnClickListener with the same 1000L argument.
        cancelLeaveView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackGoBackAction();
                reverseConfirmPanel();
            }
        });

        confirmLeaveView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackCancelAction();
                onLeavePageConfirmed();
            }
        });


        // pullDownView is inherited. With the panel enabled a tap toggles the panel, while a
        // subclass that returns false from isConfirmLeavePanelShown leaves the page at once
        // without confirmation.
        pullDownView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackDismiss();
                if(isConfirmLeavePanelShown()) {
                    reverseConfirmPanel();
                } else {
                    onLeavePageConfirmed();
                }
            }
        });

        // This touch area is visible only while the panel is, so tapping it always hides the
        // panel.
        panelGoBackTouch.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                reverseConfirmPanel();
            }
        });
    }

    /**
     * Toggles based on the panel's current visibility. A visible panel is hidden along with its
     * touch area and the arrow returns to 0 degrees, while a hidden panel is shown and the arrow
     * turns to 180.
     */
    private void reverseConfirmPanel() {
        boolean isPanelShown = confirmLinearLayout.getVisibility() == View.VISIBLE ? true : false;
        // The arrow is optional, and the toggle works without it.
        if(arrowImage != null) {
            arrowImage.setRotation(isPanelShown ? 0 : 180.0f);
        }
        confirmLinearLayout.setVisibility( isPanelShown ? View.GONE : View.VISIBLE);
        panelGoBackTouch.setVisibility(isPanelShown ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        trackBackAction();
        finish();
        // Applied after finish to set the animation pair used as this screen closes.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_to_right);
    }


    /**
     * Requires initConfirmPanel to have run, because contentContainer is null before that.
     */
    public void addViewToContainer(View view) {
        contentContainer.addView(view);
    }

    /**
     *  whether the pull-down shows the leave confirmation panel instead of leaving directly
     * @return true to show the panel
     */

    protected boolean isConfirmLeavePanelShown() {
        // The panel is shown by default. FacialWebViewActivity overrides this to leave directly.
        return true;
    }

    /*
     * called when leaving the page is confirmed
     */

    protected abstract void onLeavePageConfirmed();

    /*
     *track back BTN
     */
    public void trackBackAction(){
        // The base tracking methods report under the activation category, and subclasses override
        // them to change the category or action.
        analyticsHelper.trackAction("Back",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /*
    track go back action.
     */

    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }


    /*
    track cancel btn.
     */

    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /*
    track dismiss btn
     */

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    /**
     * Empty by default.
     */
    public void trackScreenLoadState() {

    }

}

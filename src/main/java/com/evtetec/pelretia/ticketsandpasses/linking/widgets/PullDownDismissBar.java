/*
 * A horizontal bar view that lets the user close the hosting screen, either directly or behind an
 * inline confirm/cancel panel. Tapping the bar or calling backPressed either notifies the listener
 * at once or opens the panel. The confirm button closes the panel and calls onDismiss or onBack,
 * while the cancel button only closes it. The dismissPressed flag is shared by the three click
 * handlers and records whether the bar opened the panel, which decides the callback that confirm
 * fires. Panel visibility and the arrow image rotation are always changed together, in showPanel
 * and hidePanel.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PullDownDismissBar extends LinearLayout {

    private View cancelButton;
    private TextView cancelButtonText;
    private View confirmButton;
    private TextView confirmButtonText;
    private RelativeLayout confirmationPanel;
    private TextView confirmationText;
    private ImageView pullDownButtonImage;
    private ViewGroup pullDownBar;
    /**
     * True only while the panel is open because the bar was tapped. The bar toggle, cancel and
     * confirm all reset it, and backPressed leaves it unchanged.
     */
    private boolean dismissPressed;
    /**
     * Set only in inflateView, when the context implements the interface. No setter exists, so a
     * context that does not implement it leaves this null.
     */
    private PullDownDismissBarListener pullDownDismissBarListener;
    /**
     * Defaults to false, so until setConfirmationAvailable(true) is called, the bar and
     * backPressed call the listener directly and no panel is shown.
     */
    private boolean isConfirmationAvaliable;

    public PullDownDismissBar(Context context) {
        this(context, null);
    }

    public PullDownDismissBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so each instance inflates its layout and wires its listeners
     * exactly once.
     */
    public PullDownDismissBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    /**
     * Cancel closes the panel without calling the listener, and clears dismissPressed so that a
     * later confirm after backPressed reports back, not dismiss.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            dismissPressed = false;
            hidePanel();
            // The cast requires the hosting context to be an Activity. When accessibility is on,
            // focus returns to the bar after the panel disappears.
            if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled((Activity) getContext())) {
                pullDownBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            // Reports the click to the analytics auto-tracking helper after the UI has been
            // updated.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            hidePanel();
            // Example: a bar tap sets dismissPressed to true and shows the panel, so confirm calls
            // onDismiss. After backPressed the flag stays false, so confirm calls onBack.
            if (dismissPressed) {
                pullDownDismissBarListener.onDismiss();
            } else {
                pullDownDismissBarListener.onBack();
            }
            // Cleared after the callback so the next time the panel opens, it starts in the back
            // case.
            dismissPressed = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setConfirmationText(String text) {
        confirmationText.setText(text);
    }

    public void setCancelButtonText(String text) {
        cancelButtonText.setText(text);
    }

    public void setConfirmButtonText(String text) {
        confirmButtonText.setText(text);
    }

    public void setConfirmationAvailable(boolean isConfirmationAvaliable) {
        this.isConfirmationAvaliable = isConfirmationAvaliable;
    }

    /**
     * Runs once from the constructor. It takes the listener from the context and inflates the
     * layout into this view, and with attachToRoot true the returned view is this bar itself. It
     * then wires the three click handlers.
     */
    private void inflateView() {
        Context context = getContext();

        if (context instanceof PullDownDismissBarListener) {
            pullDownDismissBarListener = (PullDownDismissBarListener) context;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_confirmation_pull_down, this, true);
        confirmationPanel = (RelativeLayout) view.findViewById(R.id.confirmation_button_drawer);
        confirmationText = (TextView) view.findViewById(R.id.dismiss_confirmation_panel_text);
        cancelButtonText = (TextView) view.findViewById(R.id.cancel_button_text);
        confirmButtonText = (TextView) view.findViewById(R.id.confirm_button_text);
        cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(confirmClickListener);

        pullDownBar = (ViewGroup) view.findViewById(R.id.layout_top_arrow_bar);
        pullDownButtonImage = (ImageView) view.findViewById(R.id.img_pulldown_button_drawable);

        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With confirmation enabled the bar acts as a toggle: the first tap opens the
                // panel armed for dismiss, and the second tap closes it. If backPressed opened the
                // panel, a tap keeps it open and switches confirm to dismiss.
                if (isConfirmationAvaliable) {
                    if (dismissPressed) {
                        dismissPressed = false;
                        hidePanel();
                    } else {
                        dismissPressed = true;
                        showPanel();
                    }
                } else {
                    pullDownDismissBarListener.onDismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * With confirmation enabled this only opens the panel and leaves dismissPressed as it is, so
     * confirm normally reports onBack.
     */
    public void backPressed() {
        if (isConfirmationAvaliable) {
            showPanel();
        } else {
            pullDownDismissBarListener.onBack();
        }
    }

    private void showPanel() {
        confirmationPanel.setVisibility(View.VISIBLE);
        if (EntitlementLinkingAccessibilityUtil.isAccessibilityEnabled((Activity) getContext())) {
            confirmationText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        // The arrow rotation is read from an integer resource, and hidePanel restores it from a
        // second resource.
        pullDownButtonImage.setRotation(getContext().getResources().getInteger(R.integer.half_rotation));
    }

    private void hidePanel() {
        confirmationPanel.setVisibility(View.GONE);
        pullDownButtonImage.setRotation(getContext().getResources().getInteger(R.integer.no_rotation));
    }

    /**
     * onDismiss follows a bar tap, either confirmed or direct. onBack follows backPressed, either
     * confirmed or direct.
     */
    public interface PullDownDismissBarListener {
        void onDismiss();

        void onBack();
    }
}

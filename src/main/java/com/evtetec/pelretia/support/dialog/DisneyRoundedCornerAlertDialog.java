/*
 * The Builder collects texts, a flag and a listener. The private constructor builds the view tree
 * in code and sets it as content on a transparent window, so only the rounded card shows, and
 * makes the dialog non-cancelable. Button taps go through onPositiveClick and onNegativeClick,
 * which dismiss unless told otherwise and then call the listener. Builder.show builds and shows in
 * one step.
 */
package com.evtetec.pelretia.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.font.DisneyFonts;

/**
 * Dialog on a white card with rounded corners: a title, a message (links in it can be tapped) and
 * up to two buttons side by side, the negative one on the left.
 */
public class DisneyRoundedCornerAlertDialog extends Dialog {

    private static final int CORNER_RADIUS_DP = 12;
    private static final int PADDING_DP = 20;
    private static final int BUTTON_TEXT_COLOR = 0xFF0073C8;

    /**
     * Told which button was tapped.
     */
    public interface ClickButtonListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    private final Builder builder;

    private DisneyRoundedCornerAlertDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // requestWindowFeature must run before setContentView or the framework throws. Without the
        // title bar, the card's own title is the only heading.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(buildContent());
        Window window = getWindow();
        // A transparent window background keeps the default dialog frame from showing around the
        // card's rounded corners.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts dp to pixels by display density and truncates: 12 dp at density 2.0 gives 24 px,
     * and at 2.625 gives 31 (31.5 cut down).
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildContent() {
        Context context = getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(CORNER_RADIUS_DP));
        card.setBackground(background);
        // Bottom padding is 10 dp (PADDING_DP / 2), half the other sides; each button adds its own
        // 10 dp above and below.
        card.setPadding(dp(PADDING_DP), dp(PADDING_DP), dp(PADDING_DP), dp(PADDING_DP / 2));

        // TextUtils.isEmpty is true for null and for empty text, so either one skips the title
        // view.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTypeface(DisneyFonts.getAvenirHeavyTypeface(context), Typeface.BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            card.addView(title);
        }

        // spanMessage wins whenever it is non-null, even when empty; then no message shows at all,
        // even if a plain message was set.
        CharSequence messageText = builder.spanMessage != null ? builder.spanMessage : builder.message;
        if (!TextUtils.isEmpty(messageText)) {
            TextView message = new TextView(context);
            message.setText(messageText);
            message.setTypeface(DisneyFonts.getAvenirRomanTypeface(context));
            message.setTextColor(Color.DKGRAY);
            // Lets ClickableSpans in a styled message respond to taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setPadding(0, dp(PADDING_DP / 2), 0, dp(PADDING_DP / 2));
            card.addView(message);
        }

        // Each button gets width 0 and weight 1, so one button fills the row and two split it
        // evenly. With neither button, the row is empty and the non-cancelable dialog closes only
        // from code.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(builder.negativeButton)) {
            buttons.addView(createButton(builder.negativeButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (!TextUtils.isEmpty(builder.positiveButton)) {
            buttons.addView(createButton(builder.positiveButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        card.addView(buttons);
        return card;
    }

    private TextView createButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(DisneyFonts.getAvenirHeavyTypeface(getContext()));
        button.setTextColor(BUTTON_TEXT_COLOR);
        button.setPadding(0, dp(PADDING_DP / 2), 0, dp(PADDING_DP / 2));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Dismisses first, then notifies the listener if one was set.
     */
    void onPositiveClick() {
        dismiss();
        if (builder.clickButtonListener != null) {
            builder.clickButtonListener.onPositiveButtonClick();
        }
    }

    /**
     * The dialog stays open when the builder asked not to dismiss it for the negative button.
     */
    void onNegativeClick() {
        if (!builder.isNotDismissDialogForNegativeButton) {
            dismiss();
        }
        if (builder.clickButtonListener != null) {
            builder.clickButtonListener.onNegativeButtonClick();
        }
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private CharSequence spanMessage;
        private String positiveButton;
        private String negativeButton;
        /**
         * False by default, so the negative button closes the dialog unless this is set.
         */
        private boolean isNotDismissDialogForNegativeButton;
        private ClickButtonListener clickButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A styled message; it is shown instead of a plain one.
         */
        public Builder setSpanMessage(CharSequence spanMessage) {
            this.spanMessage = spanMessage;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setIsNotDismissDialogForNegativeButton(boolean notDismiss) {
            this.isNotDismissDialogForNegativeButton = notDismiss;
            return this;
        }

        public Builder setButtonClickListener(ClickButtonListener listener) {
            this.clickButtonListener = listener;
            return this;
        }

        /**
         * Texts are read once in the constructor, but the listener and the negative-dismiss flag
         * are read from this builder at each tap. Later changes to those two therefore reach
         * dialogs already built.
         */
        public DisneyRoundedCornerAlertDialog build() {
            return new DisneyRoundedCornerAlertDialog(this);
        }

        public DisneyRoundedCornerAlertDialog show() {
            DisneyRoundedCornerAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Checkbox row with its own text. The layout is inflated into this view, and the inner CheckBox
 * forwards changes to one external listener. Tapping the text toggles the box and speaks an
 * announcement. The CheckBox's content description is rebuilt from the text plus a position and
 * total set by the owner, so a screen reader hears which item of a list it is.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

public class DisneyCheckbox extends RelativeLayout implements View.OnClickListener {
    
    private CheckBox checkBox;
    private TextView textView;
    /**
     * Read by the inner listener at event time, so it may be set after init.
     */
    private CompoundButton.OnCheckedChangeListener checkBoxListener;
    /**
     * Both start at 0 and only feed setContentDescription. Changing them does not refresh the
     * description until the next check change or an explicit call.
     */
    private int position = 0, totalItems = 0;

    public DisneyCheckbox(Context context) {
        this(context, null);
    }

    public DisneyCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisneyCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkBoxListener = onCheckedChangeListener;
    }

    private void init() {
        ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.form_marketing_entry, this, true);

        checkBox = (CheckBox) findViewById(R.id.chk_box_marketing);
        // Refreshes the description on every change, including taps on the box itself, then
        // forwards the event.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setContentDescription();
                if (checkBoxListener != null) {
                    checkBoxListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        textView = (TextView) findViewById(R.id.marketing_text_view);
        textView.setOnClickListener(this);
        // LinkMovementMethod makes links inside spanned text tappable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies the state and then announces a checked or unchecked message; setCheckedWithOutTalk
     * does the same without the announcement.
     */
    public void setChecked(final boolean checked) {
        setCheckedWithOutTalk(checked);
        final String msg;
        if (checked) {
            msg = getResources().getString(R.string.profile_accessibility_disney_communications_checkbox_check);
        } else {
            msg = getResources().getString(R.string.profile_accessibility_disney_communications_checkbox_uncheck);
        }
        announceForAccessibility(msg);
    }

    /**
     * CheckBox.setChecked fires the inner listener only when the state actually changes. The
     * explicit refresh keeps the description current when it does not change.
     */
    public void setCheckedWithOutTalk(boolean checked) {
        checkBox.setChecked(checked);
        setContentDescription();
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setContentDescription(text);
    }

    /**
     * The description is derived from the text view by ProfileUtils rather than copied from the
     * text, and underlines are removed after the text is set.
     */
    public void setSpannedText(Spanned spanned) {
        textView.setText(spanned);
        textView.setContentDescription(ProfileUtils.createContentDescriptionAddingLinkTextToURLs(getContext(), textView)
        );
        ProfileUtils.removeUnderlines(textView);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }


    /**
     * Joins the text, a separator, the position, the "of" suffix resource and the total. For
     * example, position 2 with totalItems 3 gives the text, then 2, the suffix and 3.
     */
    public void setContentDescription() {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(textView.getText().toString());
        contentDescriptionBuilder.appendWithSeparator(String.valueOf(position));
        contentDescriptionBuilder.append(R.string.accessibility_of_suffix);
        contentDescriptionBuilder.append(String.valueOf(totalItems));
        checkBox.setContentDescription(contentDescriptionBuilder.build());
    }

    @Override
    public void onClick(View v) {
        setChecked(!checkBox.isChecked());
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public void setTotalItems(final int totalItems) {
        this.totalItems = totalItems;
    }
}

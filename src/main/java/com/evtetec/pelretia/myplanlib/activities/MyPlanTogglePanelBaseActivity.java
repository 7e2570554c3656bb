/*
 * Builds the shared header for plan screens and keeps the plan session. After injection, onCreate
 * restores or creates the session. It then adds an image switcher and a text switcher to the
 * header's right side and an inflated left view, which starts hidden. Subclasses choose the
 * right-side content by overriding getRightHeaderButtonDrawable and
 * getRightHeaderTextStringResource, which are read again on every showRightHeaderButton or
 * showRightHeaderText call. The session travels under the key EXTRA_FP_SESSION in both the
 * launching intent and the saved state. restoreBrightness uses the value that increaseBrightness
 * recorded.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.models.MyPlanSession;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import javax.inject.Inject;

/**
 * Base Activity that provides functionality to show header title, right header button and a toolbar that can hide/show
 */
public abstract class MyPlanTogglePanelBaseActivity extends MyPlanBaseActivity implements MyPlanBaseFragment.MyPlanMainActions {

    /**
     * Set through MyPlanTogglePanelBaseActivity_MembersInjector during the inject call in
     * onCreate, and used by the left header's click listener.
     */
    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    protected SnowballHeader snowballHeader;
    private LinearLayout snowballHeaderContainer;
    protected ImageSwitcher rightHeaderButton;
    private TextSwitcher rightHeaderText;
    private View leftHeaderText;
    /**
     * System brightness setting as read by increaseBrightness, kept on the setting's 0-255 scale
     * for restoreBrightness to convert.
     */
    private float originalBrightness;
    /**
     * Session shared with fragments through getSession and written to the saved state so it
     * survives recreation.
     */
    protected MyPlanSession myPlanSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);
        
        // A fresh start reads the session from the intent; a recreation reads the saved copy, so
        // changes made since launch are not replaced by the intent's original.
        if (savedInstanceState == null) {
            myPlanSession = getIntent().getParcelableExtra("EXTRA_FP_SESSION");
            if (myPlanSession == null) {
                // Hook for subclasses when the intent carries no session; the default returns an
                // empty MyPlanSession.
                myPlanSession = createMyPlanSession();
            }
        } else {
            myPlanSession = savedInstanceState.getParcelable("EXTRA_FP_SESSION");
        }

        // The content view must already contain these ids by this point, or every later header
        // call fails with a NullPointerException.
        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        snowballHeaderContainer = (LinearLayout) findViewById(R.id.snowball_header_container);

        // Built in code rather than inflated; the factory supplies the ImageViews that the
        // switcher alternates between.
        rightHeaderButton = new ImageSwitcher(this);
        rightHeaderButton.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new ImageView(MyPlanTogglePanelBaseActivity.this);
            }
        });
        
        // These slide animations play whenever showRightHeaderButton calls setImageResource.
        rightHeaderButton.setInAnimation(this, android.R.anim.slide_in_left);
        rightHeaderButton.setOutAnimation(this, android.R.anim.slide_out_right);

        // When a click listener is attached, the spoken description becomes the current TextView's
        // text wrapped in the fp_accessibility_postfix_button format; otherwise the default
        // description is used.
        rightHeaderText = new TextSwitcher(this) {

            @Override
            public CharSequence getContentDescription() {
                if (hasOnClickListeners()) {
                    TextView textView = (TextView) getCurrentView();
                    return getString(R.string.fp_accessibility_postfix_button,textView.getText());
                } else {
                    return super.getContentDescription();
                }
            }
        };

        // Every TextView the switcher creates is centered and styled with Text_Body_Blue, so texts
        // swapped in look the same.
        rightHeaderText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(MyPlanTogglePanelBaseActivity.this);
                view.setGravity(Gravity.CENTER);
                view.setTextAppearance(MyPlanTogglePanelBaseActivity.this, R.style.Text_Body_Blue);
                return view;
            }
        });
        rightHeaderText.setInAnimation(this, android.R.anim.fade_in);
        rightHeaderText.setOutAnimation(this, android.R.anim.fade_out);

        snowballHeader.addRightView(rightHeaderButton);
        snowballHeader.addRightView(rightHeaderText);

        // Inflated without a parent, so addLeftView decides its layout params; showBack casts this
        // view to TextView, so the layout's root must be one.
        leftHeaderText = LayoutInflater.from(this).inflate(R.layout.myplan_snowball_left_container, null, false);
        snowballHeader.addLeftView(leftHeaderText);
        // Tapping the left view logs a "Done" action and then closes the activity.
        leftHeaderText.setOnClickListener(v -> {
            myPlansAnalyticsHelper.trackActionFastPassDetailView("Done");
            finish();
        });
        // Stays hidden until a subclass calls showLeftHeader(true) or showBack.
        showLeftHeader(false);
    }

    protected MyPlanSession createMyPlanSession() {
        return new MyPlanSession();
    }

    @Override
    public MyPlanSession getSession() {
        return myPlanSession;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (myPlanSession != null) {
            savedInstanceState.putParcelable("EXTRA_FP_SESSION", myPlanSession);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    public int getRightHeaderButtonDrawable() {
        return R.drawable.plus_icon_48;
    }

    public int getRightHeaderTextStringResource() {
        return R.string.common_empty;
    }

    @Override
    public void showRightHeaderButton(boolean flag) {
        // Visibility and clickability follow the flag together, and the drawable is reloaded on
        // every call so an overridden resource takes effect.
        rightHeaderButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        rightHeaderButton.setClickable(flag);
        rightHeaderButton.setImageResource(getRightHeaderButtonDrawable());
    }

    protected void showLeftHeader(boolean flag) {
        leftHeaderText.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the back arrow as the background of the left header, or the done text otherwise.
     */
    protected void showBack(boolean show) {
        ((TextView) leftHeaderText).setText(show ? "" : getResources().getString(R.string.early_entry_done));
        // Visibility follows show, so with show false the done text is set but the view stays
        // hidden until showLeftHeader(true).
        leftHeaderText.setVisibility(show ? View.VISIBLE : View.GONE);
        // A resource id of 0 removes the arrow background when the done text is used.
        leftHeaderText.setBackgroundResource(show ? R.drawable.leftarrow_icon : 0);
    }

    @Override
    public void showRightHeaderText(boolean flag) {
        rightHeaderText.setVisibility(flag ? View.VISIBLE : View.GONE);
        rightHeaderText.setClickable(flag);
        // The default resource is common_empty, so subclasses that do not override show empty
        // text.
        rightHeaderText.setText(getResources().getString(getRightHeaderTextStringResource()));
    }

    @Override
    public void showHeader(boolean flag) {
        if (flag) {
            snowballHeader.show();
        } else {
            snowballHeader.hide();
        }
    }

    public SnowballHeader getSnowballHeader() {
        return snowballHeader;
    }

    @Override
    public void toggleToolbarVisibility(int translationY) {
        // Negated so that a positive value moves the header up; for example, 40 places the
        // container 40 px above its laid-out position.
        snowballHeaderContainer.setTranslationY(-translationY);
    }

    @Override
    public void increaseBrightness() {
        ContentResolver cResolver = getContentResolver();
        Window window = this.getWindow();
        
        try {
            // If the setting is missing, the handler runs and originalBrightness keeps whatever
            // value it held before.
            originalBrightness = Settings.System.getInt(cResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException error) {
            ExceptionHandler.settingNotFound(error).handleException();
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Affects this window only; the system brightness setting is left unchanged.
        layoutParams.screenBrightness = 1F;
        window.setAttributes(layoutParams);
    }
    
    @Override
    public void restoreBrightness() {
        ContentResolver cResolver = getContentResolver();
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The system setting is stored as 0-255, the window attribute expects 0-1
        layoutParams.screenBrightness = originalBrightness / 255F;
        window.setAttributes(layoutParams);
    }

    /**
     * @param visibility the value of the visibility to set on the header
     */
    protected void setSnowballHeaderVisibility(int visibility) {
        // Sets the view's visibility directly, unlike showHeader, which uses the header's own show
        // and hide methods.
        snowballHeader.setVisibility(visibility);
    }

}

/*
 * Builds a toolbar-style header from an inflated layout: a centered, animated title switcher sits
 * between left and right containers that callers fill with views. Each change to the title or to
 * either container re-sizes the title after layout so it stays centered and clear of both sides.
 * The title is announced and focused for screen readers through posted calls on the switcher. The
 * header can also become the activity's support action bar, optionally with a drawer home button.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.ViewUtil;

public class SnowballHeader extends FrameLayout {

    private Toolbar mToolbar;
    private TextSwitcher mHeaderViewTitle;
    private RelativeLayout mRightViewContainer;
    private RelativeLayout mLeftViewContainer;
    private View mDivider;
    private View viewOpacity;

    public SnowballHeader(Context context) {
        super(context);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeHeaderView(context);
    }

    /**
     * Must run from every constructor, because each getter and title method below reads the fields
     * it assigns.
     */
    private void initializeHeaderView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the returned view the header itself, so each lookup below
        // searches the inflated children.
        View view = inflater.inflate(R.layout.snowball_header_view, this, true);
        mToolbar = (Toolbar) view.findViewById(R.id.snowball_toolbar);
        mHeaderViewTitle = (TextSwitcher) view.findViewById(R.id.snowball_header_screen_name);
        // Every view the switcher shows is built here: a single centered line whose text shrinks
        // as needed, up to 20sp, in the heavy bold typeface.
        mHeaderViewTitle.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                AutofitTextView t = new AutofitTextView(context);
                t.setMaxTextSize(20f);
                t.setLines(1);
                t.setGravity(Gravity.CENTER);
                t.setTextAppearance(context, R.style.Avenir_Black_H2_D_Bold_ExtraBold);
                t.setTypeface(DisneyFonts.getAvenirHeavyTypeface(context), Typeface.BOLD);

                // The generated text views are kept out of focus and accessibility, so screen
                // readers get the title from the switcher's content description instead.
                t.setFocusableInTouchMode(false);
                t.setFocusable(false);
                t.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                return t;
            }
        });
        // Fades are the default transition; setTitleInAnimation and setTitleOutAnimation replace
        // them.
        mHeaderViewTitle.setInAnimation(context, android.R.anim.fade_in);
        mHeaderViewTitle.setOutAnimation(context, android.R.anim.fade_out);
        mRightViewContainer = (RelativeLayout) view.findViewById(R.id.snowball_header_right_container);
        mLeftViewContainer = (RelativeLayout) view.findViewById(R.id.snowball_header_left_container);
        mDivider = view.findViewById(R.id.snowball_header_hr);
        viewOpacity = new View(context);
        viewOpacity.setClickable(false);
        viewOpacity.setBackgroundColor((context.getResources().getColor(R.color.white)));
        ViewUtil.setIdToView(viewOpacity);
    }

    public Toolbar getToolbar(){
        return mToolbar;
    }

    public void setToolbar(Toolbar toolbar){
        this.mToolbar = toolbar;
    }

    public void setNavigationIcon(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    public TextSwitcher getHeaderViewTitle() {
        return mHeaderViewTitle;
    }

    public void setHeaderViewTitle(TextSwitcher headViewTitle) {
        this.mHeaderViewTitle = headViewTitle;
    }

    public RelativeLayout getLeftViewContainer() {
        return mLeftViewContainer;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    public void setTitleInAnimation(int animRes) {
        mHeaderViewTitle.setInAnimation(getContext(), animRes);
    }

    public void setTitleOutAnimation(int animRes) {
        mHeaderViewTitle.setOutAnimation(getContext(), animRes);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The switcher animates out the old text and in the new one, then the title width is
     * recomputed.
     */
    public void setHeaderTitle(CharSequence text){
        mHeaderViewTitle.setText(text);
        updateTitleLayout();
    }

    /**
     * Sets the title and its spoken description together. Type 0 keeps the title's own text
     * appearance; any other type is a text appearance style given to the title views.
     */
    public void setTitleWithMuLanStyle(String title, int type) {
        // Only the title views already created by the factory are restyled, and this happens
        // before the text changes, so the incoming view shows the new style.
        if (type != 0) {
            for (int i = 0; i < mHeaderViewTitle.getChildCount(); i++) {
                View child = mHeaderViewTitle.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextAppearance(getContext(), type);
                }
            }
        }
        setHeaderTitle(title);
        setTitleContentDescription(title);
    }

    /**
     * Gives the title the screen width minus twice the wider side block, so it stays centered
     * between blocks of unequal width.
     */
    public void updateTitleLayout() {
        // Posted so the container widths are read after layout has run on the message queue.
        mHeaderViewTitle.post(new Runnable() {
            @Override
            public void run() {
                // Each side counts its width plus its outer margin.
                float leftMargin = getLeftViewContainer().getWidth() +
                        ((RelativeLayout.LayoutParams)getLeftViewContainer().getLayoutParams()).leftMargin;
                float rightMargin = getRightViewContainer().getWidth() +
                        ((RelativeLayout.LayoutParams)getRightViewContainer().getLayoutParams()).rightMargin;
                // Example: a 1080px screen, a left block of 120+16=136 and a right block of
                // 200+0=200 give 1080-200*2=680px of title width.
                float newSize = getResources().getDisplayMetrics().widthPixels -
                        Math.max(leftMargin, rightMargin) * 2;
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams)getHeaderViewTitle().getLayoutParams();
                titleLayoutParams.width = (int)newSize;
                titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                getHeaderViewTitle().setLayoutParams(titleLayoutParams);
            }
        });
    }

    /**
     * Adding to either side changes its width, so the title is resized.
     */
    public void addRightView(View view) {
        mRightViewContainer.addView(view);
        updateTitleLayout();
    }

    public void addLeftView(View view) {
        mLeftViewContainer.addView(view);
        updateTitleLayout();
    }

    public View getDividerView() {
        return mDivider;
    }

    /**
     * sets title padding so title doesn't overlap with drawer icon
     */
    private void setSnowballHeaderTitlePadding() {
        // The title gets right padding equal to the drawer icon width dimension; its other
        // paddings are zero.
        final int drawerIconSpace = (int) (getContext().getResources().getDimension(R.dimen.snowball_navigation_drawer_icon_width));
        final int paddingBottom = 0;
        final int paddingLeft = 0;
        final int paddingRight = drawerIconSpace;
        final int paddingTop = 0;
        getHeaderViewTitle().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setDisplayNavigationDrawerIcon(AppCompatActivity activity) {
        final ActionBar actionBar = activity.getSupportActionBar();
        // The support action bar is null until a toolbar or action bar is set, so this is skipped
        // in that case.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * method sets up header with navigation drawer.
     */
    public void setUpNavigationDrawer(AppCompatActivity activity) {
        // The toolbar has to be the support action bar first, otherwise the home button settings
        // below would go to another bar or to none.
        setUpSnowBallHeaderAsActionBar(activity);
        setSnowballHeaderTitlePadding();
        setDisplayNavigationDrawerIcon(activity);
    }

    /**
     * this method sets this view's toolbar as the activity's support action bar
     */
    public void setUpSnowBallHeaderAsActionBar(AppCompatActivity activity) {
        // A null activity leaves the toolbar unattached and raises no error.
        if (activity != null) {
            activity.setSupportActionBar(getToolbar());
        }
    }

    public void setTitleContentDescription(String contentDescription) {
        mHeaderViewTitle.setContentDescription(contentDescription);
    }

    public void setTitleContentDescriptionAndAnnounce(final String description) {
        // Null or empty text is neither stored nor announced.
        if (!TextUtils.isEmpty(description)) {
            // Posting runs the update and announcement after work already queued for the title.
            mHeaderViewTitle.post(new Runnable() {
                @Override
                public void run() {
                    setTitleContentDescription(description);
                    mHeaderViewTitle.announceForAccessibility(description);
                }
            });
        }
    }

    /**
     * Gets the header title content description and send it again to announce it
     */
    public void announceTitleContentDescription() {
        mHeaderViewTitle.post(new Runnable() {
            @Override
            public void run() {
                // Repeats whatever description was last set; if none was set, the description
                // passed is null.
                mHeaderViewTitle.announceForAccessibility(mHeaderViewTitle.getContentDescription());
            }
        });
    }

    /**
     * Focus the title to be read when the accessibility is on
     */
    public void focusTitleInAccessibilityMode() {
        mHeaderViewTitle.post(new Runnable() {
            @Override
            public void run() {
                mHeaderViewTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
    }
}

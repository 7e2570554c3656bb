package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.views.DisneySlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

/**
 * The home screen's sliding dashboard: a panel pulled up over the map, holding the dashboard
 * fragment in a scroll view, with the guest's avatar on its header.
 * <p>
 * Children looked up by id: dashboard_scroll_view, dashboard_container, img_avatar_container,
 * img_avatar, avatar_progress.
 */
public class SlidingUpDashboard extends DisneySlidingUpPanelLayout {

    private static final long AVATAR_FADE_DURATION = 300;

    /**
     * Told when the dashboard opens (leaves the collapsed state) and when it closes again.
     */
    public interface DashboardListener {
        void onDashboardOpen();

        void onDashboardClose();
    }

    /**
     * Told of every move of the panel.
     */
    public interface OnPanelSlideListener {
        void OnPanelSlide(View panel, float slideOffset);
    }

    private DashboardListener dashboardListener;
    private OnPanelSlideListener onPanelSlideListener;
    private CoordinatedScrollView dashboardScrollView;
    private View avatarContainer;
    private ImageView avatarView;
    private View avatarProgress;
    private Float defaultAnchorPoint;
    private boolean dashboardOpen;

    public SlidingUpDashboard(Context context) {
        this(context, null);
    }

    public SlidingUpDashboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpDashboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (onPanelSlideListener != null) {
                    onPanelSlideListener.OnPanelSlide(panel, slideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                onDashboardStateChanged(previousState, newState);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dashboardScrollView = findViewById(R.id.dashboard_scroll_view);
        avatarContainer = findViewById(R.id.img_avatar_container);
        avatarView = findViewById(R.id.img_avatar);
        avatarProgress = findViewById(R.id.avatar_progress);
    }

    /**
     * Tells the listener each time the panel settles open after being closed, or closed after
     * being open. Drags in between are not reported.
     */
    void onDashboardStateChanged(PanelState previousState, PanelState newState) {
        if (newState == PanelState.DRAGGING) {
            return;
        }
        boolean open = newState == PanelState.ANCHORED || newState == PanelState.EXPANDED;
        // the dashboard's content takes touches (its forms, links, scrolling) only while the panel is open
        if (dashboardScrollView != null) {
            dashboardScrollView.enableTouchEvents(open);
        }
        if (!open && defaultAnchorPoint != null) {
            // The first-launch anchor lasts until the dashboard is first closed.
            setAnchorPoint(defaultAnchorPoint);
            defaultAnchorPoint = null;
        }
        if (open == dashboardOpen) {
            return;
        }
        dashboardOpen = open;
        if (dashboardListener != null) {
            if (open) {
                dashboardListener.onDashboardOpen();
            } else {
                dashboardListener.onDashboardClose();
            }
        }
    }

    public void setDashboardListener(DashboardListener dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    public void setOnPanelSlideListener(OnPanelSlideListener onPanelSlideListener) {
        this.onPanelSlideListener = onPanelSlideListener;
    }

    /**
     * The dashboard counts as visible while the panel is open, at its anchor or fully.
     */
    public boolean isDashboardVisible() {
        PanelState state = getPanelState();
        return state == PanelState.ANCHORED || state == PanelState.EXPANDED;
    }

    /**
     * Opens the panel at its anchor point, or fully when the anchor is the top.
     */
    public void showDashboard() {
        setPanelState(getAnchorPoint() < 1.0f ? PanelState.ANCHORED : PanelState.EXPANDED);
    }

    public void hideDashboard() {
        setPanelState(PanelState.COLLAPSED);
    }

    /**
     * Opens the panel at the target anchor on first launch; the usual anchor point comes back once
     * the dashboard is closed.
     */
    public void setFirstLaunchState(float anchorPoint, float targetAnchor) {
        defaultAnchorPoint = anchorPoint;
        setAnchorPoint(targetAnchor);
        setPanelState(PanelState.ANCHORED);
    }

    public int getDashboardContainerId() {
        return R.id.dashboard_container;
    }

    public void resetDashboardScroll() {
        if (dashboardScrollView != null) {
            dashboardScrollView.scrollTo(0, 0);
        }
    }

    public void setCoordinatedScrollViewScrollListener(
            CoordinatedScrollView.CoordinatedScrollViewScrollListener listener) {
        if (dashboardScrollView != null) {
            dashboardScrollView.setCoordinatedScrollViewScrollListener(listener);
        }
    }

    /**
     * Shows or hides the avatar at once. A running avatar animation is left alone: the dashboard's
     * intro shows the avatar from the start of its own grow animation.
     */
    public void setAvatarVisibility(boolean visible) {
        View avatar = getAvatar();
        if (avatar != null) {
            avatar.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Fades the avatar in or out, if it is not already in that state.
     */
    public void toggleAvatarVisibility(boolean visible) {
        final View avatar = getAvatar();
        if (avatar == null || (avatar.getVisibility() == VISIBLE) == visible) {
            return;
        }
        AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(AVATAR_FADE_DURATION);
        avatar.setVisibility(visible ? VISIBLE : INVISIBLE);
        avatar.startAnimation(fade);
    }

    public void toggleAvatarProgressIndicator(boolean show) {
        if (avatarProgress != null) {
            avatarProgress.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setAvatarDrawable(int drawableResId) {
        if (avatarView != null) {
            avatarView.setImageResource(drawableResId);
        }
    }

    /**
     * Loads the avatar picture cut to a circle; the default avatar shows while loading or when
     * there is no address.
     */
    public void setAvatarDrawable(String url) {
        if (avatarView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.mickeydefault);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.mickeydefault).fit()
                .transform(new CropCircleTransformation()).into(avatarView);
    }

    private View getAvatar() {
        return avatarContainer != null ? avatarContainer : avatarView;
    }

    @Override
    protected void onDetachedFromWindow() {
        View avatar = getAvatar();
        Animation animation = avatar != null ? avatar.getAnimation() : null;
        if (animation != null) {
            animation.cancel();
        }
        super.onDetachedFromWindow();
    }
}

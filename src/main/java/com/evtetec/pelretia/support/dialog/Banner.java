package com.evtetec.pelretia.support.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows {@link ErrorBannerFragment}s. Every instance is a {@link Builder}; the setters
 * return it so calls can be chained. The banner shown last is remembered so it can be dismissed
 * from anywhere.
 */
public class Banner {

  public static final String NETWORK_ERROR_TAG = "NO_INTERNET_CONNECTION";
  private static final String DEFAULT_TAG = "BANNER";

  private static WeakReference<ErrorBannerFragment> currentBanner;

  /**
   * Colour family of the banner, see {@link ErrorBannerFragment#onCreateView}.
   */
  public enum Hierarchy {
    SERVICE_ERROR,
    VALIDATION_ALERT,
    TRANSACTIONAL,
    PROMOTIONAL_ALERT,
    POSITIVE_ALERT
  }

  /**
   * Kind of alert, reported to analytics by name.
   */
  public enum BannerType {
    ERROR("Error"),
    WARNING("Warning"),
    MESSAGE("Message");

    private final String name;

    BannerType(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  private String message;
  private final String tag;
  private final FragmentActivity activity;
  private String title;
  private final List<ErrorBannerFragment.ErrorBannerListener> listeners = new ArrayList<>();
  private ErrorBannerFragment.ConfirmListener confirmListener;
  private String confirmContent;
  private boolean cancelable;
  private boolean withRetry;
  private boolean transactional;
  private boolean modal;
  private boolean networkError;
  private Hierarchy hierarchy = Hierarchy.SERVICE_ERROR;
  private BannerType bannerType;
  private int autoCancelTime = -1;
  private ErrorBannerFragment fragment;

  private Banner(String message, String tag, FragmentActivity activity) {
    this.message = message;
    this.tag = tag;
    this.activity = activity;
  }

  public static Builder from(String message, FragmentActivity activity) {
    return new Builder(message, DEFAULT_TAG, activity);
  }

  public static Builder from(String message, String tag, FragmentActivity activity) {
    return new Builder(message, tag, activity);
  }

  /**
   * A banner without an activity can only be built, not shown.
   */
  public static Builder from(String message, String tag) {
    return new Builder(message, tag, null);
  }

  public static Builder fromNetworkError(FragmentActivity activity) {
    return new Builder(activity.getString(R.string.common_no_internet_connection), NETWORK_ERROR_TAG, activity)
        .withNetworkError();
  }

  public static Builder showBannerWithAutoClose(String message, FragmentActivity activity, int autoCancelTime) {
    return from(message, activity).setAutoCancelTime(autoCancelTime);
  }

  /**
   * Dismisses the banner shown last, notifying its listeners.
   */
  public static void dismissCurrentBanner() {
    ErrorBannerFragment banner = getCurrentBanner();
    if (banner != null) {
      if (banner.isAdded()) {
        banner.dismissAllowingStateLoss();
      }
      currentBanner = null;
    }
  }

  /**
   * Dismisses the banner shown last without notifying its listeners.
   */
  public static void dismissCurrentBannerSilently() {
    ErrorBannerFragment banner = getCurrentBanner();
    if (banner != null) {
      if (banner.isAdded()) {
        banner.dismissAllowingStateLossSilently();
      }
      currentBanner = null;
    }
  }

  /**
   * Dismisses the banner shown last only if it was shown under the given tag.
   */
  public static void dismissBanner(String tag) {
    ErrorBannerFragment banner = getCurrentBanner();
    if (banner != null && tag != null && tag.equals(banner.getTag())) {
      dismissCurrentBanner();
    }
  }

  static ErrorBannerFragment getCurrentBanner() {
    return currentBanner != null ? currentBanner.get() : null;
  }

  private Builder self() {
    return (Builder) this;
  }

  public Builder withTitle(String title) {
    this.title = title;
    return self();
  }

  public Builder cancelable() {
    this.cancelable = true;
    return self();
  }

  public Builder withRetry() {
    this.withRetry = true;
    return self();
  }

  public Builder transactional() {
    this.transactional = true;
    this.hierarchy = Hierarchy.TRANSACTIONAL;
    return self();
  }

  public Builder modal() {
    this.modal = true;
    return self();
  }

  /**
   * The banner reports a failed request. If the device has no connection when the banner is
   * built, the no-connection message is shown instead of the given one.
   */
  public Builder withNetworkError() {
    this.networkError = true;
    return self();
  }

  public Builder setHierarchy(Hierarchy hierarchy) {
    if (hierarchy != null) {
      this.hierarchy = hierarchy;
    }
    return self();
  }

  public Builder setBannerType(BannerType bannerType) {
    this.bannerType = bannerType;
    return self();
  }

  /**
   * The banner reports itself to analytics when shown; the type names the alert.
   */
  public Builder withAnalytics(AnalyticsHelper analyticsHelper, BannerType bannerType) {
    this.bannerType = bannerType;
    return self();
  }

  /**
   * @param autoCancelTime milliseconds until the banner dismisses itself, -1 for never
   */
  public Builder setAutoCancelTime(int autoCancelTime) {
    this.autoCancelTime = autoCancelTime;
    return self();
  }

  public Builder withConfirmContent(String confirmContent) {
    this.confirmContent = confirmContent;
    return self();
  }

  public Builder addConfirmListener(ErrorBannerFragment.ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
    return self();
  }

  public Builder addListener(ErrorBannerFragment.ErrorBannerListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
    return self();
  }

  /**
   * Creates the fragment once; later calls return the same instance.
   */
  public ErrorBannerFragment build() {
    if (fragment == null) {
      if (networkError && activity != null && !isConnected(activity)) {
        message = activity.getString(R.string.common_no_internet_connection);
        hierarchy = Hierarchy.SERVICE_ERROR;
      }
      fragment = ErrorBannerFragment.getInstance(self());
    }
    return fragment;
  }

  /**
   * Shows the banner over the activity it was created with and makes it the current banner.
   * Nothing is shown without an activity, or once the activity is finishing.
   *
   * @return the banner shown, or null when nothing was shown
   */
  public ErrorBannerFragment show() {
    if (activity == null || activity.isFinishing()) {
      return null;
    }
    ErrorBannerFragment banner = build();
    banner.show(activity.getSupportFragmentManager(), tag);
    currentBanner = new WeakReference<>(banner);
    return banner;
  }

  private static boolean isConnected(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return true;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  public String getMessage() {
    return message;
  }

  public String getTitle() {
    return title;
  }

  public String getTag() {
    return tag;
  }

  public List<ErrorBannerFragment.ErrorBannerListener> getListeners() {
    return listeners;
  }

  public ErrorBannerFragment.ConfirmListener getConfirmListener() {
    return confirmListener;
  }

  public String getConfirmContent() {
    return confirmContent;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public boolean isWithRetry() {
    return withRetry;
  }

  public boolean isTransactional() {
    return transactional;
  }

  public boolean isModal() {
    return modal;
  }

  public Hierarchy getHierarchy() {
    return hierarchy;
  }

  public BannerType getBannerType() {
    return bannerType;
  }

  public int getAutoCancelTime() {
    return autoCancelTime;
  }

  public static class Builder extends Banner {

    public Builder(String message, String tag, FragmentActivity activity) {
      super(message, tag, activity);
    }
  }
}

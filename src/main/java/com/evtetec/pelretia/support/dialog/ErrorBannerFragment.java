/*
 * Shows a message banner as a dialog pinned to the bottom of the screen, with its color, buttons
 * and self-dismiss timer taken from a Banner.Builder. getInstance stores the listeners and the
 * confirm callback in fields and puts everything else in the argument bundle. onCreate and
 * onCreateView read that bundle back, and the title and message can also come from saved state. A
 * tap on retry, dismiss or confirm, or the timer running out, dismisses the dialog. onDismiss then
 * tells each listener whether it was a retry or a plain dismissal, based on the retry flag the
 * buttons set. onStart sets the window animation, logs an analytics action and, after a delay,
 * sends a hover accessibility event on the content view.
 */
package com.evtetec.pelretia.support.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.collect.Maps;

import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class ErrorBannerFragment extends DialogFragment {

  /**
   * Set only by getInstance and never put in the bundle, so a fragment the system recreates has
   * null listeners and onDismiss notifies nobody.
   */
  private List<ErrorBannerListener> listeners;
  private boolean modal;
  private View root;
  private View content;
  private String title;
  private String message;
  private boolean withRetry;
  private Banner.Hierarchy hierarchy;
  private boolean isTransactional;
  /**
   * The refresh button sets this to true and the dismiss button to false just before dismiss().
   * onDismiss reads it to choose between the retry and dismiss callbacks.
   */
  private boolean retry;
  /**
   * -1 means the banner never closes on its own. Any other value is the delay in milliseconds
   * given to postDelayed, and it also hides the dismiss button.
   */
  private int autoCancelTime = -1;
  private String type;

  private AnalyticsHelper analyticsHelper;

  /**
   * Like listeners, this is held only in memory and is lost when the system recreates the
   * fragment.
   */
  private ConfirmListener confirmListener;
  /**
   * Delay before onStart sends the hover event. onStart replaces the 200 default with the integer
   * resource.
   */
  private int animationDuration = 200;
  private String confirmContent;
  /**
   * Kept in fields so onDestroyView can remove the pending self-dismiss.
   */
  private Handler autoCancelHandler;
  private Runnable autoCancelRunnable;

  public interface ErrorBannerListener {
    void onErrorBannerDismiss(String tag);
    void onErrorBannerRetry(String tag);
  }

  public interface ConfirmListener {
    void onConfirm();
  }

  /**
   * Create a new instance of ErrorBannerFragment, initialized from
   * the given builder.
   */
  static public ErrorBannerFragment getInstance(Banner.Builder builder) {
    ErrorBannerFragment f = new ErrorBannerFragment();
    f.listeners = builder.getListeners();
    f.setCancelable(builder.isCancelable());
    f.confirmListener = builder.getConfirmListener();

    Bundle args = new Bundle();
    args.putSerializable("hierarchy", builder.getHierarchy());
    args.putBoolean("isTransactional", builder.isTransactional());
    args.putBoolean("withRetry", builder.isWithRetry());
    args.putString("bannerMessage", builder.getMessage());
    args.putString("bannerTitle", builder.getTitle());
    args.putBoolean("modal", builder.isModal());
    args.putInt("cancel_time", builder.getAutoCancelTime());
    // Only the banner type's name is stored. A missing type stores null, which analytics later
    // sends as alert.type.
    args.putString("type", builder.getBannerType() != null ? builder.getBannerType().getName() : null);
    args.putString("confirmContent", builder.getConfirmContent());
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The application must implement CommonsComponentProvider, or this cast throws
    // ClassCastException. The analytics helper is needed in onStart.
    CommonsComponentProvider componentProvider = (CommonsComponentProvider) getActivity().getApplication();
    analyticsHelper = componentProvider.getCommonsComponent().getAnalyticsHelper();

    if (getArguments() != null) {
      hierarchy = (Banner.Hierarchy) getArguments().getSerializable("hierarchy");
      message = getArguments().getString("bannerMessage");
      title = getArguments().getString("bannerTitle");
      withRetry = getArguments().getBoolean("withRetry");
      isTransactional = getArguments().getBoolean("isTransactional");
      modal = getArguments().getBoolean("modal");
      type = getArguments().getString("type");
      autoCancelTime = getArguments().getInt("cancel_time");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    root = inflater.inflate(R.layout.fragment_error_banner, null);

    final TextView titleTextView;
    content = root.findViewById(R.id.banner_content);
    final ImageButton refreshButton = (ImageButton) root.findViewById(R.id.refresh_banner_button);
    final ImageButton dismissButton = (ImageButton) root.findViewById(R.id.dismiss_banner_button);
    titleTextView = (TextView) root.findViewById(R.id.banner_title);
    final TextView messageTextView = (TextView) root.findViewById(R.id.banner_message);
    // These two flags are read again here with explicit false defaults. confirmContent is read
    // only here.
    isTransactional = getArguments().getBoolean("isTransactional", false);
    withRetry = getArguments().getBoolean("withRetry", false);
    confirmContent = getArguments().getString("confirmContent");
    TextView confirmButton = (TextView) root.findViewById(R.id.confirm_banner_textview);

    titleTextView.setTypeface(DisneyFonts.getAvenirHeavyTypeface(getActivity()), Typeface.BOLD);
    messageTextView.setTypeface(DisneyFonts.getAvenirRomanTypeface(getActivity()), Typeface.NORMAL);

    String titleInstanceState = null;
    String messageInstanceState = null;

    // Saved title and message win over the arguments. onSaveInstanceState writes them under the
    // same keys.
    if (savedInstanceState != null) {
      titleInstanceState = savedInstanceState.getString("bannerTitle");
      messageInstanceState = savedInstanceState.getString("bannerMessage");
    }

    if (titleInstanceState != null) {
      title = titleInstanceState;
    }

    if (messageInstanceState != null) {
      message = messageInstanceState;
    }

    // A null or empty title hides the title view, so a banner can show only a message.
    if (title != null && !title.isEmpty()) {
      titleTextView.setText(title);
    } else {
      titleTextView.setVisibility(View.GONE);
    }

    // A message is required: a null or empty one throws RuntimeException while the view is being
    // built.
    if (message != null && !message.isEmpty()) {
      messageTextView.setText(message);
    } else {
      throw new RuntimeException("Banner must have a message");
    }
    // Turns phone numbers in the message into tappable tel: links, using the platform's phone
    // match and transform filters.
    Linkify.addLinks(messageTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);

    refreshButton.setVisibility(withRetry ? View.VISIBLE : View.GONE);

    int color;
    // TRANSACTIONAL gives orange, PROMOTIONAL_ALERT green and POSITIVE_ALERT active blue; any
    // other value falls through to dark blue. Switching on a null hierarchy throws
    // NullPointerException.
    switch (hierarchy) {
      case TRANSACTIONAL:
        color = R.color.banner_orange;
        break;
      case PROMOTIONAL_ALERT:
        color = R.color.banner_green;
        break;
      case POSITIVE_ALERT:
        color = R.color.banner_active_blue;
        break;
      default:
        color = R.color.banner_dark_blue;
        break;
    }
    root.setBackgroundColor(getResources().getColor(color));

    refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Marks this dismissal as a retry, so onDismiss calls onErrorBannerRetry instead of
        // onErrorBannerDismiss.
        retry = true;
        dismiss();
      }
    });

    // A banner with a timer hides the close button because it closes itself.
    dismissButton.setVisibility(autoCancelTime != -1 ? View.GONE : View.VISIBLE);
    dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retry = false;
        dismiss();
      }
    });

    // For example, with 3000 the banner closes three seconds after its view is created.
    // dismissAllowingStateLoss is used because the callback may run after the host has saved its
    // state, when a plain dismiss would throw.
    if(autoCancelTime != -1) {
      autoCancelHandler = new Handler();
      autoCancelRunnable = new Runnable() {
        @Override
        public void run() {
          dismissAllowingStateLoss();
        }
      };
      autoCancelHandler.postDelayed(autoCancelRunnable, autoCancelTime);
    }

    // The content view's description is the title, when there is one, followed by the message.
    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
    if (!TextUtils.isEmpty(title)) {
      contentDescriptionBuilder.append(title);
    }
    contentDescriptionBuilder
        .append(message);

    content.setContentDescription(contentDescriptionBuilder.toString());

    // A confirm label swaps the dismiss button for a text button. The text button calls the
    // confirm listener, if set, and then dismisses; retry stays false, so listeners receive
    // onErrorBannerDismiss.
    if(confirmContent != null) {
      confirmButton.setVisibility(View.VISIBLE);
      dismissButton.setVisibility(View.GONE);

      confirmButton.setText(confirmContent);

      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(confirmListener != null) {
            confirmListener.onConfirm();
          }
          dismiss();
        }
      });
    }

    clearContentDescription(root, content, messageTextView, refreshButton, dismissButton, confirmButton);

    return root;
  }

  /**
   * Gives each view a delegate that acts only on TYPE_WINDOW_STATE_CHANGED. It sets the event's
   * description to the word_plus_white_space string and returns true, so child views do not add
   * their own text. All other events follow the default path.
   */
  private void clearContentDescription(View... views){
    for( View view : views){
      view.setAccessibilityDelegate(new View.AccessibilityDelegate(){
        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
          super.onPopulateAccessibilityEvent(host, event);
          if( event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED){
            event.setContentDescription(getString(R.string.word_plus_white_space));
          }
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
          if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            onPopulateAccessibilityEvent(host, event);
            return true;
          }
          return super.dispatchPopulateAccessibilityEvent(host, event);
        }
      });
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels the pending self-dismiss so it cannot fire once the view is gone. A null handler
    // means no timer was started.
    if (autoCancelHandler != null) {
      autoCancelHandler.removeCallbacks(autoCancelRunnable);
    }
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every way of closing: buttons, timer, cancel, and dismissAllowingStateLossSilently,
    // which empties the list first. Each listener receives the fragment's tag.
    super.onDismiss(dialog);

    if (listeners != null) {
      for (ErrorBannerListener listener : listeners) {
        if (retry) {
          listener.onErrorBannerRetry(getTag());
        } else {
          listener.onErrorBannerDismiss(getTag());
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("bannerTitle", title);
    outState.putString("bannerMessage", message);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // For example, a resource value of 300 on an API level below 23, with AccessibilityUtil
    // reporting voice over enabled, gives 500 ms.
    animationDuration = getResources().getInteger(R.integer.error_banner_animation_duration);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        && AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
      animationDuration += 200;
    }
    // Guarded because getDialog can return null.
    if (getDialog() != null) {
      getDialog().getWindow().setWindowAnimations(R.style.banner_animation);
    }
    // Logged each time the fragment starts, so a banner that comes back from the background is
    // tracked again.
    analyticsHelper.trackAction("User Alert",
        Maps.immutableEntry("alert.type", type),
        Maps.immutableEntry("alert.message", message),
        Maps.immutableEntry("alert.title", title));

    // Waits for the window animation time, then sends a hover event on the content view, whose
    // description holds the title and message.
    content.postDelayed(new Runnable() {
      @Override
      public void run() {
        content.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
      }
    }, animationDuration);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Builds and shows the dialog with the error_banner style. The attributes below pin it to the
    // bottom at full width and turn off dimming behind it.
    AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.error_banner).show();

    dialog.setCanceledOnTouchOutside(false);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    // A non-modal banner lets touches outside its window reach the windows behind it. A modal one,
    // with setCanceledOnTouchOutside(false), takes those touches without closing.
    if (!modal) {
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
    return dialog;
  }

  /**
   * Like {@link #show(FragmentManager, String)}, but commits the transaction allowing state loss.
   *
   * @param manager the manager
   * @param tag     the tag
   */
  public void showAllowingStateLoss(FragmentManager manager, String tag) {
    // Adds the fragment only when it is neither added nor visible, and skips it while the activity
    // is finishing or destroyed. A null activity passes the check.
    if (!isAdded() && !isVisible()
        && (getActivity() == null || !getActivity().isFinishing() && !getActivity().isDestroyed())) {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Repeat calls on a banner that is already shown are ignored, so the fragment is never added
    // twice.
    if (!isAdded() && !isVisible()) {
      super.show(manager, tag);
    }
  }

  public Banner.Hierarchy getHierarchy() {
    // Falls back to the arguments before onCreate has run, so the hierarchy can be read right
    // after getInstance.
    if (hierarchy == null && getArguments() != null) {
      return (Banner.Hierarchy) getArguments().getSerializable("hierarchy");
    }

    return hierarchy;
  }

  public void dismissAllowingStateLossSilently() {
    // Empties the listener list in place before dismissing, so onDismiss finds no one to notify.
    if (listeners != null) {
      listeners.clear();
    }
    dismissAllowingStateLoss();
  }
}

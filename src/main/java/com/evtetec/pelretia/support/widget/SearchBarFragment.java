/*
 * Hosts a search text box whose close button clears the text, whose cancel button hides the
 * keyboard and reports a dismissal, and whose keyboard search action submits the query. Results go
 * to the attached activity, which must implement SearchBarListener; it is set in onAttach and
 * cleared in onDetach. The spinner methods swap the search icon for a spinning progress wheel and
 * back, but only while the fragment is visible.
 */
package com.evtetec.pelretia.support.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.support.R;

/**
 * Fragment for the search bar text box.
 */
public class SearchBarFragment extends Fragment {

  // Callbacks for the search bar actions
  public interface SearchBarListener {

    public void onSearchSubmit(String query);

    public void onSearchDismiss();
  }

  private EditText searchTextView;
  private View searchImage;
  private com.pnikosis.materialishprogress.ProgressWheel spinnerImage;

  // Listener for the actions in the Search Bar Fragment
  private SearchBarListener mListener;
  private String EMPTY_STRING = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  /**
   * Called when a Fragment is first attached to its Activity. Sets the listener for callback.
   * 
   * @param activity
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host without the interface fails at attach time, and the rethrow names the activity in
      // the message.
      mListener = (SearchBarListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement SearchBarListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_bar, container, false);
    View close = view.findViewById(R.id.img_close);
    View cancel = view.findViewById(R.id.txt_cancel);
    searchTextView = (EditText) view.findViewById(R.id.txt_searchbox);
    searchImage = view.findViewById(R.id.img_search);
    // This is the spinner class from the external materialish progress library, not the
    // ProgressWheel in this package.
    spinnerImage = (com.pnikosis.materialishprogress.ProgressWheel) view.findViewById(R.id.img_search_spinner);

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        clearSearchTextView();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideKeyboard();
        // The listener is read at click time, so it is whichever activity is attached at that
        // moment.
        mListener.onSearchDismiss();
      }
    });

    searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Blank input such as three spaces is ignored, but a non-blank query is submitted
        // untrimmed, e.g. "  cat " arrives with its spaces.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            && !TextUtils.isEmpty(searchTextView.getText().toString().trim())) {
          hideKeyboard();
          mListener.onSearchSubmit(searchTextView.getText().toString());
          // Returning true consumes the action; returning false leaves it to the default editor
          // handling.
          return true;
        }
        return false;
      }
    });

    return view;
  }

  /**
   * Called when a Fragment is detached from its Activity. Sets the listener for callback to null.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Hides the keyboard on an Android device.
   */
  protected void hideKeyboard() {
    // Uses the hosting activity, so the fragment must be attached, and the search box's window
    // token must belong to the visible window.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
  }

  public void showSearchSpinner() {
    // When the fragment is not visible, the call does nothing, and the spinner state is not
    // remembered for later.
    if (isVisible()) {
      searchImage.setVisibility(View.GONE);
      spinnerImage.setVisibility(View.VISIBLE);
      spinnerImage.spin();
    }
  }

  public void hideSearchSpinner() {
    if (isVisible()) {
      // Spinning stops before the spinner is hidden, and then the static search icon takes its
      // place again.
      spinnerImage.stopSpinning();
      spinnerImage.setVisibility(View.GONE);
      searchImage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears the search text entered in the edit text
   */
  public void clearSearchTextView() {
    // Only the text changes; no listener callback is sent and the keyboard stays as it is.
    searchTextView.setText(EMPTY_STRING);
  }

}

/*
 * Shows terms-and-conditions HTML, held in a StringBuilder, as one text row for a delegating
 * RecyclerView adapter. On each bind the HTML is parsed with a list tag handler. Every URLSpan in
 * the result is then swapped for a repeat-click-guarded span that passes its URL to the actions
 * callback rather than letting the TextView open it. SafeLinkMovementMethod is installed last so
 * those spans receive taps. The builder is read at bind time, so edits the caller makes to the
 * same builder show on the next rebind.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyConstants;
import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.common.SafeLinkMovementMethod;
import com.evtetec.pelretia.harmony_ui.ui.view.ClickableSpanSingleOnClick;

public class HarmonyTermsAndConditionsContentAdapter implements DelegateAdapter<
    HarmonyTermsAndConditionsContentAdapter.TermsAndConditionTextViewHolder,
    HarmonyTermsAndConditionsContentAdapter.TermsAndConditionContentViewType> {

  /**
   * Receives the href of a tapped link; it is only called with a non-empty URL.
   */
  public interface HarmonyTermsAndConditionsContentActions {
    void termsAndConditionsContentHybridWebClick(String url);
  }

  protected Context context;
  private HarmonyTermsAndConditionsContentAdapter.HarmonyTermsAndConditionsContentActions action;
  /**
   * Stored by reference and converted with toString on every bind, so the rendered text follows
   * the builder's current contents.
   */
  private StringBuilder contentTermsAndConditions;

  public HarmonyTermsAndConditionsContentAdapter(Context context,
      StringBuilder strContentTermsAndConditions,
      HarmonyTermsAndConditionsContentActions action) {
    super();
    this.context = context;
    this.contentTermsAndConditions = strContentTermsAndConditions;
    this.action = action;
  }

  @Override public TermsAndConditionTextViewHolder onCreateViewHolder(ViewGroup parent) {
    return new TermsAndConditionTextViewHolder(parent);
  }

  @Override public void onBindViewHolder(TermsAndConditionTextViewHolder holder,
      TermsAndConditionContentViewType model) {
    // The model carries no data, so every row of this view type renders the same text, and parsing
    // is redone on every bind.
    Spanned spanned = Html.fromHtml(contentTermsAndConditions.toString(), null, new ListTagHandler());
    spanned = setLinkClickIntercept(spanned);
    holder.tvTermsTextView.setText(spanned);
    // Without a movement method a TextView does not dispatch taps to ClickableSpan, so the
    // swapped-in link spans would never fire.
    holder.tvTermsTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
  }

  class TermsAndConditionTextViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTermsTextView;

    public TermsAndConditionTextViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.premium_terms_and_condition_content, parent, false));
      tvTermsTextView = (TextView) itemView.findViewById(R.id.terms_and_conditions_ticket_sales);
    }
  }

   /**
   * Replaces every URLSpan in the given Spanned with a clickable span that ignores repeated
   * clicks within a time period and passes the link to the content actions.
   * Called by onBindViewHolder method.
   *
   * @param spanned text parsed from the terms and conditions HTML
   * @return Spanned
   */
  private Spanned setLinkClickIntercept(final Spanned spanned) {
    // The cast relies on the parsed result being a SpannableStringBuilder, which lets spans be
    // removed and added in place; the same object is then returned.
    SpannableStringBuilder strBuilder = (SpannableStringBuilder) spanned;
    URLSpan[] urlSpans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
    // Text with no links is returned as parsed.
    if (urlSpans == null || urlSpans.length == 0) {
      return strBuilder;
    }
    // getSpans returned an array snapshot, so removing and adding spans inside this loop does not
    // disturb the iteration.
    for (URLSpan span : urlSpans) {
      setLinkClickable(strBuilder, span);
    }
    return strBuilder;
  }

  /**
   * Swaps the given URLSpan for a single-click span over the same range that forwards
   * non-empty URLs to the content actions.
   *
   * @param strBuilder SpannableStringBuilder
   * @param urlSpan URLSpan
   */
  private void setLinkClickable(final SpannableStringBuilder strBuilder,
      final URLSpan urlSpan) {
    // The range must be read before removeSpan, because a span that is no longer attached reports
    // -1 for its start and end.
    int start = strBuilder.getSpanStart(urlSpan);
    int end = strBuilder.getSpanEnd(urlSpan);
    strBuilder.removeSpan(urlSpan);
    ClickableSpanSingleOnClick myTouchableSpan =
        new ClickableSpanSingleOnClick(1000L) {
          @Override public void onSingleClick(View widget) {
            // The removed URLSpan is still held by this closure and serves only as the source of
            // the URL at click time.
            String url = urlSpan.getURL();
            if (!TextUtils.isEmpty(url)) {
              action.termsAndConditionsContentHybridWebClick(url);
            }
          }
        };
    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from becoming part of
    // the link.
    strBuilder.setSpan(myTouchableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Its constant view type is what routes items of this class to this delegate.
   */
  public static class TermsAndConditionContentViewType implements RecyclerViewType {
    @Override public int getViewType() {
      return HarmonyConstants.PREMIUM_TERMS_AND_CONDITION;
    }
  }
}

/*
 * Binds a facility's description text into a list row, turning HTML list items into bullet lines
 * and making links tappable. Facilities named in the whitelist setting get only web links, each
 * replaced by a custom clickable span. A tap on such a link opens a confirmation dialog when the
 * link is off the whitelist; otherwise it resolves the URL to a navigation entry and passes it to
 * the listener held by the view holder. Other facilities get every link kind with the default link
 * handling. The view holder looks up that listener once, when it is created, from its parent's
 * context.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.WhitelistSetting;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.util.ViewUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * An implementation of {@link DelegateAdapter} for a Facility description.
 */
public class FacilityDescriptionDelegateAdapter implements DelegateAdapter<FacilityDescriptionDelegateAdapter.DescriptionViewHolder,
        FinderDetailViewModel> {



    /**
     * Source of the whitelist setting, read again on each bind and on each link tap.
     */
    ACPUtils acpUtils;
    /**
     * Turns a tapped URL into the navigation entry handed to the description listener.
     */
    DescriptionWebNavigationEntry navigationEntry;

    @Inject
    public FacilityDescriptionDelegateAdapter(ACPUtils acpUtils,
                                              DescriptionWebNavigationEntry navigationEntry) {
        this.acpUtils = acpUtils;
        this.navigationEntry = navigationEntry;
    }


    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DescriptionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(DescriptionViewHolder holder,
                                 FinderDetailViewModel viewModel) {

        FinderItem finderItem = viewModel.getFinderItem();
        String description = finderItem.getDescription();
        // When the description is null the text view is left as it was.
        if (description != null) {
            // A period directly followed by an em dash gets a space between them, so "end.—Next"
            // becomes "end. —Next".
            String sub = description.replaceAll("[.][—]", ". —");
            // Each list item becomes a line break, a bullet entity and two non-breaking spaces;
            // "<li>A</li>" becomes "<br/>&#8226;&nbsp;&nbsp;A".
            sub = sub.replace("<li>", "<br/>&#8226;&nbsp;&nbsp;");
            // Closing tags are dropped because the opening tag has already supplied the line
            // break.
            sub = sub.replace("</li>", "");

            // Whitelisted facilities take the custom-span path; all others are linkified for every
            // link kind.
            if(isOnlyLinkWeb(finderItem.getId())){
                SpannableStringBuilder builder = getWebSpannableStringBuilder(sub, holder);
                holder.descriptionTextView.setText(builder);
            }else{
                Spannable descSpan = ViewUtil.linkifyHtml(sub, Linkify.ALL);
                // Fall back to the plain text when no Spannable is returned.
                if (descSpan != null) {
                    holder.descriptionTextView.setText(descSpan);
                } else {
                    holder.descriptionTextView.setText(sub);
                }
            }

            // Needed in both paths so that taps on the spans reach their click handlers.
            holder.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * True only when a whitelist setting exists and its facility list contains this item id.
     */
    private boolean isOnlyLinkWeb(String id){
        WhitelistSetting whitelistSetting = acpUtils.getWhitelistSetting();
        return whitelistSetting != null && whitelistSetting.getFacilities().contains(id) ? true : false;

    }

    /**
     * Returns true only when the whitelist is enabled and no entry occurs as a substring of the
     * URL. Example: with entries ["abc"], a URL containing abc matches and gets no dialog, and a
     * URL without it gets the dialog. With the whitelist disabled the result is false for any URL.
     * An enabled setting with a null list returns true.
     */
    private boolean shouldShowNoticeDialog(String url){
        WhitelistSetting whitelistSetting = acpUtils.getWhitelistSetting();
        List<String> whitelist = whitelistSetting.getWhitelist();
        boolean match = false;
        if(whitelist != null && whitelistSetting.isEnableWhitelist()){
            for(String site : whitelist){
                if(url.contains(site)){
                    match = true;
                    break;
                }
            }
        }
        return match || !whitelistSetting.isEnableWhitelist() ? false : true;
    }

    /**
     * clearSpans removes every span from the builder, including any styling produced from the
     * HTML, so default URL handling is gone. Each URL range is then covered by a new clickable
     * span. The ranges are read from descSpan, which still holds its URL spans, because the
     * builder no longer has them.
     */
    private SpannableStringBuilder getWebSpannableStringBuilder(String desc,
                                                                final DescriptionViewHolder descriptionViewHolder){
        Context context = descriptionViewHolder.context;
        Spannable descSpan = ViewUtil.linkifyHtml(desc, Linkify.WEB_URLS);
        SpannableStringBuilder ssb = new SpannableStringBuilder(descSpan);
        ssb.clearSpans();
        int length = descSpan.length();
        URLSpan[] urlSpans = descSpan.getSpans(0, length, URLSpan.class);

        for(final URLSpan urlSpan : urlSpans){
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Links off the whitelist need confirmation first; whitelisted links navigate
                    // directly.
                    if(shouldShowNoticeDialog(urlSpan.getURL())){
                        showThirdPartyWebNoticeDialog(context, urlSpan.getURL(), descriptionViewHolder);
                    }else{
                        NavigationEntry entry =
                                navigationEntry.getNavigationEntry(urlSpan.getURL());
                        descriptionViewHolder.descriptionListener.onDescriptionClicked(entry);
                    }
                }
            };
            ssb.setSpan(clickableSpan, descSpan.getSpanStart(urlSpan), descSpan.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * The message puts the link on its own line after the leave notice. Only the positive button
     * navigates; the negative button has no listener attached.
     */
    private void showThirdPartyWebNoticeDialog(Context context,
                                               final String webLink, final DescriptionViewHolder descriptionViewHolder){

        new DisneyAlertDialog.Builder(context)
                .setTitle(R.string.finder_detail_about_leave_title)
                .setMessage(context.getString(R.string.finder_detail_about_leave_content)+"\n"+webLink)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NavigationEntry entry =
                                        navigationEntry.getNavigationEntry(webLink);
                                descriptionViewHolder.descriptionListener.onDescriptionClicked(entry);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Only one level of wrapping is unwrapped. If neither the context nor its base context
     * implements the listener, the cast throws a ClassCastException when the holder is created.
     */
    private DescriptionWebClickListener getDescriptionListener(Context context) {
        // Fall back to the base context when the given context is a wrapper that isn't the listener itself.
        Context listenerContext = !(context instanceof DescriptionWebClickListener) && context instanceof ContextWrapper
                ? ((ContextWrapper) context).getBaseContext() : context;
        return (DescriptionWebClickListener) listenerContext;
    }

    /**
     * Implemented by the hosting context and found through getDescriptionListener.
     */
    public interface DescriptionWebClickListener {

        void onDescriptionClicked(NavigationEntry navigationEntry);

    }

    /**
     * Supplied through injection; maps a tapped URL to the navigation entry passed to the
     * description listener.
     */
    public interface DescriptionWebNavigationEntry{
        NavigationEntry getNavigationEntry(String url);
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionTextView;
        DescriptionWebClickListener descriptionListener;
        Context context;

        /**
         * Captures the parent's context and its listener once, so the dialog and link taps use the
         * context of the list that created the holder.
         */
        public DescriptionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_description, parent, false));
            this.context = parent.getContext();
            this.descriptionListener = getDescriptionListener(parent.getContext());
            this.descriptionTextView = itemView.findViewById(R.id.finder_detail_description);

        }
    }

}

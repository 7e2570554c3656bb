/*
 * Pull-to-refresh header that shows a prompt while the user pulls and, once a refresh begins, the
 * date and time of the last completed refresh. The injected Time object supplies the current
 * moment and the date formatter. lastUpdate is set at construction and reset on each completed
 * refresh, so the message at the next refresh start refers to that moment.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.fastpassui.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FastPassPtrHeaderView extends FrameLayout implements PtrUIHandler {

    private TextView mMessageTextView;
    private String onPrepareUpdateMessage;

    private final Time time;
    private Date lastUpdate;

    public FastPassPtrHeaderView(Context context, Time time) {
        super(context);
        this.time = time;
        initView();
    }

    private void initView() {
        //set the inflate layout to add to the view
        View header = inflate(getContext(), R.layout.fp_landing_pull_to_refresh_header, null);
        mMessageTextView = (TextView) header.findViewById(R.id.fp_tv_ptr_message);

        onPrepareUpdateMessage = getResources().getString(R.string.fp_pull_to_refresh_msg);

        // The header is inflated without a parent and attached here as this frame's child.
        addView(header);
        lastUpdate = Time.getNow();
    }

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer ptrBaseContainer) {
        //before touch
        mMessageTextView.setText(onPrepareUpdateMessage);
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer ptrBaseContainer) {
        //before refresh
        SimpleDateFormat fullDateFormatter = time.getFullDateFormatter();
        // The resource takes the formatted date first and then the 12- or 24-hour time of
        // lastUpdate; the result is parsed as HTML, so the resource may carry markup.
        String lastUpdateMessage = String.format(getResources().getString(R.string.fp_pull_to_refresh_last_updated), fullDateFormatter.format(lastUpdate), DateTimeUtil.formatDate12or24Hour(getContext(), time, lastUpdate));
        mMessageTextView.setText(Html.fromHtml(lastUpdateMessage));
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer ptrBaseContainer) {
        // The timestamp is taken on completion, not on begin, so a refresh that starts without
        // completing leaves the previous time in place.
        lastUpdate = Time.getNow();
    }

    @Override
    public void onUIReset(PtrBaseContainer ptrBaseContainer) {
    }

    @Override
    public void onUIPositionChange(PtrBaseContainer ptrBaseContainer, boolean b, byte b1, PtrIndicator ptrIndicator) {
        //do nothing
    }
}

/*
 * Header view for the pull-to-refresh container that shows a last-updated line. It inflates its
 * layout once in the constructor and, as a PtrUIHandler, rewrites the text with the current time
 * when a refresh is prepared and again when it begins. Reset, completion and position changes
 * leave the view untouched.
 */
package com.evtetec.pelretia.dine.ui.landing.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.dine.ui.pulltorefresh.indicator.PtrIndicator;
import com.evtetec.pelretia.dine.ui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;

import java.util.Date;

public class SnowBallDefaultPtrView extends FrameLayout implements PtrUIHandler {

    private TextView mUpdatingTextView;

    public SnowBallDefaultPtrView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added, so the layout root's own layout params are
        // not generated against this frame.
        View container = inflate(getContext(), R.layout.view_dine_ptr_updating, null);
        mUpdatingTextView = (TextView) container.findViewById(R.id.tv_dine_pull_to_refresh_last_update);
        addView(container);
    }

    /**
     * Formats the current time with the shared pull-to-refresh formatter and puts it into the
     * localized string's placeholder, so the shown time is the moment of the callback rather than
     * of a finished refresh.
     */
    private void setUpdateText() {
        final String formattedDate = TimeUtility.getPullToRefreshFormatter().format(new Date());
        final String updatingDate = String
                .format(getResources().getString(R.string.dine_pull_to_refresh_last_updated), formattedDate);

        mUpdatingTextView.setText(updatingDate);
    }

    @Override
    public void onUIReset(PtrBaseContainer frame) {}

    @Override
    public void onUIRefreshPrepare(PtrBaseContainer ptrFrameLayout) {
        setUpdateText();
    }

    @Override
    public void onUIRefreshBegin(PtrBaseContainer ptrFrameLayout) {
        setUpdateText();
    }

    @Override
    public void onUIRefreshComplete(PtrBaseContainer ptrFrameLayout) {}

    @Override
    public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status,
                                         PtrIndicator ptrIndicator) {}
}

/*
 * Watches the first touch of each gesture on the party list so that open UI can be dismissed
 * before a row receives the touch. On ACTION_DOWN it resolves the touched adapter row. It consumes
 * the event in two cases: the adapter shows a remove-member view and a different row was touched,
 * or a swiped-open position exists and the touched row differs from the one stored last. The last
 * touched row is kept in the host through the callback, so a second tap on that same row passes
 * through while positions stay open.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper.DLRFastPassSwipeOpenItemTouchHelper;

class DLRFastPassChoosePartyOnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final DLRFastPassChoosePartyAdapter dlrFastPassChoosePartyAdapter;
    private final DLRFastPassSwipeOpenItemTouchHelper swipeOpenItemTouchHelper;
    private final DLRFastPassChoosePartyOnItemTouchListenerCallback callback;

    DLRFastPassChoosePartyOnItemTouchListener(DLRFastPassChoosePartyAdapter dlrFastPassChoosePartyAdapter,
                                              DLRFastPassSwipeOpenItemTouchHelper swipeOpenItemTouchHelper,
                                              DLRFastPassChoosePartyOnItemTouchListenerCallback callback) {
        this.dlrFastPassChoosePartyAdapter = dlrFastPassChoosePartyAdapter;
        this.swipeOpenItemTouchHelper = swipeOpenItemTouchHelper;
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {

            View view = rv.findChildViewUnder(e.getX(), e.getY());
            int currentTouchedRow = rv.getChildAdapterPosition(view);

            //If there is a removeMemberView present and the users touched anywhere but the removeMemberView
            //Return true; this will intercept the touch event
            if(dlrFastPassChoosePartyAdapter.hasRemoveMemberView() && currentTouchedRow != dlrFastPassChoosePartyAdapter.getRemoveMemberViewRowPosition()){
                return true;
            }


            //if there is an opened row and the user clicks a different row, return true
            //this will intercept the touch event
            if(swipeOpenItemTouchHelper.hasOpenedPositions()){
                // A touch on the same row as the previous ACTION_DOWN is passed on without closing
                // the open positions.
                if(currentTouchedRow == callback.getLastTouchedRow())
                    return false;

                callback.setLastTouchedRow(currentTouchedRow);

                // The row is closed and the event consumed in the same step, so the tap that
                // dismisses an open row does not also reach a row.
                swipeOpenItemTouchHelper.closeAllOpenPositions();

                return true;
            }

            // The row is recorded even when nothing is intercepted, so a later tap can be compared
            // with it once a row is swiped open.
            callback.setLastTouchedRow(currentTouchedRow);
        }

        return false;
    }

    /**
     * Intercepted gestures need no further handling, so the rest of their events are ignored here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


}

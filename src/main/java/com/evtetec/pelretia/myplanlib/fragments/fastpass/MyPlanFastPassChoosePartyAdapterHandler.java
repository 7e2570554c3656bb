/*
 * Wraps a click listener so that a click goes through only while the manager marks its enforcement
 * family as interactive. After a click, it locks that family and the list's touches for a short
 * time to block double taps. It takes the family name from the nearest annotated class on the call
 * stack, marks it not interactive, adds a touch disabler, runs the wrapped listener, then posts a
 * delayed task that restores both.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.views.RecyclerViewTouchDisabler;

@DLRFastPassInteractionEnforce("MyPlanFastpassPartyAdapterEnforcer")
public class MyPlanFastPassChoosePartyAdapterHandler implements View.OnClickListener {
    protected MyPlanFastPassInteractionEnforcementManager manager;
    protected View.OnClickListener decoratedListener;
    private RecyclerView recyclerView;

    @Override
    public synchronized void onClick(final View v) {
        // A family that was never set in the manager counts as not interactive, so clicks are
        // dropped until something sets it to true.
        if (manager.isItemViewInteractive("MyPlanFastpassPartyAdapterEnforcer")) {
            final RecyclerViewTouchDisabler disabler;
            // When called from onClick, the nearest annotated frame is this class, so value
            // normally names the same family checked above.
            DLRFastPassInteractionEnforce annotation = manager.getFirstCallerAnnotation();
            if (annotation == null) {
                return;
            }
            final String value = annotation.value();

            if (manager.isItemViewInteractive(value)) {
                manager.setIsItemViewInteractive(value, false);
                disabler = new RecyclerViewTouchDisabler();
                if (recyclerView != null) {
                    recyclerView.addOnItemTouchListener(disabler);
                }

                decoratedListener.onClick(v); //make the actual click after the touch disabler

                // new Handler() binds to the calling thread's looper, which is the UI thread for a
                // click. The delay is the fp_time_to_prevent_double_click integer resource, in
                // milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.setIsItemViewInteractive(value, true);
                        if (recyclerView != null) {
                            recyclerView.removeOnItemTouchListener(disabler);
                        }
                    }
                }, v.getContext().getResources().getInteger(R.integer.fp_time_to_prevent_double_click));
            }
        }
    }
}

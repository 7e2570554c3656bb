package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyRecyclerViewTouchDisabler;

/**
 * Wraps decoratedListener so that only one click gets through per lock period. On a click it asks
 * the manager for the family of the nearest annotated class on the stack. If that family is
 * interactive, it locks the family, blocks touches on recyclerView when one is set, and forwards
 * the click. After the fp_click_block_time delay it unlocks the family and removes the touch
 * blocker. manager and decoratedListener must be set before the first click.
 */
public abstract class HarmonyInteractionHandlerDecorator implements View.OnClickListener {

    protected View.OnClickListener decoratedListener;
    protected HarmonyInteractionEnforcementManager manager;
    private RecyclerView recyclerView;

    @Override
    public synchronized void onClick(View v) {
        HarmonyInteractionEnforce interactionAnnotation = manager.getFirstCallerAnnotation();

        if (interactionAnnotation == null) {
            // With no annotated class on the stack there is no family to lock, so the click is
            // dropped rather than forwarded.
            return;
        }

        final String adapterTag = interactionAnnotation.value();

        if (manager.isItemViewInteractive(adapterTag)) {
            manager.setIsItemViewInteractive(adapterTag, false);
            final HarmonyRecyclerViewTouchDisabler disabler = new HarmonyRecyclerViewTouchDisabler();

            if (recyclerView != null) {
                recyclerView.addOnItemTouchListener(disabler);
            }

            decoratedListener.onClick(v);

            // A Handler built with no arguments posts to the calling thread's looper, so the
            // unlock runs on the thread that took the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.setIsItemViewInteractive(adapterTag, true);

                    if (recyclerView != null) {
                        recyclerView.removeOnItemTouchListener(disabler);
                    }

                }
            }, v.getContext().getResources().getInteger(R.integer.fp_click_block_time));

        }
    }
}

package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;

/**
 * abstract class that represents a decorated version of the OnClickListener for an adapter view held by an adapter item.
 * <p/>
 * This decorator provides the necessary methods and attributes to avoid multiple click interaction in the scenario of a slider, for instance.
 * While a click is being handled, further clicks of the same family are ignored and, if a {@link RecyclerView} was given,
 * touches on it are blocked until the click block time is over.
 */
public abstract class DLRFastPassInteractionHandlerDecorator implements View.OnClickListener {

    //	method for the view to call. Not necessary a backing object of the view but the class handling the
// onClick
    protected View.OnClickListener decoratedListener;

    //	decorated OnClickListener handler will be required to keep track of if the overriden onClickListener may trigger or not
    protected DLRFastPassInteractionEnforcementManager manager;

    //  recyclerview in order to remove touch listeners for simultaneous touch even checking
    private RecyclerView recyclerView;

    public DLRFastPassInteractionHandlerDecorator(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager) {
        this.decoratedListener = decoratedListener;
        this.manager = manager;
    }

    public DLRFastPassInteractionHandlerDecorator(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager, RecyclerView recyclerView) {
        this(decoratedListener, manager);
        this.recyclerView = recyclerView;
    }

    @Override
    public synchronized void onClick(final View v) {
        // The family is read from the stack, so this must run inside an annotated subclass's own
        // onClick; otherwise the click is dropped.
        DLRFastPassInteractionEnforce annotation = manager.getFirstCallerAnnotation();
        if (annotation == null) {
            return;
        }
        final String tag = annotation.value();
        if (manager.isItemViewInteractive(tag)) {
            //			blocks the view from adapter elements to receive touch events to process operations while transitions take place
            manager.setIsItemViewInteractive(tag, false);

            // The Runnable keeps this same instance, because removeOnItemTouchListener needs the
            // exact listener that was added.
            final DLRFastPassRecyclerViewTouchDisabler touchToDisableSimultaneousAdapterInteractions = new DLRFastPassRecyclerViewTouchDisabler();
            if (recyclerView != null) {
                recyclerView.addOnItemTouchListener(touchToDisableSimultaneousAdapterInteractions);
            }
            // The family is already marked blocked, so clicks made while the wrapped listener runs
            // are ignored.
            decoratedListener.onClick(v);
//			unblocks the handler after the click block time is over
            Handler handler = new Handler();
            // The Handler uses the current thread's Looper; the delay, in milliseconds, counts
            // from when the wrapped listener returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.setIsItemViewInteractive(tag, true);
                    if (recyclerView != null) {
                        recyclerView.removeOnItemTouchListener(touchToDisableSimultaneousAdapterInteractions);
                    }
                }
            }, v.getContext().getResources().getInteger(R.integer.fp_click_block_time));
        }

    }
}

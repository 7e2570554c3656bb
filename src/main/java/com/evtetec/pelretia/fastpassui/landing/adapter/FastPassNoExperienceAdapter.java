/*
 * Shows the landing list's empty-state row. Its get-started button reports onCreateFastPassClicked
 * to the listener, and binding only sets the holder's animate flag because the row has no data to
 * show.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class FastPassNoExperienceAdapter implements DelegateAdapter<FastPassNoExperienceAdapter.NoExperiencesViewHolder, FadeOut> {

    public interface FastPassNoExperienceListener {
        void onCreateFastPassClicked();
    }

    private final FastPassNoExperienceListener listener;

    public FastPassNoExperienceAdapter(FastPassNoExperienceListener listener) {
        this.listener = listener;
    }

    @Override
    public NoExperiencesViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoExperiencesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(NoExperiencesViewHolder holder, FadeOut model) {
        holder.setAnimate(true);
    }

    public class NoExperiencesViewHolder extends AnimateRecyclerViewHolder {

        public NoExperiencesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_no_experiences_item, parent, false));
            // The click handler is attached once at creation, since the button does not depend on
            // the bound model.
            itemView.findViewById(R.id.fp_btn_get_started).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCreateFastPassClicked();
                }
            });
        }
    }

}

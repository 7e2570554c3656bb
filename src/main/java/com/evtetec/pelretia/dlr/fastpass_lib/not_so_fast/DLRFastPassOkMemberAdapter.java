/*
 * Adapter delegate for party members without conflicts. Its view holder adds a full-name line made
 * of the first name, or a default name, followed by the last four characters of the member id.
 * Rows created here are flagged to animate.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.adapter.delegates.FastPassOkMemberAdapter;

public class DLRFastPassOkMemberAdapter extends FastPassOkMemberAdapter {

    public DLRFastPassOkMemberAdapter(Context context, boolean isGuestOnUKOrIreland) {
        super(context, isGuestOnUKOrIreland);
    }

    @Override
    public DLROkMemberViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        DLROkMemberViewHolder holder = new DLROkMemberViewHolder(viewGroup);
        holder.setAnimate(true);
        return holder;
    }

    public class DLROkMemberViewHolder extends FastPassOkMemberAdapter.OkMemberViewHolder {
        private TextView fullName;

        public DLROkMemberViewHolder(ViewGroup parent) {
            super(parent);
            fullName = (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_fullname);
        }

        @Override
        public void setValues(FastPassPartyMemberModel model) {
            super.setValues(model);
            String mepId = model.getId();
            // The id must be at least four characters long, or substring throws. An id ending in
            // 3456 with the first name Ana shows "Ana 3456".
            String mepExtension = mepId.substring(mepId.length() - 4, mepId.length());
            String name = model.getFirstName();

            // An empty first name is replaced with the default name string before the id suffix is
            // added.
            if (name.isEmpty()) {
                name = itemView.getContext().getString(R.string.dlr_fp_default_name);
            }

            String nameComplete = name.concat(" ").concat(mepExtension);
            fullName.setText(nameComplete);
        }
    }
}

/*
 * OK-member delegate whose holders animate and also show the member's first name followed by the
 * last four characters of the member ID.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;

/**
 * This class implements (recycling) list of party members with ID care.
 *
 */
public class SHDRHarmonyOkMemberAdapter extends HarmonyOkMemberAdapter {

  public SHDRHarmonyOkMemberAdapter(final Context context, boolean showError) {
    super(context, showError);
  }

  @Override public DLROkMemberViewHolder onCreateViewHolder(final ViewGroup parent) {
    DLROkMemberViewHolder holder = new DLROkMemberViewHolder(parent);
    holder.setAnimate(true);
    return holder;
  }

  public class DLROkMemberViewHolder extends OkMemberViewHolder {

    /**
     * This field initializer runs after super(parent) returns, so itemView is already inflated
     * when it is looked up.
     */
    private TextView fullName =
        (TextView) itemView.findViewById(R.id.fp_resolve_conflicts_ok_member_fullname);

    public DLROkMemberViewHolder(final ViewGroup parent) {
      super(parent);
    }

    @Override
    public void setValues(HarmonyBasePartyMemberModel model) {
      super.setValues(model);
      String idTail = model.getId();
      // Keeps the last four characters, so "ABC123456" gives "3456"; the ID must be at least four
      // characters long.
      idTail = idTail.substring(idTail.length() - 4, idTail.length());
      String firstName = model.getFirstName();
      // An empty first name falls back to the default-name string, giving for example "<default>
      // 3456".
      String finalName = firstName.isEmpty() ? itemView.getContext().getString(R.string.harmony_default_name) : firstName;
      fullName.setText(finalName.concat(" ").concat(idTail));
    }
  }
}

/*
 * Binds the member row of the guest photo list: an avatar icon chosen by ticket type, the full
 * name, an optional entitlement name and an editable nickname field. Each holder carries its own
 * TextWatcher, which reports edits to OnNickNameViewChangeListener together with the member's id.
 * On each bind the old watcher is removed before the field is refilled, and a new one is added
 * afterwards. As a result, refilling the field does not report a change, and a recycled holder
 * stops reporting for its previous member.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.filter.MaxCharacterInputFilter;

/**
 * memberId, nickNameView and oldNickName are overwritten on every bind. Each holder's watcher
 * captures them at bind time, so it reports for its own member.
 */
public class GuestPhotoMemberAdapter implements DelegateAdapter<GuestPhotoMemberAdapter.GuestPhotoMemberViewHolder, GuestPhotoMemberModel> {

  private String memberId;
  private FloatLabelTextField nickNameView;
  /**
   * Starts empty and changes only when a bind derives a nickname; otherwise it keeps the value
   * from an earlier bind.
   */
  private String oldNickName = "";

  private OnNickNameViewChangeListener nickNameViewChangeListener;


  public GuestPhotoMemberAdapter(OnNickNameViewChangeListener nickNameViewChangeListener) {
    this.nickNameViewChangeListener = nickNameViewChangeListener;
  }

  @Override
  public GuestPhotoMemberViewHolder onCreateViewHolder(ViewGroup parent) {
    return new GuestPhotoMemberViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(GuestPhotoMemberViewHolder viewHolder,
                               final GuestPhotoMemberModel model) {
    // A type other than PASS or TICKET leaves the avatar text as it was, which on a recycled
    // holder is the previous member's icon.
    if (DLRFastPassTicketTypes.PASS.equals(model.getTicketType())) {
      viewHolder.avatar.setText(R.string.icon_shdr_seasonal_pass);
    } else if (DLRFastPassTicketTypes.TICKET.equals(model.getTicketType())) {
      viewHolder.avatar.setText(R.string.icon_tickets);
    }
    viewHolder.nameView.setText(model.getFullName());
    // A null or empty entitlement name hides the view; otherwise the trimmed name is shown.
    if (!TextUtils.isEmpty(model.getEntitlementName())) {
      viewHolder.entitlementNameView.setVisibility(View.VISIBLE);
      viewHolder.entitlementNameView.setText(model.getEntitlementName().trim());
    } else {
      viewHolder.entitlementNameView.setVisibility(View.GONE);
    }
    memberId = model.getId();
    setNickNameView(viewHolder, model);
  }

  private void setNickNameView(GuestPhotoMemberViewHolder viewHolder, GuestPhotoMemberModel model) {
    nickNameView = viewHolder.nickNameView;
    nickNameView.getEditText().removeTextChangedListener(viewHolder.nickNameWatcher);
    // In the view-by-photo entry the field is hidden, yet the watcher, IME action, input type and
    // filter below are still applied.
    if (FastPassChoosePartyFragment.PhotoEntryType.VIEW_BY_PHOTO.equals(model.getPhotoEntryType())) {
      nickNameView.setVisibility(View.GONE);
    } else {
      nickNameView.setVisibility(View.VISIBLE);
      String fullName = model.getFullName();
      Context context = nickNameView.getContext();
      int nickNameEndLength = context.getResources().getInteger(R.integer.fp_party_member_end_length);
      // The full name must be non-null here. For example, with an end length of 3, ABCDEFGH
      // becomes ABCDE. Names that start with the default name, or are no longer than the end
      // length, are not cut, and then the field's text and oldNickName stay as they were.
      if (!fullName.startsWith(context.getString(R.string.dlr_fp_default_name)) && fullName.length() > nickNameEndLength) {
        oldNickName = fullName.substring(0, fullName.length() - nickNameEndLength);
        nickNameView.setText(oldNickName);
      }
    }

    // The watcher captures memberId, oldNickName and the field as they stand now, so later binds
    // that overwrite the shared fields do not change what it reports.
    viewHolder.nickNameWatcher = boundTextWatcher(memberId, oldNickName, nickNameView);
    nickNameView.getEditText().addTextChangedListener(viewHolder.nickNameWatcher);
    nickNameView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    nickNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

    Context context = nickNameView.getContext();
    MaxCharacterInputFilter filter = new MaxCharacterInputFilter(context.getString(R.string.fp_nickname_regex),
            context.getString(R.string.fp_nickname_empty_string));
    nickNameView.addFilter(filter);

  }

  private TextWatcher boundTextWatcher(final String memberId, final String oldNickName,
                                       final FloatLabelTextField nickNameView) {
    return new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // An empty text, or one equal to the captured oldNickName, is reported as an empty string;
      // any other text is reported in full. For example, with ABCDE captured, typing ABCDX reports
      // ABCDX, and restoring ABCDE reports an empty string.
      if (!TextUtils.isEmpty(s)) {
        if (!s.toString().equals(oldNickName)) {
          // save nickname
          nickNameViewChangeListener.onNickNameViewChange(memberId, s.toString(), nickNameView);
        } else {
          nickNameViewChangeListener.onNickNameViewChange(memberId, "", nickNameView);
        }
      } else {
        nickNameViewChangeListener.onNickNameViewChange(memberId, "", nickNameView);
      }
    }
    };
  }

  public class GuestPhotoMemberViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the watcher currently attached to this holder's field, so the next bind can detach
     * exactly that one.
     */
    private TextWatcher nickNameWatcher;

    public final TextView avatar;

    public final TextView nameView;

    public final TextView entitlementNameView;

    public final FloatLabelTextField nickNameView;

    public GuestPhotoMemberViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_view_photo_member, viewGroup, false));
      avatar = (TextView) itemView.findViewById(R.id.view_photo_member_avatar);
      nameView = (TextView) itemView.findViewById(R.id.view_photo_member_name);
      entitlementNameView = (TextView) itemView.findViewById(R.id.view_photo_entitlement_name);
      nickNameView = (FloatLabelTextField) itemView.findViewById(R.id.view_photo_member_nick_name);
    }
  }

  /**
   * Called after every edit of a nickname field, with the id captured at that row's bind and the
   * field being edited.
   */
  public interface OnNickNameViewChangeListener {
    void onNickNameViewChange(String memberId, String newName, FloatLabelTextField nickNameView);
  }

}

/*
 * Binds a received-invitation card for a friend, inflated from received_invitation_card_item,
 * showing a name, a circle-cropped avatar and an age text. The class is abstract, and its holder
 * also exposes accept and decline buttons, a progress wheel, an item and a click listener that
 * this base binding leaves untouched.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.squareup.picasso.Picasso;

public abstract class CardViewAdapter<VH extends CardViewAdapter.CardViewHolder, T extends RecyclerViewType> implements
    DelegateAdapter<VH, T> {

  @Override
  public VH onCreateViewHolder(ViewGroup parent) {
    // The unchecked cast always yields a plain CardViewHolder, so a subclass whose VH adds fields
    // must override this method.
    return (VH)new CardViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(VH holder, T item) {
    // Every bound item must be a UIFriend at runtime, whatever T is declared as.
    UIFriend uiFriend = (UIFriend) item;
    // A stored full name wins; only when it is null is a name assembled from the title, first,
    // middle and last names, and suffix.
    String fullName = uiFriend.getFullName() != null ?
        uiFriend.getFullName() :
        FriendUtils.getUserFullName(uiFriend.getTitle(), uiFriend
            .getFirstName(), uiFriend.getMiddleName(), uiFriend.getLastName(), uiFriend.getSuffix());

    holder.fullNameTextView.setText(fullName);

    Context context = holder.itemView.getContext();

    // The default avatar shows while loading and when the load fails. fit() scales the image to
    // the view, and the transformation crops it to a circle.
    Picasso.get()
        .load(uiFriend.getAvatarURL())
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .fit()
        .transform(new CropCircleTransformation())
        .into(holder.avatarImageView);

    holder.ageTextView.setText(FriendUtils.getAgeText(context, uiFriend.getAge()));
  }

  /**
   * An inner class, so each holder belongs to an adapter instance; that is why onCreateViewHolder
   * can construct it directly.
   */
  public class CardViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout acceptButton;
    public LinearLayout declineButton;
    public ImageView avatarImageView;
    public TextView fullNameTextView;
    public TextView ageTextView;
    public ProgressWheel progressWheel;
    /**
     * Neither this field nor clickListener is set in this class.
     */
    protected T item;
    protected View.OnClickListener clickListener;


    public CardViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.received_invitation_card_item, parent, false));
      acceptButton = (LinearLayout)itemView.findViewById(R.id.btn_accept_invitation);
      declineButton = (LinearLayout)itemView.findViewById(R.id.btn_decline_invitation);
      avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
      fullNameTextView = (TextView) itemView.findViewById(R.id.txt_fullname);
      ageTextView = (TextView) itemView.findViewById(R.id.txt_age);
      progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_received_invitation);
    }
  }

}

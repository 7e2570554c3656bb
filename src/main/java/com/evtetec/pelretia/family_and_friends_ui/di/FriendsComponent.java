/*
 * Declares the dependency-injection entry points for the friends fragments and exposes the shared
 * FriendManager. Each inject overload takes one fragment type; callers pass their own fragment to
 * have its dependencies supplied.
 */
package com.evtetec.pelretia.family_and_friends_ui.di;

import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseFragment;

import javax.inject.Singleton;

@Singleton
public interface FriendsComponent {
	void inject(OwnedGuestEditFragment ownedGuestEditFragment);

	void inject(DuplicatedGuestFragment duplicatedGuestFragment);

	void inject(FriendLandingFragment friendLandingFragment);

	/**
	 * Base-class overloads: Java picks the overload by the argument's static type, so a subclass
	 * passed as its base type resolves here.
	 */
	void inject(BaseGuestDetailFragment baseGuestDetailFragment);

	void inject(AddGuestFragment addGuestFragment);

	void inject(FriendBaseFragment friendBaseFragment);

	void inject(FriendAvatarSelectorFragment friendAvatarSelectorFragment);

	void inject(PendingInvitationFragment pendingInvitationFragment);

	/**
	 * Gives direct access to the FriendManager for code that is not injected through one of the
	 * methods above.
	 */
	FriendManager getFriendManager();
}

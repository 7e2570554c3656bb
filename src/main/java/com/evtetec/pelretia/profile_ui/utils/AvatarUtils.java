package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.Media;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for profile avatar methods.
 */
public class AvatarUtils {
	
	/**
	 * Find the avatar with the given avatarID in the given list of avatars.
	 * @param avatarID the id of the avatar to look for
	 * @param avatarLite the avatars to search, may be null
	 * @return the avatarURL, or null if no avatar matches
	 */
	public static String findAvatar(String avatarID, List<Avatar> avatarLite) {
		
		if (avatarLite != null) {
			for (Avatar a : avatarLite) {
				// The first avatar with a matching id wins and later duplicates are ignored.
				if (a.getId().equals(avatarID)) {
					return a.getImageAvatar();
				}
			}
		}
		return null;
	}
	
	/**
	 * Copies only the id, name and image URL into the UI model.
	 */
	public static Function<Avatar, UiAvatar> uiAvatarFromAvatar() {
		return new Function<Avatar, UiAvatar>() {
			@Override
			public UiAvatar apply(Avatar source) {
				return new UiAvatar(source.getId(), source.getName(), source.getImageAvatar());
			}
		};
	}
	
	/**
	 * Rebuilds an Avatar with a single media entry under the AVATAR_MOBILE_SQUARE key. Any other
	 * media the original Avatar held is not restored.
	 */
	public static Function<UiAvatar, Avatar> avatarFromUiAvatar() {
		return new Function<UiAvatar, Avatar>() {
			@Override
			public Avatar apply(UiAvatar source) {
				Map<String, Media> avatarMedia = new HashMap<>();
				// The UI model's image URL becomes the only media entry.
				avatarMedia.put(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(), new Media(source.getImageAvatar()));
				return new Avatar(source.getId(), source.getName(), avatarMedia);
			}
		};
	}
	
}

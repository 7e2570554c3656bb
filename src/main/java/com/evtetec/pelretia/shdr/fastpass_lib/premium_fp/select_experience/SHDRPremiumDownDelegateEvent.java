package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * Response event that carries the remote config.
 */
public class SHDRPremiumDownDelegateEvent extends ResponseEvent<RemoteConfig> {}

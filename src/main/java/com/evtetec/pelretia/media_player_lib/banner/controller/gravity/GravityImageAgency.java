/*
 * Supplies the gravity rotation image views an implementer holds, as a list.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.gravity;

import com.evtetec.pelretia.support.views.gravity_rotation.imp.GravityRotationImageView;

import java.util.List;

public interface GravityImageAgency {
    List<GravityRotationImageView> images();
}

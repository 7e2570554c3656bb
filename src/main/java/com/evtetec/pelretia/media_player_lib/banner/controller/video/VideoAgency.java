/*
 * Implemented by anything holding a banner video, exposing its VideoView and the ProgressManager
 * tied to it.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.video;

import com.evtetec.pelretia.media_player_lib.player.ProgressManager;
import com.evtetec.pelretia.media_player_lib.player.VideoView;

public interface VideoAgency {
    VideoView<?> getVideo();

    ProgressManager getProgressManager();

}

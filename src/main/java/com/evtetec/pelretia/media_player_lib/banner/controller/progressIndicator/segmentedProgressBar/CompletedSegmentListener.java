/*
 * Receives the index of a segment once that segment completes.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar;

public interface CompletedSegmentListener {
    void onSegmentCompleted(int index);
}

/*
 * Picks a preview and picture size pair for the android.hardware.Camera API.
 * generateValidPreviewSizeList pairs each supported preview size with every supported picture size
 * of nearly the same aspect ratio. If no sizes pair up, it falls back to preview sizes with a null
 * picture size. selectSizePair then scores each pair by how far the preview size is from the
 * picture size, prefers exact matches and, among those, the widest preview. The desired dimensions
 * serve only as the result when no pair exists and as the comparison target for a pair with a null
 * picture size.
 */
package com.evtetec.pelretia.facialpass.Utils;

import android.hardware.Camera;

import com.evtetec.pelretia.facialpass.service.models.Size;

import java.util.ArrayList;
import java.util.List;

public class CameraSizePair {

    private Size previewSize;
    private Size pictureSize;

    /**
     * The preview size must be non-null because its fields are read directly; a null picture size
     * leaves the field null.
     */
    public CameraSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = new Size(previewSize.width, previewSize.height);
        if (pictureSize != null) {
            this.pictureSize = new Size(pictureSize.width, pictureSize.height);
        }
    }

    public CameraSizePair(Size previewSize, Size pictureSize) {
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
    }

    public Size previewSize() {
        return previewSize;
    }

    public Size pictureSize() {
        return pictureSize;
    }

    /**
     * Example: the pairs 1280x720/1280x720 and 1920x1080/1920x1080 both score 0, and the wider
     * 1920 pair wins. A pair such as 640x480 with 1280x960 scores 640 + 480 = 1120 and can win
     * only if no exact match exists. An empty candidate list returns a new pair built from the
     * desired size for both parts.
     */
    public static CameraSizePair selectSizePair(Camera camera, int desiredWidth, int desiredHeight) {
        List<CameraSizePair> validPreviewSizes = generateValidPreviewSizeList(camera);
        Size preferredPreviewSizeForVideo = new Size(desiredWidth, desiredHeight);
        Size desiredCameraSize = new Size(desiredWidth, desiredHeight);

        CameraSizePair selectedPair = new CameraSizePair(preferredPreviewSizeForVideo, desiredCameraSize);
        // Starting at 0 means the first exact match always replaces the default pair.
        int widthOfSelectedPair = 0;
        int minEditDistance = Integer.MAX_VALUE;
        boolean exactMatchFound = false;

        for (CameraSizePair sizePair : validPreviewSizes) {
            Size previewSize = sizePair.previewSize();
            Size pictureSize = sizePair.pictureSize();
            // A null picture size (no aspect ratio matched) measures the preview against the
            // desired size instead; the pair keeps its null picture size.
            if (pictureSize == null) {
                pictureSize = desiredCameraSize;
            }

            int widthOfPair = previewSize.getWidth();
            int editDistance =
                    Math.abs(previewSize.getWidth() - pictureSize.getWidth())
                            + Math.abs(previewSize.getHeight() - pictureSize.getHeight());

            if (editDistance == 0) {
                exactMatchFound = true;
                if (widthOfSelectedPair < widthOfPair) {
                    widthOfSelectedPair = widthOfPair;
                    selectedPair = sizePair;
                }
            } else if (!exactMatchFound && editDistance < minEditDistance) {
                minEditDistance = editDistance;
                selectedPair = sizePair;
            }
        }

        return selectedPair;
    }

    private static List<CameraSizePair> generateValidPreviewSizeList(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> rawPreviewSizeList = parameters.getSupportedPreviewSizes();
        List<Camera.Size> rawPictureSizeList = parameters.getSupportedPictureSizes();

        List<CameraSizePair> sizePairList = new ArrayList<>();
        for (Camera.Size previewSize : rawPreviewSizeList) {
            // The float casts avoid integer division. For example, 1920x1080 and 1280x720 both
            // give about 1.778 and pair up, while 640x480 gives 1.333 and does not.
            float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;
            for (Camera.Size pictureSize : rawPictureSizeList) {
                float pictureAspectRatio = (float) pictureSize.width / (float) pictureSize.height;

                if (Math.abs(previewAspectRatio - pictureAspectRatio) < 0.01f) {
                    sizePairList.add(new CameraSizePair(previewSize, pictureSize));
                }
            }
        }

        // Only reached when no aspect ratios match; every preview size is then kept, with a null
        // picture size.
        if (sizePairList.isEmpty()) {
            for (Camera.Size previewSize : rawPreviewSizeList) {
                sizePairList.add(new CameraSizePair(previewSize, null));
            }
        }

        return sizePairList;
    }
}

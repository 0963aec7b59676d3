/*
 * Chooses camera preview and picture sizes from a supported-size list and computes how far a
 * camera's image must be rotated for the current screen rotation. getInstance lazily creates one
 * shared instance, without locking, and that instance owns a single width comparator.
 * getOptimalPreviewSize and getOptimalPictureSize sort the caller's list in place by width. They
 * then take the first entry wider than minWidth whose aspect ratio is within 0.2 of the target,
 * and fall back to findClosestAspect when none qualifies. findBestSize instead filters by a 0.1
 * ratio tolerance and then picks the closest height.
 */
package com.solrolor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.solrolor.lib.BeautyOrderParams;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    private static final String TAG = "JCameraView";
    private static CameraHelper mInstance = null;
    /**
     * One comparator instance serves both sorting methods; it holds no state.
     */
    private SizeComparator sizeComparator = new SizeComparator();

    private CameraHelper() {
    }

    /**
     * Linear scan that keeps the index with the smallest absolute ratio difference. Ties keep the
     * earlier entry because the test is strict. An empty list makes get(0) throw
     * IndexOutOfBoundsException. Example: aspect 1.78 against 640x480 (1.33) and 1280x720 (1.78)
     * returns 1280x720.
     */
    private Camera.Size findClosestAspect(List<Camera.Size> sizeList, float aspect) {
        float difference = 100.0F;
        int j = 0;
        for (int i = 0; i < sizeList.size(); i++) {
            // The width is cast to float before dividing so the ratio is not truncated by integer
            // division.
            float diff = aspect - ((float) sizeList.get(i).width / sizeList.get(i).height);
            if (Math.abs(diff) < difference) {
                j = i;
                difference = Math.abs(diff);
            }
        }
        return sizeList.get(j);
    }

    public static CameraHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CameraHelper();
        }
        return mInstance;
    }

    /**
     * Absolute tolerance of 0.2: 1.6 against a target of 1.78 passes with a difference of 0.18,
     * while 4:3 (1.33) against 16:9 (1.78) fails with a difference of 0.44.
     */
    private boolean isAspectClose(Camera.Size size, float aspect) {
        return Math.abs((((float) size.width) / ((float) size.height)) - aspect) <= 0.2d;
    }


    public int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Stays 0 if the display reports a rotation other than the four constants.
        int degrees = 0;
        switch (((WindowManager) context.getSystemService(BeautyOrderParams.decode(""))).getDefaultDisplay().getRotation()){
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // front camera: compensate for the mirrored preview
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back-facing camera: adding 360 keeps the value non-negative before the modulo. Example:
        // sensor orientation 90 with the screen at 270 gives (90 - 270 + 360) % 360 = 180. A front
        // camera at 270 with the screen at 0 gives (360 - 270) % 360 = 90 in the branch above.
        return ((info.orientation - degrees) + 360) % 360;
    }

    /**
     * Mutates the caller's list by sorting it ascending by width. Here k counts the entries
     * rejected before the first match, so k equal to the size means nothing matched. Example:
     * minWidth 600, ratio 1.33 and [320x240, 640x480, 1280x720] returns 640x480. The width test is
     * strict, so a width exactly equal to minWidth is rejected.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizeList, int minWidth, float ratio) {
        Collections.sort(sizeList, sizeComparator);
        int k = 0;
        for (Camera.Size size : sizeList) {
            if (size.width > minWidth && isAspectClose(size, ratio)) {
                break;
            }
            k++;
        }
        if (k == sizeList.size()) {
            return findClosestAspect(sizeList, ratio);
        }
        return sizeList.get(k);
    }

    /**
     * Returns null for a null list or an empty one. The target ratio is computed before the null
     * check, which is harmless because it does not touch the list.
     */
    public Camera.Size findBestSize(List<Camera.Size> sizeList, int displayWidth, int displayHeight) {
        double targetRatio = ((double) displayWidth) / ((double) displayHeight);
        Camera.Size optimalSize = null;
        if (sizeList == null) {
            return null;
        }
        double margin = Double.MAX_VALUE;
        double optimalDiff = Double.MAX_VALUE;
        // first pass: sizes with a matching aspect ratio, closest in height
        for (Camera.Size size : sizeList) {
            double ratio = ((double) size.width) / ((double) size.height);
            // Skips a size whose ratio is more than 0.1 from the target, or whose height is not
            // strictly closer than the best so far, so the earliest of equally close sizes wins.
            if (Math.abs(ratio - targetRatio) > 0.1d || !(Math.abs(size.height - displayHeight) < optimalDiff)) {
                continue;
            }
            optimalDiff = Math.abs(size.height - displayHeight);
            optimalSize = size;
        }
        // fallback: any size closest in height
        if (optimalSize == null) {
            for (Camera.Size size : sizeList) {
                if (Math.abs(size.height - displayHeight) < margin) {
                    margin = Math.abs(size.height - displayHeight);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Each element is unboxed, so a null element throws NullPointerException.
     */
    public boolean containsInt(List<Integer> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (value == list.get(i).intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls equals on value, so a null value throws NullPointerException, while null elements in
     * the list simply do not match.
     */
    public boolean containsString(List<String> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same selection rule as getOptimalPreviewSize, including the in-place sort and the
     * closest-aspect fallback.
     */
    public Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, int minWidth, float ratio) {
        Collections.sort(sizes, this.sizeComparator);
        int k = 0;
        for (Camera.Size size : sizes) {
            if (size.width > minWidth && isAspectClose(size, ratio)) {
                break;
            }
            k++;
        }
        if (k == sizes.size()) {
            return findClosestAspect(sizes, ratio);
        }
        return sizes.get(k);
    }

    /**
     * Orders by width only; sizes of equal width compare as 0 whatever their heights, and because
     * Collections.sort is stable they keep their input order.
     */
    private class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSizes(lhs, rhs);
        }

        public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            }
            return lhs.width > rhs.width ? 1 : -1;
        }
    }
}

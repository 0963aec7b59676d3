/*
 * Checks the camera helpers without a device or GL context. Size selection runs on hand-built
 * Camera.Size lists. The display orientation lookup is checked, along with the preview renderer's
 * frame split and vertex mirroring. A GLSurfaceView subclass counts render requests. ImageFileUtil
 * is checked for file writing and path building.
 */
package com.solrolor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes flat width, height pairs, so an odd count throws ArrayIndexOutOfBoundsException.
     * Camera.Size is an inner class, so each size needs the open camera as its outer instance.
     */
    private static List<Camera.Size> sizes(Camera camera, int... widthHeight) {
        List<Camera.Size> list = new ArrayList<>();
        for (int i = 0; i < widthHeight.length; i += 2) {
            list.add(camera.new Size(widthHeight[i], widthHeight[i + 1]));
        }
        return list;
    }

    @Test
    public void j24_sizesAreChosenForARatioAndAMinimumWidth() {
        Camera camera = Camera.open();
        CameraHelper helper = CameraHelper.getInstance();
        List<Camera.Size> list = sizes(camera, 1920, 1080, 640, 480, 1280, 720, 800, 600);
        // Both 16:9 sizes are wider than 700, and 1280 is chosen over 1920, so the preview pick is
        // the narrowest size at the ratio that meets the minimum. At 4:3, the 640 size falls short
        // of 700, leaving 800.
        assertEquals(1280, helper.getOptimalPreviewSize(list, 700, 16f / 9f).width);
        assertEquals(800, helper.getOptimalPictureSize(list, 700, 4f / 3f).width);
        // none wider than the minimum at the ratio: the closest ratio
        assertEquals(640, helper.getOptimalPreviewSize(sizes(camera, 640, 480, 320, 320), 2000, 1.4f).width);
        // An exact 1280x720 entry is returned as is. For a 1000x500 target with only 800x600 and
        // 320x240 on offer, the larger size is chosen.
        assertEquals(720, helper.findBestSize(list, 1280, 720).height);
        assertEquals(600, helper.findBestSize(sizes(camera, 800, 600, 320, 240), 1000, 500).height);
        camera.release();
    }

    // The window service's name is hidden (""): getSystemService gives null and the orientation
    // stops there for either camera.
    @Test
    public void j24_displayOrientationStopsAtTheHiddenServiceName() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera 0 is registered as a back camera at 90 degrees, so the lookup has camera info to
        // read.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        try {
            CameraHelper.getInstance().getDisplayOrientation(app, 0);
        } catch (NullPointerException expected) {
            return;
        }
        throw new AssertionError("passed the hidden service name");
    }

    /**
     * requestRender only counts calls and never reaches GL, so the test can see whether a frame
     * triggered a draw.
     */
    static class Surface extends GLSurfaceView {
        int renders;

        Surface() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void requestRender() {
            renders++;
        }
    }

    // Without a GL context here: the frame copy into the Y and UV planes, the mirror coordinates
    // and the shaders read from res/raw.
    @Test
    public void j25_framesAreSplitIntoPlanesAndTheMirrorFlipsTheVertices() throws Exception {
        Surface surface = new Surface();
        CameraPreviewRenderer renderer = new CameraPreviewRenderer(app, surface);
        // A 4x2 preview needs 8 luma bytes plus 4 chroma bytes, 12 in all. The first 8 bytes of
        // the frame land in yData, the last 4 in uvData, and one render is requested.
        renderer.setPreviewSize(4, 2);
        renderer.onPreviewFrame(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, null);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, renderer.yData);
        assertArrayEquals(new byte[]{9, 10, 11, 12}, renderer.uvData);
        assertEquals(1, surface.renders);
        // A 5-byte frame is shorter than the 12 bytes expected, so no render is requested.
        renderer.onPreviewFrame(new byte[5], null);
        assertEquals(1, surface.renders);

        renderer.setMirrored(true);
        float[] mirrored = new float[12];
        renderer.vertexBuffer.get(mirrored);
        // Mirrored, the four x,y,z vertices read (-1,1), (-1,-1), (1,1), (1,-1). Unmirrored, the
        // first vertex's y is -1 instead. The absolute get(1) does not depend on the position left
        // by the relative read.
        assertArrayEquals(new float[]{-1, 1, 0, -1, -1, 0, 1, 1, 0, 1, -1, 0}, mirrored, 0f);
        renderer.setMirrored(false);
        assertEquals(-1f, renderer.vertexBuffer.get(1), 0f);

        // Shader sources are read as text from raw resources and matched on one declaration each.
        assertTrue(renderer.readRawText(app, R.raw.filter_vs).contains("attribute vec4 vPosition;"));
        assertTrue(renderer.readRawText(app, R.raw.filter_fs).contains("uniform sampler2D uvTexture;"));
    }

    // The time format and file name parts are hidden (""): the path is the storage root and the folder.
    @Test
    public void j26_savingBytesWritesTheFileAndThePathIsBuilt() throws Exception {
        File file = new File(app.getFilesDir(), "shot.jpg");
        assertTrue(ImageFileUtil.saveImage(new byte[]{1, 2, 3}, "camera", file.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        // The none directory does not exist, so saveImage reports false rather than writing the
        // file.
        assertFalse(ImageFileUtil.saveImage(new byte[]{1}, "camera", new File(app.getFilesDir(), "none/shot.jpg").getPath()));
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "camera", ImageFileUtil.getFilePath("camera"));
    }
}

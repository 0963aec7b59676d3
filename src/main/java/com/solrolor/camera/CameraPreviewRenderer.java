/*
 * Displays camera preview frames by acting as both the camera's preview callback and the GL
 * surface renderer. onPreviewFrame copies each frame into yData, a full-resolution luminance
 * plane, and uvData, the two-byte chroma pairs at half resolution that follow it, then requests a
 * render. onDrawFrame re-uploads both arrays into two textures and draws a full-screen quad with
 * the program linked in onSurfaceCreated. Both methods are synchronized on this instance, so a
 * draw never reads a partly copied frame. setPreviewSize must run before onSurfaceCreated, which
 * wraps and sizes from those arrays, and setMirrored before the first draw, since only it builds
 * vertexBuffer.
 */
package com.solrolor.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.solrolor.lib.LoginThread;
import com.solrolor.lib.bean.SaveExceptionRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.R;

public class CameraPreviewRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    static final float[] TEX_COORDS_ROTATE_90 = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    static final float[] TEX_COORDS_FLIP_X = {1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    static final float[] TEX_COORDS_FLIP_Y = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
    /**
     * Four (s, t) pairs, one per vertex in the same triangle-strip order as vertexCoords.
     */
    static final float[] TEX_COORDS_DEFAULT = {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
    private int previewHeight;
    private int previewWidth;
    private int programId;
    private int uvTextureId;
    private int yTextureId;
    private int positionAttrLocation;
    private int texCoordAttrLocation;
    private int yUniformLocation;
    private int uvUniformLocation;
    /**
     * Set by the first preview callback, even one whose size is then rejected; until then
     * onDrawFrame draws nothing.
     */
    boolean hasFrame = false;
    Context context;
    GLSurfaceView glSurfaceView;
    FloatBuffer vertexBuffer;
    FloatBuffer textureBuffer;
    /**
     * Uploaded into textureBuffer once in the constructor, so reassigning this field later does
     * not change what is drawn.
     */
    float[] texCoords = TEX_COORDS_DEFAULT;
    /**
     * Four x, y, z corners in triangle-strip order, (-1,-1), (-1,1), (1,-1), (1,1), which together
     * cover the whole clip space.
     */
    float[] vertexCoords = {-1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
    byte[] yData = null;
    byte[] uvData = null;

    public CameraPreviewRenderer(Context context, GLSurfaceView glSurfaceView) {
        this.context = context;
        this.glSurfaceView = glSurfaceView;
        // Four bytes per float. GL reads vertex data from native memory, so the buffer must be
        // direct and use native byte order.
        ByteBuffer texturebb = ByteBuffer.allocateDirect(this.texCoords.length * 4);
        texturebb.order(ByteOrder.nativeOrder());
        this.textureBuffer = texturebb.asFloatBuffer();
        this.textureBuffer.put(this.texCoords);
        // Rewinding to 0 makes GL read from the first coordinate rather than from where put left
        // the position.
        this.textureBuffer.position(0);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // GL_LUMINANCE stores one byte per texel, so this texture takes exactly previewWidth *
        // previewHeight bytes from yData.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.previewWidth, this.previewHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yData));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // GL_LUMINANCE_ALPHA stores two bytes per texel: (w/2)*(h/2)*2 = w*h/2 bytes, matching
        // uvData. For 640x480 that is 320x240 texels, or 153600 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.previewWidth / 2, this.previewHeight / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvData));
        this.yTextureId = textures[0];
        this.uvTextureId = textures[1];
        int vShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vShader != 0) {
            GLES20.glShaderSource(vShader, readRawText(this.context, R.raw.filter_vs));
            GLES20.glCompileShader(vShader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(vShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile deletes the shader and zeroes the handle, so the single check below
            // covers both creation and compile failure.
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(vShader);
                vShader = 0;
            }
        }
        if (vShader == 0) {
            throw new RuntimeException(SaveExceptionRequest.decode(""));
        }
        int fShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (fShader != 0) {
            GLES20.glShaderSource(fShader, readRawText(this.context, R.raw.filter_fs));
            GLES20.glCompileShader(fShader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(fShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(fShader);
                fShader = 0;
            }
        }
        if (fShader == 0) {
            throw new RuntimeException(LoginThread.decode(""));
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vShader);
            GLES20.glAttachShader(program, fShader);
            // Attribute bindings take effect only when the program is linked, so they must come
            // before glLinkProgram.
            GLES20.glBindAttribLocation(program, 0, SaveExceptionRequest.decode(""));
            GLES20.glBindAttribLocation(program, 1, LoginThread.decode(""));
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        if (program == 0) {
            throw new RuntimeException(SaveExceptionRequest.decode(""));
        }
        // Locations are read after linking and kept for onDrawFrame, which uses them every frame.
        this.positionAttrLocation = GLES20.glGetAttribLocation(program, LoginThread.decode(""));
        this.texCoordAttrLocation = GLES20.glGetAttribLocation(program, SaveExceptionRequest.decode(""));
        this.yUniformLocation = GLES20.glGetUniformLocation(program, LoginThread.decode(""));
        this.uvUniformLocation = GLES20.glGetUniformLocation(program, SaveExceptionRequest.decode(""));
        GLES20.glUseProgram(program);
        this.programId = program;
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public synchronized void onDrawFrame(GL10 gl) {
        if (!this.hasFrame) {
            return;
        }
        GLES20.glUseProgram(this.programId);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Three floats per vertex; a stride of 0 means tightly packed.
        GLES20.glVertexAttribPointer(this.positionAttrLocation, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionAttrLocation);
        GLES20.glVertexAttribPointer(this.texCoordAttrLocation, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordAttrLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
        // glTexSubImage2D reuses the storage created in onSurfaceCreated, so the width and height
        // must still match those used there.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, this.previewWidth, this.previewHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yData));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, this.previewWidth / 2, this.previewHeight / 2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvData));
        // The Y texture goes on unit 0 and the UV texture on unit 1, and each sampler uniform is
        // set to its unit index.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
        GLES20.glUniform1i(this.yUniformLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
        GLES20.glUniform1i(this.uvUniformLocation, 1);
        // Four strip vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Leaves no attribute array enabled and no texture bound after the draw.
        GLES20.glDisableVertexAttribArray(this.positionAttrLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordAttrLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport spans the whole surface, so the quad is stretched to it regardless of the
        // preview's aspect ratio.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override // android.hardware.Camera.PreviewCallback
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        this.hasFrame = true;
        // A frame must hold w*h luminance bytes plus w*h/2 chroma bytes, for example 460800 bytes
        // at 640x480. A mismatched frame is dropped and the previous frame's data stays in place.
        if (data.length != ((this.previewWidth * this.previewHeight) * 3) / 2) {
            return;
        }
        System.arraycopy(data, 0, this.yData, 0, this.previewWidth * this.previewHeight);
        // Chroma data begins right after the luminance plane, at offset w*h.
        System.arraycopy(data, this.previewWidth * this.previewHeight, this.uvData, 0, (this.previewWidth * this.previewHeight) / 2);
        // Schedules onDrawFrame on the GL thread to show the copied frame.
        this.glSurfaceView.requestRender();
    }

    /**
     * readLine strips line terminators and none are added back, so the returned text is the lines
     * joined end to end. On IOException it returns whatever was read before the failure.
     */
    public String readRawText(Context context, int resId) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)));
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    result.append(line);
                } else {
                    br.close();
                    return result.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result.toString();
        }
    }

    /**
     * Reallocates both frame arrays. The textures keep the size fixed in onSurfaceCreated, so
     * changing the size afterwards mismatches the uploads in onDrawFrame.
     */
    public void setPreviewSize(int w, int h) {
        this.previewWidth = w;
        this.previewHeight = h;
        this.yData = new byte[w * h];
        this.uvData = new byte[(w * h) / 2];
    }

    public void setOverlayBitmap(Bitmap bmp) {
    }

    /**
     * Mirroring swaps the top and bottom vertex on each side while the texture coordinates stay
     * fixed, which flips the drawn image vertically on screen. Each call builds a new vertexBuffer
     * from the chosen array.
     */
    public void setMirrored(boolean mirror) {
        if (mirror) {
            this.vertexCoords = new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};
        } else {
            this.vertexCoords = new float[]{-1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
        }
        ByteBuffer vertexbb = ByteBuffer.allocateDirect(this.vertexCoords.length * 4);
        vertexbb.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexbb.asFloatBuffer();
        this.vertexBuffer.put(this.vertexCoords);
        this.vertexBuffer.position(0);
    }
}

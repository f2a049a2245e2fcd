/*
 * Moves SurfaceTexture frame-available callbacks onto a Handler, whose thread then latches the
 * newest frame with updateTexImage. The EGL fields and attribute list describe an RGBA8 OpenGL ES
 * 2 window configuration without depth.
 */
package app.device;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class TextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable{

    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public final int[] pendingFrame;
    /**
     * Key/value pairs ending in EGL_NONE; pairing EGL_CONFIG_CAVEAT with EGL_NONE requests configs
     * without caveats.
     */
    public static final int[] EGL_CONFIG_ATTRIBS = new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE};
    public final Handler handler;
    public SurfaceTexture surfaceTexture;

    public TextureUpdater(Handler handler){
        this.handler = handler;
        pendingFrame = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture){
        // The callback can arrive on any thread, so the update is posted to run on the handler's
        // thread.
        handler.post(this);
    }

    @Override
    public final void run(){
        // Read once into a local so a concurrent reassignment cannot change it between check and
        // use; frames are skipped while it is null.
        SurfaceTexture texture = surfaceTexture;
        if(texture != null){
            try{
                // A RuntimeException from the update is dropped so it does not escape into the
                // handler's looper.
                texture.updateTexImage();
            }
            catch(RuntimeException e){
            }
        }
    }

}

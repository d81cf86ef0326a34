/*
 * Runs a GLSurfaceView as its own renderer. It asks for an OpenGL ES 2 context, keeps the viewport
 * equal to the surface, clears the colour buffer every frame, and then lets the subclass draw on
 * one shared canvas object, all on the GL thread.
 */
package lib.flashsupport.glview;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.flashsupport.ICanvasGL;

/**
 * Plain stand-in for the GL drawing view (a renderer, not part of this project; see README): a
 * GLSurfaceView that clears each frame and hands subclasses a stand-in canvas to draw on.
 */
public abstract class GLView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * One instance is reused for every frame.
     */
    private final ICanvasGL canvas = new ICanvasGL() {
    };

    public GLView(Context context) {
        super(context);
        init();
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // Must come before setRenderer, which starts the GL thread with the version set at that
        // moment.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        onGLDraw(canvas);
    }

    protected abstract void onGLDraw(ICanvasGL canvas);
}

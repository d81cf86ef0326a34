/*
 * Keeps an ordered list of display objects, advances their frames on a timer thread and draws them
 * on the GL thread. The timer calls onTick every 1000/mFps ms with the time elapsed since the last
 * tick. onTick updates each child and then asks for a render. Because the render mode is
 * when-dirty, onGLDraw runs after these requests and draws each child. Both onTick and onGLDraw
 * lock the view and reuse mDrawingList as a scratch copy, which is empty again when they return.
 * onResume starts the timer and onPause stops it.
 */
package lib.flashsupport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.flashsupport.glview.GLView;

public class FlashGLView extends GLView {

    /**
     * Sets the timer period and is passed to each child's setUp when it is added; 40 gives 1000 /
     * 40 = 25 ms between ticks.
     */
    private int mFps = 40;
    private Timer mTimer;
    private List<DisplayBase> mDisplayList = new ArrayList<>();
    /**
     * Scratch copy filled and cleared under the view's lock, so iterating it is not disturbed by
     * edits to mDisplayList made during the loop.
     */
    private final List<DisplayBase> mDrawingList = new ArrayList<>();
    /**
     * Time of the previous tick in ms, used to compute each tick's duration.
     */
    private long lastUpdateTime;

    // XML文档からプロパティを指定して動的生成されたViewのコンストラクタ
    public FlashGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Javaコードから動的生成されたViewのコンストラクタ
    public FlashGLView(Context context) {
        super(context);
    }

    /**************************** mDisplayList操作系 ****************************/

    // 追加
    public FlashGLView addChild(@NonNull DisplayBase displayBase) {
        // The child is set up with the fps value current at the time it is added.
        displayBase.setUp(mFps);
        mDisplayList.add(displayBase);
        return this;
    }

    // 指定Indexの上位に追加
    public FlashGLView addChildAt(int index, @NonNull DisplayBase displayBase) {
        displayBase.setUp(mFps);
        mDisplayList.add(index, displayBase);
        return this;
    }

    // 削除
    public FlashGLView removeChild(@NonNull DisplayBase displayBase) {
        displayBase.disable();
        mDisplayList.remove(displayBase);
        return this;
    }

    // 指定Indexの削除
    public FlashGLView removeChildAt(int index) {
        // List.remove(int) throws for an index out of range; the null check only matters if a null
        // entry was stored through the list returned by getDisplayList.
        DisplayBase base = mDisplayList.remove(index);
        if (base != null) base.disable();
        return this;
    }

    // 全削除
    public FlashGLView removeAllChildren() {
        // Unlike the removal methods above, this does not call disable on the cleared children.
        mDisplayList.clear();
        return this;
    }

    // 配列組み替え
    public boolean swapChildren(@NonNull DisplayBase child1, @NonNull DisplayBase child2) {
        // indexOf matches by equals and returns the first occurrence only.
        final int index1 = mDisplayList.indexOf(child1);
        final int index2 = mDisplayList.indexOf(child2);
        if (index1 == -1 || index2 == -1) return false;

        // Replacing each entry in place keeps list positions stable, so index2 stays
        // valid after child1's slot is replaced.
        mDisplayList.set(index1, child2);
        mDisplayList.set(index2, child1);
        return true;
    }

    // 配列のゲット
    public List<DisplayBase> getDisplayList() {
        // Returns the live list, so changes made through it show up at the next tick and draw.
        return mDisplayList;
    }

    /************************************ タイマー ************************************/

    // サーフェイスが有効になったタイミングで呼び出す
    public void tickStart() {
        // Stopping any running timer first keeps at most one timer ticking.
        tickStop();
        lastUpdateTime = System.currentTimeMillis();
        mTimer = new Timer();
        // まったく遅延なくループ開始
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick after start reports a duration near zero, since lastUpdateTime
                // was just set.
                final long nowTime = System.currentTimeMillis();
                onTick(nowTime - lastUpdateTime);
                lastUpdateTime = nowTime;
            }
        }, 0, 1000 / mFps);
    }

    // サーフェイスが無効になるタイミングで呼び出す
    public void tickStop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void onTick(final long duration) {
        synchronized (FlashGLView.this) {
            mDrawingList.addAll(mDisplayList);
            // Nulls are removed before sorting, because the sort compares children with their own
            // compareTo.
            mDrawingList.removeAll(Collections.singleton(null));
            Collections.sort(mDrawingList);
            for (DisplayBase child : mDrawingList) {
                if (child == null) continue;
                child.updateSpriteFrame(duration);
            }
            mDrawingList.clear();
            // requestRender is queued as an event on the GL thread rather than called from the
            // timer thread.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    requestRender();
                }
            });
        }
    }


    /**************************** サーフェイス関連 ****************************/

    @Override
    protected void init() {
        super.init();
        // Frames are drawn only when requested, which onTick does after each
        // update.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause() {
        super.onPause();
        tickStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        tickStart();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**************************** 描画 ****************************/

    @Override
    protected void onGLDraw(ICanvasGL canvas) {
        synchronized (FlashGLView.this) {
            // Returning here leaves mDrawingList empty, since it is filled only below.
            if (canvas == null) return;

            mDrawingList.addAll(mDisplayList);
            mDrawingList.removeAll(Collections.singleton(null));
            Collections.sort(mDrawingList);
            for (DisplayBase child : mDrawingList) {
                if (child == null) continue;
                child.draw(canvas);
            }
            mDrawingList.clear();
        }
    }

}

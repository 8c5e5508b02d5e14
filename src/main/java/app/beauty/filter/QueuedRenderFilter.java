/*
 * Defers render-size and zoom changes to the drawing path: setRenderSize and queueTextureUpdate
 * only enqueue tasks, and onDrawFrame runs them all before drawing. Each task computes a crop of
 * the input scaled by zoom, centred on the output and shifted by offsetX and offsetY, and stores
 * it as the texture coordinates for rotation 0.
 */
package app.beauty.filter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

/**
 * 相对于父类，setRenderSize等操作不立即运行，而是先收集起来，放到渲染线程（onDrawFrame）里运行
 */
public final class QueuedRenderFilter extends b_2 {
    /**
     * Captured from the source on each frame and read when a task runs, not when it is queued.
     */
    private int inputWidth = 0;
    private int inputHeight = 0;
    /**
     * Public and read at run time, so a value set after queueing still applies.
     */
    public float zoom = 1.0f;
    public float offsetX;  //最终输出要叠加的偏移量
    public float offsetY;

    // 等待在渲染线程运行的任务
    List<Runnable> pendingTasks = new ArrayList<>();

    // 不直接运行 进行收集
    private synchronized void enqueueTask(Runnable item) {
        // Both methods lock this instance, so a task enqueued from another thread waits until a
        // running drain has finished and cleared the list.
        pendingTasks.add(item);
    }

    // 运行
    private synchronized void runPendingTasks() {
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        // Cleared after all tasks have run, so each task runs once.
        pendingTasks.clear();
    }

    @Override
    public final void onDrawFrame() {
        // Runs before the parent draws so a queued size or crop applies to this frame.
        runPendingTasks();   // 先运行之前收集的任务

        super.onDrawFrame();

    }

    @Override
    public final void newTextureReady(int nti, a_2 source, boolean updateTex) {
        // A null source keeps the previous size.
        if (source != null) {
            inputWidth = source.getWidth();
            inputHeight = source.getHeight();
        }

        super.newTextureReady(nti, source, updateTex);
    }

    public final void queueTextureUpdate() {
        enqueueTask(new Runnable() {
            @Override
            public final void run() {

                int scaledWidth = (int) (inputWidth * zoom);
                int scaledHeight = (int) (inputHeight * zoom);

                // Fraction cut from each side so the scaled input fits the output. Example: a
                // 1280x720 input at zoom 1.5 is 1920x1080; for a 1080x1080 output innerHorizontal
                // = (1920 - 1080)/1920/2 = 0.21875 and innerVertical = 0, giving x from 0.21875 to
                // 0.78125 before offsetX.
                float innerVertical = (scaledHeight - getHeight()) * 1.0f / scaledHeight / 2.0f;
                float innerHorizontal = (scaledWidth - getWidth()) * 1.0f / scaledWidth / 2.0f;

                float texLeft = 0.0f + innerHorizontal + offsetX;
                float texRight = 1.0f - innerHorizontal + offsetX;
                float texTop = 0.0f + innerVertical + offsetY;
                float texBottom = 1.0f - innerVertical + offsetY;
                // Only rotation 0 is rebuilt; other rotations keep their existing coordinates.
                if (curRotation == 0) {
                    float[] textureCoordinates = new float[]{
                            texLeft, texTop,
                            texRight, texTop,
                            texLeft, texBottom,
                            texRight, texBottom,
                    };
                    // A new 32-byte buffer replaces the entry, holding the corners in the order
                    // top-left, top-right, bottom-left, bottom-right.
                    textureVertices[curRotation] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    textureVertices[curRotation].put(textureCoordinates).position(0);
                }
            }
        });
    }

    @Override
    public final void setRenderSize(int width, int height) {
        final int width2 = width;
        final int height2 = height;
        enqueueTask(new Runnable() {
            @Override
            public final void run() {
                // The parent's setRenderSize runs inside the task, before the crop is recomputed
                // from getWidth and getHeight.
                QueuedRenderFilter.super.setRenderSize(width2, height2);
                int scaledWidth = (int) (inputWidth * zoom);
                int scaledHeight = (int) (inputHeight * zoom);

                float innerVertical = (scaledHeight - getHeight()) * 1.0f / scaledHeight / 2.0f;
                float innerHorizontal = (scaledWidth - getWidth()) * 1.0f / scaledWidth / 2.0f;

                float texLeft = 0.0f + innerHorizontal + offsetX;
                float texRight = 1.0f - innerHorizontal + offsetX;
                float texTop = 0.0f + innerVertical + offsetY;
                float texBottom = 1.0f - innerVertical + offsetY;
                if (curRotation == 0) {
                    float[] textureCoordinates = new float[]{
                            texLeft, texTop,
                            texRight, texTop,
                            texLeft, texBottom,
                            texRight, texBottom,
                    };
                    textureVertices[curRotation] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    textureVertices[curRotation].put(textureCoordinates).position(0);
                }
            }
        });
    }



}

/*
 * View that draws a list of android Paths, with the first in green and the rest in red. It also
 * draws a large red circle at the current point and small blue dots at each path point's end and
 * control positions. Setters replace state and call invalidate to trigger a redraw. One Paint is
 * reused and restyled for each layer.
 */
package com.talvetra.velib.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class PathView extends View {

    /**
     * Holds the caller's Path objects; setPath replaces the contents.
     */
    List<Path> paths = new ArrayList<>();
    /**
     * Assigned directly by setPathPoints, so it is the caller's own list and may be null.
     */
    List<PathPoint> pathPoints = new ArrayList<>();

    Paint paint;
    /**
     * Current position marker; null hides it.
     */
    PathPoint pathPoint;

    public PathView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.YELLOW);
            for (int i = 0; i < paths.size(); i++) {
                // Index 0 is drawn green to set it apart from the others.
                if (i == 0) {
                    paint.setColor(Color.GREEN);
                } else {
                    paint.setColor(Color.RED);
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }
        // Fill style from here on gives solid circles.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.RED);
        if(pathPoint != null)
            canvas.drawCircle(pathPoint.pointX, pathPoint.pointY, 20, paint);

        if(pathPoints != null && pathPoints.size() > 0){
            paint.setColor(Color.BLUE);
            for(int i=0; i < pathPoints.size(); i++){
                PathPoint p = pathPoints.get(i);
                canvas.drawCircle(p.pointX, p.pointY, 10, paint);
                // A control point is drawn only if one of its coordinates is positive. So (0,0),
                // the default for MOVE and LINE points, is skipped, as is any point lying wholly
                // at non-positive coordinates.
                if(p.control0X > 0 || p.control0Y > 0){
                    canvas.drawCircle(p.control0X, p.control0Y, 10, paint);
                }
                if(p.control1X > 0 || p.control1Y > 0){
                    canvas.drawCircle(p.control1X, p.control1Y, 10, paint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Clears and then copies, so later changes to the passed list do not reach the view. A null
     * argument makes addAll throw.
     */
    public void setPath(List<Path> paths) {
        if (this.paths.size() > 0) {
            this.paths.clear();
        }
        this.paths.addAll(paths);
        invalidate();
    }

    public void setPathPoint(PathPoint pointF) {
        this.pathPoint = pointF;
        invalidate();
    }

    /**
     * No copy is made, unlike setPath.
     */
    public void setPathPoints(List<PathPoint> pathPoints) {
        this.pathPoints = pathPoints;
        invalidate();
    }

    public PathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();

    }

}

/*
 * Walks down a view hierarchy along a fixed list of class and child-index steps to find a
 * RelativeLayout or FrameLayout container, falling back to the starting group.
 */
package com.talvetra.momo.android.view.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ViewPathResolver {
    private PathStep[] steps;

    public ViewPathResolver(PathStep... steps) {
        this.steps = steps;
    }

    // 沿着 steps 逐层向下找子 View，最终是 RelativeLayout 或 FrameLayout 时返回它，否则返回传入的 view
    public ViewGroup resolve(ViewGroup view) {
        View current = view.getChildAt(0);
        if (steps != null) {
            for (PathStep step : steps) {
                // A step applies only when the current view's class is exactly the step's class,
                // not a subclass. Steps that do not match or are incomplete are skipped, and the
                // next step is tried on the same view.
                if (step != null && step.viewClass != null && step.childIndex >= 0 && current.getClass() == step.viewClass) {
                    current = step.viewClass.cast(current).getChildAt(step.childIndex);
                }
            }
        }
        // This class test accepts subclasses, unlike the step matching above.
        return (current instanceof RelativeLayout || current instanceof FrameLayout) ? (ViewGroup) current : view;
    }

    public static class PathStep {
        private Class<? extends ViewGroup> viewClass;
        private int childIndex;

        public PathStep(Class<? extends ViewGroup> viewClass, int childIndex) {
            this.viewClass = viewClass;
            this.childIndex = childIndex;
        }
    }
}

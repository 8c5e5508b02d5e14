/*
 * Keeps snapshots of the context's fields in step with canvas2's own save and restore. saveState
 * copies, pushes and then calls canvas2.save; restoreState undoes these in reverse order.
 */
package com.talvetra.mwc.sdk.canvas;

public class StateStack {
  private final ArrayStack<CanvasStateCopy> states = new ArrayStack<>();
  private final Canvas2dContext context;

  public StateStack(Canvas2dContext context) {
    this.context = context;
  }

  public void restoreState() {
    // Returning early when nothing is saved keeps canvas2.restore from running without a matching
    // save.
    if (states.isEmpty()) {
      return;
    }

    context.canvas2.restore();
    CanvasStateCopy canvasStateCopy = states.pop();
    canvasStateCopy.applyTo(context);
  }

  public void saveState() {
    CanvasStateCopy canvasStateCopy = new CanvasStateCopy();
    canvasStateCopy.copyFrom(context);

    states.push(canvasStateCopy);
    context.canvas2.save();
  }
}

package com.pelrotia.matchmaker.hongniang.view.inputpanel.callback;

import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanelListener;

/** An {@link InputPanelListener.Callback} that ignores every event; override only what is needed. */
public abstract class SimpleInputCallback implements InputPanelListener.Callback {
}

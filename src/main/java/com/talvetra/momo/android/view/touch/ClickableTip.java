/*
 * A tip with a text formatter; setTipClickListener just forwards to setTextFormatter.
 */
package com.talvetra.momo.android.view.touch;

public interface ClickableTip extends TipBase {
	ClickableTip setTextFormatter(TipClickListener clickListener);

	default ClickableTip setTipClickListener(TipClickListener clickListener) {
		return setTextFormatter(clickListener);
	}
}

/*
 * A tip that can pass its text through a formatter before storing it, and that wraps the text over
 * several lines.
 */
package com.talvetra.momo.android.view.touch;

public class BasicTip extends PlainTip implements ClickableTip {
    private TipClickListener textFormatter;

    @Override
    public ClickableTip setText(CharSequence text) {
        // Null text, or no formatter set, stores the text unchanged.
        if (this.textFormatter != null && text != null) {
            super.setText(this.textFormatter.format(text));
        } else {
            super.setText(text);
        }
        return this;
    }

    @Override
    public ClickableTip setTextFormatter(TipClickListener clickListener) {
        // Affects later setText calls only; text already set stays as it is.
        this.textFormatter = clickListener;
        return this;
    }

    @Override
    protected TextDrawable createContent() {
        return new MultiLineTextDrawable();
    }
}

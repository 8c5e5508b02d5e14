package com.pelrotia.matchmaker.hongniang.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nickname input at registration: the text is cut to a byte budget (CJK counts 2, ASCII 1). */
@RunWith(RobolectricTestRunner.class)
public class LengthLimitWatcherTest {

    @Test
    public void trimsFromTheEndUntilTheGbkBytesFit() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        AtomicInteger cuts = new AtomicInteger();
        edit.addTextChangedListener(new LengthLimitWatcher(5, edit)
                .setTruncatedListener((tv, chars, end) -> cuts.incrementAndGet()));
        edit.setText("ab中文c");
        assertEquals("ab中", edit.getText().toString());
        assertEquals(2, cuts.get());
        // Still active after a cut: a later over-long edit is trimmed again.
        edit.append("xy");
        assertEquals("ab中x", edit.getText().toString());
        edit.setText("中文");
        assertEquals("中文", edit.getText().toString());
    }
}

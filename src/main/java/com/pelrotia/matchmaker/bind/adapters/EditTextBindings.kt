/*
 * Adds a TextWatcher from the onTextChangedListener attribute to an EditText; each rebinding adds
 * another watcher, and null adds none.
 */
package com.pelrotia.matchmaker.bind.adapters

import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter

object EditTextBindings {
    
    @JvmStatic
    @BindingAdapter("onTextChangedListener")
    fun setTextChangedListener(editText: EditText, listener: TextWatcher?) {
        listener?.let {
            editText.addTextChangedListener(it)
        }
    }
}

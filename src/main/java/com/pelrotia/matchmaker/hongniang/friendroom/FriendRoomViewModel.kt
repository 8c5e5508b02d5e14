package com.pelrotia.matchmaker.hongniang.friendroom

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrotia.matchmaker.bind.model.BindState

/**
 * Holds what the binding screen shows: the checked state (no value at first), the counter text and
 * whether the counter is even.
 */
class FriendRoomViewModel : ViewModel() {
    private val bindState = MutableLiveData<BindState>()
    private val indexText = ObservableField<String>()
    private val indexEven = ObservableBoolean()

    fun bindState(): MutableLiveData<BindState> = bindState

    fun indexText(): ObservableField<String> = indexText

    fun indexEven(): ObservableBoolean = indexEven
}

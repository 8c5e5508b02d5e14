/*
 * Hosts a data-bound screen whose two click holders and ticking counter push state into a shared
 * FriendRoomViewModel that the layout observes. onCreate wires the binding, then assigns the view
 * model and lifecycle owner, then starts the timer. Each tick runs as a fresh coroutine on
 * lifecycleScope, so ticking stops when the activity is destroyed.
 */
package com.pelrotia.matchmaker.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.callbacks.Action2
import com.pelrotia.matchmaker.bind.callbacks.ActionHolder
import com.pelrotia.matchmaker.bind.model.BindState
import com.pelrotia.matchmaker.databinding.ActivityMvvmBinding
import com.pelrotia.matchmaker.hongniang.friendroom.FriendRoomViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindDemoActivity : AppCompatActivity() {
    private val viewModel by viewModels<FriendRoomViewModel>()

    /**
     * The counter starts at 1, so the first tick shows 2.
     */
    var index = 1

    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            // With a null activity the Intent is still built but never started, because the safe
            // call skips startActivity.
            Intent(activity, BindDemoActivity::class.java).apply {
                activity?.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mvvm)

        val binding = DataBindingUtil.setContentView<ActivityMvvmBinding>(
            this,
            R.layout.activity_mvvm
        )

        // The first action replaces the bind state with a new BindState. The second only flips
        // checked on the existing state and does nothing while the value is null.
        val firstClickAction = ActionHolder(object : Action2 {
            override fun call() {
                viewModel.bindState().value = BindState()
            }
        })
        val secondClickAction = ActionHolder(object : Action2 {
            override fun call() {
                viewModel.bindState().value?.let { it.checked = true }
            }
        })
        binding.firstItem = firstClickAction
        binding.secondItem = secondClickAction

        // 设置 lifecycleOwner
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        startTimer()
    }

    // Increments the counter once per second and schedules the next tick
    fun startTimer() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            index++
            viewModel.indexText().set(index.toString())

            startTimer()

            // This runs after the next tick is already launched. For example, index 2 gives true
            // and 3 gives false.
            viewModel.indexEven().set(index % 2 == 0)
            index.toString()
        }
    }
}

package com.pelrotia.matchmaker.bind.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * MVVM的BaseFragment：按 getLayout 建绑定，按第二个泛型参数建 ViewModel，视图建好后调 initData
 */
abstract class MVVMBaseFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    @get:JvmName("bindingValue")
    lateinit var binding: B
    @get:JvmName("viewModelValue")
    lateinit var viewModel: VM

    fun getBinding(): B = binding

    fun getViewModel(): VM = viewModel

    @LayoutRes
    abstract fun getLayout(): Int

    open fun initData() {
    }

    open fun initViewModel(): VM {
        // 取第二个泛型参数作为ViewModel类型，取不到时退回BaseViewModel
        val tp = javaClass.genericSuperclass ?: BaseViewModel::class.java
        val vmType = (if (tp is ParameterizedType) {
            tp.actualTypeArguments[1] as Class<VM>
        } else null) ?: BaseViewModel::class.java as Class<VM>
        return ViewModelProvider(this).get(vmType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        viewModel = initViewModel()
        lifecycle.addObserver(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
}

/*
 * Inflates a data-binding layout, creates the ViewModel from the class's second type argument, and
 * turns the ViewModel's LiveData events into activity starts, finish, state-layout changes and a
 * loading dialog. onCreate assigns binding, then viewModel, then subscribes; onNewIntent()
 * rebuilds only the ViewModel side. Subclasses give the layout id and may set a
 * StateLayoutManager.
 */
package com.pelrotia.matchmaker.bind.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.view.LoadingDialogUtil
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import java.lang.reflect.ParameterizedType

/**
 * MVVM的BaseActivity 有需求可以重写initViewModel方法 创建ViewModel
 */
abstract class BaseMVVMActivity<B : ViewDataBinding, VM : BaseViewModel>() : GameBaseActivity() {
    
    // Callers use both the properties and getBinding()/getViewModel(), so the property getters
    // carry other JVM names.
    @get:JvmName("bindingValue")
    lateinit var binding: B
    @get:JvmName("viewModelValue")
    lateinit var viewModel: VM

    fun getBinding(): B = binding

    fun getViewModel(): VM = viewModel

    fun getThisActivity(): BaseMVVMActivity<B, VM> = this

    companion object {
        /**
         * Extra key under which a navigation event's bundle is put into the started activity's
         * intent.
         */
        @JvmStatic
        val BUNDLE_KEY = "bundle"
    }

    fun onNewIntent() {
        // Clearing the store makes ViewModelProvider create a new instance instead of returning
        // the cached one.
        viewModelStore.clear()
        viewModel = initViewModel()
        lifecycle.addObserver(viewModel)
        observeViewModel()
    }
    
    fun getActivity(): BaseMVVMActivity<B, VM> = this

    open fun initViewModel(): VM {
        val tp = javaClass.genericSuperclass ?: BaseViewModel::class.java
        // 取第二个泛型参数作为ViewModel类型，取不到时退回BaseViewModel
        val vmType = (if (tp is ParameterizedType) {
            // For MainActivity : BaseMVVMActivity<ActivityMainBinding, MainViewModel>, index 1
            // yields MainViewModel; a subclass whose direct superclass is not parameterized gets a
            // plain BaseViewModel.
            tp.actualTypeArguments[1] as Class<VM>
        } else null) ?: BaseViewModel::class.java as Class<VM>
        return ViewModelProvider(this).get(vmType)
    }
    
    private fun observeViewModel() {
        // 跳转事件
        viewModel.getStartActivityData().observe(this, Observer { model ->
            model?.let {
                val intent = Intent(getActivity(), it.clazz)
                it.bundle?.let { bundle ->
                    intent.putExtra(BUNDLE_KEY, bundle)
                }
                startActivity(intent)
            }
        })
        // 结束Activity
        viewModel.getFinishData().observe(this, Observer { intent ->
            finish()
        })
        // 状态布局
        viewModel.getStateData().observe(this, Observer { result ->
            when (result.netCode) {
                // netCode 0 shows loading, 1 content, 2 retry, 3 empty; any other code changes
                // nothing.
                0 -> showLoadingState()
                1 -> showContent()
                2 -> showRetry()
                3 -> showEmpty(result.emptyMsg)
                else -> {}
            }
        })
        // 加载框
        viewModel.getLoadingData().observe(this, Observer { isShowing ->
            if (isShowing) {
                LoadingDialogUtil.showLoading(getActivity())
            } else {
                LoadingDialogUtil.dismissLoading()
            }
        })
    }
    
    /**
     * Stays null until a subclass sets it, and while null every show call does nothing.
     */
    var stateManger: StateLayoutManager? = null

    fun setStateLayoutManager(manager: StateLayoutManager?) {
        stateManger = manager
    }

    /**
     * 初始化布局
     */
    override fun setContentView(@LayoutRes layoutResId: Int) {
        prepareStatusBar()
        delegate.setContentView(layoutResId)
        // DataBindingUtil.setContentView in onCreate calls this method, so prepareStatusBar and
        // init run before viewModel is assigned.
        init()
    }

    protected open fun showContent() {
        stateManger?.showContent()
    }

    protected open fun showEmpty(msg: String = "") {
        // A blank message shows the default empty view; otherwise the message itself is shown.
        if (msg.isNullOrEmpty()) {
            stateManger?.showEmpty()
        } else {
            stateManger?.showEmptyMessage(msg)
        }
    }

    protected open fun showLoadingState() {
        stateManger?.showLoading()
    }

    protected open fun showRetry() {
        stateManger?.showRetry()
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }
    
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DataBindingUtil.setContentView(this, initLayoutId())
        viewModel = initViewModel()
        // The ViewModel is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // Lets LiveData used in layout expressions update the views, tied to this activity's
        // lifecycle.
        binding.setLifecycleOwner(this)
        
        observeViewModel()
    }
    
    abstract fun initLayoutId(): Int

    override fun getCustomStatusBarColor(): Int {
        return -1
    }
}

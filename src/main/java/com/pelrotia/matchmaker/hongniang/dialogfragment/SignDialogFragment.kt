/*
 * Shows a sign-in dialog bound to a TaskInfo passed through the arguments. setContentView inflates
 * the layout with data binding and attaches the task. initListener swallows the back key. initView
 * wires two buttons: one calls the signIn API behind a loading indicator and tells a hosting
 * SignActivity which animation to play, and the other opens the rule dialog nested in this one.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.TaskInfo
import com.pelrotia.matchmaker.databinding.FragmentSignBinding
import com.pelrotia.matchmaker.hongniang.activity.SignActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.view.LoadingDialog

class SignDialogFragment : BaseDialogFragment() {
    override fun initData() {
        EventLogger.logSimpleClick("p_signInAlert")
    }


    override fun initListener() {
        // Returning true for KEYCODE_BACK consumes the key, so back does not close the dialog;
        // every other key returns false and is handled normally.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun initView(view: View?) {
        bind.signDays.setOnClickListener {
            EventLogger.logSimpleClick("c_signInAlert")
            //签到
            LoadingDialog.showLoading(activity)
            // The loading indicator is shown before the request, and both result branches hide it
            // and close this dialog, so neither leaves it showing.
            ApiHelper.getApiService().signIn("signIn")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    // Argument 0 is passed on success and 1 on failure; hosts other than
                    // SignActivity get no animation.
                    if(activity is SignActivity) {
                        (activity as SignActivity).playSignAnimation(0)
                    }
                    LoadingDialog.dismissLoading()
                    dismiss()
                },{
                    LoadingDialog.dismissLoading()
                    dismiss()
                    if(activity is SignActivity) {
                        (activity as SignActivity).playSignAnimation(1)
                    }
                })
        }

        bind.signPoints.setOnClickListener {
            EventLogger.logSimpleClick("c_signInAlertRule")
            // Uses childFragmentManager, so the rule dialog is owned by this fragment.
            RuleFragment.newInstance().showDialog(childFragmentManager)
        }
    }

    /**
     * Assigned only in setContentView; initView reads it, so setContentView must run first or this
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bind : FragmentSignBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun setContentView(inflater: LayoutInflater): View {
        var task = TaskInfo()
        // Falls back to a fresh TaskInfo when there are no arguments or no task entry, so the
        // binding never receives null.
        if(arguments?.getSerializable("task")!=null)
            task = arguments?.getSerializable("task") as TaskInfo
        bind = DataBindingUtil.inflate(inflater,R.layout.fragment_sign,null,false)
        bind.taskInfo = task
        return bind.root
    }
    companion object{
        @JvmStatic
        fun newInstance(task:TaskInfo): SignDialogFragment {
            // The task is stored as Serializable under the key that setContentView reads back.
            val fragment = SignDialogFragment()
            val args = Bundle().apply{
                putSerializable("task",task)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a prompt asking the user to complete real-person verification, and on confirm opens
 * RealPersonAuthActivity. newInstance puts the page source into the arguments and keeps the
 * dismiss listener in the companion. initViews must run before initData, because initData draws
 * into the lateinit image view. Tapping the backdrop or the close icon only dismisses. The commit
 * button notifies the listener, dismisses and then launches verification.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.talvetra.mmutil.StringUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity

class NeedRealDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private lateinit var micParent: View
    private lateinit var backView: View
    private lateinit var tvCommit: View
    private var fromSource: String? = ""
    private lateinit var ivRight: ImageView

    companion object {
        /**
         * Because it is held in the companion, every instance shares it, and each newInstance call
         * replaces it, with null when no listener is passed.
         */
        private var dismissListener2: DismissListener? = null
        fun newInstance(fromSource: String, dismissListener: DismissListener? = null): NeedRealDialogFragment {
            val fragment = NeedRealDialogFragment()
            val bundle = Bundle()
            bundle.putString("fromSource", fromSource)
            fragment.arguments = bundle
            dismissListener2 = dismissListener
            return fragment
        }
    }

    @SuppressLint("DefaultLocale")
    override fun initData() {
        // If the arguments lack the key, this becomes null and replaces the empty default.
        fromSource = arguments?.getString("fromSource")
        ivRight.setImageResource(R.drawable.ic_red_page)
    }

    override fun bindListeners() {
        micParent.setOnClickListener(this)
        backView.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
    }

    override fun initViews(view: View) {
        view.run {
            micParent = findViewById(R.id.root_layout)
            backView = findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
            tvCommit = findViewById(com.pelrotia.xintian.R.id.tv_commit)
            ivRight = findViewById(R.id.iv_three)
        }
    }

    override fun createContentView(inflater: LayoutInflater): View? {
        return inflater.inflate(R.layout.dialog_need_real, null)
    }

    override fun onClick(v: View) {
        when (v) {
            // Taps that land on the root layout close the dialog just as the close icon does.
            micParent,
            backView -> dismiss()
            tvCommit -> {
                dismissListener2?.onDismiss()
                dismiss()
                val intent = Intent(context, RealPersonAuthActivity::class.java)
                // The source is forwarded as innerSource only when StringUtils reports it
                // non-empty; otherwise the verification screen gets no such extra.
                if (StringUtils.isNotEmpty(fromSource)) {
                    intent.putExtra("innerSource", fromSource)
                }
                startActivity(intent)
            }
        }
    }
}

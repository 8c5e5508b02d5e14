/*
 * Lets the user pick one of their chat sessions and send it a family invitation card. The family's
 * id, avatar and description arrive as intent extras from start. The view model supplies the
 * sessions, which feed the adapter, and a selected session, which opens a confirmation dialog.
 * Confirming sends the card, shows a toast, returns the session as result 10001 and closes the
 * screen; cancelling only logs.
 */
package com.pelrotia.matchmaker.hongniang.activity.familynumberchoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityFamilyNumberChoiceBinding
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import kotlinx.android.synthetic.main.activity_family_number_choice.*

class FamilyNumberChoiceActivity : BaseMVVMActivity<ActivityFamilyNumberChoiceBinding, FamilyNumberChoiceViewModel>() {

    companion object {
        /**
         * Start.
         *
         * @param activity      the activity
         * @param familyId      the family id
         * @param familyAvatar  the family avatar
         * @param familyDes  the family des
         */
        fun start(
            activity: Activity,
            familyId: String?,
            familyAvatar: String?,
            familyDes: String?
        ) {
            // Extras are stored under familyId, familyAvatar and familyDes, the same keys onCreate
            // reads back.
            val intent = Intent()
            intent.putExtra("familyId", familyId)
            intent.putExtra("familyAvatar", familyAvatar)
            intent.putExtra("familyDes", familyDes)
            intent.setClass(activity, FamilyNumberChoiceActivity::class.java)
            activity.startActivityForResult(intent, -1)
        }
    }

    private lateinit var adapter : FamilyNumberChoiceAdapter
    override fun initLayoutId(): Int {
      return R.layout.activity_family_number_choice
    }

    // The state layout wraps the list and calls onLoadMore, which does nothing. The extras are
    // read once here and captured by the selectedSession observer, so every confirmation uses the
    // family from the launch intent.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar_famliy.setOnBackClickListener { onToolbarBack() }


        binding.viewModel = viewModel
        adapter = FamilyNumberChoiceAdapter(viewModel)
        recycle_choice.adapter = adapter


        setStateLayoutManager( StateLayoutManager(recycle_choice){
            onLoadMore()
        })

        viewModel.sessionList.observe(this, { onMembersChanged(it) })
        val familyAvatar =  intent.getStringExtra("familyAvatar")
        val familyDes =     intent.getStringExtra("familyDes")
        val familyId =      intent.getStringExtra("familyId")

        viewModel.selectedSession.observe(this, {
            onSessionSelected(familyAvatar,familyDes,familyId,it)
        })
    }

    private fun onLoadMore() {

    }

    // A null selection is ignored. The dialog text names the chosen session; the positive button
    // sends and the negative one only logs.
    private fun onSessionSelected(familyAvatar : String? ,familyDes : String? , familyId  : String?,session: Session?) {
        if (session == null){
            return
        }
        EventLogger.logSimpleClick("invitefriend_confirm")
        CommonDialogs2.showCommonDialog(this, "提示","是否发送家族名片，${session.name}可以通过名片申请加入家族", "确认", "取消",
            object : CommonDialogs2.DialogActionListener{
                override fun negativeClick() {
                    EventLogger.logSimpleClick("invitefriend_confirm_no")
                }

                override fun positiveClick() {
                    EventLogger.logSimpleClick("invitefriend_confirm_yes")

                    // Card fields: a fixed title and a fixed button text, plus the family's
                    // avatar, description and id, which are null if those extras were missing.
                    val map = HashMap<String, String?>().apply {
                        this["cardTitle"] = "邀请你加入家族"
                        this["cardIcon"] = familyAvatar
                        this["cardDes"] = familyDes
                        this["familyId"] = familyId
                        this["cardButtonDes"] = "进入家族资料页"
                    }


                    // The card goes to the session's fromid, with a fallback text that names the
                    // app and asks the receiver to upgrade before joining.
                    ChatMessageSender.sendGroupCardMessage(
                        session.fromid,
                        "快来家族一起抢红包吧(你的${AppConfig2.getAppDisplayName()}版本过低，升级后才能加入家族哦~)",
                        map
                    )
                    ToastUtil.showToast("发送成功")
                    val intent = Intent()
                    intent.putExtra("session", session)
                    // The chosen session travels back in the result under "session", with result
                    // code 10001.
                    setResult(10001,intent)
                    finish()
                }

            })





    }

    // Null lists are ignored; otherwise the adapter receives the new sessions.
    private fun onMembersChanged(it: List<Session>?) {
        if (it != null) {
            adapter.notifyDataSetChanged()
            adapter.setSessions(it)
        }
    }





    private fun onToolbarBack() {
        onBackPressed()
    }


}

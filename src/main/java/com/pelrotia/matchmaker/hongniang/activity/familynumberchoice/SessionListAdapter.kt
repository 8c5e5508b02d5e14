/*
 * Binds the rows of a session list for choosing a family number, filling each row's avatar, name
 * and sex from user info that loads asynchronously. The adapter takes its list from the view
 * model's sessions LiveData when it is constructed, and each bind hands the view model and one
 * Session to a view holder. The holder remembers which session it was last bound to, so a
 * user-info callback that finishes after the holder was recycled is ignored. A loaded user whose
 * uid does not match the session is reported to the server and not shown.
 */
package com.pelrotia.matchmaker.hongniang.activity.familynumberchoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelrotia.matchmaker.databinding.ItemFamilyNumberChoiceBinding
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import java.util.HashMap

class SessionListAdapter constructor(
    private val viewModel: FamilyNumberChoiceViewModel
) : RecyclerView.Adapter<SessionListAdapter.SessionViewHolder>() {

    /**
     * Snapshot of the LiveData value at construction; later LiveData changes reach the rows only
     * if this property is reassigned and the adapter is notified.
     */
    var sessions: List<Session>? = viewModel.sessionsLiveData.value

    /**
     * A null list counts as empty, so the non-null assertion in onBindViewHolder is only reached
     * while sessions is set.
     */
    override fun getItemCount(): Int = sessions?.size ?: 0

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val session = sessions!![position]
        holder.bindSession(viewModel, session)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder
        = SessionViewHolder.create(parent)

    class SessionViewHolder private constructor(
        private val binding: ItemFamilyNumberChoiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // The session last bound here, compared by reference in both callbacks to tell whether the
        // holder has since been rebound.
        private var boundSession: Session? = null

        fun bindSession(viewModel: FamilyNumberChoiceViewModel, session: Session) {
            binding.viewModel = viewModel
            boundSession = session
            // The request key joins the holder's position at bind time and the session id, for
            // example 3_s1 for row 3 with session id s1.
            UserInfoLoader2.getInstance().requestUserInfo("${position}_${session.sessionid}", object : UserInfoLoader2.UserInfoCallback {

                override fun onLoaded(otherBean: UsersBean) {
                    if (boundSession !== session) return
                    // A callback that arrives after this holder was rebound to another session is
                    // dropped above; the uid check keeps a stale user off this session.
                    if (Session.isEqualUid(session.sessionid, otherBean.uid)) {
                        binding.session = session
                        // These writes change the Session object itself, so the loaded avatar,
                        // name and sex stay on the list entry after the row is recycled.
                        binding.session?.avatar = otherBean.avatarUrl
                        binding.session?.name = otherBean.userName
                        binding.session?.sex = otherBean.sex
                        binding.executePendingBindings()
                    } else {
                        // The loaded user does not belong to this row: report the mismatch
                        val params = HashMap<String, String>()
                        params["alias"] = "UserCellInfoManager"
                        params["class"] = "sessionListAdapter"
                        params["position"] = "$position"
                        params["sessionId"] = session.sessionid
                        params["uid"] = otherBean.uid

                        // Fire-and-forget: the empty success and error handlers drop any result or
                        // failure, and the row is left without this session bound.
                        ApiHelper.getApiService().commonTest(Gson().toJson(params))
                            .compose(TheadHelper.applySchedulers())
                            .subscribe({ }, { })
                    }
                }

                override fun onFailure() {
                    if (boundSession !== session) return
                    // Without user info the row still binds the session as it is, showing whatever
                    // fields it already holds.
                    binding.session = session
                    binding.executePendingBindings()
                }
            })

        }

        companion object SessionViewHolderFactory {
            fun create(parent: ViewGroup): SessionViewHolder {
                // attachToParent is false because RecyclerView attaches the item view to the
                // parent itself.
                val binding = ItemFamilyNumberChoiceBinding.inflateViewWithGroup(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SessionViewHolder(binding)
            }
        }
    }
}

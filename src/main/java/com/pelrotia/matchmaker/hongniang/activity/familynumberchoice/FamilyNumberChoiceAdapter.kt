package com.pelrotia.matchmaker.hongniang.activity.familynumberchoice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.hongniang.im.beans.Session

/**
 * Rows of the family card picker. Rows are bound by [SessionListAdapter.SessionViewHolder]; a tap
 * goes to [FamilyNumberChoiceViewModel.handleSessionClick].
 */
class FamilyNumberChoiceAdapter(
    private val viewModel: FamilyNumberChoiceViewModel
) : RecyclerView.Adapter<SessionListAdapter.SessionViewHolder>() {

    private var sessions: List<Session> = viewModel.sessionList.value ?: emptyList()

    fun setSessions(list: List<Session>) {
        sessions = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sessions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionListAdapter.SessionViewHolder =
        SessionListAdapter.SessionViewHolder.create(parent)

    override fun onBindViewHolder(holder: SessionListAdapter.SessionViewHolder, position: Int) {
        val session = sessions[position]
        holder.bindSession(viewModel, session)
        holder.itemView.setOnClickListener { viewModel.handleSessionClick(session) }
    }
}

/*
 * Shows a room dialog with two actions: binding the two seated users as lovers, or sharing the
 * room. newInstance packs both seat infos, the room response and the room id into the arguments,
 * and initData reads them back into fields. onClick sends each tap to its action. Binding
 * dismisses this dialog and opens BindLoverDialogFragment. Sharing opens ShareDialog only when a
 * room response was passed. A tap on the root area just dismisses.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import java.util.LinkedHashMap

class BindLoverAndShareDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {

        /**
         * Any of the three beans may be null. It is then stored as a null entry, and initData
         * leaves the matching field null.
         */
        fun newInstance(manInfo : RoomResponse.RoomSeatInfosBean?, femanInfo : RoomResponse.RoomSeatInfosBean?, roomResponse : RoomResponse?, roomId: String): BindLoverAndShareDialogFragment {
            val intent = BindLoverAndShareDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("manInfo", manInfo)
            bundle.putSerializable("femanInfo", femanInfo)
            bundle.putSerializable("roomResponse", roomResponse)
            bundle.putString("roomId", roomId)
            intent.arguments = bundle
            return intent
        }

    }


    /**
     * These are lateinit and assigned only when initViews gets a non-null view. bindListeners
     * needs that to have happened, or reading them throws.
     */
    private lateinit var tvBindLover: TextView
    private lateinit var tvShare: TextView
    private lateinit var tvTitle: TextView
    private lateinit var llRootView: View

    private var roomResponse: RoomResponse? = null
    private var manInfo : RoomResponse.RoomSeatInfosBean? = null
    private var femanInfo : RoomResponse.RoomSeatInfosBean? = null

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initData() {
        // The null check comes before the cast because the non-null cast would throw on a missing
        // entry.
        if (arguments?.getSerializable("roomResponse") != null) {
            roomResponse = arguments?.getSerializable("roomResponse") as RoomResponse
        }

        if (arguments?.getSerializable("manInfo") != null) {
            manInfo = arguments?.getSerializable("manInfo") as RoomResponse.RoomSeatInfosBean
        }
        if (arguments?.getSerializable("femanInfo") != null) {
            femanInfo = arguments?.getSerializable("femanInfo") as RoomResponse.RoomSeatInfosBean
        }
    }

    override fun bindListeners() {
        tvBindLover.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        llRootView.setOnClickListener(this)
    }

    override fun initViews(view: View?) {
        if (view != null) {
            tvBindLover = view.findViewById(R.id.tv_bind_lover)
            tvShare = view.findViewById(R.id.tv_share)
            llRootView = view.findViewById(R.id.rl_mic_parent)
        }
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.fragment_bind_share_dialog, null)
    }

    /**
     * Compares by reference against the three views bound in bindListeners.
     */
    override fun onClick(v: View?) {
        if (v == tvBindLover) {
            dismiss()
            // Passes the roomId argument through, which may be null if it was never set.
            BindLoverDialogFragment.newInstance(manInfo, femanInfo, arguments?.getString("roomId")).showDialog(fragmentManager)
        } else if (v == tvShare) {
            if (roomResponse != null) {
                // Guarded by the null check above. If the response is missing, a tap on share does
                // nothing and the dialog stays open.
                ShareDialog.newInstance(roomResponse!!, false).showDialog(fragmentManager)
                dismiss()
            }
        } else if (v == llRootView) {
            dismiss()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up in the fragment's root once and caches it by id
    fun findCachedViewById(viewId: Int): View? {
        var viewCached = viewCache[viewId]
        if (viewCached == null) {
            if (view != null) {
                viewCached = view?.findViewById(viewId)
                if (viewCached != null) {
                    viewCache[viewId] = viewCached
                }
            }
        }
        return viewCached
    }

    /**
     * After the view is torn down, the cache is emptied so no stale views are returned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

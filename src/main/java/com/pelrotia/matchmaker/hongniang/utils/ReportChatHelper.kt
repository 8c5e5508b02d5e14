/*
 * Builds a chat report against another user and posts it to the server. reportUser fills a bean
 * for the current user, then looks up the other user through UserInfoLoader. Whether that lookup
 * succeeds or fails, it calls sendReport with whatever profile data it has. sendReport registers a
 * Handler with ImMessageThread and then requests paged messages for the conversation. When the
 * handler gets a message whose what is 8, it turns the returned ChatMessage list into
 * ReportChatBean entries, adds them to the form params and submits the report. The success and
 * error callbacks are empty.
 */
package com.pelrotia.matchmaker.hongniang.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.google.gson.Gson
import com.pelrotia.matchmaker.bean.ReportChatBean
import com.pelrotia.matchmaker.bean.ReportChatUserBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import org.json.JSONObject

class ReportChatHelper {

    companion object {
        @SuppressLint("CheckResult")
        private fun sendReport(toUserId: String, reported_user:ReportChatUserBean, report_user: ReportChatUserBean) {
            var gson = Gson()
            var chatInfos = ArrayList<ReportChatBean>()
            var params = hashMapOf<String, Any>()
            params["report_type"] = "-1"
            // Both user beans are stored as JSON strings inside the params map, not as nested
            // objects.
            params["report_user"] = gson.toJson(report_user)
            params["reported_user"] = gson.toJson(reported_user)
            var handler = object : Handler() {
                @SuppressLint("HandlerLeak")
                override fun handleMessage(msg: Message) {
                    if (msg.what == 8) {
                        val obj = msg.obj
                        if (obj != null) {
                            var list = obj as List<ChatMessage>
                            if (ListUtils.isNotEmpty(list)) {
                                // Walks the list from the end, so the entries come out reversed: a
                                // list [A, B, C] gives infos [C, B, A].
                                for (index in list.size - 1 downTo 0) {
                                    var bean = ReportChatBean()
                                    var chatMsg = list[index]
                                    bean.msgId = chatMsg.msgId
                                    bean.time = (chatMsg.time / 1000).toString()
                                    // Type 107 is reported as audio and 110 as image. Every other
                                    // type is reported as text.
                                    if (107 == chatMsg.msgType) {
                                        bean.content = chatMsg.audioUrl
                                        bean.type = "audio"
                                        chatInfos.add(bean)
                                    } else if (110 == chatMsg.msgType) {
                                        // An image is added only when imageBig is non-empty. An
                                        // http URL is used as is; otherwise the imageUrl field
                                        // from the extra JSON is used. If neither applies, the
                                        // message is left out of the report.
                                        if (!StringUtils.isEmpty(chatMsg.imageBig)) {
                                            if (chatMsg.imageBig.startsWith("http")) {
                                                bean.content = chatMsg.imageBig
                                                bean.type = "image"
                                                chatInfos.add(bean)
                                            } else if (chatMsg.extra != null && !StringUtils.isEmpty(chatMsg.extra.ext)) {
                                                // optString returns an empty string when the key is
                                                // missing. The JSONObject constructor throws
                                                // JSONException if ext is not valid JSON.
                                                bean.content = JSONObject(chatMsg.extra.ext).optString("imageUrl")
                                                bean.type = "image"
                                                chatInfos.add(bean)
                                            }
                                        }
                                    } else {
                                        bean.content = chatMsg.text
                                        bean.type = "text"
                                        chatInfos.add(bean)
                                    }
                                }
                            }


                            // infos is set only when at least one entry was built; otherwise the
                            // report goes out with the user fields alone.
                            if (chatInfos?.isNotEmpty() == true) {
                                params["infos"] = gson.toJson(chatInfos)
                            }
                        }
                        // This runs for every what-8 message, even when obj is null, so a report
                        // is posted with or without chat content.
                        ApiHelper.getApiService().reportChatSingle(params).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe({
                            onReportSuccess(it)
                        }, {
                            onReportError(it)
                        })
                    }
                }
            }

            // Registration comes first, so the handler is in place when the requested page arrives
            // as a what-8 message.
            ImMessageThread.getInstance().registerHandler(handler)
            ImMessageThread.getInstance().requestPagedMessages("msg", toUserId, 20)
        }

        private fun onReportError(it: Throwable?) {}

        private fun onReportSuccess(it: Any?) {}


        /**
         * Returns without reporting if the remote uid is empty.
         */
        fun reportUser(remoteUid: String) {
            if (StringUtils.isEmpty(remoteUid)) {
                return
            }

            var myReportBean = ReportChatUserBean()
            myReportBean.avatar = UserManager.getInstance().getPassAvatarUrl()
            myReportBean.uid = UserManager.getInstance().getUid()
            myReportBean.user_name = UserManager.getInstance().getUser().userProfile.userName

            var otherUserBean = ReportChatUserBean()
            UserInfoLoader.getInstance().requestUserInfo(
                -1,
                remoteUid,
                object : UserInfoLoader.UserInfoCallback {
                    override fun onSuccess(usersBean: UsersBean) {
                        otherUserBean.avatar = usersBean.avatarUrl
                        otherUserBean.uid = usersBean.uid
                        otherUserBean.user_name = usersBean.userName
                        // The argument order makes the other user the reported party and the
                        // current user the reporter.
                        sendReport(remoteUid, otherUserBean, myReportBean)
                    }

                    // Fallback values let the report still be sent, with only the uid identifying
                    // the reported user.
                    override fun onFailed() {
                        otherUserBean.avatar = ""
                        otherUserBean.uid = remoteUid
                        otherUserBean.user_name = ""
                        sendReport(remoteUid, otherUserBean, myReportBean)
                    }
                }
            )
        }
    }
}

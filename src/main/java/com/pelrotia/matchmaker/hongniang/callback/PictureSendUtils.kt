/*
 * Queues chat images and sends them one at a time. addImage appends to pendingImages, and
 * compressPendingImage compresses the head image on a coroutine and passes it to uploadImage. The
 * success or error handler then posts a ChatPictureEvent on EventBus and either starts the next
 * image or clears compressing. The compressing flag keeps addImage from starting a second chain
 * while one is running, so each upload outcome must either restart compression or reset the flag.
 */
package com.pelrotia.matchmaker.hongniang.callback

import android.annotation.SuppressLint
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.bean.UpLoadImg
import com.pelrotia.matchmaker.bean.UploadImageBean
import com.pelrotia.matchmaker.bean.eventbean.ChatPictureEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import app.compressor.Compressor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.HashMap

class PictureSendUtils {

    /**
     * Images still waiting to be sent. The head entry is the one being processed, and it is
     * removed once its upload request has been issued.
     */
    var pendingImages = ArrayList<UploadImageBean>()

    /**
     * Set when a compression starts and cleared only when an upload finishes with the queue empty.
     * While it is true, addImage only enqueues.
     */
    var compressing = false

    private  object  InstanceHolder {

        val Instance =PictureSendUtils()
    }

    fun addImage(uploadImageBean:UploadImageBean){
        pendingImages.add(uploadImageBean)
        if (!compressing){
            compressPendingImage()
        }
    }

    private fun compressPendingImage() {
        compressing = true
        GlobalScope.launch {
            if(ListUtils.isNotEmpty(pendingImages) && pendingImages.size>0){
                val context = GameApplication.getContext()
                // Compress the first queued image before uploading it
                var file = Compressor.compress(context, File(pendingImages[0].tempPath))
                uploadImage(pendingImages[0],file)
                // Removes the image just handed to upload, so the handlers' isNotEmpty check
                // counts only images still waiting.
                pendingImages.removeAt(0)
            }

        }
    }

    /**
     * Builds the image address from source and guid: the guid's first two characters and its next
     * two become path folders, followed by the whole guid plus suffix s. For example, guid abcdef
     * with _L.jpg ends in /ab/cd/abcdef_L.jpg. An empty guid, or one of four characters or fewer,
     * yields an empty string.
     */
    private fun buildImageUrl(source: String?, guid: String?, s: String): String {
        if (StringUtils.isNotEmpty(guid)) {
            if (guid!!.length > 4) {
                return "https://img.cdn.example/${source}/${guid.subSequence(0, 2)}/${guid.subSequence(2, 4)}/${guid}${s}"
            }
        }
        return ""
    }


    @SuppressLint("CheckResult")
    private fun uploadImage(bean: UploadImageBean?, file: File) {
        val map = HashMap<String, RequestBody>()
        // Two random characters that become the uploaded file's name.
        val prefix = ChatMessageFactory.randomString(2)
        // Multipart part name that also carries a random file name
        val avatar = "image\"; filename=\"${prefix}"
        map[avatar] = RequestBody.create(
            MediaType.parse("image/png"),
            file
        )
        ApiHelper.getApiService().upLoadImg(
            bean?.isUserAvatar,
            bean?.source,
            UserManager.getToken(),
            ApiHelper.device_id,
            map
        )
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ onUploadSuccess(bean,it) },{
                                        onUploadError(bean,it)
            })
    }

    /**
     * Posts the large (_L) and small (_S) addresses built from the same guid, together with the
     * bean's ids and image size, then continues the queue.
     */
    private fun onUploadSuccess(bean: UploadImageBean?, upLoadImg: UpLoadImg) {

        MDLog.i("xxxx", "${upLoadImg.guid}:::${buildImageUrl(
            bean?.source, upLoadImg.guid,
            "_L.jpg"
        )}")
        EventBus.getDefault().post(
            ChatPictureEvent(
                bean?.bizId,
                bean?.uid,
                bean?.msgId,
                buildImageUrl(
                    bean?.source, upLoadImg.guid,
                    "_L.jpg"
                ),
                buildImageUrl(
                    bean?.source, upLoadImg.guid,
                    "_S.jpg"
                ), bean?.imageWidth, bean?.imageHeight
            )
        )
        // Chains to the next queued image. Only an empty queue releases compressing, which lets
        // the next addImage start a new chain.
        if (ListUtils.isNotEmpty(pendingImages)){
            compressPendingImage()
        }else {
            compressing = false
        }
    }

    /**
     * A failed upload still posts a ChatPictureEvent for the message, with empty strings for both
     * URLs and both sizes. It then continues the queue exactly as success does.
     */
    private fun onUploadError(bean: UploadImageBean?,it: Throwable) {
        EventBus.getDefault().post(
            ChatPictureEvent(
                bean?.bizId,
                bean?.uid,
                bean?.msgId,
                "",
                "", "", ""
            )
        )
        if (ListUtils.isNotEmpty(pendingImages)){
            compressPendingImage()
        }else {
            compressing = false
        }
    }

    /**
     * Every caller shares this one instance, and therefore one queue and one compressing flag.
     */
    companion object {
        @JvmStatic
        val instance: PictureSendUtils = InstanceHolder.Instance
    }
}

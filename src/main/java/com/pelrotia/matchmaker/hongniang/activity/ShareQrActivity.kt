/*
 * Shows a share poster built from a QR code and remote images, and handles a scan result. When
 * iv_qr2 is tapped, a QR bitmap is built at once from a fixed share URL with the launcher icon as
 * its logo. A Glide load of a poster image is then started, and its callback lays the QR onto the
 * poster and shows the result in iv_qr. clickc chains two loads, first an avatar and then a
 * background, before composing an invite image. createBitmap draws text and a watermark onto a
 * copy of a bitmap, and onActivityResult reads a CodeUtils scan result.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talvetra.mmutil.toast.ToastUtil
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.util.ShareImageUtil

class ShareQrActivity : GameBaseActivity() {
    companion object {
        /**
         * A null activity is allowed; nothing is built or started.
         */
        fun start(activity: Activity?) {
            if (activity == null) return
            val intent = Intent(activity, ShareQrActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_qr)
        // The activity is kept in a local because inside the anonymous SimpleTarget `this` is the
        // target, and the callback still needs the activity's findViewById.
        val activity=this
        findViewById<ImageView>(R.id.iv_qr2).setOnClickListener { view->

                        //生成二维码
                        val url =
                            "https://share-test.example/fep/share-page/index.html?_bid=1000630&_ui_mode=1&share_source=quan&from=singlemessage&isappinstalled=0#/room"
                        val logoBitmap = BitmapFactory.decodeResource(
                            GameApplication.getContext().resources,
                            R.mipmap.ic_launcher
                        )
                        // The 170x170 QR is made synchronously inside the click handler, before
                        // the load starts, so the callback below captures a finished bitmap.
                        val qrCodeBitmap = CodeUtils.createImage(url, 170, 170, logoBitmap);

            // Glide is bound to the application context here, not to this activity's lifecycle,
            // and each tap starts a fresh load.
            Glide.with(GameApplication.getContext()).asBitmap().load("https://cdn.example/s1/u/qxAct/hb.png")
                .into(object : SimpleTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Where the QR lands on the poster is decided inside
                        // ShareImageUtil.addCornerWatermark.
                        val wxImage = ShareImageUtil.addCornerWatermark(resource, qrCodeBitmap)
                        val imageObject = WXImageObject(wxImage)
                        val wxMediaMessage = WXMediaMessage()
                        // The composite is wrapped as a WeChat open SDK image media object.
                        wxMediaMessage.mediaObject = imageObject


                        activity.findViewById<ImageView>(R.id.iv_qr)
                            .setImageBitmap(wxImage)



                    }
                })

        }


    }

    /**
     * The avatar is requested first and made circular, and the background is only requested inside
     * its callback. Both bitmaps therefore exist when addInviteWatermark runs. The QR here is
     * 208x208.
     */
    fun clickc() {
        //生成二维码
        val url =
            "sssssss"
        val logoBitmap = BitmapFactory.decodeResource(
            GameApplication.getContext().resources,
            R.mipmap.ic_launcher
        )
        val qrCodeBitmap = CodeUtils.createImage(url, 208, 208, logoBitmap);


        Glide.with(GameApplication.getContext()).asBitmap()
            .load("http://s9.rr.itc.cn/r/wapChange/20165_6_11/a0teml39607703025596.png")
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(avatar: Bitmap, transition: Transition<in Bitmap>?) {
                    val cutBitmap2 = ShareImageUtil.toCircleBitmap(avatar)
                    Glide.with(GameApplication.getContext()).asBitmap()
                        .load("https://cdn.example/w/u/others/2020/05/28/1590659094831-bg_quan_red_pacage.png")
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The two text arguments are passed through unchanged to
                                    // ShareImageUtil.addInviteWatermark.
                                    val wxImage2 = ShareImageUtil.addInviteWatermark(resource, qrCodeBitmap,cutBitmap2, "a1s3d", "name")
                                    findViewById<ImageView>(R.id.iv_qr)
                                        .setImageBitmap(wxImage2)
                            }
                        })
                }
            })

    }

    /**
     * Returns null for a null src; otherwise it returns a new bitmap the size of src with src
     * drawn at the origin. For example, with src 1000x800 and watermark 100x50, the text baseline
     * starts at (450, 750) and the watermark's top-left lands at (700, 510).
     */
    fun createBitmap(src: Bitmap?, watermark: Bitmap): Bitmap? {
        if (src == null) {
            return null
        }
        val w = src.width
        val h = src.height
        val ww = watermark.width
        val wh = watermark.height

        // ARGB_8888 keeps src's alpha channel in the copy.
        var newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); //创建一个新的和SRC长度宽度一样的位图
        var paint = Paint()
        var cv = Canvas(newb)
        cv.drawBitmap(src, 0F, 0F, paint)
        val wi = w.toFloat()

        // 加入文字
        val p = Paint()
        // 设置填充样式
        p.style = Paint.Style.FILL
        // 设置字体大小
        p.textSize = 100F

        p.color = Color.parseColor("#FF0000")
        // 绘制
        cv.drawText("你好呀", (w - ww).toFloat() / 2, h - wh.toFloat(), p)

        // The watermark is placed 200px left of and 240px above the bottom-right corner. If src is
        // smaller than the watermark plus these offsets, the coordinates go negative and part of
        // the watermark is clipped.
        cv.drawBitmap(watermark, (w - ww).toFloat() - 200, h - wh.toFloat() - 240, paint); //在src的右下角画入水印
        val ss = w.toFloat().toString() + "------" + ww.toString() + "-------" + watermark.width.toString()

        cv.save(); //保存
        cv.restore();//恢复

        return newb;
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with returned data is handled. Null extras end the method at the
        // next line.
        if (requestCode == 100 && data != null) {
            val bundle = data?.extras ?: return
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                val result = bundle.getString(CodeUtils.RESULT_STRING)
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                ToastUtil.show("shibai")
            }
        }
    }
}

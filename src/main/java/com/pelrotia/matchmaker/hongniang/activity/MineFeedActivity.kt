/*
 * Shows the user's own feed list and lets them publish a new feed item through a chain of checks
 * and screens. The publish button first offers UpAvatarDialog, and only if that dialog is not
 * shown does sendDynamic run a server status check and the real-person guide before offering
 * camera or album. Permission requests may be answered later through onPermissionGranted, which
 * resumes the same branch by request code. The camera result (102) opens SendDynamicActivity
 * (10011), and the item that screen returns is pushed onto the top of the one fragment instance
 * shown by onCreate.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import com.talvetra.basechat.album.AlbumActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.fragment.AllFeedFragment
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.AppStorage
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.PermissionListener
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import java.io.File

/**
 * 我的动态
 */
class MineFeedActivity : GameBaseActivity(),PermissionListener{
    /**
     * Created once with the activity so onCreate attaches the same instance that onActivityResult
     * later adds new items to.
     */
    private var fragment = AllFeedFragment()

    private fun gotoTakePhoto() {
        // Builds a path like IMG_<millis>.jpg in the avatar thumbnail directory and creates the
        // empty file before handing its absolute path to the camera screen.
        var newPath: File? = null
            try {
                newPath = File(
                    AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB),
                    "IMG_${System.currentTimeMillis()}.jpg"
                )
                if (!newPath.exists()) {
                    newPath.createNewFile()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // newPath stays null only if building the File throws; if only createNewFile fails,
            // the camera still starts with that path.
            if (newPath == null) {
                return
            }
            // Request code 102 is matched in onActivityResult to continue into
            // SendDynamicActivity.
            FeedCameraActivity.start(this,newPath.absolutePath,102)
    }

    @SuppressLint("CheckResult")
    private fun sendDynamic(){
        // Every callback below, on success, error or guide shown, dismisses this loading dialog,
        // so no path leaves it open.
        LoadingDialog.showLoading(this)
        ApiHelper.getApiService().checkUserFeedStatus("checkUserFeedStatus")
            .compose( TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe ({
                RealPeopleGuideHelper.showRealPeopleGuide(this.thisActivity(),null,3,"send",object: RealPeopleGuideHelper.RealPeopleGuideCallback{
                    override fun onSuccess() {
                        LoadingDialog.dismissLoading()
                        // Item indexes follow this array: 0 take photo, 1 choose from album, 2
                        // cancel.
                        val actionSheet = ActionSheetDialog(this@MineFeedActivity.thisActivity(), arrayOf("拍照", "从相册选取", "取消"))
                        actionSheet.setTitle("")
                        this@MineFeedActivity.showDialog(actionSheet)
                        actionSheet.setItemListener { i: Int -> handleItemClick(i) }
                    }

                    override fun onError(thread: Throwable) {
                        LoadingDialog.dismissLoading()
                    }

                    override fun onShowGuide() {
                        LoadingDialog.dismissLoading()
                    }

                })
            }, {
                LoadingDialog.dismissLoading()
            })
    }


    private fun handleItemClick(i: Int) {
        if (i == 0) {
            // requestPermission returns true only when all permissions are already held; otherwise
            // the request runs asynchronously and onPermissionGranted(1000) resumes the camera.
            if (this.requestPermission(1000, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                gotoTakePhoto()
            }
        } else if (i == 1) {
            // Index 2 (cancel) matches neither branch and does nothing.
            if (this.requestPermission(1001, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                AlbumActivity.start(this.thisActivity(), null)
            }
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Code 1000 means the camera; any other granted code opens the album.
        if (requestCode == 1000) {
            gotoTakePhoto()
        } else {
            AlbumActivity.start(this, null)
        }
    }

    /**
     * Denial and cancellation are ignored, so the publish flow simply stops.
     */
    override fun onPermissionDenied(requestCode: Int) {

    }

    override fun onPermissionCanceled(requestCode: Int) {

    }

    fun requestPermission(requestCode: Int, permissions: Array<String>?): Boolean {
        // A null permissions array is checked as empty by the spread; the array itself is passed
        // as is to requestPermissions.
        return if (!permissionHelper.hasPermissions(*permissions.orEmpty())) {
            permissionHelper.requestPermissions(this, permissions, requestCode)
            false
        } else true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera result must carry an intent with a selectedPhotos list; isRaw defaults to
        // false when absent.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK){
            val isRaw = data!!.getBooleanExtra("isRaw", false)
            val selectedPhotos = data.getParcelableArrayListExtra<Photo>("selectedPhotos")
            SendDynamicActivity.startForResult(this, isRaw, selectedPhotos!!, 10011)
        }else if (requestCode == 10011 && resultCode == Activity.RESULT_OK){
            // Only a non-null returned bean is inserted at the top of the list.
            if (data?.getSerializableExtra("bean") != null){
                val feedItem = data.getSerializableExtra("bean")as FeedItemData
                fragment.addFeedToTop(feedItem)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_feed)
        StatUtil.onPageShow("p_me_news")
        val toolbar = findViewById<ToolBarView>(R.id.toolbar)
        toolbar.setOnBackClickListener { finish() }
        val ivPush = findViewById<ImageView>(R.id.iv_push_feed)
        // The click is logged, then publishing proceeds only when UpAvatarDialog reports it was
        // not shown.
        ivPush.setOnClickListener {
            //跳转统计

            StatUtil.onClickEvent("c_news_release", "p_me_news")
            UpAvatarDialog.show(
                this@MineFeedActivity,
                UpAvatarDialog.getTypeMeet(),
                object : UpAvatarDialog.OnUploadAvatarShowListener {
                    override fun onShowResult(isShow: Boolean) {
                        if (!isShow) {
                            sendDynamic()
                        }
                    }
                })
        }
        val bundle = Bundle()
        // Arguments must be set before the commit so the fragment reads dynamic_type 4 when it is
        // created.
        bundle.putInt("dynamic_type",4)
        fragment.arguments =bundle
        supportFragmentManager.beginTransaction().replace(R.id.content,fragment).commit()
    }
}

/*
 * Runs a photo picker screen. It reads a selection limit, a raw-option toggle and an earlier
 * selection from the launching intent, then shows a three-column photo grid for one folder at a
 * time, with a folder list that slides in over it. PhotoGridAdapter holds the folders, the current
 * folder index and the selection. DirectoryAdapter copies the folders from it the first time the
 * list opens. Photos open in ImagePreviewActivity under request 200, and the picked photos go back
 * to the caller together with the raw flag.
 */
package com.talvetra.basechat.album

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basechat.preview.ImagePreviewActivity
import com.talvetra.basechat.preview.AlbumLoader
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.momo.android.view.SimpleAnimationListener
import com.pelrotia.matchmaker.basechat.R
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_album_layout.*
import java.io.File

/**
 * Receives folder data through AlbumLoader.AlbumListener, so onAlbumsLoaded writes into the grid
 * adapter that initView builds.
 */
class AlbumActivity : AppCompatActivity(), AlbumLoader.AlbumListener {
    /**
     * Defaults apply only until initView reads the intent extras, which use the same fallbacks.
     */
    private var maxSelectNum = 9
    private var isShowJumbo = true
    /**
     * Flipped by the raw-option row and sent back as the "isRaw" result extra.
     */
    private var isRaw = false

    private var photosGridAdapter: PhotoGridAdapter? = null

    // 文件夹列表
    private var directoriesLayoutManager: RecyclerView.LayoutManager? = null
    private var directoryListAdapter: DirectoryAdapter? = null

    // 图片列表
    private var photosLayoutManager: GridLayoutManager? = null


    companion object {
        /**
         * Passes null for the limit and false for the raw-option flag.
         */
        fun start(context: Activity, selectedPhoto: ArrayList<Photo>?) {
            startForResult(context, selectedPhoto, null, false)
        }

        /**
         * When maxSelectNum or isShowJumbo is null, putExtra stores a null value, and initView's
         * getIntExtra and getBooleanExtra then fall back to 9 and true.
         */
        fun startForResult(
            context: Activity,
            selectedPhoto: ArrayList<Photo>?,
            maxSelectNum: Int?,
            isShowJumbo: Boolean?
        ) {
            val intent = Intent(context, AlbumActivity::class.java)
            intent.putParcelableArrayListExtra("selectedPhotos", selectedPhoto)
            intent.putExtra("key_selected_photos_num", maxSelectNum)
            intent.putExtra("key_selected_photos_is_jumbo", isShowJumbo)
            context.startActivityForResult(intent, 102)
        }
    }

    private fun initData() {
        // The listener is this activity, so results arrive in onAlbumsLoaded and need
        // photosGridAdapter, which initView must have created first.
        AlbumLoader.loadAlbums(this, null, this)
    }

    private fun initView() {
        val selectedPhotos = intent.getParcelableArrayListExtra<Photo>("selectedPhotos")
        maxSelectNum = intent.getIntExtra("key_selected_photos_num", 9)
        isShowJumbo = intent.getBooleanExtra("key_selected_photos_is_jumbo", true)
        //更改状态栏
        StatusBarUtil.setStatusBarColor(
            this,
            Color.parseColor("#FFFFFF"),
            1
        )
        backButton.setOnClickListener { onBackPressed() }

        layout_switchdirectView.setOnClickListener {
            // Toggles by the list's current visibility; passing false for the second argument does
            // not reload the grid.
            switchDirectoryViewVisable(!isDirectorySelectViewShow(), false)
        }

        // Starts disabled; onPhotoCheckChanged and onActivityResult refresh it whenever the
        // selection count changes.
        refreshSendButton(0)
        action_send.setOnClickListener {
            if (photosGridAdapter?.selectedCount!! >= 0) {
                setResult(photosGridAdapter?.selectedPhotos!!)
                finish()
            }
        }
        /**
         * 原图选择
         */
        lin_raw.visibility = if (isShowJumbo) View.VISIBLE else View.GONE;
        lin_raw.setOnClickListener {
            // The icon's selected state is set from the old value before the flip, so the icon and
            // isRaw stay equal after each tap.
            ic_raw.isSelected = !isRaw
            isRaw = !isRaw
        }
        /**
         * 预览已选
         */
        tv_browse.setOnClickListener {
            if (photosGridAdapter?.getSelectedCount()!! > 0) {
                ImagePreviewActivity.start(
                    this, true, null,
                    photosGridAdapter?.selectedPhotos, 0, maxSelectNum,
                    200
                )
            }
        }

        // 图片目录列表组件初始化
        directoriesLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        directoriesRecyclerView.layoutManager = directoriesLayoutManager
        directoryListAdapter = DirectoryAdapter(this, null)
        directoriesRecyclerView.adapter = directoryListAdapter
        // Picking a folder switches the grid to it and closes the list; the second argument is
        // true when no index was set before or the index changed, for example 0 to 2.
        directoryListAdapter?.setOnDirectoryClickListener { index ->
            val currentIndex =
                photosGridAdapter?.getCurrentIndex()
            photosGridAdapter?.setCurrentIndex(index)
            switchDirectoryViewVisable(false, currentIndex == null || currentIndex != index)
        }

        // 图片列表组件初始化
        photosLayoutManager = GridLayoutManager(this, 3)
        photoRecyclerView.layoutManager = photosLayoutManager
        photosGridAdapter = PhotoGridAdapter(this, null, maxSelectNum)
        photosGridAdapter?.setOnPhotoSelectListener(object :
            PhotoGridAdapter.OnPhotoSelectListener {
            override fun onPhotoClick(index: Int) {
                // A negative index from the adapter means no photo to preview.
                if (index < 0) {
                    return
                }
                // Opens the preview on the current folder's photos at the tapped position; its
                // result comes back to onActivityResult under request code 200.
                ImagePreviewActivity.start(
                    this@AlbumActivity, false, photosGridAdapter?.currentPhotos,
                    photosGridAdapter?.selectedPhotos, index, maxSelectNum,
                    200
                )
            }

            override fun onPhotoCheckChanged(index: Int, result: Boolean) {
                val selectedNum = photosGridAdapter?.selectedCount
                refreshSendButton(selectedNum!!)
            }
        })

        // 填充缓存数据
        if (selectedPhotos != null) {
            // Restores the earlier selection before the adapter is attached, so the first layout
            // already shows it as checked.
            photosGridAdapter?.setSelectedPhotos(selectedPhotos)
        }

        photoRecyclerView.adapter = photosGridAdapter
    }

    private fun isDirectorySelectViewShow(): Boolean {
        // Stays true while the slide-out runs, because GONE is set only when that animation ends.
        return directoriesRecyclerView.visibility == View.VISIBLE
    }

    private fun startDirectoryAnim(show: Boolean) {
        if (show) {
            val anim =
                AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top_300ms)
            directoriesRecyclerView.startAnimation(anim)
        } else {
            val anim =
                AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top_300ms)
            anim.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // Hiding is deferred to the end of the animation so the slide-out remains
                    // visible.
                    directoriesRecyclerView.visibility = View.GONE
                }
            })

            directoriesRecyclerView.startAnimation(anim)
        }
    }

    /**
     * 切换文件夹视图显示
     * @param show
     */
    private fun switchDirectoryViewVisable(
        show: Boolean,
        updatePhotosList: Boolean
    ) {
        if (show) {
            val adapter = directoryListAdapter
            // Fills the folder list only while it is empty, so folders that load later do not
            // replace a list that has already been filled.
            if (adapter != null && adapter.itemCount == 0) {
                adapter.setDirectories(photosGridAdapter?.getDirectories())
                adapter.notifyDataSetChanged()
            }
            directoriesRecyclerView.visibility = View.VISIBLE
        } else {
            val currentDirectory =
                photosGridAdapter?.currentDirectory
            if (currentDirectory != null) {
                tv_directoryName.text = currentDirectory.name
            }
            // Redraws the grid on every close, whether or not the folder changed.
            photosGridAdapter?.notifyDataSetChanged()
        }
        startDirectoryAnim(show)
        iv_directoryStatus.setImageResource(if (show) R.drawable.higame_ic_arrow_drop_up_black else R.drawable.higame_ic_arrow_drop_down_black)
    }

    /**
     * Counts above zero enable both actions and show the count in the button text; zero or less
     * disables sending and dims the button background to an alpha of 51 of 255.
     */
    fun refreshSendButton(selectedSize: Int) {
        if (selectedSize > 0) {
            tv_browse.setTextColor(Color.parseColor("#333333"))
            action_send.background.alpha = 255
            action_send.text = "完成(" + selectedSize + ")"
            action_send.isEnabled = true
        } else {
            tv_browse.setTextColor(Color.parseColor("#7f7f7f"))
            action_send.background.alpha = 51
            action_send.text = "完成"
            action_send.isEnabled = false
        }
    }

    fun setResult(selectedPhotos: java.util.ArrayList<Photo>) {
        // Iterates over a copy so that removing entries from selectedPhotos inside the loop does
        // not break the iteration.
        selectedPhotos.toMutableList().forEach { value ->
            if (StringUtils.isEmpty(value.tempPath) || !File(value.tempPath).exists()) {
                selectedPhotos.remove(value)
            }
        }
        // let returns the result of putParcelableArrayListExtra, which is the same Intent, so
        // intent carries both extras.
        val intent = Intent().let {
            it.putExtra("isRaw", isRaw)
            it.putParcelableArrayListExtra("selectedPhotos", selectedPhotos)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results from the preview screen launched with request code 200.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            val isHaveSelectPhoto = data!!.getBooleanExtra(
                "key_result_is_publish", false
            )
            val selectedPhotos = data.getParcelableArrayListExtra<Photo>("selectedPhotos")
            // The publish flag means the preview screen already confirmed the choice, so this
            // screen finishes; an empty or null list finishes without setting a result.
            if (isHaveSelectPhoto) {
                if (selectedPhotos != null && selectedPhotos.size > 0) {
                    setResult(selectedPhotos)
                }
                finish()
            } else {
                // Otherwise, the preview's selection replaces the grid's selection, and the button
                // is refreshed with its size, or 0 when the list is null.
                photosGridAdapter?.selectedPhotos = selectedPhotos
                photosGridAdapter?.notifyDataSetChanged()
                refreshSendButton(if (selectedPhotos?.size == null) 0 else selectedPhotos?.size!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_layout)
        // initView must precede initData because the loader callback uses photosGridAdapter.
        initView()
        initData()
    }

    override fun onAlbumsLoaded(directories: List<Directory>?, showImage: Boolean) {
        photosGridAdapter?.setDirectories(directories)
        // The grid is redrawn only when the loader asks for it; otherwise only the folder data is
        // stored.
        if (showImage) {
            photosGridAdapter?.notifyDataSetChanged()
        }
    }
}

/*
 * Full-screen pager for previewing photos and checking or unchecking them before the selection
 * goes back to the caller. start passes both photo lists through the static PreviewDataCache and
 * sends the index, limit and jumbo flag as extras; onCreate reads them back and closes at once
 * when there is nothing to show. In jumbo mode the pages are copies of the selected photos and the
 * thumbnail strip lists copiedPhotos; otherwise the caller's full list is paged and the strip
 * lists selectedPhotos. Check toggles change the caller's selectedPhotos in place, and back and
 * send both return it with a publish flag.
 */
package com.talvetra.basechat.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvetra.basechat.album.AlbumConstants;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.basechat.R;
import com.pelrotia.matchmaker.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public final static String KEY_VIEW_INDEX = "key_view_index";
    public final static String KEY_VIEW_MAX_NUM = "key_view_max_num";

    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View headerView;
    private View footerView;
    private View backButton;
    private LinearLayout checkLayout;
    private TextView sendButton;
    protected ArrayList<Photo> selectedPhotos;

    /**
     * The pages: the caller's list, or in jumbo mode fresh copies of the selected photos.
     */
    private List<Photo> photos;
    private int currentIndex;
    private TextView checkText;
    private RecyclerView thumbnailList;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Jumbo only: second copies whose order matches the pages, used as the strip's data and to
     * recover a page's grid position.
     */
    private List<Photo> copiedPhotos;
    private int maxNum;
    private boolean jumbo;


    /**
     * 有选中的话，就插入到正确的位置
     */
    private int insertSelected(Photo photo) {
        // An empty list makes this the first pick, numbered 1.
        if (selectedPhotos.size() == 0) {
            selectedPhotos.add(photo);
            return 1;
        }
        // Counts earlier pages already picked (positionInSelect not -1) and inserts there, keeping
        // selectedPhotos in page order; the return is the 1-based number. Example: pages 0 and 2
        // picked, picking page 1 inserts at index 1 and returns 2.
        int pos = photos.indexOf(photo);
        int index = 0;
        for (int i = 0; i < pos; i++) {
            if (photos.get(i).positionInSelect != -1) {
                index = index + 1;
            }
        }
        selectedPhotos.add(index, photo);
        return index + 1;
    }

    private void setupPager() {
        pagerAdapter = new PhotoPagerAdapter(this, photos);
        // Each page change updates currentIndex and redraws the check mark, send count and strip
        // highlight for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                refreshCurrentPhoto();
            }
        });
        //初始化底部缩略图
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(linearLayoutManager);
        // In jumbo mode the strip's order matches the pages, so a thumbnail index is a page index;
        // otherwise the tapped pick is looked up among the pages.
        thumbnailAdapter = new ThumbnailAdapter(this, jumbo ? copiedPhotos : selectedPhotos);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setOnThumbnailClickListener(new ThumbnailAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(int position) {
                if (jumbo) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    // indexOf gives -1 when the pick is not among the pages, and the pager then
                    // stays where it is.
                    int lastPos = photos.indexOf(selectedPhotos.get(position));
                    if (lastPos != -1)
                        viewPager.setCurrentItem(lastPos, false);
                }
            }
        });
    }

    private void bindPagerAdapter() {
        // The selection is handed over before the adapter is attached; refreshCurrentPhoto runs
        // directly because no page-change event fires when the pager starts on page 0.
        pagerAdapter.setSelectedPhotos(selectedPhotos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        refreshCurrentPhoto();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        headerView = findViewById(R.id.layout_header);
        footerView = findViewById(R.id.layout_footer);
        backButton = findViewById(R.id.higame_iv_back);
        checkLayout = (LinearLayout) findViewById(R.id.ll_check);
        checkText = (TextView) findViewById(R.id.tv_check);
        sendButton = (TextView) findViewById(R.id.action_send);
        thumbnailList = (RecyclerView) findViewById(R.id.lin_recycler);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
    }

    private void refreshCurrentPhoto() {
        Photo currentPhoto = photos.get(currentIndex);
        boolean checked = selectedPhotos.contains(currentPhoto);
        currentPhoto.isCheck = checked;
        if (checked) {
            // The entry found may be a different object that equals the page's photo, as with
            // jumbo copies, so its marks are copied onto the page's photo.
            int index = selectedPhotos.indexOf(currentPhoto);
            currentPhoto.positionInSelect = selectedPhotos.get(index).positionInSelect;
            currentPhoto.positionInAll = selectedPhotos.get(index).positionInAll;
            checkText.setText("" + currentPhoto.positionInSelect);
            checkText.setBackgroundResource(R.drawable.higame_preview_checked);
        } else {
            checkText.setText("");
            checkText.setBackgroundResource(R.drawable.higame_preview_unchecked);
        }
        updateSendButton(selectedPhotos == null ? 0 : selectedPhotos.size());
        // Tells the strip which photo is on screen.
        thumbnailAdapter.setCurrentPhoto(currentPhoto);
    }

    public static void start(Activity context, boolean jumbo, List<Photo> photos, ArrayList<Photo> selectedPhotos, int index, int maxNum, int requestCode) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The lists are stored in static fields instead of the intent, so the activity works on
        // the caller's own list objects.
        PreviewDataCache.photos = photos;
        PreviewDataCache.selectedPhotos = selectedPhotos;
        intent.putExtra(KEY_VIEW_INDEX, index);
        intent.putExtra("jumbo", jumbo);
        intent.putExtra(KEY_VIEW_MAX_NUM, maxNum);
        context.startActivityForResult(intent, requestCode);
    }

    private void initIntent() {
        currentIndex = getIntent().getIntExtra(KEY_VIEW_INDEX, AlbumConstants.DEFAULT_INDEX);
        maxNum = getIntent().getIntExtra(KEY_VIEW_MAX_NUM, AlbumConstants.DEFAULT_MAX_NUM);
        jumbo = getIntent().getBooleanExtra("jumbo", false);
        // Falls back to an empty list so later contains, add and size calls have a list to work
        // on.
        selectedPhotos = PreviewDataCache.selectedPhotos != null ? PreviewDataCache.selectedPhotos : new ArrayList<>();
    }

    public void updateSendButton(int selectedCount) {
        // Zero disables the button and drops the count; three picks show the label followed by
        // (3).
        if (selectedCount > 0) {
            sendButton.setText("完成" + "(" + selectedCount + ")");
            sendButton.setEnabled(true);
        } else {
            sendButton.setText("完成");
            sendButton.setEnabled(false);
        }
    }

    public void setResultAndFinish(boolean isSend) {
        Intent data = new Intent();
        // Passing the list as parcelables needs Photo to be Parcelable; the flag tells the caller
        // whether send or back closed the screen, and the caller of this method finishes the
        // activity.
        data.putParcelableArrayListExtra(AlbumConstants.KEY_SELECTED_PHOTOS, selectedPhotos);
        data.putExtra(AlbumConstants.KEY_RESULT_IS_PUBLISH, isSend);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        // Back also returns the selection, with the publish flag false.
        setResultAndFinish(false);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.higame_iv_back) {
            setResultAndFinish(false);//返回键不持久化或者发布
            finish();
        } else if (id == R.id.ll_check) {
            Photo currentPhoto = photos.get(currentIndex);
            boolean checked = selectedPhotos.contains(currentPhoto);
            if (checked) {//如果已经选择，则取消
                checkText.setText("");//文本设置为空
                checkText.setBackgroundResource(R.drawable.higame_preview_unchecked);//恢复成未选择的背景
                // After the photo leaves the list, each remaining pick numbered after it moves
                // down one; picks 1, 2, 3 with 2 removed become 1 and 2.
                selectedPhotos.remove(currentPhoto);
                int oldSelectRecord = currentPhoto.positionInSelect;//原有的选择位置
                currentPhoto.isCheck = false;
                currentPhoto.positionInSelect = -1;
                currentPhoto.positionInAll = -1;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (selectedPhotos.get(i).positionInSelect > oldSelectRecord) {
                        selectedPhotos.get(i).positionInSelect--;
                    }
                }
            } else {//没有选择
                // The limit only applies to new picks.
                if (selectedPhotos.size() >= maxNum) {
                    ToastUtil.show("最多选择" + maxNum + "张图片");
                    return;
                }
                if (jumbo) {
                    // Picks numbered at or after the returned number move up one, then this photo
                    // takes it. Example: picks 1 and 2 on pages 0 and 2; checking page 1 gets 2
                    // and the old 2 becomes 3. The new entry still holds -1, so it is not bumped.
                    int index = insertSelected(currentPhoto);//返回插入的index
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        if (selectedPhotos.get(i).positionInSelect >= index) {
                            selectedPhotos.get(i).positionInSelect++;//把后面的都顺序刷后移一位
                        }
                    }
                    currentPhoto.positionInSelect = index;
                    // The grid position comes from the matching copy, since unchecking reset this
                    // page's own positionInAll to -1.
                    currentPhoto.positionInAll = copiedPhotos.get(copiedPhotos.indexOf(currentPhoto)).positionInAll;
                } else {
                    // Outside jumbo the new pick goes last: its number is the new size and its
                    // grid position is the page index.
                    selectedPhotos.add(currentPhoto);
                    currentPhoto.positionInSelect = selectedPhotos.size();
                    currentPhoto.positionInAll = currentIndex;
                }
                checkText.setText("" + currentPhoto.positionInSelect);
                checkText.setBackgroundResource(R.drawable.higame_preview_checked);
                currentPhoto.isCheck = true;
            }
            updateSendButton(selectedPhotos != null ? selectedPhotos.size() : 0);
            // Redraws the strip, whose data may have changed size or numbering.
            thumbnailAdapter.notifyDataSetChanged();
        } else if (id == R.id.action_send) {
            setResultAndFinish(true);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hongniang_activity_image_preview);
        // Read before initIntent; in jumbo mode it is replaced below with copies.
        photos = PreviewDataCache.photos;
        initIntent();

        // Jumbo previews only the selected photos, using copies so the originals are not edited
        // while paging; copiedPhotos keeps a second, untouched copy of each for its grid position.
        if (jumbo) {
            //不需要所有照片，只需要所有已经选中的照片
            if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                this.finish();
                return;
            }
            this.photos = new ArrayList<>();
            copiedPhotos = new ArrayList<>();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                Photo photo = new Photo();
                photo.path = selectedPhotos.get(i).path;
                photo.positionInSelect = selectedPhotos.get(i).positionInSelect;
                photo.positionInAll = selectedPhotos.get(i).positionInAll;
                photo.tempPath = selectedPhotos.get(i).getTempPath();
                Photo copy = new Photo();
                copy.copyFrom(photo);
                copiedPhotos.add(copy);
                this.photos.add(photo);
            }
        } else {
            // Outside jumbo the full list from the cache is needed; without it the screen closes
            // before the pager is set up.
            if (photos == null || photos.isEmpty()) {
                this.finish();
                return;
            }
        }
        // Views must exist before setupPager uses viewPager and thumbnailList, and setupPager
        // creates the adapters that bindPagerAdapter attaches and refreshes.
        initViews();
        setupPager();
        bindPagerAdapter();
    }

    @Override
    protected void onDestroy() {
        // Drops the static lists once the preview is closed, so they do not outlive it; an activity
        // recreated on rotation still finds them.
        if (isFinishing()) {
            PreviewDataCache.clear();
        }
        super.onDestroy();
    }
}

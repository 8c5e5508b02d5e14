package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.adapter.PhotoPublishAdapter;

import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.basechat.album.PhotoGridAdapter;
import com.talvetra.basechat.preview.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import server.State;

/**
 * An uploaded avatar saved on the server, the album handed to its editor where photos are deleted and dragged
 * into another order, intro videos managed. The upload screen (UserAvatarActivity) hands its upload to the save screen;
 * pictures and videos stand in the server's files as an upload leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobsTest {

    @Test
    public void uploadedAvatar_savedFromItsScreen_becomesMyAvatarOnTheServer() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000161").uid);
        String guid = state.storeFile("img", new byte[]{1, 2, 3});
        File picture = new File(Screens.app().getCacheDir(), "avatar.jpg");
        SaveAvatarActivity save = Screens.start(new Intent(Screens.app(), SaveAvatarActivity.class)
                .putExtra("guid", guid).putExtra("avatarPath", picture.getAbsolutePath())
                .putExtra("inner_source", "").putExtra("type", 0));
        save.findViewById(R.id.tv_avatart_btn_complite).performClick();
        assertTrue(Screens.await(() -> guid.equals(me.avatar)));
        TextView title = save.findViewById(R.id.tv_upload_complete);
        assertTrue(Screens.await(() -> "上传成功".contentEquals(title.getText())));
        assertEquals("我知道了", ((TextView) save.findViewById(R.id.tv_avatart_btn_complite)).getText().toString());

        save.findViewById(R.id.tv_avatart_btn_complite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.await(save::isFinishing));
        assertEquals(guid, UserManager.getInstance().getUser().userProfile.avatar);
    }

    @Test
    public void album_fromMyProfile_isOpenedWithMyPhotosInTheServersOrder() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000162").uid);
        List<String> photos = new ArrayList<>();
        synchronized (state) {
            for (int i = 0; i < 3; i++) photos.add(state.storeFile("img", new byte[]{(byte) i}));
            me.photos.addAll(photos);
        }
        PersonProfilerActivity profile = Screens.start(new Intent(Screens.app(), PersonProfilerActivity.class)
                .putExtra("userId", me.uid).putExtra("type", 0).putExtra("innerSource", ""));
        RecyclerView mini = profile.findViewById(R.id.rv_album_photos);
        assertTrue(Screens.await(() -> mini.getAdapter() != null && mini.getAdapter().getItemCount() == 4));
        profile.findViewById(R.id.iv_add_photos).performClick();
        Intent album = Screens.nextStarted(profile);
        assertEquals(AlbumEditActivity.class.getName(), album.getComponent().getClassName());
        List<String> handed = new ArrayList<>();
        for (PersonPhotoBean photo : album.<PersonPhotoBean>getParcelableArrayListExtra("selectedPhotos")) {
            if (photo.guid != null) handed.add(photo.guid);
        }
        assertEquals(photos, handed);
    }

    @Test
    public void introVideos_putOnTopAndDeleted_onTheServer() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000163").uid);
        String first;
        String second;
        synchronized (state) {
            first = state.storeFile("video", new byte[]{1});
            second = state.storeFile("video", new byte[]{2});
            me.videos.add(first);
            me.videos.add(second);
        }
        VideoManageActivity screen = Screens.start(VideoManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_video_intro);
        assertTrue(Screens.await(() -> Screens.listTexts(list).equals("[置顶] [置顶] ")));

        // row 0 is the empty-list header
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_top_status).performClick();
        assertTrue(Screens.await(() -> first.equals(me.extra.get("topVideo"))));
        assertTrue(Screens.await(() -> Screens.listTexts(list).equals("[取消置顶] [置顶] ")));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_delete_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_positive).performClick();
        assertTrue(Screens.await(() -> !me.videos.contains(second)));
        assertTrue(Screens.await(() -> Screens.listTexts(list).equals("[取消置顶] ")));
    }

    /** In the album editor a photo deleted and one dragged to another place reach the server's list. */
    @Test
    public void albumEditor_deleteAndDragReachTheServersPhotoList() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000164").uid);
        List<String> photos = new ArrayList<>();
        synchronized (state) {
            for (int i = 0; i < 3; i++) photos.add(state.storeFile("img", new byte[]{(byte) (10 + i)}));
            me.photos.addAll(photos);
        }
        PersonProfilerActivity profile = Screens.start(new Intent(Screens.app(), PersonProfilerActivity.class)
                .putExtra("userId", me.uid).putExtra("type", 0).putExtra("innerSource", ""));
        RecyclerView mini = profile.findViewById(R.id.rv_album_photos);
        assertTrue(Screens.await(() -> mini.getAdapter() != null && mini.getAdapter().getItemCount() == 4));
        profile.findViewById(R.id.iv_add_photos).performClick();
        AlbumEditActivity album = Screens.follow(profile);
        RecyclerView grid = album.findViewById(R.id.rv_photos);

        album.findViewById(com.pelrotia.xintian.R.id.toolbar_menu).performClick();
        Screens.idle();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_pic_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive).performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) { // the server writes the list on its own thread
                return me.photos.equals(List.of(photos.get(0), photos.get(2)));
            }
        }));
        assertTrue(Screens.await(() -> shown(grid).equals(List.of(photos.get(0), photos.get(2)))));

        drag(grid, 0, 1);
        assertEquals(List.of(photos.get(2), photos.get(0)), shown(grid));
        album.onBackPressed();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return me.photos.equals(List.of(photos.get(2), photos.get(0)));
            }
        }));
        assertTrue(Screens.await(album::isFinishing));
    }

    /** A picture picked from the phone's album for an empty slot is uploaded, added to the server's photos and shown. */
    @Test
    public void albumEditor_aPickedPictureIsUploadedAndAdded() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        State.User me = Screens.server().user(Screens.login("13900000165").uid);
        AlbumEditActivity album = Screens.start(new Intent(Screens.app(), AlbumEditActivity.class)
                .putExtra("selectedPhotos", new ArrayList<PersonPhotoBean>()).putExtra("from_scene", 2));
        RecyclerView grid = album.findViewById(R.id.rv_photos);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
        Screens.idle();
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("从相册选取", sheet.getAdapter().getItem(1).toString());
        sheet.performItemClick(null, 1, 1);
        Intent picker = Screens.nextStarted(album);
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());

        File picture = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo();
        photo.tempPath = photo.path = picture.getAbsolutePath();
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedPhotos", picked));
        assertTrue(Screens.await(() -> me.photos.size() == 1));
        assertTrue(Screens.await(() -> shown(grid).equals(me.photos)));
    }

    /** Two photos ticked in the phone's album, previewed, and one unticked and ticked again there come back with their places in the grid. */
    @Test
    public void album_aPhotoTickedAgainInThePreviewOfTheSelection_keepsItsPlaceInTheGrid() throws Exception {
        AlbumActivity album = twoPickedInTheAlbum("13900000166");

        album.findViewById(R.id.tv_browse).performClick();
        ImagePreviewActivity preview = Screens.follow(album);
        preview.findViewById(R.id.ll_check).performClick();  // unticks the photo shown, the first picked
        preview.findViewById(R.id.ll_check).performClick();
        preview.findViewById(R.id.higame_iv_back).performClick();
        List<String> places = new ArrayList<>();
        for (Photo photo : shadowOf(preview).getResultIntent().<Photo>getParcelableArrayListExtra("selectedPhotos")) {
            places.add(new File(photo.path).getName() + "@" + photo.positionInAll);
        }
        assertEquals(List.of("gallery1.png@1", "gallery2.png@2"), places);
    }

    /** Two photos ticked in the phone's album, and one of them unticked in the preview of all: the strip of picked photos keeps only the other. */
    @Test
    public void album_aPhotoUntickedInThePreview_leavesTheStripOfPickedPhotos() throws Exception {
        AlbumActivity album = twoPickedInTheAlbum("13900000167");
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();  // opens all photos on the first picked
        ImagePreviewActivity preview = Screens.follow(album);
        RecyclerView strip = preview.findViewById(R.id.lin_recycler);
        Screens.idle();
        assertEquals(2, strip.getChildCount());
        preview.findViewById(R.id.ll_check).performClick();  // unticks the photo shown
        Screens.idle();
        assertEquals(1, strip.getChildCount());
        // the one thumbnail left is the other picked photo, dimmed as it is not the photo shown
        assertEquals(0.5f, strip.getChildAt(0).getAlpha(), 0f);
    }

    /** The preview of the picked photos goes on showing them when the phone is turned. */
    @Test
    public void album_thePreviewOfThePickedPhotos_outlivesTurningThePhone() throws Exception {
        AlbumActivity album = twoPickedInTheAlbum("13900000168");
        album.findViewById(R.id.tv_browse).performClick();
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, Screens.nextStarted(album)).setup();
        preview.recreate();
        assertFalse(preview.get().isFinishing());
        assertEquals(2, ((ViewPager) preview.get().findViewById(R.id.vp_photos)).getAdapter().getCount());
        preview.close();
    }

    /** The phone's media store changing while the album sorts its pictures into folders: the album still ends with them. */
    @Test
    public void album_theMediaStoreChangingWhileTheAlbumSortsIt_leavesItsFolders() throws Exception {
        boolean[] changed = {false};
        AlbumActivity album = albumOfThreePictures("13900000169", handed -> {
            if (!changed[0]) Screens.app().getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
            changed[0] = true;
            for (int i = 0; i < 20 && !handed.isClosed(); i++) LockSupport.parkNanos(50_000_000L);  // until the list read is closed, or a second
        });
        PhotoGridAdapter grid = (PhotoGridAdapter) ((RecyclerView) album.findViewById(R.id.photoRecyclerView)).getAdapter();
        // all photos, and the folder they are in
        assertTrue(Screens.await(() -> grid.getDirectories() != null && grid.getDirectories().size() == 2));
        assertEquals(3, grid.getDirectories().get(1).getPhotos().size());
    }

    /** The phone's album opened from her album editor, with the 2nd and 3rd of its three pictures ticked. */
    private static AlbumActivity twoPickedInTheAlbum(String mobile) throws Exception {
        AlbumActivity album = albumOfThreePictures(mobile, handed -> { });
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        assertTrue(Screens.await(() -> grid.findViewHolderForAdapterPosition(2) != null));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_flag).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_flag).performClick();
        return album;
    }

    /** The phone's album of three pictures opened from her album editor; whileSorting runs as the album asks for thumbnails. */
    private static AlbumActivity albumOfThreePictures(String mobile, Consumer<Cursor> whileSorting) throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.login(mobile);
        File[] pictures = new File[3];
        for (int i = 0; i < 3; i++) {
            pictures[i] = new File(Screens.app().getCacheDir(), "gallery" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(pictures[i])) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ShadowContentResolver.registerProviderInternal("media", mediaStore(whileSorting, pictures));
        AlbumEditActivity editor = Screens.start(new Intent(Screens.app(), AlbumEditActivity.class)
                .putExtra("selectedPhotos", new ArrayList<PersonPhotoBean>()).putExtra("from_scene", 2));
        ((RecyclerView) editor.findViewById(R.id.rv_photos)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
        Screens.idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);  // 从相册选取
        return Screens.follow(editor);
    }

    /** The phone's media store holding the pictures as images, in this order; a thumbnails query hands the last list to onThumbnails. */
    private static ContentProvider mediaStore(Consumer<Cursor> onThumbnails, File... pictures) {
        Cursor[] handed = new Cursor[1];
        return new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                if (uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI)) onThumbnails.accept(handed[0]);
                if (!uri.equals(MediaStore.Files.getContentUri("external"))) return null;
                MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size", "width", "height"});
                for (int i = 0; i < pictures.length; i++) {
                    rows.addRow(new Object[]{i + 1, pictures[i].getPath(), "image/png", pictures[i].length(), 40, 40});
                }
                rows.setNotificationUri(Screens.app().getContentResolver(), uri);
                return handed[0] = rows;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
    }

    /** The photos the album grid holds, in its order. */
    private static List<String> shown(RecyclerView grid) {
        List<String> guids = new ArrayList<>();
        for (PersonPhotoBean photo : ((PhotoPublishAdapter) grid.getAdapter()).getData()) {
            if (photo.imgUrl != null && !photo.imgUrl.isEmpty()) guids.add(photo.guid);
        }
        return guids;
    }

    /** Presses a photo of the grid long and moves the finger onto another one, as the user drags it there. */
    private static void drag(RecyclerView grid, int from, int to) {
        View source = grid.findViewHolderForAdapterPosition(from).itemView;
        View target = grid.findViewHolderForAdapterPosition(to).itemView;
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        // a little past the other photo's middle, as far as the dragged one must cover it
        float toX = target.getLeft() + target.getWidth() * 0.6f;
        float toY = target.getTop() + target.getHeight() * 0.6f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        source.findViewById(R.id.iv_avatar).performLongClick();
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            Screens.idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        Screens.idle();
    }
}

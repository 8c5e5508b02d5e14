/*
 * Loads the device's images from the media store through a LoaderManager loader and turns the
 * cursor into album lists for callers. Each entry point registers an AlbumLoaderCallbacks under
 * one loader id. When the cursor arrives, a background pass first emits a single "all photos"
 * album built from basic fields. A second pass then rereads the cursor with file checks,
 * dimensions and thumbnails, and emits the "all" album followed by one album per bucket. Listeners
 * therefore hear up to twice per load, with hasLoaded false and then true, and the public adapters
 * turn these results into AlbumFolder lists.
 */
package com.talvetra.basechat.preview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.media.loader.MediaFilesLoader;

import com.galravan.mdlog.MDLog;
import com.talvetra.basechat.album.AlbumFolder;
import com.talvetra.basechat.album.Directory;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.util.CursorUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    /**
     * Every entry point and release use this id, so a later initLoader call reuses the running
     * loader and swaps in the new callbacks instead of starting a second query.
     */
    public static final int LOADER_ID = 111;

    /**
     * Registers the listener directly, and the callbacks hold it only weakly, so the caller must
     * keep its own reference for results to keep arriving.
     */
    public static void loadAlbums(FragmentActivity activity, Bundle bundle, AlbumListener listener) {
        LoaderManager loaderManager = LoaderManager.getInstance(activity);
        AlbumLoaderCallbacks callbacks = new AlbumLoaderCallbacks(activity, listener);
        loaderManager.initLoader(LOADER_ID, bundle, callbacks);
    }

    /**
     * Each emission is converted to AlbumFolders and the hasLoaded flag is dropped, so the
     * callback gets the quick "all" list and then the full list with nothing marking which is
     * which.
     */
    public static void loadAlbums(FragmentActivity activity, Bundle bundle, final AlbumsCallback callback) {
        startLoader(activity, bundle, new AlbumListener() {
            @Override
            public void onAlbumsLoaded(List<Directory> albums, boolean hasLoaded) {
                callback.onLoaded(toFolders(albums));
            }
        });
    }

    /**
     * Hands out the folders together with the photos of the "ALL" folder (index 0).
     */
    public static void loadPhotos(FragmentActivity activity, Bundle bundle, final PhotosCallback callback) {
        // Index 0 is the "all" album in both emissions because each build pass puts it first; with
        // an empty cursor the full pass gives an empty folder list, and with a null cursor folders
        // is null, while photos stays empty in both cases.
        startLoader(activity, bundle, new AlbumListener() {
            @Override
            public void onAlbumsLoaded(List<Directory> albums, boolean hasLoaded) {
                List<AlbumFolder> folders = toFolders(albums);
                List<com.talvetra.basechat.album.Photo> photos = new ArrayList<>();
                if (folders != null && !folders.isEmpty()) {
                    photos.addAll(folders.get(0).getPhotos());
                }
                callback.onLoaded(folders, photos);
            }
        });
    }

    /**
     * Destroying the shared loader detaches its callbacks, so later media-store changes no longer
     * produce cursors for them.
     */
    public static void release(FragmentActivity activity) {
        LoaderManager.getInstance(activity).destroyLoader(LOADER_ID);
    }

    private static void startLoader(FragmentActivity activity, Bundle bundle, AlbumListener listener) {
        AlbumLoaderCallbacks callbacks = new AlbumLoaderCallbacks(activity, listener);
        // The callbacks keep only a weak reference; this adapter listener has no other owner.
        callbacks.adapter = listener;
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, bundle, callbacks);
    }

    /**
     * Keeps null distinct from empty: a null cursor yields null, while an empty album list yields
     * an empty folder list.
     */
    private static List<AlbumFolder> toFolders(List<Directory> albums) {
        if (albums == null) {
            return null;
        }
        List<AlbumFolder> folders = new ArrayList<>();
        for (Directory album : albums) {
            folders.add(new AlbumFolder(album));
        }
        return folders;
    }

    /**
     * Bridges the loader to a listener by parsing the delivered cursor off the main thread in two
     * passes and forwarding each result. Context and listener are held weakly; the extra adapter
     * field gives the listeners created in startLoader a strong owner.
     */
    static class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        private final WeakReference<AlbumListener> adapterRef;
        private final WeakReference<Context> contextRef;
        private LoaderManager loaderManager = null;
        private AlbumListener adapter;

        /**
         * False until the first list has been delivered; it is passed to the listener to tell the
         * quick list from the full one, and it triggers destroying the loader before the full list
         * goes out.
         */
        private boolean hasLoaded = false;
        private boolean loading = false;

        /**
         * Taken at construction and used only for the timing log when the cursor arrives.
         */
        private long startTime;

        public AlbumLoaderCallbacks(Context context, AlbumListener adapter) {
            adapterRef = new WeakReference<>(adapter);
            contextRef = new WeakReference<>(context);
            startTime = System.currentTimeMillis();
            // The manager used to destroy the loader after the full list exists only when the
            // context is a FragmentActivity; otherwise the loader is left running.
            if(context instanceof FragmentActivity) {
                loaderManager = ((FragmentActivity) context).getSupportLoaderManager();
            }
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Context context = contextRef.get();
            // A collected context gives no loader to run.
            if (context == null) {
                return null;
            }

            return new MediaFilesLoader(context, 1);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {

            long time1 = System.currentTimeMillis();
            MDLog.i("forTest", "1 - load album use time:" + (time1 - startTime));

            AlbumListener adapter = adapterRef.get();
            // The loading flag drops a cursor that arrives while a previous one is still being
            // parsed; it is cleared in onComplete, after the full pass.
            if (loading || adapter == null) {
                return;
            }
            loading = true;

            if (cursor == null) {
                adapter.onAlbumsLoaded(null, false);
                return;
            }
            // Stopped while both passes read this cursor, since a new cursor from a change in the
            // media store would make the loader close it.
            loader.stopLoading();

            // The first pass emits as soon as the cursor has been walked, before the thumbnail
            // query runs, so the listener has something to show early; the second pass then emits
            // the complete list.
            Observable.create(new ObservableOnSubscribe<ArrayList<Directory>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<Directory>> emitter) throws Exception {
                    emitter.onNext(buildAllAlbumOnly(cursor));
                    LongSparseArray<String> thumbPaths = queryThumbnailPaths();

                    // buildAlbums rewinds with moveToFirst, so it rereads every row the first pass
                    // walked, and it closes the cursor when done.
                    emitter.onNext(buildAlbums(cursor, thumbPaths));

                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.from(CacheManager.getInstance().getDefaultCache()))
                    .observeOn(CacheManager.getInstance().createFactory().getScheduler())
                    .subscribe(new Observer<ArrayList<Directory>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ArrayList<Directory> list) {

                            // Runs on the second emission only, because hasLoaded is set after the
                            // first; destroying the loader here stops further media-store cursors
                            // from starting new parses.
                            if (hasLoaded && loaderManager != null) {
                                loaderManager.destroyLoader(LOADER_ID);
                            }

                            long time2 = System.currentTimeMillis();
                            MDLog.i("forTest", "1 - parse album use time:" + (time2 - time1));

                            AlbumListener adapter = adapterRef.get();
                            if (adapter != null) {
                                adapter.onAlbumsLoaded(list, hasLoaded);
                                // Set only when the listener was still reachable, so if it was
                                // collected before the first list arrived, the next list is also
                                // reported with hasLoaded false.
                                hasLoaded = true;
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            MDLog.i("forTest", "onError:" + throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            loading = false;
                        }
                    });
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        @NonNull
        private ArrayList<Directory> buildAlbums(Cursor cursor, LongSparseArray<String> thumbnails) {
            ArrayList<Directory> list = new ArrayList<>();
            // A closed or empty cursor yields an empty list with no "all" album, so code that
            // reads index 0 must check the size first.
            if (cursor.isClosed() || !cursor.moveToFirst()) {
                return list;
            }

            Directory all = new Directory();
            all.setId("ALL");
            all.setName("所有照片");
            list.add(0, all);

            // Each readable photo goes both to its bucket's album and to the "all" album; rows
            // that readPhoto rejects are counted in neither.
            do {
                Photo photo = readPhoto(cursor, thumbnails);
                if (photo == null) {
                    continue;
                }

                Directory album = new Directory();
                album.setId(photo.bucketId);
                album.setName(photo.bucketName);
                // ArrayList.contains and indexOf match by Directory.equals, so a later photo from
                // the same bucket joins the album made for the first one; that first photo also
                // set the album's cover and timestamp.
                if (list.contains(album)) {
                    Directory existing = list.get(list.indexOf(album));
                    List<Photo> photos = existing.getPhotos();
                    photos.add(photo);
                } else {
                    // Example: with no thumbnail entry for the photo's media id, thumbPath is null
                    // and the cover falls back to the file path.
                    album.setCoverPath(TextUtils.isEmpty(photo.thumbPath) ? photo.path : photo.thumbPath);

                    List<Photo> photos = album.getPhotos();
                    photos.add(photo);
                    album.setTimestamp(photo.dateAdded);
                    list.add(album);
                }

                List<Photo> photos = all.getPhotos();
                photos.add(photo);
            } while (cursor.moveToNext());

            // After this close the cursor can't be read again, so this pass has to be the last one
            // over it.
            cursor.close();

            all.updateCoverPath();

            return list;
        }

        //只添加一个系统相册
        private ArrayList<Directory> buildAllAlbumOnly(Cursor cursor) {
            Directory all = new Directory();
            all.setId("ALL");
            all.setName("所有照片");

            // Starts with moveToNext, so it reads from the cursor's current position. It skips
            // file checks, dimensions, buckets and thumbnails, which makes this list quicker but
            // may include rows the full pass later drops.
            while (cursor.moveToNext()) {
                Photo photo = readPhotoBasic(cursor);
                if (photo == null) {
                    continue;
                }

                List<Photo> photos = all.getPhotos();
                photos.add(photo);
            }

            ArrayList<Directory> list = new ArrayList<>();
            list.add(all);

            return list;
        }

        private Photo readPhotoBasic(Cursor cursor) {
            if (cursor == null) {
                return null;
            }

            // Rows whose MIME type Photo.isImage rejects, or that lack a data path, give null, so
            // both passes skip them.
            String lowMimeType = CursorUtils.getStringColumn(cursor, MediaStore.MediaColumns.MIME_TYPE);
            boolean isImage = Photo.isImage(lowMimeType);
            if (!isImage) {
                return null;
            }

            String path = CursorUtils.getStringColumn(cursor, MediaStore.MediaColumns.DATA);
            if (StringUtils.isEmpty(path)) {
                return null;
            }

            Photo photo = new Photo();
            photo.mediaId = CursorUtils.getLongColumn(cursor, MediaStore.MediaColumns._ID);
            photo.path = path;
            // tempPath starts equal to path; the pager adapter shows tempPath whenever it is
            // non-empty.
            photo.tempPath = path;
            photo.mimeType = lowMimeType;

            if (isImage) {
                photo.type = 1;
            } else {
                photo.type = 2;
            }

            return photo;
        }

        private Photo readPhoto(Cursor cursor, LongSparseArray<String> thumbnails) {
            Photo photo = readPhotoBasic(cursor);
            if (photo == null) {
                return null;
            }

            File file = new File(photo.path);
            // Missing or zero-length files are dropped here, and only the full pass makes this
            // check.
            if (!file.exists() || file.length() <= 0) {
                return null;
            }

            if (photo.type == 1) {
                int width = CursorUtils.getIntColumn(cursor, MediaStore.MediaColumns.WIDTH);
                int height = CursorUtils.getIntColumn(cursor, MediaStore.MediaColumns.HEIGHT);
                // When the media store reports no size, decoding with inJustDecodeBounds reads
                // just the image header to get width and height without allocating pixels.
                if (width <= 0 || height <= 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photo.path, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                photo.width = width;
                photo.height = height;
                photo.isLong = isLongImage(width, height);
                if(null != thumbnails) {
                    photo.thumbPath = thumbnails.get(photo.mediaId);
                }
            }

            photo.size = CursorUtils.getLongColumn(cursor, MediaStore.MediaColumns.SIZE);
            photo.dateAdded = CursorUtils.getLongColumn(cursor, MediaStore.MediaColumns.DATE_ADDED);
            // Bucket id and name decide which album buildAlbums puts the photo in.
            photo.bucketId = CursorUtils.getStringColumn(cursor, MediaStore.MediaColumns.BUCKET_ID);
            photo.bucketName = CursorUtils.getStringColumn(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);

            return photo;
        }

        /**
         * Maps each image's media id to a thumbnail file path, keeping only entries whose file
         * exists and is non-empty. A collected context or a null query result gives an empty map,
         * and photos then get no thumbPath.
         */
        private LongSparseArray<String> queryThumbnailPaths() {

            LongSparseArray<String> paths = new LongSparseArray<>();
            Context context = contextRef.get();
            if (context == null) {
                return paths;
            }

            Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};

            Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if(cursor == null) {
                return paths;
            }

            while(cursor.moveToNext()) {
                long id = CursorUtils.getLongColumn(cursor, MediaStore.Images.Thumbnails.IMAGE_ID);
                String path = CursorUtils.getStringColumn(cursor, MediaStore.Images.Thumbnails.DATA);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    paths.put(id, path);
                }
            }

            cursor.close();

            return paths;
        }
    }

    /**
     *是否是长图
     */
    private static boolean isLongImage(int width, int height) {
        // Guards the divisions below; a zero side is treated as an ordinary image.
        if (height == 0 || width == 0) {
            return false;
        }

        // Long means one side is more than 3.1 and less than 60 times the other, in either
        // orientation. Example: 1080x4000 gives 4000/1080 ≈ 3.70, so it is long; 1000x3000 gives
        // 3.0, not long; 100x7000 gives 70, not long.
        if ((float) height / width > 3.1f && (float) height / width < 60f) {
            return true;
        }

        if ((float) width / height > 3.1f && (float) width / height < 60f) {
            return true;
        }

        return false;
    }

    public interface AlbumListener {

        /**
         * Called on the observer scheduler up to twice per load: first with only the "all" album
         * and hasLoaded false, then with the full list and hasLoaded true. albums is null when the
         * loader delivered no cursor.
         */
        void onAlbumsLoaded(List<Directory> albums, boolean hasLoaded);
    }

    public interface AlbumsCallback {
        void onLoaded(List<AlbumFolder> folders);
    }

    public interface PhotosCallback {
        void onLoaded(List<AlbumFolder> folders, List<com.talvetra.basechat.album.Photo> photos);
    }
}

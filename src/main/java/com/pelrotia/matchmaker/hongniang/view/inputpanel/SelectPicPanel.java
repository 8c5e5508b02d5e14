/*
 * Shows a horizontal strip of device photos in the chat input area and lets the user tick several,
 * then either send them into the current chat or hand them to an album screen through
 * StatusCallback. Photos load at construction if read-storage permission is already held.
 * Otherwise show() requests it with code 1001, and onPermissionGranted loads them once it is
 * granted. Selection lives in PhotoGridAdapter, which reports each change back through
 * onSelectionChanged so the send button tracks the selected count.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.basechat.album.AlbumFolder;
import com.talvetra.basechat.album.Photo;
import com.talvetra.basechat.preview.AlbumLoader;
import com.talvetra.mmutil.DeviceUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.activity.ChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.PhotoGridAdapter;
import com.pelrotia.matchmaker.hongniang.bean.HiGameUser;
import com.pelrotia.matchmaker.hongniang.chat.ChatNotifier;
import com.pelrotia.matchmaker.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPanel extends RelativeLayout implements View.OnClickListener, PhotoGridAdapter.PhotoSelectListener, InputPanel, PermissionCallback{
    private View albumButton;
    private TextView sendButton;

    private RecyclerView recyclerView;
    private PhotoGridAdapter adapter;
    private LinearLayoutManager layoutManager;
    private StatusCallback statusCallback;

    public SelectPicPanel(Context context) {
        super(context);
        initViews();
    }

    public SelectPicPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public SelectPicPanel(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        initViews();
    }

    @RequiresApi(api = 21)
    public SelectPicPanel(Context context, AttributeSet attributeSet, int i10, int i11) {
        super(context, attributeSet, i10, i11);
        initViews();
    }

    /**
     * Every constructor calls this, so the panel is wired the same way whether it is built in code
     * or inflated from XML. The adapter starts with a null photo list until the loader fills it,
     * and updateSendButton(0) starts the send button disabled.
     */
    private void initViews() {
        inflate(getContext(),R.layout.higame_view_photo_panel,this);

        albumButton=findViewById(R.id.action_toAlbum);
        sendButton=findViewById(R.id.action_send);
        recyclerView=findViewById(com.pelrotia.xintian.R.id.recyclerview);

        adapter=new PhotoGridAdapter(getContext(),null);
        adapter.setSelectListener(this);

        layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        albumButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        updateSendButton(0);

        // Only a GameBaseActivity host provides the permission checker. In any other host nothing
        // loads here, and show() tests the same condition.
        if(getContext() instanceof GameBaseActivity){
            GameBaseActivity baseactivity=(GameBaseActivity)getContext();
            String[] deniedpermissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            if (baseactivity.getPermissionChecker().hasPermissions(deniedpermissions)) {
                openPhotoPicker();
            }
        }
    }

    private void openPhotoPicker(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_gif_enable", false);
        if(getContext() instanceof FragmentActivity){
            FragmentActivity activity=(FragmentActivity)getContext();
            // On SDK 19 and up, all photos arrive in one list and the loader is released right
            // after delivery. Below that, albums are loaded and only the first folder's photos are
            // shown; a null or empty folder list leaves the strip unchanged.
            if (DeviceUtils.getSdkVersion() >= 19) {
                AlbumLoader.loadPhotos(activity, bundle, new AlbumLoader.PhotosCallback() {
                    @Override
                    public void onLoaded(List<AlbumFolder> list, List<Photo> list1) {
                        adapter.setPhotos(list1);
                        adapter.notifyDataSetChanged();
                        AlbumLoader.release(activity);
                    }
                });
            } else {
                AlbumLoader.loadAlbums(activity, bundle, new AlbumLoader.AlbumsCallback() {
                    @Override
                    public void onLoaded(List<AlbumFolder> list) {
                        if (list != null && list.size() > 0) {
                            adapter.setPhotos(list.get(0).getPhotos());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 1001 is the code show() passes to requestPermissions, so only that grant starts a load.
        if(requestCode==1001){
            openPhotoPicker();
        }
    }

    @Override
    public void onItemClick(PhotoGridAdapter.PhotoViewHolder photoViewHolder, int i10) {
        // A tap anywhere on a thumbnail goes through its check view, so it toggles selection by
        // the same path as tapping the check mark.
        photoViewHolder.checkView.performClick();
    }

    @Override
    public void onPanelOpened(int i10) {
    }

    @Override
    public void onPanelClosed(int i10) {
    }

    @Override
    public void onSelectionChanged(int i10, boolean z10) {
        // The count is read from the adapter rather than from the arguments, so the label reflects
        // the whole selection after each toggle.
        updateSendButton(adapter.getSelectedCount());
    }

    public void closePreview() {
        if(getContext() instanceof FragmentActivity){
            AlbumLoader.release((FragmentActivity) getContext());
        }
    }

    /**
     * A positive count is appended in parentheses (3 selected gives the label followed by (3)) and
     * the background becomes fully opaque. Zero or less dims the background to alpha 51, which is
     * 20% of 255, and disables the button.
     */
    public void updateSendButton(int selected){
        if(selected>0){
            sendButton.setText("发送(" + selected + ")");
            sendButton.getBackground().setAlpha(255);
            sendButton.setEnabled(true);
        }else{
            sendButton.getBackground().setAlpha(51);
            sendButton.setText("发送");
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void hide() {
        // Clearing before hiding means the next show() starts with nothing ticked.
        if(adapter!=null){
            adapter.clearSelection();
        }
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);

        if(getContext() instanceof GameBaseActivity){
            GameBaseActivity baseactivity=(GameBaseActivity)getContext();
            String[] deniedpermissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            // Permission is requested on each show while it is missing; once it is held, show()
            // only changes visibility.
            if (!baseactivity.getPermissionChecker().hasPermissions(deniedpermissions)) {
                baseactivity.getPermissionChecker().requestPermissions((PermissionCallback) this,deniedpermissions,1001);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_send:
                List<Photo> selects = adapter.getSelectedPhotos();
                // Photos are sent only when the host is ChatActivity, with one sendPhoto call per
                // selected photo addressed to the chat user's hi_id. In any other host the
                // selection is still cleared and the panel hidden.
                if(getContext() instanceof ChatActivity){
                    ChatActivity chatact=(ChatActivity)getContext();
                    HiGameUser hiGameUser=chatact.getChatUser();
                    for (Photo photo : selects) {
                        ChatNotifier.sendPhoto(hiGameUser.hi_id,photo);
                    }
                }

                adapter.clearSelection();
                updateSendButton(0);

                if(statusCallback!=null){
                    statusCallback.onHidePanel();
                }
                break;
            case R.id.action_toAlbum:
                // The selected photos go to onOpenAlbum before the selection is cleared below.
                // Without a callback the selection is simply dropped.
                if(statusCallback!=null) {
                    statusCallback.onHidePanel();
                    statusCallback.onOpenAlbum(adapter.getSelectedPhotos());
                }
                if(adapter!=null){
                    adapter.clearSelection();
                }
                updateSendButton(0);
                break;
        }
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public interface StatusCallback {
        void onHidePanel();

        void onOpenAlbum(ArrayList<Photo> arrayList);
    }
}

package com.pelrotia.matchmaker.hongniang.activity.createrealfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;


import com.pelrotia.matchmaker.CacheDirs;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.framework.file.MomoDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class CreateFamilyJobsTest {

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void createFamily_withAnAlbumAvatarTheServerKeepsTheFamily() throws Exception {
        Screens.login("13955500071");
        State.User me = Screens.server().byMobile("13955500071");
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CreateFamilyActivity act = Screens.start(CreateFamilyActivity.class);

        act.getBinding().avatarImage.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = sheet.findViewById(R.id.listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("从相册选取".equals(String.valueOf(items.getAdapter().getItem(i)))) items.performItemClick(null, i, i);
        }
        Intent album = Screens.nextStarted(act);
        File picked = new File(act.getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = Screens.nextStarted(act);
        // the cropper writes the picture where the screen asked (its file in the avatar folder)
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(CacheDirs.getDir(MomoDir.TALVETRA_AVATAR_THUMB), output.getLastPathSegment()));
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("图片上传成功")));

        // each text as the form's bindings show it again with the next frame
        act.getBinding().nameEdit.setText("快乐家族");
        act.getBinding().executePendingBindings();
        act.getBinding().descEdit.setText("周末一起去爬山");
        act.getBinding().executePendingBindings();
        assertEquals("快乐家族", act.getBinding().nameEdit.getText().toString());
        assertEquals("周末一起去爬山", act.getBinding().descEdit.getText().toString());
        act.getBinding().titleText.performClick();
        assertTrue(Screens.await(() -> Screens.server().families.containsKey(me.familyId)));
        State.Family family = Screens.server().families.get(me.familyId);
        assertEquals("快乐家族", family.name);
        assertFalse("the uploaded avatar", family.icon.isEmpty());
    }
}

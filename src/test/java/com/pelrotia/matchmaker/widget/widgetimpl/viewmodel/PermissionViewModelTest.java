package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel;

import static org.junit.Assert.assertEquals;

import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The permission explanation banner shown while the system asks for camera/mic before a call:
 * the widget posts events, the model forwards them, the view model publishes what to show.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionViewModelTest {

    @Test
    public void postedPermissionEventsReachTheBanner_untilReleased() {
        PermissionViewModel vm = new PermissionViewModel(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(1), vm.getPermissionDesc().getValue());
        assertEquals(Boolean.FALSE, vm.isShowDesc().getValue());

        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
        assertEquals(Integer.valueOf(3), vm.getPermissionDesc().getValue());
        assertEquals(Boolean.TRUE, vm.isShowDesc().getValue());

        EventBus.getDefault().post(new ShowPermissionDesc(false));
        assertEquals(Boolean.FALSE, vm.isShowDesc().getValue());

        vm.release();
        vm.release();
        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION));
        assertEquals(Integer.valueOf(3), vm.getPermissionDesc().getValue());
        assertEquals(Boolean.FALSE, vm.isShowDesc().getValue());
    }
}

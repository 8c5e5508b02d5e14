/*
 * Activity base that switches the window to full screen before the parent onCreate runs, unless
 * DeviceUtils reports a special device, and closes the shared loading dialog whenever the activity
 * finishes. isFullScreenDisabled is overridden to return false.
 */
package com.pelrotia.matchmaker.framework.baseview;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.pelrotia.matchmaker.util.device.DeviceUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

/**
 * 本类用于声明所有需要全屏的Activity
 */
public class GameBaseFullScreenActivity extends GameBaseActivity
{

	public void setFullScreenMode() {
		if (!DeviceUtils.isSpecialDevice()) {
			int uiOption;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			}else{
				uiOption = 0;
			}

			// From KitKat on, the sticky immersive flag keeps the bars hidden after a swipe
			// briefly reveals them; older versions fall back to low profile, which only dims them.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}else{
				uiOption |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
			}
			getWindow().getDecorView().setSystemUiVisibility(uiOption);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void finish() {
		LoadingDialog.dismissLoading();
		super.finish();
	}

	@Override
	protected boolean isFullScreenDisabled() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the window flags are already set when the parent's own
		// creation work starts.
		setFullScreenMode();
		super.onCreate(savedInstanceState);
	}

}

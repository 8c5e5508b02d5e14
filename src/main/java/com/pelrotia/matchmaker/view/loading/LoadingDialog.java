/*
 * Shows a cancellable modal dialog with an optional message and a spinning indicator, and cancels
 * any attached AsyncTask or LoadTask when the dialog is cancelled. Every constructor chains into
 * the Context-only one, which inflates the layout, sets the default text and installs the cancel
 * listener, so the message variants always find an existing text view. show starts an endless
 * rotation on the indicator and dismiss clears it, and both catch and log any exception instead of
 * throwing it.
 */
package com.pelrotia.matchmaker.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.TaskExecutor.LoadTask;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;

public class LoadingDialog extends Dialog {
	AsyncTask		task		= null;
	LoadTask		loadTask	= null;
	View indicator	= null;
	
    public LoadingDialog(Context context, AsyncTask task) {
        this(context);
        setTask(task);
    }
	
	@Deprecated
	public LoadingDialog(Context context, CharSequence msg, AsyncTask task) {
		this(context, msg);
		setTask(task);
	}
	
	public LoadingDialog(Context context, CharSequence msg, LoadTask task) {
		this(context, msg);
		setLoadTask(task);
	}
	
	public LoadingDialog(Context context, CharSequence msg) {
		this(context);
		TextView textView = (TextView) findViewById(R.id.textview);
		// An empty message, as StringUtils.isEmpty judges it, hides the text row instead of
		// leaving the default press string shown.
		if(StringUtils.isEmpty(msg)){
			textView.setVisibility(View.GONE);
		}else{
			textView.setVisibility(View.VISIBLE);
			textView.setText(msg);
		}
		
	}
	
	public LoadingDialog(Context context){
		super(context, R.style.AppTheme_Light_CustomDialog_Blue);
		setCancelable(true);
		setContentView(R.layout.common_flipping_loading_diloag);
		TextView textView = (TextView) findViewById(R.id.textview);
		textView.setText(R.string.press);
		indicator = findViewById(R.id.imageview);
		// Because setCancelable(true) lets the back key cancel the dialog, this listener passes
		// true to each attached task's cancel; a task that was never set is skipped.
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.cancel(true);
				}
				if (loadTask != null) {
					loadTask.cancel(true);
				}
			}
		});		
	}
	
    public LoadingDialog(Context context, int message)
    {
    	this(context);
    	TextView textView = (TextView) findViewById(R.id.textview);
		textView.setText(message);
    }
    
    @Deprecated
    public void setTask(AsyncTask task) {
        this.task = task;
    }
    
    public void setLoadTask(LoadTask task){
    	this.loadTask = task;
    }
    
    public void setMessage(int resId){
    	TextView textView = (TextView) findViewById(R.id.textview);
		textView.setText(resId);
    }
    
    public void setMessage(CharSequence msg){
    	TextView textView = (TextView) findViewById(R.id.textview);
		textView.setText(msg);
    }

    
    @Override
    public void dismiss()
    {
    	try {
			super.dismiss();
			indicator.clearAnimation();
		} catch (Exception e) {
			Log4Android.getInstance().error(e);
		}
    }
    
    @Override
    public void show()
    {
    	try {
			super.show();
			// One turn from 0 to 359 degrees about the view's centre every 600 ms, repeated
			// without end, with a linear interpolator so the speed stays even around the loop.
			RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lir = new LinearInterpolator();
			animation.setInterpolator(lir);
			animation.setDuration(600);
			animation.setRepeatCount(Animation.INFINITE);
			indicator.startAnimation(animation);
		} catch (Exception e) {
			Log4Android.getInstance().error(e);
		}
    }
}

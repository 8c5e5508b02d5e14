/*
 * Hosts a chain of BaseStepFragment steps inside R.id.layout_content and acts as their StepHost.
 * hasStep moves forward to a step of a given class and isStepEnabled moves back to the previous
 * one. Each move is one fragment transaction that hides the old step and shows the new, followed
 * by onStepChanged and dispatchStepIn. currentFragment is the shown step, and the rest of the
 * chain is reached through its previousFragment and nextFragment links. The fragment manager is
 * not allowed to restore fragments; instead the chain is saved as class names and rebuilt as fresh
 * instances in onCreate.
 */
package com.talvetra.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvetra.momo.ui.framework.R;

/**
 * 单步Activity，分步操作时使用此Activity
 * 布局中需包含id为layout_content的容器
 */
public abstract class BaseStepGroupActivity extends BaseActivity implements StepHost
{
	private static final String CURRENT_STEP_CLAZZ_KEY = "current_step_clazz";
	/**
	 * Links are saved under the owning class name plus a suffix: for chain A, B (current), C the
	 * bundle holds current = B, "B#previous" = A and "B#next" = C.
	 */
	private static final String PREVIOUS_SUFFIX = "#previous";
	private static final String NEXT_SUFFIX = "#next";

	protected BaseStepFragment currentFragment;

	/**
	 * Set only by the restore in onCreate, and consumed by the first hasStep call that finds the
	 * current step of the same class.
	 */
	private BaseStepFragment restoredFragment;

	/**
	 * 还原嵌套fragment
	 */
	private void restoreNextChain(Bundle savedInstanceState, BaseStepFragment tmpFrame, String nextClazzName)
	{
		if (tmpFrame != null && nextClazzName != null)
		{
			// Follows the saved "#next" keys, instantiating each class and linking it as
			// nextFragment of the one before; an absent or empty name ends the walk.
			String nextNextClazzName = savedInstanceState.getString(nextClazzName + NEXT_SUFFIX);
			BaseStepFragment nextFrame = null;
			if (!TextUtils.isEmpty(nextNextClazzName))
			{
				nextFrame = (BaseStepFragment) Fragment.instantiate(this, nextNextClazzName);
				nextFrame.setStepController(this);
			}
			if (nextFrame != null)
			{
				tmpFrame.nextFragment = nextFrame;
				restoreNextChain(savedInstanceState, nextFrame, nextNextClazzName);
			}
		}
	}

	private void restorePreviousChain(Bundle savedInstanceState, BaseStepFragment tmpFrame, String previousClazzName)
	{
		if (tmpFrame != null && previousClazzName != null)
		{
			// Same walk as restoreNextChain, but through the "#previous" keys and previousFragment
			// links.
			String previousPreviousClazzName = savedInstanceState.getString(previousClazzName + PREVIOUS_SUFFIX);
			BaseStepFragment previousFrame = null;
			if (!TextUtils.isEmpty(previousPreviousClazzName))
			{
				previousFrame = (BaseStepFragment) Fragment.instantiate(this, previousPreviousClazzName);
				previousFrame.setStepController(this);
			}
			if (previousFrame != null)
			{
				tmpFrame.previousFragment = previousFrame;
				restorePreviousChain(savedInstanceState, previousFrame, previousPreviousClazzName);
			}
		}
	}

	/**
	 * 保存嵌套到的最低层的那个fragment
	 */
	private void saveNextChain(Bundle outState, BaseStepFragment carrier)
	{
		if (carrier != null && carrier.nextFragment != null)
		{
			// Records the next step's class under this step's class name, then recurses, so the
			// whole forward chain is written.
			outState.putString(carrier.getClass().getName() + NEXT_SUFFIX, carrier.nextFragment.getClass().getName());
			saveNextChain(outState, carrier.nextFragment);
		}
	}

	/**
	 * 保存嵌套到的最高层的那个fragment
	 */
	private void savePreviousChain(Bundle outState, BaseStepFragment carrier)
	{
		if (carrier != null && carrier.previousFragment != null)
		{
			outState.putString(carrier.getClass().getName() + PREVIOUS_SUFFIX, carrier.previousFragment.getClass().getName());
			savePreviousChain(outState, carrier.previousFragment);
		}
	}

	/**
	 * 返回到上一个步骤
	 */
	@Override
	public synchronized boolean isStepEnabled()
	{
		if (currentFragment == null || currentFragment.previousFragment == null)
		{
			return false;
		}

		// The leaving step is told first, while it is still currentFragment.
		currentFragment.dispatchStepOut();

		// Keeping the leaving step as the previous step's nextFragment lets a later hasStep of the
		// same class reuse this instance.
		if (currentFragment.isKeepAlive())
			currentFragment.previousFragment.nextFragment = currentFragment;
		else
			currentFragment.previousFragment.nextFragment = null;

		FragmentTransaction fGroupTx = this.getSupportFragmentManager().beginTransaction();

		fGroupTx.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
		// The previous step may be a restored instance that was never added.
		if (!currentFragment.previousFragment.isAdded())
		{
			fGroupTx.add(R.id.layout_content, currentFragment.previousFragment);
		}

		// Hide & Detach子frame
		if (currentFragment != null)
		{
			fGroupTx.hide(currentFragment);
			if (!currentFragment.isKeepAlive()
					&& currentFragment.previousFragment.nextFragment != null
					&& currentFragment.previousFragment.nextFragment.isAdded())
				fGroupTx.remove(currentFragment.previousFragment.nextFragment);
		}

		fGroupTx.show(currentFragment.previousFragment);
		fGroupTx.commitAllowingStateLoss();

		// currentFragment moves only after the transaction has been built from the old step, and
		// the new step receives dispatchStepIn last.
		currentFragment = currentFragment.previousFragment;

		onStepChanged(currentFragment);
		currentFragment.dispatchStepIn();
		return true;
	}

	protected void onStepChanged(BaseStepFragment currentFragment)
	{
	}

	public synchronized BaseStepFragment getCurrentFragment()
	{
		return currentFragment;
	}

	/**
	 * 更换显示到下个步骤fragment
	 */
	@Override
	public synchronized boolean hasStep(@NonNull Class<? extends BaseStepFragment> nextFragmentClass)
	{
		if (nextFragmentClass == null)
			throw new IllegalArgumentException("nextFragmentClass is null");

		BaseStepFragment nextFragment = null;
		// Right after onCreate restores a chain, currentFragment is the restored instance. The
		// first call therefore shows that instance instead of creating a step of
		// nextFragmentClass, and clears restoredFragment so this happens once.
		if (currentFragment != null && this.restoredFragment != null
				&& currentFragment.getClass().equals(this.restoredFragment.getClass()))
		{
			nextFragment = this.restoredFragment;
			this.restoredFragment = null;
		}
		else
		{
			// A request for the class already shown is refused, so repeated requests don't stack
			// duplicate steps.
			if (currentFragment != null && currentFragment.getClass().equals(nextFragmentClass))
			{
				return false;
			}

			// Example: current A has nextFragment B. Requesting B reuses that instance if it is
			// kept alive; requesting C drops the link and builds a new C.
			if (currentFragment != null && currentFragment.nextFragment != null && !currentFragment.nextFragment.getClass().equals(nextFragmentClass))
			{
				currentFragment.nextFragment = null;
			}

			if (currentFragment != null && currentFragment.nextFragment != null && currentFragment.nextFragment.isKeepAlive())
			{
				nextFragment = currentFragment.nextFragment;
			}
			else
			{
				nextFragment = (BaseStepFragment) Fragment.instantiate(this, nextFragmentClass.getName());
				nextFragment.setStepController(this);
				// Only kept-alive steps are remembered as the forward link.
				if (currentFragment != null && nextFragment.isKeepAlive())
					currentFragment.nextFragment = nextFragment;
			}

			nextFragment.previousFragment = currentFragment;
		}

		FragmentTransaction fGroupTx = this.getSupportFragmentManager().beginTransaction();

		fGroupTx.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		if (!nextFragment.isAdded())
		{
			fGroupTx.add(R.id.layout_content, nextFragment);
		}

		if (currentFragment != null)
		{
			fGroupTx.hide(currentFragment);
		}
		fGroupTx.show(nextFragment);
		fGroupTx.commitAllowingStateLoss();

		currentFragment = nextFragment;

		// The step left behind is reached through the new step's previousFragment, because
		// currentFragment has already moved.
		if (currentFragment.previousFragment != null)
			currentFragment.previousFragment.dispatchStepOut();

		onStepChanged(currentFragment);
		currentFragment.dispatchStepIn();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		BaseFragment currentFragment = this.currentFragment;
		// The result goes to the shown step before the activity's own handling.
		if (currentFragment != null)
			currentFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		boolean ret = false;
		// Uses the same monitor as hasStep and isStepEnabled; the base handleBackPressed reaches
		// isStepEnabled and re-enters it, which Java monitors allow.
		synchronized (this)
		{
			BaseStepFragment currentFragment = BaseStepGroupActivity.this.currentFragment;
			if (currentFragment != null)
				ret = currentFragment.handleBackPressed();
		}
		// When no step handles it, for example on a first step with no previousFragment, the
		// default back handling runs.
		if (!ret)
			super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Removes the fragment manager's saved state so it recreates no fragments; the chain
			// is rebuilt from class names below.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{	// 还原现场
			String tmpCurrentFragName = savedInstanceState.getString(CURRENT_STEP_CLAZZ_KEY);
			if (!TextUtils.isEmpty(tmpCurrentFragName))
			{
				restoredFragment = (BaseStepFragment) Fragment.instantiate(this, tmpCurrentFragName);
				restoredFragment.setStepController(this);

				// Only links are rebuilt here; the instances are added to the layout later, when
				// hasStep or isStepEnabled shows them.
				restorePreviousChain(savedInstanceState, restoredFragment, tmpCurrentFragName);
				restoreNextChain(savedInstanceState, restoredFragment, tmpCurrentFragName);

				currentFragment = restoredFragment;
			}
		}
	}


	@Override
	protected void onDestroy()
	{
		currentFragment = null;
		restoredFragment = null;
		super.onDestroy();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Removed for the same reason as in onCreate, leaving only the class names written below.
		outState.remove("android:support:fragments");
		if (currentFragment != null)
		{
			outState.putString(CURRENT_STEP_CLAZZ_KEY, currentFragment.getClass().getName());

			savePreviousChain(outState, currentFragment);
			saveNextChain(outState, currentFragment);
		}
	}
}

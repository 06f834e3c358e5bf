/*
 * Base task that turns any Exception from doTask into a null result plus a general error toast
 * shown after completion. Subclasses implement doTask; one that overrides onPostExecute must call
 * super to keep the toast.
 */
package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.ui.UIHelper;

public abstract class ErrorCatchingAsyncTask<Params, Progress, Result>
		extends BaseAsyncTask<Params, Progress, Result>
{
	private boolean hasError = false;

	@Override
	protected Result doInBackground( Params... params )
	{
		Result output = null;
		try
		{
			output = doTask( params );
		}
		catch ( Exception e )
		{
			// The exception itself is dropped; only this flag reaches onPostExecute.
			hasError = true;
		}

		return output;
	}

	@Override
	protected void onPostExecute( Result result )
	{
		if ( hasError )
		{
			UIHelper.INSTANCE.showGeneralErrorMessageToast();
		}
	}

	protected abstract Result doTask( Params... params );
}

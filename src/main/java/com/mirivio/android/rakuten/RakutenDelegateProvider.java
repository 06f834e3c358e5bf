/*
 * Uses reflection to look up screen classes and delegates that exist only when
 * Application.IS_JAPAN_APP is set, so shared code can use them without a compile-time dependency.
 * The three class getters cache a found Class in a static field. They return null outside that
 * build or when the lookup fails. The delegate getters build a new instance on each call.
 */
package com.mirivio.android.rakuten;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.IKoboActivity;
import com.mirivio.android.rakuten.delegates.IRakutenBubbleDetectionDelegate;
import com.mirivio.android.reading.comics.ComicsZoomView;
import com.mirivio.android.screens.ActivityDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavFragment;

public class RakutenDelegateProvider {

	private static Class<? extends MainNavFragment> mStoreFragmentClass;
	private static Class<? extends MainNavFragment> mSearchResultsFragmentClass;
	private static Class<? extends KoboActivity> mInformationActivityClass;

	private static final String TAG = RakutenDelegateProvider.class.getSimpleName();

	public static Class<? extends MainNavFragment> getRakutenStoreClass(){
		// A failed lookup leaves the field null, so the next call tries Class.forName again, while
		// a successful lookup is reused by later calls.
		if (mStoreFragmentClass == null && Application.IS_JAPAN_APP){
			try {
				mStoreFragmentClass = (Class<? extends MainNavFragment>)Class.forName("jp.co.rakuten.kobo.screens.store.RakutenStoreFragment");
			} catch (Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return mStoreFragmentClass;
	}

	public static Class<? extends MainNavFragment> getRakutenSearchResults(){
		if (mSearchResultsFragmentClass == null && Application.IS_JAPAN_APP){
			try {
				mSearchResultsFragmentClass = (Class<? extends MainNavFragment>)Class.forName("jp.co.rakuten.kobo.screens.search.SearchResultFragment");
			} catch(Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return mSearchResultsFragmentClass;
	}

	public static Class<? extends KoboActivity> getInformationActivityClass(){
		if (mInformationActivityClass == null && Application.IS_JAPAN_APP){
			try {
				mInformationActivityClass = (Class<? extends KoboActivity>)Class.forName("jp.co.rakuten.kobo.screens.iteminfo.ItemInfoActivity");
			} catch(Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return mInformationActivityClass;
	}

	public static IRakutenBubbleDetectionDelegate getBubbleDetectionDelegate(ComicsZoomView comicView){
        // Also skipped on an emulator, so callers get null there, outside the Japan build, or when
        // the class or its ComicsZoomView constructor cannot be created.
        if (Application.IS_JAPAN_APP && !Application.getAppComponent().deviceFactory().isRunningOnEmulator()){
			try{
				Class<?> clz = Class.forName("jp.co.rakuten.kobo.reading.comics.RakutenBubbleDetectionDelegate");
				return (IRakutenBubbleDetectionDelegate) clz.getConstructor(ComicsZoomView.class).newInstance(comicView);
			} catch (Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return null;

	}

	public static ActivityDelegate getActivityDelegate(IKoboActivity koboActivity){
		if (Application.IS_JAPAN_APP){
			try{
				Class<?> clz = Class.forName("jp.co.rakuten.kobo.RakutenActivityDelegate");
				return (ActivityDelegate)clz.getConstructor(IKoboActivity.class).newInstance(koboActivity);
			}catch (Exception e){
				Log.e(TAG, e.getMessage(), e);
			}
		}
		// Reached outside the Japan build and whenever reflection fails, so callers always receive
		// a non-null delegate.
		return new ActivityDelegate(koboActivity);
	}

}

/*
 * Applies a stored orientation preference to activities as they are created and resumed, using the
 * boolean force_landscape in a private preference file. Before creation, only a false value has
 * any effect. On resume, activities listed in ActivityTracker.activities are set to landscape or
 * to full user rotation, depending on the same flag. Other lifecycle events are ignored. Any
 * exception while reading or applying the preference is swallowed, so the activity keeps its
 * current orientation.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.media.util.ActivityTracker;
import app.overcast.wrapper.TaggedHolder;

public final class OrientationLockCallbacks implements Application.ActivityLifecycleCallbacks
{
	@Override
	public final void onActivityCreated( Activity activity, Bundle bundle )
	{
	}

	@Override
	public final void onActivityDestroyed( Activity activity )
	{
	}

	@Override
	public final void onActivityPaused( Activity activity )
	{
	}

	@Override
	public final void onActivityPreCreated( Activity activity, Bundle bundle )
	{
		try
		{
			// Activities set to follow the one beneath them are left alone.
			if ( activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_BEHIND )
			{
				new TaggedHolder( activity );
				SharedPreferences sharedPreferences = activity.getSharedPreferences( "APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE );
				sharedPreferences.edit();
				// The preference defaults to true. Only false changes orientation here, to
				// (SCREEN_ORIENTATION_FULL_USER); with true, the declared orientation is kept.
				if ( !sharedPreferences.getBoolean( "force_landscape", true ) )
				{
					activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_FULL_USER );
				}
			}
		}
		catch ( Exception e )
		{
		}
	}

	@Override
	public final void onActivityResumed( Activity activity )
	{
		SharedPreferences sharedPreferences;
		// A null activity, or one missing from the tracker's list, is left unchanged.
		if ( activity != null )
		{
			// Re-apply the orientation preference to tracked activities
			if ( ActivityTracker.activities.contains( activity ) )
			{
				try
				{
					new TaggedHolder( activity );
					sharedPreferences = activity.getSharedPreferences( "APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE );
					sharedPreferences.edit();
					// Landscape is used when the preference is true or
					// missing.
					int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					if ( !sharedPreferences.getBoolean( "force_landscape", true ) )
					{
						orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
					}
					// setRequestedOrientation is called only when the requested orientation would
					// actually change.
					if ( activity.getRequestedOrientation() != orientation )
					{
						activity.setRequestedOrientation( orientation );
					}
				}
				catch ( Exception e )
				{
				}
			}
		}
		else
		{
		}
	}

	@Override
	public final void onActivitySaveInstanceState( Activity activity, Bundle bundle )
	{
	}

	@Override
	public final void onActivityStarted( Activity activity )
	{
	}

	@Override
	public final void onActivityStopped( Activity activity )
	{
	}
}

/*
 * Receives the result of a Picasso image load and shows it, blurred, in the background view of a
 * details screen. The kind field picks the host type: 0 casts it to DetailsMovieActivity and any
 * other value to DetailsSeriesActivity, so a host of the wrong type throws ClassCastException in
 * either callback. On success the bitmap is blurred with a radius read from the host's
 * preferences. On failure the load is restarted through the host when a URL is present; otherwise
 * a placeholder is shown. Both paths do nothing once the host is finishing.
 */
package app.welmetro.callbacks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.nemosofts.ActivityHost;
import androidx.nemosofts.material.BlurImage;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import app.session.AppStore;

public final class BlurImageCallback implements Target
{
	/**
	 * Selects which activity type the host is cast to in both callbacks; only 0 is handled
	 * separately.
	 */
	public final int kind;
	public final ActivityHost host;
	public final ImageView imageView;
	/**
	 * Used only on failure, to choose between another load and the placeholder.
	 */
	public final String url;

	public BlurImageCallback( ActivityHost host, ImageView imageView, String url, int kind )
	{
		this.kind = kind;
		this.host = host;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void onBitmapFailed( Exception e, Drawable errorDrawable )
	{
		DetailsSeriesActivity detailsSeriesActivity;
		switch ( this.kind )
		{
			case 0:
				DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) this.host;
				if ( !detailsMovieActivity.isFinishing() )
				{
					String imageUrl = this.url;
					ImageView imageView = this.imageView;
					// A null or empty URL cannot be reloaded, so the placeholder is shown instead.
					// A non-empty URL goes back to the movie screen's blur loader with null as its
					// second argument.
					if ( imageUrl != null && !imageUrl.isEmpty() )
					{
						detailsMovieActivity.loadBackgroundBlur( imageUrl, null );
					}
					else
					{
						imageView.setImageResource( detailsMovieActivity.placeholderRes );
					}
				}
				return;
			default:
				detailsSeriesActivity = (DetailsSeriesActivity) this.host;
				if ( detailsSeriesActivity.isFinishing() )
				{
					return;
				}
				String seriesImageUrl = this.url;
				ImageView imageView2 = this.imageView;
				if ( seriesImageUrl != null && !seriesImageUrl.isEmpty() )
				{
					detailsSeriesActivity.loadBackground( seriesImageUrl, null );
					return;
				}
				imageView2.setImageResource( detailsSeriesActivity.placeholderRes );
		}
	}

	@Override
	public final void onBitmapLoaded( Bitmap bitmap, Picasso.LoadedFrom from )
	{
		int value;
		DetailsSeriesActivity detailsSeriesActivity;
		switch ( this.kind )
		{
			case 0:
				DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) this.host;
				if ( !detailsMovieActivity.isFinishing() )
				{
					ImageView imageView = this.imageView;
					if ( bitmap != null )
					{
						try
						{
							AppStore appStore = detailsMovieActivity.settings;
							appStore.getClass();
							value = 80;
							try
							{
								// The radius defaults to 80. It stays 80 if the preference is
								// missing or reading it throws, for example when the stored value
								// is not an int.
								value = ( (SharedPreferences) appStore.prefs ).getInt( "blur_radius", 80 );
							}
							catch ( Exception e )
							{
							}
							// A null settings object makes getClass throw, and the outer catch
							// absorbs it. Any failure while blurring is absorbed the same way,
							// leaving the view's current image in place.
							imageView.setImageBitmap( BlurImage.fastBlur( bitmap, 1.0F, value ) );
						}
						catch ( Exception e )
						{
						}
					}
				}
				return;
			default:
				detailsSeriesActivity = (DetailsSeriesActivity) this.host;
				if ( detailsSeriesActivity.isFinishing() )
				{
					return;
				}
				ImageView imageView2 = this.imageView;
				if ( bitmap != null )
				{
					try
					{
						AppStore appStore2 = detailsSeriesActivity.prefsHelper;
						appStore2.getClass();
						value = 80;
						try
						{
							value = ( (SharedPreferences) appStore2.prefs ).getInt( "blur_radius", 80 );
						}
						catch ( Exception e )
						{
						}
						// Same blur as in the movie branch, but the radius comes from the series
						// screen's preference holder.
						imageView2.setImageBitmap( BlurImage.fastBlur( bitmap, 1.0F, value ) );
					}
					catch ( Exception e )
					{
					}
				}
		}
	}

	/**
	 * No placeholder is set while loading, so the view keeps whatever it shows.
	 */
	@Override
	public final void onPrepareLoad( Drawable placeHolderDrawable )
	{
	}
}

/*
 * Wraps a size, but getSize reports the interstitial size whatever was passed in.
 */
package app.nextgen;

import app.ads.AdSize;

public final class InterstitialSize extends AdSizeHolder
{
	public InterstitialSize(AdSize size)
	{
		super(size);
	}

	@Override
	public final AdSize getSize()
	{
		return AdSize.SIZE_INTERSTITIAL;
	}
}

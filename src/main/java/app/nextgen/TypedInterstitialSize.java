/*
 * getSize maps the type code to a size: interstitial for 0, null for any other value.
 */
package app.nextgen;

import app.ads.AdSize;

public final class TypedInterstitialSize extends AdSizeHolder
{
	public final int type;
	public TypedInterstitialSize(AdSize size, int type)
	{
		super(size);
		this.type = type;
	}

	@Override
	public final AdSize getSize()
	{
		AdSize result;
		switch (type)
		{
			case 0:
				result = AdSize.SIZE_INTERSTITIAL;
				break;
			default:
				result = null;
		}
		return result;
	}
}

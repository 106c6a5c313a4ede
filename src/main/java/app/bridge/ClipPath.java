package app.bridge;

/**
 * Represents an SVG &lt;clipPath&gt; element.
 */
public final class ClipPath extends e0_2 implements ClickState
{
	/**
	 * Left null unless set.
	 */
	public Boolean clipUnits;

	@Override
	public final String f()
	{
		return "clipPath";
	}
}

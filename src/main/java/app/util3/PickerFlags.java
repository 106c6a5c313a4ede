/*
 * Immutable pair of boolean flags, set through either of two constructors.
 */
package app.util3;

public final class PickerFlags
{
	public final boolean first;
	public final boolean second;

	public PickerFlags(boolean first, boolean extra, boolean second)
	{
		this.first = first;
		this.second = second;
	}

	public PickerFlags(boolean first, boolean second)
	{
		this.first = first;
		this.second = second;
	}
}

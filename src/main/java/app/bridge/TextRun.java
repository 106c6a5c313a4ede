/*
 * Draws successive strings on context.a's Canvas starting at x, y. After each string, x advances
 * by the width measured with paint d, so consecutive reportEvent calls lay text end to end.
 */
package app.bridge;

import android.graphics.Canvas;

import ads.mediation.util.ReflectionUtils;

public class TextRun extends ReflectionUtils
{
	public final ConsentFlowHolder context;
	public float x;
	public float y;

	public TextRun(ConsentFlowHolder context, float x, float y)
	{
		this.context = context;
		this.x = x;
		this.y = y;
	}

	@Override
	public void reportEvent(String str)
	{
		ConsentFlowHolder context = this.context;

		if (context.j0()) {
			if (((SvgStyleState) context.c).b)
				((Canvas) context.a).drawText(str, x, y, ((SvgStyleState) context.c).d);
			if (((SvgStyleState) context.c).c)
				((Canvas) context.a).drawText(str, x, y, ((SvgStyleState) context.c).e);
		}
		// x advances even when j0 is false, so later strings keep their positions.
		x += ((SvgStyleState) context.c).d.measureText(str);
	}

}

/*
 * Text run that draws along path instead of at a point, with the same flag-and-paint choice as
 * TextRun. x is the offset along the path, and y, set to 0 by the constructor, is the offset away
 * from it.
 */
package app.bridge;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws text runs along a path.
 */
public final class TextOnPath extends TextRun
{
	public final Path path;
	public final ConsentFlowHolder context2;

	public TextOnPath(ConsentFlowHolder context2, Path path, float startx)
	{
		super(context2, startx, 0);

		this.context2 = context2;
		this.path = path;
	}

	@Override
	public final void reportEvent(String str)
	{
		ConsentFlowHolder context = this.context2;

		if (context.j0()) {
			if (((SvgStyleState) context.c).b)
				((Canvas) context.a).drawTextOnPath(str, path, x, y, ((SvgStyleState) context.c).d);
			if (((SvgStyleState) context.c).c)
				((Canvas) context.a).drawTextOnPath(str, path, x, y, ((SvgStyleState) context.c).e);
		}
		x += ((SvgStyleState) context.c).d.measureText(str);
	}

}

/*
 * Immutable set of four packed long colors, built by ComponentDefaults.createButtonColors. equals
 * requires the exact class and compares each pair of values with ViewSize.isSame. hashCode folds
 * the four values together with Hashing.ofLong and ScriptBuilder.combineHash.
 */
package app.transit.setup;

import graphics.ViewSize;

import hash.Hashing;

import kinds.KindRef;
import kinds.Kinds;

import script.ScriptBuilder;

public final class ColorQuad {

    public final long primary;

    public final long background;

    public final long disabledContent;

    public final long disabledBackground;

    public ColorQuad(long primary, long background, long disabledContent, long disabledBackground) {
		this.primary = primary;
		this.background = background;
		this.disabledContent = disabledContent;
		this.disabledBackground = disabledBackground;
	}

    @Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || ColorQuad.class != obj.getClass()) {
			return false;
		}
		ColorQuad colorQuad = (ColorQuad) obj;
		if (!ViewSize.isSame(this.primary, colorQuad.primary) || !ViewSize.isSame(this.background, colorQuad.background) || !ViewSize.isSame(this.disabledContent, colorQuad.disabledContent) || !ViewSize.isSame(this.disabledBackground, colorQuad.disabledBackground)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int marker = ViewSize.COMPANION_MARKER;
		KindRef kind = Kinds.DEFAULT;
		// Fold order: ofLong(primary) times 31, then combined with background, then with
		// disabledContent, each step using factor 31; finally ofLong(disabledBackground) is added.
		int hash = ScriptBuilder.combineHash(ScriptBuilder.combineHash(Hashing.ofLong(this.primary) * 31, 31, this.background), 31, this.disabledContent);
		return Hashing.ofLong(this.disabledBackground) + hash;
	}
}

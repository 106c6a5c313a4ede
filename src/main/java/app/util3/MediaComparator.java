/*
 * Orders candidates by a rule chosen by version. Version 0, and any version other than 1 to 3,
 * sorts Pair entries by how close the width times height of the pair's second element is to
 * PickerCriteria.targetArea, closest first, and logs both differences. These two branches differ
 * only in the dimension type read and the logger. Versions 1 to 3 call the comparator held in me
 * first and break ties on a field of the elements. Because version 3 expects another
 * MediaComparator in me, comparators can be chained.
 */
package app.util3;

import android.util.Pair;

import app.semantics.t_2;

import dc.n_2;

import ds.e1_2;

import java.util.Comparator;

import n2.LayoutNode;
import n2.b0_2;

import vast.VastLog;

public final class MediaComparator implements Comparator
{
	public final Object me;
	public final int version;

	public MediaComparator(Object me, int version)
    {
        super();

        this.version = version;
        this.me = me;
    }

	@Override
	public final int compare(Object a, Object b)
	{
		switch (version)
		{
			case 0:
				{
					final Pair map_a = (Pair) a;
					final Pair map_b = (Pair) b;
					final n_2 a_dim = (n_2) map_a.second;
					final n_2 b_dim = (n_2) map_b.second;

					final int a_width = a_dim.j("width");
					final int a_height = a_dim.j("height");
					final int b_width = b_dim.j("width");
					final int b_height = b_dim.j("height");

					// Example: with targetArea 100000, a 320x250 entry (area 80000, difference
					// 20000) sorts before a 480x320 one (area 153600, difference 53600).
					final int area_a = a_width * a_height;
					final int area_b = b_width * b_height;

					// NOTE: De "meest passende" is die met minste verschil met
					// de gevraagde maat!
					final int a_diff = Math.abs(area_a - ((PickerCriteria)me).targetArea);
					final int b_diff = Math.abs(area_b - ((PickerCriteria)me).targetArea);

					zb.b_2.a("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d",
							a_diff, b_diff);

					if (a_diff < b_diff) {
						return -1;
					} else if (a_diff > b_diff) {
						return 1;
					}
				}

				// Equal differences return 0, so neither entry is preferred.
				return 0;
			case 1:
			{
				final int res2 = ((androidx.viewpager.widget.a_2) me).compare(a, b);
				if (res2==0) {
					// On a tie, compare the entries' keys
					final e1_2 entry_a = (e1_2) a;
					final e1_2 entry_b = (e1_2) b;

					return ou.c_2.a(entry_a.a, entry_b.a);
				} else
					return res2;
			}
			case 2:
			{
				final int res5 = ((Comparator) me).compare(a, b);
				if (res5==0) {
					final t_2 clp_a = (t_2) a;
					final t_2 clp_b = (t_2) b;
					return LayoutNode.W.compare(clp_a.c,clp_b.c);
				} else
					return res5;
			}
			case 3:
			{
				// Here me must itself be a MediaComparator. Its result decides, and g is compared
				// only on an exact tie.
				final int res3 = ((MediaComparator) me).compare(a, b);
				if (res3==0) {
					final t_2 clp_a = (t_2) a;
					final t_2 clp_b = (t_2) b;
					return ou.c_2.a(clp_a.g,clp_b.g);
				} else
					return res3;
			}
			default:
				final Pair map_a = (Pair) a;
				final Pair map_b = (Pair) b;
				final zn.n_2 a_dim = (zn.n_2) map_a.second;
				final zn.n_2 b_dim = (zn.n_2) map_b.second;

				final int a_width = a_dim.j("width");
				final int a_height = a_dim.j("height");
				final int b_width = b_dim.j("width");
				final int b_height = b_dim.j("height");

				final int area_a = a_width * a_height;
				final int area_b = b_width * b_height;

				// NOTE: De "meest passende" is die met minste verschil met
				// de gevraagde maat!
				final int a_diff = Math.abs(area_a - ((PickerCriteria)me).targetArea);
				final int b_diff = Math.abs(area_b - ((PickerCriteria)me).targetArea);

				VastLog.logInfo("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d", a_diff, b_diff);

				if (a_diff < b_diff) {
					return -1;
				} else if (a_diff > b_diff) {
					return 1;
				}

				return 0;
		}
	}

	/**
	 * Fixes version 2, so me acts as a plain Comparator and LayoutNode.W decides ties on c.
	 */
	public MediaComparator(Comparator me)
	{
		version = 2;
		final b0_2 nodeDefaults = LayoutNode.T;
		this.me = me;
	}

}

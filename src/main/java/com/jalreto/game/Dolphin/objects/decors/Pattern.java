/*
 * Builds decor formations ahead of the scrolling map. fill picks two random anchors past mapX,
 * makePattern turns each into one randomly chosen shape, and the two results are merged into the
 * items queue in increasing x. Each shape method samples points on a curve or grid and passes them
 * through the subclass's makeDecor, which may return null to skip a point. Kept items are packed
 * at the front of an oversized array whose remaining slots stay null. Most shape methods then sort
 * that prefix by x, the order the merge in fill relies on.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.util.FloatMath;

import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

import java.util.Queue;

public abstract class Pattern<T extends AquaItem> extends DecorsList<T> {
	public Pattern() {
		super(350, 350, false);
	}

	@Override
	public void less(int x) {
		decalage = decalage * x;
	}

	@Override
	public void more(int x) {
		// Integer division truncates, so decalage 7 with x = 2 becomes 3, and x = 0 throws
		// ArithmeticException.
		decalage = decalage / x;
	}

	public int decalage;
	protected abstract float y(float r);
	protected abstract T makeDecor(float x, float y);

	@Override
	protected void onLastDecors() {
	}

	@Override
	protected T makeDecorsInRange(float minX, float maxX) {
		return null;
	}

	@Override
	public void fill(float mapX) {
		// Random.nextInt needs a positive bound, so mapAnticipation / 2 must exceed each radius,
		// which is at most Game.scalef(279) / 1.4.
		float rayon1 = Game.scalef(Rand.levels.nextInt(80) + 200) / 1.4f;
		// The first anchor falls between mapX + 2·anticipation + rayon1 and mapX +
		// 2.5·anticipation. The second falls between 1.5 and 2 anticipation widths past mapX, so
		// the first anchor always lies further right.
		float x1 = mapX
				+ Rand.levels.nextInt((int) (FishStage.mapAnticipation / 2 - rayon1))
				+ FishStage.mapAnticipation * 2 + rayon1;
		float rayon = Game.scalef(Rand.levels.nextInt(80) + 200) / 1.4f;
		float x2 = mapX
				+ Rand.levels.nextInt((int) (FishStage.mapAnticipation / 2 - rayon))
				+ FishStage.mapAnticipation * 3 / 2 + rayon;

		AquaItem[] t1 = makePattern(x1, rayon1);
		AquaItem[] t2 = makePattern(x2, rayon);

		// With a single result, its array is queued in its own order.
		if (t1 == null && t2 != null)
		{
			for (AquaItem i : t2)
			{
				((Queue) items).add(i);
			}
		}
		else
			if (t2 == null && t1 != null)
			{
				for (AquaItem i : t1)
				{
					((Queue) items).add(i);
				}
			}
		else
			if (t1 != null || t2 != null)
			{
				// This is a two-way merge of the x-sorted arrays: each pass appends the smaller
				// head, with ties going to t2. A null slot ends that array's filled part by
				// lowering its bound to the current index.
				int i = 0, j = 0, maxt1 = t1.length, maxt2 = t2.length;
				while (i != maxt1 || j != maxt2)
				{
					if (i == maxt1)
					{
						// Example: t1 xs [10, 30, null] and t2 xs [20, null] queue 10, 20, 30 and
						// finish with maxt1 = 2 and maxt2 = 1.
						if (t2[j] == null)
						{
							maxt2 = j;
						}
						else
						{
							((Queue) items).add(t2[j++]);
						}
					}
					else
						if (j == maxt2)
						{
							if (t1[i] == null)
							{
								maxt1 = i;
							}
							else
							{
								((Queue) items).add(t1[i++]);
							}
						}
					else
					{
						if (t1[i] == null)
						{
							maxt1 = i;
						}
						else
							if (t2[j] == null)
							{
								maxt2 = j;
							}
						else
							if (t1[i].x < t2[j].x)
							{
								((Queue) items).add(t1[i++]);
							}
						else
						{
							((Queue) items).add(t2[j++]);
						}
					}
				}

				// last becomes the rightmost queued x plus 100; in the example above that is
				// max(30, 20) + 100 = 130. If both filled parts are empty, last keeps its value.
				if (maxt1 == 0)
				{
					if (maxt2 != 0)
					{
						last = t2[maxt2 - 1].x + 100;
					}
				}
				else
					if (maxt2 == 0)
					{
						if (maxt1 != 0)
						{
							last = t1[maxt1 - 1].x + 100;
						}
					}
					else
					{
						last = Math.max(t1[maxt1 - 1].x, t2[maxt2 - 1].x) + 100;
					}
			}
	}

	AquaItem[] makePattern(float x, float rayon) {
		// Values 0 to 13 all map to a shape in the second switch. Types 1 and 5 are opposite half
		// circles, 7 and 11 diamonds, and 8, 9, 10 and 12 the superformula.
		int type = Rand.levels.nextInt(14);
		int nItems;
		int anglesDepart = 0;
		float y;
		int rn1 = 0, rn2 = 0, rn3 = 0;
		switch (type) {
		case 0: // circle
			rayon /= 3f;
			// The circle radius shrinks to a third, and nItems fits star heights along half its
			// circumference, so the points end up about two star heights apart around the full
			// circle.
			nItems = (int) (Math.PI * rayon / Collectibles.heightStar);
			y = y(rayon);
			break;
		case 1: // demi circle
			nItems = (int) (Math.PI * rayon / Collectibles.heightStar);
			y = y(rayon);
			break;
		case 5: // demi circle
			nItems = (int) (Math.PI * rayon / Collectibles.heightStar);
			y = y(rayon);
			break;
		case 2: // sinusoide
			nItems = 40 + Rand.levels.nextInt(30);
			// The incoming radius is replaced, and the new one only feeds y(rayon) and the x
			// shift, because sin ignores its width argument.
			rayon = Game.scalef(50 + Rand.levels.nextInt(30)) / 1.4f;
			y = y(rayon);
			break;
		case 3: // triangles
			rayon /= 2f;
			nItems = (int) (rayon / 2 / Collectibles.widthStar);
			y = y(2 * rayon) + rayon;
			break;
		case 4: // carre
			nItems = (int) (rayon / 4 / Collectibles.heightStar);
			y = y(rayon);
			break;
		case 6: // coeur
			nItems = 15 + Rand.levels.nextInt(4);
			rayon /= 2f;
			y = y(2 * rayon);
			break;
		case 7: // losange
		case 11: // losange
			nItems = (int) (rayon / 4 / Collectibles.heightStar);
			y = y(rayon);
			break;
		case 8: // superFormula
		case 12:
		case 9:
		case 10:
			float q;
			double args;

			// anglesDepart is the symmetry count m (3 to 6), rn1 is 1 to 3, rn2 = rn3 is 3 to 7,
			// and there are 28 to 41 points.
			anglesDepart = 3 + Rand.levels.nextInt(4);
			rn1 = 1 + Rand.levels.nextInt(3);
			rn2 = 3 + Rand.levels.nextInt(5);
			rn3 = rn2;
			nItems = 28 + Rand.levels.nextInt(14);

			args = Math.PI / anglesDepart;
			// q is the formula taken directly at angle π/anglesDepart. For anglesDepart 4, rn1 1
			// and rn2 = rn3 = 4: cos and sin are about 0.7071, each to the 4th power is 0.25, and
			// 0.5 to the power −1 gives q = 2.
			q = (float) exp(exp(Math.abs(Math.cos(args)), rn2) + exp(Math.abs(Math.sin(args)), rn3), -1. / rn1);

			rayon /= 2f;
			y = y(rayon);
			// y is computed from the halved radius before the division by q, so vertical placement
			// ignores the shape factor.
			rayon /= q;

			break;
		case 13: // papillon
			nItems = 28 + Rand.levels.nextInt(14);
			y = y(rayon);
			// y uses the full radius, but the curve is drawn at a quarter of it because papillon's
			// rho can approach 5r.
			rayon /= 4;
			break;
		default:
			rayon = 0;
			y = nItems = 0;
		}
		// This shifts the anchor right by scalei(50) plus the final radius, so a shape centred on
		// x starts about 50 scaled units past the chosen position.
		x = x + (Game.scalei(50) + rayon);
		AquaItem[] al = null;
		switch (type) {
		case 0:
			al = circle(x, y, rayon, nItems);
			break;
		case 5:
			al = demiCircle(x, y, rayon, nItems, true);
			break;
		case 1:
			al = demiCircle(x, y, rayon, nItems, false);
			break;
		case 2:
			al = sin(x, y, rayon, nItems);
			break;
		case 3:
			al = triangle(x, y, rayon, nItems, Rand.levels.nextBoolean() ? 1 : -1, Rand.levels.nextBoolean());
			break;
		case 4:
			al = carre(x, y, rayon, nItems);
			break;
		case 6:
			al = coeur(x, y, rayon, nItems);
			break;
		case 11:
		case 7:
			al = losange(x, y, rayon, nItems);
			break;
		case 13:
			al = papillon(x, y, rayon, nItems);
			break;
		case 8:
		case 12:
		case 10:
		case 9:
			al = superFormula(x, y, rayon, nItems, anglesDepart, rn1, rn2, rn3);
			break;
		}
		return al;
	}

	// renvoie b puissance e
	double exp(double b, double e) {
		// This computes b to the power e as exp(e·ln b). With b = 0 and a positive e it gives 0,
		// and a negative b gives NaN.
		return Math.exp(Math.log(b) * e);
	}

	// point by point
	AquaItem[] superFormula(float x, float y, float r, int nItems, int anglesDepart, int n1, int n2, int n3) {
		int j = 0;
		// The loop takes about 10·nItems steps of 2π/(10·nItems) and keeps at most one item per
		// step, which is what this size covers.
		AquaItem[] al = new AquaItem[nItems * 10];
		float exX = -100, exY = -100, distMin = (float) Math.PI * r * 3.f / nItems, args, i, space = 2f
		* (float) Math.PI / nItems / 10f;
		float q, r2;
		for (i = -(float) Math.PI; i < Math.PI; i += space) {
			args = i;
			// Radius factor (|cos(m·φ/4)|^n2 + |sin(m·φ/4)|^n3)^(−1/n1), with m = anglesDepart.
			q = (float) exp(
					exp(Math.abs(Math.cos(anglesDepart * args / 4f)), n2)
					+ exp(Math.abs(Math.sin(anglesDepart * args / 4f)), n3),
					-1. / n1);
			r2 = r * q;
			float x2 = (float) (r2 * Math.cos(args));
			float y2 = (float) (r2 * Math.sin(args));
			// A sample is kept only if its Manhattan distance from the last kept offset exceeds
			// distMin. Rejected or null samples leave the reference point unchanged.
			if (Math.abs(x2 - exX) + Math.abs(y2 - exY) > distMin) {
				T item = makeDecor(x + x2, y + y2);
				if (item != null) {
					al[j++] = item;
					exX = x2;
					exY = y2;
				}
			}
		}
		// SORT
		for (int ii = 0; ii < j; ii++)
		{
			// After pass ii, slot ii holds the smallest remaining x, giving the ascending order
			// fill's merge needs.
			for (int jj = ii + 1; jj < j; jj++)
			{
				if (al[ii].x > al[jj].x)
				{
					AquaItem swap = al[ii];
					al[ii] = al[jj];
					al[jj] = swap;
				}
			}
		}

		return al;
	}

	AquaItem[] sin(float x, float y, float width, int nItems) {
		int k2 = 0;
		AquaItem[] al = new AquaItem[nItems];
		// Heading a is in degrees, starting between −55 and 55, and each step advances the point
		// by v along it.
		float a = Rand.levels.nextFloat() * 110 - 110 / 2;
		float maxA = 55;
		float v = GameParams.normalSpeed;
		int compt = Rand.levels.nextInt(10) + 15;
		int ecart = Rand.levels.nextInt(compt);

		float d = Rand.levels.nextBoolean() ? 5 : -8;
		for (int i = 0; i < nItems * 2; i++) {
			x += (FloatMath.cos(a * (float) Math.PI / 180)) * v;
			y += (FloatMath.sin(a * (float) Math.PI / 180)) * v;
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;
			a += d;
			--ecart;
			// Reaching ±55 undoes this step's turn and zeroes ecart, which forces the turn
			// direction to switch below.
			if (a <= -maxA || a >= maxA) {
				a -= d;
				ecart = 0;
			}
			if (d == 5) {
				v -= Game.scalef(0.08571428571428571428571428571429f);
			} else {
				v += Game.scalef(0.04285714285714285714285714285714f);
			}
			if (ecart == 0) {
				if (d == 5) {
					d = -8;
				} else {
					d = 5;
				}
				// ecart counts steps until the next switch: between compt and 2·compt − 1, with
				// compt 15 to 24.
				ecart = compt + Rand.levels.nextInt(compt);
			}
			// Only every third of the 2·nItems steps emits a decor; for example, nItems 40 gives
			// 80 steps and at most 27 items.
			if (i % 3 == 0) {
				T item = makeDecor(x, y);
				if (item != null) {
					al[k2++] = item;
				}
			}
		}

		return al;
	}

	AquaItem[] coeur(float x, float y, float r, int nItems) {
		int j = 0;
		AquaItem[] al = new AquaItem[nItems * 10];
		// distMin is half of π·r/nItems, and the parameter i runs over [−1, 1) in about 10·nItems
		// steps.
		float exX = -100, exY = -100, distMin = (float) Math.PI * r / 2 / nItems, rho, i, space = 2f / nItems
		/ 10f;
		for (i = -1; i < 1; i += space) {
			// rho equals r at i = 0 and 0 at i = ±1; at |i| = 0.5 it is r·0.5·2.5 = 1.25r.
			rho = r * (1 - Math.abs(i)) * (1 + 3 * Math.abs(i));
			float x2 = (float) (-rho * Math.cos(i));
			float y2 = (float) (rho * Math.sin(i));
			if (Math.abs(x2 - exX) + Math.abs(y2 - exY) > distMin) {
				// x2 and y2 are swapped when placed, so the cosine axis of the curve becomes
				// vertical.
				T item = makeDecor(x + y2, y + x2);
				if (item != null) {
					al[j++] = item;
					exX = x2;
					exY = y2;
				}
			}
		}
		// SORT
		for (int ii = 0; ii < j; ii++)
		{
			for (int jj = ii + 1; jj < j; jj++)
			{
				if (al[ii].x > al[jj].x)
				{
					AquaItem swap = al[ii];
					al[ii] = al[jj];
					al[jj] = swap;
				}
			}
		}
		return al;
	}

	AquaItem[] papillon(float x, float y, float r, int nItems) {
		int j = 0;
		AquaItem[] al = new AquaItem[nItems * 10];
		float exX = -100, exY = -100, distMin = (float) Math.PI * r * 2.f / nItems, i, space = 2f
		* (float) Math.PI / nItems / 10f;
		double rho;
		for (i = -(float) Math.PI; i < Math.PI; i += space) {
			// At θ = 0, rho is −4r, placing that point at (x − 4r, y); the y offset is subtracted
			// below.
			rho = r * (Math.sin(7 * i) - 1 - 3 * Math.cos(2 * i));
			float x2 = (float) (rho * Math.cos(i));
			float y2 = (float) (rho * Math.sin(i));
			if (Math.abs(x2 - exX) + Math.abs(y2 - exY) > distMin) {
				T item = makeDecor(x + x2, y - y2);
				if (item != null) {
					al[j++] = item;
					exX = x2;
					exY = y2;
				}
			}
		}
		// SORT
		for (int ii = 0; ii < j; ii++)
		{
			for (int jj = ii + 1; jj < j; jj++)
			{
				if (al[ii].x > al[jj].x)
				{
					AquaItem swap = al[ii];
					al[ii] = al[jj];
					al[jj] = swap;
				}
			}
		}
		return al;
	}

	AquaItem[] triangle(float x, float y, float width, int nItems, int sensY, boolean droiteGauche) {
		int i, j, k2 = 0;
		// Row i holds i points, so the total is 0 + 1 + … + (nItems − 1); for nItems 4 that gives
		// 6 slots.
		AquaItem[] al = new AquaItem[(nItems - 1) * nItems / 2];
		float decX, decY, dec, dec2, decV, xreel;
		float left = x - width;
		float bottom = y - width;
		// For sensY −1, decV turns negative and the base corner moves by 2·width along y or x,
		// depending on droiteGauche.
		if (sensY == -1) {
			if (droiteGauche) {
				bottom += 2 * width;
			} else {
				left += 2 * width;
			}
		}
		// decY = decX·√3/2 is the row height of an equilateral triangle with side decX.
		decX = 2 * width / nItems;
		dec = decX / 2f;
		decY = (float) Math.sqrt(decX * decX - dec * dec);
		for (i = 0; i < nItems; i++) {
			for (j = 0; j < i; j++) {
				// Indenting row i by (nItems − i) half-steps puts every row's middle at (nItems −
				// 1)·dec, so the rows are centred.
				dec2 = j * decX + (nItems - i) * dec;
				decV = i * decY * sensY;
				// droiteGauche : les deux axes sont inverses
				if (droiteGauche) {
					xreel = left + decV;
					y = bottom - dec2;
				} else {
					xreel = left + dec2;
					y = bottom - decV;
				}
				T item = makeDecor(xreel, y);
				if (item != null) {
					al[k2++] = item;
				}
			}
		}

		// SORT
		for (i = 0; i < k2; i++)
		{
			for (j = i + 1; j < k2; j++)
			{
				if (al[i].x > al[j].x)
				{
					AquaItem swap = al[i];
					al[i] = al[j];
					al[j] = swap;
				}
			}
		}
		return al;
	}

	AquaItem[] losange(float x, float y, float width, int nItems) {
		int i, j, k2 = 0;
		// Row i places nItems − i points twice, mirrored around the base line. This gives
		// 2·(nItems + … + 1) = nItems·(nItems + 1) slots; for nItems 3 that is 12.
		AquaItem[] al = new AquaItem[(nItems + 1) * nItems];
		float decX, decY, dec, decV, xreel;
		float left = x - width;
		float bottom = y - width;
		decX = width / nItems;
		dec = decX / 2f;
		decY = (float) Math.sqrt(decX * decX - dec * dec);
		for (i = 0; i < nItems; i++) {
			for (j = 0; j < nItems - i; j++) {
				xreel = j * decX + i * dec;
				decV = i * decY;
				xreel += left;
				y = bottom - decV;
				T item = makeDecor(xreel, y);
				if (item != null) {
					al[k2++] = item;
				}
				y = bottom + decV;
				item = makeDecor(xreel, y);
				if (item != null) {
					al[k2++] = item;
				}
			}
		}

		// SORT
		for (i = 0; i < k2; i++)
		{
			for (j = i + 1; j < k2; j++)
			{
				if (al[i].x > al[j].x)
				{
					AquaItem swap = al[i];
					al[i] = al[j];
					al[j] = swap;
				}
			}
		}

		return al;
	}

	AquaItem[] demiCircle(float x, float y, float width, int nItems, boolean gauche) {
		int i, j;
		float xreel, yreel;
		int k2 = 0;
		AquaItem[] al = new AquaItem[nItems];
		// gauche adds half a turn, so the angles run from π to 2π − π/nItems instead of from 0 to
		// π − π/nItems.
		int decNPI = gauche ? nItems : 0;
		AquaItem item;
		for (i = 0; i < nItems; i++) {
			xreel = (float) (x + width * Math.cos(Math.PI / nItems * (i + decNPI)));
			yreel = (float) (y + width * Math.sin(Math.PI / nItems * (i + decNPI)));
			item = makeDecor(xreel, yreel);
			if (item != null) {
				al[k2++] = item;
			}
		}
		// SORT
		for (i = 0; i < k2; i++)
		{
			for (j = i + 1; j < k2; j++)
			{
				if (al[i].x > al[j].x)
				{
					AquaItem swap = al[i];
					al[i] = al[j];
					al[j] = swap;
				}
			}
		}

		return al;
	}

	AquaItem[] circle(float x, float y, float width, int nItems) {
		int k2 = 0;
		AquaItem[] al = new AquaItem[nItems];
		float xreel, yreel;
		AquaItem item;
		for (int i = 0; i < nItems; i++) {
			// The points go once round the circle, at even angles.
			xreel = (float) (x + width * Math.cos(2 * Math.PI / nItems * i));
			yreel = (float) (y + width * Math.sin(2 * Math.PI / nItems * i));
			item = makeDecor(xreel, yreel);
			if (item != null) {
				al[k2++] = item;
			}
		}
		// SORT
		for (int i = 0; i < k2; i++)
		{
			for (int j = i + 1; j < k2; j++)
			{
				if (al[i].x > al[j].x)
				{
					AquaItem swap = al[i];
					al[i] = al[j];
					al[j] = swap;
				}
			}
		}
		return al;
	}

	AquaItem[] carre(float x, float y, float width, int nItems) {
		int i, j, k2 = 0;
		// The grid spans from x − width to just under x on each axis. Filling column by column
		// already requests non-decreasing x, so no sort follows.
		AquaItem[] al = new AquaItem[nItems * nItems];
		float xreel, yreel;
		float left = x - width;
		float bottom = y - width;
		for (i = 0; i < nItems; i++) {
			xreel = left + i * width / nItems;
			for (j = 0; j < nItems; j++) {
				yreel = bottom + j * width / nItems;
				T item = makeDecor(xreel, yreel);
				if (item != null) {
					al[k2++] = item;
				}
			}
		}

		return al;
	}
}

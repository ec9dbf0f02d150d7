/*
 * The base for lists of map items that are generated ahead of the camera and dropped once behind
 * it. onAction refills when the look-ahead passes last, then runs every item's action. onRender
 * first drops items that have left on the left, then draws from the head until it meets one past
 * the right edge. That early stop assumes items are queued left to right, which the order of
 * fill's slots gives. Both methods are synchronized on the list.
 */
package com.jalreto.game.Dolphin.objects.decors;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.gamelib.dataStruct.LimitedQueue;

import java.util.Iterator;
import java.util.Queue;

public abstract class DecorsList<T extends AquaItem> implements Iterable<T> {

	protected float last;
	Queue<T> items;
	int nMin, nMax, width;

	public DecorsList(int nDecorsMin, int nDecorsMax) {
		this(nDecorsMin, nDecorsMax, true);
	}

	public DecorsList(int nDecorsMin, int nDecorsMax, boolean fill) {
		width = FishStage.width;
		items = new LimitedQueue<T>(nDecorsMax * 4);
		this.nMin = nDecorsMin;
		this.nMax = nDecorsMax;
		if (fill) {
			fill();
		}
	}

	public void fill() {
		fill(-FishStage.mapAnticipation);
	}

	public void fill(float mapX) {
		// The item count is drawn from [nMin, nMax).
		final int nDecors = Rand.levels.nextInt(nMax - nMin) + nMin;
		for (int i = 0; i < nDecors; i++) {
			// Splits [mapX + A, mapX + 2A] into nDecors equal slots, where A = mapAnticipation.
			// With 4 items, slot 1 covers mapX + 1.25A to mapX + 1.5A.
			T d = makeDecorsInRange(FishStage.mapAnticipation + mapX + FishStage.mapAnticipation * i
					/ nDecors, FishStage.mapAnticipation + mapX + FishStage.mapAnticipation * (i + 1) / nDecors);
			if (d != null)
				items.add(d);
		}

		// The next fill starts once mapX has moved A past this fill's mapX. Subclasses can push
		// last further in onLastDecors.
		last = FishStage.mapAnticipation * 2 + mapX;

		onLastDecors();
	}

	public synchronized void onAction(float mapX, float mapY) {
		if (FishStage.mapAnticipation + mapX > last) {
			fill(mapX);
		}

		for (T d : items) {
			d.onAction(mapX, mapY);
		}

	}

	protected abstract void onLastDecors();

	protected abstract T makeDecorsInRange(float rangeMin, float rangeMax);

	public abstract void onRemove(T item);

	public synchronized void onRender(float mapX, float mapY) {
		while (true) {
			final T o = items.peek();
			if (o == null)
				return;
			else if (o.x + o.w < mapX) {
				// Each item polled here is passed to onRemove.
				items.poll();
				onRemove(o);
			} else
				break;
		}
		for (T o : items) {
			if (o.x < width + mapX) {
				o.onRender(mapX, mapY);
			} else
				return;
		}
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}

	public void less(int amount) {
		nMin -= amount;
		nMax -= amount;
		nMin = Math.max(0, nMin);
		// nMax is never lowered below 2, and nMin never below 0.
		nMax = Math.max(2, nMax);
	}

	public void more(int amount) {
		nMin += amount;
		nMax += amount;
	}
}

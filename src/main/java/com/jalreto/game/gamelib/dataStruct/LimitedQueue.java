package com.jalreto.game.gamelib.dataStruct;

import java.util.LinkedList;

/**
 * A queue of at most limit entries: an add past the limit drops the oldest ones.
 */
public class LimitedQueue<E> extends LinkedList<E> {

	private final int limit;

	public LimitedQueue(int limit) {
		this.limit = limit;
	}

	@Override
	public boolean add(E e) {
		super.add(e);
		while (size() > limit) {
			super.remove();
		}
		return true;
	}
}

/*
 * Holds the receivers registered for one event id in a TreeSet, so they stay in their natural
 * order and an element that compares equal to one already present is not added. One
 * ReentrantReadWriteLock guards the overridden methods: add, addAll, remove and clear take the
 * write lock, while contains, isEmpty, size and dispatch take the read lock. Several dispatches
 * can therefore run at once, but never alongside a change to membership.
 */
package com.pelrotia.matchmaker.hongniang.socket.utils;

import android.os.Bundle;

import com.pelrotia.matchmaker.hongniang.im.receiver.BundleEventReceiver;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReceiverList extends TreeSet<BundleEventReceiver>
{

	private static final long serialVersionUID = 1L;
	/**
	 * Passed unchanged to each receiver's handleEvent during dispatch.
	 */
	String eventId = null;

	/** The read lock */
	private final Lock rLock;

	/** The write lock */
	private final Lock wLock;

	public ReceiverList(String eventId) {
		super();
		this.eventId = eventId;
		ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
		rLock = lock.readLock();
		wLock = lock.writeLock();
	}

	@Override
	public boolean addAll(Collection<? extends BundleEventReceiver> collection) {
		wLock.lock();
		try{
			return super.addAll(collection);
		}finally {
			wLock.unlock();
		}

	}

	@Override
	public void clear() {
		wLock.lock();
		try {
			super.clear();
		} finally {
			wLock.unlock();
		}
	}

	@Override
	public boolean contains(Object object) {
		rLock.lock();
		try {
			return super.contains(object);
		} finally {
			rLock.unlock();
		}
	}

	// Stops at the first receiver that reports the event as handled
	public void dispatch(Bundle data) {
		// The read lock is held while receivers run, so a receiver must not add to or remove from
		// this list inside handleEvent on the same thread, because a read lock cannot be upgraded
		// to the write lock.
		rLock.lock();
		try {
			Iterator<BundleEventReceiver> it = iterator();
			while (it.hasNext()) {
				BundleEventReceiver brevt = it.next();
				if (brevt.handleEvent(eventId, data)) {
					break;
				}
			}
		} finally {
			rLock.unlock();
		}

	}

	@Override
	public boolean isEmpty() {
		rLock.lock();
		try {
			return super.isEmpty();
		} finally {
			rLock.unlock();
		}
	}

	@Override
	public boolean remove(Object object) {
		wLock.lock();
		try {
			return super.remove(object);
		} finally {
			wLock.unlock();
		}
	}

	@Override
	public int size() {
		rLock.lock();
		try {
			return super.size();
		} finally {
			rLock.unlock();
		}
	}

	@Override
	public boolean add(BundleEventReceiver object) {
		wLock.lock();
		try {
			boolean add = super.add(object);
			// size() takes the read lock while this thread holds the write lock, which
			// ReentrantReadWriteLock allows.
			System.out.println("match_maker_im_group:" + add + ":" + size());
			return add;
		} finally {
			wLock.unlock();
		}
	}
}

/*
 * Forwards pull-to-refresh UI callbacks to many handlers through a singly linked chain of holders,
 * each holding at most one handler. create() returns an empty head, and addHandler fills that head
 * first and then appends new nodes at the tail. A handler already present, compared by identity,
 * is not added twice. Every callback walks the chain from this node and calls each stored handler
 * in the order they were added.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh.handler;

import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;

/**
 * This ptr ui handler is design for multi registration of ui handler.
 * 
 */
public class PtrUIHandlerHolder implements PtrUIHandler {

	private boolean contains(PtrUIHandler uiHandler) {
		// Identity comparison against this node's handler only; the caller walks the chain.
		return ptrHandler != null && ptrHandler == uiHandler;
	}

	public boolean hasHandler() {
		return ptrHandler != null;
	}

	private PtrUIHandler getHandler() {
		return ptrHandler;
	}

	private PtrUIHandler ptrHandler;
	private PtrUIHandlerHolder ptrHandlerHolder;

	private PtrUIHandlerHolder() {
	}

	public static void addHandler(PtrUIHandlerHolder head, PtrUIHandler handler) {
		if (handler == null || head == null) {
			return;
		}
		// The first handler goes into the empty head rather than a new node.
		if (head.ptrHandler == null) {
			head.ptrHandler = handler;
			return;
		}
		PtrUIHandlerHolder current = head;// current is head
		while (true) {
			// Each node is checked before the walk reaches the tail, so a duplicate is never
			// appended.
			if (current.contains(handler)) {
				break;
			}
			// add it to tail
			if (current.ptrHandlerHolder == null) {
				PtrUIHandlerHolder newHolder = new PtrUIHandlerHolder();
				newHolder.ptrHandler = handler;
				current.ptrHandlerHolder = newHolder;
				break;
			} else {
				current = current.ptrHandlerHolder;
			}
		}
	}

	public static PtrUIHandlerHolder create() {
		return new PtrUIHandlerHolder();
	}

	@Override
	public void onUIReset(PtrBaseContainer frame) {
		PtrUIHandlerHolder current = this;
		while (current != null) {
			if (current.hasHandler()) {
				current.getHandler().onUIReset(frame);
			}
			current = current.ptrHandlerHolder;
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrBaseContainer frame) {
		// Since addHandler fills the head first, an empty head means no handler was added, so
		// nothing is walked.
		if (!hasHandler())
			return;

		PtrUIHandlerHolder current = this;
		while (current != null) {
			if (current.hasHandler()) {
				current.getHandler().onUIRefreshPrepare(frame);
			}
			current = current.ptrHandlerHolder;
		}
	}

	@Override
	public void onUIRefreshBegin(PtrBaseContainer frame) {
		PtrUIHandlerHolder current = this;
		while (current != null) {
			if (current.hasHandler()) {
				current.getHandler().onUIRefreshBegin(frame);
			}
			current = current.ptrHandlerHolder;
		}
	}

	@Override
	public void onUIRefreshComplete(PtrBaseContainer frame) {
		PtrUIHandlerHolder current = this;
		while (current != null) {
			if (current.hasHandler()) {
				current.getHandler().onUIRefreshComplete(frame);
			}
			current = current.ptrHandlerHolder;
		}
	}

	@Override
	public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status,
			PtrIndicator indicator) {
		PtrUIHandlerHolder current = this;
		while (current != null) {
			if (current.hasHandler()) {
				// Each handler receives the same frame, touch flag, status and indicator.
				current.getHandler().onUIPositionChange(frame, isUnderTouch, status, indicator);
			}
			current = current.ptrHandlerHolder;
		}
	}
}

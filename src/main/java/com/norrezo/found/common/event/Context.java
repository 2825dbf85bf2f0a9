/*
 * Pairs an event name with its payload; EventManager.notify builds one per call and passes that
 * same instance to each handler.
 */
package com.norrezo.found.common.event;

/**
 * 一次事件：事件名和数据。
 */
public class Context {

	private String eventName;
	private Object data;

	public Context(String eventName, Object data) {
		this.eventName = eventName;
		this.data = data;
	}

	public String getEventName() {
		return eventName;
	}

	public Object getData() {
		return data;
	}
}

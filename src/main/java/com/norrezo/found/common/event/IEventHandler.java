/*
 * Callback that EventManager calls synchronously with each notified Context.
 */
package com.norrezo.found.common.event;

/**
 * 事件处理接口，通过EventManager注册。
 */
public interface IEventHandler {

	void execute(Context context);
}

/*
 * Keeps one shared list of handlers and delivers each notification to them synchronously on the
 * caller's thread, in registration order. Registration, removal and the copy taken by notify all
 * lock the manager. Handlers are called outside the lock, so a handler may register or remove
 * handlers without changing the current delivery.
 */
package com.norrezo.found.common.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件管理器：把事件同步分发给所有已注册的处理者。
 */
public class EventManager {

	private static EventManager instance = new EventManager();

	private List<IEventHandler> handlers = new ArrayList<IEventHandler>();

	public static EventManager getDefault() {
		return instance;
	}

	public synchronized void registEventHandler(IEventHandler handler) {
		// contains uses equals, so registering an equal handler twice keeps a single entry.
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	public synchronized void removeEventHandler(IEventHandler handler) {
		handlers.remove(handler);
	}

	public void notify(String event, Object data) {
		Context context = new Context(event, data);
		// 复制一份，处理者可在处理中注册或移除
		List<IEventHandler> list;
		synchronized (this) {
			list = new ArrayList<IEventHandler>(handlers);
		}
		for (IEventHandler handler : list)
			handler.execute(context);
	}
}

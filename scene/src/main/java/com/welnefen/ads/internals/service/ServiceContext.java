package com.welnefen.ads.internals.service;

/**
 * Holds the objects the SDK runs with (the Activity among them) and makes its services: each
 * getService call builds a new instance and hands it this context if it is ServiceContextAware.
 */
public class ServiceContext {
	private final Object[] objects;

	public ServiceContext(Object... objects) {
		this.objects = objects;
	}

	/** The first held object that is a type, or null. */
	public Object get(Class<?> type) {
		for (Object o : objects) {
			if (type.isInstance(o)) {
				return o;
			}
		}
		return null;
	}

	public Object getService(Class<?> type) {
		try {
			Object service = type.getConstructor().newInstance();
			if (service instanceof ServiceContextAware) {
				((ServiceContextAware) service).setContextService(this);
			}
			return service;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot make service " + type.getName(), e);
		}
	}

	public void runOnNewThread(Runnable runnable) {
		new Thread(runnable, "welnefen-ads").start();
	}
}

package com.welnefen.ads.internals.scene;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs one task now and then every PERIOD_SECONDS on its own thread while enabled. */
public class Scheduler {
	static final long PERIOD_SECONDS = 30;
	private ScheduledExecutorService executor;

	public synchronized void enable(Runnable task) {
		disable();
		executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleWithFixedDelay(task, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
	}

	public synchronized void disable() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}

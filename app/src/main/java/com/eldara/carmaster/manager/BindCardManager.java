/*
 * Process-wide hub that passes bank-card events to registered listeners: bindComplete calls close
 * on each BindCompleteListener, and changeCard calls update on each BindListener. Both lists hold
 * strong references, so a registrant stays reachable until it removes itself. Registering,
 * removing and dispatching are all synchronized on the single instance. An exception from one
 * listener is logged and does not stop the calls to the rest.
 */
package com.eldara.carmaster.manager;

import com.eldara.log.BCBLog;

import java.util.ArrayList;
import java.util.List;

public class BindCardManager {

	private List<BindCompleteListener> subjects;
	private List<BindListener> updater;
	private static BindCardManager instance;

	private BindCardManager() {
		subjects = new ArrayList<BindCompleteListener>();
		updater = new ArrayList<BindListener>();
	}

	public static BindCardManager getInstance() {
		if (instance == null) {
			synchronized (BindCardManager.class) {
				instance = new BindCardManager();
			}
		}

		return instance;
	}

	public synchronized void bindComplete() {
		if (subjects.size() >= 1) {
			for (BindCompleteListener listener : subjects) {
				try {
					listener.close();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
		} 
	}

	public synchronized void changeCard() {
		if (updater.size() >= 1) {
			for (BindListener listener : updater) {
				try {
					listener.update();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
		} 
	}

	/**
	 * Duplicates are allowed: a listener added twice gets update twice, and each remove call takes
	 * out only one occurrence.
	 */
	public synchronized void addBankCardListener(BindListener listener) {
		updater.add(listener);
	}

	public synchronized void removeBankCardListener(BindListener listener) {
		if (updater.size() >= 1) {
			try {
				if (updater.contains(listener)) {
					updater.remove(listener);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	}

	public synchronized void addListener(BindCompleteListener listener) {
		subjects.add(listener);
	}

	public synchronized void removeListener(BindCompleteListener listener) {
		try {
			if (subjects.contains(listener)) {
				subjects.remove(listener);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	public interface BindListener {
		public void update();
	}

	public interface BindCompleteListener {
		public void close();
	}

}

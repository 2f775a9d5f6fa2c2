/*
 * Keeps a registry of ad scenes keyed by ad space id and shows at most one of them at a time. The
 * shown scene is refreshed by doWork, which the scheduler calls after resume and which showAdSpace
 * starts on a new thread. setContextService must run first, because every other method uses the
 * scheduler, loader or context it stores.
 */
package com.welnefen.ads.internals.scene;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.welnefen.ads.internals.service.ServiceContext;
import com.welnefen.ads.internals.service.ServiceContextAware;
import com.welnefen.ads.internals.sdkbridge.AdSpaceConfig;
import com.welnefen.ads.internals.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SceneAdService implements ServiceContextAware {
	/**
	 * Maps each ad space id to the AdScene built for it by addAdSpace.
	 */
	private final Map adSpaces;
	private ServiceContext context;
	/**
	 * The scene being shown, or null when none is shown.
	 */
	private AdScene currentScene;
	private Scheduler scheduler;
	private SceneLoader sceneLoader;
	private final Object sceneLock;
	private boolean working;

	public SceneAdService() {
		adSpaces = new HashMap();
		sceneLock = new Object();
	}

	/**
	 * Refreshes the loader, then gives the shown scene the loader's scene info and the activity's
	 * decor view as its root before refreshing it.
	 */
	final void doWork() {
		synchronized (sceneLock) {
			// Skip if a previous pass is still running.
			if (!working)
				try {
					working = true;
					sceneLoader.refresh();
					if (currentScene == null)
						return;
					currentScene.sceneInfo = sceneLoader.getSceneInfo();
					currentScene.rootView = (FrameLayout) ((Activity) context
							.get(Activity.class))
							.getWindow().getDecorView();
					currentScene.refresh();
				} catch (Throwable e) {
					Logger.e((new StringBuilder())
							.append("SceneAdService.doWork error.")
							.append(e.getMessage()).toString(),
							e);
				} finally {
					// Also clears the flag on the early return taken when no scene is shown.
					working = false;
				}
			return;
		}
	}

	/**
	 * Clears currentScene only if it is the scene being released.
	 */
	private void releaseScene(AdScene adscene) {
		adscene.enabled = false;
		adscene.release();
		if (currentScene == adscene)
			currentScene = null;
	}

	/**
	 * Asking for the id already shown does nothing. Otherwise, showing "b" while "a" is shown
	 * hides "a", shows "b" and refreshes at once on a new thread. An empty or unknown id leaves
	 * nothing shown.
	 */
	public void showAdSpace(String adSpaceId) {
		// Below API level 11 this method and the others guarded this way do nothing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (currentScene != null) {
				if (currentScene.config.adSpaceId.equals(adSpaceId))
					return;
				currentScene.hide();
				currentScene = null;
			}
			if (!TextUtils.isEmpty(adSpaceId))
				if (!adSpaces.containsKey(adSpaceId))
					Logger.warn(String.format("adspace %s not created.", new Object[] { adSpaceId }));
				else {
					currentScene = (AdScene) adSpaces.get(adSpaceId);
					currentScene.show();
					context.runOnNewThread(this::doWork);
				}
		}
	}

	public void removeAdSpace(String adSpaceId) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			if (!adSpaces.containsKey(adSpaceId))
				Logger.warn(String.format("adspace %s not created.", new Object[] { adSpaceId }));
			else {
				releaseScene((AdScene) adSpaces.get(adSpaceId));
				adSpaces.remove(adSpaceId);
			}
	}

	public void addAdSpace(AdSpaceConfig adSpaceConfig) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			if (adSpaces.containsKey(adSpaceConfig.adSpaceId)) {
				Logger.warn((new StringBuilder()).append("adspace:")
						.append(adSpaceConfig.adSpaceId).append(" already add.")
						.toString());
			} else {
				// A duplicate id keeps the first config and only logs a warning.
				AdScene adscene = (AdScene) context.getService(AdScene.class);
				adscene.config = adSpaceConfig;
				adSpaces.put(adSpaceConfig.adSpaceId, adscene);
			}
	}

	public void resume() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			scheduler.enable(this::doWork);
			if (currentScene != null)
				currentScene.enabled = true;
		}
	}

	public void suspend() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			scheduler.disable();
			if (currentScene != null)
				currentScene.enabled = false;
		}
	}

	public void onActivityDestroy() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			scheduler.disable();
			AdScene adscene;
			// The loop's update step releases each scene after it has been disabled.
			for (Iterator iterator = adSpaces.values().iterator(); iterator
					.hasNext(); adscene.release()) {
				adscene = (AdScene) iterator.next();
				adscene.enabled = false;
			}

			adSpaces.clear();
			currentScene = null;
		}
	}

	@Override
	public void setContextService(ServiceContext serviceContext) {
		scheduler = (Scheduler) serviceContext.getService(Scheduler.class);
		sceneLoader = (SceneLoader) serviceContext.getService(SceneLoader.class);
		context = serviceContext;
	}
}

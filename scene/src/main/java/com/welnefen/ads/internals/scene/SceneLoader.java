package com.welnefen.ads.internals.scene;

import android.app.Activity;

import com.welnefen.ads.internals.service.ServiceContext;
import com.welnefen.ads.internals.service.ServiceContextAware;

/** Finds the scene the user is in: the context's Activity, by class name. */
public class SceneLoader implements ServiceContextAware {
	private ServiceContext context;
	private volatile String sceneInfo = "";

	@Override
	public void setContextService(ServiceContext serviceContext) {
		context = serviceContext;
	}

	public void refresh() {
		Object activity = context == null ? null : context.get(Activity.class);
		sceneInfo = activity == null ? "" : activity.getClass().getName();
	}

	public String getSceneInfo() {
		return sceneInfo;
	}
}

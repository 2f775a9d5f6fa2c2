package com.welnefen.ads.internals.scene;

import android.view.View;
import android.widget.FrameLayout;

import com.welnefen.ads.internals.sdkbridge.AdSpaceConfig;

/**
 * One ad space on screen: while shown and enabled, refresh puts its view (tagged with the ad space
 * id, described by the scene) into rootView on the main thread; hide and release take it out.
 */
public class AdScene {
	AdSpaceConfig config;
	String sceneInfo;
	FrameLayout rootView;
	boolean enabled = true;
	private boolean shown;
	private View adView;

	void show() {
		shown = true;
	}

	void hide() {
		shown = false;
		FrameLayout root = rootView;
		if (root != null) {
			root.post(this::detach);
		}
	}

	void refresh() {
		FrameLayout root = rootView;
		if (!shown || !enabled || root == null) {
			return;
		}
		String scene = sceneInfo;
		root.post(() -> {
			if (!shown || !enabled) {
				return;
			}
			if (adView == null) {
				adView = new View(root.getContext());
				adView.setTag(config.adSpaceId);
				root.addView(adView);
			}
			adView.setContentDescription(scene);
		});
	}

	void release() {
		hide();
		rootView = null;
	}

	private void detach() {
		if (adView != null && adView.getParent() instanceof FrameLayout) {
			((FrameLayout) adView.getParent()).removeView(adView);
		}
		adView = null;
	}
}

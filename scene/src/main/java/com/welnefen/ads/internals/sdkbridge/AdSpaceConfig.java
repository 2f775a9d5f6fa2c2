package com.welnefen.ads.internals.sdkbridge;

/** One ad space as the app declares it. */
public class AdSpaceConfig {
	public String adSpaceId;
}

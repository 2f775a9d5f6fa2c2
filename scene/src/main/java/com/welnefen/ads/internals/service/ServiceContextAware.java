package com.welnefen.ads.internals.service;

/** A service that wants the ServiceContext that made it. */
public interface ServiceContextAware {
	void setContextService(ServiceContext serviceContext);
}

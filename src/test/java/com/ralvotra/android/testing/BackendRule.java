package com.ralvotra.android.testing;

import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.backend.Backend;
import org.junit.rules.ExternalResource;

/** Starts the REST server stand-in on a free local port and points the app's REST client at it. */
public class BackendRule extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(RestServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }
}

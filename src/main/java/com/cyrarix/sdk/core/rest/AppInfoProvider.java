package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.AppInfo;

public interface AppInfoProvider {
    AppInfo provideAppInfo();
}

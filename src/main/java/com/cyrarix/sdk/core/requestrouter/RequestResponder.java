package com.cyrarix.sdk.core.requestrouter;

public interface RequestResponder {
    void ok();

    void error(Throwable throwable);
}

package com.cyrarix.sdk.core.rest.developmentstack;

public interface DevelopmentStackProvider {
    String provideDevelopmentStack();
}

package com.cyrarix.sdk.core.message;

public interface RequestClassFactory {
    Class getRequestClass(String id);
}

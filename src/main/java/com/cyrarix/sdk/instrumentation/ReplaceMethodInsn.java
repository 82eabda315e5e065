package com.cyrarix.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the method call (internal owner name, method name and JVM descriptor) that a bytecode
 * rewriter replaces with a call to the annotated static method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceMethodInsn {
    String owner();

    String name();

    String desc();
}

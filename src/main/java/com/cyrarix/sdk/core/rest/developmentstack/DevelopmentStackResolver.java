/*
 * Reports the development stack as "flutter" when the injected predicate passes and "native"
 * otherwise; createFlutterPredicate supplies a class-presence check.
 */
package com.cyrarix.sdk.core.rest.developmentstack;

public class DevelopmentStackResolver implements DevelopmentStackProvider {

    private final Predicate predicate;

    public DevelopmentStackResolver(Predicate predicate) {
        this.predicate = predicate;
    }

    public static Predicate createFlutterPredicate() {
        return new FlutterPredicate();
    }

    @Override
    public String provideDevelopmentStack() {
        return predicate.test() ? "flutter" : "native";
    }

    /**
     * Evaluated on every provideDevelopmentStack call; nothing is cached.
     */
    public interface Predicate {
        boolean test();
    }
}

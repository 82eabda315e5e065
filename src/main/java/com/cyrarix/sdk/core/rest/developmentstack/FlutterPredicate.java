/*
 * Detects Flutter by trying to load its application class through this class's loader.
 */
package com.cyrarix.sdk.core.rest.developmentstack;

final class FlutterPredicate implements DevelopmentStackResolver.Predicate {

    @Override
    public boolean test() {
        try {
            // initialize=false only looks the class up without running its static initializers;
            // either kind of loading failure means false.
            Class.forName("io.flutter.app.FlutterApplication", false, this.getClass().getClassLoader());
            return true;
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            return false;
        }
    }
}

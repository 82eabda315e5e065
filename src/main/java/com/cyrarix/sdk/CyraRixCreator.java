package com.cyrarix.sdk;

/**
 * Builds the instance through CyraRix.newInstance with the given config.
 */
final class CyraRixCreator implements Builder.Creator {
  @Override
  public CyraRix create(Builder.Config config) {
    return CyraRix.newInstance(config);
  }
}

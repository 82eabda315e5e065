package com.cyrarix.sdk;

/**
 * Builds the instance through the same CyraRix.newInstance path as CyraRixCreator.
 */
final class SecondaryCyraRixCreator implements Builder.Creator {
  @Override
  public CyraRix create(Builder.Config config) {
    return CyraRix.newInstance(config);
  }
}

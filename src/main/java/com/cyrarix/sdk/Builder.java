package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.DisabledCryptoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of the library and builds its instance, which starts at once.
 */
public final class Builder {
  private final Config config;

  /**
   * @param baseUrl address of the inspection server's REST API, which "sessions/start" is
   *                resolved against
   */
  public Builder(Context context, String apiKey, String baseUrl) {
    config = new Config(context.getApplicationContext(), apiKey, baseUrl);
  }

  public Builder addMonitor(Monitor monitor) {
    config.monitors.add(monitor);
    return this;
  }

  /**
   * On (the default), the library runs as long as the process; off, it pauses while the app is in
   * the background.
   */
  public Builder autoStart(boolean autoStart) {
    config.autoStart = autoStart;
    return this;
  }

  /**
   * An enabled manager turns encryption of the session's frames on.
   */
  public Builder cryptoManager(CryptoManager cryptoManager) {
    config.cryptoManager = cryptoManager;
    return this;
  }

  public CyraRix build() {
    return new CyraRixCreator().create(config);
  }

  public static final class Config {
    final Context context;
    final String apiKey;
    final String baseUrl;
    final List<Monitor> monitors = new ArrayList<>();
    boolean autoStart = true;
    CryptoManager cryptoManager = new DisabledCryptoManager();

    Config(Context context, String apiKey, String baseUrl) {
      this.context = context;
      this.apiKey = apiKey;
      this.baseUrl = baseUrl;
    }
  }

  interface Creator {
    CyraRix create(Config config);
  }
}

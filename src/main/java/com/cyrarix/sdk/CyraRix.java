package com.cyrarix.sdk;

import android.content.Context;

import com.cyrarix.sdk.core.DelayFunction;
import com.cyrarix.sdk.core.cache.FileCacheFactory;
import com.cyrarix.sdk.core.connection.SessionConnection;
import com.cyrarix.sdk.core.connection.network.ConnectivityNetworkService;
import com.cyrarix.sdk.core.connection.socket.SocketClientFactory;
import com.cyrarix.sdk.core.connection.socket.SocketDataConnection;
import com.cyrarix.sdk.core.crashreporting.ReportCollector;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.offline.storage.OfflineQueue;
import com.cyrarix.sdk.core.protocol.PacketCodec;
import com.cyrarix.sdk.core.protocol.SequenceIdGenerator;
import com.cyrarix.sdk.core.protocol.codec.CompressMsgCodecDecorator;
import com.cyrarix.sdk.core.protocol.codec.EncryptionSDKDMsgCodecDecorator;
import com.cyrarix.sdk.core.protocol.codec.JacksonMessageCodec;
import com.cyrarix.sdk.core.protocol.codec.MessageCodec;
import com.cyrarix.sdk.core.protocol.compression.AssetsDictionaryProvider;
import com.cyrarix.sdk.core.protocol.compression.Compressor;
import com.cyrarix.sdk.core.protocol.compression.LZ4Compressor;
import com.cyrarix.sdk.core.protocol.compression.ZstdCompressor;
import com.cyrarix.sdk.core.requestrouter.DefaultRequestRouterFactory;
import com.cyrarix.sdk.core.rest.AppInfoProviderImpl;
import com.cyrarix.sdk.core.rest.HttpClient;
import com.cyrarix.sdk.core.rest.OkHttpClientImpl;
import com.cyrarix.sdk.core.rest.SessionStarterImpl;
import com.cyrarix.sdk.core.rest.developmentstack.DevelopmentStackResolver;
import com.cyrarix.sdk.core.rest.metadata.MetadataProviderImpl;
import com.cyrarix.sdk.core.rest.metadata.MetadataUploader;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.NamedThreadFactory;
import com.cyrarix.sdk.core.util.app.ApplicationDetails;
import com.cyrarix.sdk.core.util.device.DeviceProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;

import okhttp3.ConnectionPool;

/**
 * The library's instance: it wires the core together from the config, and holds the session
 * that the server last started.
 */
public final class CyraRix {
  final CoreController coreController;
  private volatile Session session;

  private CyraRix(Builder.Config config) {
    Context context = config.context;
    // REST calls and the socket share one connection pool.
    ConnectionPool connectionPool = new ConnectionPool();
    ObjectMapper objectMapper = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    HttpClient httpClient = new OkHttpClientImpl(connectionPool, config.baseUrl);
    ApplicationDetails applicationDetails = new ApplicationDetails(context);
    MetadataProviderImpl metadataProvider = new MetadataProviderImpl(new HashMap<String, String>(),
        Executors.newSingleThreadExecutor(new NamedThreadFactory("cyrarix.metadata")),
        new MetadataUploader(httpClient, objectMapper), new CyraRixSessionProvider(this));
    SessionStarterImpl sessionStarter = new SessionStarterImpl(httpClient,
        new AppInfoProviderImpl(context, applicationDetails, new DeviceProperties(context)),
        new DevelopmentStackResolver(DevelopmentStackResolver.createFlutterPredicate()),
        metadataProvider, new SDKCPublicKeyProviderAdapter(config.cryptoManager), config.monitors,
        objectMapper, config.apiKey);

    // Outgoing payloads are compressed with LZ4; incoming ones may come in either format.
    RequestRegistry requestRegistry = new RequestRegistry();
    Compressor defaultCompressor = new LZ4Compressor();
    MessageCodec messageCodec = new CompressMsgCodecDecorator(new JacksonMessageCodec(requestRegistry),
        defaultCompressor,
        Arrays.asList(defaultCompressor, new ZstdCompressor(new AssetsDictionaryProvider(context))));
    // Encryption wraps compression, so payloads are compressed before they are encrypted.
    if (config.cryptoManager.isEnabled()) {
      messageCodec = new EncryptionSDKDMsgCodecDecorator(messageCodec, config.cryptoManager);
    }

    coreController = new CoreController(config.autoStart,
        sessionStarter,
        new SessionConnection(new SocketDataConnection(new PacketCodec(), new SocketClientFactory(connectionPool))),
        new ConnectivityNetworkService(context),
        new OfflineQueue(),
        new DefaultRequestRouterFactory(requestRegistry, config.cryptoManager),
        new FileCacheFactory(context),
        new CoreStateMachine(new DelayFunction()),
        new ReportCollector(new CyraRixTrackInfoProvider(this, config.apiKey, applicationDetails.appVersion())),
        messageCodec,
        new SequenceIdGenerator(),
        new CyraRixSessionListener(this));
  }

  /**
   * Builds the instance and starts its monitors; connecting to the server begins right away.
   */
  static CyraRix newInstance(Builder.Config config) {
    CyraRix cyraRix = new CyraRix(config);
    cyraRix.coreController.startMonitoring(config.context, config.monitors);
    return cyraRix;
  }

  void setSession(Session session) {
    this.session = session;
  }

  /**
   * Null until the server has started a session.
   */
  public Session getSession() {
    return session;
  }
}

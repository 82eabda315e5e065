// Stand-in for the CyraRix inspection server, the SDK's remote end (not reachable here). It answers
// POST sessions/start with a session, takes the session's WebSocket at
// <dispatcherAddress>/create?connectionToken=<token>, sends one request framed with the SDK's own
// codec classes (PacketCodec, the msgpack payload, LZ4) and prints each answer and events batch that
// comes back. Run: InspectionServer [port] [apiKey] [requestId] [request data as JSON].
package com.cyrarix.server;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.model.RequestPayload;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.PacketCodec;
import com.cyrarix.sdk.core.protocol.compression.Compressor;
import com.cyrarix.sdk.core.protocol.compression.LZ4Compressor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.msgpack.jackson.dataformat.MessagePackFactory;

public final class InspectionServer {
    /** The channel id that the request goes on; the answer comes back on it. */
    public static final int CHANNEL_ID = 1;

    private final String apiKey;
    private final String requestId;
    private final Object requestData;
    private final MockWebServer server = new MockWebServer();
    private final ObjectMapper json = new ObjectMapper();
    private final ObjectMapper msgpack = new ObjectMapper(new MessagePackFactory());
    private final PacketCodec packetCodec = new PacketCodec();
    private final Compressor lz4 = new LZ4Compressor();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger lastSessionId = new AtomicInteger();
    private final AtomicInteger lastPayloadId = new AtomicInteger();
    private final BlockingQueue<JsonNode> answers = new LinkedBlockingQueue<>();

    public InspectionServer(String apiKey, String requestId, Object requestData) {
        this.apiKey = apiKey;
        this.requestId = requestId;
        this.requestData = requestData;
    }

    public void start(int port) throws IOException {
        server.setDispatcher(new SessionDispatcher());
        server.start(port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The base address to build the SDK with. */
    public String baseUrl() {
        return server.url("/").toString();
    }

    /** The next answer envelope {requestId, success, data, error}, or null after the timeout. */
    public JsonNode takeAnswer(long timeout, TimeUnit unit) throws InterruptedException {
        return answers.poll(timeout, unit);
    }

    final class SessionDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            try {
                if ("POST".equals(request.getMethod()) && path.equals("/sessions/start")) {
                    return startSession(json.readTree(request.getBody().readUtf8()));
                }
                if ("PUT".equals(request.getMethod()) && path.matches("/sessions/[^/]+/metadata")) {
                    String token = url.pathSegments().get(1);
                    System.out.println("metadata of " + token + ": " + request.getBody().readUtf8());
                    return new MockResponse().setResponseCode(sessions.containsKey(token) ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND);
                }
                if (path.equals("/ws/create")) {
                    String token = url.queryParameter("connectionToken");
                    if (token == null || !sessions.containsKey(token)) {
                        return new MockResponse().setResponseCode(HttpURLConnection.HTTP_FORBIDDEN);
                    }
                    return new MockResponse().withWebSocketUpgrade(new FrontendListener());
                }
            } catch (IOException e) {
                return new MockResponse().setResponseCode(HttpURLConnection.HTTP_BAD_REQUEST).setBody(e.toString());
            }
            return new MockResponse().setResponseCode(HttpURLConnection.HTTP_NOT_FOUND);
        }
    }

    /**
     * A known connection token resumes its session; a new start gets the next session id.
     */
    MockResponse startSession(JsonNode start) throws IOException {
        if (!apiKey.equals(start.path("apiKey").asText())) {
            return new MockResponse().setResponseCode(HttpURLConnection.HTTP_NOT_FOUND)
                    .setBody(json.writeValueAsString(Collections.singletonMap("reason", "APP_NOT_FOUND")));
        }
        String token = start.path("connectionToken").asText(null);
        if (token == null || !sessions.containsKey(token)) {
            token = UUID.randomUUID().toString();
            sessions.put(token, lastSessionId.incrementAndGet());
        }
        System.out.println("session " + sessions.get(token) + " started by " + start.path("appInfo").path("appBundle").asText()
                + " with monitors " + start.path("monitors"));
        ObjectNode session = json.createObjectNode();
        session.put("sessionId", sessions.get(token));
        session.put("connectionToken", token);
        session.put("dispatcherAddress", "ws://" + server.getHostName() + ":" + server.getPort() + "/ws");
        return new MockResponse().setResponseCode(HttpURLConnection.HTTP_OK).setBody(json.writeValueAsString(session));
    }

    final class FrontendListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Requests of the encryption and system handlers travel as system requests, never
            // encrypted.
            int type = requestId.startsWith("encryption.") || requestId.startsWith("system.")
                    ? Message.TYPE_SYSTEM_REQUEST : Message.TYPE_REQUEST;
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("id", requestId);
            request.put("payload", new RequestPayload<>(lastPayloadId.incrementAndGet(), requestData));
            try {
                byte[] payload = msgpack.writeValueAsBytes(request);
                Packet packet = new Packet(type, payload.length, (byte) 0, payload, new int[]{CHANNEL_ID});
                System.out.println("request " + requestId + ": " + json.writeValueAsString(request));
                webSocket.send(ByteString.of(packetCodec.encode(packet)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Packet packet = packetCodec.decode(bytes.toByteArray());
            if (packet == null) {
                System.out.println("undecodable frame of " + bytes.size() + " bytes");
                return;
            }
            try {
                byte[] payload = packet.payload;
                if (packet.compressionType != 0) {
                    if (!lz4.isCompressionSupported(packet.compressionType)) {
                        System.out.println("frame with unsupported compression " + packet.compressionType);
                        return;
                    }
                    payload = lz4.decompress(payload, packet.realSize);
                }
                JsonNode tree = msgpack.readTree(payload);
                if (packet.type == Message.TYPE_RESPONSE || packet.type == Message.TYPE_SYSTEM_RESPONSE) {
                    System.out.println("answer on channel " + packet.metaFields[0] + ": " + tree);
                    answers.offer(tree);
                } else if (packet.type == Message.TYPE_EVENT_SEQUENCE) {
                    System.out.println("events " + packet.metaFields[0] + "-" + packet.metaFields[1] + ": " + tree);
                } else {
                    System.out.println("frame of type " + packet.type + ": " + tree);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            System.out.println("socket closed: " + t);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String apiKey = args.length > 1 ? args[1] : "local-key";
        String requestId = args.length > 2 ? args[2] : "encryption.ss-handshake";
        Object data = args.length > 3 ? new ObjectMapper().readTree(args[3])
                : Collections.singletonMap("clientId", "stand-in");
        InspectionServer server = new InspectionServer(apiKey, requestId, data);
        server.start(port);
        System.out.println("CyraRix inspection stand-in at " + server.baseUrl() + " (api key " + apiKey + ")");
    }
}

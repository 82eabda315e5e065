package com.cyrarix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrarix.server.InspectionServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyraRixSessionTest {
    @Test
    public void startsSessionAndAnswersRequestOverSocket() throws Exception {
        InspectionServer server = new InspectionServer("test-key", "encryption.ss-handshake",
                Collections.singletonMap("clientId", "test"));
        server.start(0);
        try {
            new Builder(RuntimeEnvironment.getApplication(), "test-key", server.baseUrl()).build();

            // The handshake handler answers an empty handshake with an empty one.
            JsonNode answer = server.takeAnswer(30, TimeUnit.SECONDS);
            assertNotNull("no answer came back", answer);
            assertTrue(answer.get("success").asBoolean());
            assertEquals(1, answer.get("requestId").asInt());
            assertEquals(0, answer.get("data").get("handshake").binaryValue().length);
        } finally {
            server.shutdown();
        }
    }
}

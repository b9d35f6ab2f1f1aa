/*
 * Checks the request envelope from both ends. GzipUtil's compress and decompress are tested
 * against the JDK's own gzip and Base64. Then a live 1004 call through ApiService reaches the
 * local server, and the reply shows that the server decoded the message and accepted its
 * signature.
 */
package cn.fennorix.pioneer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.util.GzipUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The typed-request envelope of api/ApiHelper: gzip + Base64 (util/GzipUtil) and the signed head the server checks. */
public class RequestEnvelopeTest extends AppTest {

    @Test
    public void messageIsBase64OfGzipBothWays() throws Exception {
        String json = "{\"body\":{\"channelName\":\"ANOWN\"}}";
        // Compress side: the message must be standard Base64 of a gzip stream whose UTF-8 bytes
        // give back the JSON exactly.
        String message = GzipUtil.gzipCompress(json);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(message)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertEquals(json, out.toString("UTF-8"));
        }
        // Decompress side: the JDK gzips the same JSON, and closing the stream at the end of the
        // try writes the gzip trailer before toByteArray reads it.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(json, GzipUtil.gzipDecompress(Base64.getEncoder().encodeToString(zipped.toByteArray())));
    }

    /** The server decodes the app's message and checks md5(messageId + agentId + agentKey); "003" if it fails. */
    @Test
    public void serverAcceptsTheAppsSignedEnvelope() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", "2");
        // A one-slot array lets the anonymous callback hand back the reply. onError stores
        // "error", so the wait also ends on failure.
        Object[] reply = new Object[1];
        ApiService.send1004(RuntimeEnvironment.getApplication(), params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result;
            }

            @Override
            public void onError() {
                reply[0] = "error";
            }
        });
        waitFor("1004 reply", () -> reply[0] != null);
        // responseCode 0 means the signed head passed, since a bad signature gives "003". On
        // failure the assert message prints the whole reply.
        assertTrue(String.valueOf(reply[0]), String.valueOf(reply[0]).contains("\"responseCode\":\"0\""));
        // vcode must equal the version value put into params.
        assertTrue(String.valueOf(reply[0]).contains("\"vcode\":\"2\""));
    }
}

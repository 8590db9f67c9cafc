/*
 * Base for Robolectric tests that run the app against a StandInServer started fresh before each
 * test and stopped after it. Helpers act as other users by sending JSON over HTTP: register
 * returns the answer that token, id and email read from. postMoment, follow and leadsOf call the
 * server with that token. logInApp stores the same token in the app's preferences, so the app acts
 * as that user. Waiting and screenshots go through TestSupport.
 */
package com.dalvofen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HappierPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * Base of the tests that run the app against the stand-in API server, which each test starts on
 * the port the app's config names. Other users act on the server directly over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    private static int userCount;

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        // Robolectric's shadowed android.util.Log output goes to standard out, so the app's log
        // lines show in the test output.
        ShadowLog.stream = System.out;
        // Every test binds the same fixed port, so stopServer must free it before the next test
        // starts.
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        // Runs after each test, including failed ones, so the port is released even when an
        // assertion throws.
        server.stop();
    }

    /** Sends a request to the stand-in server as the holder of the token (null: no auth). */
    protected JsonObject call(String method, String path, String token, String jsonBody) throws IOException {
        // The token goes in an auth query parameter, joined with & when the path already has a
        // query. For example, ("GET", "/x?a=1", "t") requests baseUrl/x?a=1&auth=t.
        String url = server.baseUrl() + path + (token == null ? "" : (path.contains("?") ? "&" : "?") + "auth=" + token);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Only a non-null body is written. Without one, the request carries just the method and
        // URL.
        if (jsonBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        // This call sends the request and blocks until the status arrives.
        int status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream on error codes, so 4xx and 5xx bodies are
        // read from the error stream, which can be null.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) {
                // The server's error body goes into the message, so a failing test shows the
                // server's reason.
                throw new IOException(method + " " + path + " answered " + status + ": " + body);
            }
            // A successful answer must be a JSON object. An empty body or a top-level array makes
            // getAsJsonObject throw.
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Registers a new user on the server; the answer holds "user" and "access_token_key". */
    protected JsonObject register(String firstName) throws IOException {
        String email = firstName.toLowerCase() + (++userCount) + "@example.com";
        // The whole registration answer is returned, and token, id and email later read fields
        // from it.
        return call("POST", "/user", null, "{\"email\":\"" + email + "\",\"password\":\"secret\",\"first_name\":\""
                + firstName + "\",\"last_name\":\"Tester\",\"client\":\"test\",\"client_type\":\"Android\",\"account_type\":\"public\"}");
    }

    protected JsonObject postMoment(JsonObject author, String text) throws IOException {
        return call("POST", "/moment", token(author), "{\"text\":\"" + text + "\",\"privacy\":\"public\"}");
    }

    protected void follow(JsonObject follower, JsonObject lead) throws IOException {
        // Exactly one lead is followed: its id is the only element of the leads array.
        call("PUT", "/follow/lead", token(follower), "{\"leads\":[\"" + id(lead) + "\"]}");
    }

    /** The ids of the users this user follows, as the server holds them (usable in idleUntil). */
    protected java.util.Set<String> leadsOf(JsonObject authenticatedUser) {
        java.util.Set<String> ids = new java.util.TreeSet<>();
        try {
            // Each lead entry nests the followed user under "user", and only that user's _id is
            // kept.
            for (com.google.gson.JsonElement lead : call("GET", "/follow/lead", token(authenticatedUser), null).getAsJsonArray("leads")) {
                ids.add(lead.getAsJsonObject().getAsJsonObject("user").get("_id").getAsString());
            }
        } catch (IOException e) {
            // The exception is rethrown unchecked so this method can be called inside a
            // BooleanSupplier given to idleUntil, which cannot throw IOException.
            throw new java.io.UncheckedIOException(e);
        }
        return ids;
    }

    protected static String token(JsonObject authenticatedUser) {
        return authenticatedUser.get("access_token_key").getAsString();
    }

    protected static String id(JsonObject authenticatedUser) {
        return authenticatedUser.getAsJsonObject("user").get("_id").getAsString();
    }

    protected static String email(JsonObject authenticatedUser) {
        return authenticatedUser.getAsJsonObject("user").get("email").getAsString();
    }

    /** Logs the app in as this user, as a finished log in leaves it. */
    protected void logInApp(JsonObject authenticatedUser) {
        preferences().setAuth(token(authenticatedUser));
    }

    protected HappierPreferences preferences() {
        // A new HappierPreferences is built on each call, but all of them read the same
        // "happier_preferences" file, so values written through one show in the next.
        return new HappierPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("happier_preferences", Context.MODE_PRIVATE),
                new UniversalParser(new ObjectRegistry()));
    }

    protected static Intent nextStartedActivity() {
        // Returns the next start intent Robolectric recorded, or null when none is left. Each
        // intent is handed out only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the app starts an activity; returns the intent it started. */
    protected static Intent waitForNextStartedActivity() {
        // A one-element array lets the lambda store what it found, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        // The assignment keeps the first non-null intent. Calling nextStartedActivity again would
        // consume a different one.
        TestSupport.idleUntil(() -> (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if that id is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void shot(Activity activity, String name) {
        TestSupport.shot(activity, name);
    }
}

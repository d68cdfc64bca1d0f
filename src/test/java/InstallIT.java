/*
 * Integration tests drive the servlet and JSP over HTTP. get and post open a connection and hand
 * it to read. read checks for status 200 and decodes the body as ISO-8859-1, the charset the
 * servlet declares. The last test publishes settings to the application scope of the shared
 * server, and every later GET sees them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * Requests the install page from the Jetty that the build starts on loopback.
 */
public class InstallIT {

    private static final String BASE = "http://localhost:8080/";

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        return read(connection);
    }

    private static String post(String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "install").openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST, with the written
        // form as its body.
        connection.setDoOutput(true);
        OutputStream body = connection.getOutputStream();
        body.write(form.getBytes("ISO-8859-1"));
        body.close();
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Asserting the status first gives a plain failure for error codes, before getInputStream
        // throws on them.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at end of stream, and each chunk appends just its n filled bytes.
        for (int n; (n = in.read(buffer)) != -1;)
            body.write(buffer, 0, n);
        in.close();
        return body.toString("ISO-8859-1");
    }

    @Test
    public void pageRendersTableWithThreeInputsAndMessages() throws IOException {
        // The JSP is fetched directly rather than through the servlet, so only the table itself is
        // checked.
        String page = get("install.jsp");
        assertTrue(page.contains("<table>"));
        assertTrue(page.contains("name=\"app.host\""));
        assertTrue(page.contains("name=\"app.port\""));
        assertTrue(page.contains("name=\"app.path\""));
        assertTrue(page.contains("<td>Port</td>"));
        assertTrue(page.contains("The port the application listens on.<br/>"));
        assertFalse(page.contains("???"));
        get("images/attention.jpg");
    }

    @Test
    public void postWithBlankPortFlagsOnlyThePortRow() throws IOException {
        // %22 decodes to a quote, + to a space, and %2F to a slash, so only the port is blank.
        String page = post("app.host=a%22b&app.port=+&app.path=%2Fx");
        assertTrue(page.contains("<form method=\"post\" action=\"install\">"));
        // The posted quote must come back HTML-escaped as &#034; inside the value attribute.
        assertTrue(page.contains("name=\"app.host\" size=\"40\" value=\"a&#034;b\""));
        int image = page.indexOf("images/attention.jpg");
        assertTrue(image > page.indexOf("name=\"app.port\"") && image < page.indexOf("name=\"app.path\""));
        // Equal first and last positions mean the image appears exactly once, between the port and
        // path inputs.
        assertEquals(image, page.lastIndexOf("images/attention.jpg"));
    }

    @Test
    public void goodPostBecomesTheSettingsOfLaterGets() throws IOException {
        // No img tag at all means no row was flagged.
        assertFalse(post("app.host=example&app.port=9090&app.path=%2Fapp").contains("<img"));
        // This GET carries no request attributes, so the values shown must come from the
        // application scope.
        String page = get("install");
        assertTrue(page.contains("value=\"example\""));
        assertTrue(page.contains("value=\"9090\""));
        assertTrue(page.contains("value=\"/app\""));
    }
}

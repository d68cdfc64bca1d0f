import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    private static String read(HttpURLConnection connection) throws IOException {
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;)
            body.write(buffer, 0, n);
        in.close();
        return body.toString("ISO-8859-1");
    }

    @Test
    public void pageRendersTableWithThreeInputsAndMessages() throws IOException {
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
}

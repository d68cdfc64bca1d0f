/*
 * Serves one settings form for both GET and POST: render writes an opening form tag, includes
 * install.jsp, then writes the submit button and closing tag. doPost reads each name in KEYS,
 * records every value and flags blank ones, then picks the scope it publishes under. A complete
 * POST replaces the settings in the servlet context, which every later request reads. A rejected
 * POST puts its values and errors on the request only, so they reach just this one render.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Wraps the install page in a form and hands it the config and errors maps. A POST with a missing
 * or blank field flags that row; a POST with every field filled becomes the current settings.
 */
public class InstallServlet extends HttpServlet {

    /**
     * doPost reads each of these names, and each may become a key in both the config and errors
     * maps.
     */
    private static final String[] KEYS = {"app.host", "app.port", "app.path"};

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        render(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        Map<String, String> config = new HashMap<String, String>();
        Map<String, String> errors = new HashMap<String, String>();
        for (String key : KEYS) {
            String value = request.getParameter(key);
            // Null and blank values are stored too, so a rejected form still carries back what was
            // sent.
            config.put(key, value);
            // Trim makes whitespace count as empty, so app.port=+ (one space once decoded) gets
            // "required".
            if (value == null || value.trim().length() == 0)
                errors.put(key, "required");
        }
        // A failed POST never touches the context attribute, so the last complete settings stay in
        // force.
        if (errors.isEmpty()) {
            // Application scope is where the page finds the current settings on every later GET.
            getServletContext().setAttribute("config", config);
        } else {
            // Request scope shadows the current settings for this response only.
            request.setAttribute("config", config);
            request.setAttribute("errors", errors);
        }
        render(request, response);
    }

    private void render(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        // An included page's setContentType is ignored, so the content type is set here.
        response.setContentType("text/html;charset=ISO-8859-1");
        // The three writes run in this order so the included page lands between the opening form
        // tag and the submit button.
        PrintWriter out = response.getWriter();
        out.write("<form method=\"post\" action=\"install\">\n");
        request.getRequestDispatcher("/install.jsp").include(request, response);
        out.write("<input type=\"submit\">\n</form>\n");
    }
}

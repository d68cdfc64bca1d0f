/*
 * Serves an install form as an HTML table of three rows for app.host, app.port and app.path, each
 * with a localized label and hint from fmt:message, a text input prefilled from the config map
 * through c:out, and an attention image shown by c:if when errors holds an entry for that field.
 * _jspService writes the static markup in page order and calls one private helper per tag. Each
 * helper builds a fresh tag handler, binds it to the shared PageContext, runs its lifecycle and
 * releases it. A helper returning true means its tag asked to skip the rest of the page, so
 * _jspService returns at once while its finally block still releases the page context.
 */
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;
import org.apache.taglibs.standard.tag.el.core.IfTag;
import org.apache.taglibs.standard.tag.el.core.OutTag;
import org.apache.taglibs.standard.tag.el.fmt.MessageTag;

/**
 * Jasper's HttpJspBase routes each request to _jspService, so all page output comes from that
 * method and its helpers.
 */
public class install extends HttpJspBase {

    /**
     * Static, so one flag covers every instance and request; it turns true once _jspx_init has
     * run, and later requests skip the locked block.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time step in _jspService does nothing beyond setting
     * _jspx_inited.
     */
    public final void _jspx_init()
        throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The flag is tested outside the lock so the usual path takes no lock, and again
            // inside it so two first requests that both pass the outer test run _jspx_init only
            // once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext and getOut so that the writer they create encodes with
            // ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, require a session, and set an 8192-character
            // buffer with autoflush, so output past 8192 characters is flushed to the client
            // rather than raising an overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            out = pageContext.getOut();

            out.write("\n ");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n<table>\n  <tr>\n    <td>");
            // A true result means doEndTag returned SKIP_PAGE; returning here leaves the rest of
            // the table unwritten, and the finally block still releases the page context.
            if (_jspx_meth_fmt_message_0(pageContext))
                return;
            out.write("</td>\n    <td>\n      ");
            if (_jspx_meth_fmt_message_1(pageContext))
                return;
            // The value attribute is filled by the c:out helper, which escapes XML characters by
            // default, so a quote in the config value does not close the attribute.
            out.write("<br/>\n      <input type=\"text\" name=\"app.host\" size=\"40\" value=\"");
            if (_jspx_meth_c_out_0(pageContext))
                return;
            out.write("\">\n      ");
            // Adds the attention image after the input only when errors holds a non-empty entry
            // for this field.
            if (_jspx_meth_c_if_0(pageContext))
                return;
            out.write("\n    </td>\n  </tr>\n  <tr>\n    <td>");
            if (_jspx_meth_fmt_message_2(pageContext))
                return;
            out.write("</td>\n    <td>\n      ");
            if (_jspx_meth_fmt_message_3(pageContext))
                return;
            out.write("<br/>\n      <input type=\"text\" name=\"app.port\" size=\"40\" value=\"");
            if (_jspx_meth_c_out_1(pageContext))
                return;
            out.write("\">\n      ");
            if (_jspx_meth_c_if_1(pageContext))
                return;
            out.write("\n    </td>\n  </tr>\n  <tr>\n    <td>");
            if (_jspx_meth_fmt_message_4(pageContext))
                return;
            out.write("</td>\n    <td>\n      ");
            if (_jspx_meth_fmt_message_5(pageContext))
                return;
            out.write("<br/>\n      <input type=\"text\" name=\"app.path\" size=\"40\" value=\"");
            if (_jspx_meth_c_out_2(pageContext))
                return;
            out.write("\">\n      ");
            if (_jspx_meth_c_if_2(pageContext))
                return;
            out.write("\n    </td>\n  </tr>\n</table>\n");
        } catch (Throwable t) {
            // Discards buffered output so the half-written table is not sent ahead of the error
            // handling; with autoflush, anything beyond 8192 characters may already have reached
            // the client.
            if (out != null && out.getBufferSize() != JspWriter.NO_BUFFER)
                out.clearBuffer();
            // pageContext is still null if getPageContext itself failed, and then there is no
            // context to pass the Throwable to.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, including the early returns after SKIP_PAGE, so the context
            // always goes back to the factory once it was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Writes the host row's label, key install.app.host.text, from the current locale's resource
     * bundle; JSTL prints a missing key wrapped in ??? markers.
     */
    private boolean _jspx_meth_fmt_message_0(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_0 = new MessageTag();
        _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
        // The parent is null because the tag sits directly in the page, not inside another tag.
        _jspx_th_fmt_message_0.setParent(null);
        _jspx_th_fmt_message_0.setKey("install.app.host.text");
        try {
            // The start result is ignored because no body is supplied; MessageTag looks up and
            // writes the message in doEndTag.
            _jspx_th_fmt_message_0.doStartTag();
            if (_jspx_th_fmt_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            // Runs even when a tag method throws, so the handler, created anew for this call, is
            // released before the Throwable reaches _jspService's catch.
            _jspx_th_fmt_message_0.release();
        }
        return false;
    }

    /**
     * Writes the hint shown above the host input, key install.app.host.
     */
    private boolean _jspx_meth_fmt_message_1(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_1 = new MessageTag();
        _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_1.setParent(null);
        _jspx_th_fmt_message_1.setKey("install.app.host");
        try {
            _jspx_th_fmt_message_1.doStartTag();
            if (_jspx_th_fmt_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_fmt_message_1.release();
        }
        return false;
    }

    /**
     * Writes the current host value inside the input's value attribute.
     */
    private boolean _jspx_meth_c_out_0(PageContext _jspx_page_context)
        throws Throwable {
        //  c:out
        OutTag _jspx_th_c_out_0 = new OutTag();
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent(null);
        // The tag evaluates this EL string at doStartTag, finding config among the scoped
        // attributes and reading its app.host entry, and writes the result there.
        _jspx_th_c_out_0.setValue("${config[\"app.host\"]}");
        try {
            _jspx_th_c_out_0.doStartTag();
            if (_jspx_th_c_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_out_0.release();
        }
        return false;
    }

    /**
     * Takes the page writer because the image markup is written directly between the tag's start
     * and end calls.
     */
    private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
        throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_0 = new IfTag();
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        // empty is true for null, an empty string, collection or map, so the image appears for any
        // other value stored under app.host in errors.
        _jspx_th_c_if_0.setTest("${!empty errors['app.host']}");
        try {
            int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
            // IfTag returns EVAL_BODY_INCLUDE when the test holds and SKIP_BODY otherwise, so a
            // false test writes nothing.
            if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
                do {
                    out.write("<img src=\"images/attention.jpg\">");
                    // The body is written once per pass, and the loop repeats only while
                    // doAfterBody returns EVAL_BODY_AGAIN.
                    int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // doEndTag is called whether or not the body ran, so the tag always completes its
            // lifecycle before release.
            if (_jspx_th_c_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_if_0.release();
        }
        return false;
    }

    /**
     * Writes the port row's label from key install.app.port.text, the same way as the host label.
     */
    private boolean _jspx_meth_fmt_message_2(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_2 = new MessageTag();
        _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_2.setParent(null);
        _jspx_th_fmt_message_2.setKey("install.app.port.text");
        try {
            _jspx_th_fmt_message_2.doStartTag();
            if (_jspx_th_fmt_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_fmt_message_2.release();
        }
        return false;
    }

    /**
     * Writes the hint above the port input, key install.app.port.
     */
    private boolean _jspx_meth_fmt_message_3(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_3 = new MessageTag();
        _jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_3.setParent(null);
        _jspx_th_fmt_message_3.setKey("install.app.port");
        try {
            _jspx_th_fmt_message_3.doStartTag();
            if (_jspx_th_fmt_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_fmt_message_3.release();
        }
        return false;
    }

    /**
     * Fills the port input's value from config's app.port entry, escaped like the host value.
     */
    private boolean _jspx_meth_c_out_1(PageContext _jspx_page_context)
        throws Throwable {
        //  c:out
        OutTag _jspx_th_c_out_1 = new OutTag();
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent(null);
        _jspx_th_c_out_1.setValue("${config[\"app.port\"]}");
        try {
            _jspx_th_c_out_1.doStartTag();
            if (_jspx_th_c_out_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_out_1.release();
        }
        return false;
    }

    /**
     * Follows _jspx_meth_c_if_0, with the test keyed on the app.port entry of errors.
     */
    private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
        throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_1 = new IfTag();
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        _jspx_th_c_if_1.setTest("${!empty errors['app.port']}");
        try {
            int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
            if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
                do {
                    out.write("<img src=\"images/attention.jpg\">");
                    int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (_jspx_th_c_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_if_1.release();
        }
        return false;
    }

    /**
     * Writes the path row's label from key install.app.path.text.
     */
    private boolean _jspx_meth_fmt_message_4(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_4 = new MessageTag();
        _jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_4.setParent(null);
        _jspx_th_fmt_message_4.setKey("install.app.path.text");
        try {
            _jspx_th_fmt_message_4.doStartTag();
            if (_jspx_th_fmt_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_fmt_message_4.release();
        }
        return false;
    }

    /**
     * Writes the hint above the path input, key install.app.path.
     */
    private boolean _jspx_meth_fmt_message_5(PageContext _jspx_page_context)
        throws Throwable {
        //  fmt:message
        MessageTag _jspx_th_fmt_message_5 = new MessageTag();
        _jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
        _jspx_th_fmt_message_5.setParent(null);
        _jspx_th_fmt_message_5.setKey("install.app.path");
        try {
            _jspx_th_fmt_message_5.doStartTag();
            if (_jspx_th_fmt_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_fmt_message_5.release();
        }
        return false;
    }

    /**
     * Fills the path input's value from config's app.path entry; a SKIP_PAGE result here would
     * still stop the page before its c:if.
     */
    private boolean _jspx_meth_c_out_2(PageContext _jspx_page_context)
        throws Throwable {
        //  c:out
        OutTag _jspx_th_c_out_2 = new OutTag();
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent(null);
        _jspx_th_c_out_2.setValue("${config[\"app.path\"]}");
        try {
            _jspx_th_c_out_2.doStartTag();
            if (_jspx_th_c_out_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_out_2.release();
        }
        return false;
    }

    /**
     * Last tag helper the page calls; it shows the attention image when errors holds a non-empty
     * app.path entry, after which _jspService closes the table.
     */
    private boolean _jspx_meth_c_if_2(PageContext _jspx_page_context)
        throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_2 = new IfTag();
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent(null);
        _jspx_th_c_if_2.setTest("${!empty errors['app.path']}");
        try {
            int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
            if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
                do {
                    out.write("<img src=\"images/attention.jpg\">");
                    int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (_jspx_th_c_if_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
        } finally {
            _jspx_th_c_if_2.release();
        }
        return false;
    }
}

/*
 * Stand-in (test code) for the web pages behind BuildConfig.url (".../pm-pay/#/<page>?<query>")
 * and for uploaded files. The part after '#' never reaches a server, so the one page reads
 * location.hash in JavaScript and shows, as plain text, the page it names and its parameters.
 */
package backoffice;

import java.nio.file.Files;
import java.nio.file.Path;

public class WebPages implements Api {

    static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><title>pm-pay</title>\n"
            + "<meta name=\"viewport\" content=\"width=device-width\"></head>\n"
            + "<body><h3 id=\"page\"></h3><pre id=\"params\"></pre>\n"
            + "<script>\n"
            + "function show() {\n"
            + "  var h = location.hash.replace(/^#\\/?/, '');\n"
            + "  var q = h.indexOf('?');\n"
            + "  var name = q < 0 ? h : h.substring(0, q);\n"
            + "  var lines = [];\n"
            + "  if (q >= 0) h.substring(q + 1).split('&').forEach(function (kv) {\n"
            + "    if (!kv) return;\n"
            + "    var i = kv.indexOf('=');\n"
            + "    var k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? '' : kv.substring(i + 1);\n"
            + "    try { v = decodeURIComponent(v.replace(/\\+/g, ' ')); } catch (e) {}\n"
            + "    lines.push(k + ' = ' + v);\n"
            + "  });\n"
            + "  document.getElementById('page').textContent = name || 'pm-pay';\n"
            + "  document.getElementById('params').textContent = lines.join('\\n');\n"
            + "  document.title = name || 'pm-pay';\n"
            + "}\n"
            + "window.onhashchange = show; show();\n"
            + "</script></body></html>\n";

    @Override
    public void register(BackOffice bo) {
        bo.open("GET", "pm-pay", Envelope.RAW, req -> BackOffice.Reply.html(PAGE));
        bo.open("GET", "pm-pay/index.html", Envelope.RAW, req -> BackOffice.Reply.html(PAGE));
        // Files stored by Req.files() (multipart uploads).
        bo.open("GET", "files/{dir}/{name}", Envelope.RAW, req -> {
            Path f = req.backOffice().uploadDir().resolve(req.pathParams.get("dir")).resolve(req.pathParams.get("name")).normalize();
            if (!f.startsWith(req.backOffice().uploadDir()) || !Files.isRegularFile(f)) {
                return BackOffice.Reply.text(404, "Not Found");
            }
            return BackOffice.Reply.file(f);
        });
    }
}

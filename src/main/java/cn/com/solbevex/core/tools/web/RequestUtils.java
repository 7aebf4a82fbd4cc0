/*
 * Treats a request as AJAX only when X-Requested-With equals XMLHttpRequest exactly; a missing
 * header counts as non-AJAX.
 */
package cn.com.solbevex.core.tools.web;

import javax.servlet.http.HttpServletRequest;

public class RequestUtils {
    public static boolean isAjax(HttpServletRequest request) {
        return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
    }
}

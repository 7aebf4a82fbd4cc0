/*
 * Writes any object as a UTF-8 JSON response body through one shared Jackson mapper.
 */
package cn.com.solbevex.core.tools.web;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class ResponseUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void renderJson(HttpServletResponse response, Object object) throws IOException {
        // The content type must be set before getWriter, or the writer would not pick up the UTF-8
        // charset.
        response.setContentType("application/json;charset=UTF-8");
        PrintWriter writer = response.getWriter();
        MAPPER.writeValue(writer, object);
        // Closing the writer ends the body, so nothing can be appended to the response afterwards.
        writer.close();
    }
}

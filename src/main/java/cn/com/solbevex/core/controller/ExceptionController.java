/*
 * Handles exceptions from all controllers. A NoHandlerFoundException gets a 404 view. Any other
 * exception gets either a JSON body, for AJAX requests, or a 500 view. Spring picks the handler
 * whose declared exception type is closest to the exception that was thrown, so the 404 handler
 * wins over the catch-all one.
 */
package cn.com.solbevex.core.controller;

import cn.com.solbevex.core.tools.web.RequestUtils;
import cn.com.solbevex.core.tools.web.ResponseUtils;

import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

@ControllerAdvice
public class ExceptionController {

    @ExceptionHandler(value = NoHandlerFoundException.class)
    public ModelAndView defaultErrorHandler(HttpServletRequest req, Exception e) throws Exception {
        // The model carries the exception and the requested URL, for the error page to show.
        ModelAndView mav = new ModelAndView();
        mav.addObject("exception", e);
        mav.addObject("url", req.getRequestURL());
        mav.setViewName("error/404.html");
        return mav;
    }

    @ExceptionHandler(value = Exception.class)
    public ModelAndView defaultErrorHandler(HttpServletRequest req, HttpServletResponse rep, Exception e) throws Exception {
        // For AJAX requests the JSON is written straight to the response. Returning null tells
        // Spring that the response is already handled, so no view is rendered.
        if (RequestUtils.isAjax(req)) {
            HashMap<String, Object> result = Maps.newHashMap();
            result.put("exMsg", e.getMessage());
            result.put("url", req.getRequestURL());
            // This stores the HttpStatus enum constant, not the number 500.
            result.put("code", HttpStatus.INTERNAL_SERVER_ERROR);
            ResponseUtils.renderJson(rep, result);
            return null;
        }
        ModelAndView mav = new ModelAndView();
        mav.addObject("exMsg", e.getMessage());
        mav.addObject("url", req.getRequestURL());
        mav.addObject("code", HttpStatus.INTERNAL_SERVER_ERROR);
        mav.setViewName("error/500.html");
        return mav;
    }
}

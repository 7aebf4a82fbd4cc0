package cn.com.solbevex.core.tools;

import com.google.common.base.Throwables;

public class ExceptionUtils {
    public static String getStackTraceAsString(Throwable e) {
        return Throwables.getStackTraceAsString(e);
    }
}

package com.branelia.mobiledatascheduler.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtil
{
  /**
   * Captures the full printed stack trace, including causes, as one string; a null throwable
   * throws NullPointerException.
   */
  public static String stackTraceToString(Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stringWriter, true));
    return stringWriter.getBuffer().toString();
  }
}

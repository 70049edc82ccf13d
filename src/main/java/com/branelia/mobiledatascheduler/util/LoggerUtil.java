package com.branelia.mobiledatascheduler.util;

import android.util.Log;

public final class LoggerUtil
{
	/**
	 * Shared static state written on every log call; the logging methods are synchronized so that
	 * concurrent logging threads don't mix up caller names.
	 */
	private static StackTraceElement[] callerStack = new StackTraceElement[0];
	private static String callerClass = null;
	private static String callerMethod = null;
	private static Throwable lastThrowable = null;

	public static synchronized void logDebug(Object message)
	{
		captureCaller();
		// Tag is the caller's simple class name; the message is prefixed with "method: ".
		Log.d(callerClass, callerMethod + message);
	}

	public static synchronized void logError(Object message) {
		captureCaller();
		Log.e(callerClass, callerMethod + message);
    }

	public static void logErrorNoMessage() {
		// Goes through another LoggerUtil method, so the caller lookup skips one more frame.
		logError("");
	}

	public static synchronized void logInfo(Object message) {
		captureCaller();
		Log.i(callerClass, callerMethod + message);
    }

	public static void logDebugNoMessage() {
		logDebug("");
	}

	public static void logInfoNoMessage() {
		logInfo("");
	}

	// Frame 2 is the caller of the logging method; one frame further when it was reached through another LoggerUtil method.
	private static void captureCaller()
	{
		// A fresh Throwable is created only to read the current call stack.
		lastThrowable = new Throwable();
		callerStack = lastThrowable.getStackTrace();
		setCallerFrame(2);
		if (callerClass.equals("LoggerUtil"))
			setCallerFrame(3);
	}

	private static void setCallerFrame(int frameIndex)
	{
		// Keeps the simple class name, e.g. "a.b.TimeUtil" gives "TimeUtil".
		callerClass = callerStack[frameIndex].getClassName().substring(callerStack[frameIndex].getClassName().lastIndexOf('.') + 1);
		callerMethod = callerStack[frameIndex].getMethodName() + ": ";
	}
}

/*
 * Sends app log messages to Logcat and to text files under dralelin_news/log on external storage.
 * The static entry points delegate to one eagerly built instance. Its level methods prefix the
 * text with the calling thread and source line found by callerLocation. They then pass it to Log
 * and, through appendToFile, to logger.txt, each output behind a static flag (as initialised,
 * Logcat is off and the file is on). writeTimestampedLog and writeToFile form a separate path that
 * appends to a file named after the current date. File writes are skipped while external storage
 * is not mounted, except inside writeToFile itself.
 */
package com.dralelin.news.common.util;

import android.os.Environment;
import android.util.Log;

import com.dralelin.news.base.NewsApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志类,负责将输出到Logcat或写到文件
 */
public class Logger {
    /**
     * App包名
     */
    private static String appPackage = NewsApplication.getInstance().getPackageName();

    /**
     * 日志文件存放目录
     */
    private static final String logDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/dralelin_news/log/";

    /**
     * 日志文件名称
     */
    private static String logFileName = "logger.txt";

    /**
     * 日志文件路径
     */
    private static String logFilePath = logDir + logFileName;

    /**
     * 是否输出到Logcat
     */
    private static boolean logcatEnabled = false;

    /**
     * 是否写入File
     */
    private static boolean fileLogEnabled = true;

    /**
     * 单例实例
     */
    private static Logger instance = new Logger();

    /**
     * Private, so the static instance is the only object and every static entry point routes
     * through it.
     */
    private Logger() {}

    /**
     * 获取日志输出具体位置
     *
     * @return
     */
    private String callerLocation() {
        String location = null;
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null) {
            for (StackTraceElement trace : traces) {
                if (trace.isNativeMethod()) {
                    // native method
                    continue;
                }

                // Skipping Thread drops the getStackTrace frame itself. Skipping Logger, matched
                // by exact class name, drops callerLocation, withCaller and the public method that
                // was called, so the nesting depth inside Logger does not matter.
                if (trace.getClassName().equals(Thread.class.getName())) {
                    continue;
                }

                if (trace.getClassName()
                        .equals(getClass().getName())) {
                    continue;
                }

                // Only the file name and line are used, not the class or method, and getLineNumber
                // is negative when line information is unavailable.
                location = "[" + Thread.currentThread().getName()
                        + "(" + Thread.currentThread().getId() + "): "
                        + trace.getFileName() + ":"
                        + trace.getLineNumber() + "]";

                break;
            }
        }

        return location;
    }

    /**
     * 输出错误日志
     */
    public static void logErrorMessage(Exception e) {
        // Logged at info level through logInfo, not at error level; a null exception is written as
        // the text null.
        instance.logInfo(e != null ? e.toString() : "null");
    }

    /**
     * 日志输出
     */
    public static void writeTimestampedLog(String _details, boolean _value) {
        // Nothing is printed or written unless external storage is mounted, whatever _value is.
        String extstorage = Environment.getExternalStorageState();
        if (!extstorage.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // _value switches output on for this call. The text gets ====time: plus a stamp in the
        // yyyy年MM月dd日 HH:mm:ss pattern, goes to standard output, and is appended to the daily file
        // by writeToFile.
        if (_value) {
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm:ss ");
            String dateString = formatter.format(currentTime);
            String details = _details + "====time:" + dateString;
            System.out.println(details);
            writeToFile(details);
        }
    }

    /**
     * 输出简单日志
     */
    public static void info(String message) {
        instance.logInfo(message);
    }

    /**
     * 输出异常信息
     */
    public static void logException(Exception e) {
        // The exception must be non-null, because logStackTrace reads its stack trace directly.
        instance.logStackTrace(e);
    }

    /**
     * 输出Debug信息
     */
    public static void debug(String message) {
        instance.logDebug(message);
    }

    /**
     * 输出Error信息
     */
    public static void error(String message) {
        instance.logError(message);
    }

    /**
     * 仅检查外部存储状态
     */
    public static void checkStorage(String logstr) {
        String extstorage = Environment.getExternalStorageState();
        if (!extstorage.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
    }

    /**
     * 格式化日志文本，以便输出到日志文件
     *
     * @param _message
     */
    public static void writeToFile(String _message) {
        // Appends _message plus a newline to logDir/yyyy-MM-dd.txt, so each calendar day gets its
        // own file next to logger.txt. It does not check the storage state itself.
        String message = _message + "\n";
        try {
            File cachedir = new File(logDir);
            if (!cachedir.exists()) {
                cachedir.mkdir();
            }
            String sDateFormat = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(sDateFormat);
            String curDate = formatter.format(new Date(System.currentTimeMillis()));
            File cacheFile = new File(logDir + curDate + ".txt");
            if (!cacheFile.exists()) {
                System.out.println("Create the file:"
                        + cacheFile.getAbsolutePath());
                cacheFile.createNewFile();
            }
            // Seeking to the current length turns the write into an append; the bytes are encoded
            // with the platform default charset.
            RandomAccessFile randomFile = new RandomAccessFile(cacheFile, "rw");
            long fileLength = cacheFile.length();
            randomFile.seek(fileLength);
            randomFile.write(message.getBytes());
            randomFile.close();
        } catch (Exception e) {
            // Any failure ends in this single Logcat line, and the message is not written.
            Log.e("TestFile", "Error on write File.");
        }
    }

    /**
     * Produces "[thread(id): File:line] - message", or returns the message unchanged when no
     * caller frame was found.
     */
    private String withCaller(String logMsg) {
        String caller = callerLocation();
        String logText = caller != null ? caller + " - " + logMsg : logMsg;
        return logText;
    }

    /**
     * 输出文件
     *
     * @param logMsg
     */
    private void appendToFile(String logMsg) {
        // Unlike writeToFile, this path checks the storage state and does not create logDir. An
        // IOException from a missing directory is caught below and printed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        try {
            File file = new File(logFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Each entry becomes one line: a yyyy-MM-dd HH:mm:ss stamp, three spaces, the text and
            // a newline. The writer is opened in append mode and closed on every call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            FileWriter filerWriter = new FileWriter(file, true);
            filerWriter.write(sdf.format(new java.util.Date()) + "   " + logMsg + "\n");
            filerWriter.flush();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输出Info信息
     */
    public void logInfo(String message) {
        // The caller location is computed even when both outputs are disabled.
        String logText = withCaller(message);
        if (logcatEnabled) {
            Log.i(appPackage, logText);
        }

        if (fileLogEnabled) {
            instance.appendToFile(logText);
        }
    }

    public void logStackTrace(Exception e) {
        // Builds a header line (the caller prefix plus the exception's toString), then one "[
        // File:line ]" line per stack frame, each ending in CRLF. appendToFile then adds its own
        // newline after the last line.
        StringBuffer buffer = new StringBuffer();
        String caller = callerLocation();
        StackTraceElement[] elements = e.getStackTrace();
        if (caller != null) {
            buffer.append(caller + " - " + e + "\r\n");
        } else {
            buffer.append(e + "\r\n");
        }

        if (elements != null && elements.length > 0) {
            for (StackTraceElement element : elements) {
                if (element != null) {
                    buffer.append("[ " + element.getFileName()
                            + ":" + element.getLineNumber() + " ]" + "\r\n");
                }
            }
        }

        if (logcatEnabled) {
            Log.e(appPackage, buffer.toString());
        }

        if (fileLogEnabled) {
            instance.appendToFile(buffer.toString());
        }
    }

    /**
     * The caller prefix is built only for Logcat; the file gets the bare message, unlike logInfo
     * and logError.
     */
    public void logDebug(String message) {
        if (logcatEnabled) {
            String logText = withCaller(message);
            Log.d(appPackage, logText);
        }

        if (fileLogEnabled) {
            instance.appendToFile(message);
        }
    }

    /**
     * Follows the same flow as logInfo, but Logcat receives the text at error level.
     */
    public void logError(String message) {
        String logText = withCaller(message);
        if (logcatEnabled) {
            Log.e(appPackage, logText);
        }

        if (fileLogEnabled) {
            instance.appendToFile(logText);
        }
    }
}

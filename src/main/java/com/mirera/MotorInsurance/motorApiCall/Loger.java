/*
 * Static logging helpers over Android Log: LogErrorGG and LogEr write at error level with two
 * dashes before the message, and largeLog splits text and passes each piece to LogError.
 */
package com.mirera.MotorInsurance.motorApiCall;

import android.util.Log;

public class Loger {

    public static void LogErrorGG(Object tag, Object msg)
    {
        // A null tag or msg makes toString throw; the catch prints the stack trace so the
        // exception never reaches the caller.
        try {
            Log.e(tag.toString(), "--" + msg.toString());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void LogError(Object tag, Object msg) {
    }

    public static void LogError(Object tag, Object msg, Throwable e) {
    }

    // Splits long content into chunks of at most 4000 characters
    public static void largeLog(String tag, String content) {
        // For 9000 characters: the first 4000 go out here, then the 5000 left recurse into a
        // second 4000 and a final 1000 via the else branch; null content throws on length().
        if (content.length() > 4000) {
            LogError(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            LogError(tag, content);
        }
    }

    public static void Log(Object tag, Object msg) {
    }

    public static void LogEr(Object tag, Object msg) {
        try {
            Log.e(tag.toString(), "--" + msg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mLog(Object TAG, Object MESS) {
    }
}

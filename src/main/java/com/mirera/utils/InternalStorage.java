package com.mirera.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;

public final class InternalStorage {
    private InternalStorage() { }

    /**
     * Replaces any existing file of that name, since MODE_PRIVATE does not append.
     */
    public static void writeObject(Context context, String key, String object) throws IOException {
        FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
        try {
            outputStreamWriter.write(object);
        } finally {
            try {
                outputStreamWriter.close();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * Throws if the file is missing or does not hold a serialized object.
     */
    public static Object readObject(Context context, String key) throws IOException,ClassNotFoundException {
        FileInputStream fis = context.openFileInput(key);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            return object;
        } finally {
            fis.close();
        }
    }

    /**
     * Joins lines with no separator: "a\nb" reads back as "ab". Any failure, a missing file
     * included, yields "" instead of throwing.
     */
    public static String readString(Context context, String FileName) throws Exception {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput(FileName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                } finally {
                    inputStream.close();
                }
                ret = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Keeps a two-level string map (entry key, then property key, then value) and stores it as JSON in
 * a .readerpersistence file under a folder chosen by initialize. initialize sets the folder and
 * loads the file, replacing the in-memory map. addEntry and getEntry work on that map, and save
 * writes the whole map back. The typed getEntry turns a stored string into the type of its default
 * value through a static table of converters. A shared instance is available through getInstance,
 * and releaseInstance saves it before dropping it.
 */
package com.ralvavan.dp.reader.persistance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Persistor {

    /**
     * Shared instance for getInstance; the constructor stays public, so other classes can create
     * separate Persistors with their own files.
     */
    private static Persistor _instance = null;

    private String _filePath;
    /**
     * Maps entry key to property map; never null after construction or load, since load falls back
     * to an empty map.
     */
    private Map<String, Map<String, String>> _entries;

    // Converters from the persisted strings to the supported value types
    private static HashMap<Class<?>, StringConverter<?>> _converterMap = new HashMap<Class<?>, StringConverter<?>>() {
        {
            // Boolean conversion ignores the default: "true" in any case gives true, and every
            // other string, including a malformed one, gives false.
            put(Boolean.class, new StringConverter<Boolean>() {
                @Override
                public Boolean convert(String value, Boolean defaultValue) {
                    return Boolean.valueOf(value);
                }
            });
            put(Integer.class, new StringConverter<Integer>() {
                @Override
                public Integer convert(String value, Integer defaultValue) {
                    // Malformed numbers fall back to the caller's default, so "abc" with default 3
                    // returns 3.
                    try {
                        return Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        return defaultValue;
                    }
                }
            });
            put(Float.class, new StringConverter<Float>() {
                @Override
                public Float convert(String value, Float defaultValue) {
                    try {
                        return Float.valueOf(value);
                    } catch (NumberFormatException e) {
                        return defaultValue;
                    }
                }
            });
        }
    };

    public Persistor(Context context) {
        _entries = new HashMap<String, Map<String, String>>();
    }

    public static Persistor getInstance(Context c) {
        // Creates the instance lazily on the first call; the Context passed on later calls is not
        // used.
        if (_instance == null) {
            _instance = new Persistor(c);
        }
        return _instance;
    }

    public static void releaseInstance() {
        if (_instance != null) {
            // Saves before clearing, so the next getInstance starts a fresh Persistor that must be
            // initialized again.
            _instance.save();
        }

        _instance = null;
    }

    public void initialize(String filePath) {
        _filePath = filePath;
        // Loading replaces any entries added before initialize.
        load();
    }

    protected void load(){
        // The file content is decoded as UTF-8.
        File file = new File(_filePath + File.separator + ".readerpersistence");
        if (file.exists()) {
            // Reads one char at a time through a UTF-8 reader. On a read error the stack trace is
            // printed, and whatever was read so far is still parsed.
            StringBuilder contents = new StringBuilder();

            FileInputStream fileInput = null;
            try {
                // Open the file for reading.
                fileInput = new FileInputStream(file);
                // Read characters from the file.
                InputStreamReader reader = new InputStreamReader(fileInput, "UTF-8");
                int i = -1;
                while ((i = reader.read()) != -1) {
                    contents.append((char) i);
                }
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                // Close the file.
                if (fileInput != null) {
                    try {
                        fileInput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Gson jsonParser = new Gson();
            try {
                // Gson returns null for an empty file and throws on malformed JSON; both cases end
                // in an empty map below.
                _entries   = jsonParser.fromJson(contents.toString(), HashMap.class);
            } catch (JsonParseException e) {
                _entries = null;
            }

            if (_entries == null) {
                Log.w("EntriesPersistor", "Problem when load JSON in .readerpersistence file.");
                _entries = new HashMap<String, Map<String, String>>();
            }

        }
        else{
            _entries = new HashMap<String, Map<String, String>>();
        }
    }

    public void save() {
        Gson json = new Gson();

        String parameterJSON = json.toJson(_entries);

        // Without a folder path, as before initialize, nothing is written and the entries stay in
        // memory only.
        if (!TextUtils.isEmpty(_filePath)) {

            File file = new File(_filePath + File.separator + ".readerpersistence");

            FileOutputStream outStream = null;
            BufferedOutputStream bufferOut = null;

            File directoryPath = new File(_filePath + File.separator);
            // If something that is not a directory sits at the folder path it is deleted, so that
            // mkdirs can create the directory in its place.
            if (!directoryPath.isDirectory()) {
                directoryPath.delete();
            }
            directoryPath.mkdirs();

            try {
                // Open the file for writing, overwriting its content
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Passing append as false truncates the file, so each save rewrites the full JSON.
                outStream = new FileOutputStream(file, false);

                byte[] buffer = new byte[8192];
                bufferOut = new BufferedOutputStream(outStream, buffer.length);

                // Uses the platform default charset (UTF-8 on Android), which load decodes as UTF-8.
                bufferOut.write(parameterJSON.getBytes());
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                // Close the file.
                if (bufferOut != null) {
                    try {
                        // Closing the buffered stream also closes outStream; flushing first pushes
                        // out the buffered bytes.
                        bufferOut.flush();
                        bufferOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public void addEntry(String entryKey, Map<String, String> entry) {
        // A repeated key replaces the whole property map, not single properties.
        _entries.put(entryKey, entry);
    }

    public Map<String, String> getEntry(String key){
        // Returns the stored map itself, so callers that put properties into it change what the
        // next save writes.
        return _entries.get(key);
    }


//---- Both entry and properties ------------

    public interface StringConverter<T>{
        public T convert(String value, T defaultValue);
    }

    public <T> T getEntry(String entryKey, String propertieKey, T defaultValue) {
        // Falls back to defaultValue when the entry or property is missing, or when no converter
        // exists for the default's class, such as a Long default.
        T results = defaultValue;

        Map<String, String> parameters = getEntry(entryKey);

        if (parameters != null) {
            String valueString = parameters.get(propertieKey);

            if (valueString != null) {
                // The default's runtime class picks the conversion, so defaultValue must be
                // non-null whenever the property exists; a stored "2.5" with default 1.0f yields
                // 2.5f.
                if( ! defaultValue.getClass().equals(String.class)){
                    StringConverter<T> converter = getStringConverter((Class<T>)defaultValue.getClass());
                     if (converter != null)
                         results = converter.convert(valueString, defaultValue);
                }
                else{
                    results = (T)valueString;
                }
            }
        }

        return results;
    }

    /**
     * Get directly the StringConverter object able to convert a String in the class given in entry
     * @return StringConvertor<T>, or null if none is registered for the class
     */
    public static <T> StringConverter<T> getStringConverter(Class<T> classType ){
        StringConverter<T> converter = null;

        // Returns null for classes without a registered converter; String is not in the table and
        // is handled by getEntry directly.
        if ( _converterMap.containsKey(classType)){
            converter = (StringConverter<T>) _converterMap.get(classType);
        }
        return converter;
    }

// --- Others Utils

    /**
     * Create, if needed, a folder under the persistence path to persist resources.
     */
    public String getPersistanceFolderPath(){
        // mkdir creates only the last folder, so the persistence path must already exist; the
        // absolute path is returned whether or not creation succeeded.
        File persistenceDirectory = new File (_filePath+ File.separator + ".AFDPPersistance" +File.separator);

        if( ! persistenceDirectory.exists()) {
            persistenceDirectory.mkdir();
        }

        return persistenceDirectory.getAbsolutePath();
    }
}

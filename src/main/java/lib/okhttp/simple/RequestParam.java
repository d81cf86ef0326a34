/*
 * Collects a request's parameters: text pairs in one ordered list, and files in two parallel lists
 * matched by index, so key i names file i. add always appends, so repeated keys are kept. put
 * overwrites an existing pair or else appends. hasFiles tells a caller whether the body must carry
 * files.
 */
package lib.okhttp.simple;

import java.io.File;
import java.util.ArrayList;

/**
 * The parameters of one request, in the order they were added: text values, and files that make
 * the request a multipart upload.
 */
public class RequestParam {

    public static class ParamKV {
        private final String key;
        private String value;

        public ParamKV(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private final ArrayList<ParamKV> params = new ArrayList<>();
    private final ArrayList<String> fileKeys = new ArrayList<>();
    private final ArrayList<File> files = new ArrayList<>();

    /** Appends a value; a null value is sent as an empty one. */
    public RequestParam add(String key, Object value) {
        // String.valueOf turns any object into text: add("page", 2) stores "2".
        params.add(new ParamKV(key, value == null ? "" : String.valueOf(value)));
        return this;
    }

    /** Sets a value, replacing the one already under this key. */
    public RequestParam put(String key, Object value) {
        for (ParamKV kv : params) {
            // Only the first pair with this key is changed; duplicates appended earlier by add
            // keep their old values.
            if (kv.key.equals(key)) {
                kv.value = value == null ? "" : String.valueOf(value);
                return this;
            }
        }
        return add(key, value);
    }

    public RequestParam addFile(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return this;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<ParamKV> getParams() {
        return params;
    }

    ArrayList<String> getFileKeys() {
        return fileKeys;
    }

    ArrayList<File> getFiles() {
        return files;
    }

    boolean hasFiles() {
        return !files.isEmpty();
    }
}

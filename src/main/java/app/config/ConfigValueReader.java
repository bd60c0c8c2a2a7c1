/*
 * Typed lookup by string key; boxed return types let results be null.
 */
package app.config;

public interface ConfigValueReader {
    String getString(String key);

    Boolean getBoolean(String key);

    Long getLong(String key);

    Integer getInteger(String key);

    Double getDouble(String key);
}

/*
 * Single-method interface for any object able to supply a ConfigHolder.
 */
package unnamed;

public interface ConfigProvider {
    ConfigHolder getConfig();
}

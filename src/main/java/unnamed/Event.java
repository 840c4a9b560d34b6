/*
 * Names three cases: a browser, an embedded browser and an inline install.
 */
package unnamed;

public enum Event {
    Browser,
    EmbeddedBrowser,
    InlineInstall
}

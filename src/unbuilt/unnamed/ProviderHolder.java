/*
 * Immutable wrapper holding one AdManager reference, set at construction.
 */
package unnamed;

public final class ProviderHolder {

    public final AdManager provider;

    public ProviderHolder(AdManager provider) {
      this.provider = provider;
    }

}

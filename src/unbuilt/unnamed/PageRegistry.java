/*
 * A contract for storing Page objects, listing them, and looking one up by name.
 */
package unnamed;

import java.util.List;

public interface PageRegistry {
    void setSource(String source);

    void addPage(Page page);

    List getPages();

    Page getPage(String name);
}

/*
 * Supplies the factory for the sheet's lazy toolbar: it keeps a Context and builds a new
 * SheetToolbar from it on each invoke.
 */
package unnamed;

import android.content.Context;

final class PrivacySheet$ToolbarFactory
        extends MessageBase
        implements Callback
{
    final Context context;

    PrivacySheet$ToolbarFactory(Context context)
    {
        super( 0 );
        this.context = context;
    }

    @Override
    public final SheetToolbar invoke()
    {
        return new SheetToolbar( context );
    }
}

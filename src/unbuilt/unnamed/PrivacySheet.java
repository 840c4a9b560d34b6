/*
 * Shows a full-screen dialog whose content is a lazily built SheetToolbar filled from a
 * ListenerEvent. Companion.show is the entry point: it checks the weakly held current sheet and
 * reuses it when that sheet is showing with equal params. Otherwise it dismisses any showing
 * sheet, then creates and shows a new one and records it as current. onCreate builds the toolbar,
 * wires its close button to dismiss, sizes the window edge to edge and then applies the title,
 * subtitle, actions and links. Each toolbar action goes through dispatchAction to handleAction,
 * which opens its value as a URL or copies it, by action type.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * PrivacySheet is a full-screen dialog that shows a toolbar built from the given sheet parameters: a title, a
 * subtitle, a list of actions and a set of links. Actions either open a URL or copy a value to the clipboard.
 */
public final class PrivacySheet
        extends Dialog
{
    public static final Companion Companion = new Companion( null );

    /**
     * Compared with areEqual in Companion.show to decide whether a showing sheet can be returned
     * instead of replaced.
     */
    private final ListenerEvent params;
    /**
     * The toolbar is built only on the first getToolbar call, using the context captured at
     * construction.
     */
    private final Lazy<SheetToolbar> toolbarHolder;

    /**
     * Held weakly so that a dismissed, unreferenced dialog can be collected; a cleared reference
     * makes show create a new sheet.
     */
    private static WeakReference<PrivacySheet> currentSheet = new WeakReference<>( null );

    public PrivacySheet( Context context, ListenerEvent params, ConstructorMarker marker )
    {
        this( context, params );
    }

    private PrivacySheet( Context context, ListenerEvent params )
    {
        super( context, R.style.PrivacySheetTheme );
        this.params = params;

        this.toolbarHolder = LazyKt.lazy( new PrivacySheet$ToolbarFactory( context ) );
        Window window = getWindow();
        if ( window != null )
        {
            // The no-title feature must be requested before any content is set, so it runs here
            // rather than in onCreate.
            window.requestFeature( Window.FEATURE_NO_TITLE );
        }
    }

    /**
     * Any exception from the URL helper is caught and returned as a failure Result instead of
     * thrown, so an action cannot crash the dialog.
     */
    private final Object openUrl(String url) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            Context context = getContext();
            Preconditions3.checkNotNullExpressionValue( context, "context" );
            value = Result.constructorImpl( IntentHelper.openUrl( context, url ) );
        } catch (Throwable e) {
            Result.Companion companion1 = Result.Companion;
            value = Result.constructorImpl( ResultKt.createFailure( e ) );
        }

        return value;
    }

    /**
     * These static accessors let Companion and the local listener classes reach private state
     * without touching the fields directly.
     */
    public static final void setCurrentSheet( WeakReference reference )
    {
        currentSheet = reference;
    }

    public static final void dispatchAction( PrivacySheet sheet, ListenerEvent.Action action )
    {
        sheet.handleAction( action );
    }

    public static final ListenerEvent getParams( PrivacySheet sheet )
    {
        return sheet.params;
    }

    public static final WeakReference getCurrentSheet()
    {
        return currentSheet;
    }

    private final void handleAction( ListenerEvent.Action action )
    {
        String url = action.getValue();
        ListenerEvent.ActionType type = action.getType();
        // The action's value serves as the URL for REDIRECT and as the clipboard text for
        // COPY_TO_CLIPBOARD; any other type does nothing.
        switch ( type ) {
            case REDIRECT:
                this.openUrl( url );
                break;
            case COPY_TO_CLIPBOARD:
                this.copyToClipboard( url );
                break;
            default:
                break;
        }

    }

    /**
     * Returns a Unit success even when no ClipboardManager is available, since that case silently
     * skips the copy; only thrown exceptions become a failure Result.
     */
    private final Object copyToClipboard(String text) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            Context context = this.getContext();
            Preconditions3.checkNotNullExpressionValue( context, "context" );
            ClipboardManager clipboardManager = AppUtils.getClipboardManager( context );
            if ( clipboardManager != null ) {
                clipboardManager.setPrimaryClip( ClipData.newPlainText( "", text ) );
            }

            value = Result.constructorImpl( KotlinUnit.INSTANCE );
        } catch (Throwable e) {
            Result.Companion companion1 = Result.Companion;
            value = Result.constructorImpl( ResultKt.createFailure( e ) );
        }

        return value;
    }

    private final void setupToolbar( ListenerEvent params )
    {
        SheetToolbar toolbar = getToolbar();
        toolbar.setTitle( params.getTitle() );
        toolbar.setSubtitle( params.getSubtitle() );
        // Adapts the toolbar's one-argument callback to handleAction on this sheet, casting the
        // raw argument to an Action.
        final class ActionHandler
                extends MessageBase
                implements ActionListener
        {
            ActionHandler()
            {
                super( 1 );
            }

            public final void onAction( ListenerEvent.Action action )
            {
                Preconditions3.checkNotNullParameter( action, "action" );
                PrivacySheet.dispatchAction( PrivacySheet.this, action );
            }

            @Override
            public Object invoke( Object o )
            {
                onAction( (ListenerEvent.Action) o );
                return KotlinUnit.INSTANCE;
            }
        }
        toolbar.setActions( params.getActions(), new ActionHandler() );
        // Link labels are set last, after the actions, from the params' links and their titles.
        toolbar.setLinkLabels( params.getLinks(), params.getLinkTitles() );
    }

    /**
     * On API 30 and above the decor is told not to fit system windows; older versions OR extra
     * bits into the decor's current system UI visibility, keeping bits already set.
     */
    private final void setEdgeToEdge( Window window )
    {
        if ( Build.VERSION.SDK_INT >= 30 )
        {
            window.setDecorFitsSystemWindows( false );
        }
        else
        {
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            visibility |= 7 << 8;
            decorView.setSystemUiVisibility( visibility );
        }

    }

    private final SheetToolbar getToolbar()
    {
        return (SheetToolbar) this.toolbarHolder.getValue();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // getToolbar is called here, so the toolbar is created when the dialog is first created,
        // not when the sheet is constructed.
        super.onCreate( savedInstanceState );
        SheetToolbar toolbar = getToolbar();
        final class CloseHandler
                extends MessageBase
                implements Callback
        {
            CloseHandler()
            {
                super( 0 );
            }

            public final void dismissSheet()
            {
                PrivacySheet.this.dismiss();
            }

            @Override
            public Object invoke()
            {
                dismissSheet();
                return KotlinUnit.INSTANCE;
            }
        }
        toolbar.setOnCloseClickListener( new CloseHandler() );
        // The toolbar itself becomes the dialog's whole content view.
        this.setContentView( toolbar );
        Window window = getWindow();
        if ( window != null )
        {
            // Flags are added to the existing window flags; the layout is then set and
            // edge-to-edge applied before the toolbar is filled in.
            window.addFlags( -2147483648 );
            window.setLayout( -1, -1 );
            this.setEdgeToEdge( window );
        }

        setupToolbar( params );
    }

    /**
     *
     * The <code>Companion</code> object provides a convenient way to show the privacy sheet with the given parameters.
     *
     * <p>
     * The <code>currentSheet</code> variable holds a weak reference to the most recently created privacy sheet dialog.
     * If that dialog is still showing with equal parameters, it is returned as is. If it is showing with other
     * parameters, it is dismissed. Otherwise, or after dismissing, a new dialog is created and displayed.
     * </p>
     *
     */
    public static final class Companion
    {
        public Companion( ConstructorMarker marker )
        {
            this();
        }

        /**
         * Presents a <code>PrivacySheet</code>.
         *
         * @param context used to initialize a <code>PrivacySheet</code>.
         * @param privacySheetParams are used to configure the presented <code>PrivacySheet</code>.
         * @return final dialog.
         */
        public final PrivacySheet show( Context context, ListenerEvent privacySheetParams )
        {
            Preconditions3.checkNotNullParameter( context, "context" );
            Preconditions3.checkNotNullParameter( privacySheetParams, "privacySheetParams" );

            // The weak reference may already be cleared, giving null, which falls through to
            // creating a new sheet.
            PrivacySheet privacySheet = (PrivacySheet) PrivacySheet.getCurrentSheet().get();
            if ( privacySheet != null && privacySheet.isShowing() )
            {
                if ( Preconditions3.areEqual( PrivacySheet.getParams( privacySheet ), privacySheetParams ) )
                {
                    return privacySheet;
                }
                else
                {
                    // A sheet showing different params is dismissed before its replacement is
                    // created.
                    privacySheet.dismiss();
                }
            }

            PrivacySheet finalDialog = new PrivacySheet( context, privacySheetParams, null );

            // The new sheet is recorded as current before show, so it stays current even if
            // showing throws.
            PrivacySheet.setCurrentSheet( new WeakReference<>( finalDialog ) );

            // A failure to show is only logged, and the dialog is still returned to the caller.
            try {
                finalDialog.show();
            } catch ( Throwable t ) {
                AdLogger2.logException( t );
            }

            return finalDialog;
        }

        private Companion() {}
    }
}

/*
 * A task that turns a URL into a campaign fetch. On execute it builds a source and manager from
 * the stored config and hands a FetchRunnable to TaskExecutor. When the URL is null or empty it
 * hands over errorTask instead. Every input is fixed at construction and passed through unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class FetchTask
        extends Task2 {
    public final String url;
    public final String tag;
    public final String label;
    public final Task2 errorTask;
    public final AbstractAdapter listener;
    public final RequestConfig config;
    public final Context context;
    public final AdapterBase handler;

    public FetchTask(RequestConfig config, Context context, String url, AbstractAdapter listener, String tag, String label, AdapterBase handler, Task2 errorTask) {
        super();
        this.config = config;
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.tag = tag;
        this.label = label;
        this.handler = handler;
        this.errorTask = errorTask;
    }

    @Override
    public final void execute() {
        // Without a URL there is nothing to fetch, so only the error task runs.
        CampaignManager manager;
        if (TextUtils.isEmpty(url)) {
            manager = null;
        } else {
            // The config supplies the source options as well as the resolver options and store
            // used by the manager.
            CampaignSource source = new CampaignSource(url, config.sourceOptions);
            manager = new CampaignManager(context, source, config.resolverOptions, config.resolverStore, listener);
        }
        if (manager != null) {
            // The errorTask is forwarded inside the runnable rather than run here, along with the
            // true flag.
            TaskExecutor.execute(new FetchRunnable(config, manager, handler, label, true, errorTask, tag, listener, context));
        } else {
            TaskExecutor.execute(errorTask);
        }
    }
}

/*
 * Builds Worker objects from four providers, fetching executor, config, network and storage from
 * them on each get call. The static create and newInstance methods let callers build the factory,
 * or a Worker directly, without provider lookups.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkerFactory implements Factory<Worker> {
    private final Provider<Executor> executorProvider;
    private final Provider<Config> configProvider;
    private final Provider<Network> networkProvider;
    private final Provider<Storage> storageProvider;

    public WorkerFactory(Provider<Executor> executorProvider, Provider<Config> configProvider, Provider<Network> networkProvider, Provider<Storage> storageProvider) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Worker get() {
        // Providers are asked in argument order, executor first, and each call yields a new Worker
        // rather than a cached one.
        return newInstance(executorProvider.get(), configProvider.get(), networkProvider.get(), storageProvider.get());
    }

    public static WorkerFactory create(
            Provider<Executor> executorProvider,
            Provider<Config> configProvider,
            Provider<Network> networkProvider,
            Provider<Storage> storageProvider) {
        return new WorkerFactory(executorProvider, configProvider, networkProvider, storageProvider);
    }

    public static Worker newInstance(Executor executor, Config config, Network network, Storage storage) {
        return new Worker(executor, config, network, storage);
    }
}

package unnamed

internal class StoreMediaRecordLambda(
    private val mediaCache: MediaCache,
    private val request: MediaCache.DownloadRequest,
) {

    suspend operator fun MediaFetcher.DownloadHandle.invoke() {
        val file = file
        // When saving yields no record, nothing is inserted.
        val record = mediaCache.store.saveFile(file) ?: return
        // Keep the stored path if valid, else the request url if valid, else derive it from the file
        val remoteUrl = record.path.let { path ->
            when {
                RemoteConfigManager.isValid(path) -> path
                RemoteConfigManager.isValid(request.url) -> request.url
                else -> RemoteConfigManager.normalize(file)
            }
        }
        // The saved record keeps its other fields but takes the chosen path, the request's
        // downloadTime and the handle's executionTime.
        mediaCache.store.insert(
            record.copy(
                path = remoteUrl,
                downloadTime = request.downloadTime,
                executionTime = executionTime,
            )
        )
    }

}

package unnamed

/**
 * The request codes the screens start system requests with, one field each, distinct. Never 0 (the
 * album tabs' manage-media request), 1 (BaseActivity's SD-card grant) or 203/204 (the cropper).
 */
object RequestCodes {
    const val REQUEST_RENAME_IMAGE = 101
    const val REQUEST_MOVE_IMAGE = 102
    const val REQUEST_COPY_DELETE_IMAGE = 103
    const val REQUEST_DELETE_IMAGE = 104
    const val REQUEST_OPEN_DOCUMENT_TREE = 105
    const val REQUEST_SELECT_FOLDER = 106
    const val REQUEST_CAMERA = 1100
}

package unnamed

/**
 * Every request code the screens use, one each and all distinct: never 0, 1 (BaseActivity's SD card grant) or
 * 203/204 (the cropper's).
 */
object RequestCodes {
    const val REQUEST_RENAME_IMAGE = 2001
    const val REQUEST_MOVE_IMAGE = 2002
    const val REQUEST_COPY_DELETE_IMAGE = 2003
    const val REQUEST_DELETE_IMAGE = 2004
    const val REQUEST_OPEN_DOCUMENT_TREE = 2005
}

/*
 * Copies, moves, renames and deletes media files on shared storage, choosing between plain java.io
 * File access and the storage access framework. In renameFile, deleteFile and the default branch
 * of openOutputStream2, SD-card paths below API 30 go through DocumentFile objects from
 * getDocumentFile, which walks down from a tree URI saved in shared preferences; other paths use
 * File directly. The copy helpers open their target through openOutputStream2, which can also
 * create the document with DocumentsContract. renameSafDocument, hasPersistedUriPermission and
 * openOutputStream2 turn an absolute path into an externalstorage documents tree URI by splitting
 * off the volume id and the first folder.
 */
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;


import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class StorageFileUtils {

    /**
     * Copies oldPath to newPath and returns true only when every byte was written. When the target
     * can't be opened, the data goes into a folder named "Restored" under the storage root. When
     * deleteOldFile is set and the copy succeeded, the source is removed through isWritableUri,
     * which calls FileUtils.deleteFile.
     */
    public static boolean restoreFile(String oldPath, String newPath, boolean deleteOldFile) {
        boolean result = false;
        FileInputStream fosfrom = null;
        OutputStream os = null;
        File sourceLocation = new File(oldPath);
        if (!sourceLocation.exists()) {
            Logger.error("source file not found!");
            return false;
        }
        // Only the parent folders are created here; the target file itself comes into being when
        // its output stream is opened.
        File targetLocation = createFileWithParents(newPath);
        String auIntent = null;
        try {
            fosfrom = new FileInputStream(sourceLocation);
            try {
                // A null stream from openOutputStream2 (an SD-card target whose DocumentFile can't
                // be resolved) is turned into an exception so that it also takes the fallback
                // path. For example, a newPath of "/storage/ABCD-1234/DCIM/a.jpg" becomes
                // "<storage root>/Restored/a.jpg".
                os = openOutputStream2(targetLocation,false);
                if (os == null) {
                    throw new FileNotFoundException(targetLocation.getAbsolutePath());
                }
            } catch (Exception e) {
                // The target can't be opened, so restore into the "Restored" folder instead
                auIntent = getStorageRootWithSlash() + "Restored/" + newPath.substring(newPath.lastIndexOf("/") + 1);
                Logger.warn("restore path:" + auIntent);
                os = new FileOutputStream(createFileWithParents(auIntent));
            }
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fosfrom.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            result = true;
        } catch (Exception e) {
            Logger.error(e.toString());
            result = false;
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (result && deleteOldFile) {
                Logger.debug("delete source file is success: " + isWritableUri(oldPath));
            }
            // Only a copy that went to the fallback path is handed to the media scanner here.
            if(!TextUtils.isEmpty(auIntent)){
                MediaFileUtils.scanMediaFile(auIntent);
            }

        }
        return result;
    }




    /**
     * The second argument is the new display name, not a path. DocumentFile.renameTo keeps the
     * document in its folder, so the result is false when getDocumentFile can't resolve the
     * source.
     */
    private static boolean renameSdCardFile(String oldPath ,String extention) {
        boolean flag = false;
        String newFileName = extention;
        Logger.debug("newFileName: " + newFileName);
        DocumentFile f = getDocumentFile(new File(oldPath), false, App.getContext());

        if (f != null) {
            flag = f.renameTo(newFileName);
            Logger.debug("rename sd file " + newFileName
                    + " is successful: " + flag);
            return flag;
        }

        Logger.warn("rename sd file: " + newFileName + " is failed.");
        return flag;
    }
    public static boolean renameFile(String oldPath, String newPath) {
        // On the SD-card branch, only the last path segment of newPath is used, so the file is
        // renamed in place and can't be moved to another folder.
        if (Build.VERSION.SDK_INT < 30 && isSdCardFile(oldPath)) {
            return renameSdCardFile(oldPath, newPath.substring(newPath.lastIndexOf("/") + 1));
        } else {
            boolean flag = false;
            File file = new File(oldPath);
            if (file.exists()) {
                // File.renameTo can move the file as well as rename it. The result is false when
                // the source doesn't exist or when the platform refuses the rename.
                flag = file.renameTo(new File(newPath));
            }
            return flag;
        }
    }

    /**
     * Renames through DocumentsContract without going through the saved tree from getDocumentFile.
     * The tree URI is built from the volume id and the first folder of the path, and the document
     * id is the volume id, a colon and the full relative path. Any exception is logged and gives
     * false.
     */
    public static boolean renameSafDocument(String oldPath, String newName) {
        try {
            String externalSdCardID;
            String storageDirID;
            String path;
            if (StorageFileUtils.isSdCardFile(oldPath)) {
                // For SD-card paths the volume id is the segment after "/storage/". For example,
                // "/storage/ABCD-1234/Pictures/a.jpg" gives volume "ABCD-1234", path
                // "Pictures/a.jpg" and first folder "Pictures".
                externalSdCardID = oldPath.replace("/storage/", "");
                if (externalSdCardID.contains("/")) {
                    externalSdCardID = externalSdCardID.substring(0, externalSdCardID.indexOf("/"));
                }
                if (oldPath.contains("/storage/" + externalSdCardID + "/")) {
                    path = oldPath.replace("/storage/" + externalSdCardID + "/", "");
                } else {
                    path = oldPath.replace("/storage/" + externalSdCardID, "");
                }
                if (path.contains("/")) {
                    storageDirID = path.substring(0, path.indexOf("/"));
                } else {
                    storageDirID = path;
                }
            } else {
                // On primary storage the volume id is fixed, and the path is made relative to the
                // storage root. For example, "/storage/emulated/0/DCIM/a.jpg" gives path
                // "DCIM/a.jpg" and first folder "DCIM".
                externalSdCardID = "primary";
                String rootPath = getStorageRootWithSlash();
                if (oldPath.contains(rootPath)) {
                    path = oldPath.replace(rootPath, "");
                } else {
                    path = oldPath.replace(getStorageRoot(), "");
                }
                if (path.contains("/")) {
                    storageDirID = path.substring(0, path.indexOf("/"));
                } else {
                    storageDirID = path;
                }
            }

            // Tree is the top folder of the volume, document id is the whole relative path
            String extID = externalSdCardID + "%3A" + storageDirID;
            String actionOpenDocumentTreeUrl = "content://com.android.externalstorage.documents/tree/" + extID;
            // The tree part is percent-encoded by hand with %3A, while the document id passes a
            // raw colon to buildDocumentUriUsingTree.
            Uri fileUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(actionOpenDocumentTreeUrl),
                    externalSdCardID + ":" + path);

            // renameDocument returns the URI of the renamed document, or null when the provider
            // did not rename it.
            if (DocumentsContract.renameDocument(App.getContext().getContentResolver(), fileUri, newName) != null) {
                Logger.debug("rename sd file " + newName
                        + " is successful");
                return true;
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        Logger.warn("rename sd file: " + newName + " is failed.");
        return false;
    }

    /**
     * Always writes with a FileOutputStream, so this works only where direct file access is
     * allowed. A partially written target is deleted when any step throws.
     */
    public static boolean copyFile(String oldPath, String path, boolean deleteOldFile) {
        boolean result;
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        File sourceLocation = new File(oldPath);
        if (!sourceLocation.exists()) {
            Logger.error("source file not found!");
            return false;
        }
        File targetLocation = createFileWithParents(path);
        try {
            fosfrom = new FileInputStream(sourceLocation);
            fosto = new FileOutputStream(targetLocation);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fosfrom.read(buffer)) > 0) {
                fosto.write(buffer, 0, length);
            }
            result = true;
        } catch (Exception e) {
            Logger.error(e.toString());
            try {
                targetLocation.delete();
            } catch (Exception e1) {
                Logger.error(e1.toString());
            }
            result = false;
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The source is deleted only after a successful copy and only below API 30. On newer
        // versions it is kept even when deleteOldFile is true.
        if (deleteOldFile && result && Build.VERSION.SDK_INT < 30) {
            Logger.debug("delete source file is success: " + StorageFileUtils.deleteFile(oldPath));
        }
        return result;
    }


    /**
     * This is a substring test, not a prefix test. For example, "/x/DCIM/a.jpg" counts as under
     * "/DCIM", and an empty or null argument gives false.
     */
    public static boolean isUnderDirectory(String filePath, String directory) {
        if (!TextUtils.isEmpty(directory) && !TextUtils.isEmpty(filePath) && filePath.contains(directory)) {
            Logger.warn("files is sd card files!");
            return true;
        }
        return false;
    }

    /**
     * A path counts as SD card when it contains the prefix from StorageUtils.getSdCardPath(). An
     * empty prefix makes every path non-SD.
     */
    public static boolean isSdCardFile(String filePath) {
        String prefix = StorageUtils.getSdCardPath();

        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(filePath) && filePath.contains(prefix)) {
            Logger.warn("files is sd card files!");
            return true;
        }
        return false;
    }

    /**
     * Resolving the DocumentFile walks the saved tree and can create missing folders and the file
     * itself, so this check may leave new entries on the card.
     */
    public static boolean hasSdCardWritePermission(String filePath) {
        boolean flag = false;
        File mFile = new File(filePath);
        DocumentFile f = StorageFileUtils
                .getDocumentFile(mFile, false, App.getContext());
        if (f != null) {
            flag = true;
        }
        if (!flag) {
            Logger.warn("no write sd card permission!");
        } else {
            Logger.info("have write sd card permission!");
        }

        return flag;
    }

    /**
     * Takes a file path despite the parameter name, and splits it into volume id and first folder
     * the same way as renameSafDocument.
     */
    public static boolean hasPersistedUriPermission(String uri) {
        String externalSdCardID;
        String storageDirID;
        String path;
        if (StorageFileUtils.isSdCardFile(uri)) {
            externalSdCardID = uri.replace("/storage/", "");
            if (externalSdCardID.contains("/")) {
                externalSdCardID = externalSdCardID.substring(0, externalSdCardID.indexOf("/"));
            }
            if (uri.contains("/storage/" + externalSdCardID + "/")) {
                path = uri.replace("/storage/" + externalSdCardID + "/", "");
            } else {
                path = uri.replace("/storage/" + externalSdCardID, "");
            }
            if (path.contains("/")) {
                storageDirID = path.substring(0, path.indexOf("/"));
            } else {
                storageDirID = path;
            }
        } else {
            String rootPath = getStorageRootWithSlash();
            if (uri.contains(rootPath)) {
                path = uri.replace(rootPath, "");
            } else {
                path = uri.replace(getStorageRoot(), "");
            }
            externalSdCardID = "primary";
            if (path.contains("/")) {
                storageDirID = path.substring(0, path.indexOf("/"));
            } else {
                storageDirID = path;
            }
        }
        // Same path parsing as renameSafDocument, but the tree URI gets an empty document id. A
        // persisted grant counts when it names this first folder exactly or is a grant on the
        // whole volume.
        String extID = externalSdCardID + "%3A" + storageDirID;
        String actionOpenDocumentTreeUrl = "content://com.android.externalstorage.documents/tree/" + extID;
        Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(actionOpenDocumentTreeUrl), "");
        // Only grants this app took as persistable appear in this list.
        List<UriPermission> permissionUris = App.getContext().getContentResolver().getPersistedUriPermissions();

        for (UriPermission uriPermission : permissionUris) {
            String grantUri = uriPermission.getUri().toString();
            String targetUri = treeUri.toString();
            if (targetUri.contains(grantUri + "/")
                    || (grantUri.endsWith("%3A") && targetUri.contains(grantUri))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When useDocumentTree is true the target is created through the documents provider. The volume id lands
     * in storageDirID and the first folder in targetPath. E.g.
     * "/storage/emulated/0/DCIM/Camera/a.jpg" gives tree "primary%3ADCIM" and parent document
     * "primary:DCIM/Camera". The MIME type comes from the file extension.
     */
    private static OutputStream openOutputStream2(File targetLocation,boolean useDocumentTree) throws FileNotFoundException {
        // A null return happens only on the SD-card branch below API 30 when getDocumentFile can't
        // resolve the target. Callers must handle it.
        OutputStream os;
        if(useDocumentTree){
            String externalSdCardID = "primary";
            String storageDirID;
            String targetPath;
            String targetPathTemp;
            if (StorageFileUtils.isSdCardFile(targetLocation.getAbsolutePath())) {
                storageDirID = targetLocation.getAbsolutePath().replace("/storage/", "");
                if (storageDirID.contains("/")) {
                    storageDirID = storageDirID.substring(0, storageDirID.indexOf("/"));
                }
                // The relative path is taken from the parent folder, because the file name is
                // passed to createDocument separately.
                if (targetLocation.getParent().contains("/storage/" + storageDirID + "/")) {
                    targetPathTemp = targetLocation.getParent().replace("/storage/" + storageDirID + "/", "");
                } else {
                    targetPathTemp = targetLocation.getParent().replace("/storage/" + storageDirID, "");
                }
                if (targetPathTemp.contains("/")) {
                    targetPath = targetPathTemp.substring(0, targetPathTemp.indexOf("/"));
                } else {
                    targetPath = targetPathTemp;
                }
            } else {
                String rootPath = getStorageRootWithSlash();
                if (targetLocation.getParent().contains(rootPath)) {
                    targetPathTemp = targetLocation.getParent().replace(rootPath, "");
                } else {
                    targetPathTemp = targetLocation.getParent().replace(getStorageRoot(), "");
                }
                if (targetPathTemp.contains("/")) {
                    targetPath = targetPathTemp.substring(0, targetPathTemp.indexOf("/"));
                } else {
                    targetPath = targetPathTemp;
                }
                storageDirID = externalSdCardID;
            }


            // Create the document in the parent folder through the storage access framework
            String extID = storageDirID + "%3A" + targetPath;
            String actionOpenDocumentTreeUrl = "content://com.android.externalstorage.documents/tree/" + extID;
            Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(actionOpenDocumentTreeUrl), storageDirID + ":" + targetPathTemp);
            // The MIME type is looked up from the extension with its dot stripped, and the display
            // name is the target's file name.
            Uri fileUri = DocumentsContract.createDocument(App.getContext().getContentResolver(), treeUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(AppUtils.getFileExtension(targetLocation.getAbsolutePath()).replace(".", "")), targetLocation.getName());
            os = App.getContext().getContentResolver().openOutputStream(fileUri);
            return os;
        }else{
            // Below API 30, SD-card targets are written through the DocumentFile resolved from the
            // saved tree. Everything else, including SD-card paths on API 30 and above, is opened
            // directly.
            if (Build.VERSION.SDK_INT < 30 && StorageFileUtils.isSdCardFile(targetLocation.getAbsolutePath())) {
                DocumentFile mFile = StorageFileUtils
                        .getDocumentFile(targetLocation, false, App.getContext());
                if (mFile != null) {
                    os = App.getContext().getContentResolver()
                            .openOutputStream(mFile.getUri());
                } else {
                    os = null;
                }
                return os;
            } else {
                return new FileOutputStream(targetLocation);
            }
        }
    }


    /**
     * The fixed emulated path wins whenever it exists; otherwise the platform's external storage
     * directory is used. Neither branch adds a trailing slash.
     */
    public static String getStorageRoot() {
        if (new File("/storage/emulated/0").exists()) {
            return "/storage/emulated/0";
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    /**
     * Same choice as getStorageRoot with a trailing slash. Callers strip it from paths so that the
     * remainder starts with the first folder name.
     */
    private static String getStorageRootWithSlash() {
        if (new File("/storage/emulated/0").exists()) {
            return "/storage/emulated/0/";
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
    }

    /**
     * Ensures the parent folders exist. A failed mkdirs is only logged, and the File is still
     * returned, so the failure shows up later when the stream is opened.
     */
    private static File createFileWithParents(String newPath) {
        File targetLocation = new File(newPath);
        if (!targetLocation.getParentFile().exists() && !targetLocation.getParentFile().mkdirs()) {
            Logger.error("mkdirs failed");
        }
        return targetLocation;
    }


    /**
     * Derives the root of each secondary storage volume from the app-specific folders the platform
     * reports for it.
     */
    public static String[] getExternalStorageDirs(Context context) {
        List<String> results = new ArrayList<>();
        File[] externalDirs = context.getExternalFilesDirs("external");

        for(File file : externalDirs) {
            // Null entries (volumes not currently available) and the primary volume's own folder
            // are skipped, so only other volumes remain.
            if(file == null || file.equals(context.getExternalFilesDir("external")))
                continue;
            // Cutting at "/Android/data" gives the volume root. For example,
            // "/storage/ABCD-1234/Android/data/pkg/files/external" becomes "/storage/ABCD-1234".
            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if(index < 0) {
                Logger.warn("Unexpected external file dir: " + file.getAbsolutePath());
            } else {
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    // If canonicalization fails, the uncanonical path is kept.
                    path = new File(path).getCanonicalPath();
                } catch(IOException e) {
                }
                results.add(path);
            }
        }
        // The result is never empty: a fixed path is returned when no secondary volume was found.
        if(results.isEmpty()) {
            results.add("/storage/sdcard1");
        }
        return results.toArray(new String[0]);
    }

    /**
     * Returns the first volume root that the file's canonical path starts with, or null when none
     * matches or the path can't be resolved.
     */
    public static String getStorageRootOf(File file, Context context) {
        String[] roots = getExternalStorageDirs(context);

        try {
            for(String root : roots) {
                if(file.getCanonicalPath().startsWith(root)) {
                    return root;
                }
            }
        } catch(IOException e) {
        }
        return null;
    }

    /**
     * Maps a file on a secondary volume to a DocumentFile under the tree URI stored under
     * "action_open_document_tree_url". It returns null when the file is on no known volume, a
     * folder can't be created, or any step throws.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String baseFolder = getStorageRootOf(file, context);
        boolean originalDirectory = false;
        if(baseFolder == null) {
            return null;
        }

        String relativePath = null;
        try {
            String fullPath = file.getCanonicalPath();
            // For example, root "/storage/ABCD-1234" and file "/storage/ABCD-1234/DCIM/a.jpg" give
            // the relative path "DCIM/a.jpg". A file equal to the root maps to the tree document
            // itself.
            if(!baseFolder.equals(fullPath))
                relativePath = fullPath.substring(baseFolder.length() + 1);
            else originalDirectory = true;
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any non-IO failure while deriving the relative path falls back to returning the tree
            // root.
            originalDirectory = true;
        }
        DocumentFile document;
        try {
            // The walk starts at whatever tree was saved, so the result matches the file only when
            // that tree is the volume root.
            String uriString = SharedPrefUtils.getString2("action_open_document_tree_url", "");
            document = DocumentFile.fromTreeUri(context, Uri.parse(uriString));
            if(originalDirectory) {
                return document;
            } else {
                // Walk down from the granted tree, creating what is missing on the way
                String[] parts = relativePath.split("/");
                for(int i = 0; i < parts.length; i++) {
                    DocumentFile nextDocument = document.findFile(parts[i]);

                    if(nextDocument == null) {
                        // Missing middle segments, and a missing last segment when isDirectory is
                        // set, are created as folders.
                        if((i < parts.length - 1) || isDirectory) {
                            nextDocument = document.createDirectory(parts[i]);
                            if(nextDocument == null) {
                                return null;
                            }
                            document = nextDocument;
                        }
                        else {
                            // A missing last segment is created as a file with MIME type "image".
                            // A null result here is returned as is.
                            document = document.createFile("image", parts[i]);
                        }
                    }
                    else {
                        document = nextDocument;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return document;
    }

    /**
     * Deletes the file through FileUtils.deleteFile and reports whether that succeeded.
     */
    public static boolean isWritableUri(String uri) {
        return FileUtils.deleteFile(uri);
    }


    /**
     * Returns true as soon as the document resolves; the return value of DocumentFile.delete()
     * does not affect the result.
     */
    public static boolean deleteSdCardFile(String filePath) {
        File file = new File(filePath);
        DocumentFile f = getDocumentFile(file, false, App.getContext());

        if (f != null) {
            f.delete();
            Logger.debug("delete sd file: " + filePath + " is successful.");
            return true;
        }
        Logger.warn("delete sd file: " + filePath + " is failed.");
        return false;
    }

    /**
     * Below API 30, SD-card paths are deleted through the storage access framework; every other
     * case goes to FileUtils.deleteFile.
     */
    public static boolean deleteFile(String path) {
        if (Build.VERSION.SDK_INT < 30 && isSdCardFile(path)) {
            return deleteSdCardFile(path);
        } else {
            return FileUtils.deleteFile(path);
        }
    }


    /**
     * useDocumentTree true creates the target through the documents provider. The
     * result stays true even if setting the timestamp fails.
     */
    public static boolean copyFileAndPreserveTime(String oldPath, String targetPath, boolean deleteOldFile, boolean useDocumentTree) {
        boolean result;
        // copied marks that the data was fully written, and the source-deletion step in the
        // finally block depends on it.
        boolean copied = false;
        FileInputStream fosfrom = null;
        OutputStream os = null;
        File sourceLocation = new File(oldPath);
        if (!sourceLocation.exists()) {
            Logger.error("source file not found!");
            return false;
        }
        File destinationLocation = createFileWithParents(targetPath);
        try {
            fosfrom = new FileInputStream(sourceLocation);
            // A null stream makes the first write throw, which sends control to the catch block
            // and removes the target.
            os = openOutputStream2(destinationLocation,useDocumentTree);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fosfrom.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            copied = true;
            result = true;
            // The timestamp is set on the java.io File, so it only takes effect where that path is
            // directly writable.
            if (App.isKeepLastModified()) {
                try {
                    destinationLocation.setLastModified(sourceLocation.lastModified());
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            try {
                // deleteFile is used instead of File.delete so that SD-card targets below API 30
                // are removed through the documents provider.
                deleteFile(targetPath);
            } catch (Exception e1) {
                Logger.error(e1.toString());
            }
            result = false;
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Once the data has been copied, the source is removed when asked for
            if (deleteOldFile && copied && Build.VERSION.SDK_INT < 30) {
                // Runs only after a complete copy and only below API 30. A successful delete also
                // removes the source's entry from the media store.
                boolean success = StorageFileUtils.deleteFile(oldPath);
                Logger.debug("delete source file is success: " + success);
                if (success) {
                    try {
                        MediaFileUtils.deleteFromMediaStore(oldPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.error("delete source file failed");
                }
            }
        }
        return result;
    }

}

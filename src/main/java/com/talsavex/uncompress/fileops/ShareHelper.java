/*
 * Wraps file-name checks and plain-path file operations, and hands files to other apps. openFile
 * launches a viewer for one file, and shareFiles sends one or several files through a chooser.
 * From API 24 both expose files through a FileProvider with read permission granted; below that
 * they pass plain file URIs.
 */
package com.talsavex.uncompress.fileops;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.util.FileTypeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File operations and file-name type checks that delegate to FileUtil, plus opening and sharing
 * files through intents.
 */
public class ShareHelper {

    /**
     * fileName is the path and ext the item's name, which gets a leading dot: "notes.txt" is
     * renamed to ".notes.txt".
     */
    public boolean hide(String fileName, String ext) {
        return FileUtil.renameFile(fileName, "." + ext);
    }

    /**
     * Renames the file at fileName to ext without its first dot: ".notes.txt" becomes "notes.txt".
     */
    public boolean unhide(String fileName, String ext) {
        String e = ext.replaceFirst("\\.", "");
        return FileUtil.renameFile(fileName, e);
    }

    public boolean isCompressedType(String fileName) {
        return FileUtil.isCompressedType(fileName);
    }

    public boolean isArchiveType(String fileName) {
        return FileUtil.isArchiveType(fileName);
    }

    public boolean deleteFile(String fileName) {
        return FileUtil.deleteFile(fileName);
    }

    public boolean deleteDirectory(String fileName) {
        return FileUtil.deleteDir(fileName);
    }

    /**
     * An archive name counts as a single compressed file only when it is not a split volume;
     * isSplitArchiveName is its exact complement among archive names, so each archive name meets
     * exactly one of the two checks.
     */
    public boolean isCompressedFileName(String fileName) {
        return FileUtil.isArchiveName(fileName) && !FileUtil.isSplitVolumeName(fileName);
    }

    public boolean isSplitArchiveName(String fileName) {
        return FileUtil.isArchiveName(fileName) && FileUtil.isSplitVolumeName(fileName);
    }

    /**
     * Renames the file or folder at path to newName within the same folder; a name already taken
     * there by another file fails, so nothing is replaced (a change of letter case alone is taken).
     */
    public boolean rename(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParent(), newName);
        return (!target.exists() || file.getName().equalsIgnoreCase(newName)) && file.renameTo(target);
    }

    /**
     * Returns false when the path already exists or on an I/O error; parent folders are not
     * created.
     */
    public boolean createFile(String path) {
        try {
            return new File(path).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean createFolder(String path) {
        return FileUtil.createFolder(path);
    }

    /**
     * Same checks as the folder picker's: a folder already at path counts as taken, a file there
     * as an invalid name.
     */
    public boolean isNameTaken(String path) {
        return FileUtil.isFileExists(path) && !FileUtil.isFile(path);
    }

    /**
     * A path that does not exist gives false both here and in isNameTaken.
     */
    public boolean isNameInvalid(String path) {
        return FileUtil.isFileExists(path) && FileUtil.isFile(path);
    }

    /**
     * Opening the FileOutputStream replaces any earlier contents of file. The data is copied in 8
     * KiB chunks, and then both the output and the caller's input stream are closed.
     */
    public void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8 * 1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        out.close();
        inputStream.close();
    }

    /**
     * Only existing regular files are opened. The MIME type comes from the extension of the file
     * URI, and an unknown extension gives a null type. Any failure, including no app able to
     * handle the intent, returns false.
     */
    public boolean openFile(Context context, File file) {
        if (file == null || file.isDirectory() || !file.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(context, "com.talsavex.uncompress.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                contentUri = Uri.fromFile(file);
            }
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            intent.setDataAndType(contentUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * More than one file uses ACTION_SEND_MULTIPLE, otherwise ACTION_SEND. An empty list makes
     * files.get(0) throw, which is caught and gives false, as does any failure to start the
     * chooser.
     */
    public boolean shareFiles(Context context, List<File> files) {
        try {
            boolean multiple = files.size() > 1;
            Intent shareIntent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            if (multiple) {
                addMultipleStreams(context, shareIntent, files);
            } else {
                attachFile(context, shareIntent, files.get(0));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void addMultipleStreams(Context context, Intent intent, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) {
            Uri u = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, "com.talsavex.uncompress.fileprovider", f)
                    : Uri.fromFile(f);
            uris.add(u);
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.access_contents)));
    }

    /**
     * The single file is typed from its path by FileTypeUtil and sent as one EXTRA_STREAM URI,
     * with its FileProvider authority built from the app's package name.
     */
    private void attachFile(Context context, Intent intent, File file) {
        String type = FileTypeUtil.getMimeType(file.getPath());
        intent.setType(type);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(context, BootApplication.getInstance().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.access_contents)));
    }
}

/*
 * Copies files shared into the app into its cache and reports each one over the
 * `bettersign/shared-files` channel. A mode-0 task runs on a background thread. It prunes old
 * batch folders under `cacheDir/shared` and copies each content URI into a new batch folder under
 * a unique, cleaned name, capped at a size limit. It then posts a mode-1 task with one map per URI
 * (`name`, `size`, `path`) to the UI thread. The mode-1 task sends the list through `open` when
 * the manager is `ready`, or adds it to `pendingUris` otherwise.
 */
package app.channels;

import android.database.Cursor;
import android.net.Uri;

import com.velnelia.bettersign.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import textutil.Joiner;

/**
 * The `mode` field picks the work: 0 copies files, and any other value delivers results. `uris`
 * holds `Uri` objects in mode 0 and result maps in the delivery mode.
 */
public final class SharedFilesTask implements Runnable {
    public final int mode;
    public final SharedFilesManager host;
    public final ArrayList uris;

    public SharedFilesTask(SharedFilesManager host, ArrayList uris, int mode) {
        this.mode = mode;
        this.host = host;
        this.uris = uris;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SharedFilesManager manager = host;
                MainActivity mainActivity = manager.activity;
                File sharedDir = new File(mainActivity.getCacheDir(), "shared");
                // Batches older than one day are removed before copying new files.
                long cutoff = System.currentTimeMillis() - 86400000L;
                File[] oldBatches = sharedDir.listFiles();
                if (oldBatches != null) {
                    for (File batch : oldBatches) {
                        if (batch.lastModified() < cutoff) {
                            // The walk is bottom-up, so files are deleted before the folders that
                            // hold them, and the batch folder itself goes last. Failed deletes are
                            // ignored.
                            Iterator iterator = FilesKt.walk(batch, FileWalkDirection.BOTTOM_UP).iterator();
                            boolean deleted = true;
                            while (iterator.hasNext()) {
                                File child = (File) iterator.next();
                                deleted = (child.delete() || !child.exists()) && deleted;
                            }
                        }
                    }
                }
                ArrayList uriList = uris;
                ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(uriList, 10));
                // The batch folder is named from the current time and the list's hash. It is only
                // created by `mkdirs` when a copy is attempted, so oversized-only batches leave no
                // folder.
                File batchDir = new File(sharedDir, System.currentTimeMillis() + "-" + uriList.hashCode());
                // Holds the lower-cased names already used in this batch, so clashes are found
                // without regard to case.
                LinkedHashSet usedNames = new LinkedHashSet();
                Iterator it = uriList.iterator();
                int index = 0;
                while (it.hasNext()) {
                    int position = index + 1;
                    // `index` only goes negative after int overflow, and this guard throws rather
                    // than run with a wrong position.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Uri uri = (Uri) it.next();
                    String displayName = null;
                    long reportedSize = -1L;
                    Cursor cursor = null;
                    try {
                        // Asks the provider for display name and size. A failed query leaves
                        // `cursor` null, so the name stays null and the size stays -1.
                        cursor = mainActivity.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                    } catch (Exception ignored) {
                    }
                    if (cursor != null) {
                        try {
                            try {
                                if (cursor.moveToFirst()) {
                                    int nameIndex = cursor.getColumnIndex("_display_name");
                                    int sizeIndex = cursor.getColumnIndex("_size");
                                    // A missing or null column gives a null name or a size of -1,
                                    // so a provider without these columns still works.
                                    displayName = (nameIndex < 0 || cursor.isNull(nameIndex)) ? null : cursor.getString(nameIndex);
                                    reportedSize = (sizeIndex < 0 || cursor.isNull(sizeIndex)) ? -1L : cursor.getLong(sizeIndex);
                                }
                            } catch (Throwable th) {
                                reportedSize = -1L;
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            try {
                                cursor.close();
                            } catch (Exception ignored) {
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    String fileName;
                    if (displayName != null) {
                        // Keeps the text after the last '/', then changes backslash, ':' and
                        // control characters to '_'. For example, `a/b:c.pdf` becomes `b:c.pdf`,
                        // then `b_c.pdf`.
                        String baseName = StringsKt.substringAfterLast(displayName, '/', displayName);
                        String sanitized = SharedFilesManager.FILENAME_SANITIZER.toPattern().matcher(baseName).replaceAll("_");
                        fileName = StringsKt.trim(sanitized).toString();
                    } else {
                        fileName = null;
                    }
                    // Empty, `.` or `..` names would point outside or at the batch folder. They,
                    // and a missing name, are replaced by a fallback built from the 1-based
                    // position.
                    if (fileName == null || fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                        fileName = Joiner.appendNumber(position, "shared-");
                    }
                    int dotIndex = fileName.lastIndexOf('.');
                    // A dot at index 0 is not treated as an extension. So `.notes` gets its suffix
                    // at the end, as `.notes (2)`.
                    Integer extensionStart = dotIndex > 0 ? dotIndex : null;
                    int insertAt = extensionStart != null ? extensionStart : fileName.length();
                    // Names are made unique case-insensitively by inserting " (n)" before the extension.
                    String uniqueName = fileName;
                    int suffix = 2;
                    while (true) {
                        String lowerName = uniqueName.toLowerCase(Locale.ROOT);
                        // `add` fails on a clash and the loop tries again. For example, a second
                        // `Doc.pdf` after `doc.pdf` becomes `Doc (2).pdf`, and a third becomes
                        // `Doc (3).pdf`.
                        if (usedNames.add(lowerName)) {
                            break;
                        }
                        uniqueName = fileName.substring(0, insertAt) + " (" + suffix + ")" + fileName.substring(insertAt);
                        suffix++;
                    }
                    long maxSize;
                    // PDFs, known by a `.pdf` name (any case) or a `application/pdf` MIME type,
                    // may be 50 MiB. All other files may be 5 MiB. The MIME type is only asked for
                    // when the name does not end in `.pdf`.
                    if (StringsKt.endsWith(uniqueName, ".pdf", true)) {
                        maxSize = 52428800L;
                    } else {
                        String mimeType = null;
                        try {
                            mimeType = mainActivity.getContentResolver().getType(uri);
                        } catch (Exception ignored) {
                        }
                        maxSize = Intrinsics.areEqual(mimeType, "application/pdf") ? 52428800L : 5242880L;
                    }
                    Map result;
                    // When the provider already reports more than the limit, nothing is copied.
                    // The result carries that reported size and a null path.
                    if (reportedSize > maxSize) {
                        result = MapsKt.mapOf(new Pair("name", uniqueName), new Pair("size", reportedSize), new Pair("path", null));
                    } else {
                        // This default stands when the provider returns no stream or the copy
                        // throws: size -1 and no path.
                        result = MapsKt.mapOf(new Pair("name", uniqueName), new Pair("size", -1L), new Pair("path", null));
                        File target = new File(batchDir, uniqueName);
                        try {
                            batchDir.mkdirs();
                            InputStream inputStream = mainActivity.getContentResolver().openInputStream(uri);
                            if (inputStream != null) {
                                long copied = 0L;
                                try {
                                    FileOutputStream outputStream = new FileOutputStream(target);
                                    try {
                                        byte[] buffer = new byte[65536];
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read < 0) {
                                                break;
                                            }
                                            copied += read;
                                            // Counting happens before writing, so the file never
                                            // holds more than `maxSize` bytes. If every read fills
                                            // the 64 KiB buffer, a 5 MiB limit is passed on the
                                            // 81st read, with `copied` at 5308416.
                                            if (copied > maxSize) {
                                                break;
                                            }
                                            outputStream.write(buffer, 0, read);
                                        }
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(outputStream, th);
                                        throw th;
                                    }
                                    outputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(inputStream, th);
                                    throw th;
                                }
                                inputStream.close();
                                // An oversized copy is deleted. Its result shows the bytes counted
                                // up to the cutoff, not the true size.
                                if (copied > maxSize) {
                                    target.delete();
                                    result = MapsKt.mapOf(new Pair("name", uniqueName), new Pair("size", copied), new Pair("path", null));
                                } else {
                                    result = MapsKt.mapOf(new Pair("name", uniqueName), new Pair("size", copied), new Pair("path", target.getAbsolutePath()));
                                }
                            }
                        } catch (Exception ignored) {
                            // A partly written file is removed if opening, reading or writing
                            // throws.
                            target.delete();
                        }
                    }
                    results.add(result);
                    index = position;
                }
                // The results are handed to the UI thread as a delivery-mode task, so channel
                // calls and the manager's state are only touched there.
                mainActivity.runOnUiThread(new SharedFilesTask(manager, results, 1));
                break;
            default:
                ArrayList pending = uris;
                // An empty list sends nothing and buffers nothing.
                if (!pending.isEmpty()) {
                    SharedFilesManager sharedFilesManager = host;
                    if (sharedFilesManager.ready) {
                        sharedFilesManager.channel.invokeMethod("open", pending, null);
                        break;
                    } else {
                        sharedFilesManager.pendingUris.addAll(pending);
                        break;
                    }
                }
                break;
        }
    }
}

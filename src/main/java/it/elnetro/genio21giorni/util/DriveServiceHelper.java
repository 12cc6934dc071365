/*
 * Wraps blocking Drive calls in Tasks that run on one background thread. searchFolder and
 * createFolder give a folder id, and uploadFile takes that id as the new file's parent. Each
 * call's exception is printed and turned into a null result, so listeners must check for null
 * rather than wait for a failure.
 */
package it.elnetro.genio21giorni.util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/* The review attachments on the student's Google Drive. A failed call gives null, never a failed Task */
public class DriveServiceHelper {

    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    /**
     * There is only one thread, so calls run one at a time in the order they were made.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    /* The id of the folder with that name, or null */
    public Task<String> searchFolder(String folderName) {
        return call(() -> {
            // Single quotes in the name are escaped for the query, so a name like a'b is searched
            // as a\'b.
            FileList result = driveService.files().list()
                    .setQ("mimeType='" + FOLDER_MIME_TYPE + "' and name='" + folderName.replace("'", "\\'") + "' and trashed=false")
                    .setSpaces("drive")
                    .setFields("files(id)")
                    .execute();
            // Only ids are fetched; when several folders share the name the first listed one wins,
            // and no match gives null.
            return result.getFiles() == null || result.getFiles().isEmpty() ? null : result.getFiles().get(0).getId();
        });
    }

    public Task<String> createFolder(String folderName) {
        return call(() -> driveService.files()
                .create(new File().setName(folderName).setMimeType(FOLDER_MIME_TYPE))
                .setFields("id")
                .execute()
                .getId());
    }

    /* Uploads the file and lets anyone with its link read it: the id of the new file */
    public Task<String> uploadFile(String folderId, String fileName, String localFilePath, String mimeType) {
        return call(() -> {
            File metadata = new File().setName(fileName).setParents(Collections.singletonList(folderId));
            FileContent content = new FileContent(mimeType, new java.io.File(localFilePath));
            String fileId = driveService.files().create(metadata, content).setFields("id").execute().getId();
            // If granting the link permission throws, the file stays uploaded but the Task still
            // gives null.
            driveService.permissions().create(fileId, new Permission().setType("anyone").setRole("reader")).execute();
            return fileId;
        });
    }

    private Task<String> call(Callable<String> callable) {
        return Tasks.call(executor, () -> {
            try {
                return callable.call();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });
    }
}

// Stand-in for a Firebase storage object (see FirebaseStorage.java).
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class StorageReference {

  private final String path;

  StorageReference(String path) {
    this.path = path;
  }

  public FileDownloadTask getFile(File destination) {
    try {
      // Copies synchronously from a local folder; Firebase downloads in the background.
      Files.copy(new File(System.getProperty("storage.dir", "."), path).toPath(),
          destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return new FileDownloadTask(true);
    } catch (IOException e) {
      return new FileDownloadTask(false);
    }
  }
}

// Stand-in for a Firebase download (see FirebaseStorage.java), already ended when it is made.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FileDownloadTask {

  private final boolean successful;

  FileDownloadTask(boolean successful) {
    this.successful = successful;
  }

  public FileDownloadTask addOnSuccessListener(
      OnSuccessListener<? super FileDownloadTask> listener) {
    if (successful) {
      // Called at once on the caller's thread; Firebase calls back later.
      listener.onSuccess(this);
    }
    return this;
  }
}

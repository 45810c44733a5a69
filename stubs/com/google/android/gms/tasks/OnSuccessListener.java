// Stand-in for Google Play services' task listener (see FirebaseStorage.java).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}

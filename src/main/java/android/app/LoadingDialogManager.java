/*
 * Shows at most one loading dialog at a time and dismisses it on request, detaching its callback
 * first.
 */
package android.app;

import android.content.Context;

/**
 * apply loading dialog manager
 */
public final class LoadingDialogManager implements LoadingController {

  public LoadingDialog dialog;

  @Override
  public void showLoading(Context context, LoadingCallback callback) {

    // While a dialog is still showing, a new request is ignored and keeps the old callback.
    if (dialog != null && dialog.isShowing()) return;

    dialog = new LoadingDialog(context);
    dialog.listener = callback;
    dialog.show();

  }

  @Override
  public void dismissLoading() {
    if (dialog != null) { dialog.listener = null; dialog.dismiss(); }
    // Reset even when already null, so the next showLoading always builds a fresh dialog.
    dialog = null;
  }
}

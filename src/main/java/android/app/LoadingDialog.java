/*
 * A dialog that shows a centred spinner on a transparent window and cannot be cancelled at first.
 * show starts the spinner and a countdown that later allows cancelling. dismiss cancels the
 * countdown, stops the spinner and calls the listener's onComplete. The listener is then cleared,
 * so it fires only once per setListener.
 */
package android.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class LoadingDialog extends Dialog {

    public final SpinnerDrawable spinner = new SpinnerDrawable();
    public LoadingController.LoadingCallback listener;
    /**
     * Kept so a repeated show or a dismiss can cancel the countdown before it turns cancelling on.
     */
    public CountDownTimer cancelableTimer;

    public LoadingDialog(Context context) {
        super(context);
    }

    public final void setListener(LoadingController.LoadingCallback listener) {
        this.listener = listener;
    }

    public final void startAnimation() {
        spinner.startAnimation();
    }

    // Makes the dialog cancelable three seconds after it is shown.
    public final void enableCancelAfterDelay() {
        if (cancelableTimer != null) {
            cancelableTimer.cancel();
        }

        // The interval equals the total duration, so the work happens in onFinish rather than
        // onTick.
        CountDownTimer timer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        };
        timer.start();
        cancelableTimer = timer;
    }

    public final void stopAnimation() {
        spinner.stopAnimation();
    }

    public final void cancelTimer() {
        if (cancelableTimer != null) {
            cancelableTimer.cancel();
        }
        cancelableTimer = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        spinner.stopAnimation();
        if (listener != null) {
            listener.onComplete();
        }
        // Cleared after the call, so dismissing twice notifies the listener only once.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent background leaves only the spinner visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Comes before setContentView below, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = new ImageView(getContext());
        // The image view is sized to the spinner's own size in both dimensions.
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(spinner.getSize(), spinner.getSize());

        imageView.setLayoutParams(spinnerParams);
        imageView.setImageDrawable(spinner);

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        layout.setGravity(Gravity.CENTER);
        layout.addView(imageView);

        // Starts non-cancelable; the countdown started in show turns cancelling on later.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts the three-second countdown, cancelling any earlier one.
        enableCancelAfterDelay();
        spinner.startAnimation();
    }
}

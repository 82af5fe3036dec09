/*
 * Shows a small translucent icon in a system overlay window for as long as the service runs, and
 * lets the user drag it or tap it. onCreate builds the window parameters once and keeps them in
 * the final params, which the touch listener changes in place and hands back to windowManager on
 * every move. A tap opens MainActivity, and onDestroy takes the view off the screen again.
 */
package com.galbevex.volumebutton;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galbevex.volumebutton.pro.R;

public class FloatingViewService extends Service {


    private WindowManager windowManager;
    private View floatingView;

    /**
     * Returns null, so clients can't bind; the service is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            floatingView = inflater.inflate(R.layout.layout_floating_widget, null);
            // TYPE_PHONE serves older releases; from Android O on, overlay windows must use
            // TYPE_APPLICATION_OVERLAY instead.
            int LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath, and TRANSLUCENT
            // lets the icon's transparent parts and the 0.8 alpha show through.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT

            );
            params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
            // These are offsets in pixels from the top-left gravity corner, so the icon starts 20
            // px in and 100 px down.
            params.x = 20;
            params.y = 100;
            params.alpha = 0.8f;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Any failure here, such as a missing overlay permission, is logged by the catch
            // below and the service stops, as no icon appears.
            windowManager.addView(floatingView, params);

            final ImageView floatingIcon = floatingView.findViewById(R.id.imageView);
            floatingIcon.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private long touchStartTime;
                private boolean moved = false;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        // Returning true here is needed to receive the MOVE and UP events that
                        // follow. The window position and raw touch point are saved so that moves
                        // are measured from where the gesture began.
                        case MotionEvent.ACTION_DOWN:
                            initialX = params.x;
                            initialY = params.y;

                            initialTouchX = motionEvent.getRawX();
                            initialTouchY = motionEvent.getRawY();
                            touchStartTime = System.nanoTime();
                            moved = false;
                            return true;
                        case MotionEvent.ACTION_UP:
                            // A short tap without dragging opens the main screen
                            if (((System.nanoTime() - touchStartTime) < 1000000000) && !moved) {
                                // The time limit is 1000000000 ns, one second.
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a service rather than from an activity.
                                Intent intent = new Intent(FloatingViewService.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            return false;
                        case MotionEvent.ACTION_MOVE:

                            int rawX = (int) motionEvent.getRawX();
                            int rawY = (int) motionEvent.getRawY();

                            // Squared distances are compared, so moved is set once either axis
                            // strays more than 5 px from the down point, and it stays set for the
                            // rest of the gesture even if the finger comes back. Example: down at
                            // (300, 400) with params at (20, 100), then a move to (310, 402); dx
                            // is 10, so moved becomes true and the window goes to (30, 102).
                            if (Math.pow(initialTouchX - rawX, 2) > Math.pow(5, 2) ||
                                    Math.pow(initialTouchY - rawY, 2) > Math.pow(5, 2)) {
                                moved = true;
                            }

                            params.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                            params.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);

                            windowManager.updateViewLayout(floatingView, params);
                            return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("FloatingViewService", "Floating button not shown", e);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (floatingView != null) {
                // floatingView is already set when addView or a later step fails in onCreate, so
                // removeView can throw here; the empty catch absorbs that case.
                windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
        }
    }
}

package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for Ping++'s payment entry. There is no payment channel here: the payment ends
 * "cancel" unless a test has called {@link #setPaid(boolean)} with true ("success"). Like Ping++,
 * the outcome comes back to the activity's onActivityResult with {@link #REQUEST_CODE_PAYMENT},
 * RESULT_OK and the extras pay_result, error_msg and extra_msg; here it is called on the main
 * thread directly (by reflection, since the method is protected) instead of through a payment screen.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    private static volatile boolean paid;

    private Pingpp() {
    }

    /** Test hook: whether the following payments succeed. Off by default. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        if (charge == null || charge.isEmpty()) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "invalid_charge");
        } else if (paid) {
            data.putExtra("pay_result", "success");
            data.putExtra("error_msg", "");
        } else {
            data.putExtra("pay_result", "cancel");
            data.putExtra("error_msg", "user_cancelled");
        }
        data.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot deliver the payment result", e);
                }
            }
        });
    }
}

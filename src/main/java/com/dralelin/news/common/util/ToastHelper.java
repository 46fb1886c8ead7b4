/*
 * Static helpers for short toasts. Plain-text and icon toasts build a fresh Toast on each call and
 * store it in the shared toast field. Resource-string toasts reuse one messageToast built on the
 * application context, so repeated calls change its text instead of queuing new toasts. The show,
 * showToast and showIconToast overloads only forward to these helpers.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelin.news.R;

public class ToastHelper extends Toast {

  private static Toast toast;
  private static Toast messageToast;
  private static Context appContext;
  
  
  /**
   * Every other member is static; this constructor only allows subclassing.
   */
  protected ToastHelper() {
    super(null);
  }

  
  
  
  
  

  public static void showToast(Context ctx, String txt) {
    toast = Toast.makeText(ctx, txt, Toast.LENGTH_SHORT);
    toast.show();
  }

  public static void show(Context ctx, String txt) {
    showToast(ctx, txt);
  }

  public static void show(Context ctx, int resId) {
    showToastRes(ctx, resId);
  }

  public static void show(Context context, int icon, String message) {
    showHudToast(context, icon, message);
  }

  public static void showToast(Context context, int icon, String message) {
    showHudToast(context, icon, message);
  }

  public static void showIconToast(Context context, int icon, String message) {
    showHudToast(context, icon, message);
  }

  public static void showHudToast(Context context, final int icon, final String message) {
    toast = createHudToast(context, icon, message, 100);
    toast.show();
  }





  /**
   * The first call fixes the application context; later calls only change the text, so their
   * Context argument is ignored.
   */
  public static void showToastRes(Context ctx, final int resId) {
    if (messageToast != null) {
      messageToast.setText(resId);
    } else {
      appContext = ctx.getApplicationContext();
      messageToast = Toast.makeText(appContext, resId, 100);
    }
    messageToast.show();
  }

  

  /**
   * The layout must contain an ImageView with id icon and a TextView with id message. The toast is
   * centred vertically.
   */
  public static Toast createHudToast(Context context, final int icon, final CharSequence message, final int duration) { 
    Toast toast = new Toast(context);
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with a null root means layout parameters on the root of toast_hud are not applied.
    final View view = inflater.inflate(R.layout.toast_hud, null);
    ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
    TextView messageView = (TextView) view.findViewById(R.id.message);
    messageView.setText(message);
    toast.setView(view);
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);  
    toast.setDuration(duration);

    return toast;
  }
  
  
}

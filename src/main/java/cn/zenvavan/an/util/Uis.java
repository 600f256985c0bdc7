/*
 * Static Android UI helpers: view lookup by a tag name's hash, dip/px conversion, click-listener
 * wiring, activity switching and toasts posted to the UI thread, screen size and screenshots, soft
 * keyboard control, and a blocking wait dialog. showWait shows a ProgressDialog, runs a task on a
 * new thread and stores the dialog and activity in thread-local fields for that thread.
 * setCurDialogText, setCurDialogView and isCurDialogShow read those fields, so they reach the
 * dialog only when called from inside that task. Several helpers take the activity from
 * BaseAct.getCurActivity rather than from a parameter.
 */
package cn.zenvavan.an.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenvavan.app.util.BaseAct;

import java.util.ArrayList;

public class Uis {

	/**
	 * These are set by showWait on its worker thread and removed once the task ends, so on any
	 * other thread get() returns null.
	 */
	private static ThreadLocal<ProgressDialog> curDialog = new ThreadLocal<ProgressDialog>();
	private static ThreadLocal<Activity> curActivity = new ThreadLocal<Activity>();
	/**
	 * 以tagName的hashCode作为view id查找
	 */
	public static View findViewByTagName(View v, String tagName) {
		// Pairs with setViewTagName: the id is tagName.hashCode(), so two names with the same hash
		// give the same id.
		return v.findViewById(tagName.hashCode());
	}

	public static void setViewTagName(View v, String tagName) {
		v.setId(tagName.hashCode());
	}

	/**
	 * Depth-first walk that adds v and then each descendant whose class is viewClazz or a
	 * subclass; result is filled in place and returned, and a null v adds nothing.
	 */
	public static ArrayList<View> findViews(View v, Class<?> viewClazz,
			ArrayList<View> result) {
		if (v == null)
			return result;
		if (viewClazz.isAssignableFrom(v.getClass())) {
			result.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int c = group.getChildCount();
			for (int i = 0; i < c; i++) {
				findViews(group.getChildAt(i), viewClazz, result);
			}
		}
		return result;
	}

	public static ArrayList<View> findViews(View v, Class<?> viewClazz) {
		return findViews(v, viewClazz, new ArrayList<View>());
	}

	/**
	 * 把dip单位转换成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest int: 11 dp at density
		// 1.5 gives 16.5 + 0.5 = 17.0, so 17 px.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 把px单位转换成dip
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(float pxValue) {
		// Density comes from the activity BaseAct currently reports, so one must exist; for
		// example, 17 px at density 1.5 gives 11.33 + 0.5, cast to 11.
		BaseAct act = BaseAct.getCurActivity();
		final float scale = act.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Recurses into nested groups; only Buttons that are not groups get the listener.
	 */
	public static void setListener(ViewGroup vg, View.OnClickListener l) {
		int c = vg.getChildCount();
		for (int i = 0; i < c; i++) {
			View v = vg.getChildAt(i);
			if (v instanceof ViewGroup) {
				setListener((ViewGroup) v, l);
			} else if (v instanceof Button) {
				((Button) v).setOnClickListener(l);
			}
		}
	}
	/**
	 * 启动指定的Activity, 并结束当前Activity
	 */
	public void showActivity(final Class<?> targetClazz){
		// The start and finish run on the activity's UI thread, so this can be called from any
		// thread; any exception is printed and not rethrown.
		final BaseAct act = BaseAct.getCurActivity();
		
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Intent i = new Intent(act, targetClazz);
					act.startActivity(i);
					act.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 显示提示信息(toast) , 可在非ui线程中调用本方法
	 */
	public static void showShortToast(final String message){
		final BaseAct act = BaseAct.getCurActivity();
		
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Shown with Toast.LENGTH_LONG, and the context is read again from BaseAct when
				// the runnable runs.
				Toast.makeText(BaseAct.getCurActivity(),message, Toast.LENGTH_LONG)
				.show();
			}
		});
	}
	/**
	 * 修改当前弹出框内容
	 */
	public static void setCurDialogText(final String message){
		// Does nothing off the showWait worker thread; the change is posted to the UI thread of
		// the activity saved with the dialog.
		final ProgressDialog dialog = curDialog.get();
		if (dialog != null) {
			curActivity.get().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.setMessage(message);
				}
			});
		}
	}
	/**
	 * 修改当前弹出框内容
	 */
	public static void setCurDialogView(final View view){
		final ProgressDialog dialog = curDialog.get();
		if (dialog != null) {
			curActivity.get().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.setView(view);
				}
			});
		}
	}
	/**
	 * 判断当前弹出框是否显示
	 */
	public static boolean isCurDialogShow() {
		// Returns false on any thread that has no current dialog.
		ProgressDialog dialog = curDialog.get();
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}
	
	/**
	 * 显示一个等待框, 在后台线程中执行任务, 完成后关闭等待框
	 * 
	 * @param act
	 * @param title
	 * @param msg
	 * @param task
	 */
	public static void showWait(final Activity act, String title, String msg,
			final Runnable task) {
		// The Handler below binds to the calling thread's Looper, so showWait must be called on a
		// Looper thread, and the dismiss runs there.
		final ProgressDialog progressDialog = ProgressDialog.show(act, title,
				msg);
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				progressDialog.dismiss();
			}
		};
		// Not cancelable, so the dialog closes only when the task finishes.
		progressDialog.setCancelable(false);
		new Thread() {
			public void run() {
				try {
					// Set before the task runs so that the task's own calls to the setCurDialog
					// methods find this dialog.
					curDialog.set(progressDialog);
					curActivity.set(act);
					
					task.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even when the task throws an Exception, since that is caught above; the
				// dismiss is sent first and then the thread-locals are cleared.
				handler.sendEmptyMessage(0);
				curDialog.remove();
				curActivity.remove();
			}
		}.start();
	}
	public static int getScreenWidth(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics out = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(out);
        return out.widthPixels;
    }
 
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics out = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(out);
        return out.heightPixels;
    }
    public static int getStatusHeight(Context context){
        
        // -1 is returned when the reflective lookup fails.
        int statusHeight = -1;
        try {
            // Reads the internal status_bar_height resource id by reflection, then converts it to
            // pixels with getDimensionPixelSize.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return statusHeight;
    }
    /**
     * 获取当前屏幕截图，包含状态栏
     * @param activity
     * @return
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache is cropped from the top-left corner to the screen width
        // and height, and the cache is destroyed afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;
 
    }
 
    /**
     * 获取当前屏幕截图，不包含状态栏
     * @param activity
     * @return
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity){
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height; the crop starts
        // there and is that much shorter, so a screen 1920 tall with top 72 gives a bitmap 1848
        // tall.
        int statusBarHeight = frame.top;
          
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return bp;
    }
	/**
     * 打开虚拟键盘
     * 
     * @param editText
     *            输入焦点
     * @param ctx
     *            上下文
     */
    public static void openKeybord(EditText editText, Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the field; closeKeybord's flag 0 hides it again.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
 
    /**
     * 关闭虚拟键盘
     * 
     * @param editText
     *            输入焦点
     * @param ctx
     *            上下文
     */
    public static void closeKeybord(EditText editText, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs editText to be attached to a window so that its window token is not null.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

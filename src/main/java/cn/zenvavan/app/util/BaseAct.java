/*
 * Base Activity that remembers the most recently resumed instance and offers helpers for
 * navigation, toasts, dialogs, reading assets and creating buttons. Several helpers call back a
 * method chosen by name: the method is looked up through Vm each time the event fires, then
 * invoked reflectively, and any failure is printed and swallowed. Annotation binding is delegated
 * to Anns.inject. The dialog title and confirm texts are static, so they are shared by all
 * instances.
 */
package cn.zenvavan.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.zenvavan.an.util.Vm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * android 的activity 的基类 <br>
 * 提供与activity 有关联的方法实现<br>
 */
public class BaseAct extends Activity {

    /**
     * Set in onResume and cleared nowhere in this class, so it can still point at an activity that
     * has since been paused or finished.
     */
    private static BaseAct currentActivity;

    public static BaseAct getCurActivity() {
        return currentActivity;
    }

    /**
     * Finishes the current activity after starting the next, so Back does not return here; any
     * failure to start is only printed.
     */
    public void showActivity(Class<?> cls) {
        try {

            startActivity(new Intent(this, cls));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the current activity on the back stack, unlike showActivity.
     */
    public void pushActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onResume() {
        currentActivity = this;
        super.onResume();
    }

    /**
     * 在ui 线程中通过方法名字反射执行 target 的方法<br>
     * 
     * @param target
     * @param method
     * @param args
     */
    public void runOnUiThread(Object target, String method, Object... args) {
        // The args array becomes the invoke argument list, so each element is passed as one
        // parameter; if there are no args, the method is called with none.
        runOnUiThread(new RunItem(target, method, args));
    }

    public void runOnUiThread(String method, Object... args) {
        runOnUiThread(new RunItem(this, method, args));
    }

    /**
     * ui 线程中显示一个短提示框<br>
     * 
     * @param text
     */
    public void showShortToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAct.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 与ButtonOnClickListener 配合实现onClick
     * @param button
     *            被监听的button
     * @param methodName
     *            响应onClick 的方法名字<br>
     *            跟方法定义的参数列表：(View view)<br>
     */
    public void setButtonOnClickListener(Button button, String methodName) {
        ButtonOnClickListener l = new ButtonOnClickListener(this, methodName);
        button.setOnClickListener(l);
    }

    public static class ButtonOnClickListener implements View.OnClickListener {

        private final Object target;
        private final String methodName;

        public ButtonOnClickListener(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }

        @Override
        public void onClick(View view) {
            // The method is looked up on every click, not cached, and must take a single View
            // parameter.
            Method method = Vm.getMethodByParamsTypes(target, methodName, new Class<?>[] { View.class });
            try {
                method.invoke(target, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Taps call methodName on target with the item text and its index, for example items {"A","B"}
     * and a tap on the second give ("B", 1).
     */
    public void showPopMenu(String title, final String[] items, final Object target, final String methodName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String s = items[which];
                    Method method = Vm.getMethodByParamsTypes(target, methodName, new Class<?>[] { String.class,
                            int.class });
                    method.invoke(target, s, which);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog ad = builder.show();
        ad.setCanceledOnTouchOutside(true);
    }

    /**
     * The stream is closed in finally even when reading fails; any failure, such as a missing
     * asset, makes the result null instead of a partial array.
     */
    public byte[] readDataFromAsserts(String fileName) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        try {
            InputStream is = getAssets().open(fileName);
            try {
                byte[] buffer = new byte[1024];
                int readNum = -1;
                // read returns -1 at end of stream, which ends the loop; each pass copies exactly
                // the bytes read.
                while ((readNum = is.read(buffer)) >= 0) {
                    bos.write(buffer, 0, readNum);
                }
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bos.toByteArray();
    }

    /**
     * The id makes the button reachable through findViewById once it is added to the layout.
     */
    public Button newButton(String name, int resId) {
        Button button = new Button(this);
        button.setText(name);
        button.setId(resId);
        return button;
    }

    private static class RunItem implements Runnable {
        private final Object target;
        private final String methodName;
        private final Object[] args;

        public RunItem(Object target, String methodName, Object[] args) {
            this.target = target;
            this.methodName = methodName;
            this.args = args;
        }

        @Override
        public void run() {
            try {
                // Resolution uses the runtime argument values, since no parameter types are given.
                Method method = Vm.getMethodByParams(target, methodName, args);
                method.invoke(target, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call after setContentView so that the views can be found.
     */
    public void inject() {
        Anns.inject(this);
    }

    /**
     * 显示一个提示框，点击后回调方法的参数列表为(String text, int which)<br>
     * 
     * @param title
     *            标题
     * @param msg
     *            提示信息
     * @param trueTxt
     *            正确的按钮显示的文字
     * @param falseTxt
     *            错误的按钮显示的文字
     * @param main
     *            响应回调方法名字
     */
    public void showDialog(String title, String msg, final String trueTxt, final String falseTxt, final String main) {

        DialogInterface.OnClickListener okLsn = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Both buttons invoke the same method on this activity; which is
                    // DialogInterface.BUTTON_POSITIVE here and BUTTON_NEGATIVE below, and the
                    // button text tells the choice apart.
                    Vm.getMethodByParamsTypes(BaseAct.this, main, new Class<?>[] { String.class, int.class }).invoke(
                            BaseAct.this, trueTxt, which);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DialogInterface.OnClickListener cancelLsn = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Vm.getMethodByParamsTypes(BaseAct.this, main, new Class<?>[] { String.class, int.class }).invoke(
                            BaseAct.this, falseTxt, which);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(trueTxt, okLsn);
        aBuilder.setNegativeButton(falseTxt, cancelLsn);
        // Back and outside taps cannot close it, so one of the two callbacks always ends it. It is
        // shown directly, without being posted to the UI thread as showTipDialog is.
        aBuilder.setCancelable(false);
        aBuilder.show();
    }

    /**
     * Read when each tip dialog is built, so a later setTitles call affects every activity's later
     * tip dialogs.
     */
    private static String confirmText = "确认";
    private static String titleText = "提示";

    /**
     * 在ui 线程中显示一个提示框
     * 
     * @param msg
     */
    public void showTipDialog(final String msg) {
        // 弹框
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 全局通用的弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseAct.this);
                builder.setMessage(msg);

                builder.setTitle(titleText);

                builder.setPositiveButton(confirmText, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * 默认的标题值，提示
     * 
     * @param titles
     *            提示，确认 如 title="提示" confirmText="确定"
     */
    public static void setTitles(String... titles) {
        // The first value replaces the title and the second the confirm text; extra values are
        // ignored, and an empty call changes nothing.
        if (titles.length > 0) {
            titleText = titles[0];
        }
        if (titles.length > 1) {
            confirmText = titles[1];
        }
    }
}

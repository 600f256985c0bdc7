/*
 * Wires an Activity's annotated members to its layout by reflection. Fields are collected from the
 * whole class chain and filled with the view or string resource whose id the annotation holds.
 * Methods are collected the same way and registered as click listeners on the view with that id.
 * All listeners share one static time lock that throttles clicks across every injected activity.
 */
package cn.zenvavan.app.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 是为View 提供注解的实现类
 */
public class Anns {

	/**
	 * Absolute time in milliseconds until which clicks are ignored; it is shared by every listener
	 * that inject creates.
	 */
	private static long lockClickTime = 0;

	/**
	 * Walks up to, but not including, Object, recursing before reading each class's own fields so
	 * that superclass fields enter the map first; it also makes each field accessible.
	 */
	private static void getFields(Class<?> cs, HashMap<Field, Ann> viewFields) {
		if (cs == null || cs == Object.class) {
			return;
		}
		// super
		Class<?> superClass = cs.getSuperclass();
		// collect the superclass fields first
		getFields(superClass, viewFields);

		Field[] fields = cs.getDeclaredFields();
		if (fields == null) {
			return;
		}

		for (Field field : fields) {
			try {
				Ann viewInject = field.getAnnotation(Ann.class);
				if (viewInject != null) {
					// make the field accessible
					field.setAccessible(true);
					viewFields.put(field, viewInject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads a class's own methods before recursing, so a superclass method with the annotation is
	 * collected too, even if a subclass overrides it.
	 */
	private static void getMethods(Class<?> cs, HashMap<Method, Ann> methodFields) {
		if (cs == null || cs == Object.class) {
			return;
		}
		Method[] methods = cs.getDeclaredMethods();
		if (methods == null) {
			return;
		}

		for (Method method : methods) {
			try {
				Ann viewInject = method.getAnnotation(Ann.class);
				if (viewInject != null) {
					method.setAccessible(true);
					methodFields.put(method, viewInject);
				}
			} catch (Exception e) {
			}
		}
		// then the superclass methods
		getMethods(cs.getSuperclass(), methodFields);
	}

	/**
	 * For example, a click at 1000 sets the lock to 1400; if the handler ends at 1050, onClick
	 * resets it to 1250, so a click at 1200 is dropped and one at 1300 goes through.
	 */
	private static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now > lockClickTime) {
			lockClickTime = now + 400;
			return false;
		} else {
			return true;
		}
	}

	/**
	 * findViewById finds nothing until the layout is set, so call this after setContentView.
	 */
	public static void inject(final Activity activity) {

		HashMap<Field, Ann> fields = new HashMap<Field, Ann>(16);

		getFields(activity.getClass(), fields);
		for (final Field field : fields.keySet()) {
			try {
				field.setAccessible(true);
				Ann viewInject = fields.get(field);
				int mId = viewInject.value();
				Class<?> fCls = field.getType();
				// Fields typed as any View subclass qualify, but a null lookup leaves the field
				// unchanged.
				if (View.class.isAssignableFrom(fCls)) {
					View view = activity.findViewById(mId);
					if (view != null) {
						field.setAccessible(true);
						field.set(activity, view);
					}
				} else if (String.class == fCls) {
					// An unknown string id throws here; it is caught below and the field is
					// skipped.
					field.set(activity, activity.getResources().getString(mId));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		HashMap<Method, Ann> methods = new HashMap<Method, Ann>(16);

		getMethods(activity.getClass(), methods);

		for (final Method method : methods.keySet()) {
			try {
				method.setAccessible(true);
				final int vId = methods.get(method).value();
				boolean isContinue = false;
				final Class<?>[] paramTypes = method.getParameterTypes();
				// Only an exact View parameter qualifies, so a method taking a Button is ignored.
				if (paramTypes.length == 1) {
					Class<?> paramType = paramTypes[0];
					if (View.class == paramType) {
						isContinue = true;
					}
				}
				if (paramTypes.length == 0) {
					isContinue = true;
				}
				if (isContinue) {
					View view = activity.findViewById(vId);
					// Also false when no view has the id, so nothing is registered.
					if (View.class.isInstance(view)) {
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if (isFastClick()) {
									System.out.println("is fast click:" + method.getName());
									return;
								}
								try {
									if (paramTypes.length == 1) {
										method.invoke(activity, view);
									} else {
										method.invoke(activity);
									}
								} catch (Throwable e) {
									e.printStackTrace();
								}
								// Runs even when the call failed, giving a shorter 200 ms lock
								// measured from when the handler ended.
								synchronized (Anns.class) {
									lockClickTime = System.currentTimeMillis() + 200;
								}
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

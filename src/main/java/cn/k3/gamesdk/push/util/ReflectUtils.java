/*
 * Calls methods by name through reflection and finds resource IDs by name, returning null or 0
 * instead of throwing when a lookup or call fails.
 */
package cn.k3.gamesdk.push.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * 执行类对象的方法
     * 
     * @param method 方法名
     * @param parameterTypes 方法参数类型（如果有的话）
     * @param args 参数值（如果有的话）
     * 
     * @return 返回方法执行后的结果值 如果无返回值或有异常，返回为null
     */
    public static Object callMethod(Object object, String method,
            Class<?>[] parameterTypes, Object[] args) {
        Object result = null;
        if (object == null) {
            return null;
        }

        Class<?> c = object.getClass();
        try {
            // getMethod finds only public methods, inherited ones included, on the runtime class;
            // a missing method returns null silently, and other failures are logged and also give
            // null, so null cannot tell a failure from a void or null result.
            Method m = c.getMethod(method, parameterTypes);
            result = m.invoke(object, args);
        } catch (NoSuchMethodException e) {
        } catch (Exception e2) {
            Log.e("ReflectUtils", "callMethod " + method + " reason="
                    + e2 + " " + e2.getMessage());
        }
        return result;
    }

    /**
     * 执行类对象的静态方法
     * 
     * @param methodName 方法名
     * @param parameterTypes 方法参数类型（如果有的话）
     * @param args 参数值（如果有的话）
     * 
     * @return 返回方法执行后的结果值 如果无返回值或有异常，返回为null
     */
    public static Object callStaticMethod(Class<?> c, String methodName,
            Class<?>[] parameterTypes, Object[] args) {
        Object result = null;

        try {
            // getDeclaredMethod finds methods of any visibility but only those declared on c
            // itself, not inherited ones; setAccessible allows calling private ones, and a null c
            // fails inside the try and is logged.
            Method method = c.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = method.invoke(null, args);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            Log.e("ReflectUtils", "callStaticMethod " + methodName + ","
                    + e + " " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取指定名称的资源ID
     *
     * @param context
     *            比如activity对象
     */
    public static int getResourceId(Context context, String resName,
                                    String resType) {
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when this package has no resource of that name and type, for
        // example resName "icon" with resType "drawable" and no such drawable.
        return res.getIdentifier(resName, resType, packageName);
    }
}

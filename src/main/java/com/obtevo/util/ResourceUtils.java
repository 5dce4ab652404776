/*
 * Looks up resource ids by name through reflection on the app's generated R class. It loads the
 * package name plus .R, finds the nested class whose name after the $ equals s, and reads its
 * static field named ss. The caught failures are printed, and they yield 0 for a single id or null
 * for an array.
 */
package com.obtevo.util;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceId(Context context,String s,String ss){
        String packageName =context.getPackageName();
        Class<?> r;
        int id = 0;
        try {
            String classStr = packageName + ".R";
            r = Class.forName(classStr);
            Class<?>[] classes = r.getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                // Nested class names have the form package.R$type, so index 1 of the split is the
                // type, for example drawable in R$drawable.
                if (classes[i].getName().split("\\$")[1].equals(s)) {
                    desireClass = classes[i];
                    break;
                }
            }
            // The field is static, so the object argument to getInt is ignored; an unmatched s
            // leaves id at 0.
            if(desireClass != null)
                id = desireClass.getField(ss).getInt(desireClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }
    public static int[] getResourceIdArray(Context context, String s, String ss){
        String packageName =context.getPackageName();
        Class<?> r;
        int[] ids = null;
        try {
            String classStr = packageName + ".R";
            r = Class.forName(classStr);
            Class<?>[] classes = r.getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(s)) {
                    desireClass = classes[i];
                    break;
                }
            }
            // A ClassCastException from the int[] cast is not among the caught types, so a
            // non-array field makes it propagate to the caller.
            if(desireClass != null)
                ids = (int[]) desireClass.getField(ss).get(desireClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return ids;
    }
}

/*
 * Resolves Android resource IDs from their string names at runtime, and reads an int static field
 * from a nested class by reflection. Each typed getter passes one fixed resource type to lookupId,
 * which asks the context's Resources for that name within the app's own package.
 * getInnerFieldValue instead loads a class whose fully qualified name is the package name itself,
 * picks its public member class by simple name and reads a public int field from it. Both paths
 * report a miss as 0, which equals NONE.
 */
package com.lanlatro.epark.configure.utils;

import android.content.Context;

public class ResourceIds {

    /**
     * Resources.getIdentifier returns 0 when nothing matches, so every method here can be tested
     * against this one value.
     */
    public static final int NONE = 0;

    private static final String ID_TYPE = "id";
    private static final String STRING_TYPE = "string";
    private static final String DRAWABLE_TYPE = "drawable";
    private static final String MIPMAP_TYPE = "mipmap";
    private static final String LAYOUT_TYPE = "layout";
    private static final String STYLE_TYPE = "style";
    private static final String COLOR_TYPE = "color";
    private static final String DIMEN_TYPE = "dimen";
    private static final String ANIM_TYPE = "anim";
    private static final String MENU_TYPE = "menu";
    private static final String RAW_TYPE = "raw";


    public static int getId(Context context , String name){
        return lookupId(context,name,ID_TYPE);
    }

    public static int getStringId(Context context , String name){
        return lookupId(context,name,STRING_TYPE);
    }

    public static int getDrawableId(Context context , String name){
        return lookupId(context,name,DRAWABLE_TYPE);
    }

    public static int getMipmapId(Context context , String name){
        return lookupId(context,name,MIPMAP_TYPE);
    }

    public static int getLayoutId(Context context , String name){
        return lookupId(context,name,LAYOUT_TYPE);
    }

    public static int getStyleId(Context context , String name){
        return lookupId(context,name,STYLE_TYPE);
    }

    public static int getColorId(Context context , String name){
        return lookupId(context,name,COLOR_TYPE);
    }

    public static int getDimenId(Context context , String name){
        return lookupId(context,name,DIMEN_TYPE);
    }

    public static int getAnimId(Context context , String name){
        return lookupId(context,name,ANIM_TYPE);
    }

    public static int getMenuId(Context context , String name){
        return lookupId(context,name,MENU_TYPE);
    }

    public static int getRawId(Context context , String name){
        return lookupId(context,name,RAW_TYPE);
    }

    /**
     * Every typed getter funnels here; the lookup is by name, so a misspelled name is not caught
     * at build time and only shows up as a 0 result. The context must be non-null.
     */
    private static int lookupId(Context context , String name,String type){
        return context.getResources().getIdentifier(name,type,context.getPackageName());
    }


    /**
     * 通过反射读取以包名命名的类中某个内部类的 int 静态字段
     */
    public static int getInnerFieldValue(Context context,String className, String fieldName) throws SecurityException{
        int vulue = NONE;
        if(context == null){
            return vulue;
        }
        String packageName = context.getPackageName() + "";

        try {
            Class<?> build = Class.forName(packageName);
            Class<?>[] clses = build.getClasses();
            Class<?> resCls = null;
            for (Class<?> cls : clses) {
                // Member class names have the form Outer$Inner, so the part after the first '$' is
                // the simple name compared with className; for example "com.a.b$drawable" yields
                // "drawable".
                String clsName = cls.getName().split("\\$")[1];
                if (clsName.equals(className)) {
                    resCls = cls;
                    break;
                }
            }
            if(resCls != null){
                java.lang.reflect.Field field = resCls.getField(fieldName);
                // The field is static, so the object passed to getInt is ignored; a field whose
                // type cannot be read as int raises IllegalArgumentException, which the catch
                // below turns into a NONE result.
                vulue = field.getInt(resCls);
            }
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return vulue;
    }

}

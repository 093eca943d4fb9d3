/*
 * Locates an optional public final subclass named after a base class plus a suffix, and
 * instantiates it by reflection when present. findSubclass appends the suffix (default "Sub") to a
 * class name, loads that class and accepts it only if it is public, final and assignable to the
 * base type, otherwise falling back to the given default. The newSubclassInstance overloads call
 * findSubclass and build the subclass with no arguments, one typed argument, or an ordered
 * Parameter map of constructor types and values. Each returns null when no distinct subclass
 * exists or construction fails.
 */
package com.lanlatro.epark.configure.utils;

import android.support.annotation.Nullable;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

public class Subclass {

    public interface Marker{

    }

    /**
     * 子类构造方法的参数类型与参数值
     */
    public static class Parameter extends LinkedHashMap<Class,Object> {

        /**
         * Instances come only from createParameter, which seeds the first entry; further entries
         * are chained through put.
         */
        private Parameter(){ }

        /**
         * Keys by the value's runtime class, so it matches only a constructor declared with that
         * exact class, since getConstructor does not accept supertypes or interfaces. Null values
         * are dropped.
         */
        @Deprecated
        public <V> Parameter put(V value){
            if(value != null){
                super.put(value.getClass(),value);
            }
            return this;
        }

        /**
         * A null key, or a value that is not an instance of key, is silently dropped; primitive
         * keys such as int.class reject every non-null value because isInstance is false for
         * primitives. A repeated key replaces its value but keeps its first position, so one map
         * describes at most one parameter per type.
         */
        @Override
        public Parameter put(Class key, Object value) {
            if(key != null ){
                if(value == null || key.isInstance(value)){
                    super.put(key, value);
                }
            }
            return this;
        }

        /**
         * Key and value arrays come from the same LinkedHashMap, so index i in each refers to the
         * same constructor parameter, in insertion order.
         */
        private Class[] getClassArray(){
            if(isEmpty()){
                return null;
            }
            Set<Class> keys = keySet();
            Class[] classes = new Class[keys.size()];
            keys.toArray(classes);
            return classes;
        }

        private Object[] getObjectArray(){
            if(isEmpty()){
                return null;
            }
            Collection<Object> values = values();
            return values.toArray();
        }

    }

    /**
     * 创建Parameter，用于创建子类实例。工具类
     */
    public static Parameter createParameter(Class key,Object value){
        return new Parameter().put(key,value);
    }


    public static <T>Class<T> findSubclass(Class<T> source){
        return findSubclass(source, source, "Sub");
    }

    public static <T>Class<T> findSubclass(Class<T> source,Class<? extends T> defaultClass){
        return findSubclass(source, defaultClass, "Sub");
    }

    /**
     * Example: with default a.b.Foo the lookup is a.b.FooSub; if that class is missing (the
     * ClassNotFoundException is caught) or is not public, final and a subtype of source, the
     * default comes back unchanged. A null source or default returns the default, which may be
     * null.
     */
    public static <T>Class<T> findSubclass(Class<T> source,Class<? extends T> defaultClass,String suffix){
        if(source == null || defaultClass == null){
            return (Class<T>) defaultClass;
        }
        try{
            Class<?> subclass = Class.forName(defaultClass.getName().concat(suffix));
            if(subclass != null){
                int modifiers = subclass.getModifiers();
                if(Modifier.isFinal(modifiers)
                        && Modifier.isPublic(modifiers)
                        && source.isAssignableFrom(subclass)){
                    defaultClass = (Class<? extends T>) subclass;

                }
            }
        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return (Class<T>) defaultClass;
    }



    @Nullable
    public static <T>T newSubclassInstance(Class<T> cls){
        if(cls == null){
            return null;
        }
        try {
            Class<T> subClass = findSubclass(cls);
            // findSubclass returns cls itself when no subclass qualifies, so the base class is
            // never instantiated here; only a public no-argument constructor is used.
            if(subClass != null && !subClass.equals(cls)){
                return subClass.newInstance();
            }
        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     *
     * @param cls 父类
     * @param parameterClass 构造方法中参数
     * @param parameter 构造方法的参数
     */
    @Nullable
    public static <T>T newSubclassInstance(Class<T> cls,Class<?> parameterClass,Object parameter) {
        // cls is not checked here; a null cls makes findSubclass return null, which also ends in
        // null. getConstructor needs a public constructor declared with exactly parameterClass.
        if (parameter == null) {
            return null;
        }
        try {
            Class<T> subClass = findSubclass(cls);
            if (subClass != null && !subClass.equals(cls)) {
                return subClass.getConstructor(parameterClass).newInstance(parameter);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    @Nullable
    public static <T>T newSubclassInstance(Class<T> cls,Parameter parameter){
        if(parameter == null || parameter.isEmpty()){
            return null;
        }
        try {
            Class[] classes = parameter.getClassArray();
            Object[] parameters = parameter.getObjectArray();
            // Arrays from a non-empty map are non-null and equal in length; the constructor is
            // then matched on the exact key classes in insertion order.
            if(classes != null
                    && parameters != null
                    && classes.length > 0
                    && classes.length == parameters.length){
                Class<T> subClass = findSubclass(cls);
                if(subClass != null && !subClass.equals(cls)){
                    return subClass.getConstructor(classes).newInstance(parameters);
                }
            }
        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}

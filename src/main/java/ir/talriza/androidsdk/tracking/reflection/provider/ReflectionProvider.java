/*
 * Creates MethodCall instances through a replaceable static instance, so a subclass assigned to
 * instance can change what createCall returns.
 */
package ir.talriza.androidsdk.tracking.reflection.provider;

import ir.talriza.androidsdk.tracking.reflection.ReflectionHelper;

/**
 * Provide convenience methods.
 */
public class ReflectionProvider {
    protected static ReflectionProvider instance = new ReflectionProvider();


    public static ReflectionHelper.MethodCall createCall(Object target, String methodName) {
        return instance.newCall(target, methodName);
    }

    protected ReflectionHelper.MethodCall newCall(Object target, String methodName) {
        return new ReflectionHelper.MethodCall(target, methodName);
    }
}

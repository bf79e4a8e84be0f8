/*
 * findMethod finds a method by exact name and parameter types anywhere up a class's superclass
 * chain. MethodCall collects a target, its arguments and their types in call order, then looks the
 * method up with findMethod and invokes it.
 */
package ir.talriza.androidsdk.tracking.reflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionHelper {
    public static Method findMethod(Class<?> targetClass, String methodName, Class<?>... paramTypes)
            throws NoSuchMethodException {
        // getDeclaredMethod sees private methods but only of one class, so each miss moves to the
        // superclass until Object's null parent ends the walk.
        while (targetClass != null) {
            try {
                return targetClass.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e) {
                targetClass = targetClass.getSuperclass();
            }
        }
        // A null starting class reaches this point at once.
        throw new NoSuchMethodException();
    }

    public static class MethodCall {
        private final Object target;
        private final String methodName;

        private Class<?> targetClass;
        private List<Class<?>> paramTypes;
        private List<Object> args;

        private boolean accessible;
        private boolean isStatic;

        public MethodCall(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;

            paramTypes = new ArrayList<Class<?>>();
            args = new ArrayList<Object>();

            targetClass = (target != null) ? target.getClass() : null;
        }

        public MethodCall asStatic(Class<?> staticTarget) {
            isStatic = true;
            targetClass = staticTarget;
            return this;
        }

        /**
         * The order of calls sets the parameter order, and the type must equal the declared
         * parameter type, for example int.class rather than Integer.class for an int parameter.
         */
        public <T> MethodCall withArgument(Class<T> paramType, T arg) {
            paramTypes.add(paramType);
            args.add(arg);
            return this;
        }

        public Object invoke() throws Exception {
            Class[] paramClasses = new Class[paramTypes.size()];
            paramClasses = paramTypes.toArray(paramClasses);
            // With a null target and no asStatic call, targetClass is null and findMethod throws
            // NoSuchMethodException.
            Method method = findMethod(targetClass, methodName, paramClasses);

            if (accessible)
                method.setAccessible(true);

            Object[] arguments = args.toArray();
            // A static call passes null as the receiver.
            return method.invoke((isStatic) ? null : target, arguments);
        }
    }
}

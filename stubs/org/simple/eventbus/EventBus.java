/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which is not served here. register() keeps
 * every @Subscriber method with one parameter (or none) of the object's class and its superclasses;
 * post(event, tag) calls each kept method whose tag equals the given tag and whose parameter type
 * accepts the event (a primitive parameter accepts its boxed type; a method with no parameter takes
 * any event of its tag), on the thread its ThreadMode
 * names. An object registered twice is kept once; unregister() drops all its methods.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    /** The tag of post(Object) and of a @Subscriber that names none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static volatile EventBus defaultBus;

    /** All kept methods, in registration order. Guarded by itself. */
    private final List<Subscription> subscriptions = new ArrayList<>();

    private Handler mainHandler;
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        if (defaultBus == null) {
            synchronized (EventBus.class) {
                if (defaultBus == null) {
                    defaultBus = new EventBus();
                }
            }
        }
        return defaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.target == subscriber) {
                    return;
                }
            }
            // A method overridden in a subclass is taken once, from the most derived class.
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.isBridge() || method.isSynthetic()
                            || Modifier.isStatic(method.getModifiers())) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length > 1) {
                        Log.w(TAG, "@Subscriber method " + c.getName() + "." + method.getName()
                                + " takes more than one parameter; it gets no events");
                        continue;
                    }
                    Class<?> eventType = params.length == 0 ? Object.class : box(params[0]);
                    String key = method.getName() + "(" + eventType.getName() + ")";
                    if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(key)) {
                        continue;
                    }
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, eventType,
                            annotation.tag(), annotation.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                Subscription s = subscriptions.get(i);
                if (s.target == subscriber) {
                    s.active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            Log.w(TAG, "null event posted with tag " + tag + "; nobody receives it");
            return;
        }
        List<Subscription> matching = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                    matching.add(s);
                }
            }
        }
        for (final Subscription s : matching) {
            deliver(s, event);
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                asyncExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.invoke(event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            s.invoke(event);
                        }
                    });
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newCachedThreadPool();
        }
        return asyncExecutor;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    /** One kept method of one registered object. */
    private static final class Subscription {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;
        /** Cleared by unregister, so an event still queued for the main thread is dropped. */
        volatile boolean active = true;

        Subscription(Object target, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, event);
                }
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + target.getClass().getName() + "." + method.getName()
                        + " threw for tag " + tag, e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            }
        }
    }
}

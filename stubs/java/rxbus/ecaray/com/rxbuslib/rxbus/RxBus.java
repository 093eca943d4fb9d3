// Stand-in for the maker's event-bus library (rxbus.ecaray.com.rxbuslib): a tag-based event bus on RxJava 1.
package rxbus.ecaray.com.rxbuslib.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线。register 找出对象的 {@link RxBusReact} 公开方法；post(obj, tag) 在主线程调用所有
 * tag 相同且 clazz 接受该对象的已注册方法（基本类型参数由反射拆箱），并发给 getObservable() 的订阅者。
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<RxBusEvent, RxBusEvent> subject = new SerializedSubject<>(PublishSubject.<RxBusEvent>create());
    /** 注册对象 -> 它的接收方法（按对象身份区分） */
    private final Map<IdentityKey, List<Method>> receivers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object target) {
        List<Method> methods = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(RxBusReact.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        synchronized (receivers) {
            receivers.put(new IdentityKey(target), methods);
        }
    }

    /** Registers for the events of other pages too; this stand-in delivers every post to every registered object. */
    public void register(Object target, boolean otherPages) {
        register(target);
    }

    public void unregister(Object target) {
        synchronized (receivers) {
            receivers.remove(new IdentityKey(target));
        }
    }

    public void post(final Object obj, final String tag) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                deliver(new RxBusEvent(obj, tag));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }

    public Observable<RxBusEvent> getObservable() {
        return subject;
    }

    private void deliver(RxBusEvent event) {
        subject.onNext(event);
        List<Map.Entry<IdentityKey, List<Method>>> snapshot;
        synchronized (receivers) {
            snapshot = new ArrayList<>(receivers.entrySet());
        }
        for (Map.Entry<IdentityKey, List<Method>> entry : snapshot) {
            for (Method method : entry.getValue()) {
                RxBusReact react = method.getAnnotation(RxBusReact.class);
                if (react.tag().equals(event.getTag()) && react.clazz().isInstance(event.getObj())) {
                    invoke(entry.getKey().target, method, event.getObj());
                }
            }
        }
    }

    private static void invoke(Object target, Method method, Object arg) {
        try {
            method.invoke(target, arg);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static class IdentityKey {
        final Object target;

        IdentityKey(Object target) {
            this.target = target;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IdentityKey && ((IdentityKey) o).target == target;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(target);
        }
    }
}

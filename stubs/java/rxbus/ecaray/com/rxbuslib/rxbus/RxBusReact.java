// Stand-in for the maker's event-bus library (rxbus.ecaray.com.rxbuslib): marks a public one-argument method that receives bus events.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件接收方法：tag 相同且事件对象是 clazz 的实例时被调用（主线程）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {
    Class<?> clazz();

    String tag();
}

// Stand-in for the maker's utility library (urils.lanlatro.com.ecarutils): event-bus helper.
package urils.lanlatro.com.ecarutils.Utils;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class RxBusUtils {

    /**
     * 把对象注册到指定总线
     */
    public static void register(RxBus bus, Object target) {
        bus.register(target);
    }
}

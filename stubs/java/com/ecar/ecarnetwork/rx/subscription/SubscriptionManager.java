// Stand-in for the maker's network library (com.ecar.ecarnetwork): keeps a presenter's request subscriptions so they can be cancelled together.
package com.ecar.ecarnetwork.rx.subscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * 持有请求的订阅；clear() 取消全部后仍可继续 add。已结束的订阅在下次 add 时移除。
 */
public class SubscriptionManager {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscriptions.add(subscription);
        }
    }

    public void clear() {
        List<Subscription> current;
        synchronized (this) {
            current = new ArrayList<>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription subscription : current) {
            subscription.unsubscribe();
        }
    }
}

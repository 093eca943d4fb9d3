package com.lanlatro.epark.trinity.mine;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneRunner.class)
public class MineJobsTest {

    @Test
    public void explore() {
        Phone phone = new Phone().toMain();
        phone.tap("我的");
        phone.item("mine_recycler_view", 1);
        phone.screen();
        phone.back();
        phone.login("13800000000", "123456");
        for (int i = 8; i < 15; i++) {
            try {
                phone.item("mine_recycler_view", i);
                System.out.println("DBG item " + i);
                phone.screen();
                if (phone.top().getClass().getSimpleName().equals("MainActivity")) continue;
                phone.back();
            } catch (RuntimeException e) {
                System.out.println("DBG item " + i + " failed " + e);
            }
        }
    }
}
